/*
 * Robolectric tests of the airplane steps screen. They cover opening it from the list, card swaps,
 * strip taps, page turns driven by the video, state kept across recreation, votes against the
 * ratings server, and the interstitial shown on leaving. Helpers open the screen by plane id, move
 * the main looper clock, find a step's page by its fragment argument, tap the strip, and read
 * which mark it highlights by drawing it on a recording canvas.
 */
package simon.application.AvionsPapier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.IOException;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import simon.application.AvionsPapier.content.Airplane;
import simon.application.AvionsPapier.content.PlaneCatalog;
import simon.application.AvionsPapier.view.StepStrip;

public class AirplaneStepTest extends AppTest {

    /** An unlocked airplane opens its step pager; cards swap, the strip and the video follow the page. */
    @Test
    public void airplaneStepsFollowTheUserAndTheVideo() throws Exception {
        MainActivity main = startMain();
        ListView list = (ListView) main.findViewById(android.R.id.list);
        Airplane plane = (Airplane) PlaneCatalog.planes.get(0);
        // The test relies on the first plane in list order being unlocked.
        assertFalse(plane.locked);
        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(AirplaneStepActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(plane.id, intent.getIntExtra("KEY_AIRPLANE_ID", 0));

        ActivityController<AirplaneStepActivity> controller =
                Robolectric.buildActivity(AirplaneStepActivity.class, intent).setup();
        AirplaneStepActivity steps = controller.get();
        idle();
        ViewPager pager = (ViewPager) steps.findViewById(R.id.pager);
        StepStrip strip = (StepStrip) steps.findViewById(R.id.pager_strip);
        assertEquals(plane.stepImages.length, pager.getAdapter().getCount());
        assertTrue("the video plays once loaded", steps.youTubePlayer.b());

        View card = page(steps, 0);
        ImageView image = (ImageView) card.findViewById(R.id.step_image);
        TextView info = (TextView) card.findViewById(R.id.step_info);
        // advance returns true so it can sit inside the condition. Each poll moves the clock 20 ms
        // until the step image has loaded.
        waitFor(() -> advance(20) && image.getDrawable() != null);
        // The trailing space keeps the resource name from matching a longer name that starts with
        // it.
        assertTrue(shadowOf(((BitmapDrawable) image.getDrawable()).getBitmap()).getDescription()
                .contains(main.getResources().getResourceName(plane.stepImages[0]) + " "));
        assertEquals(Html.fromHtml(main.getString(plane.stepTexts[0])).toString(), info.getText().toString());
        // The text starts hidden. A click fades it in and dims the image to 0.1 within a second,
        // and a second click reverses both.
        assertEquals(0f, info.getAlpha(), 0.001f);
        card.performClick();
        advance(1000);
        assertEquals(1f, info.getAlpha(), 0.001f);
        assertEquals(0.1f, image.getAlpha(), 0.001f);
        card.performClick();
        advance(1000);
        assertEquals(0f, info.getAlpha(), 0.001f);
        assertEquals(1f, image.getAlpha(), 0.001f);

        List<Integer> seeks = new ArrayList<>();
        // Every millis value passed to a is recorded in seeks.
        steps.youTubePlayer.setPlaybackEventListener(new AirplaneVideoListener(steps) {
            @Override
            public void a(int millis) {
                seeks.add(millis);
            }
        });
        assertEquals(0, highlighted(strip));
        // Twice the width maps past the last step, and the expected seek list treats that last
        // step as index 9.
        tap(strip, strip.getWidth() * 2);
        assertEquals("a tap past the end clamps to the last step", plane.stepImages.length - 1, pager.getCurrentItem());
        // 0.35 of the width with 10 steps truncates to step 3.
        tap(strip, strip.getWidth() * 0.35f);
        assertEquals(3, pager.getCurrentItem());
        assertEquals(3, highlighted(strip));
        // Each tap seeks to its step's start in milliseconds, the clamped tap first.
        assertEquals(List.of(plane.durations[9] * 1000, plane.durations[3] * 1000), seeks);

        // The video, now at 38 s (step 3), reaches step 4 at 53 s and step 5 at 57 s.
        advance(14_900);
        assertEquals(3, pager.getCurrentItem());
        // One more second takes the clock to 53.9 s, past step 4's start but short of step 5's.
        advance(1000);
        assertEquals(4, pager.getCurrentItem());
        assertEquals(4, highlighted(strip));
        assertEquals("a page turned by the video does not seek it", 2, seeks.size());
        // A page change made by the user seeks again, this time to step 1's start.
        pager.setCurrentItem(1);
        assertEquals(plane.durations[1] * 1000, (int) seeks.get(2));

        // Pausing the controller runs onPause, which pauses the video, so the clock advance turns
        // no page.
        controller.pause();
        advance(20_000);
        assertEquals("no page turns once the video is paused", 1, pager.getCurrentItem());
    }

    /** A swapped card and the page survive recreation, and the reloaded video resumes at that step. */
    @Test
    public void swappedCardSurvivesRecreation() {
        ActivityController<AirplaneStepActivity> controller = steps(101);
        ((ViewPager) controller.get().findViewById(R.id.pager)).setCurrentItem(2, false);
        idle();
        page(controller.get(), 2).performClick();
        advance(1000);
        AirplaneStepActivity steps = controller.recreate().get();
        idle();
        View card = page(steps, 2);
        assertEquals(1f, card.findViewById(R.id.step_info).getAlpha(), 0.001f);
        assertEquals(0.1f, card.findViewById(R.id.step_image).getAlpha(), 0.001f);
        assertEquals(2, steps.viewPager.getCurrentItem());
        // The reloaded video is expected within 100 ms of step 2's start.
        assertEquals(steps.airplane.durations[2] * 1000, steps.youTubePlayer.getCurrentTimeMillis(), 100);
    }

    /** A vote goes to the ratings server, is stored and checked in the menu; a failed one snackbars red. */
    @Test
    public void voteIsSentStoredAndShown() throws Exception {
        AirplaneStepActivity steps = steps(101).get();
        View loading = steps.findViewById(R.id.loading);
        // The loading view shows while the request is out and hides once it is answered.
        shadowOf(steps).clickMenuItem(R.id.action_like);
        assertEquals(View.VISIBLE, loading.getVisibility());
        waitFor(() -> loading.getVisibility() == View.GONE);
        assertEquals(Boolean.TRUE, PlaneCatalog.getVote(steps, 101));
        assertTrue(item(steps, R.id.action_like).isChecked());
        assertFalse(item(steps, R.id.action_dislike).isChecked());
        // The server counts one vote for plane 101, and a like gives a rating of 5.0.
        assertTrue(serverRatings().contains("{\"ID_OBJECT\":\"101\",\"NUMBER\":\"1\",\"RATING\":\"5.0\"}"));

        shadowOf(steps).clickMenuItem(R.id.action_dislike);
        waitFor(() -> loading.getVisibility() == View.GONE);
        assertEquals(Boolean.FALSE, PlaneCatalog.getVote(steps, 101));
        assertFalse(item(steps, R.id.action_like).isChecked());
        assertTrue(item(steps, R.id.action_dislike).isChecked());
        // After the dislike the count stays 1 and the rating is 0.0, so the user's second vote
        // replaces the first.
        assertTrue(serverRatings().contains("{\"ID_OBJECT\":\"101\",\"NUMBER\":\"1\",\"RATING\":\"0.0\"}"));
        assertTrue("a new screen shows the stored vote", item(steps(101).get(), R.id.action_dislike).isChecked());

        // With the server stopped, the vote fails: a red snackbar appears, the loading view is
        // hidden, and the stored dislike is kept.
        ratings.stop();
        shadowOf(steps).clickMenuItem(R.id.action_like);
        waitFor(() -> snackbar(steps) != null);
        assertEquals(0xFFFF4444, snackbarColor(steps));
        assertEquals(View.GONE, loading.getVisibility());
        assertEquals(Boolean.FALSE, PlaneCatalog.getVote(steps, 101));
        assertTrue(item(steps, R.id.action_dislike).isChecked());
    }

    /** Leaving shows the interstitial, whose closing finishes; without ads it finishes at once. */
    @Test
    public void leavingShowsTheInterstitialWhenAdsAreOn() {
        AirplaneStepActivity steps = steps(101).get();
        steps.onBackPressed();
        // One log line under the InterstitialAd tag shows the ad was shown. The screen is
        // finishing only after the looper idles.
        assertEquals(1, ShadowLog.getLogsForTag("InterstitialAd").size());
        assertFalse(steps.isFinishing());
        idle();
        assertTrue(steps.isFinishing());

        // With debugEnabled set, the new screen finishes as soon as the home item is pressed.
        App.debugEnabled = true;
        AirplaneStepActivity plain = steps(101).get();
        shadowOf(plain).clickMenuItem(android.R.id.home);
        assertTrue(plain.isFinishing());
    }

    /**
     * Opens the steps screen for a plane id and lets the queued main-thread work run.
     */
    private static ActivityController<AirplaneStepActivity> steps(int id) {
        Intent intent = new Intent().putExtra("KEY_AIRPLANE_ID", id);
        ActivityController<AirplaneStepActivity> controller =
                Robolectric.buildActivity(AirplaneStepActivity.class, intent).setup();
        idle();
        return controller;
    }

    private static boolean advance(long millis) {
        // Moves the main looper's clock forward and runs whatever falls due. The true result lets
        // it join conditions.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        return true;
    }

    private static View page(AirplaneStepActivity activity, int step) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            // Each page is a fragment with its step under arg_step. Asking for a step the pager
            // has not created throws.
            if (f.getArguments().getInt("arg_step") == step) {
                return f.getView();
            }
        }
        throw new AssertionError("no page " + step);
    }

    private static void tap(View view, float x) {
        // Only ACTION_UP is sent, since it is the one action the strip handles; the touch is at y
        // = 1.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, 1, 0));
        idle();
    }

    /** The step the strip draws in the primary colour. */
    private static int highlighted(StepStrip strip) {
        int primary = strip.getResources().getColor(R.color.colorPrimary);
        // found[1] counts the circles drawn, and found[0] keeps the index of the one in the
        // primary colour, or -1 if none. This relies on onDraw drawing the steps in order.
        int[] found = {-1, 0};
        strip.draw(new Canvas() {
            @Override
            public void drawCircle(float cx, float cy, float radius, Paint paint) {
                if (paint.getColor() == primary) {
                    found[0] = found[1];
                }
                found[1]++;
            }
        });
        return found[0];
    }

    private static MenuItem item(AirplaneStepActivity activity, int id) {
        // Idling first lets a pending menu rebuild finish before the item is read from the
        // toolbar's menu.
        idle();
        return ((Toolbar) activity.findViewById(android.support.v7.appcompat.R.id.action_bar)).getMenu().findItem(id);
    }

    /** The ratings server's answer to getRatings, through the same proxy as the app. */
    private static String serverRatings() throws IOException {
        URL url = new URL("http://www.paper-planes.example/android/apiAndroid.php?app=avions&method=getRatings");
        try (Scanner in = new Scanner(url.openStream(), "UTF-8")) {
            // The \A delimiter reads the whole answer as one token. The request goes through the
            // proxy that AppTest sets.
            return in.useDelimiter("\\A").next();
        }
    }
}
