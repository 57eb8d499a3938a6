package simon.application.AvionsPapier;

import android.view.View;

/**
 * Click listener set on the step card. Toggles the step text with the step picture.
 */
class StepCardClickListener implements View.OnClickListener {

    final AirplaneStepFragment fragment;

    StepCardClickListener(AirplaneStepFragment f) {
        super();
        fragment = f;
    }

    @Override
    public void onClick(View v) {
        fragment.toggleFade();
    }
}
