/*
 * Keeps one shared camera for the scan screen. Opening it fixes the preview size, focus mode and
 * orientation, and starting or stopping the preview decides whether frame and focus requests are
 * accepted. Each request stores one handler and message, which the matching one-shot camera
 * callback posts once and then clears. In portrait, frames are turned clockwise before decoding
 * and the on-screen framing square is scaled into turned-frame coordinates, so the decoded crop
 * matches what the user sees. init must run before get returns anything, and openCamera must run
 * before startPreview.
 */
package com.jalnevel.sale.zxing.camera;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;

import com.google.zxing.PlanarYUVLuminanceSource;

import java.io.IOException;

/**
 * 摄像头管理（单例）：打开、预览、对焦，并把预览帧交给解码线程。
 * In portrait the preview is shown turned by 90 degrees and each frame is turned the same way
 * before decoding, so the framing rectangle on screen matches the area that is decoded.
 */
@SuppressWarnings("deprecation")
public final class CameraManager implements Camera.PreviewCallback, Camera.AutoFocusCallback {

	/**
	 * Delay before the focus-done message is delivered, so a caller that refocuses on that message
	 * focuses about every 1.5 seconds.
	 */
	private static final long AUTO_FOCUS_INTERVAL_MS = 1500L;

	/**
	 * Set once by init; get returns null until then, and ViewfinderView.onDraw checks for that.
	 */
	private static CameraManager cameraManager;

	private final Context context;
	private Camera camera;
	private boolean previewing;
	private boolean portrait;
	private Point screenResolution;
	private Point previewSize;
	private Rect framingRect;
	private Rect framingRectInPreview;

	private Handler previewHandler;
	private int previewMessage;
	private Handler autoFocusHandler;
	private int autoFocusMessage;

	/**
	 * Later calls keep the first instance and ignore the context they pass.
	 */
	public static void init(Context context) {
		if (cameraManager == null) {
			cameraManager = new CameraManager(context);
		}
	}

	public static CameraManager get() {
		return cameraManager;
	}

	private CameraManager(Context context) {
		this.context = context;
	}

	public void openCamera(SurfaceHolder holder) throws IOException {
		if (camera == null) {
			camera = Camera.open();
			if (camera == null) {
				throw new IOException("No camera");
			}
			camera.setPreviewDisplay(holder);
			Camera.Parameters parameters = camera.getParameters();
			Camera.Size size = parameters.getPreviewSize();
			// Preview size as the camera reports it, in sensor orientation; the framing and
			// rotation code swaps its axes when portrait.
			previewSize = new Point(size.width, size.height);
			if (parameters.getSupportedFocusModes() != null
					&& parameters.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
				parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
				camera.setParameters(parameters);
			}
			// Portrait means the display is taller than it is wide. This flag must be set before
			// any frame arrives, because the turned display, the swapped frame sizes and the
			// rotation in buildLuminanceSource all read it.
			portrait = getScreenResolution().y > getScreenResolution().x;
			if (portrait) {
				camera.setDisplayOrientation(90);
			}
		}
	}

	public void closeCamera() {
		if (camera != null) {
			camera.release();
			camera = null;
			previewing = false;
			// Dropped so the preview crop is worked out again from the preview size of the next
			// camera opened.
			framingRectInPreview = null;
		}
	}

	public void startPreview() {
		if (camera != null && !previewing) {
			camera.startPreview();
			previewing = true;
		}
	}

	public void stopPreview() {
		if (camera != null && previewing) {
			camera.stopPreview();
			// Clearing both handlers means a frame or focus callback that still arrives after
			// stopping posts nothing.
			previewHandler = null;
			autoFocusHandler = null;
			previewing = false;
		}
	}

	/**
	 * The next preview frame is sent to handler as message what, with the frame size in arg1/arg2
	 * and the YUV bytes in obj.
	 */
	public void requestPreviewFrame(Handler handler, int what) {
		if (camera != null && previewing) {
			previewHandler = handler;
			previewMessage = what;
			// One-shot: the camera calls onPreviewFrame for the next frame only, so every decoding
			// round has to ask again.
			camera.setOneShotPreviewCallback(this);
		}
	}

	@Override
	public void onPreviewFrame(byte[] data, Camera camera) {
		if (previewHandler != null) {
			previewHandler.obtainMessage(previewMessage, previewSize.x, previewSize.y, data).sendToTarget();
			// Cleared after one delivery, so an extra callback cannot send a second frame for the
			// same request.
			previewHandler = null;
		}
	}

	/**
	 * Focuses once; when done, message what is sent to handler after a short pause.
	 */
	public void requestAutoFocus(Handler handler, int what) {
		if (camera != null && previewing) {
			autoFocusHandler = handler;
			autoFocusMessage = what;
			try {
				camera.autoFocus(this);
			} catch (RuntimeException e) {
				// autoFocus can throw at runtime. The handler is then dropped, so no focus message
				// is sent and the focus loop stops until it is requested again.
				autoFocusHandler = null;
			}
		}
	}

	@Override
	public void onAutoFocus(boolean success, Camera camera) {
		if (autoFocusHandler != null) {
			autoFocusHandler.sendMessageDelayed(autoFocusHandler.obtainMessage(autoFocusMessage, success),
					AUTO_FOCUS_INTERVAL_MS);
			autoFocusHandler = null;
		}
	}

	/**
	 * The square, centred on the screen, that the user aims at the code.
	 */
	public Rect getFramingRect() {
		if (framingRect == null) {
			Point screen = getScreenResolution();
			// The side is three quarters of the shorter screen edge. On a 720x1280 screen the side
			// is 540, left is (720-540)/2 = 90 and top is (1280-540)/2 = 370, giving (90, 370,
			// 630, 910).
			int side = Math.min(screen.x, screen.y) * 3 / 4;
			int left = (screen.x - side) / 2;
			int top = (screen.y - side) / 2;
			framingRect = new Rect(left, top, left + side, top + side);
		}
		return framingRect;
	}

	/**
	 * The framing rectangle in the coordinates of a (turned) preview frame.
	 */
	public Rect getFramingRectInPreview() {
		if (framingRectInPreview == null && previewSize != null) {
			Rect rect = new Rect(getFramingRect());
			Point screen = getScreenResolution();
			// A portrait frame is previewSize.y wide and previewSize.x tall. With a 1280x720
			// preview on a 720x1280 screen the frame is 720x1280, so left 90 maps to 90*720/720 =
			// 90 and top 370 to 370*1280/1280 = 370. Multiplying before dividing truncates only
			// once.
			int frameWidth = portrait ? previewSize.y : previewSize.x;
			int frameHeight = portrait ? previewSize.x : previewSize.y;
			rect.left = rect.left * frameWidth / screen.x;
			rect.right = rect.right * frameWidth / screen.x;
			rect.top = rect.top * frameHeight / screen.y;
			rect.bottom = rect.bottom * frameHeight / screen.y;
			framingRectInPreview = rect;
		}
		return framingRectInPreview;
	}

	public PlanarYUVLuminanceSource buildLuminanceSource(byte[] data, int width, int height) {
		if (portrait) {
			// Turns the luminance plane 90 degrees clockwise: pixel (x, y) moves to row x, column
			// height-1-y of an image whose width is the old height. For width 4 and height 3,
			// pixel (1, 0) lands at index 1*3+3-0-1 = 5, which is row 1, column 2. Only the first
			// width*height bytes are moved.
			byte[] rotated = new byte[data.length];
			for (int y = 0; y < height; y++) {
				for (int x = 0; x < width; x++) {
					rotated[x * height + height - y - 1] = data[x + y * width];
				}
			}
			data = rotated;
			int tmp = width;
			width = height;
			height = tmp;
		}
		Rect rect = getFramingRectInPreview();
		// The crop comes in turned-frame coordinates when portrait, matching the data just turned;
		// false asks for no horizontal mirroring.
		return new PlanarYUVLuminanceSource(data, width, height, rect.left, rect.top,
				rect.width(), rect.height(), false);
	}

	/**
	 * Read once and cached, so every rectangle uses the size the display had at the first call.
	 */
	private Point getScreenResolution() {
		if (screenResolution == null) {
			DisplayMetrics metrics = context.getResources().getDisplayMetrics();
			screenResolution = new Point(metrics.widthPixels, metrics.heightPixels);
		}
		return screenResolution;
	}
}
