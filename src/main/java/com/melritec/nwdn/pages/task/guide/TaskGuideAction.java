/*
 * Holds one guide entry: its guide images, title, icon and a lead redirect string, each set once
 * through the package-private constructor.
 */
package com.melritec.nwdn.pages.task.guide;

import com.melritec.nwdn.pages.task.guide.model.TaskGuideImages;
import com.jalritra.library.mvp.CDataBean;

import java.util.List;

class TaskGuideAction extends CDataBean {
    List<TaskGuideImages> images;
    String title;
    String icon;
    public  String leadRedirect;

    TaskGuideAction(List<TaskGuideImages> images, String title, String icon, String leadRedirect) {
        this.images = images;
        this.title = title;
        this.icon = icon;
        this.leadRedirect = leadRedirect;
    }

}
