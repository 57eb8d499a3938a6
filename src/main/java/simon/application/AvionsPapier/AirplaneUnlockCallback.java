/*
 * Handles a successful vote request: it stores the like flag as the activity's userRating, saves
 * the vote for the airplane's id through PlaneCatalog.saveVote, then ends the loading state.
 */
package simon.application.AvionsPapier;

import com.android.volley.Response;

import org.json.JSONObject;

import simon.application.AvionsPapier.content.PlaneCatalog;

class AirplaneUnlockCallback implements Response.Listener {

        final AirplaneStepActivity activity;
        final boolean like;

        AirplaneUnlockCallback(AirplaneStepActivity a, boolean like) {
            activity = a;
            this.like = like;
        }

        @Override
        public void onResponse(Object o) {
            // The response object must be a JSONObject for this cast.
            recordVote((JSONObject) o);
        }

        public void recordVote(JSONObject json) {
            activity.userRating = like;
            PlaneCatalog.saveVote(activity.getApplicationContext(), activity.airplane.id, like);
            activity.stopLoading();
        }
    }
