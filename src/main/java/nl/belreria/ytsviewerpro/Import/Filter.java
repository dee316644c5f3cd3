/*
 * Holds movie search settings and turns them into request URLs for a movie listing API. Callers
 * set the public fields directly. isEqual compares two settings objects field by field.
 * createUrlFromSearch builds a URL that carries only the lowercased, URL-encoded query term.
 * createUrlFromFilter builds a URL that also carries paging, quality, rating, genre, sort and
 * order. Both URL methods read the base address from the same system property, with the same
 * fallback.
 */
package nl.belreria.ytsviewerpro.Import;

import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class Filter {

    public int Limit = 50;
    public String Quality = "All";
    public int MinimumRating = 0;
    public String QueryTerm = "";
    public String Genre = "All";
    /**
     * Only 0 to 7 have a mapping in createUrlFromFilter; any other value is sent as date_added.
     */
    public int SortBy = 0; // 0=date_added, 1=title, 2=year, 3=rating, 4=peers, 5=seeds, 6=download_count, 7=like_count
    public String OrderBy = "Desc";

    public int page = 1;
    public int maxResult = -1;

    /**
     * Compares Quality, MinimumRating, QueryTerm, Genre and SortBy in that order and stops at the
     * first mismatch, logging only that field's name. Limit, OrderBy, page and maxResult play no
     * part. The strings are compared with case-sensitive equals, so "All" and "all" count as
     * different, and a null string field on this object throws.
     */
    public boolean isEqual(Filter compareFilter) {
        boolean isEqual = false;

        if(!Quality.equals(compareFilter.Quality))
        {
            Log.d("ERROR FILTER", "Quality");
        }
        else if(MinimumRating != compareFilter.MinimumRating)
        {
            Log.d("ERROR FILTER", "MinimumRating");
        }
        else if(!QueryTerm.equals(compareFilter.QueryTerm))
        {
            Log.d("ERROR FILTER", "QueryTerm");
        }
        else if(!Genre.equals(compareFilter.Genre))
        {
            Log.d("ERROR FILTER", "Genre");
        }
        else if(SortBy != compareFilter.SortBy)
        {
            Log.d("ERROR FILTER", "SortBy");
        }
        else
        {
            isEqual = true;
        }

        return isEqual;
    }

    public String createUrlFromSearch() {
        // YTS API
        final String FORMAT = "?query_term=%s";
        // The ytsviewerpro.api system property points runs and tests at another server.
        final String baseURL = System.getProperty("ytsviewerpro.api", "https://yts.narwhapp.com");

        // encode the query
        String q = null;
        try {
            // Lowercasing first means "Matrix" and "matrix" give the same URL. The encoder turns a
            // space into "+", so "The Matrix" becomes "?query_term=the+matrix". UTF-8 is supported
            // on every Java platform, so the catch branch is not expected to run.
            q = URLEncoder.encode(QueryTerm.toLowerCase(), "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        final String QUERY = String.format(FORMAT, q);

        return baseURL + QUERY;
    }

    public String createUrlFromFilter() {
        // YTS API
        final String FORMAT = "?limit=%s&page=%s&quality=%s&minimum_rating=%s&genre=%s&sort_by=%s&order_by=%s&query_term=%s";
        final String baseURL = System.getProperty("ytsviewerpro.api", "https://yts.narwhapp.com");

        String sort_by = null;

        // Translates the SortBy index into the API's sort_by word; an index outside 0 to 7 falls
        // through to the same result as 0.
        switch(SortBy){
            case 0:
                sort_by = "date_added";
                break;
            case 1:
                sort_by = "title";
                break;
            case 2:
                sort_by = "year";
                break;
            case 3:
                sort_by = "rating";
                break;
            case 4:
                sort_by = "peers";
                break;
            case 5:
                sort_by = "seeds";
                break;
            case 6:
                sort_by = "download_count";
                break;
            case 7:
                sort_by = "like_count";
                break;
            default:
                sort_by = "date_added";
                break;
        }
        // encode the query
        String q = null;
        try {
            q = URLEncoder.encode(QueryTerm.toLowerCase(), "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // Genre, sort and order are lowercased, but Quality is sent as stored. With the defaults
        // the result ends in
        // "?limit=50&page=1&quality=All&minimum_rating=0&genre=all&sort_by=date_added&order_by=desc&query_term=",
        // because an empty query term encodes to nothing.
        final String QUERY = String.format(FORMAT, Limit, page, Quality, MinimumRating,Genre.toLowerCase(), sort_by.toLowerCase(), OrderBy.toLowerCase(), q);

        return baseURL + QUERY;
    }
}
