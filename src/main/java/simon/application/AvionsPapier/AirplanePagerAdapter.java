package simon.application.AvionsPapier;

import android.support.v4.app.Fragment;
import android.support.v4.app.ab;

/**
 * Adapter for the viewPager.
 */
public class AirplanePagerAdapter extends ab {

    /**
     * The hosting activity.
     */
    final AirplaneStepActivity activity;

    public AirplanePagerAdapter(AirplaneStepActivity a, android.support.v4.app.t fm) {
        super(fm);
        activity = a;
    }

    @Override
    public Fragment a(int position) {
        // Each page gets a new fragment built from the airplane id and the step position.
        return AirplaneStepFragment.newInstance(activity.airplane.id, position);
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
        // There is one page per step image.
        return activity.airplane.stepImages.length;
    }
}
