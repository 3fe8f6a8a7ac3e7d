package com.google.android.gms.ads;

/**
 * Stand-in for the ad service's banner size, which cannot be had: only the one size the app names,
 * under the short name i that it uses for it.
 */
public final class AdSize {
    public static final AdSize i = new AdSize();

    private AdSize() {
    }
}
