package com.lanrilor.muqbel.Models;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.Toast;

import com.lanrilor.muqbel.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * This class provides methods to get Fatawa and node from assets file
 */
public class FatwaUtils {
    /**
     * all about Favorite file
     */
    public static final String FAVORITES = "Fatwa_Favorite";
    /**
     * Favorites live in this preferences file keyed by the fatwa id as a string; the FAVORITES
     * constant is not used here.
     */
    private static final String PREFS_NAME = "com.lanrilor.muqbel";
    /**
     * Get the text content of a file from Assets Directory
     * @param context  the context
     * @param fileName the path of the file
     * @return the content of the file, without the trailing line break
     */
    public static String getTextFromAssetFile(Context context, String fileName) {
        // Any read failure is swallowed, so the caller gets whatever was read so far, possibly "".
        String result = "";
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(
                    new InputStreamReader(context.getAssets().open(fileName)));
            // do reading, usually loop until end of file reading
            String mLine = reader.readLine();
            while (mLine != null) {
                // Each line is re-terminated with "\n" whatever its original ending, so "\r\n"
                // files come back as "\n".
                result += mLine + "\n";
                mLine = reader.readLine();
            }
        } catch (IOException e) {
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                }
            }
        }
        // Drops only the last added "\n", so "a\nb\n" on disk returns "a\nb".
        if(result.endsWith("\n")) {
            result = result.substring(0, result.length()-1);
        }
        return result;
    }
    /**
     * Get a Node representing the Hierarchy of fatawa stored in Assets Directory
     * @param context  the context
     * @param nodePath the path of the node from which we want to retrieve underContent
     * @return a node
     */
    public static Node getNode(Context context, String nodePath) {
        // Every node built here gets id 0, so node ids cannot tell nodes apart.
        Node node = new Node(0);
        try {
            // An entry with no "." is treated as a directory and walked recursively.
            final String[] listDir = context.getAssets().list(nodePath);
            if (listDir.length > 0) {
                for (String tmp : listDir) {
                    if (tmp.endsWith(".txt")) {
                        if (!tmp.equals("title.txt")) {
                            // Fatwa files must be named "<number>.txt"; the number becomes the id
                            // and also the favorites key, so ids must be unique across all
                            // folders.
                            int fatwaId = Integer.parseInt(tmp.split("[.]")[0]);
                            Log.i("#### F ####", nodePath + "/" + tmp);
                            Fatwa item = Fatwa.createFromAsset(fatwaId,
                                    FatwaUtils.getTextFromAssetFile(context, nodePath + "/" + tmp));
                            node.addFatwa(item);
                        } else {
                            node.setTitle(FatwaUtils.getTextFromAssetFile(context, nodePath + "/" + tmp));
                        }
                    } else {
                        // Recursion depth follows the asset folder depth.
                        node.attachNode(getNode(context, nodePath + "/" + tmp));
                    }
                }
            }
        } catch (Exception e) {
            // Handle exception
            e.printStackTrace();
        }
        return node;
    }

    /**
     * Add a Fatwa to Favorites
     * @param context the app context
     * @param fatwa the fatwa to add/remove
     * @param isFavorite true if wee want to attach the fatwa to favorite; false otherwise
     */
    public static void setFavorite(Context context, Fatwa fatwa, boolean isFavorite){
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean(String.valueOf(fatwa.getId()), isFavorite);
        // commit writes synchronously, so the change is persisted before the toast shows.
        editor.commit();
        // Shows a toast on every call, including programmatic ones.
        int res = isFavorite?R.string.fav_add:R.string.fav_rem;
        Toast.makeText(context, res, Toast.LENGTH_SHORT).show();
    }

    /**
     * check in Preferences if there is the fatwa
     * @param context the context of the app
     * @param f a fatwa
     * @return true if in favorites; false otherwise
     */
    public static boolean isFavorite(Context context, Fatwa f){
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, context.MODE_PRIVATE);
        // An id never stored counts as not favorite.
        return settings.getBoolean(String.valueOf(f.getId()), false);
    }

    /**
     * Copy a fatwa to clipboard
     * @param context the context
     * @param textToCopy the text to copy
     */
    public static void copyToClipboard(Context context, String textToCopy){
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // The app name is the clip label; only textToCopy is the content.
        ClipData clip = ClipData.newPlainText(context.getResources().getString(R.string.app_name), textToCopy);
        clipboard.setPrimaryClip(clip);
        Toast.makeText(context, R.string.copy_toast, Toast.LENGTH_SHORT).show();
    }

}
