package com.baoyz.swipemenulistview;

/**
 * Stand-in for the unpublished swipe-menu library: fills the menu of each row.
 */
public interface SwipeMenuCreator {
    void create(SwipeMenu menu);
}
