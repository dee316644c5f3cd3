/*
 * Names three outcomes: no connection, no results, or a general error.
 */
package nl.belreria.ytsviewerpro.Models;

public enum ErrorType {
    NoConnection,
    NoResults,
    Error
}
