/*
 * Starts and stops the activity's pendingRunnable from the callbacks in interface f: a() schedules
 * it, b() and c() cancel it, and the other two are empty.
 */
package simon.application.AvionsPapier;

class AirplaneVideoListener implements com.google.android.a.a.f {

        final AirplaneStepActivity activity;

        AirplaneVideoListener(AirplaneStepActivity a) {
            activity = a;
        }

        @Override
        public void a() {
            // Removing before posting leaves exactly one queued copy, even when a() fires
            // repeatedly.
            activity.handler.removeCallbacks(activity.pendingRunnable);
            activity.handler.postDelayed(activity.pendingRunnable, 500);
        }

        @Override
        public void a(int i) {
        }

        @Override
        public void a(boolean b) {

        }

        @Override
        public void b() {
            activity.handler.removeCallbacks(activity.pendingRunnable);
        }

        @Override
        public void c() {
            activity.handler.removeCallbacks(activity.pendingRunnable);
        }
    }
