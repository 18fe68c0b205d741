/*
 * Reports pager page changes to FormatActivity: each newly selected page index is stored in its
 * currentPosition, which onSubmit reads to pick the fragment to reset; the scrolling callbacks do
 * nothing.
 */
package com.jalnevel.hy.export;

import android.support.v4.view.ViewPager;

/**
 * 页面监听器
 * */
class PageChangeListener implements ViewPager.OnPageChangeListener {
	final FormatActivity activity;
	PageChangeListener(FormatActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageSelected(int page) {
		// 正在处于viewpager中显示的页
		activity.currentPosition = page;
	}
}
