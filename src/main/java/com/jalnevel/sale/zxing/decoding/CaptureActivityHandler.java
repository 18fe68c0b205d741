/*
 * Runs on the scan screen's thread and drives the decode loop. The constructor starts the decode
 * thread and the preview, then asks for the first frame and focus. Each decode_failed asks for
 * another frame, decode_succeeded hands the result to the screen and stops asking, and focus
 * repeats only while the state is PREVIEW. quit stops the preview, ends the decode thread and
 * waits for it.
 */
package com.jalnevel.sale.zxing.decoding;

import android.os.Handler;
import android.os.Message;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.jalnevel.sale.ui.MipcaActivityCapture;
import com.jalnevel.sale.zxing.camera.CameraManager;
import com.jalnevel.sale.zxing.view.ViewfinderResultPointCallback;
import com.jalnevel.skbrt.R;

import java.util.Vector;

/**
 * 扫码界面的消息处理：启动预览与解码线程，对焦、重取预览帧，解码成功后交给界面。
 */
public final class CaptureActivityHandler extends Handler {

	/**
	 * PREVIEW means frames are being requested, SUCCESS means a result was handed over or the
	 * first round has not begun, and DONE means quit was called.
	 */
	private enum State {
		PREVIEW, SUCCESS, DONE
	}

	private final MipcaActivityCapture activity;
	private final DecodeThread decodeThread;
	private State state;

	public CaptureActivityHandler(MipcaActivityCapture activity, Vector<BarcodeFormat> decodeFormats,
			String characterSet) {
		this.activity = activity;
		decodeThread = new DecodeThread(activity, decodeFormats, characterSet,
				new ViewfinderResultPointCallback(activity.getViewfinderView()));
		decodeThread.start();
		// Starting in SUCCESS lets restartPreviewAndDecode, which acts only from SUCCESS, begin
		// the first round.
		state = State.SUCCESS;
		CameraManager.get().startPreview();
		restartPreviewAndDecode();
	}

	@Override
	public void handleMessage(Message message) {
		switch (message.what) {
			case R.id.auto_focus:
				// Focus keeps repeating while the preview runs.
				if (state == State.PREVIEW) {
					CameraManager.get().requestAutoFocus(this, R.id.auto_focus);
				}
				break;
			case R.id.decode_succeeded:
				state = State.SUCCESS;
				activity.handleDecode((Result) message.obj, null);
				break;
			case R.id.decode_failed:
				// No code in this frame: ask for the next one.
				state = State.PREVIEW;
				CameraManager.get().requestPreviewFrame(decodeThread.getHandler(), R.id.decode);
				break;
			default:
				break;
		}
	}

	public void quit() {
		state = State.DONE;
		CameraManager.get().stopPreview();
		Message.obtain(decodeThread.getHandler(), R.id.quit).sendToTarget();
		try {
			// Waiting for the decode thread to end means no decode reply is posted after the
			// pending replies are removed below.
			decodeThread.join();
		} catch (InterruptedException e) {
			// continue
		}
		removeMessages(R.id.decode_succeeded);
		removeMessages(R.id.decode_failed);
	}

	private void restartPreviewAndDecode() {
		if (state == State.SUCCESS) {
			state = State.PREVIEW;
			CameraManager.get().requestPreviewFrame(decodeThread.getHandler(), R.id.decode);
			CameraManager.get().requestAutoFocus(this, R.id.auto_focus);
			activity.drawViewfinder();
		}
	}
}
