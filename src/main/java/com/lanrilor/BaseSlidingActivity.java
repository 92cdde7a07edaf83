/*
 * Base activity built on a sliding-menu activity. onCreate puts a subclass-supplied menu fragment
 * in the behind view, sets the content frame, styles the slide and makes the home button toggle
 * the menu. switchContent swaps the fragment in the content frame and records it in
 * selectedFragment. The remaining methods are stand-alone helpers for bottom sheets, alert
 * dialogs, load toasts, dp conversion, YouTube playback and date and time pickers, mostly matching
 * those in LanrilorBaseActivity; they share no state.
 */
package com.lanrilor;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.TypedValue;
import android.view.MenuItem;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.datetimepicker.date.DatePickerDialog;
import com.android.datetimepicker.time.TimePickerDialog;
import com.google.android.youtube.player.YouTubePlayer;
import com.thefinestartist.ytpa.YouTubePlayerActivity;
import com.thefinestartist.ytpa.enums.Orientation;
import com.lanrilor.fab.R;
import com.lanrilor.menu.bottomsheet.BottomSheet;
import com.lanrilor.menu.bottomsheet.BottomSheetItem;
import com.lanrilor.menu.bottomsheet.BottomSheetListener;
import com.lanrilor.slidingmenu.lib.SlidingMenu;
import com.lanrilor.slidingmenu.lib.app.SlidingFragmentActivity;

import java.util.Calendar;
import java.util.List;

import net.steamcrafted.loadtoast.LoadToast;

public abstract class BaseSlidingActivity extends SlidingFragmentActivity
{
	/**
	 * Menu fragment in the behind view, set in onCreate either as a new instance or from restored
	 * state.
	 */
	protected Fragment mFrag;
	/**
	 * Last fragment passed to switchContent; stays null until that method is first called.
	 */
	protected Fragment selectedFragment;
	private int mTitleRes;

	/**
	 * Base Activity constructor
	 * 
	 * @param titleRes
	 *            Resource ID of Activity title
	 */
	public BaseSlidingActivity(int titleRes)
	{
		// Android creates activities through a no-argument constructor, so subclasses need one
		// that passes a title resource here.
		mTitleRes = titleRes;
	}

	/**
	 * Get menu fragment to use with sliding menu implementations
	 * 
	 * @return Menu fragment Fragment
	 */
	public abstract Fragment getMenuFragment();

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setTitle(mTitleRes);

		// set the Behind View
		setBehindContentView(R.layout.menu_frame);
		// The behind layout set just above supplies menu_frame, so it must come first. On first
		// launch a new menu fragment is added; after recreation the fragment manager has already
		// restored it, so it is looked up instead of adding a second one.
		if (savedInstanceState == null)
		{
			FragmentTransaction t = this.getSupportFragmentManager()
					.beginTransaction();
			mFrag = getMenuFragment();
			t.replace(R.id.menu_frame, mFrag);
			// commit is asynchronous, so mFrag may not be attached yet when onCreate returns.
			t.commit();
		}
		else
		{
			mFrag = this.getSupportFragmentManager()
					.findFragmentById(R.id.menu_frame);

		}

		// set the Above View
		setContentView(R.layout.content_frame);

		setSlidingActionBarEnabled(true);

		// customize the SlidingMenu
		SlidingMenu sm = getSlidingMenu();
		sm.setShadowWidthRes(R.dimen.shadow_width);
		sm.setShadowDrawable(R.drawable.shadow);
		sm.setBehindOffsetRes(R.dimen.slidingmenu_offset);
		sm.setFadeDegree(0.35f);
		sm.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
		// Shows the home button, which onOptionsItemSelected turns into a menu toggle.
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
	}

	public void setSlidingToRight()
	{
		// customize the SlidingMenu
		SlidingMenu sm = getSlidingMenu();
		sm.setMode(SlidingMenu.RIGHT);
		sm.setShadowDrawable(R.drawable.shadow_right);
	}
	
	public void setSlidingToLeft()
	{
		// customize the SlidingMenu
		SlidingMenu sm = getSlidingMenu();
		sm.setMode(SlidingMenu.LEFT);
		sm.setShadowDrawable(R.drawable.shadow);
	}
	
	public void setSlidingToLeftAndRight()
	{
		// customize the SlidingMenu
		SlidingMenu sm = getSlidingMenu();
		// Only the mode changes; the shadow drawable from onCreate or the last side setter stays.
		sm.setMode(SlidingMenu.LEFT_RIGHT);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		switch (item.getItemId())
		{
		// The home button toggles the menu and consumes the event; every other item goes to the
		// superclass.
		case android.R.id.home:
			toggle();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Switch the Above View's content by replacing the current fragment
	 * 
	 * @param fragment
	 *            Which is the Fragment
	 */
	public void switchContent(final Fragment fragment)
	{
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.content_frame, fragment).commit();
		// Recorded before the options menu is rebuilt, so menu callbacks can consult the new
		// fragment.
		selectedFragment = fragment;
		invalidateOptionsMenu();
	}

	public void showAListBottomSheet(int menuRes, BottomSheetListener listener,
			boolean isDark)
	{
		// List sheet built from a menu resource; the other overloads differ only in list versus
		// grid, resource id versus item list, and an optional title.
		BottomSheet.Builder bottomsheetBuilder = new BottomSheet.Builder(this,
				menuRes).setListener(listener);
		// dark() is chained before show, so the style is set before the sheet appears.
		if (isDark)
			bottomsheetBuilder.dark().show();
		else
			bottomsheetBuilder.show();
	}

	public void showAListBottomSheet(List<BottomSheetItem> items,
			BottomSheetListener listener, boolean isDark)
	{
		BottomSheet.Builder bottomsheetBuilder = new BottomSheet.Builder(this,
				items).setListener(listener);
		if (isDark)
			bottomsheetBuilder.dark().show();
		else
			bottomsheetBuilder.show();
	}

	public void showAGridBottomSheet(int menuRes, BottomSheetListener listener,
			boolean isDark)
	{
		// grid() switches the same builder to lay the entries out as a grid instead of rows.
		BottomSheet.Builder bottomsheetBuilder = new BottomSheet.Builder(this,
				menuRes).grid().setListener(listener);
		if (isDark)
			bottomsheetBuilder.dark().show();
		else
			bottomsheetBuilder.show();
	}

	public void showAGridBottomSheet(List<BottomSheetItem> items,
			BottomSheetListener listener, boolean isDark)
	{
		BottomSheet.Builder bottomsheetBuilder = new BottomSheet.Builder(this,
				items).grid().setListener(listener);
		if (isDark)
			bottomsheetBuilder.dark().show();
		else
			bottomsheetBuilder.show();
	}

	public void showAListBottomSheet(String title, int menuRes,
			BottomSheetListener listener, boolean isDark)
	{
		BottomSheet.Builder bottomsheetBuilder = new BottomSheet.Builder(this,
				menuRes).setTitle(title).setListener(listener);
		if (isDark)
			bottomsheetBuilder.dark().show();
		else
			bottomsheetBuilder.show();
	}

	public void showAListBottomSheet(String title, List<BottomSheetItem> items,
			BottomSheetListener listener, boolean isDark)
	{
		BottomSheet.Builder bottomsheetBuilder = new BottomSheet.Builder(this,
				items).setTitle(title).setListener(listener);
		if (isDark)
			bottomsheetBuilder.dark().show();
		else
			bottomsheetBuilder.show();
	}

	public void showAGridBottomSheet(String title, int menuRes,
			BottomSheetListener listener, boolean isDark)
	{
		BottomSheet.Builder bottomsheetBuilder = new BottomSheet.Builder(this,
				menuRes).grid().setTitle(title).setListener(listener);
		if (isDark)
			bottomsheetBuilder.dark().show();
		else
			bottomsheetBuilder.show();
	}

	public void showAGridBottomSheet(String title, List<BottomSheetItem> items,
			BottomSheetListener listener, boolean isDark)
	{
		BottomSheet.Builder bottomsheetBuilder = new BottomSheet.Builder(this,
				items).grid().setTitle(title).setListener(listener);
		if (isDark)
			bottomsheetBuilder.dark().show();
		else
			bottomsheetBuilder.show();
	}

	public void showSweetDialog(int alertType, String title, String message,
			String confirmText, SweetAlertDialog.OnSweetClickListener onSweetClickListener)
	{
		// Alert of any SweetAlertDialog type with a custom confirm listener; the other alert
		// helpers fix the type to success or warning.
		new SweetAlertDialog(this, alertType).setTitleText(title)
				.setContentText(message).setConfirmText(confirmText)
				.setConfirmClickListener(onSweetClickListener).show();
	}

	public void showSuccessAlert(String title, String message,
			String confirmText)
	{
		// No confirm listener is set, so the confirm button keeps the dialog's default behaviour.
		new SweetAlertDialog(this, SweetAlertDialog.SUCCESS_TYPE)
				.setTitleText(title).setContentText(message)
				.setConfirmText(confirmText).show();
	}

	public void showWarningAlert(String title, String message,
			String confirmText)
	{
		new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
				.setTitleText(title).setContentText(message)
				.setConfirmText(confirmText).show();
	}

	public void showSuccessAlert(String title, String message,
			String confirmText, SweetAlertDialog.OnSweetClickListener onSweetClickListener)
	{
		new SweetAlertDialog(this, SweetAlertDialog.SUCCESS_TYPE)
				.setTitleText(title).setContentText(message)
				.setConfirmText(confirmText)
				.setConfirmClickListener(onSweetClickListener).show();
	}

	public void setActionBarColor(int color)
	{
		getSupportActionBar().setBackgroundDrawable(new ColorDrawable(color));
	}

	public LoadToast showLoadToast(String message)
	{
		// The toast is returned so the caller keeps a handle to it after it is shown.
		LoadToast lt = new LoadToast(this);
		lt.setText(message);
		lt.show();
		return lt;
	}
	
	/**
	 * Multiplies dp by the display density: at density 2.0, 16 dp gives 32.0 px; the result is a
	 * float and is not rounded.
	 */
	public float dp2px(int dp){
	    Resources r = this.getResources();
	    
	    // Convert the dps to pixels, based on the display metrics
	    float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics());

	    
	    return px;
	}
	

	public void startImageGallery(List<String> imgLinks)
	{
	}

	public void playYoutubeVideo(String vidId)
	{
		// Player settings are fixed: default style, automatic orientation, audio UI shown and
		// error handling on.
		final YouTubePlayer.PlayerStyle playerStyle = YouTubePlayer.PlayerStyle.DEFAULT;
		final Orientation orientation = Orientation.AUTO;
		final boolean showAudioUi = true;
		final boolean handleError = true;

		Intent intent = new Intent(this, YouTubePlayerActivity.class);
		intent.putExtra("video_id", vidId);
		intent.putExtra("player_style", playerStyle);
		intent.putExtra("orientation", orientation);
		intent.putExtra("show_audio_ui", showAudioUi);
		intent.putExtra("handle_error", handleError);
		// NEW_TASK is set as the only launch flag for the player activity.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
	}

	public void showDatePicker(Calendar initialDate,
			DatePickerDialog.OnDateSetListener onDateSetListener)
	{
		// Calendar.MONTH is zero-based, so January is passed as 0; DATE is the day of the month.
		DatePickerDialog.newInstance(onDateSetListener,
				initialDate.get(Calendar.YEAR), initialDate.get(Calendar.MONTH),
				initialDate.get(Calendar.DATE)).show(getFragmentManager(),
				"datePicker");
	}

	public void showTimePicker(Calendar initialTime,
			TimePickerDialog.OnTimeSetListener onTimeSetListener)
	{
		// HOUR_OF_DAY gives the 24-hour value, for example 15 for 3 pm; the trailing true is the
		// 24-hour-mode flag.
		TimePickerDialog.newInstance(onTimeSetListener,
				initialTime.get(Calendar.HOUR_OF_DAY),
				initialTime.get(Calendar.MINUTE), true).show(
				getFragmentManager(), "timePicker");
	}

}
