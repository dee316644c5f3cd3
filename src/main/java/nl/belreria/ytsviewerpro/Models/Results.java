package nl.belreria.ytsviewerpro.Models;

/**
 * Data model, passes api data
 */

public class Results {
    /**
     * Raw response text, kept as one string.
     */
    public String body;
}
