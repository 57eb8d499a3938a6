/*
 * Handles the end of a purchase for MainActivity, and does nothing once billingManager is null. On
 * success it records and applies the purchase, queries the inventory again, shows a blue
 * confirmation snackbar, removes the ad banner when ads or debug mode are enabled, and reports the
 * SKU to the tracker when one exists. On failure it shows the response code in a red snackbar and
 * reports that code.
 */
package simon.application.AvionsPapier;

import android.support.design.widget.Snackbar;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import simon.application.AvionsPapier.billing.BillingResult;
import simon.application.AvionsPapier.billing.PurchaseInfo;
import simon.application.AvionsPapier.billing.PurchaseListener;
import simon.application.AvionsPapier.content.Inventory;
import simon.application.AvionsPapier.utils.SpannableBuilder;

/**
 * Listener called when a purchase is finished.
 */
class MainPurchaseListener implements PurchaseListener {
        final MainActivity activity;

        MainPurchaseListener(MainActivity a) {
            activity = a;
        }

        @Override
        public void onPurchaseResult(BillingResult result, final PurchaseInfo info) {
            if (activity.billingManager != null) {
                // A failure whose response is -1005 is passed over, with neither a snackbar nor a
                // tracker report.
                if (result.isFailure()) {
                    // Handle failures
                    if (result.getResponse() != -1005) {
                        View rootView = activity.getWindow().getDecorView().findViewById(android.R.id.content);
                        Snackbar.make(rootView, new SpannableBuilder()
                                .startSpan(new ForegroundColorSpan(0xFFFF4444))
                                .append(activity.getString(R.string.snack_purchase_error, result.getResponse()))
                                .endSpan()
                                .build(), Snackbar.LENGTH_LONG).show();

                        // App.tracker may be null, and reporting is skipped then; the value passed
                        // holds "Shop", "Purchase failed" and the response code as text.
                        if (App.tracker != null) {
                            App.tracker.a(new com.google.android.gms.analytics.p()
                                    .a("Shop")
                                    .b("Purchase failed")
                                    .c(String.valueOf(result.getResponse()))
                                    .a());
                        }
                    }
                } else {
                    // Save the purchase
                    Inventory.recordPurchase(info, activity.getApplicationContext());
                    Inventory.applyPurchases(activity.getApplicationContext());
                    // Query the inventory again
                    activity.queryInventory();
                    // Show the success message
                    View rootView = activity.getWindow().getDecorView().findViewById(android.R.id.content);
                    // Blue text (0xFF33B5E5) marks success, where failures use red (0xFFFF4444).
                    Snackbar.make(rootView, new SpannableBuilder()
                            .startSpan(new ForegroundColorSpan(0xFF33B5E5))
                            .append(activity.getString(R.string.snack_purchased))
                            .endSpan()
                            .build(), Snackbar.LENGTH_LONG).show();
                    // Removes the ad banner
                    if (App.adsEnabled || App.debugEnabled) {
                        activity.removeBanner();
                    }
                    // Track the purchase
                    if (App.tracker != null) {
                        // The success report carries the purchased SKU from PurchaseInfo, where
                        // the failure report carries the response code.
                        App.tracker.a(new com.google.android.gms.analytics.p()
                                .a("Shop")
                                .b("Purchase succeeded")
                                .c(info.getSku())
                                .a());
                    }
                }
            }
        }
    }
