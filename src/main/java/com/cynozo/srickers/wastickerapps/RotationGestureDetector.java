/*
 * Tracks a two-finger twist and reports its angle in degrees. When the second finger goes down, it
 * records both start positions. Each move recomputes the angle between the current and starting
 * finger lines and then calls the listener. Lifting a finger adds that angle into a running total,
 * so getRotation returns the total plus the live part.
 */
package com.cynozo.srickers.wastickerapps;

import android.view.MotionEvent;

public final class RotationGestureDetector {

    /**
     * Sum of the angles of finished gestures; this class only ever adds to it.
     */
    public float rotation = 0;

	private int pointerCount;
	private int firstPointerId;
    private int secondPointerId;
    private float firstX;
    private float firstY;
    private float secondX;
    private float secondY;
    private float rotationDelta = 0;

    private RotationGestureDetector.RotationListener listener;
    public interface RotationListener {
        void onRotate(RotationGestureDetector detector);
    }
	public RotationGestureDetector(RotationGestureDetector.RotationListener listener) {
		this.listener = listener;
		pointerCount = 0;
        firstPointerId = -1;
        secondPointerId = -1;
	}
    public final float getRotation() {
        return rotation + rotationDelta;
    }
	public final boolean onTouchEvent(MotionEvent event) {

		pointerCount = event.getPointerCount();
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN: {
			firstPointerId = event.getPointerId(event.getActionIndex());
			break;
		}
		case MotionEvent.ACTION_POINTER_UP:
			// As on the last finger up, the live delta joins the total, so a later two-finger
			// rotation adds to it. If the first pointer lifts, a remaining one takes its place.
			rotation += rotationDelta;
			rotationDelta = 0;
			if (event.getPointerId(event.getActionIndex()) == firstPointerId)
				firstPointerId = event.getPointerId(event.getActionIndex() == 0 ? 1 : 0);
			secondPointerId = -1;
			break;
		case MotionEvent.ACTION_UP:
			rotation += rotationDelta;
			rotationDelta = 0;
			
			firstPointerId = -1;
			break;
		case MotionEvent.ACTION_POINTER_DOWN: {
			// The start positions of both pointers are the fixed reference for every later move
			// until a pointer lifts.
			secondPointerId = event.getPointerId(event.getActionIndex());
			firstX = event.getX(event.findPointerIndex(firstPointerId));
			firstY = event.getY(event.findPointerIndex(firstPointerId));
			secondX = event.getX(event
					.findPointerIndex(secondPointerId));
			secondY = event.getY(event
					.findPointerIndex(secondPointerId));
			break;
		}
		case MotionEvent.ACTION_MOVE: {
			if (firstPointerId != -1 && secondPointerId != -1 && pointerCount>1) {
			    // Both lines run from the second pointer to the first, for current and start
			    // positions alike, so the difference between their angles stays consistent.
			    float nfx = event.getX(event.findPointerIndex(secondPointerId));
				float nfy = event.getY(event.findPointerIndex(secondPointerId));
				float nsx = event.getX(event.findPointerIndex(firstPointerId));
				float nsy = event.getY(event.findPointerIndex(firstPointerId));
				// The delta is replaced rather than added to, since it is measured from the start
				// positions, not from the previous move.
				rotationDelta = computeAngle(nfx, nfy, nsx, nsy, secondX,
						secondY, firstX, firstY);
                if (this.listener != null) {
                    this.listener.onRotate(this);
                }
			}
			break;
		}
		}
		return true;
	}
	/**
	* Compute the angle delta in degrees, within [-180, 180], between the
	* line through the current pointers and the line through their start positions.
	*/
	private static float computeAngle(float fx0, float fy0, float fx1,
			float fy1, float sx0, float sy0, float sx1, float sy1) {
		float angle1 =
				(float)Math.atan2((fy0 - fy1), (fx0 - fx1));
		float angle2 =
				(float)Math.atan2((sy0 - sy1), (sx0 - sx1));

		// Wraps the result into [-180, 180]: a start line at -170° and a current line at 170° give
		// 340, which becomes -20.
		float angle = ((float)Math.toDegrees(angle1 - angle2)) % 360;
		if (angle < -180.f)	angle += 360.0f;
		if (angle > 180.f)  angle -= 360.0f;
		return angle;
	}

}
