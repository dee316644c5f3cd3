/*
 * Top-level wrapper whose data field holds the movie count and list.
 */
package nl.belreria.ytsviewerpro.Models;

public class Yts {
    public Data data;
}
