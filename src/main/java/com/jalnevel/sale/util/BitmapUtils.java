/*
 * Decodes a drawable resource id into a Bitmap using the given context's resources.
 */
package com.jalnevel.sale.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class BitmapUtils {
	public static Bitmap loadBitmap(int id,Context context){
		return BitmapFactory.decodeResource(context.getResources(), id);
	}
}
