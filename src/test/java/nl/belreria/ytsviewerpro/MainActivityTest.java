package nl.belreria.ytsviewerpro;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import movieapi.MovieListServer;
import nl.belreria.ytsviewerpro.Import.Filter;
import nl.belreria.ytsviewerpro.Models.Movie;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start screen as the launcher starts it, against the list API stand-in. Its first page holds
 * the 50 latest of the stand-in's 55 movies.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private final Gson gson = new Gson();
    private final Context context = RuntimeEnvironment.getApplication();
    private MovieListServer api;

    @Before
    public void startApi() throws IOException {
        api = new MovieListServer();
        System.setProperty("ytsviewerpro.api", api.url());
    }

    @After
    public void stopApi() {
        api.stop();
        System.clearProperty("ytsviewerpro.api");
    }

    private MainActivity launch() {
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        return Robolectric.buildActivity(MainActivity.class, launch).setup().get();
    }

    private void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    private ListView list(MainActivity activity) {
        return activity.findViewById(R.id.listViewMovies);
    }

    private String rowText(MainActivity activity, int position, int id) {
        View row = list(activity).getAdapter().getView(position, null, list(activity));
        return String.valueOf(((TextView) row.findViewById(id)).getText());
    }

    private String snackbar(MainActivity activity) {
        TextView text = activity.findViewById(android.support.design.R.id.snackbar_text);
        return text == null ? null : String.valueOf(text.getText());
    }

    /** Opens the filter screen from the menu, lets edit change the filter, then searches or goes back. */
    private void filterRoundTrip(MainActivity activity, String query, boolean search) {
        shadowOf(activity).clickMenuItem(R.id.action_filter);
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(1, request.requestCode);
        FilterActivity filterActivity = Robolectric.buildActivity(FilterActivity.class, request.intent).setup().get();
        ((TextView) filterActivity.findViewById(R.id.searchQueryText)).setText(query);
        if (search)
            filterActivity.findViewById(R.id.buttonSearch).performClick();
        else
            filterActivity.onBackPressed();
        // Lets ButterKnife's click debouncing take clicks again.
        shadowOf(getMainLooper()).idle();
        shadowOf(activity).receiveResult(request.intent, shadowOf(filterActivity).getResultCode(),
                shadowOf(filterActivity).getResultIntent());
    }

    @Test
    public void startsOnTheFirstPageOfTheDefaultFilter() throws Exception {
        MainActivity activity = launch();
        waitFor(() -> list(activity).getAdapter().getCount() == 50);
        assertEquals("Summer of Kites", rowText(activity, 0, R.id.textTitle));
        assertEquals("Family / Drama", rowText(activity, 0, R.id.textGenres));
        assertEquals("3.9", rowText(activity, 0, R.id.textRating));
        assertEquals("95 min", rowText(activity, 0, R.id.textRuntime));
    }

    @Test
    public void tappedRowOpensItsMovie() throws Exception {
        MainActivity activity = launch();
        waitFor(() -> list(activity).getChildCount() > 1);
        list(activity).getChildAt(1).performClick();

        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals(MovieDetailsActivity.class.getName(), details.getComponent().getClassName());
        Movie movie = gson.fromJson(details.getStringExtra("MovieJson"), Movie.class);
        assertEquals("The Orchard Thief", movie.title_english);
        assertEquals(2, movie.torrents.size());
    }

    @Test
    public void endOfTheListLoadsTheNextPageUntilAllAreShown() throws Exception {
        MainActivity activity = launch();
        ListView list = list(activity);
        waitFor(() -> list.getAdapter().getCount() == 50);
        list.setSelection(49);
        waitFor(() -> list.getAdapter().getCount() == 55);
        assertEquals("Summer of Kites", rowText(activity, 0, R.id.textTitle));
        assertEquals("The Glass Harbor", rowText(activity, 54, R.id.textTitle));

        // All 55 are shown: the end of the list asks for no further page.
        list.setSelection(54);
        for (int i = 0; i < 20; i++) {
            Thread.sleep(10);
            shadowOf(getMainLooper()).idle();
        }
        assertEquals(55, list.getAdapter().getCount());
        assertNull(snackbar(activity));
    }

    @Test
    public void changedFilterReplacesTheRowsAndUnchangedLoadsNothing() throws Exception {
        MainActivity activity = launch();
        waitFor(() -> list(activity).getAdapter().getCount() == 50);

        filterRoundTrip(activity, "Star", true);
        waitFor(() -> list(activity).getAdapter().getCount() == 2);
        assertEquals("Starboard Home", rowText(activity, 0, R.id.textTitle));
        assertEquals("Starfall Academy", rowText(activity, 1, R.id.textTitle));

        // Offline, a reload would report at once; back returns the filter unchanged.
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        filterRoundTrip(activity, "edited, then discarded", false);
        shadowOf(getMainLooper()).idle();
        assertNull(snackbar(activity));
        assertEquals(2, list(activity).getAdapter().getCount());
    }

    @Test
    public void reportsEachErrorType() throws Exception {
        MainActivity noResults = launch();
        waitFor(() -> list(noResults).getAdapter().getCount() == 50);
        filterRoundTrip(noResults, "no such movie", true);
        waitFor(() -> "No movies found".equals(snackbar(noResults)));

        System.setProperty("ytsviewerpro.api", api.url() + "/cover/1.png");
        MainActivity badReply = launch();
        waitFor(() -> "Movies could not be loaded".equals(snackbar(badReply)));

        api.stop();
        System.setProperty("ytsviewerpro.api", api.url());
        MainActivity noServer = launch();
        waitFor(() -> "Movies could not be loaded".equals(snackbar(noServer)));

        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        MainActivity offline = launch();
        waitFor(() -> "No internet connection".equals(snackbar(offline)));
    }
}
