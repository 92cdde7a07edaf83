package com.lanrilor.muqbel.Models;

import android.content.Context;
import android.content.res.Resources;

import com.lanrilor.muqbel.R;
import com.lanrilor.muqbel.extensions.classes.GoodList;

import java.util.LinkedList;
import java.util.List;

/**
 * Represent a Fatwa
 * Fatwa is composed of:
 * title (string): a string identifying the fatwa
 * link (string): link where to find the written fatwa
 * soundLink (string): link where to find the sound file of the fatwa
 * question (string): the question asked
 * answer (string): the answer of the question
 */
public class Fatwa extends Entity {

    /**
     * All fatawa
     */
    public static GoodList<Fatwa> All = new GoodList<>();
    /**
     * FatwaID
     */
    private int id;
    /**
     * The title of the Fatwa
     */
    private String title;
    /**
     * Link to the written Fatwa
     */
    private String link;

    /**
     * Build a Fatwa from the content of an asset file whose parts are separated by "####"
     * (title, link, sound link, question, answer) and register it in All
     */
    public static Fatwa createFromAsset(int id, String fileContent){
        // Needs at least five "####"-separated parts; fewer makes the index reads below throw
        // ArrayIndexOutOfBoundsException.
        String[] fatwaSplited = fileContent.split("####");
        Fatwa f = new Fatwa();
        // Line breaks are stripped from title and question only; link, sound link and answer keep
        // theirs.
        f.title = fatwaSplited[0].replace("\n", "");
        f.link = fatwaSplited[1];
        f.soundLink = fatwaSplited[2];
        f.question = fatwaSplited[3].replace("\n","");
        f.answer = fatwaSplited[4];
        f.id = id;
        // Every call appends to the shared static list with no duplicate check, so loading the
        // same asset twice leaves two entries.
        All.add(f);
        return f;
    }
    /**
     * Link to the sound file of the Fatwa
     */
    private String soundLink;
    /**
     * The question of the Fatwa
     */
    private String question;
    /**
     * The answer of the Fatwa
     */
    private String answer;
    /**
     * the parent node
     */
    private Node parent;


    public int getId() { return id; }

    public String getTitle() { return title; }

    public String getLink() { return "http://www." + link.split("http://")[1]; }

    /**
     * Same rewrite as getLink; the shareable string uses the raw soundLink instead.
     */
    public String getSoundLink() { return "http://www." + soundLink.split("http://")[1]; }
    public String getQuestion() { return question; }

    public String getAnswer() { return answer; }

    public Node getParent() {
        return parent;
    }

    public void setParent(Node parent) {
        this.parent = parent;
    }

    public static List<Fatwa> getFavorites(Context context) {
        LinkedList<Fatwa> result = new LinkedList<>();
        // Reads preferences once per fatwa, so the cost grows with the size of All.
        for (Fatwa f : All) if(FatwaUtils.isFavorite(context, f)) result.add(f);
        return result;
    }

    public String getShareableString(Context context) {
        Resources res = context.getResources();
        // No line break follows soundLink, so the link-intro text is joined directly onto it.
        String shareMessage =
                res.getString(R.string.toShareIntro) + "\n" +
                        res.getString(R.string.lbl_question) + "\n" +
                        question + "\n" +
                        res.getString(R.string.lbl_answer) + "\n" +
                        answer + "\n" +
                        res.getString(R.string.toShareSound) + "\n" +
                        soundLink +
                        res.getString(R.string.toShareLinkIntro) + "\n" +
                        context.getString(R.string.app_store);
        return shareMessage;
    }

}
