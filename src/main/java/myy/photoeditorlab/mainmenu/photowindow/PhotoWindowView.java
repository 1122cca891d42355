/*
 * Draws a bitmap scaled to the view's width, or to its height when that would be too tall, against
 * the top edge, then paints up to five nested copies of it, each shrunk by windowScale about the
 * centre and clipped to the shape chosen by style. All geometry is recomputed on each onDraw from
 * the current view size. setImageBitmap, setWindowSize and a size change request a redraw;
 * setStyle only stores the code, which shows at the next draw.
 */
package myy.photoeditorlab.mainmenu.photowindow;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.Path.Direction;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 *PhotoWindow是一个自定义显示图像的ImageView，它扩展了{@link View}类，因此显示的图像不仅受
 *到窗口形状的影响，缩放因子也会影响最终成像。
 */
@SuppressLint("NewApi")
public class PhotoWindowView extends View{
	
	private RectF drawnBounds;
	private Bitmap image;
	/**
	 * Factor applied to each window relative to the one before; at 0 the first window is empty and
	 * none is drawn, and at 1 or more the size check never ends the loop early.
	 */
	private float windowScale = 0.8f;
	// diamond
	private int style = 5;

	public PhotoWindowView(Context context){
		super(context);
	}

	public PhotoWindowView(Context context, AttributeSet attrs){
		super(context, attrs);
	}

	public PhotoWindowView(Context context, AttributeSet attrs,int defStyleAttr){
		super(context, attrs, defStyleAttr);
	}

	public void setImageBitmap(Bitmap bitmap){
		image = bitmap;
		invalidate();
	}
	
	public void setStyle(int style){
		this.style = style;
	}

	@Override
	protected void onDraw(Canvas canvas){
		if(image!=null){
			float aspectRatio = (image.getWidth()/(float)image.getHeight());
			// Width-first fit: a 1000x500 image in a 500x1000 view gives 500x250.
			float destHeight = this.getWidth()/aspectRatio;
			float destWidth = this.getWidth();
			
			RectF padding = new RectF();
			padding.top = (this.getHeight()-destHeight)/2;
			padding.bottom = (this.getHeight()-destHeight)/2;
			// If the width fit is taller than the view, fit the height instead and centre
			// horizontally: a 500x1000 image in a 500x300 view becomes 150x300 at left 175.
			if(destHeight>this.getHeight()){
				destHeight = this.getHeight();
				destWidth = this.getHeight()*aspectRatio;
				padding.left = (this.getWidth()-destWidth)/2;
				padding.right = (this.getWidth()-destWidth)/2;
				padding.top = 0;
				padding.bottom = 0;
			}
			// Only the horizontal padding is used, so the image always starts at the top edge.
			RectF rect = new RectF(padding.left,0,padding.left+destWidth,0+destHeight);
			// Copied before the window loop shrinks rect, so it keeps the full-image bounds.
			drawnBounds = new RectF(rect);
			canvas.drawBitmap(image,null,rect,null);
			//draw windows.
			Matrix m = new Matrix();
			m.reset();
			// The first window is rect scaled about its own centre; with 0.8, (0,0,500,250)
			// becomes (50,25,450,225).
			m.postScale(windowScale, windowScale, rect.centerX(), rect.centerY());
			m.mapRect(rect);
			
			Path maskPath = new Path();
			for(int i=0;i<5;i++){
				// Stops once a window is 10 pixels wide or less, so fewer than five windows may be
				// drawn.
				if(rect.width()<=10){
					break;
				}
				// save and restore limit each clip to its own window; without the restore every
				// later window would also be clipped by the earlier shapes.
				canvas.save();
				maskPath.reset();
				switch(style){
				case 0: // heart
					// Heart points are laid out in a 130 by 120 box and stretched to the window by
					// these factors.
					float ws = rect.width()/130f;
					float hs = rect.height()/120f;
					
					maskPath.moveTo(rect.left+65*ws,rect.top+20*hs);
					maskPath.cubicTo(
							rect.left+65*ws, rect.top+17*hs, 
							rect.left+60*ws, rect.top+5*hs, 
							rect.left+45*ws, rect.top+5*hs);
					maskPath.cubicTo(
							rect.left+0*ws, rect.top+5*hs, 
							rect.left+0*ws, rect.top+42.5f*hs, 
							rect.left+0*ws, rect.top+42.5f*hs);
					maskPath.cubicTo(
							rect.left+0*ws, rect.top+80*hs, 
							rect.left+20*ws, rect.top+102*hs, 
							rect.left+65*ws, rect.top+120*hs);
					maskPath.cubicTo(
							rect.left+110*ws, rect.top+102*hs, 
							rect.left+130*ws, rect.top+80*hs, 
							rect.left+130*ws, rect.top+42.5f*hs);
					maskPath.cubicTo(
							rect.left+130*ws, rect.top+42.5f*hs, 
							rect.left+130*ws, rect.top+5*hs, 
							rect.left+90*ws, rect.top+5*hs);
					maskPath.cubicTo(
							rect.left+75*ws, rect.top+5*hs, 
							rect.left+65*ws, rect.top+17*hs, 
							rect.left+65*ws, rect.top+20*hs);
					maskPath.close();
					break;
				case 6: // rectangle
					maskPath.addRect(rect, Direction.CW);
					break;
				case 3: // rounded rectangle
					maskPath.addRoundRect(rect, 45, 45, Direction.CW);
					break;
				case 1: // circle
					// Taking the radius from the shorter side keeps the circle inside the window.
					float radius = rect.width()<rect.height()?rect.width()/2.0f:rect.height()/2.0f;
					maskPath.addCircle(rect.centerX(), rect.centerY(), radius, Direction.CW);
					break;
				case 5: // diamond
					maskPath.moveTo(rect.centerX(), rect.top);
					maskPath.lineTo(rect.right,rect.centerY());
					maskPath.lineTo(rect.centerX(),rect.bottom);
					maskPath.lineTo(rect.left,rect.centerY());
					maskPath.lineTo(rect.centerX(), rect.top);
					break;
				case 4: // triangle
					maskPath.moveTo(rect.centerX(), rect.top);
					maskPath.lineTo(rect.right,rect.bottom);
					maskPath.lineTo(rect.left,rect.bottom);
					maskPath.lineTo(rect.centerX(), rect.top);
					break;
				case 2: // oval
					maskPath.addOval(rect, Direction.CW);
					break;
				case 7: // square
					float halfSide = rect.width()<rect.height()?rect.width()/2.0f:rect.height()/2.0f;
					maskPath.addRect(rect.centerX()-halfSide, rect.centerY()-halfSide,
									 rect.centerX()+halfSide, rect.centerY()+halfSide, Direction.CW);
					break;
				default:
					maskPath.addRect(rect, Direction.CW);
					break;
				}
				canvas.clipPath(maskPath);
				// The whole image is drawn again into the smaller window, so each shape shows a
				// reduced copy rather than a cut-out of the first drawing.
				canvas.drawBitmap(image,null,rect,null);
				canvas.restore();
				// Shrinks the window again about its centre for the next pass, e.g. 400 wide
				// becomes 320 with 0.8.
				m.reset();
				m.postScale(windowScale, windowScale, rect.centerX(), rect.centerY());
				m.mapRect(rect);
			}
		}
		super.onDraw(canvas);
	}
	
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh){
		// Redraw so onDraw refits the image to the new width and height.
		invalidate();
		super.onSizeChanged(w, h, oldw, oldh);
	}
	
	public void setWindowSize(float scale){
		windowScale = scale;
		invalidate();
	}
}
