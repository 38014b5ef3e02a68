/*
 * Class list whose entries each pair a photoType with a name, plus an isSelected flag for
 * selection state.
 */
package com.melritec.nwdn.pages.photo.model;

import com.jalritra.library.mvp.CDataBean;

import java.util.List;

public class PhotoClassList extends CDataBean {
    public List<PhotoClass> list;

    public static class PhotoClass extends CDataBean {
        public long photoType;
        public String name;
        public boolean isSelected;
    }
}
