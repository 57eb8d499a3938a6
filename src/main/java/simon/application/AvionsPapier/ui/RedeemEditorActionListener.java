/*
 * Starts a redeem when the keyboard action key is pressed in the code field, using the views
 * captured when the dialog was built. An empty field is ignored.
 */
package simon.application.AvionsPapier.ui;

import android.app.AlertDialog;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

class RedeemEditorActionListener implements TextView.OnEditorActionListener {
    final ShopFragment shop;
    final EditText input;
    final ImageButton button;
    final CircularProgressBar progress;
    final AlertDialog dialog;

    RedeemEditorActionListener(ShopFragment shop, EditText input, ImageButton button, CircularProgressBar progress, AlertDialog dialog) {
        this.shop = shop;
        this.input = input;
        this.button = button;
        this.progress = progress;
        this.dialog = dialog;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Returns true on both paths, so the editor action is always consumed and the keyboard
        // does not go on with its default behavior.
        if (input.getText().length() == 0) {
            return true;
        } else {
            shop.redeem(input, button, progress, dialog);
            return true;
        }
    }
}
