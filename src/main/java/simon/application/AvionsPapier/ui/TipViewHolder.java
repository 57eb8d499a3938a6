package simon.application.AvionsPapier.ui;

import android.widget.TextView;

class TipViewHolder {
    final TipAdapter adapter;

    TextView question;
    TextView answer;

    TipViewHolder(TipAdapter adapter1) {
        this.adapter = adapter1;
    }
}
