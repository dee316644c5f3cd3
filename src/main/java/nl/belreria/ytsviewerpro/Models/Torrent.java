/*
 * Holds one torrent's link and its quality label, kept per Movie.
 */
package nl.belreria.ytsviewerpro.Models;

public class Torrent {
    public String url;
    public String quality;
}
