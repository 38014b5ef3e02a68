package com.melritec.nwdn.pages.fruit;

/**
 * Outcome of a request the result page waits on: success, or the server's message.
 */
public class ErrInfo {
    public final boolean success;
    public final String msg;

    public ErrInfo(boolean success, String msg) {
        this.success = success;
        this.msg = msg;
    }
}
