package nl.belreria.ytsviewerpro;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.time.Duration;

import movieapi.MovieListServer;

import static org.robolectric.Shadows.shadowOf;
import static android.os.Looper.getMainLooper;

/**
 * The app's start (see README): runs the app in Robolectric against the list API stand-in, the way
 * the launcher starts it, prints the rows of the first page and writes target/screenshot.png. Its
 * name keeps it out of the plain test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        MovieListServer api = new MovieListServer();
        System.setProperty("ytsviewerpro.api", api.url());
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity activity = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();

        ListView list = activity.findViewById(R.id.listViewMovies);
        for (int i = 0; i < 100 && list.getAdapter().getCount() == 0; i++) {
            Thread.sleep(50);
            shadowOf(getMainLooper()).idle();
        }
        // Time for the covers to load
        for (int i = 0; i < 40; i++) {
            Thread.sleep(50);
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50));
        }

        View screen = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        // The first draw starts the covers' cross-fade, the second shows where it ends.
        screen.draw(new Canvas(bitmap));
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screenshot.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            System.out.println(text(row, R.id.textTitle) + " | " + text(row, R.id.textGenres) + " | "
                    + text(row, R.id.textRating) + " | " + text(row, R.id.textRuntime));
        }
        api.stop();
    }

    private static String text(View row, int id) {
        return String.valueOf(((TextView) row.findViewById(id)).getText());
    }
}
