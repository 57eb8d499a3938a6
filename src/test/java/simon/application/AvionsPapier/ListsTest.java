/*
 * Robolectric tests that drive MainActivity through its drawer sections, the airplane list and its
 * sort menu, the ratings download, the fold step pager, the symbol and tip lists, and the Rate,
 * Contribute and About entries. Each check compares what is shown with the static catalogues
 * (PlaneCatalog, FoldCatalog, SymbolCatalog, TipCatalog). Rows are mostly built straight from a
 * list's adapter, so positions that are not laid out can be checked too. Where a test sets
 * catalogue fields such as rating or price, it does so before startMain so the list is first drawn
 * with them. Picture checks keep advancing the main looper until every ImageView in a view tree
 * has a drawable.
 */
package simon.application.AvionsPapier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.view.menu.MenuBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.RequestQueue;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.Socket;
import java.net.URL;
import java.time.Duration;
import java.util.Collections;
import java.util.Currency;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import ratings.RatingsServer;
import simon.application.AvionsPapier.content.Airplane;
import simon.application.AvionsPapier.content.Fold;
import simon.application.AvionsPapier.content.FoldCatalog;
import simon.application.AvionsPapier.content.PlaneCatalog;
import simon.application.AvionsPapier.content.Section;
import simon.application.AvionsPapier.content.Symbol;
import simon.application.AvionsPapier.content.SymbolCatalog;
import simon.application.AvionsPapier.content.Tip;
import simon.application.AvionsPapier.content.TipCatalog;
import simon.application.AvionsPapier.ui.AirplaneListFragment;
import simon.application.AvionsPapier.ui.FoldListFragment;
import simon.application.AvionsPapier.ui.ShopFragment;
import simon.application.AvionsPapier.ui.SymbolFragment;
import simon.application.AvionsPapier.ui.TipFragment;
import simon.application.AvionsPapier.view.UnderlinedTextView;

public class ListsTest extends AppTest {

    /**
     * Looks up the catalogue entry by numeric id. Tests set rating or price on the result and then
     * expect the list to show those values.
     */
    private static Airplane plane(int id) {
        return (Airplane) PlaneCatalog.planesById.get(id);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * Passing null as convertView makes the adapter inflate a fresh row for any position, even one
     * the ListView has not laid out. The row is not attached to the list, so it shows the
     * adapter's data but not what is on screen.
     */
    private static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    private static ListView list(MainActivity activity, int id) {
        return (ListView) activity.findViewById(id);
    }

    /** Waits until every ImageView in the group shows a picture (Picasso waits for a frame). */
    private static void assertPicturesShown(ViewGroup group) throws InterruptedException {
        // Each poll moves the main looper's clock on by 20 ms so that posted image loads can
        // finish. The poll succeeds once the number of ImageViews with a drawable equals the total
        // number of ImageViews.
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return pictures(group, true) == pictures(group, false);
        });
        // The extra "> 0" is needed because a group with no ImageView would pass the equality as 0
        // == 0.
        assertTrue(pictures(group, false) > 0 && pictures(group, true) == pictures(group, false));
    }

    /**
     * Counts ImageViews in the tree recursively. With loaded true it only counts those with a
     * non-null drawable. For example, a list of three image rows with two images decoded gives 2
     * for loaded and 3 otherwise.
     */
    private static int pictures(View view, boolean loaded) {
        int n = view instanceof ImageView && (!loaded || ((ImageView) view).getDrawable() != null) ? 1 : 0;
        // The instanceof check sits in the loop condition, so a leaf view ends the loop at once
        // with only its own count.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            n += pictures(((ViewGroup) view).getChildAt(i), loaded);
        }
        return n;
    }

    /**
     * Casts a vote on the ratings server and requires an HTTP 200 reply. The host in the URL need
     * not resolve, because http.proxyHost and http.proxyPort route the plain-HTTP request to the
     * local server. The caller sets the port before voting.
     */
    private static void vote(int id, int like, String user) throws IOException {
        URL url = new URL("http://www.paper-planes.example/android/apiAndroid.php?app=avions&method=vote&id=" + id
                + "&like=" + like + "&user=" + user);
        assertEquals(200, ((HttpURLConnection) url.openConnection()).getResponseCode());
    }

    /** The options menu as the activity makes and prepares it. */
    private static Menu optionsMenu(MainActivity activity) {
        // Runs the panel create callback and then the prepare callback, in the order the framework
        // uses. The returned menu therefore holds whatever either step sets, including which sort
        // item is checked.
        Menu menu = new MenuBuilder(activity);
        activity.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, menu);
        activity.onPreparePanel(Window.FEATURE_OPTIONS_PANEL, null, menu);
        return menu;
    }

    /** Each drawer item shows its list, highlights itself only and titles the screen. */
    @Test
    public void drawerItemsShowTheirSection() {
        MainActivity activity = startMain();
        // The array is indexed by Section ordinal, so fragments[s] is the fragment expected for
        // Section.values()[s].
        Class<?>[] fragments = {AirplaneListFragment.class, FoldListFragment.class, SymbolFragment.class,
                TipFragment.class, ShopFragment.class};
        // Section 0 is visited last, so the airplane list shown at start must come back through a
        // drawer click from another screen.
        for (int s : new int[] {1, 2, 3, 4, 0}) {
            Section section = Section.values()[s];
            activity.findViewById(section.viewId).performClick();
            idle();
            assertEquals(fragments[s], activity.getFragmentManager().findFragmentById(R.id.container).getClass());
            assertEquals(activity.getString(section.titleRes), activity.getTitle().toString());
            // Every section's drawer entry is checked on each pass. Only the selected one may use
            // colorPrimary, and all others must be tint_grey. The section name in the message
            // identifies a failing entry.
            for (Section other : Section.values()) {
                int color = other == section ? R.color.colorPrimary : R.color.tint_grey;
                assertEquals(other.name(), activity.getResources().getColor(color),
                        ((TextView) activity.findViewById(other.viewId)).getCurrentTextColor());
            }
        }
    }

    /** Every airplane row shows its picture, step badge tinted by difficulty, stars and lock look. */
    @Test
    public void airplaneRowsShowPictureBadgeStarsAndLock() throws InterruptedException {
        // Ratings for the first five planes, paired with the expected star strings. 0.4 shows no
        // filled star at all, so a value under 1 does not round up to one star.
        float[] rates = {5f, 4f, 2f, 1f, 0.4f};
        String[] stars = {"★★★★★", "★★★★☆", "★★☆☆☆", "★☆☆☆☆", "☆☆☆☆☆"};
        for (int i = 0; i < rates.length; i++) {
            ((Airplane) PlaneCatalog.planes.get(i)).rating = rates[i];
        }
        // Only plane 103 gets a price. Every other locked plane must fall back to the default
        // locale's currency symbol.
        plane(103).price = "0,99 €";
        MainActivity activity = startMain();
        ListView list = list(activity, android.R.id.list);
        assertPicturesShown(list);

        // Indexed by difficulty 1 to 3. The 0 entry is not a colour resource, so every plane must
        // have a difficulty of 1, 2 or 3.
        int[] colors = {0, R.color.difficulty_easy, R.color.difficulty_medium, R.color.difficulty_hard};
        assertEquals(PlaneCatalog.planes.size(), list.getCount());
        for (int i = 0; i < list.getCount(); i++) {
            Airplane plane = (Airplane) PlaneCatalog.planes.get(i);
            View row = row(list, i);
            String name = activity.getString(plane.nameRes);
            assertEquals(name, text(row, R.id.item_airplane_title));
            TextView badge = (TextView) row.findViewById(R.id.item_airplane_difficulty);
            assertEquals(name, String.valueOf(plane.stepImages.length), badge.getText().toString());
            int color = activity.getResources().getColor(colors[plane.difficulty]);
            // Operator precedence gives 0x33000000 | (color & 0xffffff): a locked badge keeps its
            // RGB and takes alpha 0x33, which is 51 of 255. For example, 0xFF4CAF50 becomes
            // 0x334CAF50.
            assertEquals(name, plane.locked ? 0x33000000 | color & 0xffffff : color,
                    ((GradientDrawable) badge.getBackground()).getColor().getDefaultColor());
            // Planes at index 5 and beyond were given no rating here, so they reuse the last
            // pattern: five empty stars.
            assertEquals(name, stars[Math.min(i, 4)], text(row, R.id.item_airplane_rating));
            // Locked rows draw their title and image at alpha 51, unlocked rows at 255. The
            // title's alpha is the colour's top byte. The unsigned shift >>> 24 gives 255 rather
            // than -1 for an opaque colour.
            int alpha = plane.locked ? 51 : 255;
            assertEquals(name, alpha, ((TextView) row.findViewById(R.id.item_airplane_title)).getCurrentTextColor()
                    >>> 24);
            assertEquals(name, alpha, ((ImageView) row.findViewById(R.id.item_airplane_image)).getImageAlpha());
            TextView price = (TextView) row.findViewById(R.id.item_airplane_price);
            // The price is shown only on locked rows and is gone on unlocked ones.
            assertEquals(name, plane.locked ? View.VISIBLE : View.GONE, price.getVisibility());
            if (plane.locked) {
                assertEquals(name, plane.id == 103 ? "0,99 €" : Currency.getInstance(Locale.getDefault()).getSymbol(),
                        price.getText().toString());
            }
        }
    }

    /** The menu sorts by rating (highest first), name, or difficulty, steps, name; and checks the mode. */
    @Test
    public void optionsMenuSortsTheListAndChecksTheMode() {
        // Planes 102 and 406 share rating 3, so the rating sort must fall back to name order to
        // place them.
        plane(205).rating = 4.5f;
        plane(102).rating = plane(406).rating = 3f;
        MainActivity activity = startMain();
        ListView list = list(activity, android.R.id.list);
        int[] modes = {R.id.action_sort_rating, R.id.action_sort_alphabetical, R.id.action_sort_difficulty};
        for (int mode : modes) {
            shadowOf(activity).clickMenuItem(mode);
            idle();
            // The menu is rebuilt after each click, so its checked items reflect the mode just
            // chosen.
            Menu menu = optionsMenu(activity);
            for (int other : modes) {
                assertEquals(other == mode, menu.findItem(other).isChecked());
            }
            // Checks each adjacent pair of rows. byName compares the displayed titles with
            // String.compareTo, which orders by UTF-16 code units and is case-sensitive. By
            // rating: higher first, ties by name. By difficulty: lower first, then fewer steps,
            // then name. For example, two difficulty-2 planes with 5 and 7 steps give steps = -2,
            // so the 5-step plane must come first.
            for (int i = 1; i < list.getCount(); i++) {
                Airplane a = (Airplane) list.getAdapter().getItem(i - 1);
                Airplane b = (Airplane) list.getAdapter().getItem(i);
                String one = text(row(list, i - 1), R.id.item_airplane_title);
                String two = text(row(list, i), R.id.item_airplane_title);
                boolean byName = one.compareTo(two) <= 0;
                int steps = a.stepImages.length - b.stepImages.length;
                assertTrue(one + " < " + two, mode == R.id.action_sort_rating
                        ? a.rating > b.rating || a.rating == b.rating && byName
                        : mode == R.id.action_sort_alphabetical ? byName : a.difficulty < b.difficulty
                                || a.difficulty == b.difficulty && (steps < 0 || steps == 0 && byName));
            }
        }
    }

    /** A server error keeps the ratings; then they are fetched once, applied, stored and redrawn. */
    @Test
    public void ratingsAreFetchedOnceAppliedStoredAndKeptOnError() throws Exception {
        // The listener may be called on Volley's threads while the test thread reads the list,
        // hence a copy-on-write list.
        List<Integer> events = new CopyOnWriteArrayList<>(); // the ratings requests are the only ones here
        App.getRequestQueue().addRequestEventListener((request, event) -> events.add(event));
        plane(101).rating = 4.2f;
        // Stopping the ratings server makes the first start's request fail. The next asserts show
        // that the failure leaves ratingsLoaded false and the preset 4.2 unchanged.
        ratings.stop();
        startMain();
        waitFor(() -> events.contains(RequestQueue.RequestEvent.REQUEST_FINISHED));
        assertFalse(PlaneCatalog.ratingsLoaded);
        assertEquals(4.2f, plane(101).rating, 0f);

        // Port 0 starts the server on any free port. The proxy port is then pointed at that port
        // for later requests.
        ratings = RatingsServer.start(0);
        System.setProperty("http.proxyPort", String.valueOf(ratings.port()));
        // Plane 101 gets one like out of two votes and plane 102 one out of one. These lead to the
        // 2.5 and five stars checked below.
        vote(101, 1, "u1");
        vote(101, 0, "u2");
        vote(102, 1, "u1");
        // A request left half-sent keeps the one-threaded stand-in busy until the list is drawn
        Socket hold = new Socket(System.getProperty("http.proxyHost"), ratings.port());
        // Only the request line is written, without the blank line that ends the headers. The
        // server's reader waits on this socket, so the app's getRatings request queues behind it
        // and the list is first drawn with the old 4.2, shown as four stars.
        hold.getOutputStream().write("GET /android/apiAndroid.php?method=getRatings HTTP/1.1\r\n".getBytes());
        ListView shown = list(startMain(), android.R.id.list);
        assertEquals("★★★★☆", text(shown.getChildAt(0), R.id.item_airplane_rating));
        // Sending the blank line completes the held request and frees the server to answer the
        // app.
        hold.getOutputStream().write("\r\n".getBytes());
        // getChildAt reads the rows attached to the list, so this waits until the fetched ratings
        // are applied and the visible list is redrawn.
        waitFor(() -> text(shown.getChildAt(1), R.id.item_airplane_rating).equals("★★★★★"));
        hold.close();
        // Two requests were queued in total: the one that failed and the one that succeeded.
        assertEquals(2, Collections.frequency(events, RequestQueue.RequestEvent.REQUEST_QUEUED));
        assertEquals("★★☆☆☆", text(shown.getChildAt(0), R.id.item_airplane_rating));
        assertEquals("★★★★★", text(shown.getChildAt(1), R.id.item_airplane_rating));

        // The rating is overwritten with -1 and then restored from storage. Getting 2.5 back
        // proves the fetched value was persisted.
        plane(101).rating = -1f;
        PlaneCatalog.restoreRatings(RuntimeEnvironment.getApplication());
        assertEquals(2.5f, plane(101).rating, 0f);

        startMain();
        // A third start queues no new request once ratings have been loaded.
        assertEquals(2, Collections.frequency(events, RequestQueue.RequestEvent.REQUEST_QUEUED));
    }

    /** The fold list shows every fold; a tap opens its step pager with one picture per step. */
    @Test
    public void foldListOpensTheFoldSteps() throws InterruptedException {
        MainActivity activity = startMain();
        activity.findViewById(R.id.item_folds).performClick();
        idle();
        ListView list = list(activity, android.R.id.list);
        assertEquals(FoldCatalog.folds.size(), list.getCount());
        for (int i = 0; i < list.getCount(); i++) {
            assertEquals(activity.getString(((Fold) FoldCatalog.folds.get(i)).title),
                    text(row(list, i), R.id.item_fold_title));
        }
        assertPicturesShown(list);

        // Taps row 5, using 5 as both its position and its id. The activity must start
        // FoldStepActivity with that position under KEY_FOLD_INDEX.
        list.performItemClick(row(list, 5), 5, 5);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(FoldStepActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(5, intent.getIntExtra("KEY_FOLD_INDEX", -1));

        // Builds the step activity from the very intent the list produced, as the system would.
        FoldStepActivity steps = Robolectric.buildActivity(FoldStepActivity.class, intent).setup().get();
        Fold fold = (Fold) FoldCatalog.folds.get(5);
        assertEquals(activity.getString(fold.title), steps.getTitle().toString());
        ViewPager pager = (ViewPager) steps.findViewById(R.id.pager);
        assertEquals(fold.stepImages.length, pager.getAdapter().getCount());
        // Jumps to the last page without smooth scrolling. After idling, that page and the one
        // before it are built, and both are checked below.
        pager.setCurrentItem(fold.stepImages.length - 1, false);
        idle();
        assertPicturesShown(pager);
        for (int step = fold.stepImages.length - 2; step < fold.stepImages.length; step++) {
            Fragment page = (Fragment) pager.getAdapter().instantiateItem(pager, step);
            Bitmap shown = ((BitmapDrawable) ((ImageView) page.getView()).getDrawable()).getBitmap();
            // The loop stops at the first bitmap in the chain that records a resource id. That id
            // must equal the step's drawable.
            while (shadowOf(shown).getCreatedFromResId() == -1) { // Picasso fitted it from the decoded one
                shown = shadowOf(shown).getCreatedFromBitmap();
            }
            assertEquals(fold.stepImages[step], shadowOf(shown).getCreatedFromResId());
        }
    }

    /** The symbol names, then the tips with their headers (title, icon) and questions with answers. */
    @Test
    public void symbolAndTipListsFollowTheirCatalogues() {
        MainActivity activity = startMain();
        activity.findViewById(R.id.item_symbols).performClick();
        idle();
        ListView list = list(activity, android.R.id.list);
        assertEquals(SymbolCatalog.symbols.size(), list.getCount());
        for (int i = 0; i < list.getCount(); i++) {
            assertEquals(activity.getString(((Symbol) SymbolCatalog.symbols.get(i)).nameRes),
                    text(row(list, i), R.id.item_symbol_title));
        }

        activity.findViewById(R.id.item_tips).performClick();
        idle();
        // The tip screen's list uses R.id.list, unlike the other lists, which use
        // android.R.id.list.
        list = list(activity, R.id.list);
        assertEquals(TipCatalog.tips.size(), list.getCount());
        for (int i = 0; i < list.getCount(); i++) {
            Tip tip = (Tip) TipCatalog.tips.get(i);
            View row = row(list, i);
            if (tip.isHeader) {
                // A header row is itself the UnderlinedTextView. Element 0 of getCompoundDrawables
                // is the left drawable, which must come from the header's icon resource.
                assertTrue(row instanceof UnderlinedTextView);
                assertEquals(activity.getString(tip.header), ((TextView) row).getText().toString());
                assertEquals(tip.headerIcon,
                        shadowOf(((TextView) row).getCompoundDrawables()[0]).getCreatedFromResId());
            } else {
                assertEquals(activity.getString(tip.question), text(row, R.id.item_tip_question));
                assertEquals(activity.getString(tip.answer), text(row, R.id.item_tip_answer));
            }
        }
    }

    /** Rate opens the store page, if any; Contribute and About open their dialogs with links. */
    @Test
    public void drawerExtrasOpenStorePageAndDialogs() throws Exception {
        MainActivity activity = startMain();
        activity.findViewById(R.id.item_rate).performClick();
        Intent rate = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW + " market://details?id=simon.application.AvionsPapier",
                rate.getAction() + " " + rate.getDataString());
        // With checkActivities on, starting an activity that no installed app can handle throws.
        // The second Rate click passes only if the app copes with that without crashing.
        shadowOf(activity.getApplication()).checkActivities(true); // a device without an app store
        activity.findViewById(R.id.item_rate).performClick();

        activity.findViewById(R.id.item_contribute).performClick();
        idle();
        assertDialog("Contribute", "https://example.org/contribute");

        activity.findViewById(R.id.item_about).performClick();
        idle();
        // The About title is built from app_name_and_version with the installed version name.
        String version = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
        assertDialog(activity.getString(R.string.app_name_and_version, version), "https://example.org/about");
    }

    private static void assertDialog(String title, String link) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The title is looked up in the window's decor view by a custom id. startsWith allows more
        // text after the expected title.
        assertTrue(dialog.isShowing() && text(dialog.getWindow().getDecorView(), R.id.dialog_title).startsWith(title));
        TextView body = (TextView) dialog.findViewById(R.id.dialog_body);
        // The body must hold exactly one URLSpan with the expected URL. It also needs
        // LinkMovementMethod, without which the link could not be tapped.
        URLSpan[] links = ((Spanned) body.getText()).getSpans(0, body.length(), URLSpan.class);
        assertEquals(1, links.length);
        assertEquals(link, links[0].getURL());
        assertTrue(body.getMovementMethod() instanceof LinkMovementMethod);
        // Dismissed so the dialog does not stay over the activity for the next click.
        dialog.dismiss();
    }
}
