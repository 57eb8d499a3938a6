/*
 * Shows one paper airplane's steps in a pager kept in step with its video, and sends like or
 * dislike votes to a ratings server. onCreate finds the plane from the intent id and wires the
 * pager, the step strip and the video listeners. It then loads the video by the plane's code and
 * reads the stored vote and the interstitial. A vote shows a loading view while its request is
 * out, and stopLoading hides that view and rebuilds the menu from userRating.
 */
package simon.application.AvionsPapier;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.android.volley.toolbox.JsonObjectRequest;
import com.google.android.a.a.VideoPlayerView;
import com.google.android.gms.ads.InterstitialAd;

import simon.application.AvionsPapier.content.Airplane;
import simon.application.AvionsPapier.content.PlaneCatalog;
import simon.application.AvionsPapier.utils.AdHelper;
import simon.application.AvionsPapier.view.StepStrip;

/**
 * The steps of one airplane: a pager of step pictures synced with the video, and the vote.
 */
public class AirplaneStepActivity extends AppCompatActivity {

    Airplane airplane;
    ViewPager viewPager;
    AirplanePagerAdapter pagerAdapter;
    StepStrip pagerStrip;
    VideoPlayerView youTubePlayer;
    final Handler handler = new Handler();
    final Runnable pendingRunnable = new AirplaneAutoAdvancer(this);
    /**
     * Set while the video turns the page, so the page change does not seek the video.
     */
    boolean pageChanging;
    /**
     * The user's vote for this airplane, null before any.
     */
    Boolean userRating;
    private View loading;
    private InterstitialAd interstitial;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_airplane_step);
        // Without the KEY_AIRPLANE_ID extra the lookup uses id 0.
        airplane = (Airplane) PlaneCatalog.planesById.get(getIntent().getIntExtra("KEY_AIRPLANE_ID", 0));
        setTitle(airplane.nameRes);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        pagerAdapter = new AirplanePagerAdapter(this, getSupportFragmentManager());
        viewPager = (ViewPager) findViewById(R.id.pager);
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new AirplanePageChangeListener(this));
        pagerStrip = (StepStrip) findViewById(R.id.pager_strip);
        // The strip gets one mark per adapter page, so the adapter has to exist first for its
        // count to be known.
        pagerStrip.setStepCount(pagerAdapter.getCount());
        pagerStrip.setResultCallback(new AirplaneStepSelector(this));
        loading = findViewById(R.id.loading);

        youTubePlayer = (VideoPlayerView) findViewById(R.id.video);
        youTubePlayer.setPlaybackEventListener(new AirplaneVideoListener(this));
        youTubePlayer.setPlayerStateChangeListener(new AirplaneVideoEventListener(this));
        youTubePlayer.load(airplane.code);

        // This is null when no vote is stored, which leaves both menu items unchecked.
        userRating = PlaneCatalog.getVote(this, airplane.id);
        interstitial = AdHelper.createInterstitialAd(this, new AirplaneAdListener(this));
    }

    @Override
    protected void onPause() {
        super.onPause();
        youTubePlayer.pause();
    }

    /**
     * Turns to the last step whose start time the video has reached.
     */
    void syncPageWithVideo() {
        int position = youTubePlayer.getCurrentTimeMillis();
        int step = 0;
        // The loop walks forward while the next step's start, in seconds, is at or before the time
        // in milliseconds. With durations {0, 12, 30}, 31 000 ms gives step 2 and 11 999 ms gives
        // step 0. durations[0] is never read, and the loop stops at the last index.
        while (step + 1 < airplane.durations.length && airplane.durations[step + 1] * 1000 <= position) {
            step++;
        }
        if (step != viewPager.getCurrentItem()) {
            // This is set before the change so that the page listener, called as the pager changes
            // page, can tell that the video caused it.
            pageChanging = true;
            viewPager.setCurrentItem(step);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.airplane_step, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Boolean.TRUE.equals and Boolean.FALSE.equals accept null, so with no vote neither item
        // is checked.
        menu.findItem(R.id.action_like).setChecked(Boolean.TRUE.equals(userRating));
        menu.findItem(R.id.action_dislike).setChecked(Boolean.FALSE.equals(userRating));
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_like:
                vote(true);
                return true;
            case R.id.action_dislike:
                vote(false);
                return true;
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void vote(boolean like) {
        loading.setVisibility(View.VISIBLE);
        // The request carries the plane id, 1 or 0 for the vote, and the user id. This method
        // stores nothing itself: the answer goes to AirplaneUnlockCallback, and an error goes to
        // AirplaneRatingErrorListener.
        String url = "http://www.paper-planes.example/android/apiAndroid.php?app=avions&method=vote&id=" + airplane.id
                + "&like=" + (like ? 1 : 0) + "&user=" + AdHelper.getUserId(this);
        App.getRequestQueue().add(new JsonObjectRequest(url, null,
                new AirplaneUnlockCallback(this, like), new AirplaneRatingErrorListener(this)));
    }

    void stopLoading() {
        loading.setVisibility(View.GONE);
        // Rebuilding the menu makes onPrepareOptionsMenu set the checks again from userRating.
        invalidateOptionsMenu();
    }

    /**
     * Shows the interstitial when it has loaded; its closing finishes the screen.
     */
    @Override
    public void onBackPressed() {
        // A null interstitial, or one not loaded yet, finishes the screen at once.
        if (interstitial != null && interstitial.isLoaded()) {
            interstitial.show();
        } else {
            finish();
        }
    }
}
