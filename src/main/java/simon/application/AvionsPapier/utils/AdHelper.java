/*
 * Creates AdMob banner and interstitial ads and a per-install user id. Both ad factories
 * configure, request and start loading an ad only when both App flags are false, and return null
 * otherwise. Each request carries a family-designed network extra for the AdMob adapter. The
 * banner is also added to the given parent and stays hidden until BannerAdListener reveals it.
 * getUserId keeps its id in HashPrefs, so the id persists and is regenerated when the stored copy
 * fails verification.
 */
package simon.application.AvionsPapier.utils;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import simon.application.AvionsPapier.App;
import simon.application.AvionsPapier.R;

public class AdHelper {

    public static final StringBuilder keyBuilder =
            new StringBuilder("+ocQDvKF9XGXA9wOMhZ4YHE0zIdGrDw0LDkNqV/bqRqVy1MNRz/6N/AtTHZYxwiy9NfOwFUbTTVajNliwS4nWw3a2afyrk++4eXA71").reverse()
                    .insert(0, "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAmeYSIN6xyMqF+5YseFQlO8OkrlAL2s+0FMJNTQu0/6v4d9+4Rk6Qd4r")
                    .append("8yhw8kdsch6IbBUkiqaNmZHjj6yp/AW2oYx8EjAs97m7o147J7u8UyAESDfGw5iouXUMZXC1TvmtKOp+eo/Dgu9MCVKdkv7ZJDcHoVcnbSL8Ynzaj2XnqJZwyUC1c31e5nnGqdKJJxuRkIaZOSWXDZ4HaamTwZz/qVqMxy32N5PFtfowv6W+RE2YQIDAQAB");

    /**
     * Returns null without touching parentView unless both flags are false, so callers must check
     * the result for null.
     */
    public static AdView createBannerAd(final Context context, final ViewGroup parentView) {
        AdView adView = null;
        if (!App.debugEnabled && !App.adsEnabled) {
            adView = new AdView(context);
            adView.setAdSize(AdSize.g);
            adView.setAdUnitId(context.getString(R.string.banner_ad_unit_id));
            // Starts hidden so no empty space shows; BannerAdListener makes it visible once an ad
            // loads and hides it again when loading fails.
            adView.setVisibility(View.GONE);
            adView.setAdListener(new BannerAdListener(adView));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            parentView.addView(adView, params);
            Bundle bundle = new Bundle();
            // Passed to the AdMob adapter as network extras, which marks the request as designed
            // for families.
            bundle.putBoolean("is_designed_for_families", true);
            final AdRequest request = new AdRequest.Builder()
                    .a(true)
                    .addNetworkExtrasBundle(AdMobAdapter.class, bundle)
                    .build();
            adView.loadAd(request);
        }
        return adView;
    }

    /**
     * Uses the same gating and request as the banner, but nothing is added to a layout and the
     * caller's listener receives the load events.
     */
    public static InterstitialAd createInterstitialAd(final Context context, AdListener listener) {
        InterstitialAd interstitial = null;
        if (!App.debugEnabled && !App.adsEnabled) {
            interstitial = new InterstitialAd(context);
            interstitial.setAdUnitId(context.getString(R.string.banner_ad_unit_id));
            interstitial.setAdListener(listener);
            Bundle bundle = new Bundle();
            bundle.putBoolean("is_designed_for_families", true);
            final AdRequest request = new AdRequest.Builder()
                    .a(true)
                    .addNetworkExtrasBundle(AdMobAdapter.class, bundle)
                    .build();
            interstitial.loadAd(request);
        }
        return interstitial;
    }

    /**
     * A missing or unverified entry makes getVerifiedValue return null, which triggers generating
     * a new 15-character id and storing it.
     */
    public static String getUserId(Context contexte) {
        final String KEY_UID = "utilisateur";
        String utilisateur = HashPrefs.getVerifiedValue(KEY_UID, null, contexte);
        if (utilisateur == null) {
            utilisateur = "";
            String alphab = "abcdefghijklmnopqrstuvwxyz1234567890";
            for (int i = 0; i < 15; i++) {
                // Math.random() lies in [0, 1), so the index runs from 0 to 35; for example, 0.5 ×
                // 36 gives 18, which picks 's'.
                int indice = (int) (Math.random() * alphab.length());
                utilisateur += alphab.charAt(indice);
            }
            HashPrefs.storeVerified(KEY_UID, utilisateur, contexte);
        }
        return utilisateur;
    }


}
