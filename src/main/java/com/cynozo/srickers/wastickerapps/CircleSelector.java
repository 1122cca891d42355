/*
 * Keeps a circle of radius 150 with a Path ready for drawing, plus the last touch point;
 * updateCenter rebuilds the path whenever the circle jumps between the top-left and bottom-right
 * corners.
 */
package com.cynozo.srickers.wastickerapps;

import android.graphics.Paint;
import android.graphics.Path;
import android.view.MotionEvent;

public final class CircleSelector {
	public float touchX, touchY ;
	public int centerX = 150, centerY = 150;
	private int radius = 150;
	public Path circlePath = new Path();
	public Paint paint;

	public CircleSelector() {
		super();
		circlePath.addCircle(this.centerX, this.centerY, this.radius,
				Path.Direction.CW);
	}
	public final void setTouchPosition(MotionEvent motionEvent) {
		this.touchX = motionEvent.getX();
		this.touchY = motionEvent.getY();
	}

	// Moves the circle to the corner opposite the half of the view that the touch is in
	public void updateCenter(int width, int height, float y) {
		int halfHeight = height / 2;
		float halfHeightF = halfHeight;
		// The circle moves only when the touch and the circle share a half: with height 1000 (half
		// 500), touch y 700 and centerY 850 send it to (150, 150), while y exactly 500 changes
		// nothing.
		if (y > halfHeightF && centerY > halfHeight) {
			centerX = radius;
			centerY = radius;
			circlePath.reset();
			circlePath.addCircle(centerX, centerY, radius, Path.Direction.CW);
		} else if (y < halfHeightF && centerY < halfHeight) {
			centerX = width - radius;
			centerY = height - radius;
			circlePath.reset();
			circlePath.addCircle(centerX, centerY, radius, Path.Direction.CW);
		}
	}

}
