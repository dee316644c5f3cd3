package nl.belreria.ytsviewerpro.Models;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

import nl.belreria.ytsviewerpro.MainActivity;
import nl.belreria.ytsviewerpro.MovieDetailsActivity;
import nl.belreria.ytsviewerpro.R;

/**
 * Movie adapter, it adapts containing movies to the listview
 */
public class MovieAdapter extends BaseAdapter {
    private static LayoutInflater inflater = null;
    Gson gson = new Gson();
    List<Movie> movieDetails = new ArrayList<>();
    Context context;

    /**
     * Constructor that checks if movies are valid, then sets context and services
     *
     * @param con    Context from MainActivity
     * @param movies List of current active Movies
     */
    public MovieAdapter(MainActivity con, List<Movie> movies) {
        //Check if movies are valid
        if (movies != null) {
            // The caller's list is kept, not copied, so later updates change the caller's list
            // too. On null, the list stays empty and context is never set.
            movieDetails = movies;
            context = con;
            // Static, so every adapter shares one inflater and the latest constructor replaces it.
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }
    }

    /**
     * Appends to the current rows; existing movies stay.
     */
    public void updateMovieList(List<Movie> movies) {
        movieDetails.addAll(movies);
        notifyDataSetChanged();
    }

    /**
     * Replaces all rows. Clearing first keeps old results out of the new filter.
     */
    public void updateMovieNewFilter(List<Movie> movies) {
        movieDetails.clear();
        movieDetails.addAll(movies);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return movieDetails.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the index, not the Movie.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;

        //Inflate view, faster to use holder if listview can obtain recycled views
        if (convertView == null) {
            holder = new Holder();
            // Runs only when there is no recycled row. Recycled rows reuse the holder from the
            // tag, so these view lookups happen once per row.
            convertView = inflater.inflate(R.layout.movie_layout, null);
            holder.Image = convertView.findViewById(R.id.Background);
            holder.Title = convertView.findViewById(R.id.textTitle);
            holder.Genres = convertView.findViewById(R.id.textGenres);
            holder.Rating = convertView.findViewById(R.id.textRating);
            holder.Runtime = convertView.findViewById(R.id.textRuntime);

            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        //Get current movie relative to listview position, hence position argument
        final Movie currentMovie = movieDetails.get(position);

        //Load image with glide, then crop it to a circle by using transformation
        Glide.with(context).load(currentMovie.medium_cover_image).fitCenter().bitmapTransform(new CropCircleTransformation(context)).placeholder(R.drawable.ic_error).crossFade().into(holder.Image);

        //Set views
        holder.Title.setText(currentMovie.title_english);
        // genres must not be null. For example, {"Action","Drama"} shows "Action / Drama".
        holder.Genres.setText(TextUtils.join(" / ", currentMovie.genres));
        holder.Rating.setText(String.valueOf(currentMovie.rating));
        // For example, a runtime of 120 shows "120 min".
        holder.Runtime.setText(currentMovie.runtime + " min");

        //Set onClickListener and start MovieDetailsActivity, pass movie data by using json
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent MovieActivityIntent = new Intent(context, MovieDetailsActivity.class);
                // The details screen must read this same "MovieJson" key.
                MovieActivityIntent.putExtra("MovieJson", gson.toJson(currentMovie));
                context.startActivity(MovieActivityIntent);
            }
        });

        return convertView;
    }

    /**
     * Caches one row's views in its tag.
     */
    public class Holder {
        TextView Title;
        TextView Genres;
        ImageView Image;
        TextView Rating;
        TextView Runtime;
    }
}
