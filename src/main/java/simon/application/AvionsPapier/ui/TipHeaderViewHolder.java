package simon.application.AvionsPapier.ui;

import android.widget.TextView;

/**
 * Keeps the single TextView of a tip header row for reuse by TipAdapter.
 */
class TipHeaderViewHolder {
    final TipAdapter adapter;

    TextView header;

    TipHeaderViewHolder(TipAdapter adapter) {
        this.adapter = adapter;
    }
}
