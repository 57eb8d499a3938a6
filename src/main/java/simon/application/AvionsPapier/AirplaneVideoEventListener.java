/*
 * Reacts to two of the events in interface g, and the other four overrides do nothing.
 */
package simon.application.AvionsPapier;

import com.google.android.a.a.d;

class AirplaneVideoEventListener implements com.google.android.a.a.g {

        final AirplaneStepActivity activity;

        AirplaneVideoEventListener(AirplaneStepActivity a) {
            activity = a;
        }

        @Override
        public void a() {

        }

        @Override
        public void a(d d) {
        }

        @Override
        public void a(String s) {
            // The player is given the current page's duration times 1000 before its a() is called,
            // so the page at index 3 with a duration of 20 passes 20000.
            if (activity.youTubePlayer != null) {
                activity.youTubePlayer.a(activity.airplane.durations[activity.viewPager.getCurrentItem()] * 1000);
                activity.youTubePlayer.a();
            }
        }

        @Override
        public void b() {

        }

        @Override
        public void c() {

        }

        @Override
        public void d() {
            // Removes any queued pendingRunnable so no page sync runs after this event.
            activity.handler.removeCallbacks(activity.pendingRunnable);
        }
    }
