/*
 * Zooms and fades ViewPager pages by their offset: pages within one width of centre shrink to at
 * least 85% and fade toward half opacity, while pages farther out are hidden.
 */
package com.jalnevel.hy.export.io;

import android.annotation.SuppressLint;
import android.support.v4.view.ViewPager;
import android.view.View;

public class ZoomPageTransformer implements ViewPager.PageTransformer {

    private float mMinAlpha = 0.5f;
    
    @Override
    @SuppressLint("NewApi")
    public void transformPage(View view, float position) {

        int pageWidth = view.getWidth();
        int pageHeight = view.getHeight();
        
        if (position < -1) {
            //[-Infinity,-1),不在屏幕中显示，透明度为0
            view.setAlpha(0);
        } else if (position <= 1) {

            // E.g. position 0.1 gives scale 0.9; any offset of 0.15 or more stays at the 0.85
            // floor.
            float scaleFactor = Math.max(0.85f, 1 - Math.abs(position));
            float verticalMargin = pageHeight * (1 - scaleFactor) / 2;
            float horizontalMargin = pageWidth * (1 - scaleFactor) / 2;

            if (position < 0) {
                // The shrunken page is shifted back toward the centre by its horizontal margin,
                // less half its vertical margin.
                view.setTranslationX(horizontalMargin - verticalMargin / 2);
            } else {
                view.setTranslationX(-horizontalMargin + verticalMargin / 2);
            }
     
            view.setScaleX(scaleFactor);
            view.setScaleY(scaleFactor);
            // Maps scale 0.85 to 1 linearly onto alpha 0.5 to 1, e.g. scale 0.9 gives about 0.67.
            view.setAlpha(mMinAlpha + (scaleFactor - 0.85f) / (1 - 0.85f) * (1 - mMinAlpha));
           
        } else {
            view.setAlpha(0);
        }   
    }
}
