/*
 * Moves the step pager to a page chosen through ResultCallback, clamping positions past the last
 * page.
 */
package simon.application.AvionsPapier;

import simon.application.AvionsPapier.view.ResultCallback;

class AirplaneStepSelector implements ResultCallback {

        final AirplaneStepActivity activity;

        AirplaneStepSelector(AirplaneStepActivity a) {
            activity = a;
        }

        @Override
        public void onResult(final int position) {
            // With 8 pages, a position of 11 becomes index 7, and setCurrentItem is skipped when
            // that page is already shown.
            final int index = Math.min(activity.pagerAdapter.getCount() - 1, position);
            if (activity.viewPager.getCurrentItem() != index) {
                activity.viewPager.setCurrentItem(index);
            }
        }
    }
