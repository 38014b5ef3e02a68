/*
 * Holds the about-page fields parsed from a response; the activity reads content and copy.
 */
package com.melritec.nwdn.pages.about;

import com.jalritra.library.mvp.CDataBean;

public class AboutUsResponse extends CDataBean {
    public String icon;
    public String img;
    public String content;
    public String content_new;
    public String copy;
}
