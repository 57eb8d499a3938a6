/*
 * Starts a redeem when the dialog's submit button is tapped. Unlike the keyboard path, it calls
 * ShopFragment.redeem without checking whether the input is empty.
 */
package simon.application.AvionsPapier.ui;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

class RedeemClickListener implements View.OnClickListener {
    final ShopFragment shop;
    final EditText input;
    final ImageButton button;
    final CircularProgressBar progress;
    final AlertDialog dialog;

    RedeemClickListener(ShopFragment shop, EditText input, ImageButton button, CircularProgressBar progress, AlertDialog dialog) {
        this.shop = shop;
        this.input = input;
        this.button = button;
        this.progress = progress;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Passes on the same views captured when the dialog was built, so redeem can hide this
        // button and show the progress bar.
        shop.redeem(input, button, progress, dialog);

    }
}
