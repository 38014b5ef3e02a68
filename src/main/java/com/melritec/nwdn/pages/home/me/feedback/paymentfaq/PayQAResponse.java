/*
 * One FAQ entry, made of a heading and its ordered list of paragraph strings.
 */
package com.melritec.nwdn.pages.home.me.feedback.paymentfaq;

import com.jalritra.library.mvp.CDataBean;

import java.util.List;

public class PayQAResponse extends CDataBean {
    public String title;
    public List<String> content;
}
