/*
 * Shows one image decoded from a file path, fitted and centred in the view, and lets the user move
 * it with one finger, resize it by pinching and turn it through the rotation detector.
 * onSizeChanged or setImagePath triggers loadImage, which decodes the file and computes srcRect
 * and destRect; onDraw then paints the bitmap under the translate, scale and rotation fields.
 * onTouchEvent updates the drag offset itself, writes the pinch state straight into the scale
 * detector's fields, and hands each event to the rotation detector. The onScale and onRotate
 * callbacks copy their values back and end the one-finger drag.
 */
package myy.photocutpaste.photoviewer;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.cynozo.srickers.wastickerapps.RotationGestureDetector;
import com.cynozo.srickers.wastickerapps.ScaleGestureDetector;

/**
 *继承自View的ImageView替代者
 */
@SuppressLint("NewApi")
public class PhotoViewerCustomeView extends View
									implements RotationGestureDetector.RotationListener,ScaleGestureDetector.ScaleListener{
	private String imagePath;
	/**
	 * Set on ACTION_DOWN and cleared by onScale or onRotate, so after a pinch or turn the drag
	 * stays off until a new gesture starts with ACTION_DOWN.
	 */
	private boolean dragging = false;
	private Bitmap bitmap;
	/**
	 * Zero until onSizeChanged runs; setImagePath uses them to tell whether the view has been
	 * measured yet.
	 */
	private int viewWidth,viewHeight;
	private Rect destRect,srcRect;
	private int lastX,lastY;
	/**
	 * Gesture state applied in onDraw: translation in screen pixels, scale as a factor, rotation
	 * in degrees as Canvas.rotate takes it.
	 */
	private float rotation = 0,scale = 1,translateX = 0,translateY = 0;
	private RotationGestureDetector rotationDetector;
	private ScaleGestureDetector scaleDetector;
	public PhotoViewerCustomeView(Context context) {
		super(context);
		if(rotationDetector==null)
			rotationDetector = new RotationGestureDetector(this);
		if(scaleDetector==null)
			scaleDetector = new ScaleGestureDetector(this);
		setLayerType(View.LAYER_TYPE_SOFTWARE,null);
	}
	public PhotoViewerCustomeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		if(rotationDetector==null)
			rotationDetector = new RotationGestureDetector(this);
		if(scaleDetector==null)
			scaleDetector = new ScaleGestureDetector(this);
		setLayerType(View.LAYER_TYPE_SOFTWARE,null);
	}
	public PhotoViewerCustomeView(Context context, AttributeSet attrs,int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		if(rotationDetector==null)
			rotationDetector = new RotationGestureDetector(this);
		if(scaleDetector==null)
			scaleDetector = new ScaleGestureDetector(this);
		setLayerType(View.LAYER_TYPE_SOFTWARE,null);
	}

	public void setImagePath(String path){
		imagePath = path;
		bitmap = null;
		// Before the first size change both are zero, so loading is left to onSizeChanged.
		boolean couldLoad = (viewWidth>0)&(viewHeight>0);
		if(couldLoad){
			int w = getWidth(),
			h = getHeight();
			// The old bitmap was dropped above, so loadImage decodes the new path.
			loadImage(w,h);
		}
		invalidate();
	}
	@Override
	protected void onDraw(Canvas canvas) {
		if(bitmap!=null){
			canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
			canvas.save();
			// Canvas transforms compose so the last call applies first: the bitmap is rotated
			// about the canvas centre, then scaled about it, then shifted, which keeps the drag
			// offset in screen pixels whatever the scale.
			canvas.translate(translateX, translateY);
			canvas.scale(scale, scale,canvas.getWidth()/2,canvas.getHeight()/2);
			canvas.rotate(rotation,canvas.getWidth()/2,canvas.getHeight()/2);
			canvas.drawBitmap(bitmap, srcRect, destRect, null);
			canvas.restore();
		}
		super.onDraw(canvas);
	}
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// getAction() keeps the pointer-index bits, so the ACTION_POINTER_UP case here matches
		// only when the pointer at index 0 lifts.
		switch(event.getAction()){
		case MotionEvent.ACTION_DOWN:
			lastX = (int)event.getX();
			lastY = (int)event.getY();
			dragging = true;
			break;
		case MotionEvent.ACTION_UP:
			lastX = (int)event.getX();
			lastY = (int)event.getY();
			break;
		case MotionEvent.ACTION_POINTER_UP:
			lastX = (int)event.getX();
			lastY = (int)event.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			// Each move adds only the change since the previous event, e.g. last x 100 and new x
			// 112 moves the image 12 pixels right; the delta is truncated to whole pixels.
			if(dragging){
				translateX += (int)(event.getX()-lastX);
				translateY += (int)(event.getY()-lastY);
				lastX = (int)event.getX();
				lastY = (int)event.getY();
			}
			break;
		}
		// pinch scaling: track two pointers and grow/shrink the scale factor by the change of their distance
		ScaleGestureDetector detector = scaleDetector;
		detector.pointerCount = event.getPointerCount();
		switch(event.getActionMasked()){
		case MotionEvent.ACTION_DOWN:
			detector.firstPointerId = event.getPointerId(event.getActionIndex());
			break;
		case MotionEvent.ACTION_UP:
			detector.firstPointerId = -1;
			detector.lastSpan = 0;
			detector.span = 0;
			break;
		case MotionEvent.ACTION_MOVE:
			// Runs only once ACTION_POINTER_DOWN has recorded a second pointer and more than one
			// pointer is still down.
			if(detector.firstPointerId!=-1 && detector.secondPointerId!=-1 && detector.pointerCount>1){
				// Span is the straight-line distance between the two pointers, e.g. (0,0) and
				// (30,40) give 50.
				detector.span = (float)Math.sqrt(Math.pow(Math.abs(event.getX(event.findPointerIndex(detector.firstPointerId))
						- event.getX(event.findPointerIndex(detector.secondPointerId))), 2.0)
						+ Math.pow(Math.abs(event.getY(event.findPointerIndex(detector.firstPointerId))
						- event.getY(event.findPointerIndex(detector.secondPointerId))), 2.0));
				// Scale changes by the ratio minus one instead of multiplying: lastSpan 100 to
				// span 120 adds 0.2, and 120 back to 100 subtracts 0.2, so opening and closing
				// over the same distances returns to the same scale.
				if(detector.lastSpan<detector.span){
					detector.spanRatio = detector.span/detector.lastSpan;
					detector.scale += detector.spanRatio-1;
					detector.lastSpan = detector.span;
				}else if(detector.lastSpan>detector.span){
					detector.spanRatio = detector.lastSpan/detector.span;
					detector.scale -= detector.spanRatio-1;
					detector.lastSpan = detector.span;
				}
				// Keeps the factor from falling below the detector's minScale.
				detector.scale = detector.scale>=detector.minScale?detector.scale:detector.minScale;
				if(detector.listener!=null){
					detector.listener.onScale(detector);
				}
			}
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			detector.secondPointerId = event.getPointerId(event.getActionIndex());
			// Both span fields start at the current spread, so the first move compares against it
			// and the scale does not jump.
			detector.firstX = event.getX(event.findPointerIndex(detector.firstPointerId));
			detector.firstY = event.getY(event.findPointerIndex(detector.firstPointerId));
			detector.secondX = event.getX(event.findPointerIndex(detector.secondPointerId));
			detector.secondY = event.getY(event.findPointerIndex(detector.secondPointerId));
			detector.span = (float)Math.sqrt(Math.pow(Math.abs(detector.firstX-detector.secondX), 2.0)
					+ Math.pow(Math.abs(detector.firstY-detector.secondY), 2.0));
			detector.lastSpan = (float)Math.sqrt(Math.pow(Math.abs(detector.firstX-detector.secondX), 2.0)
					+ Math.pow(Math.abs(detector.firstY-detector.secondY), 2.0));
			break;
		case MotionEvent.ACTION_POINTER_UP:
			// If the first finger lifts, a finger still down takes its place.
			if (event.getPointerId(event.getActionIndex()) == detector.firstPointerId)
				detector.firstPointerId = event.getPointerId(event.getActionIndex() == 0 ? 1 : 0);
			// Dropping the second pointer stops pinch updates until another finger goes down.
			detector.secondPointerId = -1;
			detector.lastSpan = 0;
			detector.span = 0;
			break;
		}
		rotationDetector.onTouchEvent(event);
		invalidate();
		// Returning true claims the gesture, so the view keeps getting the MOVE and UP events that
		// follow the DOWN.
		return true;
	}
	
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		// loadImage decodes only when no bitmap is held, so a later resize keeps the destRect
		// computed at decode time.
		viewWidth = w;
		viewHeight = h;
		loadImage(w, h);
		invalidate();
		super.onSizeChanged(w, h, oldw, oldh);
	}
	
	private void loadImage(int w,int h){
		// Decoding happens once per path; a non-null bitmap skips it.
		if(imagePath!=null&bitmap==null){
			bitmap = BitmapFactory.decodeFile(imagePath);
			if(bitmap==null){
				// A failed decode leaves bitmap null, so the next size change tries the same path
				// again.
				return;
			}
			srcRect = new Rect(0,0,bitmap.getWidth(),bitmap.getHeight());
			destRect = fitRect(srcRect,w,h,FitMode.FIT_MODE);
			// Centres the fitted rectangle: a 400x200 bitmap in a 300x300 view fits to 300x150 and
			// is moved down to top 75.
			destRect.offsetTo((w-destRect.width())/2,(h-destRect.height())/2);
			invalidate();
		}
	}
	private static Rect fitRect(Rect srcRect, int dstW, int dstH, int fitMode){
		return computeFitRect(srcRect.width(), srcRect.height(), dstW, dstH, fitMode);
	}
	private static Rect computeFitRect(int srcW, int srcH, int dstW, int dstH, int fitMode){
		// Any mode other than FIT_MODE fills the whole destination and stretches the image.
		if(fitMode!=FitMode.FIT_MODE){
			return new Rect(0,0,dstW,dstH);
		}
		float srcRatio = (float)srcW/srcH;
		float dstRatio = (float)dstW/dstH;
		// A source wider than the destination fills the width and derives the height; otherwise it
		// fills the height and derives the width, so one side always matches.
		if(srcRatio>dstRatio)
			return new Rect(0,0,dstW,(int)(dstW/srcRatio));
		else
			return new Rect(0,0,(int)(dstH*srcRatio),dstH);
	}
	/**
	 * Integer codes for the fitMode argument of fitRect; only FIT_MODE changes the result of
	 * computeFitRect.
	 */
	public static final class FitMode{
		public final static int FIT_MODE = 2;
		private static int fillMode = 1;
		private static int[] validModes = new int[]{fillMode,FIT_MODE};
		protected FitMode(){}
	}

	@Override
	public final void onScale(ScaleGestureDetector detector) {
		scale = detector.scale;
		dragging = false;
	}

	@Override
	public final void onRotate(RotationGestureDetector detector) {
		rotation = detector.getRotation();
		dragging = false;
	}
}
