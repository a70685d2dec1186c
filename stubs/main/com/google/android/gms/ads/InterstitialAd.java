// Stand-in for the ad network's InterstitialAd: loads at once and counts the ads shown, no network.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

    // Ads shown so far, read by tests and the device stand-in.
    public static int sShown;

    private boolean mLoaded;

    public InterstitialAd(final Context pContext) {
    }

    // Only the real network needs the unit id.
    public void setAdUnitId(final String pAdUnitId) {
    }

    public void loadAd() {
        mLoaded = true;
    }

    public boolean isLoaded() {
        return mLoaded;
    }

    // A shown ad must be loaded again.
    public void show() {
        sShown++;
        mLoaded = false;
    }
}
