package myy.photocutpaste.crop.cropthirdparty;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.cynozo.diwali.R;
import com.cynozo.srickers.wastickerapps.BitmapTrimmer;
import com.cynozo.srickers.wastickerapps.CropBox;
import com.cynozo.srickers.wastickerapps.StickerPackLoader2;

import myy.photocutpaste.erase.EraseActivity_AutoCutPaste;

/**
 * Shape crop of StickerPackLoader2.trayBitmap. The extra "<shape>Crop" (circle, heart, triangle,
 * star; rect and square are plain rectangles) picks the shape and aspectX/aspectY fix the box's
 * aspect. Crop cuts the shape out on a transparent background, trims it and hands it to the erase
 * screen through previewBitmap/trayBitmap, as the free-hand cutter does; when the erase screen
 * saves (889) this screen returns RESULT_OK.
 */
public class CropImageCut extends Activity {

    /**
     * Set while the cut is being made and the erase screen is open; CropImageViewCut ignores
     * touches then.
     */
    boolean locked = false;
    /**
     * Set while the user picks one box among several; only one box is ever added here.
     */
    boolean selecting = false;
    CropBox selectedBox;

    private CropImageViewCut imageView;
    private Bitmap bitmap;
    private int aspectX, aspectY;
    private boolean circle, heart, triangle, star;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_crop_image_cut);
        imageView = (CropImageViewCut) findViewById(R.id.crop_image_view);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            circle = extras.getString("circleCrop") != null;
            heart = extras.getString("heartCrop") != null;
            triangle = extras.getString("triangleCrop") != null;
            star = extras.getString("starCrop") != null;
            aspectX = extras.getInt("aspectX");
            aspectY = extras.getInt("aspectY");
        }

        bitmap = StickerPackLoader2.trayBitmap;
        if (bitmap == null) {
            finish();
            return;
        }
        imageView.setImageBitmapResetBase(bitmap, true);
        addDefaultBox();
    }

    /**
     * A box 4/5 of the shorter side, shaped to the aspect and centred. Its matrix is refreshed
     * from the view at layout.
     */
    private void addDefaultBox() {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        Rect imageRect = new Rect(0, 0, width, height);

        int cropWidth = Math.min(width, height) * 4 / 5;
        int cropHeight = cropWidth;
        if (aspectX != 0 && aspectY != 0) {
            if (aspectX > aspectY) {
                cropHeight = cropWidth * aspectY / aspectX;
            } else {
                cropWidth = cropHeight * aspectX / aspectY;
            }
        }
        int x = (width - cropWidth) / 2;
        int y = (height - cropHeight) / 2;
        RectF cropRect = new RectF(x, y, x + cropWidth, y + cropHeight);

        CropBox box = new CropBox(imageView, imageView.getImageMatrix(), imageRect, cropRect, aspectX != 0 && aspectY != 0);
        box.circle = circle;
        box.heart = heart;
        box.triangle = triangle;
        box.star = star;
        box.selected = true;
        selectedBox = box;
        imageView.addBox(box);
    }

    public void onClickCancel(View v) {
        setResult(RESULT_CANCELED, new Intent());
        finish();
    }

    public void onClickSave(View v) {
        if (locked) {
            return;
        }
        locked = true;

        Rect r = selectedBox.getCropRect();
        int width = r.width();
        int height = r.height();
        // Transparent outside the shape, the crop rect's pixels inside it.
        Bitmap cropped = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(cropped);
        canvas.clipPath(shapePath(new RectF(0, 0, width, height)));
        canvas.drawBitmap(bitmap, r, new Rect(0, 0, width, height), null);

        StickerPackLoader2.previewBitmap = BitmapTrimmer.trimTransparent(cropped);
        StickerPackLoader2.trayBitmap = StickerPackLoader2.previewBitmap;
        startActivityForResult(new Intent(this, EraseActivity_AutoCutPaste.class), 789);
    }

    /**
     * The selected box's shape inside r, with the same geometry CropImageViewCut draws.
     */
    private Path shapePath(RectF r) {
        Path path = new Path();
        float width = r.width();
        float height = r.height();
        if (heart) {
            float scaleX = width / 130;
            float scaleY = height / 120;
            path.moveTo(r.left + scaleX * 65, r.top + scaleY * 20);
            path.cubicTo(r.left + scaleX * 65, r.top + scaleY * 17, r.left + scaleX * 60, r.top + scaleY * 5, r.left + scaleX * 45, r.top + scaleY * 5);
            path.cubicTo(r.left + scaleX * 0, r.top + scaleY * 5, r.left + scaleX * 0, r.top + scaleY * 42.5f, r.left + scaleX * 0, r.top + scaleY * 42.5f);
            path.cubicTo(r.left + scaleX * 0, r.top + scaleY * 80, r.left + scaleX * 20, r.top + scaleY * 102, r.left + scaleX * 65, r.top + scaleY * 120);
            path.cubicTo(r.left + scaleX * 110, r.top + scaleY * 102, r.left + scaleX * 130, r.top + scaleY * 80, r.left + scaleX * 130, r.top + scaleY * 42.5f);
            path.cubicTo(r.left + scaleX * 130, r.top + scaleY * 42.5f, r.left + scaleX * 130, r.top + scaleY * 5, r.left + scaleX * 90, r.top + scaleY * 5);
            path.cubicTo(r.left + scaleX * 75, r.top + scaleY * 5, r.left + scaleX * 65, r.top + scaleY * 17, r.left + scaleX * 65, r.top + scaleY * 20);
            path.close();
        } else if (triangle) {
            float cropLength = Math.min(width, height);
            float centerX = r.left + width / 2;
            path.moveTo(centerX, r.top);
            path.lineTo(centerX + width / 2, r.top + cropLength);
            path.lineTo(centerX - width / 2, r.top + cropLength);
            path.close();
        } else if (star) {
            double cropLength = Math.min(width, height);
            double gapHeightTop = Math.tan(Math.toRadians(18)) * cropLength;
            double radius = cropLength / Math.cos(Math.toRadians(18)) / (Math.cos(Math.toRadians(72)) + 2 + Math.cos(Math.toRadians(72)));
            double gapRight = Math.cos(Math.toRadians(72)) * radius;
            double gapBottom = Math.sin(Math.toRadians(72)) * radius;
            float centerX = r.left + width / 2;
            float bottomY = (float) (r.top + cropLength);
            float sideY = (float) (r.top + gapBottom);
            path.moveTo(centerX, r.top);
            path.lineTo((float) (centerX + gapHeightTop), bottomY);
            path.lineTo((float) (centerX - gapRight - gapBottom), sideY);
            path.lineTo((float) (centerX + gapRight + gapBottom), sideY);
            path.lineTo((float) (centerX - gapHeightTop), bottomY);
            path.close();
        } else if (circle) {
            float radius = width / 2.0F;
            path.addCircle(r.left + radius, r.top + height / 2.0F, radius, Path.Direction.CW);
        } else {
            path.addRect(r, Path.Direction.CW);
        }
        return path;
    }

    /**
     * 889 from the erase screen means the sticker was saved: the crop is done. Otherwise the box
     * can be moved and cut again.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 789) {
            if (resultCode == 889) {
                setResult(RESULT_OK, new Intent());
                finish();
            } else {
                locked = false;
            }
        }
    }
}
