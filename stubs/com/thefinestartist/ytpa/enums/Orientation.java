package com.thefinestartist.ytpa.enums;

/**
 * Stand-in for the unpublished YouTube player activity library: the player's screen orientation.
 */
public enum Orientation { AUTO }
