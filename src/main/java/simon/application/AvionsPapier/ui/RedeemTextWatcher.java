package simon.application.AvionsPapier.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

/**
 * Ties the redeem progress to the edits: a new edit after a failed code hides the progress.
 */
class RedeemTextWatcher implements TextWatcher {
    final ShopFragment shop;
    final CircularProgressBar progress;

    RedeemTextWatcher(ShopFragment shop, CircularProgressBar progress) {
        this.shop = shop;
        this.progress = progress;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        progress.setVisibility(View.INVISIBLE);
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
