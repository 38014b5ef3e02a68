/*
 * Gson maps the JSON key list to this list of MainActionItem entries; it stays null when the key
 * is absent.
 */
package com.melritec.nwdn.pages.oncemore;

import com.melritec.nwdn.pages.home.newhome.MainActionItem;
import com.google.gson.annotations.SerializedName;
import com.jalritra.library.mvp.CDataBean;

import java.util.List;

/**
 * 一键再来 接口响应参数
 * 支持的功能列表
 */
public class OnceMoreResponse extends CDataBean {

    @SerializedName("list")
    public List<MainActionItem> list;
}
