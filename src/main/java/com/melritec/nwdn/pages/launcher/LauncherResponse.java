/*
 * Gson wrapper for the launcher list. @Keep stops shrinkers from renaming it, so the list field
 * still matches its JSON key.
 */
package com.melritec.nwdn.pages.launcher;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.jalritra.library.mvp.CDataBean;

import java.util.List;

@Keep
public class LauncherResponse extends CDataBean {
    @SerializedName("list")
    public List<LauncherItem> list;
}
