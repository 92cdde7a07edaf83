/*
 * Builds the fatwa tree from the app's assets on a background thread, shows a counter while it
 * loads, then opens either one fatwa or the main menu. doInBackground walks the "fatawa" asset
 * folder recursively. Each numbered .txt file becomes a Fatwa on the current node, title.txt names
 * the node, and any other entry is treated as a subfolder whose node is attached as a child.
 * onPostExecute stores the tree in Node.root and starts FatwaActivity if an "index" extra is
 * present, otherwise SlidingMenuActivity, and finishes the splash in both cases.
 */
package com.lanrilor.muqbel.Activities;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;

import com.lanrilor.muqbel.Models.Fatwa;
import com.lanrilor.muqbel.Models.FatwaUtils;
import com.lanrilor.muqbel.Models.Node;
import com.lanrilor.muqbel.R;
import com.lanrilor.muqbel.slidingmenu.SlidingMenuActivity;

public class SplashActivity extends Activity {
    /**
     * Used only as the denominator in the counter text.
     */
    final int TOTAL=5632;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        new AsyncTask<String,Integer,Node>(){
            int progress=0;
            @Override
            protected Node doInBackground(String ... params) {
                // Skips loading when a tree already exists. Recursive calls also pass this check,
                // because Node.root is set only in onPostExecute and stays null during the first
                // load.
                if(Node.root==null) {
                    Node root = new Node(0);
                    try {
                        String[] cat = getAssets().list(params[0]);
                        if (cat.length > 0)
                            for (String asset : cat) {
                                if (asset.endsWith(".txt")) {
                                    if(!asset.equals("title.txt")){
                                        // The part of the file name before the first dot is the
                                        // id, so "123.txt" gives 123. A non-numeric name throws,
                                        // and the catch below ends that folder's scan, keeping the
                                        // entries read so far.
                                        int fid = Integer.parseInt(asset.split("[.]")[0]);
                                        Log.i("#### F ####", params[0] + "/" + asset);
                                        Fatwa fatwa = Fatwa.createFromAsset(fid, FatwaUtils.getTextFromAssetFile(SplashActivity.this, params[0] + "/" + asset));
                                        root.addFatwa(fatwa);
                                        // progress is a field of the single task object, so it
                                        // counts files across all nested folders, not per folder.
                                        progress++;
                                        publishProgress(progress);
                                    } else {
                                        root.setTitle(FatwaUtils.getTextFromAssetFile(SplashActivity.this, params[0] + "/" + asset));
                                    }
                                } else
                                    root.attachNode(doInBackground(params[0] + "/" + asset));
                            }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return root;
                }
                return Node.root;
            }

            @Override
            protected void onProgressUpdate(Integer ... values) {
                ((TextView)findViewById(R.id.prog)).setText(values[0]+" / "+TOTAL);
            }

            @Override
            protected void onPostExecute(Node node) {
                Node.root = node;
                if(getIntent().hasExtra("index")){
                    Intent intent = new Intent(SplashActivity.this,FatwaActivity.class);
                    intent.putExtra("index",getIntent().getStringExtra("index"));
                    startActivity(intent);
                    finish();
                } else {
                    Intent intent = new Intent(SplashActivity.this,SlidingMenuActivity.class);
                    startActivity(intent);
                    finish();
                }
            }
        }.execute("fatawa");

    }
}
