/*
 * Shape shared by the wechat_qrcode and business_qrcode entries: id, type, name, state and a list
 * of url items.
 */
package com.melritec.nwdn.config;

import com.jalritra.library.mvp.CDataBean;

import java.util.List;

public class WechatQrcode extends CDataBean {
    public static class WechatQrcodeItem extends CDataBean {
        public String url;
    }

    public int id;
    public String type;
    // 本地 name 和服务器name相同
    public String name;
    // 0不可用 1可用
    public int state;
    public List<WechatQrcodeItem> config;

}
