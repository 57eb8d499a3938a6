/*
 * Calls syncState on the fragment's drawer toggle; setUp posts it so it runs after the drawer
 * layout's queued work.
 */
package simon.application.AvionsPapier;

class DrawerOpenRunnable implements Runnable {
    final NavigationDrawerFragment fragment;
    DrawerOpenRunnable(NavigationDrawerFragment nd) {
        fragment = nd;
    }

    @Override
    public void run() {
        fragment.drawerToggle.syncState();
    }
}
