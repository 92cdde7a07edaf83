package com.google.android.youtube.player;

/**
 * Stand-in for the YouTube player API, which is not published on a registry: the player style
 * that the player activity is given.
 */
public interface YouTubePlayer {
    enum PlayerStyle { DEFAULT }
}
