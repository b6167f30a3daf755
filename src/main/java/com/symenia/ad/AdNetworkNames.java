/*
 * Holds a fixed, ordered list of ad network identifier strings, built once when the class loads.
 */
package com.symenia.ad;

import com.badlogic.gdx.utils.Array;

public class AdNetworkNames {

    /**
     * The double-brace form makes an anonymous Array subclass whose initializer adds each entry in
     * order; final fixes the reference, not the contents.
     */
    public final static Array<String> networkNames = new Array<String>() {
        {
            add("inmobi");
            add("startapp");
            add("openx");
            add("adcolony");
            add("vungle");
            add("yandex");
            add("chartboost");
            add("applovin");
            add("mmedia");
            add("ogury");
            add("avocarrot");
            add("appnext");
            add("avocarrot");
            add("flurry");
            add("ironsource");
            add("mailru");
            add("pubnative");
            add("tapjoy");
            add("mobvista");
            add("appodealx");
        }};
}
