/*
 * Four distinct integer codes, 1 to 4, naming when a pending action may run.
 */
package com.mivorio.dev680484.app733907;

/**
 * When an interstitial helper runs its pending action; see InterstitialHelperBase.
 */
public final class InterstitialState {
    public static final int IMMEDIATE = 1;
    public static final int AFTER_SHOW = 2;
    public static final int AFTER_AD = 3;
    public static final int AFTER_FAILURE = 4;
}
