package simon.application.AvionsPapier;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

/**
 * Adapter for the viewPager.
 */
public class AirplanePagerAdapter extends FragmentStatePagerAdapter {

    /**
     * The hosting activity.
     */
    final AirplaneStepActivity activity;

    public AirplanePagerAdapter(AirplaneStepActivity a, FragmentManager fm) {
        super(fm);
        activity = a;
    }

    @Override
    public Fragment getItem(int position) {
        // Each page gets a new fragment built from the airplane id and the step position.
        return AirplaneStepFragment.newInstance(activity.airplane.id, position);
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
        // There is one page per step image.
        return activity.airplane.stepImages.length;
    }
}
