/*
 * Draws over the camera preview on a self-repeating redraw. It masks everything outside
 * CameraManager's framing square, draws the square's border, a middle line whose alpha cycles, and
 * the candidate points found since the last draw. Points arrive from the decode thread through
 * addPossibleResultPoint and are swapped out under the same lock in onDraw. They are then scaled
 * from preview-crop coordinates to the screen square.
 */
package com.jalnevel.sale.zxing.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.google.zxing.ResultPoint;
import com.jalnevel.sale.zxing.camera.CameraManager;
import com.jalnevel.skbrt.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 扫码取景框：遮住框外区域，画出边框、扫描线和解码时找到的特征点。
 */
public final class ViewfinderView extends View {

	/**
	 * One alpha step is taken per redraw; at 100 ms per redraw the line fades up and down once
	 * every 800 ms.
	 */
	private static final int[] SCANNER_ALPHA = {0, 64, 128, 192, 255, 192, 128, 64};
	private static final long ANIMATION_DELAY = 100L;
	private static final int POINT_SIZE = 6;

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final int maskColor;
	private final int frameColor;
	private final int laserColor;
	private final int resultPointColor;
	private int scannerAlpha;
	private List<ResultPoint> possibleResultPoints = new ArrayList<ResultPoint>();

	public ViewfinderView(Context context, AttributeSet attrs) {
		super(context, attrs);
		maskColor = getResources().getColor(R.color.viewfinder_mask);
		frameColor = getResources().getColor(R.color.viewfinder_frame);
		laserColor = getResources().getColor(R.color.viewfinder_laser);
		resultPointColor = getResources().getColor(R.color.possible_result_points);
	}

	@Override
	public void onDraw(Canvas canvas) {
		CameraManager cameraManager = CameraManager.get();
		// Nothing is drawn until CameraManager.init has run.
		if (cameraManager == null) {
			return;
		}
		Rect frame = cameraManager.getFramingRect();
		int width = canvas.getWidth();
		int height = canvas.getHeight();

		// 框外半透明遮罩
		paint.setColor(maskColor);
		canvas.drawRect(0, 0, width, frame.top, paint);
		// The +1 offsets start the mask just outside the frame's right and bottom edges, which the
		// border below covers.
		canvas.drawRect(0, frame.top, frame.left, frame.bottom + 1, paint);
		canvas.drawRect(frame.right + 1, frame.top, width, frame.bottom + 1, paint);
		canvas.drawRect(0, frame.bottom + 1, width, height, paint);

		// 边框
		paint.setColor(frameColor);
		canvas.drawRect(frame.left, frame.top, frame.right + 1, frame.top + 2, paint);
		canvas.drawRect(frame.left, frame.top + 2, frame.left + 2, frame.bottom - 1, paint);
		canvas.drawRect(frame.right - 1, frame.top, frame.right + 1, frame.bottom - 1, paint);
		canvas.drawRect(frame.left, frame.bottom - 1, frame.right + 1, frame.bottom + 1, paint);

		// 闪烁的扫描线
		paint.setColor(laserColor);
		paint.setAlpha(SCANNER_ALPHA[scannerAlpha]);
		scannerAlpha = (scannerAlpha + 1) % SCANNER_ALPHA.length;
		int middle = frame.height() / 2 + frame.top;
		canvas.drawRect(frame.left + 2, middle - 1, frame.right - 1, middle + 2, paint);

		// 特征点：解码帧坐标换算成屏幕坐标
		Rect previewFrame = cameraManager.getFramingRectInPreview();
		List<ResultPoint> currentPoints;
		synchronized (this) {
			currentPoints = possibleResultPoints;
			// A fresh list is swapped in under the lock. The decode thread keeps adding to the new
			// list while the old one is drawn outside the lock, and each point is drawn only once.
			possibleResultPoints = new ArrayList<ResultPoint>();
		}
		if (previewFrame != null && !currentPoints.isEmpty()) {
			// Points are in the crop of the turned frame. For example, a 540-pixel screen square
			// over a 270-pixel crop gives a scale of 2, so point (10, 20) is drawn at
			// frame.left+20, frame.top+40.
			float scaleX = frame.width() / (float) previewFrame.width();
			float scaleY = frame.height() / (float) previewFrame.height();
			paint.setAlpha(255);
			paint.setColor(resultPointColor);
			for (ResultPoint point : currentPoints) {
				canvas.drawCircle(frame.left + point.getX() * scaleX, frame.top + point.getY() * scaleY,
						POINT_SIZE, paint);
			}
		}

		// Schedules a redraw of just the frame area after 100 ms. This keeps the line blinking and
		// new points showing for as long as the view draws.
		postInvalidateDelayed(ANIMATION_DELAY, frame.left, frame.top, frame.right, frame.bottom);
	}

	public void drawViewfinder() {
		invalidate();
	}

	/**
	 * Called from the decode thread.
	 */
	public synchronized void addPossibleResultPoint(ResultPoint point) {
		possibleResultPoints.add(point);
	}
}
