/*
 * Holds the plain fields for one movie. MovieAdapter shows its title_english, genres joined by " /
 * ", rating and runtime, and passes the whole object on as Gson JSON.
 */
package nl.belreria.ytsviewerpro.Models;

import java.util.List;

public class Movie {
    public int id;
    public String url;
    public String title;
    public String title_english;
    public int year;
    public String language;
    public String synopsis;
    public int runtime;
    public String genres[];
    public double rating;
    public String large_cover_image;
    public String medium_cover_image;
    public String yt_trailer_code;
    public List<Torrent> torrents;
}
