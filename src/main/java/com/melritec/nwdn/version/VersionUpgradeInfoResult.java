/*
 * Server reply describing an available app version, its notes and its download link.
 */
package com.melritec.nwdn.version;

import com.jalritra.library.mvp.CDataBean;

public class VersionUpgradeInfoResult extends CDataBean {
    public static final int UPGRADE_RECOMMEND = 5;
    public static final int UPGRADE_FORCED = 6;
    public String version;
    public String info;
    public String download_url;
}
