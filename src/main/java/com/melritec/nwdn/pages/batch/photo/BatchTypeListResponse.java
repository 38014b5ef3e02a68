/*
 * Response model wrapping the list of available batch task types.
 */
package com.melritec.nwdn.pages.batch.photo;

import com.jalritra.library.mvp.CDataBean;

import java.util.ArrayList;

public class BatchTypeListResponse extends CDataBean {
    public ArrayList<BatchTaskItem> list;
}
