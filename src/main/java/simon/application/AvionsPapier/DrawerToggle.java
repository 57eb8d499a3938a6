/*
 * Drawer toggle for NavigationDrawerFragment that records the first drawer opening in the fragment
 * and in HashPrefs, and rebuilds the options menu on every open and close.
 */
package simon.application.AvionsPapier;

import android.app.Activity;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.view.View;

import simon.application.AvionsPapier.utils.HashPrefs;

class DrawerToggle extends ActionBarDrawerToggle {

        final NavigationDrawerFragment fragment;

        DrawerToggle(NavigationDrawerFragment nd, Activity activity, DrawerLayout drawerLayout, int openDrawerContentDescRes, int closeDrawerContentDescRes) {
            super(activity, drawerLayout, openDrawerContentDescRes, closeDrawerContentDescRes);
            fragment = nd;
        }

        @Override
        public void onDrawerOpened(View drawerView) {
            super.onDrawerOpened(drawerView);
            // isAdded guards getActivity(), which is null once the fragment has left its activity.
            if (fragment.isAdded()) {
                // Only the first opening writes "drawer" as "true";
                // NavigationDrawerFragment.onCreate reads it back, so later launches stop opening
                // the drawer automatically.
                if (!fragment.drawerLearned) {
                    fragment.drawerLearned = true;
                    HashPrefs.storeVerified("drawer", String.valueOf(true), fragment.getActivity().getApplicationContext());
                }
                // Calls onPrepareOptionsMenu()
                fragment.getActivity().invalidateOptionsMenu();
            }
        }

        @Override
        public void onDrawerClosed(View drawerView) {
            super.onDrawerClosed(drawerView);
            if (fragment.isAdded()) {
                // Calls onPrepareOptionsMenu()
                fragment.getActivity().invalidateOptionsMenu();
            }
        }
    }
