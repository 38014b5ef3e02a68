/*
 * Home response holding index, one MainActionItem that the photo lists reuse for every tap, and
 * the list of photo kinds shown. IndexItem nests a Config of tip strings, a price and a benefits
 * list.
 */
package com.melritec.nwdn.pages.photo.model;

import com.melritec.nwdn.pages.home.newhome.MainActionItem;
import com.jalritra.library.mvp.CDataBean;

import java.util.List;

public class PhotoHomeResponse extends CDataBean {
    public MainActionItem index;
    public List<PhotoHomeInfo> list;

    public static class PhotoHomeInfo extends CDataBean {
        public long id;
        public String name;
        public int widthPx;
        public int heightPx;
        public int widthMm;
        public int heightMm;
        public String imgUrl;
        public long photoType;
        public String desc;
        public long code;
        public String photoClassName;
        /**
         * PhotoHomeFragment compares this with 1 to log an extra recent-click event.
         */
        public int recent;
    }

    public static class IndexItem extends CDataBean {
        public Config config;

        public static class Config extends CDataBean{
            public String saveTips;
            public String proTips;
            public String vipTips;
            public String price;
            public List<String> benefits;
        }
    }
}
