/*
 * Lets the user edit a search filter that arrives as JSON in the FilterJson extra and returns it
 * as JSON in FilterJsonReturn. onCreate parses the extra twice, edits one copy in place and keeps
 * the other untouched, then fills the labels from the filter. Each changer opens a list dialog,
 * and the user's choice updates both the filter and its label. search adds the typed query and
 * returns the edited filter, while back and the home button return the untouched copy, so leaving
 * without searching discards the edits.
 */
package nl.belreria.ytsviewerpro;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import nl.belreria.ytsviewerpro.Import.Filter;

public class FilterActivity extends AppCompatActivity {
    /**
     * Passed to setResult as the result code on both exits, so the caller gets 1 whether the user
     * searched or backed out.
     */
    private final int FILTER_ACTIVITY_REQUEST = 1;
    @BindView(R.id.searchQueryText) EditText searchQuery;

    @BindView(R.id.QualityText) TextView qualityText;
    @BindView(R.id.RatingText) TextView ratingText;
    @BindView(R.id.GenreText) TextView genreText;
    @BindView(R.id.SortText) TextView sortText;

    private Filter filter;
    private Filter _backupFilter;
    private Intent intent;
    private Gson gson = new Gson();

    /**
     * Each changer passes a dialog title and a string array. The array supplies the choices and
     * also selects, inside the callback, which filter field the choice sets.
     */
    @OnClick(R.id.QualityChanger) void quality(){ createListSelection("Quality", R.array.spinner_quality); }
    @OnClick(R.id.RatingChanger) void rating(){ createListSelection("Rating", R.array.spinner_rating); }
    @OnClick(R.id.GenreChanger) void genre(){ createListSelection("Genre", R.array.spinner_genre); }
    @OnClick(R.id.SortChanger) void sort(){ createListSelection("Sort By", R.array.spinner_sort); }

    @OnClick(R.id.buttonSearch) void search(){
        filter.maxResult = -1;
        // Turns the editable text into a plain String so that Gson writes it as text.
        filter.QueryTerm = String.valueOf(searchQuery.getText());

        Intent intent = new Intent();
        intent.putExtra("FilterJsonReturn", gson.toJson(filter));
        setResult(FILTER_ACTIVITY_REQUEST, intent);
        finish();
    }

    public void createListSelection(String title, final int resourceId){
        new MaterialDialog.Builder(this)
                .title(title)
                .items(resourceId)
                .itemsCallback(new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                        // Rating and sort store the position of the choice, while quality and
                        // genre store its text. Choosing the third sort entry therefore sets
                        // SortBy to 2, and LoadFilterValues later reads that position back from
                        // the same array.
                        switch (resourceId){
                            case R.array.spinner_rating:
                                filter.MinimumRating = which;
                                ratingText.setText(String.valueOf(text));
                                break;
                            case R.array.spinner_quality:
                                filter.Quality = String.valueOf(text);
                                qualityText.setText(String.valueOf(text));
                                break;
                            case R.array.spinner_genre:
                                filter.Genre = String.valueOf(text);
                                genreText.setText(String.valueOf(text));
                                break;
                            case R.array.spinner_sort:
                                filter.SortBy = which;
                                sortText.setText(String.valueOf(text));
                                break;
                        }
                    }
                })
                .negativeText("Cancel")
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.closeOptionsMenu();
                    }
                })
                .show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filter);
        ButterKnife.bind(this);

        intent = getIntent();

        // Precondition: the launching intent carries the FilterJson extra. LoadFilterValues reads
        // from the parsed result straight away.
        filter = gson.fromJson(intent.getStringExtra("FilterJson"), Filter.class);
        // Separate copy so edits to filter don't change what is returned on back
        _backupFilter = gson.fromJson(intent.getStringExtra("FilterJson"), Filter.class);
        LoadFilterValues();
    }

    /**
     * Run after binding, because it writes into the bound views.
     */
    private void LoadFilterValues(){
        searchQuery.setText(filter.QueryTerm);

        qualityText.setText(filter.Quality);
        genreText.setText(filter.Genre);

        // MinimumRating and SortBy hold positions in their arrays. A MinimumRating of 0 shows the
        // first entry of spinner_rating.
        ratingText.setText(getValueFromResource(R.array.spinner_rating, filter.MinimumRating));
        sortText.setText(getValueFromResource(R.array.spinner_sort, filter.SortBy));
    }

    /**
     * index must lie between 0 and the array length minus 1; otherwise items.get throws
     * IndexOutOfBoundsException.
     */
    private String getValueFromResource(int resourceId, int index){
        String[] res = getResources().getStringArray(resourceId);

        List<String> items = new ArrayList<>(Arrays.asList(res));
        return items.get(index);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            case android.R.id.home:
                // Sends the toolbar's up arrow through the same path as back, so it also returns
                // the untouched copy.
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        // Returns the copy parsed in onCreate, which the dialogs never changed, so the caller's
        // filter stays as it was when the screen opened.
        intent.putExtra("FilterJsonReturn", gson.toJson(_backupFilter));
        setResult(FILTER_ACTIVITY_REQUEST, intent);
        finish();
    }

}
