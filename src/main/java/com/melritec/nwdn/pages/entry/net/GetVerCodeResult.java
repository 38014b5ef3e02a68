package com.melritec.nwdn.pages.entry.net;

import com.jalritra.library.mvp.CDataBean;

/**
 * 获取验证码回包
 */
public class GetVerCodeResult extends CDataBean {
}
