package simon.application.AvionsPapier;

import android.support.design.widget.Snackbar;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import com.a.b.ac;
import com.a.b.w;

import simon.application.AvionsPapier.util.SpannableBuilder;

class AirplaneRatingErrorListener implements w {

        final AirplaneStepActivity activity;

        AirplaneRatingErrorListener(AirplaneStepActivity a) {
            activity = a;
        }

        /**
         * On any request error, shows a red error snackbar and ends the loading state, so the
         * loading indicator does not stay up.
         */
        @Override
        public void a(ac volleyError) {
            // The snackbar attaches to the activity's content view.
            View rootView = activity.getWindow().getDecorView().findViewById(android.R.id.content);
            Snackbar.a(rootView, new SpannableBuilder()
                    .startSpan(new ForegroundColorSpan(0xFFFF4444))
                    .append(activity.getString(R.string.snack_rating_error))
                    .endSpan()
                    .build(), Snackbar.LENGTH_LONG).a();
            activity.stopLoading();
        }
    }
