/*
 * Response type that adds no fields of its own to CDataBean.
 */
package com.melritec.nwdn.pages.entry.net;

import com.jalritra.library.mvp.CDataBean;

public class EmptyDataResult extends CDataBean {
}
