/*
 * While the player exists and its b() returns true, syncs the step page to the video and posts the
 * activity's pendingRunnable again after 500 ms.
 */
package simon.application.AvionsPapier;

class AirplaneAutoAdvancer implements Runnable {

        final AirplaneStepActivity activity;

        AirplaneAutoAdvancer(AirplaneStepActivity a) {
            activity = a;
        }

        @Override
        public void run() {
            if (activity.youTubePlayer != null && activity.youTubePlayer.b()) {
                activity.syncPageWithVideo();
                activity.handler.postDelayed(activity.pendingRunnable, 500);
            }
        }
    }
