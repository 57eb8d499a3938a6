package simon.application.AvionsPapier;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import simon.application.AvionsPapier.content.FoldCatalog;

/**
 * Adapter for the viewPager of the fold steps.
 */
public class FoldPagerAdapter extends FragmentStatePagerAdapter {

    /**
     * The hosting activity.
     */
    final FoldStepActivity activity;

    public FoldPagerAdapter(FoldStepActivity a, FragmentManager fm) {
        super(fm);
        activity = a;
    }

    @Override
    public Fragment getItem(int position) {
        // indexOf returns -1 if the activity's fold is not in FoldCatalog.folds, which
        // FoldStepFragment would then use in its lookup.
        return FoldStepFragment.newInstance(FoldCatalog.folds.indexOf(activity.fold), position);
    }

    /**
     * Small horizontal padding to allow peeking the previous and next steps.
     */
    @Override
    public float getPageWidth(int position) {
        // Each page takes 90% of the width, so its neighbours show at the edges.
        return super.getPageWidth(position) * 0.9f;
    }

    @Override
    public int getCount() {
        return activity.fold.stepImages.length;
    }
}
