package com.google.ads.mediation.admob;

/** Stand-in for the ad SDK's AdMob adapter, named only as the key of request extras. */
public class AdMobAdapter {
}
