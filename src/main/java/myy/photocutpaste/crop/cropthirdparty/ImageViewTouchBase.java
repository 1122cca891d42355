/*
 * Shows a bitmap through a base matrix, which fits the rotated bitmap into the view, centred and
 * capped at 2x, followed by a supplementary matrix holding the user's zoom and pan.
 * computeDisplayMatrix combines the two into one reused Matrix. panBy and centerImage follow
 * translateBy with setImageMatrix to show the change. An image set before the view has a width is
 * deferred to a Runnable that runs at the next layout. Zoom is clamped to maxScale, animated on a
 * Handler, and each step recenters the image.
 */
package myy.photocutpaste.crop.cropthirdparty;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.ImageView;

import com.cynozo.srickers.wastickerapps.StickerPackLoader2;

abstract class ImageViewTouchBase extends ImageView {

	public interface Recycler {
	}

	private Recycler recycler;

	private Matrix baseMatrix = new Matrix();
	private Matrix suppMatrix = new Matrix();
	/**
	 * The same instance is returned on every call, so a caller holding it sees later changes.
	 */
	private final Matrix displayMatrix = new Matrix();
	private final float[] matrixValues = new float[9];
	protected final StickerPackLoader2.RotatedBitmap bitmap = new StickerPackLoader2.RotatedBitmap(null);
	/**
	 * Computed whenever a bitmap is set through setImageRotateBitmapResetBase.
	 */
	private float maxScale;

	private int viewWidth = -1;
	private int viewHeight = -1;

	protected Handler handler = new Handler();
	private Runnable pendingRunnable = null;

	/**
	 * Layout bounds in parent coordinates, used by the subclass to keep a box in view.
	 */
	int left, right, top, bottom;

	public void setRecycler(Recycler r) {
		recycler = r;
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);

		this.left = left;
		this.right = right;
		this.top = top;
		this.bottom = bottom;

		viewWidth = right - left;
		viewHeight = bottom - top;

		Runnable r = pendingRunnable;
		if (r != null) {
			// Cleared before running, since the run may defer itself again.
			pendingRunnable = null;
			r.run();
		}

		// The fit is recomputed on every layout while the user's zoom and pan are kept.
		if (bitmap.getBitmap() != null) {
			computeBaseMatrix(bitmap, baseMatrix);
			setImageMatrix(computeDisplayMatrix());
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			float scale = getScale();
			// The back key first zooms out to 1 about the view centre and is consumed; it falls
			// through only when the image is not zoomed in.
			if (scale <= 1) {
				return super.onKeyDown(keyCode, event);
			}
			zoomAt(1, getWidth() / 2.0F, getHeight() / 2.0F);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void setImageBitmap(Bitmap bitmap) {
		setBitmap(bitmap, 0);
	}

	private void setBitmap(Bitmap bitmap, int rotation) {
		super.setImageBitmap(bitmap);
		final Drawable d = getDrawable();
		if (d != null) {
			d.setDither(true);
		}
		this.bitmap.setBitmap(bitmap);
		this.bitmap.setRotation(rotation);
	}

	public void setImageBitmapResetBase(final Bitmap bitmap, final boolean resetSupp) {
		setImageRotateBitmapResetBase(new StickerPackLoader2.RotatedBitmap(bitmap), resetSupp);
	}

	public void setImageRotateBitmapResetBase(final StickerPackLoader2.RotatedBitmap rotatedBitmap, final boolean resetSupp) {
		if (getWidth() <= 0) {
			pendingRunnable = new Runnable() {
				public final void run() {
					setImageRotateBitmapResetBase(rotatedBitmap, resetSupp);
				}
			};
			return;
		}

		if (rotatedBitmap.getBitmap() != null) {
			computeBaseMatrix(rotatedBitmap, baseMatrix);
			setBitmap(rotatedBitmap.getBitmap(), rotatedBitmap.getRotation());
		} else {
			baseMatrix.reset();
			setImageBitmap(null);
		}

		if (resetSupp) {
			suppMatrix.reset();
		}

		setImageMatrix(computeDisplayMatrix());
		if (bitmap.getBitmap() == null) {
			maxScale = 1;
		} else {
			// Maximum zoom is four times the larger image-to-view ratio. Example: a 2000 by 1000
			// bitmap in a 1000 by 1000 view gives 8.
			maxScale = 4 * Math.max((float) bitmap.getDisplayWidth() / (float) viewWidth, (float) bitmap.getDisplayHeight() / (float) viewHeight);
		}
	}

	protected final void centerImage(boolean horizontalCentering, boolean verticalCentering) {
		if (bitmap.getBitmap() == null)
			return;

		Matrix m = computeDisplayMatrix();

		RectF bounds = new RectF(0, 0, bitmap.getBitmap().getWidth(), bitmap.getBitmap().getHeight());
		m.mapRect(bounds);

		float dx = 0, dy = 0;

		final float height = bounds.height();
		// A picture smaller than the view is centred; a larger one has any gap at the top or
		// bottom closed. Example: height 800 in 1000 with top 50 gives dy 50.
		if (height < getHeight()) {
			dy = (getHeight() - height) / 2 - bounds.top;
		} else if (bounds.top > 0) {
			dy = -bounds.top;
		} else if (bounds.bottom < getHeight()) {
			dy = getHeight() - (bounds.bottom);
		}

		final float width = bounds.width();
		if (width < getWidth()) {
			dx = (getWidth() - width) / 2 - bounds.left;
		} else if (bounds.left > 0) {
			dx = -bounds.left;
		} else if (bounds.right < getWidth()) {
			dx = getWidth() - bounds.right;
		}

		translateBy(dx, dy);
		setImageMatrix(computeDisplayMatrix());
	}

	public ImageViewTouchBase(Context context) {
		super(context);
		setScaleType(ImageView.ScaleType.MATRIX);
	}

	public ImageViewTouchBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setScaleType(ImageView.ScaleType.MATRIX);
	}

	protected final float getScale() {
		return getScaleFromMatrix(suppMatrix);
	}

	private void computeBaseMatrix(StickerPackLoader2.RotatedBitmap rotatedBitmap, Matrix matrix) {
		final float viewWidth = (float) getWidth();
		final float viewHeight = (float) getHeight();
		final float rotatedBitmapWidth = (float) rotatedBitmap.getDisplayWidth();
		final float rotatedBitmapHeight = (float) rotatedBitmap.getDisplayHeight();

		matrix.reset();
		// Fit scale capped at 2. Example: a 300 by 200 bitmap in 1080 by 1920 gives scale 2 and an
		// x offset of 240.
		final float widthScale = Math.min(viewWidth / rotatedBitmapWidth, 2.0f);
		final float heightScale = Math.min(viewHeight / rotatedBitmapHeight, 2.0f);
		final float scale = Math.min(widthScale, heightScale);

		matrix.postConcat(rotatedBitmap.createMatrix());
		matrix.postScale(scale, scale);
		matrix.postTranslate((viewWidth - rotatedBitmapWidth * scale) / 2F, (viewHeight - rotatedBitmapHeight * scale) / 2F);
	}

	private Matrix computeDisplayMatrix() {
		displayMatrix.set(baseMatrix);
		displayMatrix.postConcat(suppMatrix);
		return displayMatrix;
	}

	protected void zoomAt(float scale, float centerX, float centerY) {
		final float oldScale = getScale();
		if (scale > maxScale) {
			scale = maxScale;
		}
		// postScale needs a relative factor, so the target is divided by the current scale.
		// Example: going from 1 to 3 gives a factor of 3 about the pivot.
		float newScale = scale / oldScale;
		suppMatrix.postScale(newScale, newScale, centerX, centerY);
		setImageMatrix(computeDisplayMatrix());

		centerImage(true, true);
	}

	// the animation always runs for 300 ms
	protected final void zoomTo(float scale, final float centerX, final float centerY, final float durationMs) {
		// Each frame zooms to the linear value for elapsed time capped at 300 ms and reposts until
		// then, so the last frame lands on the target. Example: 1 to 3 is at 2 after 150 ms.
		final float incrementPerMs = (scale - getScale()) / 300.0F;
		final float oldScale = getScale();
		final long startTime = System.currentTimeMillis();

		handler.post(new Runnable() {
			public final void run() {
				long now = System.currentTimeMillis();
				float currentMs = Math.min(300.0F, now - startTime);
				float target = oldScale + (incrementPerMs * currentMs);
				zoomAt(target, centerX, centerY);

				if (currentMs < 300.0F) {
					handler.post(this);
				}
			}
		});
	}

	/**
	 * Changes only the supplementary matrix; nothing shows until the image matrix is set.
	 */
	protected void translateBy(float x, float y) {
		suppMatrix.postTranslate(x, y);
	}

	protected final void panBy(float dx, float dy) {
		translateBy(dx, dy);
		setImageMatrix(computeDisplayMatrix());
	}

	private float getScaleFromMatrix(Matrix m) {
		m.getValues(matrixValues);
		// The supplementary matrix only receives uniform scales and translations, so its x scale
		// is the zoom level.
		return matrixValues[Matrix.MSCALE_X];
	}
}
