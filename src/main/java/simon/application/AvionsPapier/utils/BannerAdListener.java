package simon.application.AvionsPapier.utils;

import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;

/**
 * Shows the AdView once it loads an ad and hides it when loading fails
 */
final class BannerAdListener extends AdListener {
  /**
   * The view whose visibility follows load results.
   */
  final AdView adView;

  BannerAdListener(AdView adView) {
    this.adView = adView;
  }

  @Override
  public void a() {
    // Called when an ad has loaded, so the banner is made visible.
    super.a();
    adView.setVisibility(View.VISIBLE);
  }

  @Override
  public void onAdFailedToLoad(int i) {
    super.onAdFailedToLoad(i);
    // Hides the banner again so a failed load leaves no blank space.
    adView.setVisibility(View.GONE);
  }
}
