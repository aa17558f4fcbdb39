package com.mivorio.dev680484.app733907;

/**
 * Stand-in for the licence check. No licence service is part of this app, so the check always
 * reports restricted.
 */
public final class LicenseChecker {
    public static boolean isRestricted() {
        return true;
    }
}
