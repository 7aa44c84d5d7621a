package com.belvalix.funny.face;

/**
 * Ad unit ids for the banner and interstitial on the Backgrounds and Password screens. These are
 * Google's published test ids.
 */
public class redconst {
    /**
     * A banner id and an interstitial id are not interchangeable; each only serves its own ad
     * format.
     */
    public static final String BANNER_AD_PUB_ID = "ca-app-pub-3940256099942544/6300978111";
    public static final String INTRESTITIAL_AD_PUB_ID = "ca-app-pub-3940256099942544/1033173712";
}
