package simon.application.AvionsPapier;

import com.android.volley.Response;

import org.json.JSONObject;

import simon.application.AvionsPapier.content.PlaneCatalog;

class AirplaneUnlockCallback implements Response.Listener {

        final AirplaneStepActivity activity;
        final boolean unlocked;

        AirplaneUnlockCallback(AirplaneStepActivity a, boolean b) {
            activity = a;
            unlocked = b;
        }

        @Override
        public void onResponse(Object o) {
            // The response body is cast to JSONObject but not read; only the stored flag matters.
            unlockAfterRating((JSONObject) o);
        }

        public void unlockAfterRating(JSONObject json) {
            // Updates the in-memory rating and the stored vote for this airplane before ending the
            // loading state.
            activity.userRating = unlocked;
            PlaneCatalog.saveVote(activity.getApplicationContext(), activity.airplane.id, unlocked);
            activity.stopLoading();
        }
    }
