/*
 * Chooses between removing existing entries and keeping them.
 */
package nl.belreria.ytsviewerpro.Models;

public enum UpdateType {
    removeExisting,
    keepExisting
}
