/*
 * Applies one fixed style to a PagerSlidingTabStrip, converting dp and sp sizes to pixels with the
 * given display metrics.
 */
package com.jalnevel.hy.export.util;

import android.content.Context;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import com.astuetz.PagerSlidingTabStrip;

/**
 * Gives a tab strip the look of the pager screens: tabs share the width, no dividers, a thin
 * underline and a thicker indicator.
 */
public class TabStripStyler {

	public static void applyStyle(Context context, PagerSlidingTabStrip tabs, DisplayMetrics dm) {
		// 标签平分屏幕宽度
		tabs.setShouldExpand(true);
		tabs.setDividerColor(Color.TRANSPARENT);
		// Example: at density 2.0 the 1 dp underline is 2 px and the 4 dp indicator is 8 px; the
		// int cast drops any fraction.
		tabs.setUnderlineHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, dm));
		tabs.setIndicatorHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, dm));
		tabs.setTextSize((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, dm));
		tabs.setIndicatorColor(context.getResources().getColor(android.R.color.holo_blue_light));
	}
}
