package com.dorletro.flyverify.flyverify_noui;

public final class R {
    private R() {
    }
}
