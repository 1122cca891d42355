/*
 * Shows a bitmap that can be panned, pinch-scaled and rotated, and lets the user draw a closed
 * free-hand outline over it. Touches go either to outline drawing, with a magnifier loupe, or in
 * zoom mode to the scale and rotation detectors and one-finger panning. Lifting the finger opens a
 * confirm dialog; confirming maps the outline back into picture space, cuts the bitmap to it with
 * feathered edges, stores the trimmed cut in StickerPackLoader2 and starts
 * EraseActivity_AutoCutPaste. initialize must run after layout, because it fits the picture to
 * getWidth and getHeight.
 */
package myy.photocutpaste.crop;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.cynozo.srickers.wastickerapps.AlertDialogBuilder;
import com.cynozo.srickers.wastickerapps.BitmapTrimmer;
import com.cynozo.srickers.wastickerapps.CircleSelector;
import com.cynozo.srickers.wastickerapps.ScaleGestureDetector;
import com.cynozo.srickers.wastickerapps.RotationGestureDetector;
import com.cynozo.srickers.wastickerapps.StickerPackLoader2;

import java.util.Calendar;

import myy.photocutpaste.erase.EraseActivity_AutoCutPaste;

@SuppressLint("NewApi")
public class CropperView extends View implements ScaleGestureDetector.ScaleListener, RotationGestureDetector.RotationListener {

    /**
     * Package-private so FreeHandCropperScreen can read it on apply; a confirmed cut replaces it.
     */
    Bitmap bitmap;
    /**
     * bitmapRect is the whole bitmap as draw source; displayRect is where it lands in view
     * coordinates before pan, scale and rotation are applied.
     */
    private Rect bitmapRect, displayRect;
    /**
     * Outline in screen coordinates. Null means no outline; while it is non-null a new DOWN cannot
     * start another one, so the dialog's buttons must clear it.
     */
    private Path path;


    /**
     * First point of the outline, used to close it when the finger lifts.
     */
    private float pathStartX, pathStartY;
    private Paint paint;
    private RotationGestureDetector rotateDetector;
    private boolean panning = false;
    private ScaleGestureDetector scaleDetector;
    /**
     * Pan state in whole pixels: lastX/lastY is the previous touch point and offsetX/offsetY the
     * total pan.
     */
    private int lastX, lastY, offsetX, offsetY;
    /**
     * Degrees, the unit canvas.rotate and Matrix.postRotate take.
     */
    private float rotation;
    private boolean cropEnabled = true;
    private View applyCancelLayout;
    private ImageView modeImage;
    private CircleSelector magnifier;
    /**
     * True sends touches to scaling, rotating and panning; false sends them to outline drawing.
     */
    boolean zoomMode = false;
    /**
     * Reused by isInsideCrop for every touch test.
     */
    private Matrix matrix = new Matrix();

    public CropperView(Context context) {
        super(context);
    }

    public CropperView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CropperView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setZoomMode(boolean zoomMode) {
        this.zoomMode = zoomMode;
    }

    /**
     * Copied from the scale detector in onScale and applied about the view centre.
     */
    private float scale = 1.0f;

    @Override
    protected void onDraw(Canvas canvas) {
        // These canvas calls compose so the bitmap is rotated first, then scaled, then panned;
        // isInsideCrop and the confirm handler undo them in the reverse order.
        canvas.save();
        // Handle Panning
        canvas.translate(offsetX, offsetY);
        // Handle Scale.
        canvas.scale(scale, scale, getWidth() / 2, getHeight() / 2);
        // Handle Rotate.
        canvas.rotate(rotation, getWidth() / 2, getHeight() / 2);

        canvas.drawBitmap(bitmap, bitmapRect, displayRect, null);
        canvas.restore();
        // The outline is drawn after restore, in plain screen coordinates, matching the raw event
        // positions it was built from.
        if (path != null) {
            canvas.drawPath(path, paint);
            magnifier.updateCenter(canvas.getWidth(), canvas.getHeight(), magnifier.touchY);
            // Magnified view around the touch point
            canvas.save();
            // The clip keeps drawing inside the loupe circle, and the translate moves the touch
            // point onto the circle's centre.
            canvas.clipPath(magnifier.circlePath);
            canvas.translate(magnifier.centerX - magnifier.touchX, magnifier.centerY - magnifier.touchY);
            // Dividing by scale cancels the inner scale, so the loupe always shows the picture at
            // 3 times its unzoomed size: at scale 1.5 the zoom is 2, and 2 × 1.5 = 3.
            float zoom = 1.0f / scale * 3.0f;
            canvas.scale(zoom, zoom, magnifier.touchX, magnifier.touchY);
            // The picture as the view shows it, so the loupe shows what is under the finger.
            canvas.save();
            canvas.translate(offsetX, offsetY);
            canvas.scale(scale, scale, getWidth() / 2, getHeight() / 2);
            canvas.rotate(rotation, getWidth() / 2, getHeight() / 2);
            canvas.drawBitmap(bitmap, null, displayRect, null);
            canvas.restore();
            // The outline is in screen space, so it gets only the loupe transform; initialize gave
            // the magnifier the same dashed paint as the main outline.
            canvas.drawPath(path, magnifier.paint);
            canvas.restore();
        }
        super.onDraw(canvas);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        try {

            if (!zoomMode) {
                if (cropEnabled) {
                    // In cut mode the magnifier follows every event, whether or not the event adds
                    // to the outline.
                    magnifier.setTouchPosition(event);
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN: {
                            // A stroke starts only when no outline is pending and the finger lands
                            // on the picture, tested with the view transforms undone.
                            if (path == null) {
                                if (isInsideCrop((int) event.getX(), (int) event.getY())) {
                                    path = new Path();
                                    path.moveTo(event.getX(), event.getY());
                                    pathStartX = event.getX();
                                    pathStartY = event.getY();
                                }
                            }
                            break;
                        }
                        case MotionEvent.ACTION_MOVE: {
                            // Points off the picture are skipped, so the outline jumps straight
                            // from the last inside point to the next one.
                            if (isInsideCrop((int) event.getX(), (int) event.getY())) {
                                if (path != null) {
                                    path.lineTo(event.getX(), event.getY());
                                }
                            }
                            break;
                        }
                        case MotionEvent.ACTION_UP: {
                            // Either way the outline is closed back to its start and the dialog is
                            // shown; a lift outside the picture first adds the lift point, so the
                            // edge runs through it.
                            if (isInsideCrop((int) event.getX(), (int) event.getY()) && path != null) {
                                path.lineTo(pathStartX, pathStartY);
                                showConfirmDialog();
                            } else if (path != null) {
                                path.lineTo(event.getX(), event.getY());
                                path.lineTo(pathStartX, pathStartY);
                                showConfirmDialog();
                            }
                            break;
                        }
                    }
                }
            }
            // Zoom mode writes the detector's fields directly. A firstPointerId or secondPointerId
            // of -1 means no such finger is down.
            if (zoomMode) {
                ScaleGestureDetector detector = scaleDetector;
                detector.pointerCount = event.getPointerCount();
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        detector.firstPointerId = event.getPointerId(event.getActionIndex());
                        break;
                    case MotionEvent.ACTION_UP:
                        detector.firstPointerId = -1;
                        detector.lastSpan = 0.0f;
                        detector.span = 0.0f;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // Span is the distance between the two fingers: at (100,100) and (400,500)
                        // it is 500. Growing from 500 to 600 gives ratio 1.2 and adds 0.2 to
                        // scale; shrinking from 600 to 500 also gives 1.2 and takes 0.2 off.
                        if (detector.firstPointerId != -1 && detector.secondPointerId != -1 && detector.pointerCount > 1) {
                            detector.span = (float) Math.sqrt(Math.pow(Math.abs(event.getX(event.findPointerIndex(detector.firstPointerId))
                                    - event.getX(event.findPointerIndex(detector.secondPointerId))), 2.0)
                                    + Math.pow(Math.abs(event.getY(event.findPointerIndex(detector.firstPointerId))
                                    - event.getY(event.findPointerIndex(detector.secondPointerId))), 2.0));
                            if (detector.lastSpan < detector.span) {
                                detector.spanRatio = detector.span / detector.lastSpan;
                                detector.scale += detector.spanRatio - 1.0f;
                                detector.lastSpan = detector.span;
                            } else if (detector.lastSpan > detector.span) {
                                detector.spanRatio = detector.lastSpan / detector.span;
                                detector.scale -= detector.spanRatio - 1.0f;
                                detector.lastSpan = detector.span;
                            }
                            // Keep the scale at or above the minimum
                            detector.scale = detector.scale >= detector.minScale ? detector.scale : detector.minScale;
                            if (detector.listener != null) {
                                detector.listener.onScale(detector);
                            }
                        }
                        break;
                    case MotionEvent.ACTION_POINTER_DOWN:
                        // Both spans start at the current distance, so the first MOVE begins from
                        // a ratio of 1 and the scale does not jump.
                        detector.secondPointerId = event.getPointerId(event.getActionIndex());
                        detector.firstX = event.getX(event.findPointerIndex(detector.firstPointerId));
                        detector.firstY = event.getY(event.findPointerIndex(detector.firstPointerId));
                        detector.secondX = event.getX(event.findPointerIndex(detector.secondPointerId));
                        detector.secondY = event.getY(event.findPointerIndex(detector.secondPointerId));
                        detector.span = (float) Math.sqrt(Math.pow(Math.abs(detector.firstX - detector.secondX), 2.0)
                                + Math.pow(Math.abs(detector.firstY - detector.secondY), 2.0));
                        detector.lastSpan = (float) Math.sqrt(Math.pow(Math.abs(detector.firstX - detector.secondX), 2.0)
                                + Math.pow(Math.abs(detector.firstY - detector.secondY), 2.0));
                        break;
                    case MotionEvent.ACTION_POINTER_UP:
                        // If the first finger lifts, a finger still down takes its place.
                        if (event.getPointerId(event.getActionIndex()) == detector.firstPointerId)
                            detector.firstPointerId = event.getPointerId(event.getActionIndex() == 0 ? 1 : 0);
                        // After a lift the second finger id and both spans reset, so the next
                        // POINTER_DOWN starts a fresh measurement.
                        detector.secondPointerId = -1;
                        detector.lastSpan = 0.0f;
                        detector.span = 0.0f;
                        break;
                    default:
                        break;
                }
                // The same event goes to the rotation detector, which reports back through
                // onRotate.
                rotateDetector.onTouchEvent(event);

                // One-finger panning runs only while panning is true. DOWN sets it; onScale and
                // onRotate clear it, so after a pinch or twist panning stays off until the next
                // DOWN.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        lastX = (int) event.getX();
                        lastY = (int) event.getY();
                        panning = true;
                        break;
                    }
                    case MotionEvent.ACTION_MOVE: {
                        if (panning) {
                            // Example: with lastX at 100, a move to 130 adds 30 to offsetX.
                            offsetX = (int) (offsetX + (event.getX() - lastX));
                            offsetY = (int) (offsetY + (event.getY() - lastY));
                        }
                        lastX = (int) event.getX();
                        lastY = (int) event.getY();
                        break;
                    }
                    case MotionEvent.ACTION_UP: {
                        lastX = 0;
                        lastY = 0;
                        break;
                    }
                }
            }
            invalidate();
            return true;
        } catch (Exception e) {
            // Before initialize, magnifier and the detectors are null, so the first use throws;
            // the event is still reported as consumed.
            return true;
        }
    }

    /**
     * Applies undo-pan, 1/scale about the centre and a rotation of 360 - rotation (the same as
     * -rotation) to the point, then tests it against displayRect. The field matrix is reset
     * first.
     */
    private boolean isInsideCrop(int x, int y) {
        matrix.reset();
        matrix.postTranslate(-offsetX, -offsetY);
        matrix.postScale(1 / scale, 1 / scale, getWidth() / 2, getHeight() / 2);
        matrix.postRotate(360 - rotation, getWidth() / 2, getHeight() / 2);
        float[] points = new float[]{x, y};
        matrix.mapPoints(points);
        return displayRect.contains((int) points[0], (int) points[1]);
    }


    /**
     * Initializes the view. You must call this before anything else.
     *
     * @param newBitmap Bitmap to display
     */
    public final void initialize(Bitmap newBitmap, View applyCancel, final ImageView modeImage) {
        this.modeImage = modeImage;
        // Each reset shows the mode icon and hides the apply/cancel bar.
        modeImage.setVisibility(VISIBLE);
        applyCancelLayout = applyCancel;
        applyCancelLayout.setVisibility(GONE);
        magnifier = new CircleSelector();
        paint = new Paint();
        paint.setColor(Color.parseColor("#fd6481"));
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4.0f);
        paint.setPathEffect(new DashPathEffect(new float[]{10, 15}, 0));
        magnifier.paint = paint;
        // The bitmap held so far is recycled before the new one replaces it.
        if (this.bitmap != null) {
            this.bitmap.recycle();
        }
        bitmap = newBitmap;
        bitmapRect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        displayRect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        // This natural-size centring is overwritten below by the fitted rectangle.
        displayRect.set((this.getWidth() - displayRect.width()) / 2,
                (this.getHeight() - displayRect.height()) / 2,
                (this.getWidth() + displayRect.width()) / 2,
                (this.getHeight() + displayRect.height()) / 2);

        Rect originalRect = bitmapRect;
        int screenWidth = this.getWidth();
        int screenHeight = this.getHeight();
        Rect result = new Rect();
        // A bitmap smaller than the view in both directions keeps its size; otherwise it is fitted
        // by aspect ratio. Example in a 1080×1920 view: a 2000×1000 bitmap has ratio 2.0 > 0.5625,
        // so it becomes 1080×540; a 500×400 bitmap stays 500×400.
        if (screenWidth > originalRect.width() && screenHeight > originalRect.height()) {
            result.set(originalRect.left, originalRect.top, originalRect.right, originalRect.bottom);
        } else {
            float ratio = (float) originalRect.width() / (float) originalRect.height();
            if (ratio > ((float) screenWidth / (float) screenHeight)) {
                result = new Rect(0, 0, screenWidth, (int) ((float) screenWidth / ratio));
            } else {
                result = new Rect(0, 0, (int) ((float) screenHeight * ratio), screenHeight);
            }
        }
        // Centres the result: the 1080×540 case lands at (0, 690), the 500×400 one at (290, 760).
        result.offsetTo((screenWidth - result.width()) / 2, (screenHeight - result.height()) / 2);
        displayRect = result;
        // Clears the outline, re-enables cutting and makes fresh detectors; the view's own offset,
        // scale and rotation fields are not touched here.
        path = null;
        cropEnabled = true;
        scaleDetector = new ScaleGestureDetector(this);
        rotateDetector = new RotationGestureDetector(this);
        invalidate();

    }

    private void showConfirmDialog() {
        Calendar mCalendar = Calendar.getInstance();
        String mCurrentDate = mCalendar.get(Calendar.YEAR) + "-"
                + mCalendar.get(Calendar.MONTH) + "-"
                + mCalendar.get(Calendar.DATE) + "-"
                + mCalendar.get(Calendar.HOUR_OF_DAY) + "-"
                + mCalendar.get(Calendar.MINUTE) + "-"
                + mCalendar.get(Calendar.SECOND);

        // Until a button is chosen the outline stays set, which blocks new strokes.
        AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder(getContext(), AlertDialogBuilder.WARNING_TYPE)
                .setTitleText("Do you want to crop?")
                .setContentText("This Cut is Okk??")
                .setCancelText("No")
                .setConfirmText("Yes")
                .showCancelButton(true);
        final CropperView cropper = this;
        // No clears the outline so the next DOWN can start a new stroke.
        alertDialogBuilder.cancelClickListener = new AlertDialogBuilder.SaveDialogListener() {
            @Override
            public void onClick(AlertDialogBuilder dialog) {
                cropper.path = null;
                dialog.dismiss();
            }
        };
        alertDialogBuilder.confirmClickListener = new AlertDialogBuilder.SaveDialogListener() {
            @Override
            public void onClick(AlertDialogBuilder dialog) {

                // Same inverse transform as isInsideCrop, so the outline ends up in displayRect's
                // space and clips the bitmap where it is drawn untransformed.
                Matrix matrix = new Matrix();
                matrix.postTranslate(-cropper.offsetX, -cropper.offsetY);
                matrix.postScale(1 / cropper.scale, 1 / cropper.scale, cropper.getWidth() / 2, cropper.getHeight() / 2);
                matrix.postRotate(360 - cropper.rotation, cropper.getWidth() / 2, cropper.getHeight() / 2);
                cropper.path.transform(matrix);
                // The cut is drawn into a view-sized bitmap, leaving everything outside the
                // outline transparent.
                Bitmap resultingImage = Bitmap.createBitmap(cropper.getWidth(), cropper.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(resultingImage);
                canvas.clipPath(cropper.path);
                canvas.drawBitmap(cropper.bitmap, cropper.bitmapRect, cropper.displayRect, null);

                // Feather the cut edges

                Bitmap bitmapOrig = cropper.bitmap;
                Rect bitmapRect = cropper.bitmapRect;
                Rect displayRect = cropper.displayRect;

                Bitmap tmpBmp = Bitmap.createBitmap(resultingImage.getWidth(), resultingImage.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas g2d = new Canvas(tmpBmp);
                g2d.drawColor(0x00000000, PorterDuff.Mode.CLEAR);

                Paint p_dst = new Paint();
                float r = 10f;
                p_dst.setMaskFilter(new BlurMaskFilter(r, BlurMaskFilter.Blur.NORMAL));
                int[] offsets = new int[2];
                // extractAlpha with a blur mask gives a blurred copy of the cut's alpha; offsets
                // tells where to draw it, since the blur spreads past the original edges.
                Bitmap srcBlur = resultingImage.extractAlpha(p_dst, offsets);

                Paint p_src = new Paint();
                p_src.setAntiAlias(true);
                p_src.setColor(Color.argb(255, 255, 0, 255));
                g2d.save();
                // The blurred mask is drawn opaque into tmpBmp, clipped to the picture's
                // rectangle; with no restore, that clip also applies to the next draw.
                g2d.clipRect(displayRect);
                g2d.drawBitmap(srcBlur, offsets[0], offsets[1], p_src);

                if (srcBlur != null && !srcBlur.isRecycled()) {
                    srcBlur.recycle();
                    srcBlur = null;
                    System.gc();
                }


                Paint compositePaint = new Paint();
                // SRC_ATOP draws the original only where tmpBmp already has alpha and takes that
                // alpha, so the picture shows inside the outline with edges fading over the blur
                // radius of 10.
                final PorterDuffXfermode mode = new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP);
                compositePaint.setXfermode(mode);

                Paint paint1 = new Paint();
                paint1.setStyle(Paint.Style.FILL);
                paint1.setColor(Color.argb(255, 255, 0, 255));
                paint1.setAlpha(255);
                g2d.drawBitmap(bitmapOrig, bitmapRect, displayRect, compositePaint);

                resultingImage = tmpBmp;


                // The cut replaces the bitmap; because it is view-sized, the centring gives
                // displayRect (0, 0, width, height), and the cut stays where it was drawn.
                cropper.bitmap = resultingImage;
                cropper.bitmapRect = new Rect(0, 0, cropper.bitmap.getWidth(), cropper.bitmap.getHeight());
                cropper.displayRect = new Rect(0, 0, cropper.bitmap.getWidth(), cropper.bitmap.getHeight());
                cropper.displayRect.set((cropper.getWidth() - cropper.displayRect.width()) / 2,
                        (cropper.getHeight() - cropper.displayRect.height()) / 2,
                        (cropper.getWidth() + cropper.displayRect.width()) / 2,
                        (cropper.getHeight() + cropper.displayRect.height()) / 2);
                cropper.path = null;
                // Detector scale and rotation restart at 1 and 0, so the next gesture starts from
                // neutral values.
                scaleDetector.scale = 1f;
                rotateDetector.rotation = 0f;
                // Transparent margins are trimmed, and the result is handed on through static
                // fields rather than the intent.
                StickerPackLoader2.previewBitmap = BitmapTrimmer.trimTransparent(cropper.bitmap);

                Intent intent = new Intent(getContext(), EraseActivity_AutoCutPaste.class);
                StickerPackLoader2.trayBitmap = StickerPackLoader2.previewBitmap;
                // Assumes the view's context is an Activity; the host closes when the erase screen
                // returns 889.
                ((Activity) getContext()).startActivityForResult(intent, 789);

                cropper.invalidate();
                dialog.dismiss();
            }
        };
        alertDialogBuilder.show();
    }

    /**
     * Scaling or rotating turns off one-finger panning until the next DOWN.
     */
    @Override
    public void onScale(ScaleGestureDetector detector) {
        scale = detector.scale;
        panning = false;
    }

    @Override
    public void onRotate(RotationGestureDetector detector) {
        rotation = rotateDetector.getRotation();
        panning = false;
    }
}
