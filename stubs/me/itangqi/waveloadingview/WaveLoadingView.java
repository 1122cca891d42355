// Stand-in for WaveLoadingView's me.itangqi.waveloadingview.WaveLoadingView (not in Maven Central):
// a circle filled from the bottom in proportion to the progress (0-100), with a bordered edge and
// optional centre and bottom titles. The fill is drawn flat and still (no wave animation).
package me.itangqi.waveloadingview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * Draws only a circle filled to the progress level; the view's XML attributes are not read, unlike
 * the library view, which takes its colours, titles and progress from them.
 */
public class WaveLoadingView extends View {
    /**
     * Only CIRCLE exists here; the library also offers triangle, square and rectangle shapes.
     */
    public enum ShapeType {
        CIRCLE
    }

    private final Paint wavePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint centerTitlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint bottomTitlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path clipPath = new Path();
    private int progressValue;
    private String centerTitle;
    private String bottomTitle;

    public WaveLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        wavePaint.setColor(Color.GRAY);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(Color.GRAY);
        centerTitlePaint.setTextAlign(Paint.Align.CENTER);
        bottomTitlePaint.setTextAlign(Paint.Align.CENTER);
        setCenterTitleSize(16);
        setBottomTitleSize(14);
    }

    /**
     * The shape argument is ignored and a circle is always drawn, unlike the library, which
     * redraws in the chosen shape.
     */
    public void setShapeType(ShapeType shapeType) {
        invalidate();
    }

    public void setProgressValue(int progressValue) {
        this.progressValue = progressValue;
        invalidate();
    }

    public void setCenterTitle(String centerTitle) {
        this.centerTitle = centerTitle;
        invalidate();
    }

    public void setBottomTitle(String bottomTitle) {
        this.bottomTitle = bottomTitle;
        invalidate();
    }

    public void setCenterTitleColor(int color) {
        centerTitlePaint.setColor(color);
        invalidate();
    }

    public void setBottomTitleColor(int color) {
        bottomTitlePaint.setColor(color);
        invalidate();
    }

    public void setCenterTitleSize(float sp) {
        centerTitlePaint.setTextSize(spToPx(sp));
        invalidate();
    }

    public void setBottomTitleSize(float sp) {
        bottomTitlePaint.setTextSize(spToPx(sp));
        invalidate();
    }

    public void setWaveColor(int color) {
        wavePaint.setColor(color);
        invalidate();
    }

    public void setBorderColor(int color) {
        borderPaint.setColor(color);
        invalidate();
    }

    public void setBorderWidth(float width) {
        borderPaint.setStrokeWidth(width);
        invalidate();
    }

    // The fill is flat and still, so the wave height and animation length change nothing.
    public void setAmplitudeRatio(int amplitudeRatio) {
    }

    public void setAnimDuration(long duration) {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float border = borderPaint.getStrokeWidth();
        float radius = Math.min(cx, cy) - border;
        if (radius <= 0) {
            return;
        }
        float fraction = Math.max(0, Math.min(100, progressValue)) / 100f;
        float top = cy + radius - 2 * radius * fraction;

        canvas.save();
        clipPath.reset();
        clipPath.addCircle(cx, cy, radius, Path.Direction.CW);
        canvas.clipPath(clipPath);
        canvas.drawRect(cx - radius, top, cx + radius, cy + radius, wavePaint);
        canvas.restore();

        if (border > 0) {
            canvas.drawCircle(cx, cy, radius + border / 2, borderPaint);
        }
        if (centerTitle != null) {
            float baseline = cy - (centerTitlePaint.ascent() + centerTitlePaint.descent()) / 2;
            canvas.drawText(centerTitle, cx, baseline, centerTitlePaint);
        }
        if (bottomTitle != null) {
            canvas.drawText(bottomTitle, cx, cy + radius * 0.6f, bottomTitlePaint);
        }
    }

    private float spToPx(float sp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, getResources().getDisplayMetrics());
    }
}
