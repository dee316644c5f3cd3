package nl.belreria.ytsviewerpro;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

import nl.belreria.ytsviewerpro.Models.Movie;
import nl.belreria.ytsviewerpro.Models.Torrent;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MovieDetailsActivityTest {

    private MovieDetailsActivity open(String trailerCode) {
        Movie movie = new Movie();
        movie.title_english = "The Glass Harbor";
        movie.year = 2005;
        movie.rating = 9.1;
        movie.runtime = 128;
        movie.synopsis = "A lighthouse keeper finds letters that were never sent.";
        movie.genres = new String[]{"Drama", "Mystery", "Family", "Romance"};
        movie.yt_trailer_code = trailerCode;
        movie.torrents = new ArrayList<>();
        for (String quality : new String[]{"720p", "1080p"}) {
            Torrent torrent = new Torrent();
            torrent.quality = quality;
            torrent.url = "http://127.0.0.1/torrent/1/" + quality + ".torrent";
            movie.torrents.add(torrent);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MovieDetailsActivity.class)
                .putExtra("MovieJson", new Gson().toJson(movie));
        return Robolectric.buildActivity(MovieDetailsActivity.class, intent).setup().get();
    }

    private String text(MovieDetailsActivity activity, int id) {
        return String.valueOf(((TextView) activity.findViewById(id)).getText());
    }

    @Test
    public void showsTheMovie() {
        MovieDetailsActivity activity = open("tr001");
        assertEquals("THE GLASS HARBOR", text(activity, R.id.textViewTitle));
        assertEquals("2005", text(activity, R.id.textViewYear));
        assertEquals("9.1", text(activity, R.id.textViewRating));
        assertEquals("128 min", text(activity, R.id.textViewRuntime));
        assertEquals("A lighthouse keeper finds letters that were never sent.", text(activity, R.id.textViewSynopsis));
        assertEquals("720p / 1080p", text(activity, R.id.textViewQuality));
        assertEquals("Drama / Mystery / Family", text(activity, R.id.textViewGenre));
    }

    @Test
    public void coverTapOpensTheLargeCover() {
        MovieDetailsActivity activity = open("tr001");
        activity.findViewById(R.id.imageViewCover).performClick();
        // Lets ButterKnife's click debouncing take clicks again.
        shadowOf(getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        View cover = ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(cover instanceof ImageView);
        assertEquals(activity.getWindowManager().getDefaultDisplay().getWidth() - 50, cover.getLayoutParams().width);
    }

    @Test
    public void chosenQualityOpensItsTorrent() {
        MovieDetailsActivity activity = open("tr001");
        shadowOf(activity).clickMenuItem(R.id.action_yts);
        shadowOf(getMainLooper()).idle();
        RecyclerView items = ((MaterialDialog) ShadowDialog.getLatestDialog()).getRecyclerView();
        items.findViewHolderForAdapterPosition(1).itemView.performClick();

        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("http://127.0.0.1/torrent/1/1080p.torrent", opened.getDataString());
    }

    @Test
    public void trailerOpensItsLinkOrReportsThatThereIsNone() {
        MovieDetailsActivity withTrailer = open("tr001");
        shadowOf(withTrailer).clickMenuItem(R.id.action_youtube);
        Intent opened = shadowOf(withTrailer).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://www.youtube.com/watch?v=tr001", opened.getDataString());

        MovieDetailsActivity withoutTrailer = open("");
        shadowOf(withoutTrailer).clickMenuItem(R.id.action_youtube);
        shadowOf(getMainLooper()).idle();
        assertNull(shadowOf(withoutTrailer).getNextStartedActivity());
        TextView snackbar = withoutTrailer.findViewById(android.support.design.R.id.snackbar_text);
        assertEquals("Youtube trailer not available", String.valueOf(snackbar.getText()));
    }
}
