/*
 * Hosts the column-format settings screen: a two-page pager, import settings then export settings,
 * with a tab strip above it. PageChangeListener copies each selected page index into
 * currentPosition. The toolbar's submit button, labelled as a reset, calls resetData on the
 * fragment for that page and then shows a confirmation. The pager adapter keeps inFragment and
 * outFragment pointed at the fragments actually attached, so the reset reaches the visible page
 * even after a restore.
 */
package com.jalnevel.hy.export;

import android.content.Intent;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.jalnevel.hy.export.base.BaseActivity;
import com.jalnevel.hy.export.fragment.FormatInFragment;
import com.jalnevel.hy.export.fragment.FormatOutFragment;
import com.jalnevel.hy.export.io.ZoomPageTransformer;
import com.jalnevel.hy.export.util.TabStripStyler;
import com.astuetz.PagerSlidingTabStrip;

import java.util.ArrayList;

public class FormatActivity extends BaseActivity {

	/**
	 * Both pages are created once here and handed to the pager; after a restore the pager shows the
	 * fragment manager's restored pages instead, and instantiateItem points these fields at them, so
	 * onSubmit resets the fragments actually shown.
	 */
	private FormatInFragment inFragment = new FormatInFragment();
	private FormatOutFragment outFragment = new FormatOutFragment();

	private ViewPager viewPager = null;
	private String[] labels;
	/**
	 * Written only by PageChangeListener.onPageSelected, which is why it is package-private; it
	 * starts at 0 to match setCurrentItem(0) at the end of setupViewPager.
	 */
	int currentPosition = 0;// 标记当前选中的TAB页

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_viewpager_export);

		// Logs, but does not stop, disk reads, disk writes and network calls made on the thread
		// running onCreate.
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
				.detectDiskReads().detectDiskWrites().detectNetwork()
				.penaltyLog().build();
		StrictMode.setThreadPolicy(policy);

		setTitleText(getString(R.string.setting_file_format));
		setSubmitText(getString(R.string.reset));
		// 初始化视图
		setupViewPager();
	}

	private void setupViewPager() {
		// 页面上的标识
		labels = new String[] { getString(R.string.import_setting),
				getString(R.string.export_setting) };

		FormatPagerAdapter adapter = new FormatPagerAdapter(getSupportFragmentManager());
		// 视图控件
		viewPager = (ViewPager) findViewById(R.id.viewpager);

		// 注册页面状态监听器
		registerPageListener();
		// 设置ViewPages数据源
		viewPager.setAdapter(adapter);
		// 设置缓存页面的数量
		viewPager.setOffscreenPageLimit(2);

		// 标题栏
		PagerSlidingTabStrip indicator = (PagerSlidingTabStrip) findViewById(R.id.indicator);
		// The strip builds its tabs from the pager's adapter and getPageTitle, so setAdapter above
		// must already have run.
		indicator.setViewPager(viewPager);

		// 设置页面切换效果和标题栏样式
		viewPager.setPageTransformer(true, new ZoomPageTransformer());
		TabStripStyler.applyStyle(this, indicator, getResources().getDisplayMetrics());

		// 将ViewPager展示在第一页
		viewPager.setCurrentItem(0);
	}

	/**
	 * 注册页面状态监听器
	 * */
	private void registerPageListener() {
		viewPager.addOnPageChangeListener(new PageChangeListener(this));
	}

	/**
	 * 获取当前页码
	 */
	public int getCurrentPosition() {
		return currentPosition;
	}

	/**
	 * 重置数据到默认值
	 */
	@Override
	public void onSubmit(View view) {
		// Position 0 is the import page and 1 the export page, matching the adapter's fragment
		// list; any other value resets nothing, yet the message below still shows.
		if (currentPosition == 0) {
			inFragment.resetData();
		} else if (currentPosition == 1) {
			outFragment.resetData();
		}
		showMessage(getString(R.string.reset_success));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}
	

	class FormatPagerAdapter extends FragmentPagerAdapter {
		ArrayList<Fragment> fragments = new ArrayList<Fragment>();

		public FormatPagerAdapter(FragmentManager fm) {
			super(fm);
			fragments.add(inFragment);
			fragments.add(outFragment);
		}

		@Override
		public Fragment getItem(int position) {
			return fragments.get(position);
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// The base class returns the fragment the fragment manager already holds for this
			// page, else the one from getItem; storing it keeps the activity's fields on the live
			// fragment, and any position other than 0 is cast as the export page.
			Object item = super.instantiateItem(container, position);
			if (position == 0) {
				inFragment = (FormatInFragment) item;
			} else {
				outFragment = (FormatOutFragment) item;
			}
			return item;
		}

		@Override
		public int getCount() {
			// The page count comes from labels, so labels and the fragment list must both hold two
			// entries, or getItem(position) runs past the list.
			return labels.length;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return labels[position % labels.length].toUpperCase();
		}

		/**
		 * 销毁指定页面
		 */
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			super.destroyItem(container, position, object);
		}
	}
}
