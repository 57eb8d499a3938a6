/*
 * Lists the entries of the static SymbolCatalog.symbols, each in an item_symbol row that shows the
 * symbol's image through Picasso and its name string. Each row's image and title views are kept in
 * a SymbolViewHolder stored in the row's tag, so a recycled row skips inflation and lookups.
 */
package simon.application.AvionsPapier.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import simon.application.AvionsPapier.R;
import simon.application.AvionsPapier.content.Symbol;
import simon.application.AvionsPapier.content.SymbolCatalog;

class SymbolAdapter extends BaseAdapter {
    final SymbolFragment fragment;
    private LayoutInflater inflater;

    public SymbolAdapter(SymbolFragment symbolFragment, Context context) {
        this.fragment = symbolFragment;
        inflater = LayoutInflater.from(context);
    }

    public Symbol getSymbol(int position) {
        // The cast expects every catalog entry to be a Symbol; a position out of range throws.
        return (Symbol) SymbolCatalog.symbols.get(position);
    }

    @Override
    public int getCount() {
        return SymbolCatalog.symbols.size();
    }

    @Override
    public Object getItem(int position) {
        return getSymbol(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions and are not stable across catalog changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SymbolViewHolder vh;
        // Only a new row is inflated; a recycled row takes its holder back from the view tag.
        if (convertView == null) {
            vh = new SymbolViewHolder(this);
            convertView = inflater.inflate(R.layout.item_symbol, parent, false);
            vh.icon = (ImageView) convertView.findViewById(R.id.item_symbol_image);
            vh.title = (TextView) convertView.findViewById(R.id.item_symbol_title);
            convertView.setTag(vh);
        } else {
            vh = (SymbolViewHolder) convertView.getTag();
        }

        // Symbol
        Symbol symbol = getSymbol(position);


        // Picasso is bound to the fragment's activity, so getView needs the fragment to be
        // attached; fit() holds the load until the image view has been measured.
        Picasso.with(fragment.getActivity()).load(symbol.imageRes).fit().centerInside()
                    .into(vh.icon);


        vh.title.setText(symbol.nameRes);


        return convertView;
    }
}
