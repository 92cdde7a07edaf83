/*
 * Exercises GoodList over a fixed list of three Book objects and samples DropBounceInterpolator at
 * fixed points. Book exposes getters whose names the search test passes as strings. The data is
 * chosen so that several queries have more than one match, which shows each method's order and any
 * duplicate handling.
 */
package com.lanrilor;

import com.lanrilor.muqbel.extensions.classes.GoodList;
import com.lanrilor.refreshlist.DropBounceInterpolator;

import org.junit.Test;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** Jobs 29 and 30: GoodList's queries and the refresh wave's bounce curve. */
public class GoodListTest {

    /**
     * search receives the getter names as strings, so Book's getters are looked up by these exact
     * names.
     */
    public static class Book {
        final String title;
        final Integer pages;

        Book(String title, Integer pages) {
            this.title = title;
            this.pages = pages;
        }

        public String getTitle() { return title; }
        public Integer getPages() { return pages; }
        public String toString() { return title; }
    }

    /**
     * rain and rivers both contain "ain", while rivers and sand share 300 pages, so queries on
     * either field return two matches.
     */
    final Book rain = new Book("Rain", 120), rivers = new Book("Rivers of rain", 300), sand = new Book("Sand", 300);
    final GoodList<Book> books = new GoodList<>(Arrays.asList(rain, rivers, sand));

    @Test
    public void whereSelectAndFirst() {
        assertEquals(Arrays.asList(rivers, sand), books.where(b -> b.getPages() > 200));
        // where returns a new result and leaves books at three entries.
        assertEquals(3, books.size());
        assertEquals(Arrays.asList("Rain", "Rivers of rain", "Sand"), books.select(Book::getTitle));
        // Both rivers and sand have 300 pages; first returns the earlier one.
        assertEquals(rivers, books.first(b -> b.getPages() == 300));
        assertNull(books.first(b -> b.getPages() == 1));
        assertEquals(rain, books.first());
        // An empty list yields null rather than throwing.
        assertNull(new GoodList<Book>().first());
    }

    @Test
    public void orderByConditionMovesMatchesToTheFront() {
        GoodList<Integer> numbers = new GoodList<>(Arrays.asList(1, 2, 3, 4, 5, 6));
        // Only the split is checked: all evens come before all odds. The order within each group
        // is not checked.
        assertEquals(Arrays.asList(true, true, true, false, false, false),
                numbers.orderByCondition(n -> n % 2 == 0).select(n -> n % 2 == 0));
    }

    @Test
    public void searchMatchesTextsByPartAndNumbersByValueOncePerItem() {
        // Naming getTitle twice still returns each book once. "ain" matches "Rain" and "Rivers of
        // rain" but not "Sand".
        assertEquals(Arrays.asList(rain, rivers), books.search("ain", "getTitle", "getTitle"));
        assertEquals(Arrays.asList(rivers, sand), books.search(300, "getPages"));
        // Numbers of another boxed type do not match, and a missing getter matches nothing.
        assertEquals(0, books.search(300L, "getPages").size());
        assertEquals(0, books.search("Rain", "getAuthor").size());
        // A value of another kind than a method's result does not match it, and the search goes on.
        assertEquals(Arrays.asList(rivers, sand), books.search(300, "getTitle", "getPages"));
        assertEquals(Arrays.asList(sand), books.search("Sand", "getPages", "getTitle"));
    }

    @Test
    public void dropBounceHasAHighThenALowArc() {
        DropBounceInterpolator drop = new DropBounceInterpolator();
        // The curve is zero at 0, 0.25, 0.4, 0.75 and 1. It peaks at 0.6 at 1/8 and at 0.3 at 5/8:
        // a high arc, a gap, then a lower arc.
        float[] at = {0, 1 / 8f, 0.25f, 0.4f, 5 / 8f, 0.75f, 1};
        float[] expected = {0, 0.6f, 0, 0, 0.3f, 0, 0};
        for (int i = 0; i < at.length; i++)
            assertEquals("at " + at[i], expected[i], drop.getInterpolation(at[i]), 1e-5);
    }
}
