/*
 * Shows one step image of a fold. newInstance puts the fold's index and the step index into the
 * arguments. onCreate turns them back into a Fold taken from FoldCatalog.folds and a step index.
 * onCreateView then loads that step's image with Picasso, fitted and centered inside the view.
 */
package simon.application.AvionsPapier;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import simon.application.AvionsPapier.content.Fold;
import simon.application.AvionsPapier.content.FoldCatalog;

/**
 * Fragment for the folds' steps, not airplanes.
 */
public class FoldStepFragment extends Fragment {

    private Fold foldModel;
    private int stepIndex;

    /**
     * An empty public constructor lets the framework recreate the fragment, which then rebuilds
     * its state from the arguments.
     */
    public FoldStepFragment() {
    }

    /**
     * Only two ints go into the arguments, so a recreated fragment looks the fold up again in the
     * catalog instead of carrying it.
     */
    public static FoldStepFragment newInstance(int foldIndex, int stepIndex) {
        FoldStepFragment fragment = new FoldStepFragment();
        Bundle args = new Bundle();
        args.putInt("arg_index", foldIndex);
        args.putInt("arg_step", stepIndex);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_fold_step, container, false);
        ImageView stepImage = (ImageView) rootView.findViewById(R.id.step_image);
        // foldModel and stepIndex must already be set by onCreate(); the image index must be within
        // stepImages.
        Picasso.with(getActivity()).load(foldModel.stepImages[stepIndex]).fit().centerInside().into(stepImage);

        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The index must be a valid position in FoldCatalog.folds, as produced by FoldPagerAdapter
        // through indexOf.
        foldModel = (Fold) FoldCatalog.folds.get(getArguments().getInt("arg_index"));
        stepIndex = getArguments().getInt("arg_step");
    }
}
