package com.lanrilor.muqbel.Models;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

/**
 * A place to store different fonts
 */
public class FontUtils {
    /**
     * Cached for the process lifetime, so each font asset is loaded once; access is
     * unsynchronized.
     */
    private static Typeface normalRegular;
    private static Typeface normalBold;
    private static Typeface titleBold;
    private static Typeface citationtf;

    public static Typeface getNormalRegular(Context context){
        if (normalRegular == null)
            normalRegular = Typeface.createFromAsset(context.getAssets(), "fonts/DroidNaskh-Regular.ttf");
        return normalRegular;
    }

    public static Typeface getNormalBold(Context context){
        if (normalBold == null)
            normalBold = Typeface.createFromAsset(context.getAssets(), "fonts/DroidNaskh-Bold.ttf");
        return normalBold;
    }

    public static Typeface getTitleBold(Context context){
        if (titleBold == null)
            titleBold = Typeface.createFromAsset(context.getAssets(), "fonts/mohammadBoldArt.ttf");
        return titleBold;
    }

    public static Typeface getCitationtf(Context context){
        if(citationtf == null)
            citationtf = Typeface.createFromAsset(context.getAssets(), "fonts/ah-moharram-bold.ttf");
        return citationtf;
    }

    /**
     * Set the color of a word in a complex string
     * @param allText a string
     * @param toColor the part of the string the color of which must be changed
     * @return Colored string
     */
    public static Spannable getColoredText(String allText, String toColor){

        // Colors only the first occurrence of toColor.
        Spannable WordtoSpan = new SpannableString(allText);
        // If toColor is absent, indexOf returns -1 and setSpan throws on the negative start.
        WordtoSpan.setSpan(
                new ForegroundColorSpan(Color.BLUE),
                allText.indexOf(toColor),
                allText.indexOf(toColor)+toColor.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return WordtoSpan;
    }
}
