/*
 * Builds the decode hints once in the constructor. When started, it creates a looper and a
 * DecodeHandler on its own thread and keeps running them. The latch lets other threads get that
 * handler only after run has made it. Messages to the handler are then processed in order on this
 * thread until the handler quits the looper.
 */
package com.jalnevel.sale.zxing.decoding;

import android.os.Handler;
import android.os.Looper;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;
import com.google.zxing.ResultPointCallback;
import com.jalnevel.sale.ui.MipcaActivityCapture;

import java.util.Hashtable;
import java.util.Vector;
import java.util.concurrent.CountDownLatch;

/**
 * 解码线程：在自己的 Looper 上运行 DecodeHandler。
 * Without given formats it reads the common 1D formats plus QR code and Data Matrix.
 */
final class DecodeThread extends Thread {

	private final MipcaActivityCapture activity;
	private final Hashtable<DecodeHintType, Object> hints;
	/**
	 * Counted down once in run; getHandler blocks until then, so it must be called only on a
	 * started thread.
	 */
	private final CountDownLatch handlerInitLatch = new CountDownLatch(1);
	private Handler handler;

	DecodeThread(MipcaActivityCapture activity, Vector<BarcodeFormat> decodeFormats, String characterSet,
			ResultPointCallback resultPointCallback) {
		this.activity = activity;
		hints = new Hashtable<DecodeHintType, Object>(3);
		// Null and empty formats both fall back to the default list below.
		if (decodeFormats == null || decodeFormats.isEmpty()) {
			decodeFormats = new Vector<BarcodeFormat>();
			decodeFormats.add(BarcodeFormat.UPC_A);
			decodeFormats.add(BarcodeFormat.UPC_E);
			decodeFormats.add(BarcodeFormat.EAN_13);
			decodeFormats.add(BarcodeFormat.EAN_8);
			decodeFormats.add(BarcodeFormat.CODE_39);
			decodeFormats.add(BarcodeFormat.CODE_93);
			decodeFormats.add(BarcodeFormat.CODE_128);
			decodeFormats.add(BarcodeFormat.ITF);
			decodeFormats.add(BarcodeFormat.CODABAR);
			decodeFormats.add(BarcodeFormat.RSS_14);
			decodeFormats.add(BarcodeFormat.RSS_EXPANDED);
			decodeFormats.add(BarcodeFormat.QR_CODE);
			decodeFormats.add(BarcodeFormat.DATA_MATRIX);
		}
		hints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats);
		if (characterSet != null) {
			hints.put(DecodeHintType.CHARACTER_SET, characterSet);
		}
		// The callback receives candidate points while a frame is decoded, and ViewfinderView
		// draws them.
		hints.put(DecodeHintType.NEED_RESULT_POINT_CALLBACK, resultPointCallback);
	}

	/**
	 * Waits until run() has built the handler.
	 */
	Handler getHandler() {
		try {
			handlerInitLatch.await();
		} catch (InterruptedException e) {
			// continue
		}
		return handler;
	}

	@Override
	public void run() {
		Looper.prepare();
		handler = new DecodeHandler(activity, hints);
		handlerInitLatch.countDown();
		Looper.loop();
	}
}
