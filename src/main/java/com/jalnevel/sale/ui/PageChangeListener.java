/*
 * Switches the QueryActivity2 screen between its uploaded and not-uploaded pages. Only the
 * selected page matters; scroll callbacks do nothing.
 */
package com.jalnevel.sale.ui;

import android.support.v4.view.ViewPager;

import com.jalnevel.skbrt.R;

/**
 * Keeps the activity's title and submit-button text in step with the index passed to onPageSelected.
 */
class PageChangeListener implements android.support.v4.view.ViewPager.OnPageChangeListener {

    final QueryActivity2 activity;

    PageChangeListener(QueryActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    @Override
    public void onPageSelected(int position) {
        // Position 0 gets the uploaded title and export button; position 1 gets the unuploaded
        // title and upload-or-export button. Other positions leave both unchanged.
        switch (position) {
            case 0:
                activity.titleText = activity.getString(R.string.uploaded);
                activity.setSubmitText(activity.getString(R.string.export));
                break;
            case 1:
                activity.titleText = activity.getString(R.string.unupload);
                activity.setSubmitText(activity.getString(R.string.uploadorexport));
                break;
        }
    }
}
