// Stand-in for the GDT / Tencent Youlianghui ad SDK's ADSize, which is not served.
package com.qq.e.ads.nativ;

public class ADSize {
    public static final int FULL_WIDTH = -1;
    public static final int AUTO_HEIGHT = -2;

    private final int width;
    private final int height;

    /** Width and height in dp, or FULL_WIDTH / AUTO_HEIGHT. */
    public ADSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
