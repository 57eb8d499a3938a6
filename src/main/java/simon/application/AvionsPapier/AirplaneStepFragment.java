package simon.application.AvionsPapier;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import simon.application.AvionsPapier.content.Airplane;
import simon.application.AvionsPapier.content.PlaneCatalog;

/**
 * One step of the instructions to make a paper airplane.
 */
public class AirplaneStepFragment extends Fragment {

    private Airplane airplane;
    private int stepIndex;
    private View rootView;

    private ImageView stepImage;
    private TextView stepInfo;
    /**
     * Whether the step text is visible or the step image is.
     */
    private boolean swapped;

    /**
     * Swaps the step text and step image visibility, animating both.
     */
    final void toggleFade() {
        // swapped true means the text is fully opaque and the image is dimmed to 10%.
        swapped = !swapped;
        // Cancelling first lets a quick second tap reverse a running animation instead of queueing
        // a second one.
        stepInfo.animate().cancel();
        stepImage.animate().cancel();
        stepInfo.animate()
                .alpha(swapped ? 1 : 0)
                .setInterpolator(new AccelerateDecelerateInterpolator())
                .start();
        stepImage.animate()
                .alpha(swapped ? 0.1f : 1)
                .setInterpolator(new AccelerateDecelerateInterpolator())
                .start();
    }

    public AirplaneStepFragment() {
    }

    /**
     * Stores only ids in the arguments; the airplane is looked up again in onCreate(), so the same
     * fragment can be recreated from the arguments.
     */
    public static AirplaneStepFragment newInstance(int id, int step) {
        AirplaneStepFragment fragment = new AirplaneStepFragment();
        Bundle args = new Bundle();
        args.putInt("arg_id", id);
        args.putInt("arg_step", step);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_airplane_step, container, false);
        stepImage = (ImageView) rootView.findViewById(R.id.step_image);
        stepInfo = (TextView) rootView.findViewById(R.id.step_info);
        // Steps with empty text get no click listener, so their image cannot be swapped away.
        String info = getString(airplane.stepTexts[stepIndex]);
        if (!TextUtils.isEmpty(info)) {
            stepInfo.setText(Html.fromHtml(info));
            rootView.findViewById(R.id.step_card).setOnClickListener(new StepCardClickListener(this));
        }
        // Picasso loads the image asynchronously and scales it to fit inside the view.
        Picasso.with(getActivity()).load(airplane.stepImages[stepIndex]).fit().centerInside().into(stepImage);

        /*
         * Restore the swapped state.
         */
        if (swapped) {
            // Sets the end values directly, without animation, when the view is recreated in the
            // swapped state.
            stepInfo.setAlpha(1);
            stepImage.setAlpha(0.1f);
        }
        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires the id to be present in PlaneCatalog.planesById; otherwise airplane is null and
        // onCreateView() fails.
        airplane = (Airplane) PlaneCatalog.planesById.get(getArguments().getInt("arg_id"));
        stepIndex = getArguments().getInt("arg_step");
        // A missing saved state starts unswapped, with the image shown.
        swapped = savedInstanceState != null && savedInstanceState.getBoolean("swapped");
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("swapped", swapped);
    }
}
