package nl.belreria.ytsviewerpro.Import;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class FilterTest {
    private static final String BASE = "http://localhost:8080";

    @Before
    public void setAddress() {
        System.setProperty("ytsviewerpro.api", BASE);
    }

    @After
    public void clearAddress() {
        System.clearProperty("ytsviewerpro.api");
    }

    @Test
    public void defaultFilterGivesTheDefaultQuery() {
        assertEquals(BASE + "?limit=50&page=1&quality=All&minimum_rating=0&genre=all&sort_by=date_added&order_by=desc&query_term=",
                new Filter().createUrlFromFilter());
    }

    @Test
    public void sortByMapsEachIndexAndFallsBackToDateAdded() {
        String[] names = {"date_added", "title", "year", "rating", "peers", "seeds", "download_count", "like_count"};
        Filter filter = new Filter();
        for (int i = 0; i < names.length; i++) {
            filter.SortBy = i;
            assertTrue(filter.createUrlFromFilter().contains("&sort_by=" + names[i] + "&"));
        }
        filter.SortBy = 8;
        assertTrue(filter.createUrlFromFilter().contains("&sort_by=date_added&"));
    }

    @Test
    public void queryIsLowercasedAndEncodedAndSearchSendsItAlone() {
        Filter filter = new Filter();
        filter.QueryTerm = "Star Wars & Co";
        filter.Genre = "Sci-Fi";
        filter.Quality = "1080p";
        filter.page = 3;
        assertEquals(BASE + "?limit=50&page=3&quality=1080p&minimum_rating=0&genre=sci-fi&sort_by=date_added&order_by=desc&query_term=star+wars+%26+co",
                filter.createUrlFromFilter());
        assertEquals(BASE + "?query_term=star+wars+%26+co", filter.createUrlFromSearch());
    }

    @Test
    public void isEqualComparesOnlyTheSearchFields() {
        Filter filter = new Filter();
        Filter other = new Filter();
        other.Limit = 20;
        other.OrderBy = "Asc";
        other.page = 4;
        other.maxResult = 99;
        assertTrue(filter.isEqual(other));

        for (int field = 0; field < 5; field++) {
            Filter changed = new Filter();
            switch (field) {
                case 0: changed.Quality = "720p"; break;
                case 1: changed.MinimumRating = 5; break;
                case 2: changed.QueryTerm = "harbor"; break;
                case 3: changed.Genre = "Drama"; break;
                case 4: changed.SortBy = 1; break;
            }
            assertFalse(filter.isEqual(changed));
        }
    }
}
