package myy.photocutpaste.erase;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.Toast;

import com.cynozo.diwali.R;
import com.cynozo.srickers.wastickerapps.BitmapTrimmer;
import com.cynozo.srickers.wastickerapps.ImageSaver;
import com.cynozo.srickers.wastickerapps.StickerPackLoader2;

/**
 * Shows the cut in StickerPackLoader2.previewBitmap and erases it where the finger goes. Save
 * trims the transparent border, writes the PNG to the gallery through ImageSaver (where the create
 * tab's scan finds it) and returns 889; Cancel returns without a file.
 */
public class EraseActivity_AutoCutPaste extends Activity {

    private ImageView imageView;
    private Bitmap bitmap;
    private Canvas canvas;
    private Paint erasePaint;
    private float lastX, lastY;

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_erase_auto_cut_paste);
        imageView = (ImageView) findViewById(R.id.erase_image);

        if (StickerPackLoader2.previewBitmap == null) {
            finish();
            return;
        }
        // A mutable copy, so the shared cut stays as it was if the user cancels.
        bitmap = StickerPackLoader2.previewBitmap.copy(Bitmap.Config.ARGB_8888, true);
        canvas = new Canvas(bitmap);
        erasePaint = new Paint();
        erasePaint.setAntiAlias(true);
        erasePaint.setColor(Color.TRANSPARENT);
        erasePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        erasePaint.setStyle(Paint.Style.STROKE);
        erasePaint.setStrokeCap(Paint.Cap.ROUND);
        erasePaint.setStrokeJoin(Paint.Join.ROUND);
        imageView.setImageBitmap(bitmap);

        imageView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Touches are in view pixels; the inverse image matrix brings them to bitmap
                // pixels, and the brush keeps a 40 px width on screen.
                Matrix inverse = new Matrix();
                imageView.getImageMatrix().invert(inverse);
                float[] point = new float[]{event.getX(), event.getY()};
                inverse.mapPoints(point);
                erasePaint.setStrokeWidth(inverse.mapRadius(40f));
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        lastX = point[0];
                        lastY = point[1];
                        canvas.drawPoint(lastX, lastY, erasePaint);
                        break;
                    case MotionEvent.ACTION_MOVE:
                    case MotionEvent.ACTION_UP:
                        canvas.drawLine(lastX, lastY, point[0], point[1], erasePaint);
                        lastX = point[0];
                        lastY = point[1];
                        break;
                }
                imageView.invalidate();
                return true;
            }
        });
    }

    public void onClickCancel(View v) {
        setResult(RESULT_CANCELED, new Intent());
        finish();
    }

    public void onClickSave(View v) {
        Bitmap sticker = BitmapTrimmer.trimTransparent(bitmap);
        String path = ImageSaver.saveBitmap(sticker, "Sticker_" + System.currentTimeMillis(), this);
        if (path == null) {
            Toast.makeText(this, "Could not save the sticker", Toast.LENGTH_SHORT).show();
            return;
        }
        setResult(889, new Intent());
        finish();
    }
}
