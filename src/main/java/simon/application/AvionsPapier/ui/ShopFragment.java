/*
 * Shows the shop list and a redeem-code dialog. On attach it reports the SHOP section to the host.
 * Tapping an item not yet purchased asks MainActivity.requestPurchase for its inventory item, and a
 * purchased item only shows a snackbar. The redeem menu action builds a dialog whose listeners
 * call back into redeem(). redeem() locks the dialog controls and, three seconds later, posts a
 * RedeemTask with the entered code. refresh() lets the host redraw the list after a purchase state
 * changes.
 */
package simon.application.AvionsPapier.ui;

import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import simon.application.AvionsPapier.MainActivity;
import simon.application.AvionsPapier.R;
import simon.application.AvionsPapier.Refreshable;
import simon.application.AvionsPapier.SectionSelectionListener;
import simon.application.AvionsPapier.content.Section;
import simon.application.AvionsPapier.content.ShopItem;
import simon.application.AvionsPapier.utils.SpannableBuilder;

public class ShopFragment extends Fragment implements AdapterView.OnItemClickListener, Refreshable {

    /**
     * Keyframes alternate between -shake and +shake over 500 ms and start and end at 0. A shake of
     * 10 moves the view 0, -10, 10, -10, 10, -10, 10, 0 along the x axis.
     */
    public static ObjectAnimator createShakeAnimator(View view, int shake) {
        return ObjectAnimator.ofPropertyValuesHolder(view, PropertyValuesHolder.ofKeyframe(View.TRANSLATION_X,
            Keyframe.ofFloat(0f, 0),
            Keyframe.ofFloat(.1f, -shake),
            Keyframe.ofFloat(.26f, shake),
            Keyframe.ofFloat(.42f, -shake),
            Keyframe.ofFloat(.58f, shake),
            Keyframe.ofFloat(.74f, -shake),
            Keyframe.ofFloat(.9f, shake),
            Keyframe.ofFloat(1f, 0f)
        )).setDuration(500);
    }

    public static ShopFragment newInstance() {
        return new ShopFragment();
    }

    private ShopAdapter adapter;

    @Override
    public void refresh() {
        // The adapter is null before onCreate, so an early refresh is skipped.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // A host that does not implement SectionSelectionListener makes attachment fail with a
        // ClassCastException naming the activity.
        try {
            ((SectionSelectionListener) activity).onSectionSelected(Section.SHOP);
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement SectionSelectionListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adapter = new ShopAdapter(this, getActivity());
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.shop, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_shop, container, false);

        // Set listview adapter
        AbsListView mListView = (AbsListView) rootView.findViewById(android.R.id.list);
        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener(this);

        return rootView;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        ShopItem item = adapter.getShopItem(position);
        if (item.owned) {
            // The colored span covers only the message text of the snackbar.
            Snackbar.make(getView(), new SpannableBuilder()
                    .startSpan(new ForegroundColorSpan(0xff33b5e5))
                    .append(getString(R.string.snack_purchase_already))
                    .endSpan().build(),
                    Snackbar.LENGTH_LONG
            ).show();
        } else {
            ((MainActivity) getActivity()).requestPurchase(item.inventory);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returning true for redeem stops the action from going on to other handlers. All other
        // items are left to the superclass.
        switch(item.getItemId()) {
            case R.id.action_redeem:
                showRedeemDialog();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void showRedeemDialog() {
        // Inflated with a null parent because the AlertDialog supplies the container.
        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_redeem, null);
        TextView tv = (TextView) view.findViewById(R.id.dialog_title);
        // Index 0 is the left compound drawable of the title, tinted with colorPrimary.
        tv.getCompoundDrawables()[0].setColorFilter(getResources().getColor(R.color.colorPrimary), PorterDuff.Mode.SRC_ATOP);
        final EditText input = (EditText) view.findViewById(R.id.dialog_redeem_input);
        final ImageButton button = (ImageButton) view.findViewById(R.id.dialog_redeem_button);
        final CircularProgressBar progress = (CircularProgressBar) view.findViewById(R.id.dialog_redeem_progress);
        final AlertDialog dialog = new AlertDialog.Builder(getActivity())
                .setView(view)
                .create();
        // The same view references go to every listener, so all of them act on this one dialog
        // instance.
        input.addTextChangedListener(new RedeemTextWatcher(this, progress));
        input.setOnEditorActionListener(new RedeemEditorActionListener(this, input, button, progress, dialog));
        button.setOnClickListener(new RedeemClickListener(this, input, button, progress, dialog));
        dialog.show();
    }

    final void redeem(final EditText input, final ImageButton button, final CircularProgressBar progress, final AlertDialog dialog) {
        // The code is read before the input is disabled and passed to RedeemTask by value.
        final String code = input.getText().toString();
        // Hiding the button and disabling the input stops a second submission while the progress
        // bar spins.
        button.setVisibility(View.INVISIBLE);
        progress.setVisibility(View.VISIBLE);
        input.setEnabled(false);
        // The task runs on the UI thread after a fixed 3000 ms delay, posted through the progress
        // view.
        progress.postDelayed(new RedeemTask(this, code, dialog, progress, button, input), 3000L);
    }

}
