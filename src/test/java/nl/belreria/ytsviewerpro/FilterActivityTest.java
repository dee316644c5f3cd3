package nl.belreria.ytsviewerpro;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import nl.belreria.ytsviewerpro.Import.Filter;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FilterActivityTest {
    private final Gson gson = new Gson();

    private Filter incoming() {
        Filter filter = new Filter();
        filter.Quality = "1080p";
        filter.MinimumRating = 7;
        filter.Genre = "Drama";
        filter.SortBy = 3;
        filter.QueryTerm = "harbor";
        filter.maxResult = 12;
        return filter;
    }

    private FilterActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FilterActivity.class)
                .putExtra("FilterJson", gson.toJson(incoming()));
        return Robolectric.buildActivity(FilterActivity.class, intent).setup().get();
    }

    private String text(FilterActivity activity, int id) {
        return String.valueOf(((TextView) activity.findViewById(id)).getText());
    }

    /** Opens a list with its button and picks the item at position. */
    private void choose(FilterActivity activity, int buttonId, int position) {
        activity.findViewById(buttonId).performClick();
        shadowOf(getMainLooper()).idle();
        RecyclerView items = ((MaterialDialog) ShadowDialog.getLatestDialog()).getRecyclerView();
        items.scrollToPosition(position);
        shadowOf(getMainLooper()).idle();
        items.findViewHolderForAdapterPosition(position).itemView.performClick();
        shadowOf(getMainLooper()).idle();
    }

    private Filter returned(FilterActivity activity) {
        ShadowActivity shadow = shadowOf(activity);
        assertTrue(activity.isFinishing());
        assertEquals(1, shadow.getResultCode());
        return gson.fromJson(shadow.getResultIntent().getStringExtra("FilterJsonReturn"), Filter.class);
    }

    @Test
    public void showsTheIncomingFilter() {
        FilterActivity activity = open();
        assertEquals("harbor", text(activity, R.id.searchQueryText));
        assertEquals("1080p", text(activity, R.id.QualityText));
        assertEquals("7", text(activity, R.id.RatingText));
        assertEquals("Drama", text(activity, R.id.GenreText));
        assertEquals("Rating", text(activity, R.id.SortText));
    }

    @Test
    public void searchReturnsTheChosenValuesAndQuery() {
        FilterActivity activity = open();
        choose(activity, R.id.RatingChanger, 9);
        choose(activity, R.id.GenreChanger, 10);
        assertEquals("9", text(activity, R.id.RatingText));
        assertEquals("Horror", text(activity, R.id.GenreText));
        ((EditText) activity.findViewById(R.id.searchQueryText)).setText("night");
        activity.findViewById(R.id.buttonSearch).performClick();
        // Lets ButterKnife's click debouncing take clicks again.
        shadowOf(getMainLooper()).idle();

        Filter filter = returned(activity);
        assertEquals(9, filter.MinimumRating);
        assertEquals("Horror", filter.Genre);
        assertEquals("night", filter.QueryTerm);
        assertEquals("1080p", filter.Quality);
        assertEquals(-1, filter.maxResult);
    }

    @Test
    public void backAndUpReturnTheFilterAsItCameIn() {
        FilterActivity back = open();
        choose(back, R.id.RatingChanger, 2);
        back.onBackPressed();
        assertEquals(gson.toJson(incoming()), gson.toJson(returned(back)));

        FilterActivity up = open();
        choose(up, R.id.GenreChanger, 1);
        shadowOf(up).clickMenuItem(android.R.id.home);
        assertEquals(gson.toJson(incoming()), gson.toJson(returned(up)));
    }
}
