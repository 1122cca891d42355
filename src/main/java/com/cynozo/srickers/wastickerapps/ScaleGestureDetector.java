/*
 * Holds the public state of a two-pointer scale gesture: pointer ids, start positions, spans, the
 * current and minimum scale, and a listener to notify. The class itself only sets initial values,
 * so other code reads and updates these fields.
 */
package com.cynozo.srickers.wastickerapps;

public final class ScaleGestureDetector
{
    public float secondX;
    public float secondY;
    public ScaleListener listener;
    public float scale;
    public float minScale;
    public float firstX;
    public float firstY;
    public float span;
    public float lastSpan;
    public int pointerCount;
    public int firstPointerId;
    public int secondPointerId;
    public float spanRatio;
    
    /**
     * Scale and its minimum start at 1 (unscaled). A pointer id of -1 means no pointer is
     * tracked.
     */
    public ScaleGestureDetector(final ScaleListener listener) {
        super();
        this.scale = 1.0f;
        this.minScale = 1.0f;
        this.secondX = 0.0f;
        this.pointerCount = 0;
        this.spanRatio = 0.0f;
        this.listener = listener;
        this.firstPointerId = -1;
        this.secondPointerId = -1;
    }
    
    /**
     * The callback receives the detector itself so it can read the current scale.
     */
    public interface ScaleListener
    {
        void onScale(final ScaleGestureDetector detector);
    }
}
