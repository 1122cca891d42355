package com.cynozo.srickers.wastickerapps;

public final class ScaleGestureDetector
{
    public float angle;
    public float lastAngle;
    public ScaleListener listener;
    public float scaleX;
    public float scaleY;
    public float focusX;
    public float focusY;
    public float initialSpan;
    public float lastSpan;
    public int pointerCount;
    public int firstPointerId;
    public int secondPointerId;
    public float deltaAngle;
    
    /**
     * Scale starts at 1 (unscaled) and angles at 0. A pointer id of -1 means no pointer is
     * tracked.
     */
    public ScaleGestureDetector(final ScaleListener listener) {
        super();
        this.scaleX = 1.0f;
        this.scaleY = 1.0f;
        this.angle = 0.0f;
        this.pointerCount = 0;
        this.deltaAngle = 0.0f;
        this.listener = listener;
        this.firstPointerId = -1;
        this.secondPointerId = -1;
    }
    
    public interface ScaleListener
    {
        void onScale(final ScaleGestureDetector detector);
    }
}
