package simon.application.AvionsPapier;

import android.support.v4.app.Fragment;
import android.support.v4.app.ab;

import simon.application.AvionsPapier.content.FoldCatalog;

/**
 * Adapter for the viewPager of the fold steps.
 */
public class FoldPagerAdapter extends ab {

    /**
     * The hosting activity.
     */
    final FoldStepActivity activity;

    public FoldPagerAdapter(FoldStepActivity a, android.support.v4.app.t fm) {
        super(fm);
        activity = a;
    }

    @Override
    public Fragment a(int position) {
        // indexOf returns -1 if the activity's fold is not in FoldCatalog.folds, which
        // FoldStepFragment would then use in its lookup.
        return FoldStepFragment.newInstance(FoldCatalog.folds.indexOf(activity.fold), position);
    }

    /**
     * Small horizontal padding to allow peeking the previous and next steps.
     */
    @Override
    public float b(int position) {
        // Each page takes 90% of the width, so its neighbours show at the edges.
        return super.b(position) * 0.9f;
    }

    @Override
    public int b() {
        return activity.fold.stepImages.length;
    }
}
