/*
 * Styled text run parsed by Gson: a color, the text, a font size and an integer bold flag.
 */
package com.melritec.nwdn.pages.home.home;

import com.google.gson.annotations.SerializedName;
import com.jalritra.library.mvp.CDataBean;

public class HighLightText extends CDataBean {
    @SerializedName("color")
    public String color;

    @SerializedName("text")
    public String text;

    @SerializedName("font")
    public String fontSize;

    @SerializedName("bold")
    public int bold;

    /**
     * Only 1 means bold; a missing key leaves 0, which is not bold.
     */
    public boolean isBold(){
        return 1 == this.bold;
    }
}
