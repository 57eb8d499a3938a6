/*
 * Mirrors each selected page onto the pager strip and the video player, then invalidates the
 * options menu so it is rebuilt for the new page.
 */
package simon.application.AvionsPapier;

import android.support.v4.view.ViewPager;

class AirplanePageChangeListener extends ViewPager.SimpleOnPageChangeListener {

        final AirplaneStepActivity activity;

        AirplanePageChangeListener(AirplaneStepActivity a) {
            activity = a;
        }

        @Override
        public void onPageSelected(int position) {
            activity.pagerStrip.setCurrentPage(position);
            // A set pageChanging flag lets one selection pass without seeking the player, and the
            // flag is cleared here.
            if (activity.pageChanging) {
                activity.pageChanging = false;
            } else if (activity.youTubePlayer != null) {
                // Durations are scaled by 1000, so a page duration of 12 passes 12000.
                activity.youTubePlayer.a(activity.airplane.durations[position] * 1000);
            }
            activity.invalidateOptionsMenu();
        }
    }
