/*
 * Groups a SymbolAdapter reference with an icon view and a title view.
 */
package simon.application.AvionsPapier.ui;

import android.widget.ImageView;
import android.widget.TextView;

class SymbolViewHolder {
    final SymbolAdapter adapter;

    /**
     * Both views start null, because the constructor sets only the adapter.
     */
    ImageView icon;
    TextView title;

    SymbolViewHolder(SymbolAdapter adapter) {
        this.adapter = adapter;
    }
}
