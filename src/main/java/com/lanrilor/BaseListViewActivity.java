/*
 * Hosts a swipe-menu list inside a wave pull-to-refresh layout for subclasses of
 * LanrilorBaseActivity. onCreate builds both views and installs the subclass's adapter. A pull
 * calls onRefreshList on the main thread, and the indicator keeps spinning until
 * stopRefreshLoading is called. setSwipeMenu needs onCreate to have run first; it attaches one
 * shared set of menu items and forwards taps to onSwipeMenuItemClicked.
 */
package com.lanrilor;

import android.os.Bundle;
import android.util.Log;
import android.widget.ListAdapter;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.lanrilor.fab.R;
import com.lanrilor.refreshlist.WaveSwipeRefreshLayout;

import java.util.List;

public abstract class BaseListViewActivity extends LanrilorBaseActivity {
	SwipeMenuListView listView;
	WaveSwipeRefreshLayout mWaveSwipeRefreshLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before the lookups below, or findViewById returns null.
		setContentView(R.layout.activity_base_list);
		mWaveSwipeRefreshLayout = (WaveSwipeRefreshLayout) findViewById(R.id.main_swipe);

		mWaveSwipeRefreshLayout.setOnRefreshListener(new WaveSwipeRefreshLayout.OnRefreshListener() {

			@Override
			public void onRefresh() {
				onRefreshList();
			}
		});
		listView = (SwipeMenuListView) findViewById(R.id.listView);

		// getListAdapter is called only once, here, so the subclass must have its adapter ready
		// during onCreate.
		listView.setAdapter(getListAdapter());
	}

	protected abstract ListAdapter getListAdapter();

	protected void onRefreshList() {
		Log.i("#########", "Refresh...");
	}

	protected void setRefreshEnabled(boolean canRefresh) {
		mWaveSwipeRefreshLayout.setEnabled(canRefresh);
	}

	protected void stopRefreshLoading() {
		mWaveSwipeRefreshLayout.setRefreshing(false);
	}

	protected void setSwipeMenu(final List<SwipeMenuItem> swipeMenu) {
		SwipeMenuCreator creator = new SwipeMenuCreator() {

			@Override
			public void create(SwipeMenu menu) {
				for (SwipeMenuItem item : swipeMenu) {
					// Every row's menu gets the same item objects from the captured list.
					menu.addMenuItem(item);
				}
			}
		};
		// set creator
		listView.setMenuCreator(creator);
		listView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
			@Override
			public boolean onMenuItemClick(int position, SwipeMenu menu,
					int index) {
				onSwipeMenuItemClicked(position, index);
				// false : close the menu; true : not close the menu
				return false;
			}
		});
	}

	protected void onSwipeMenuItemClicked(int position, int index) {
	}
}
