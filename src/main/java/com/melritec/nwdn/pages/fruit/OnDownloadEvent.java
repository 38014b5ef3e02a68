/*
 * Holds one public int, show_ad, set by its only constructor.
 */
package com.melritec.nwdn.pages.fruit;

public class OnDownloadEvent {
    public int show_ad;
    public OnDownloadEvent(int show_ad){
        this.show_ad = show_ad;
    }
}
