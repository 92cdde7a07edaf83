/*
 * Fragment version of the list activity: onCreateView inflates the same refresh-plus-list layout,
 * installs the subclass's adapter and item clicks, then calls prepareElements as a hook. A pull
 * starts a fresh AsyncTask. It runs onRefreshList on a background thread, then, back on the main
 * thread, stops the indicator and calls onRefreshFinished. Swipe menus work as in the activity,
 * with taps forwarded to onSwipeMenuItemClicked.
 */
package com.lanrilor;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.lanrilor.fab.R;
import com.lanrilor.refreshlist.WaveSwipeRefreshLayout;

import java.util.List;

public abstract class BaseListViewFragment extends Fragment
{
	SwipeMenuListView listView;
	WaveSwipeRefreshLayout mWaveSwipeRefreshLayout;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState)
	{
		ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.activity_base_list, null);
		mWaveSwipeRefreshLayout = (WaveSwipeRefreshLayout) rootView.findViewById(R.id.main_swipe);
		mWaveSwipeRefreshLayout.setOnRefreshListener(new WaveSwipeRefreshLayout.OnRefreshListener()
		{
			@Override
			public void onRefresh()
			{
				// Each pull makes a new task, so onRefreshList runs off the main thread and must
				// not touch views, while onPostExecute below runs on the main thread.
				new AsyncTask<String, String, String>()
				{
					@Override
					protected String doInBackground(String... params)
					{
						onRefreshList();
						return "";
					}
					
					@Override
					protected void onPostExecute(String result)
					{
						mWaveSwipeRefreshLayout.setRefreshing(false);
						onRefreshFinished();
					}
				}.execute();						
			}
		});
		listView = (SwipeMenuListView) rootView.findViewById(R.id.listView);
		listView.setAdapter(getListAdapter());
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id)
			{
				// Only the row position reaches the subclass; the clicked view and row id are
				// dropped.
				onListItemClick(position);
			}
		});
		// Runs after every view is set up, so overrides may call setSwipeMenu or setWaveColor
		// here.
		prepareElements();
		return rootView;
	}
	
	public void prepareElements()
	{
	}

	protected abstract ListAdapter getListAdapter();

	protected abstract void onListItemClick(int position);

	/**
	 * Called from the background task; the indicator is cleared only after this returns.
	 */
	protected void onRefreshList()
	{
		Log.i("#########", "Refresh...");
	}

	/**
	 * Runs on the main thread right after the indicator is hidden.
	 */
	protected void onRefreshFinished()
	{
	}

	protected void setRefreshEnabled(boolean canRefresh)
	{
		mWaveSwipeRefreshLayout.setEnabled(canRefresh);
	}

	protected void setWaveColor(int color)
	{
		mWaveSwipeRefreshLayout.setWaveColor(color);
	}

	protected void stopRefreshLoading()
	{
		mWaveSwipeRefreshLayout.setRefreshing(false);
	}

	protected void setSwipeMenu(final List<SwipeMenuItem> swipeMenu)
	{
		SwipeMenuCreator creator = new SwipeMenuCreator()
		{
			@Override
			public void create(SwipeMenu menu)
			{
				for (SwipeMenuItem item : swipeMenu)
				{
					menu.addMenuItem(item);
				}
			}
		};
		// set creator
		listView.setMenuCreator(creator);
		listView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener()
		{
			@Override
			public boolean onMenuItemClick(int position, SwipeMenu menu,
					int index)
			{
				onSwipeMenuItemClicked(position, index);
				// false : close the menu; true : not close the menu
				return false;
			}
		});
	}

	protected void onSwipeMenuItemClicked(int position, int index)
	{
	}
}
