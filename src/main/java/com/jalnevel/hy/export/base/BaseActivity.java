/*
 * Base screen that replaces the action bar's content with the custom top bar layout, and offers
 * helpers to set that bar's title and submit text and to show short toasts. setTitleText and
 * setSubmitText look up views inside the bar's custom view, so they work only after onCreate has
 * installed it.
 */
package com.jalnevel.hy.export.base;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.jalnevel.hy.export.R;

/**
 * Base for the export screens. It shows the top bar with its title and submit button; the bar's
 * back button finishes the screen and its submit button calls onSubmit.
 */
public class BaseActivity extends AppCompatActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// getSupportActionBar is used without a null check, so the screen's theme must provide an
		// action bar.
		ActionBar actionBar = getSupportActionBar();
		actionBar.setCustomView(R.layout.layout_top_bar);
		// setDisplayOptions replaces every option with this one, so only the custom view shows and
		// the default title and home items are hidden.
		actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
	}

	public void setTitleText(String title) {
		View view = getSupportActionBar().getCustomView();
		TextView titleText = (TextView) view.findViewById(R.id.tv_title);
		titleText.setText(title);
	}

	public void setSubmitText(String submitText) {
		View view = getSupportActionBar().getCustomView();
		Button button = (Button) view.findViewById(R.id.btn_submit);
		// A null or empty text hides the submit button.
		if (TextUtils.isEmpty(submitText)) {
			button.setVisibility(View.GONE);
		} else {
			button.setVisibility(View.VISIBLE);
			button.setText(submitText);
		}
	}

	public void showMessage(String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Takes a View so its signature fits a click handler bound from a layout.
	 */
	public void goBack(View view) {
		finish();
	}

	/**
	 * Called from the top bar's submit button; by default it does nothing.
	 */
	public void onSubmit(View view) {
	}
}
