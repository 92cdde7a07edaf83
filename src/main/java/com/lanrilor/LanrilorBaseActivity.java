/*
 * Shared activity base on AppCompatActivity that adds convenience helpers and keeps no state of
 * its own. Each method builds, configures and shows one thing in a single call: list or grid
 * bottom sheets, SweetAlert dialogs, a load toast, date and time pickers, or the YouTube player
 * activity. dp2px converts density-independent units to pixels.
 */
package com.lanrilor;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.app.AppCompatActivity;
import android.util.TypedValue;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.datetimepicker.date.DatePickerDialog;
import com.android.datetimepicker.time.TimePickerDialog;
import com.google.android.youtube.player.YouTubePlayer;
import com.thefinestartist.ytpa.YouTubePlayerActivity;
import com.thefinestartist.ytpa.enums.Orientation;
import com.lanrilor.menu.bottomsheet.BottomSheet;
import com.lanrilor.menu.bottomsheet.BottomSheetItem;
import com.lanrilor.menu.bottomsheet.BottomSheetListener;

import java.util.Calendar;
import java.util.List;

import net.steamcrafted.loadtoast.LoadToast;

public class LanrilorBaseActivity extends AppCompatActivity
{
	/**
	 * Builds the sheet from a menu resource and shows it at once; isDark only adds dark() to the
	 * builder chain.
	 */
	public void showAListBottomSheet(int menuRes, BottomSheetListener listener,
			boolean isDark)
	{
		BottomSheet.Builder bottomsheetBuilder = new BottomSheet.Builder(this,
				menuRes).setListener(listener);
		if (isDark)
			bottomsheetBuilder.dark().show();
		else
			bottomsheetBuilder.show();
	}

	/**
	 * Same as the resource version, but fed from a prebuilt item list.
	 */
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

	/**
	 * grid() lays the same entries out as a grid instead of rows.
	 */
	public void showAGridBottomSheet(int menuRes, BottomSheetListener listener,
			boolean isDark)
	{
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

	/**
	 * The titled variants set the header before the listener; otherwise they match the untitled
	 * ones.
	 */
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

	/**
	 * General alert: alertType picks one of SweetAlertDialog's type constants, and the listener is
	 * attached to the confirm button.
	 */
	public void showSweetDialog(int alertType, String title, String message,
			String confirmText, SweetAlertDialog.OnSweetClickListener onSweetClickListener)
	{
		new SweetAlertDialog(this, alertType).setTitleText(title)
				.setContentText(message).setConfirmText(confirmText)
				.setConfirmClickListener(onSweetClickListener).show();
	}

	public void showSuccessAlert(String title, String message,
			String confirmText)
	{
		// Success alert with only a confirm text; no listener is attached.
		new SweetAlertDialog(this, SweetAlertDialog.SUCCESS_TYPE)
				.setTitleText(title).setContentText(message)
				.setConfirmText(confirmText).show();
	}

	public void showWarningAlert(String title, String message,
			String confirmText)
	{
		// Same as the success alert, but with the warning type.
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

	/**
	 * The theme must provide a support action bar, or getSupportActionBar returns null here.
	 */
	public void setActionBarColor(int color)
	{
		getSupportActionBar().setBackgroundDrawable(new ColorDrawable(color));
	}

	public LoadToast showLoadToast(String message)
	{
		// The shown toast is returned so the caller can keep a handle to it.
		LoadToast lt = new LoadToast(this);
		lt.setText(message);
		lt.show();
		return lt;
	}

	public float dp2px(int dp)
	{
		// applyDimension multiplies by the screen density: at density 3.0, 10 dp gives 30.0 px;
		// the float is not rounded.
		Resources r = this.getResources();

		// Convert the dps to pixels, based on the display metrics
		float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
				r.getDisplayMetrics());

		return px;
	}

	public void playYoutubeVideo(String vidId)
	{
		// Every player option is fixed; only the video id comes from the caller.
		final YouTubePlayer.PlayerStyle playerStyle = YouTubePlayer.PlayerStyle.DEFAULT;
		final Orientation orientation = Orientation.AUTO;
		final boolean showAudioUi = true;
		final boolean handleError = true;

		Intent intent = new Intent(this, YouTubePlayerActivity.class);
		// Each setting travels as an Intent extra under a fixed string key.
		intent.putExtra("video_id", vidId);
		intent.putExtra("player_style", playerStyle);
		intent.putExtra("orientation", orientation);
		intent.putExtra("show_audio_ui", showAudioUi);
		intent.putExtra("handle_error", handleError);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
	}

	public void showDatePicker(Calendar initialDate,
			DatePickerDialog.OnDateSetListener onDateSetListener)
	{
		// Calendar.MONTH is zero-based, so a March date passes 2; DATE is the day of the month.
		DatePickerDialog.newInstance(onDateSetListener,
				initialDate.get(Calendar.YEAR), initialDate.get(Calendar.MONTH),
				initialDate.get(Calendar.DATE)).show(getFragmentManager(),
				"datePicker");
	}

	public void showTimePicker(Calendar initialTime,
			TimePickerDialog.OnTimeSetListener onTimeSetListener)
	{
		// HOUR_OF_DAY runs from 0 to 23, so 9 pm passes 21; true turns on 24-hour mode.
		TimePickerDialog.newInstance(onTimeSetListener,
				initialTime.get(Calendar.HOUR_OF_DAY),
				initialTime.get(Calendar.MINUTE), true).show(
				getFragmentManager(), "timePicker");
	}

}
