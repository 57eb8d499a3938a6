/*
 * Lists TipCatalog.tips as a mix of section headers and question-and-answer rows, picking the
 * layout for each position from the tip's isHeader flag. getView sends each position to one of two
 * builders; each builder inflates its own layout and keeps its views in its own holder type. The
 * two type constants keep the list's recycler from handing a header view to the question builder
 * or the reverse. No row is enabled, so the list can only be read.
 */
package simon.application.AvionsPapier.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import simon.application.AvionsPapier.R;
import simon.application.AvionsPapier.content.Tip;
import simon.application.AvionsPapier.content.TipCatalog;

class TipAdapter extends BaseAdapter {
    private LayoutInflater inflater;

    public TipAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    /**
     * Only ever gets a convertView of the question type, because getItemViewType keeps the two
     * recycle pools apart; the tag cast depends on that.
     */
    private View getQuestionView(int position, View convertView, ViewGroup parent) {
        TipViewHolder vh;
        if (convertView == null) {
            vh = new TipViewHolder(this);
            convertView = inflater.inflate(R.layout.item_tip, parent, false);
            vh.answer = (TextView) convertView.findViewById(R.id.item_tip_answer);
            vh.question = (TextView) convertView.findViewById(R.id.item_tip_question);
            convertView.setTag(vh);
        } else {
            vh = (TipViewHolder) convertView.getTag();
        }

        // item
        Tip item = getTip(position);
        vh.question.setText(item.question);
        vh.answer.setText(item.answer);
        return convertView;
    }

    private View getHeaderView(int position, View convertView, ViewGroup parent) {
        TipHeaderViewHolder vh;
        if (convertView == null) {
            vh = new TipHeaderViewHolder(this);
            convertView = inflater.inflate(R.layout.item_tip_header, parent, false);
            // The root of item_tip_header is itself the TextView, so the inflated view is cast
            // directly.
            vh.header = (TextView) convertView;
            convertView.setTag(vh);
        } else {
            vh = (TipHeaderViewHolder) convertView.getTag();
        }

        // item
        Tip item = getTip(position);
        vh.header.setText(item.header);
        // The icon goes on the left; a headerIcon of 0 sets no drawable, which also clears an icon
        // left over from a recycled header.
        vh.header.setCompoundDrawablesWithIntrinsicBounds(item.headerIcon, 0, 0, 0);
        return convertView;
    }

    public Tip getTip(int position) {
        return (Tip) TipCatalog.tips.get(position);
    }

    /**
     * Together with isEnabled returning false for every position, this tells the list that no row
     * can be clicked or selected.
     */
    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public boolean isEnabled(int position) {
        return false;
    }

    @Override
    public int getCount() {
        return TipCatalog.tips.size();
    }

    @Override
    public Object getItem(int i) {
        return getTip(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * View types must fall between 0 and getViewTypeCount() - 1; with a count of 2, these two are
     * the only legal values.
     */
    private static final int TYPE_QUESTION = 1;
    private static final int TYPE_HEADER = 0;

    @Override
    public int getItemViewType(int position) {
        Tip item = getTip(position);
        return item.isHeader ? TYPE_HEADER : TYPE_QUESTION;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A header position always gets a header view, and any other position gets a question
        // view.
        return getItemViewType(position) == TYPE_HEADER ? getHeaderView(position, convertView,
                parent) : getQuestionView(position, convertView, parent);
    }
}
