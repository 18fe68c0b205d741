/*
 * Runs when the splash animation ends. It makes sure the database folder exists, classifies the
 * hardware by model, Android release and manufacturer, and writes the result into AppConstants and
 * preferences. Unsupported hardware gets a dialog whose button closes the splash screen. Supported
 * hardware goes to the SQL connection screen when no server address is stored, and to login
 * otherwise.
 */
package com.jalnevel.sale.ui;

import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

import com.jalnevel.sale.app.AppConstants;
import com.jalnevel.sale.util.PrefsHelper;
import com.jalnevel.skbrt.R;

import java.io.File;

class SplashAnimationListener implements Animation.AnimationListener {
	final SplashActivity activity;

	SplashAnimationListener(SplashActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationStart(Animation arg0) {
	}

	@Override
	public void onAnimationRepeat(Animation arg0) {
	}

	@Override
	public void onAnimationEnd(Animation arg0) {
		File dirPart = new File(AppConstants.dbFolder);
		if (!dirPart.exists()) {
			dirPart.mkdir();
		}

		PrefsHelper prefs = BaseApplication.getInstance().getPrefs();
		// Both reads have defaults, so a fresh install counts as a first start with no server
		// address.
		boolean firstStart = prefs.getBooleanOrDefault("SP_FIRST_START", true);
		String sqlIP = prefs.getStringOrDefault("SP_SQL_IP", "");

		// supported devices are recognised by model, Android release and manufacturer
		boolean is8610Device =
				((Build.MODEL.equals("8610") && Build.VERSION.RELEASE.equals("4.4.2") && Build.MANUFACTURER
						.equals("SW")) || (Build.MODEL.equals("msm8909_512") && Build.VERSION.RELEASE.equals("5.1.1") && Build.MANUFACTURER
						.equals("unknown")));
		boolean isA8Device =
				((Build.MODEL.equals("fars82_wet_v113_jb5") && Build.VERSION.RELEASE.equals("4.2.2") && Build.MANUFACTURER
						.equals("alps")) || (Build.MODEL.equals("A8") && Build.VERSION.RELEASE.equals("6.0") && Build.MANUFACTURER
						.equals("wwzl")));
		AppConstants.syncEnabled = is8610Device;
		boolean isI7Device =
				(Build.MODEL.equals("OBM-i7") && Build.VERSION.RELEASE.equals("5.1.1") && Build.MANUFACTURER.equals("Simware"));
		boolean isI8Device =
				((Build.MODEL.equals("OBM-i8") || Build.MODEL.equals("SA2")) && Build.VERSION.RELEASE.equals("5.1.1") && Build.MANUFACTURER
						.equals("Simware"))
						|| (Build.MODEL.equals("I8") && Build.VERSION.RELEASE.equals("9") && Build.MANUFACTURER.equals("OBM"));

		boolean isA9Android8 =
				(Build.MODEL.equals("A9") && Build.VERSION.RELEASE.equals("8.1.0") && Build.MANUFACTURER.equals("basewin"));
		boolean isA9Android5 =
				(Build.MODEL.equals("A9") && Build.VERSION.RELEASE.equals("5.1.1") && Build.MANUFACTURER.equals("BASEWIN"));
		boolean isA9Device = isA9Android8 || isA9Android5;
		// newDevice covers the 8610, i7 and i8 checks, and it selects the "7S" type below.
		boolean newDevice = is8610Device || isI7Device || isI8Device;
		// Offline mode is on only for i8 hardware, while sync ends up enabled for every device in
		// newDevice.
		AppConstants.offlineMode = isI8Device;
		AppConstants.syncEnabled = newDevice || isI8Device;

		// The first-start flags are written before the support check, so unsupported hardware also
		// clears SP_FIRST_START on its first launch.
		if (firstStart) {
			// 第一次开机
			prefs.putBoolean("SP_IS_WRITE_DB", true);
			prefs.putBoolean("SP_FIRST_START", false);
		}
		if (!newDevice && !isA8Device && !isI7Device && !isA9Device) {
			// unsupported device: show a message and close on confirm
			Dialog dialog = new Dialog(activity, R.style.MyDialog);
			dialog.setContentView(R.layout.dialog_message);
			TextView tvTitle = (TextView) dialog.findViewById(R.id.tv_title);
			tvTitle.setVisibility(View.GONE);
			TextView tvMessage = (TextView) dialog.findViewById(R.id.tv_message);
			tvMessage.setText(activity.getString(R.string.main_criterion));
			dialog.findViewById(R.id.ll_bottom).setVisibility(View.GONE);
			// The left button is the only one visible and it closes the splash screen; the title,
			// bottom bar and right button are hidden.
			dialog.findViewById(R.id.btn_left).setOnClickListener(new SplashDialogClickListener(this, dialog));
			dialog.findViewById(R.id.btn_right).setVisibility(View.GONE);
			dialog.show();
			return;
		} else {
			String itemType;
			// The checks run in order, so an A9 on Android 8.1.0 from basewin misses the first two
			// and is stored as "NEW".
			if (newDevice) {
				itemType = "7S";
			} else if (isA8Device) {
				itemType = "A8";
			} else {
				itemType = "NEW";
			}
			prefs.putString("SP_TYPE", itemType);
		}

		// An empty address sends the user to the connection screen with "forget" set to true. In
		// both branches the splash activity finishes, so Back does not return to it.
		if (TextUtils.isEmpty(sqlIP)) {
			Intent intent = new Intent(activity, SQLConnectActivity.class);
			Bundle bundle = new Bundle();
			bundle.putBoolean("forget", true);
			intent.putExtras(bundle);
			activity.startActivity(intent);
			activity.finish();
		} else {
			activity.startActivity(new Intent(activity, LoginActivity.class));
			activity.finish();
		}
	}
}
