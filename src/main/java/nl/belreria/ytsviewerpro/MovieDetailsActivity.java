/*
 * Shows the details of one movie passed in as JSON and lets the user enlarge its cover, open its
 * trailer or open one of its torrent links. onCreate binds the views, parses the intent's
 * "MovieJson" extra into currentMovie and fills the views through loadValues. loadValues also
 * builds torrentString. The cover click handler, the menu handlers and the quality dialog all read
 * currentMovie, and the dialog also reads torrentString, so onCreate must have set both before any
 * of them run.
 */
package nl.belreria.ytsviewerpro;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

import nl.belreria.ytsviewerpro.Models.Movie;
import nl.belreria.ytsviewerpro.Models.Torrent;

public class MovieDetailsActivity extends AppCompatActivity {

    /**
     * Quality labels of the movie's torrents, in torrent order. loadValues fills it, and it
     * supplies both the quality text and the items of the quality dialog.
     */
    private List<String> torrentString;
    private Gson gson = new Gson();
    private Movie currentMovie;
    @BindView(R.id.imageViewCover)
    ImageView coverControl;
    @BindView(R.id.textViewGenre)
    TextView genreControl;
    @BindView(R.id.textViewSynopsis)
    TextView synopControl;
    @BindView(R.id.textViewRating)
    TextView imdbControl;
    @BindView(R.id.textViewTitle)
    TextView titleControl;
    @BindView(R.id.textViewQuality)
    TextView qualityControl;
    @BindView(R.id.textViewRuntime)
    TextView runtimeControl;
    @BindView(R.id.textViewYear)
    TextView yearControl;

    /**
     * Opens a dialog with no title and a transparent background, so only the large cover, fitted
     * inside it, is visible.
     */
    @OnClick(R.id.imageViewCover)
    void OnClickImage(){
        Dialog builder = new Dialog(this);
        builder.requestWindowFeature(Window.FEATURE_NO_TITLE);
        builder.getWindow().setBackgroundDrawable(
                new ColorDrawable(Color.TRANSPARENT));
        builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
            }
        });

        ImageView imageView = new ImageView(this);
        Glide.with(this)
                .load(currentMovie.large_cover_image)
                .fitCenter()
                .crossFade()
                .into(imageView);
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);

        // The image area is the display size minus 50 pixels in each direction; for example, a
        // 1080 by 1920 display gives a 1030 by 1870 area.
        builder.addContentView(imageView, new RelativeLayout.LayoutParams(
                (size.x - 50), (size.y - 50)));
        builder.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_movie_details);
        // Binding has to happen before loadValues, which writes to the bound fields.
        ButterKnife.bind(this);

        // Gson fills a Movie from the extra's JSON. Later code uses currentMovie and its title,
        // torrents and genres directly, so the extra must hold a complete movie object.
        currentMovie = gson.fromJson(getIntent().getStringExtra("MovieJson"), Movie.class);

        loadValues();
    }

    private void loadValues(){
        // The circle crop makes the cover a round thumbnail, and the error drawable is shown while
        // the image loads.
        Glide.with(this)
                .load(currentMovie.large_cover_image)
                .centerCrop()
                .bitmapTransform(new CropCircleTransformation(this))
                .placeholder(R.drawable.ic_error)
                .crossFade()
                .into(coverControl);

        titleControl.setText(currentMovie.title_english.toUpperCase());
        yearControl.setText(String.valueOf(currentMovie.year));
        imdbControl.setText(String.valueOf(currentMovie.rating));
        // The runtime is shown in minutes, so a runtime of 136 appears as "136 min".
        runtimeControl.setText(String.valueOf(currentMovie.runtime) + " min");
        synopControl.setText(currentMovie.synopsis);
        synopControl.setMovementMethod(new ScrollingMovementMethod());

        torrentString = new ArrayList<>();
        for(Torrent i : currentMovie.torrents)
            torrentString.add(i.quality);

        ArrayList<String> genres = new ArrayList<>();
        int current = 0;

        // Only the first three genres are kept; ["Action", "Crime", "Drama", "Thriller"] is shown
        // as "Action / Crime / Drama".
        for(String i : currentMovie.genres){
            if(current >= 3)
                break;
            genres.add(i);
            current++;
        }

        // Qualities are joined in torrent order, so torrents of 720p and 1080p show as "720p /
        // 1080p".
        qualityControl.setText(TextUtils.join(" / ", torrentString));
        genreControl.setText(TextUtils.join(" / ", genres));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_movie_details_activity, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handled items return true. Unknown ids are passed to the superclass, and the home item
        // acts like the back button.
        int id = item.getItemId();
        switch (id){
            case R.id.action_yts:
                // Open dialog
                createListSelection("Select the Quality");
                break;
            case R.id.action_youtube:
                // Open youtube
                Snackbar errorYoutube = Snackbar.make(coverControl, "Youtube trailer not available", Snackbar.LENGTH_LONG);
                // An empty or null trailer code shows the snackbar straight away. Otherwise the
                // code is appended to a YouTube watch URL. If starting the viewer throws, for
                // example when no app can open the link, the message is logged and the same
                // snackbar is shown.
                if(!TextUtils.isEmpty(currentMovie.yt_trailer_code)){
                    try{
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.youtube.com/" + "watch?v=" + currentMovie.yt_trailer_code)));
                    } catch (Exception e){
                        Log.d("YOUTUBE TRAILER CODE", e.getMessage());
                        errorYoutube.show();
                    }
                }
                else
                    errorYoutube.show();
                break;
            case android.R.id.home:
                onBackPressed();
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }

    /**
     * Lists the torrent qualities in a dialog. The chosen label decides which torrent URLs are
     * opened.
     */
    public void createListSelection(String title) {
        new MaterialDialog.Builder(this)
                .title(title)
                .items(torrentString)
                .itemsCallback(new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                        // Only "720p", "1080p" and "3D" are matched, and a different label opens
                        // nothing. For a match, every torrent with that exact quality gets its own
                        // view intent, so two "1080p" torrents would start two intents.
                        switch (String.valueOf(text)){
                            case "720p":
                                for(Torrent i : currentMovie.torrents)
                                    if(i.quality.equals("720p"))
                                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(i.url)));
                                break;
                            case "1080p":
                                for(Torrent i : currentMovie.torrents)
                                    if(i.quality.equals("1080p"))
                                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(i.url)));
                                break;
                            case "3D":
                                for(Torrent i : currentMovie.torrents)
                                    if(i.quality.equals("3D"))
                                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(i.url)));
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
}
