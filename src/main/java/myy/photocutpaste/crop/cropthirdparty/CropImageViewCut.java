/*
 * Overlays a list of crop boxes on a zoomable picture and lets the user pick one box, drag it, or
 * resize it by its edges, with the view zooming and panning to follow. Touches go through
 * onTouchEvent. In the host's selecting mode, down and move mark the boxes under the finger, and
 * up makes the first marked box the host's selectedBox, hides the others and zooms to it.
 * Otherwise a down grabs the first box hit, moves change its cropRect in image units, and up zooms
 * to it. Each box holds its own copy of the view matrix, which layout, zoom and pan keep in step
 * so its displayRect stays right. The Context passed in must be a CropImageCut, because every
 * touch casts it.
 */
package myy.photocutpaste.crop.cropthirdparty;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.cynozo.srickers.wastickerapps.CropBox;

import java.util.ArrayList;

public class CropImageViewCut extends ImageViewTouchBase {
	/**
	 * Kept in insertion order: hit tests scan it from the front and drawing goes from the front,
	 * so later boxes paint over earlier ones.
	 */
	ArrayList<CropBox> boxes = new ArrayList<CropBox>();
	/**
	 * Set on ACTION_DOWN when a box is hit and cleared on every ACTION_UP, so moves only act on a
	 * box grabbed in the current gesture; activeHandle holds that box's hitTest code.
	 */
	private CropBox activeBox = null;
	private int activeHandle;

	/**
	 * Last touch position; it is updated after each handled move, so every move applies only the
	 * delta since the previous event.
	 */
	private float touchX, touchY;

	private Context context;

	public CropImageViewCut(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		if (bitmap.getBitmap() != null) {
			for (final CropBox box : boxes) {
				// super.onLayout has just recomputed the view matrix, so each box copies it before
				// recomputing its screen rectangle.
				box.imageMatrix.set(getImageMatrix());
				box.update();
				if (box.selected) {
					zoomToBox(box);
				}
			}
		}
	}

	@Override
	protected final void zoomAt(float scale, float centerX, float centerY) {
		super.zoomAt(scale, centerX, centerY);
		for (final CropBox box : boxes) {
			box.imageMatrix.set(getImageMatrix());
			box.update();
		}
	}

	@Override
	protected final void translateBy(float x, float y) {
		super.translateBy(x, y);
		for (int i = 0; i < boxes.size(); i++) {
			CropBox box = boxes.get(i);
			// The base translateBy only changes the supplementary matrix and does not set the
			// image matrix, so the view matrix would be stale here; each box applies the same
			// translation to its own copy instead.
			box.imageMatrix.postTranslate(x, y);
			box.update();
		}
	}

	/**
	 * Every box whose hit test is not outside ends up selected, so overlapping boxes can all be
	 * selected at once; ACTION_UP then takes the first selected one in list order.
	 */
	private void selectBoxAt(MotionEvent event) {
		for (int i = 0; i < boxes.size(); i++) {
			CropBox box = boxes.get(i);
			box.selected = false;
			box.update();
		}
		for (int i = 0; i < boxes.size(); i++) {
			CropBox box = boxes.get(i);
			// hit test result 1 means the point is outside the box
			if (box.hitTest(event.getX(), event.getY()) != 1) {
				if (!box.selected) {
					box.selected = true;
					box.update();
				}
				invalidate();
			}
		}
		invalidate();
	}

	/**
	 * テッチイベント
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// While the host is locked the event is not consumed, so the view ignores the gesture.
		if(((CropImageCut)context).locked){
			return false;
		}

		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				if (((CropImageCut)context).selecting) {
					selectBoxAt(event);
				} else {
					// The first box in list order that reports a hit takes the gesture, and the
					// break stops the scan there.
					for (int i = 0; i < boxes.size(); i++) {
						final CropBox box = boxes.get(i);
						final int handle = box.hitTest(event.getX(), event.getY());
						if (handle != 1) {
							activeHandle = handle;
							activeBox = box;
							touchX = event.getX();
							touchY = event.getY();
							// 32: inside the box (move), otherwise an edge (resize)
							activeBox.setMode(handle == 32 ? CropBox.CropMode.MOVE : CropBox.CropMode.GROW);
							break;
						}
					}
				}
				break;

			case MotionEvent.ACTION_MOVE:
				// A move with no box grabbed leaves the boxes as they are.
				if (((CropImageCut)context).selecting) {
					selectBoxAt(event);
				} else if (activeBox != null) {
					CropBox box = activeBox;
					int handle = activeHandle;
					float moveX = event.getX() - touchX;
					float moveY = event.getY() - touchY;
					Rect layoutRect = box.computeDisplayRect();
					if (handle == 32) {
						// Converts screen pixels to image units. Example: a cropRect 200 wide
						// shown 400 px wide, dragged 10 px, moves 5 units.
						float dx = moveX * (box.cropRect.width() / layoutRect.width());
						float dy = moveY * (box.cropRect.height() / layoutRect.height());
						// The old screen rectangle is kept so the repaint covers both where the
						// box was and where it is now.
						Rect invalidRect = new Rect(box.displayRect);
						box.cropRect.offset(dx, dy);
						// Clamps the moved box back inside imageRect, first pushing it right or
						// down, then left or up. Example: with image left 0 and crop left -7, it
						// shifts by +7.
						box.cropRect.offset(
							Math.max(0, box.imageRect.left - box.cropRect.left),
							Math.max(0, box.imageRect.top - box.cropRect.top));
						box.cropRect.offset(
							Math.min(0, box.imageRect.right - box.cropRect.right),
							Math.min(0, box.imageRect.bottom - box.cropRect.bottom));
						box.displayRect = box.computeDisplayRect();
						invalidRect.union(box.displayRect);
						// Grows the dirty area by 10 px on each side so strokes drawn on the edge
						// are repainted as well.
						invalidRect.inset(-10, -10);
						box.view.invalidate(invalidRect);
					} else if (handle != 1) {
						// edge bits: 2 left, 4 right, 8 top, 16 bottom
						float dx = (0 != (handle & 6)) ? moveX : 0;
						float dy = (0 != (handle & 0x18)) ? moveY : 0;
						dy = dy * (box.cropRect.height() / layoutRect.height());
						// Because inset is later applied to both sides, the box grows about its
						// centre and dx is the growth per side. Dragging the left edge leftwards
						// gives a negative moveX, so the sign is flipped to make that growth.
						// Example: right handle, moveX 10, crop 200 shown at 400: dx 5, width +10.
						dx = dx * ((0 != (handle & 2)) ? -1 : 1) * (box.cropRect.width() / layoutRect.width());
						dy = dy * ((0 != (handle & 8)) ? -1 : 1);
						// With a fixed aspect, the other delta is derived from whichever one is
						// non-zero, and the horizontal delta wins.
						if (box.fixedAspect) {
							if (dx != 0) {
								dy = dx / box.aspectRatio;
							} else if (dy != 0) {
								dx = dy * box.aspectRatio;
							}
						}
						RectF newRect = new RectF(box.cropRect);
						// Limits growth so the new width stays within the image. Example: image
						// 300, rect 280, dx 15 becomes 10.
						if ((dx > 0)
							&& (newRect.width() + 2 * dx > box.imageRect.width())) {
							dx = (box.imageRect.width() - newRect.width()) / 2;
							if (box.fixedAspect) {
								dy = dx / box.aspectRatio;
							}
						}
						if ((dy > 0)
							&& newRect.height() + 2 * dy > box.imageRect.height()) {
							dy = (box.imageRect.height() - newRect.height()) / 2;
							if (box.fixedAspect) {
								dx = dy * box.aspectRatio;
							}
						}
						newRect.inset(-dx, -dy);
						// The minimum size is 25 image units wide, and for fixed aspect the
						// minimum height follows the ratio; either is restored evenly on both
						// sides.
						final float minWidth = 25;
						if (newRect.width() < minWidth) {
							newRect.inset(-(minWidth - newRect.width()) / 2, 0);
						}
						final float minHeight = (box.fixedAspect ? minWidth / box.aspectRatio : minWidth);
						if (newRect.height() < minHeight) {
							newRect.inset(0, -(minHeight - newRect.height()) / 2);
						}
						// After resizing, the rectangle is shifted, not shrunk, back inside the
						// image, correcting one side per axis.
						if (newRect.left < box.imageRect.left) {
							newRect.offset(box.imageRect.left - newRect.left, 0);
						} else if (newRect.right > box.imageRect.right) {
							newRect.offset(-(newRect.right - box.imageRect.right), 0);
						}
						if (newRect.top < box.imageRect.top) {
							newRect.offset(0, box.imageRect.top - newRect.top);
						} else if (newRect.bottom > box.imageRect.bottom) {
							newRect.offset(0, -(newRect.bottom - box.imageRect.bottom));
						}
						box.cropRect.set(newRect);
						box.displayRect = box.computeDisplayRect();
						box.view.invalidate();
					}
					touchX = event.getX();
					touchY = event.getY();
					// Pans the view if the box's screen rectangle has left the recorded layout
					// bounds.
					keepBoxInView(activeBox);
				}
				break;

			case MotionEvent.ACTION_UP:
				// Ends selecting mode on the first selected box and returns before the recentering
				// below; if nothing is selected it falls through with no box chosen.
				if (((CropImageCut)context).selecting) {
					for (int i = 0; i < boxes.size(); i++) {
						CropBox box = boxes.get(i);
						if (box.selected) {
							((CropImageCut)context).selectedBox = box;
							for (int j = 0; j < boxes.size(); j++) {
								if (j != i) {
									boxes.get(j).hidden = true;
								}
							}
							zoomToBox(box);
							((CropImageCut)context).selecting = false;
							return true;
						}
					}
				} else if (activeBox != null) {
					zoomToBox(activeBox);
					activeBox.setMode(CropBox.CropMode.NONE);
				}
				activeBox = null;
				break;
		}

		// After any lift the image is recentered; during a move only when unzoomed, so at scale 1
		// the image cannot be dragged off centre.
		switch (event.getAction()) {
			case MotionEvent.ACTION_UP:
				centerImage(true, true);
				break;
			case MotionEvent.ACTION_MOVE:
				if (getScale() == 1) {
					centerImage(true, true);
				}
				break;
		}

		return true;
	}

	/**
	 * Compares against the bounds saved by the base onLayout, with the left and top edges taking
	 * priority over the right and bottom. Example: bound left 0 and box left -30 gives dx 30,
	 * panning right.
	 */
	private void keepBoxInView(CropBox box) {
		Rect displayRect = box.displayRect;
		int dx = Math.max(0, left - displayRect.left);
		dx = (dx == 0) ? Math.min(0, right - displayRect.right) : dx;
		int dy = Math.max(0, top - displayRect.top);
		dy = (dy == 0) ? Math.min(0, bottom - displayRect.bottom) : dy;
		if (dx != 0 || dy != 0) {
			panBy(dx, dy);
		}
	}

	/**
	 * ズーム
	 */
	private void zoomToBox(CropBox box) {
		// Target scale makes the box fill at most 60% of the view on its tighter axis, never below
		// 1. Example: 1000 px view, 200 px box at scale 1 gives 3.
		final float SCALE_FACTOR = 0.6F;
		Rect r = box.displayRect;
		float width = getWidth();
		float height = getHeight();
		float newScale = Math.min(width / r.width() * SCALE_FACTOR, height / r.height() * SCALE_FACTOR) * getScale();
		newScale = Math.max(1, newScale);

		// Animates only when the change exceeds 10% of the target. Example: scale 1 to 3 gives
		// 2/3, so it animates.
		if ((Math.abs(newScale - getScale()) / newScale) > 0.1) {
			// The crop centre is mapped through the view's current matrix so the zoom pivots on
			// the box's screen position.
			float[] scaledCenter = {box.cropRect.centerX(), box.cropRect.centerY()};
			Matrix matrix = getImageMatrix();
			matrix.mapPoints(scaledCenter);
			zoomTo(newScale, scaledCenter[0], scaledCenter[1], 300);
		}
		// Runs immediately, before the animated zoom has progressed.
		keepBoxInView(box);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (canvas == null) {
			return;
		}
		super.onDraw(canvas);
		for (int i = 0; i < boxes.size(); i++) {
			CropBox box = boxes.get(i);

			// Boxes hidden when another one was chosen are skipped entirely.
			if (!box.hidden) {
				canvas.save();
				Path path = new Path();
				// An unselected box gets only a dashed black outline and no dimming.
				if (!box.selected) {
					box.paint.setColor(Color.BLACK);
					box.paint.setPathEffect(new DashPathEffect(new float[]{20, 35}, 0));
					canvas.drawRect(box.displayRect, box.paint);
				} else {
					Rect viewDrawingRect = new Rect();
					box.view.getDrawingRect(viewDrawingRect);
					if (box.heart) {
						// The heart is laid out on a 130 by 120 grid and scaled to the box.
						// Example: a 260 px wide box gives scaleX 2, so the top notch at x 65 sits
						// at left plus 130.
						final float HEART_WIDTH = 130;
						final float HEART_HEIGHT = 120;

						float scaleX = box.displayRect.width() / HEART_WIDTH;
						float scaleY = box.displayRect.height() / HEART_HEIGHT;

						path.moveTo(box.displayRect.left + scaleX * 65, box.displayRect.top + scaleY * 20);
						path.cubicTo(box.displayRect.left + scaleX * 65, box.displayRect.top + scaleY * 17, box.displayRect.left + scaleX * 60, box.displayRect.top + scaleY * 5, box.displayRect.left + scaleX * 45, box.displayRect.top + scaleY * 5);
						path.cubicTo(box.displayRect.left + scaleX * 0, box.displayRect.top + scaleY * 5, box.displayRect.left + scaleX * 0, box.displayRect.top + scaleY * 42.5f, box.displayRect.left + scaleX * 0, box.displayRect.top + scaleY * 42.5f);
						path.cubicTo(box.displayRect.left + scaleX * 0, box.displayRect.top + scaleY * 80, box.displayRect.left + scaleX * 20, box.displayRect.top + scaleY * 102, box.displayRect.left + scaleX * 65, box.displayRect.top + scaleY * 120);
						path.cubicTo(box.displayRect.left + scaleX * 110, box.displayRect.top + scaleY * 102, box.displayRect.left + scaleX * 130, box.displayRect.top + scaleY * 80, box.displayRect.left + scaleX * 130, box.displayRect.top + scaleY * 42.5f);
						path.cubicTo(box.displayRect.left + scaleX * 130, box.displayRect.top + scaleY * 42.5f, box.displayRect.left + scaleX * 130, box.displayRect.top + scaleY * 5, box.displayRect.left + scaleX * 90, box.displayRect.top + scaleY * 5);
						path.cubicTo(box.displayRect.left + scaleX * 75, box.displayRect.top + scaleY * 5, box.displayRect.left + scaleX * 65, box.displayRect.top + scaleY * 17, box.displayRect.left + scaleX * 65, box.displayRect.top + scaleY * 20);
						path.close();

						box.paint.setColor(0xFFEF04D6);
					} else if (box.triangle) {
						// The side is the shorter dimension: the apex is at the top centre, and
						// the base sits cropLength below the top and spans the full width.
						// Example: 300 by 200 gives a base 200 px down.
						int width = box.displayRect.width();
						int height = box.displayRect.height();
						int cropLength = Math.min(width, height);

						int centerX = box.displayRect.left + width / 2;
						int topY = box.displayRect.top;
						int bottomY = box.displayRect.top + cropLength;
						int rightX = centerX + width / 2;
						int leftX = centerX - width / 2;

						path.moveTo(centerX, topY);
						path.lineTo(rightX, bottomY);
						path.lineTo(leftX, bottomY);
						path.lineTo(centerX, topY);
						path.close();

						box.paint.setColor(0xFFEF04D6);
					} else if (box.star) {
						int width = box.displayRect.width();
						int height = box.displayRect.height();

						// Built from the 18 and 72 degree angles of a regular pentagram. The
						// vertices go top, lower right, far left, far right, lower left, joining
						// every second point.
						double cropLength = Math.min(width, height);
						double gapHeightTop = Math.tan(Math.toRadians(18)) * cropLength;
						double radius = cropLength / Math.cos(Math.toRadians(18)) / (Math.cos(Math.toRadians(72)) + 2 + Math.cos(Math.toRadians(72)));

						double gapRight = Math.cos(Math.toRadians(72)) * radius;

						double gapBottom = Math.sin(Math.toRadians(72)) * radius;

						float centerX = box.displayRect.left + width / 2;
						float topY = box.displayRect.top;

						float bottomY = (int) (cropLength + topY);
						float sideY = (int) (topY + gapBottom);

						path.moveTo(centerX, topY);
						path.lineTo((int) (centerX + gapHeightTop), bottomY);
						path.lineTo((int) (centerX - gapRight - gapBottom), sideY);
						path.lineTo((int) (centerX + gapRight + gapBottom), sideY);
						path.lineTo((int) (centerX - gapHeightTop), bottomY);
						path.lineTo(centerX, topY);
						path.close();

						box.paint.setColor(0xFFEF04D6);
					} else if (box.circle) {
						// The width is the diameter, centred vertically in the box.
						float diameter = box.displayRect.width();
						float left = box.displayRect.left;
						float radius = diameter / 2.0F;

						path.addCircle(left + radius, box.displayRect.top + box.displayRect.height() / 2.0F, radius, Path.Direction.CW);
						box.paint.setColor(0xFFEF04D6);
					} else {
						path.addRect(new RectF(box.displayRect), Path.Direction.CW);
						box.paint.setColor(0xFFFF8A00);
					}
					// Clipping out the shape lets the dim paint cover everything except it; the
					// restore comes before the outline so the outline itself is not clipped.
					canvas.clipPath(path, Region.Op.DIFFERENCE);
					canvas.drawRect(viewDrawingRect, box.selected ? box.selectedPaint : box.unselectedPaint);
					canvas.restore();
					canvas.drawPath(path, box.paint);
					// Handles are drawn only while the box is being resized.
					if (box.mode == CropBox.CropMode.GROW) {
						if (box.circle) {
							// A single icon is centred on the circle's upper-right 45 degree
							// point. Example: a width of 200 gives a diagonal of about 70.7,
							// rounded to 71.
							int handleWidth = box.centerIcon.getIntrinsicWidth();

							double cos45 = Math.cos(Math.PI / 4);
							double diagonal = cos45 * (box.displayRect.width() / 2.0);
							
							int handleLeft = box.displayRect.left + box.displayRect.width() / 2 + (int)Math.round(diagonal) -  handleWidth / 2;
							int handleTop = box.displayRect.top + box.displayRect.height() / 2 - (int)Math.round(diagonal) - box.centerIcon.getIntrinsicHeight() / 2;

							box.centerIcon.setBounds(handleLeft, handleTop, handleLeft + box.centerIcon.getIntrinsicWidth(), handleTop + box.centerIcon.getIntrinsicHeight());
							box.centerIcon.draw(canvas);
						} else {
							// Horizontal handles are centred on the left and right edges at
							// mid-height, and vertical handles on the top and bottom edges at
							// mid-width, nudged by a few pixels.
							int left = box.displayRect.left + 1;
							int right = box.displayRect.right + 1;
							int top = box.displayRect.top + 4;
							int bottom = box.displayRect.bottom + 3;

							int widthHalf = box.handleH.getIntrinsicWidth() / 2;
							int heightHalf = box.handleH.getIntrinsicHeight() / 2;
							int widthVHalf = box.handleV.getIntrinsicWidth() / 2;
							int heightVHalf = box.handleV.getIntrinsicHeight() / 2;
							int centerX = box.displayRect.left + (box.displayRect.right - box.displayRect.left) / 2;
							int centerY = box.displayRect.top + (box.displayRect.bottom - box.displayRect.top) / 2;

							box.handleH.setBounds(left - widthHalf, centerY - heightHalf, left + widthHalf, centerY + heightHalf);
							box.handleH.draw(canvas);
							box.handleH.setBounds(right - widthHalf, centerY - heightHalf, right + widthHalf, centerY + heightHalf);
							box.handleH.draw(canvas);
							box.handleV.setBounds(centerX - widthVHalf, top - heightVHalf, centerX + widthVHalf, top + heightVHalf);
							box.handleV.draw(canvas);
							box.handleV.setBounds(centerX - widthVHalf, bottom - heightVHalf, centerX + widthVHalf, bottom + heightVHalf);
							box.handleV.draw(canvas);
						}
					}
				}
			}
		}
	}

	/**
	 * 枠を追加
	 */
	public final void addBox(CropBox box) {
		// The new box goes last, so it draws over existing boxes and is hit-tested after them.
		boxes.add(box);
		invalidate();
	}
}
