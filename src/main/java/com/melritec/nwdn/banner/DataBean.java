package com.melritec.nwdn.banner;

/**
 * One page of a banner of local pictures (ImageAdapter): a drawable, its title and view type.
 */
public class DataBean {
    public int imageRes;
    public String title;
    public int viewType;

    public DataBean(int imageRes, String title, int viewType) {
        this.imageRes = imageRes;
        this.title = title;
        this.viewType = viewType;
    }
}
