/*
 * Checks a typed redeem code and, on a match, unlocks the full inventory item; on no match it
 * gives the code controls back to the user and shakes the input. A code passes if it equals a
 * number taken from the device info hash, a fixed code accepted on one calendar day, or the hex
 * hash of a string built from today's date or the current week. On success the dialog closes, a
 * coloured Snackbar confirms, Inventory records and refreshes ownership, and the host activity,
 * which must be a MainActivity, reloads its inventory and removes its banner.
 */
package simon.application.AvionsPapier.ui;

import android.app.AlertDialog;
import android.support.design.widget.Snackbar;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import java.util.Calendar;

import simon.application.AvionsPapier.App;
import simon.application.AvionsPapier.MainActivity;
import simon.application.AvionsPapier.R;
import simon.application.AvionsPapier.content.Inventory;
import simon.application.AvionsPapier.utils.SpannableBuilder;

/**
 * Takes the code and every view it touches at construction, so run() can do the whole check and
 * update in one step; since it changes views it has to run on the UI thread.
 */
class RedeemTask implements Runnable {
    final ShopFragment fragment;
    final String code;
    final AlertDialog dialog;
    final CircularProgressBar progressBar;
    final ImageButton button;
    final EditText input;

    RedeemTask(ShopFragment fragment, String code, AlertDialog dialog,
               CircularProgressBar progressBar, ImageButton button, EditText input) {
        this.fragment = fragment;
        this.code = code;
        this.dialog = dialog;
        this.progressBar = progressBar;
        this.button = button;
        this.input = input;
    }

    @Override
    public void run() {
        // A detached fragment has no activity, so the task does nothing at all, not even restoring
        // the controls, rather than reach views and resources it no longer has.
        if (fragment.getActivity() != null) {
            Calendar calendar = Calendar.getInstance();

            int day = calendar.get(Calendar.DAY_OF_MONTH);
            // Calendar.MONTH is zero-based, so one is added for the date string; the fixed-code
            // check further down reads the raw zero-based value instead.
            int month = calendar.get(Calendar.MONTH) + 1;
            int year = calendar.get(Calendar.YEAR);
            // WEEK_OF_YEAR follows the default locale's first-day and minimal-days rules, so the
            // weekly code only matches one built with the same week numbering.
            int week = calendar.get(Calendar.WEEK_OF_YEAR);

            // Some validation logic against the input.
            boolean isValid = false;
            // A null or empty code skips every check and leaves isValid false.
            if (!TextUtils.isEmpty(code)) {

                // The absolute value of the device info hash is compared as a decimal string, so
                // each device gets its own numeric code.
                int deviceCode = Math.abs(App.getDeviceInfo().hashCode());
                String mpaCode = "mpa15";
                // No zero padding is used, so month nine, day five gives year-9-5, not year-09-05;
                // that string's hashCode is then matched in the lowercase hex that
                // Integer.toHexString produces.
                String monthlyCode = String.valueOf(year) + '-' +
                        String.valueOf(month) + '-' + String.valueOf(day);
                // Only the year and week number go in, so the same hex code is accepted on every
                // day that shares this week number.
                String weeklyCode = String.valueOf(year) + '-' + String.valueOf(week);
                // The checks run in order and stop at the first match; only the fixed code is
                // compared ignoring case, and the decimal and hex forms must match exactly.
                if (code.equals(String.valueOf(deviceCode))) {
                    // Custom per device code
                    isValid = true;
                } else if (code.toLowerCase().equals(mpaCode)) {

                    // Accepted only on a single fixed day, with the month tested in its zero-based
                    // form.
                    if(day == 2 && calendar.get(Calendar.MONTH) == 2 && year == 2015){
                        isValid = true;
                    }
                } else if (code.equals(Integer.toHexString(monthlyCode.hashCode()))) {
                    // Daily code of current day
                    isValid = true;
                } else if (code.equals(Integer.toHexString(weeklyCode.hashCode()))) {
                    // Weekly code of current week
                    isValid = true;
                }
            }

            if (isValid) {
                // Dismiss only if it is still showing, since the dialog may already be closed.
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                // Needs fragment.getView() to be non-null; the message text is wrapped in a blue
                // foreground span.
                Snackbar sb = Snackbar.make(fragment.getView(), new SpannableBuilder()
                        .startSpan(new ForegroundColorSpan(0xFF33B5E5))
                        .append(fragment.getString(R.string.sucess_redeem))
                                .endSpan()
                                .build(),
                        Snackbar.LENGTH_LONG);
                sb.show();

                App.adsEnabled = true;
                // Ownership is added before refreshStates so that the refreshed states already
                // include the full item.
                Inventory.addOwned(Inventory.FULL, fragment.getActivity().getApplicationContext());
                Inventory.refreshStates(fragment.getActivity().getApplicationContext());
                ((MainActivity) fragment.getActivity()).queryInventory();
                ((MainActivity) fragment.getActivity()).removeBanner();

                App.tracker.a(new com.google.android.gms.analytics.p().a("Shop").b("Promo").c(code).a());
            } else {
                // Undoes the loading state: the spinner is hidden, the button comes back and the
                // input can be edited again, followed by a shake whose size comes from the
                // animation_nope dimension.
                progressBar.setVisibility(View.INVISIBLE);
                button.setVisibility(View.VISIBLE);
                input.setEnabled(true);
                ShopFragment.createShakeAnimator(input,
                        fragment.getResources().getDimensionPixelSize(R.dimen.animation_nope)).start();
            }
        }
    }
}
