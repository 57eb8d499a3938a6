package simon.application.AvionsPapier.ui;

import android.widget.TextView;

/**
 * Keeps the question and answer TextViews of a tip row for reuse by TipAdapter.
 */
class TipViewHolder {
    final TipAdapter adapter;

    TextView question;
    TextView answer;

    TipViewHolder(TipAdapter adapter) {
        this.adapter = adapter;
    }
}
