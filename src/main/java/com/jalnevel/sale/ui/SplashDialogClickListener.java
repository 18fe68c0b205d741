/*
 * Button handler for the unsupported-device dialog: it finishes the splash activity, reached
 * through the animation listener, and then dismisses the dialog.
 */
package com.jalnevel.sale.ui;

import android.app.Dialog;
import android.view.View;

class SplashDialogClickListener implements View.OnClickListener {
	final SplashAnimationListener animationListener;
	final Dialog dialog;

	SplashDialogClickListener(SplashAnimationListener animationListener, Dialog dialog) {
		this.animationListener = animationListener;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		animationListener.activity.finish();
		dialog.dismiss();
	}
}
