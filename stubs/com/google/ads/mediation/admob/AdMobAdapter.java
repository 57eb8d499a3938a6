// Stand-in for the ads SDK's AdMob mediation adapter: only used as a Class key for network extras.
package com.google.ads.mediation.admob;

public final class AdMobAdapter {
}
