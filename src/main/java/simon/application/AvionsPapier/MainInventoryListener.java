/*
 * Applies an inventory query result to MainActivity, and drops results that arrive after
 * billingManager is null. Each failure sets Inventory.restoredFromStore, and it shows a red
 * snackbar only when that flag was already set. A success restores the inventory, applies and
 * refreshes the purchase states, and refreshes the fragment in the container when it is
 * Refreshable.
 */
package simon.application.AvionsPapier;

import android.app.Fragment;
import android.support.design.widget.Snackbar;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import simon.application.AvionsPapier.billing.BillingResult;
import simon.application.AvionsPapier.billing.InventoryListener;
import simon.application.AvionsPapier.billing.Purchase;
import simon.application.AvionsPapier.content.Inventory;
import simon.application.AvionsPapier.utils.SpannableBuilder;

class MainInventoryListener implements InventoryListener {
        final MainActivity activity;

        MainInventoryListener(MainActivity a) {
            activity = a;
        }

        @Override
        public void onInventoryResult(BillingResult result, Purchase inventory) {
            if (activity.billingManager != null) {
                if (result.isFailure()) {
                    // While restoredFromStore is false, a failure is silent and only sets the
                    // flag, so only later failures show the response code in the message.
                    if (Inventory.restoredFromStore) {
                        View rootView = activity.getWindow().getDecorView().findViewById(android.R.id.content);
                        Snackbar.make(rootView, new SpannableBuilder()
                                .startSpan(new ForegroundColorSpan(0xFFFF4444))
                                .append(activity.getString(R.string.snack_inventory_error, result.getResponse()))
                                .endSpan()
                                .build(), Snackbar.LENGTH_LONG).show();
                    }
                    Inventory.restoredFromStore = true;
                } else {
                    Inventory.restore(inventory, activity.getApplicationContext());
                    Inventory.applyPurchases(activity.getApplicationContext());
                    Inventory.refreshStates(activity.getApplicationContext());
                    // Only a fragment in R.id.container that implements Refreshable is refreshed;
                    // any other fragment keeps its current views.
                    Fragment fragment = activity.getFragmentManager().findFragmentById(R.id.container);
                    if (fragment != null && fragment instanceof Refreshable) {
                        ((Refreshable) fragment).refresh();
                    }
                }
            }
        }
    }
