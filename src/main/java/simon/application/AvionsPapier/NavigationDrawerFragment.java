/*
 * Builds the navigation drawer, with one item per Section that is highlighted when selected and
 * four action items for the inventory query, rating, contribution and about dialogs. The host
 * activity must implement NavigationDrawerCallbacks, and selecting a different section notifies it
 * through onNavigationDrawerItemSelected. The host must call setUp with the drawer layout before
 * the drawer toggle is used, and setUp opens the drawer on launch until the user has opened it
 * once. The selected section survives recreation through the saved state.
 */
package simon.application.AvionsPapier;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

import simon.application.AvionsPapier.content.Section;
import simon.application.AvionsPapier.utils.HashPrefs;

/**
 * Fragment used for managing interactions for and presentation of a navigation drawer.
 */
public class NavigationDrawerFragment extends Fragment implements View.OnClickListener {

    /**
     * Whether the user has already opened the drawer once. Stored in the preferences.
     */
    boolean drawerLearned;
    /**
     * Helper component that ties the action bar to the navigation drawer.
     */
    ActionBarDrawerToggle drawerToggle;
    /**
     * Set in onAttach and cleared in onDetach; selectSection notifies it only while it is
     * non-null.
     */
    private NavigationDrawerCallbacks navigationCallbacks;
    /**
     * The drawer's own view, found by id in setUp and passed to every open, close and isDrawerOpen
     * call.
     */
    private View drawerView;
    /**
     * Null until setUp runs, so every closing step checks it first.
     */
    private DrawerLayout drawerLayout;
    /**
     * Null until onCreate picks the default or restores a saved value; it is compared by identity
     * to skip repeated notifications.
     */
    private Section selectedSection;
    /**
     * Whether we're restoring an activity so we should ignore automatically opening the drawer on the user's first run.
     */
    private boolean restored;
    /**
     * Colors of the selected and the unselected items.
     */
    private int activeColor, inactiveColor;
    /**
     * Filled in onCreateView with one TextView per Section; while it is empty, highlightSection
     * does nothing.
     */
    private Map<Section, TextView> itemViews = new HashMap<Section, TextView>();

    public NavigationDrawerFragment() {
    }

    /**
     * The content is inflated with no parent because the dialog supplies its container, and
     * LinkMovementMethod makes links in the body clickable.
     */
    private static void showDialog(Activity activity, CharSequence title, CharSequence body) {
        LayoutInflater inflater = activity.getLayoutInflater();
        View dialogContent = inflater.inflate(R.layout.dialog_generic, null);
        ((TextView) dialogContent.findViewById(R.id.dialog_title)).setText(title);
        TextView tv = (TextView) dialogContent.findViewById(R.id.dialog_body);
        tv.setText(body);
        tv.setMovementMethod(new LinkMovementMethod());

        new AlertDialog.Builder(activity)
                .setView(dialogContent)
                .create()
                .show();
    }

    /**
     * Handles a click on a navigation drawer item
     *
     * @param section The item which was selected.
     */
    private void selectSection(Section section) {
        // A null section falls back to AIRPLANES, so the first call in onCreate selects it when
        // nothing was saved.
        if (section == null) section = Section.AIRPLANES;
        highlightSection(section);
        // The drawer closes on every selection, even when the section is already selected.
        if (drawerLayout != null) drawerLayout.closeDrawer(drawerView);
        // If a new option was selected, notify the callback
        if (section != selectedSection && navigationCallbacks != null) {
            // Updated only when a callback exists, so a selection made while detached is not
            // remembered.
            selectedSection = section;
            navigationCallbacks.onNavigationDrawerItemSelected(section);
        }
    }

    private void showContributeDialog() {
        showDialog(getActivity(),
                Html.fromHtml(getString(R.string.contribution_title)),
                Html.fromHtml(getString(R.string.contribution_body)));
    }

    /**
     * Highlights the view for the section in the palette specified
     *
     * @param section The selected section to be highlighted.
     */
    private void highlightSection(Section section) {
        // Before onCreateView fills itemViews there is nothing to restyle; the highlight is
        // applied again at the end of onCreateView.
        if (!itemViews.isEmpty()) {
            // The old item is reset to the grey tint and the normal light font, but only when the
            // selection really changes.
            if (selectedSection != null && selectedSection != section) {
                TextView textView = itemViews.get(selectedSection);
                // Index 0 of getCompoundDrawables() is the left drawable, so every section item
                // needs one.
                Drawable drawable = textView.getCompoundDrawables()[0];
                drawable.setColorFilter(inactiveColor, PorterDuff.Mode.SRC_ATOP);
                textView.setTextColor(inactiveColor);
                textView.setTypeface(Typeface.create("sans-serif-light", Typeface.NORMAL));
            }
            if (section != null) {
                TextView textView = itemViews.get(section);
                Drawable drawable = textView.getCompoundDrawables()[0];
                drawable.setColorFilter(activeColor, PorterDuff.Mode.SRC_ATOP);
                textView.setTextColor(activeColor);
                textView.setTypeface(Typeface.create("sans-serif-light", Typeface.BOLD));
            }
        }
    }

    private void showAboutDialog() {
        PackageManager manager = getActivity().getPackageManager();
        String packageName = getActivity().getPackageName();
        // Stays empty if the package lookup fails, and the dialog is still shown.
        String version = "";
        try {
            version = manager.getPackageInfo(packageName, 0).versionName;
        } catch (PackageManager.NameNotFoundException ignored) {
            // Should never happen since the package name is our own
        }
        String versionStr = getString(R.string.app_name_and_version, version + "\nRelease by Alex Sample");

        // Title and body go through Html.fromHtml, so these string resources may carry HTML
        // markup.
        showDialog(getActivity(),
                Html.fromHtml(versionStr),
                Html.fromHtml(getString(R.string.about_body)));
    }

    /**
     * Needs getActivity(), so the fragment must be attached, and the activity must be an
     * AppCompatActivity with a support action bar.
     */
    public void setUp(int layoutId, DrawerLayout drawerLayout) {
        drawerView = getActivity().findViewById(layoutId);
        this.drawerLayout = drawerLayout;

        // set up the action bar for the drawer toggle
        ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeButtonEnabled(true);

        drawerToggle = new DrawerToggle(this, getActivity(), this.drawerLayout,
                0, /* "open drawer" description for accessibility */
                0  /* "close drawer" description for accessibility */
        );

        // Show the drawer on launch until the user has opened it once.
        if (!drawerLearned && !restored) this.drawerLayout.openDrawer(drawerView);

        // Defer code dependent on restoration of previous instance state.
        this.drawerLayout.post(new DrawerOpenRunnable(this));
        // The toggle becomes the drawer's listener, so DrawerToggle sees every open and close.
        this.drawerLayout.setDrawerListener(drawerToggle);
    }

    /**
     * False before setUp, since drawerLayout is still null.
     */
    public boolean isDrawerOpen() {
        return drawerLayout != null && drawerLayout.isDrawerOpen(drawerView);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // A host that does not implement NavigationDrawerCallbacks fails here with a clearer
        // message.
        try {
            navigationCallbacks = (NavigationDrawerCallbacks) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity must implement NavigationDrawerCallbacks.");
        }
    }

    @Override
    public void onClick(View v) {
        // Section items go through selectSection; the other four act at once and never change the
        // selected section.
        switch (v.getId()) {
            case R.id.item_airplanes:
                selectSection(Section.AIRPLANES);
                break;
            case R.id.item_folds:
                selectSection(Section.FOLDS);
                break;
            case R.id.item_symbols:
                selectSection(Section.SYMBOLS);
                break;
            case R.id.item_tips:
                selectSection(Section.TIPS);
                break;
            case R.id.item_shop:
                selectSection(Section.SHOP);
                break;
            // Needs the host to be MainActivity, since navigationCallbacks is cast to it, and
            // needs it attached, since onDetach clears the field.
            case R.id.item_inapp:
                ((MainActivity) navigationCallbacks).queryInventory();
                if (drawerLayout != null) drawerLayout.closeDrawer(drawerView);
                break;
            case R.id.item_rate:
                // The market: scheme needs an app that handles it. If none exists, there is no
                // store page to open.
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=" + getActivity().getPackageName())));
                } catch (ActivityNotFoundException ignored) {
                }
                break;
            case R.id.item_contribute:
                showContributeDialog();
                break;
            case R.id.item_about:
                showAboutDialog();
                break;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // drawerToggle is created in setUp, which must have run before a configuration change
        // reaches this fragment.
        super.onConfigurationChanged(newConfig);
        // Forward the new configuration the drawer toggle component.
        drawerToggle.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Resources res = getResources();
        // Read once here, then used by highlightSection and onCreateView.
        activeColor = res.getColor(R.color.colorPrimary);
        inactiveColor = res.getColor(R.color.tint_grey);
        // Boolean.valueOf gives true only for "true" in any case, so a missing or different stored
        // value leaves the drawer unlearned.
        drawerLearned = Boolean.valueOf(HashPrefs.getVerifiedValue(
                "drawer", "", getActivity().getApplicationContext()
        ));

        // When restored, the saved section equals selectedSection in the selectSection call below,
        // so the host is not notified again. On a first run, selectedSection is null, so AIRPLANES
        // is chosen and the host is notified. In both cases highlighting waits for onCreateView.
        if (savedInstanceState != null) {
            selectedSection = (Section) savedInstanceState.getSerializable(
                    "selected_navigation_drawer_item"
            );
            // Stops setUp from opening the drawer automatically after recreation.
            restored = true;
        }

        // Select either the default item or the last selected item.
        selectSection(selectedSection);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        super.onCreateOptionsMenu(menu, menuInflater);
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(
                R.layout.fragment_navigation_drawer, container, false
        );

        // Every Section must have a TextView at its viewId with a left drawable. mutate() gives
        // each drawable its own state, so tinting it does not change other views that share the
        // same resource.
        for (Section section : Section.values()) {
            TextView textView = (TextView) rootView.findViewById(section.viewId);
            Drawable drawable = textView.getCompoundDrawables()[0];
            drawable.mutate().setColorFilter(inactiveColor, PorterDuff.Mode.SRC_ATOP);
            textView.setTextColor(inactiveColor);
            textView.setTypeface(Typeface.create("sans-serif-light", Typeface.NORMAL));
            textView.setOnClickListener(this);
            itemViews.put(section, textView);
        }

        // These four action items get the grey icon tint and the click listener but keep their own
        // text style. They are not in itemViews, so they are never highlighted.
        TextView textView = (TextView) rootView.findViewById(R.id.item_inapp);
        Drawable drawable = textView.getCompoundDrawables()[0];
        drawable.mutate().setColorFilter(inactiveColor, PorterDuff.Mode.SRC_ATOP);
        textView.setOnClickListener(this);

        textView = (TextView) rootView.findViewById(R.id.item_rate);
        drawable = textView.getCompoundDrawables()[0];
        drawable.mutate().setColorFilter(inactiveColor, PorterDuff.Mode.SRC_ATOP);
        textView.setOnClickListener(this);

        textView = (TextView) rootView.findViewById(R.id.item_contribute);
        drawable = textView.getCompoundDrawables()[0];
        drawable.mutate().setColorFilter(inactiveColor, PorterDuff.Mode.SRC_ATOP);
        textView.setOnClickListener(this);

        textView = (TextView) rootView.findViewById(R.id.item_about);
        drawable = textView.getCompoundDrawables()[0];
        drawable.mutate().setColorFilter(inactiveColor, PorterDuff.Mode.SRC_ATOP);
        textView.setOnClickListener(this);

        // Applies the selection made in onCreate now that itemViews is filled.
        highlightSection(selectedSection);
        return rootView;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so selectSection stops notifying an activity that is gone.
        navigationCallbacks = null;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Let the drawer toggle component handle the item first.
        return drawerToggle.onOptionsItemSelected(item) || super.onOptionsItemSelected(item);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Read back under the same key in onCreate, which also sets restored.
        outState.putSerializable("selected_navigation_drawer_item", selectedSection);
    }
}
