/*
 * Response model holding a list of face-change results, each with its input, template and output
 * image URLs, an id and a creation time.
 */
package com.melritec.nwdn.pages.ai.model;

import com.jalritra.library.mvp.CDataBean;

import java.util.ArrayList;

public class FaceChangeResult extends CDataBean {
    public ArrayList<FaceDemoModel> list;

    public static class FaceDemoModel extends CDataBean {
        public String input_url;
        public String template_url;
        public String output_url;
        public String id;
        public String create_time;
    }
}
