/*
 * Base login screen: onCreate finds the two inputs, the connect button and two text links,
 * underlines the sign-up text and tints the inputs grey. Pressing connect runs ConnectTask. It
 * shows a non-cancelable progress dialog, disables the inputs and calls the subclass's onLogin off
 * the main thread. It then re-enables the inputs and either dismisses the dialog and calls
 * onLoginSuccess, or turns the same dialog into an error showing the result's message and calls
 * onLoginFailed.
 */
package com.lanrilor;

import android.app.Activity;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.rengwuxian.materialedittext.MaterialEditText;
import com.lanrilor.fab.R;
import com.lanrilor.login.LoginResult;

public abstract class BaseLoginActivity extends Activity
{
	MaterialEditText login;
	MaterialEditText passwd;
	TextView signUp;
	TextView forgotPassword;
	Button connect;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login_base);
		login = (MaterialEditText) findViewById(R.id.login);
		passwd = (MaterialEditText) findViewById(R.id.passwd);
		connect = (Button) findViewById(R.id.connect);
		forgotPassword = (TextView) findViewById(R.id.forgotPassword);
		signUp = (TextView) findViewById(R.id.signup);

		SpannableString spanString = new SpannableString(signUp.getText()
				.toString());
		// The span runs from index 0 to the full length, so the whole label is underlined.
		spanString.setSpan(new UnderlineSpan(), 0, spanString.length(), 0);
		signUp.setText(spanString);

		connect.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Username is passed first and password second; doInBackground reads them by that
				// position.
				new ConnectTask().execute(login.getText().toString(), passwd
						.getText().toString());
			}
		});
		login.setPrimaryColor(getResources().getColor(R.color.colorPrimaryDark));
		passwd.setPrimaryColor(getResources().getColor(R.color.colorPrimaryDark));
		login.setMetHintTextColor(Color.GRAY);
		login.setUnderlineColor(Color.GRAY);
		login.setFloatingLabelTextColor(Color.GRAY);
		passwd.setMetHintTextColor(Color.GRAY);
		passwd.setUnderlineColor(Color.GRAY);
		passwd.setFloatingLabelTextColor(Color.GRAY);
	}

	/**
	 * Runs on a background thread and must return a non-null result, since onPostExecute calls
	 * isSuccess on it.
	 */
	protected abstract LoginResult onLogin(final String username,
			final String passwd);
	protected abstract void onLoginSuccess();
	protected abstract void onLoginFailed();
	private class ConnectTask extends AsyncTask<String, String, LoginResult>
	{
		SweetAlertDialog pDialog;
		@Override
		protected void onPreExecute()
		{
			pDialog = new SweetAlertDialog(BaseLoginActivity.this,
					SweetAlertDialog.PROGRESS_TYPE);
			pDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
			pDialog.setTitleText("Connecting..");
			pDialog.setCancelable(false);
			pDialog.show();
			// The inputs stay disabled until onPostExecute, so a second login cannot start while
			// one is running.
			connect.setEnabled(false);
			login.setEnabled(false);
			passwd.setEnabled(false);
		}

		@Override
		protected LoginResult doInBackground(String... params)
		{
			return onLogin(params[0], params[1]);
		}

		@Override
		protected void onPostExecute(LoginResult loginResult)
		{
			connect.setEnabled(true);
			login.setEnabled(true);
			passwd.setEnabled(true);
			if (loginResult.isSuccess())
			{
				pDialog.dismissWithAnimation();
				onLoginSuccess();
			}
			else
			{
				// changeAlertType reuses the progress dialog as the error alert instead of opening
				// a new one.
				pDialog.setContentText(loginResult.getUserMessage())
						.setConfirmText("OK").setTitleText("Connection error")
						.setConfirmClickListener(null)
						.changeAlertType(SweetAlertDialog.ERROR_TYPE);
				onLoginFailed();
			}
		}
	}
}
