/*
 * Manual run that starts the app as a launcher would and shows its first screen. It starts the
 * ratings server on a free port, points the JVM's HTTP proxy at it, and finds the launcher
 * activity through the package manager. It then builds that activity and waits until the ratings
 * have loaded. Finally it prints the title and one line per airplane row, renders the decor view
 * into a bitmap under native graphics mode and writes the PNG.
 */
package simon.application.AvionsPapier;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import ratings.RatingsServer;
import simon.application.AvionsPapier.content.PlaneCatalog;

/**
 * Starts the app in its host as its users do: the manifest's Application, then its launcher
 * activity, with the ratings stand-in running on this machine. Prints the first screen and saves
 * it to target/start.png. Not part of the test run: mvn test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        RatingsServer server = RatingsServer.start(0);
        // These JVM-wide proxy settings send plain HTTP requests to the local server, whatever
        // host they name.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.port()));

        Context context = RuntimeEnvironment.getApplication();
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcherClass =
                Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcherClass, launcher).setup().get();
        // Waiting here makes the printed stars show the downloaded ratings rather than the initial
        // ones.
        AppTest.waitFor(() -> PlaneCatalog.ratingsLoaded);

        System.out.println("== " + activity.getTitle());
        ListView list = (ListView) activity.findViewById(android.R.id.list);
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, list);
            System.out.println(text(row, R.id.item_airplane_title) + "  [" + text(row, R.id.item_airplane_difficulty)
                    + " steps]  " + text(row, R.id.item_airplane_rating) + "  " + text(row, R.id.item_airplane_price));
        }

        View screen = activity.getWindow().getDecorView();
        // The bitmap takes the laid-out size of the decor view. Native graphics mode makes the
        // drawing produce real pixels.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        server.stop();
    }


    private static String text(View row, int id) {
        View view = row.findViewById(id);
        // Hidden views print as an empty string, so unlocked planes show no price.
        return view.getVisibility() == View.VISIBLE ? String.valueOf(((TextView) view).getText()) : "";
    }
}
