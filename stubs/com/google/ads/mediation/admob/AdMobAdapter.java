// Stand-in for the ads SDK's AdMob mediation adapter; the app only uses its class name as the
// key of its network extras.
package com.google.ads.mediation.admob;

public final class AdMobAdapter {
}
