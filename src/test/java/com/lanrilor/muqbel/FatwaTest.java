/*
 * Tests FatwaActivity on the fatwa with id 1. open() first launches the app, which reloads the
 * static fatwa list. It then starts the activity with the fatwa's position in that list and the
 * word "chair" to highlight. Each test clicks one control, then checks the screen, the clipboard,
 * a toast, the favourite store or the intent that was started.
 */
package com.lanrilor.muqbel;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.lanrilor.muqbel.Activities.FatwaActivity;
import com.lanrilor.muqbel.Models.Fatwa;
import com.lanrilor.muqbel.Models.FatwaUtils;
import com.lanrilor.muqbel.Models.FontUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 7 to 12: reading a fatwa and its copy, share, favourite, browser and report items. */
@RunWith(RobolectricTestRunner.class)
public class FatwaTest {

    Fatwa fatwa;
    FatwaActivity activity;

    @Before
    public void open() {
        App.launch();
        // Fatwa.All is filled by the launch, so this lookup has to run after it.
        fatwa = Fatwa.All.first(f -> f.getId() == 1);
        // The position goes in as a String extra rather than an int.
        activity = (FatwaActivity) App.start(new Intent(RuntimeEnvironment.getApplication(), FatwaActivity.class)
                .putExtra("index", "" + Fatwa.All.indexOf(fatwa)).putExtra("highlight", "chair"));
    }

    TextView text(int id) {
        return (TextView) activity.findViewById(id);
    }

    Intent chosen() {
        // Share and report go through a chooser, so the intent the user would pick is unwrapped
        // from EXTRA_INTENT.
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    @Test
    public void showsTitleQuestionAndAnswerWithTheSearchWordHighlighted() {
        assertEquals("Praying on a chair", text(R.id.player_title).getText().toString());
        assertEquals(fatwa.getQuestion(), text(R.id.question).getText().toString());
        assertEquals(fatwa.getAnswer(), text(R.id.answer).getText().toString());
        Spanned question = (Spanned) text(R.id.question).getText();
        // The first colour span in the question has to cover exactly the highlighted word.
        ForegroundColorSpan span = question.getSpans(0, question.length(), ForegroundColorSpan.class)[0];
        assertEquals("chair", question.subSequence(question.getSpanStart(span), question.getSpanEnd(span)).toString());
        // The question uses the bold font and the answer the regular one.
        assertEquals(FontUtils.getNormalBold(activity), text(R.id.question).getTypeface());
        assertEquals(FontUtils.getNormalRegular(activity), text(R.id.answer).getTypeface());
    }

    @Test
    public void copyPutsTheShareableTextOnTheClipboard() {
        activity.findViewById(R.id.action_copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied text is the fatwa's shareable string, not just its answer.
        assertEquals(fatwa.getShareableString(activity), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Fatwa copied to the clipboard", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareSendsTheShareableText() {
        activity.findViewById(R.id.action_share).performClick();
        Intent share = chosen();
        assertEquals("Praying on a chair", share.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(fatwa.getAnswer()));
    }

    @Test
    public void starTogglesTheFavourite() {
        activity.findViewById(R.id.action_favorite).performClick();
        // Each click flips the stored favourite and shows a matching toast.
        assertTrue(FatwaUtils.isFavorite(activity, fatwa));
        assertEquals("Added to favourites", ShadowToast.getTextOfLatestToast());
        activity.findViewById(R.id.action_favorite).performClick();
        assertFalse(FatwaUtils.isFavorite(activity, fatwa));
        assertEquals("Removed from favourites", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void webItemOpensTheFatwaPage() {
        shadowOf(activity).clickMenuItem(R.id.action_fatwaInWeb);
        Intent browser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        // The page address ends in the fatwa's id, 1.
        assertEquals("http://www.muqbel.example/fatwa/1", browser.getDataString());
    }

    @Test
    public void reportWritesAnEmailNamingTheFatwa() {
        shadowOf(activity).clickMenuItem(R.id.action_report);
        Intent email = chosen();
        assertEquals(Intent.ACTION_SENDTO, email.getAction());
        // For a mailto address the scheme-specific part is the address, and the subject names the
        // fatwa by id.
        assertEquals("reports@muqbel.example", email.getData().getSchemeSpecificPart());
        assertEquals("[Muqbel] Report error, fatwa id = 1", email.getStringExtra(Intent.EXTRA_SUBJECT));
    }
}
