/*
 * Runs on the decode thread. Each decode message carries one preview frame and its size; the frame
 * is turned and cropped by CameraManager, binarized, and read by a reader built once with the
 * given hints. Exactly one success or failure message goes back to the screen's handler, and quit
 * ends this thread's looper.
 */
package com.jalnevel.sale.zxing.decoding;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.jalnevel.sale.ui.MipcaActivityCapture;
import com.jalnevel.sale.zxing.camera.CameraManager;
import com.jalnevel.skbrt.R;

import java.util.Hashtable;

/**
 * 解码线程里的消息处理：对一帧预览数据解码，把结果（或失败）发回扫码界面的 Handler。
 */
final class DecodeHandler extends Handler {

	private final MipcaActivityCapture activity;
	private final MultiFormatReader multiFormatReader;

	DecodeHandler(MipcaActivityCapture activity, Hashtable<DecodeHintType, Object> hints) {
		multiFormatReader = new MultiFormatReader();
		multiFormatReader.setHints(hints);
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message message) {
		switch (message.what) {
			case R.id.decode:
				decode((byte[]) message.obj, message.arg1, message.arg2);
				break;
			case R.id.quit:
				Looper.myLooper().quit();
				break;
			default:
				break;
		}
	}

	private void decode(byte[] data, int width, int height) {
		Result rawResult = null;
		BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(
				CameraManager.get().buildLuminanceSource(data, width, height)));
		try {
			rawResult = multiFormatReader.decodeWithState(bitmap);
		} catch (ReaderException re) {
			// no code in this frame
		} finally {
			// reset clears what decodeWithState keeps between frames, and it runs whether or not
			// this frame decoded.
			multiFormatReader.reset();
		}

		// The screen's handler answers decode_failed by requesting the next frame, so every frame
		// must be answered one way or the other or scanning stalls.
		if (rawResult != null) {
			Message.obtain(activity.getHandler(), R.id.decode_succeeded, rawResult).sendToTarget();
		} else {
			Message.obtain(activity.getHandler(), R.id.decode_failed).sendToTarget();
		}
	}
}
