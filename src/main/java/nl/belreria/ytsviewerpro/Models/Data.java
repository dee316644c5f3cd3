/*
 * Pairs a total movie count with a list of Movie records.
 */
package nl.belreria.ytsviewerpro.Models;

import java.util.List;

public class Data {
    public int movie_count;
    public List<Movie> movies;
}
