/*
 * Finishes the hosting AirplaneStepActivity from both overridden callbacks, c() and d(), each time
 * after the base AdListener implementation has run.
 */
package simon.application.AvionsPapier;

class AirplaneAdListener extends com.google.android.gms.ads.AdListener {

        final AirplaneStepActivity activity;

        AirplaneAdListener(AirplaneStepActivity a) {
            activity = a;
        }

        @Override
        public void c() {
            super.c();
            activity.finish();
        }

        @Override
        public void d() {
            super.d();
            activity.finish();
        }
    }
