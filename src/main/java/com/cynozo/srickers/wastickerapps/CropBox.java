package com.cynozo.srickers.wastickerapps;

import android.content.res.Resources;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.cynozo.diwali.R;

/**
 * One crop box over the image in CropImageViewCut. cropRect and imageRect are in bitmap
 * coordinates; imageMatrix maps them to the view, and displayRect is cropRect on screen. The shape
 * flags choose what CropImageViewCut draws and what CropImageCut cuts; with none set it is a
 * rectangle.
 */
public final class CropBox {

    public enum CropMode {NONE, MOVE, GROW}

    // hitTest results; the edge bits are OR-ed together near a corner
    private static final int GROW_NONE = 1;
    private static final int GROW_LEFT_EDGE = 2;
    private static final int GROW_RIGHT_EDGE = 4;
    private static final int GROW_TOP_EDGE = 8;
    private static final int GROW_BOTTOM_EDGE = 16;
    private static final int MOVE = 32;

    public View view;
    public Matrix imageMatrix;
    public RectF cropRect;
    public RectF imageRect;
    public Rect displayRect;

    public boolean selected = false;
    public boolean hidden = false;
    public boolean fixedAspect = false;
    public float aspectRatio;
    public boolean heart, triangle, star, circle;

    public CropMode mode = CropMode.NONE;

    public Paint paint = new Paint();
    public Paint selectedPaint = new Paint();
    public Paint unselectedPaint = new Paint();

    public Drawable handleH, handleV, centerIcon;

    public CropBox(View view, Matrix imageMatrix, Rect imageRect, RectF cropRect, boolean fixedAspect) {
        this.view = view;
        this.imageMatrix = new Matrix(imageMatrix);
        this.imageRect = new RectF(imageRect);
        this.cropRect = cropRect;
        this.fixedAspect = fixedAspect;
        this.aspectRatio = cropRect.width() / cropRect.height();
        this.displayRect = computeDisplayRect();

        selectedPaint.setARGB(125, 50, 50, 50);
        unselectedPaint.setARGB(125, 50, 50, 50);
        paint.setStrokeWidth(3F);
        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(true);

        Resources resources = view.getResources();
        handleH = resources.getDrawable(R.drawable.camera_crop_width);
        handleV = resources.getDrawable(R.drawable.camera_crop_height);
        centerIcon = resources.getDrawable(R.drawable.indicator_autocrop);
    }

    public void setMode(CropMode mode) {
        if (mode != this.mode) {
            this.mode = mode;
            view.invalidate();
        }
    }

    /**
     * Where the point falls: MOVE inside the box, edge bits within 20 px of an edge (for a circle,
     * of its rim), GROW_NONE elsewhere.
     */
    public int hitTest(float x, float y) {
        Rect r = computeDisplayRect();
        final float hysteresis = 20F;
        int retval = GROW_NONE;

        if (circle) {
            float distX = x - r.centerX();
            float distY = y - r.centerY();
            int distanceFromCenter = (int) Math.sqrt(distX * distX + distY * distY);
            int radius = r.width() / 2;
            int delta = distanceFromCenter - radius;
            if (Math.abs(delta) <= hysteresis) {
                if (Math.abs(distY) > Math.abs(distX)) {
                    retval = distY < 0 ? GROW_TOP_EDGE : GROW_BOTTOM_EDGE;
                } else {
                    retval = distX < 0 ? GROW_LEFT_EDGE : GROW_RIGHT_EDGE;
                }
            } else if (distanceFromCenter < radius) {
                retval = MOVE;
            }
        } else {
            boolean verticalCheck = (y >= r.top - hysteresis) && (y < r.bottom + hysteresis);
            boolean horizCheck = (x >= r.left - hysteresis) && (x < r.right + hysteresis);

            if ((Math.abs(r.left - x) < hysteresis) && verticalCheck) {
                retval |= GROW_LEFT_EDGE;
            }
            if ((Math.abs(r.right - x) < hysteresis) && verticalCheck) {
                retval |= GROW_RIGHT_EDGE;
            }
            if ((Math.abs(r.top - y) < hysteresis) && horizCheck) {
                retval |= GROW_TOP_EDGE;
            }
            if ((Math.abs(r.bottom - y) < hysteresis) && horizCheck) {
                retval |= GROW_BOTTOM_EDGE;
            }
            if (retval == GROW_NONE && r.contains((int) x, (int) y)) {
                retval = MOVE;
            }
        }
        return retval;
    }

    /**
     * The crop rect in bitmap pixels, for cutting.
     */
    public Rect getCropRect() {
        return new Rect((int) cropRect.left, (int) cropRect.top, (int) cropRect.right, (int) cropRect.bottom);
    }

    /**
     * cropRect mapped through imageMatrix, rounded to screen pixels.
     */
    public Rect computeDisplayRect() {
        RectF r = new RectF(cropRect.left, cropRect.top, cropRect.right, cropRect.bottom);
        imageMatrix.mapRect(r);
        return new Rect(Math.round(r.left), Math.round(r.top), Math.round(r.right), Math.round(r.bottom));
    }

    public void update() {
        displayRect = computeDisplayRect();
        view.invalidate();
    }
}
