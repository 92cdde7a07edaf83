/*
 * Unit checks of the model helpers, run under Robolectric with the application context.
 * Fatwa.createFromAsset adds every fatwa it builds to the static Fatwa.All list, so clear()
 * empties that list before each test. Without it, fatawa from one test would appear in another's
 * lists.
 */
package com.lanrilor.muqbel;

import android.content.Context;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import com.lanrilor.muqbel.Models.Fatwa;
import com.lanrilor.muqbel.Models.FatwaUtils;
import com.lanrilor.muqbel.Models.FontUtils;
import com.lanrilor.muqbel.Models.Node;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

/** The rules under the app's jobs: fatwa files and links, the tree, favourites, texts and colouring. */
@RunWith(RobolectricTestRunner.class)
public class ModelsTest {

    final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void clear() {
        Fatwa.All.clear();
    }

    @Test
    public void fatwaFileGivesItsPartsAndLinks() {
        Fatwa fatwa = Fatwa.createFromAsset(7, "Ti\ntle####http://a.example/7####http://a.example/7.mp3####Why\n?####Be\ncause");
        assertEquals(Collections.singletonList(fatwa), Fatwa.All);
        assertEquals("Title", fatwa.getTitle());
        assertEquals("Why?", fatwa.getQuestion());
        assertEquals("Be\ncause", fatwa.getAnswer());
        assertEquals("http://www.a.example/7", fatwa.getLink());
        assertEquals("http://www.a.example/7.mp3", fatwa.getSoundLink());
        assertTrue(fatwa.getShareableString(context).contains("Why?\nAnswer:\nBe\ncause\nListen:\nhttp://a.example/7.mp3\nGet the app:\n"));
        // A text with only two fields throws instead of giving a partial fatwa.
        assertThrows(ArrayIndexOutOfBoundsException.class, () -> Fatwa.createFromAsset(8, "Title####http://a.example/8"));
    }

    @Test
    public void nodeListsItsFoldersBeforeItsFatawaAndKnowsParents() {
        Node root = new Node(0), folder = new Node(0);
        Fatwa fatwa = Fatwa.createFromAsset(1, "T####http://a####http://b####Q####A");
        root.addFatwa(fatwa);
        root.attachNode(folder);
        // Surrounding quotes and the trailing line break are dropped, so "'Top'\n" reads back as
        // "Top".
        root.setTitle("'Top'\n");
        assertEquals("Top", root.getTitle());
        // The fatwa was added before the folder, yet the folder is listed first.
        assertEquals(Arrays.asList(folder, fatwa), root.getEntities());
        // Both attachNode and addFatwa set the parent of what they add.
        assertSame(root, folder.getParent());
        assertSame(root, fatwa.getParent());
    }

    @Test
    public void favouritesAreStoredByIdAndListedInLoadingOrder() {
        Fatwa first = Fatwa.createFromAsset(1, "A####http://a####http://b####Q####A");
        Fatwa second = Fatwa.createFromAsset(2, "B####http://a####http://b####Q####A");
        // The second fatwa is marked first, but the result follows the order of Fatwa.All.
        // Unmarking one fatwa removes only that fatwa from the list.
        FatwaUtils.setFavorite(context, second, true);
        FatwaUtils.setFavorite(context, first, true);
        assertEquals(Arrays.asList(first, second), Fatwa.getFavorites(context));
        FatwaUtils.setFavorite(context, first, false);
        assertEquals(Collections.singletonList(second), Fatwa.getFavorites(context));
    }

    @Test
    public void assetTextsLoseTheirLastLineBreakAndMissingOnesAreEmpty() {
        // The file's text is expected back without its final line break. A path with no file gives
        // an empty string rather than an exception.
        assertEquals("Fatawa", FatwaUtils.getTextFromAssetFile(context, "fatawa/title.txt"));
        assertEquals("", FatwaUtils.getTextFromAssetFile(context, "fatawa/none.txt"));
    }

    @Test
    public void colouringMarksTheFirstOccurrenceOnly() {
        // Only the first "rain" gets a span, covering 0 to 4. The second one, at 11, is left
        // plain.
        Spanned text = FontUtils.getColoredText("rain, more rain", "rain");
        ForegroundColorSpan[] spans = text.getSpans(0, text.length(), ForegroundColorSpan.class);
        assertEquals(1, spans.length);
        assertEquals(0, text.getSpanStart(spans[0]));
        assertEquals(4, text.getSpanEnd(spans[0]));
        // A word that does not occur in the text throws instead of returning the text uncoloured.
        assertThrows(IndexOutOfBoundsException.class, () -> FontUtils.getColoredText("sun", "rain"));
    }
}
