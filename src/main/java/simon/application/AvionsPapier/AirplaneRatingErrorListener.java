/*
 * Reports a failed rating request by showing a long snackbar with the rating error string in red
 * over the activity's content view, then ends the loading state through stopLoading().
 */
package simon.application.AvionsPapier;

import android.support.design.widget.Snackbar;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import simon.application.AvionsPapier.utils.SpannableBuilder;

class AirplaneRatingErrorListener implements Response.ErrorListener {

        final AirplaneStepActivity activity;

        AirplaneRatingErrorListener(AirplaneStepActivity a) {
            activity = a;
        }

        @Override
        public void onErrorResponse(VolleyError volleyError) {
            // android.R.id.content is the content root under the decor view, and it anchors the
            // snackbar.
            View rootView = activity.getWindow().getDecorView().findViewById(android.R.id.content);
            Snackbar.make(rootView, new SpannableBuilder()
                    .startSpan(new ForegroundColorSpan(0xFFFF4444))
                    .append(activity.getString(R.string.snack_rating_error))
                    .endSpan()
                    .build(), Snackbar.LENGTH_LONG).show();
            activity.stopLoading();
        }
    }
