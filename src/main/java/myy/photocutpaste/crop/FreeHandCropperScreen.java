/*
 * Hosts a CropperView for free-hand cutting of StickerPackLoader2.trayBitmap, switches it between
 * cut and zoom mode, and shows a one-time guide overlay tracked through AdPreferences. The view is
 * initialized only after its first layout, since it fits the picture to its own width and height.
 * Applying, or confirming a cut in the view, puts the trimmed result in
 * StickerPackLoader2.previewBitmap and trayBitmap and starts EraseActivity_AutoCutPaste; when that
 * returns 889 this screen finishes with 888.
 */
package myy.photocutpaste.crop;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.ImageView;
import android.widget.Toast;

import com.cynozo.diwali.R;
import com.cynozo.srickers.wastickerapps.AdPreferences;
import com.cynozo.srickers.wastickerapps.BitmapTrimmer;
import com.cynozo.srickers.wastickerapps.StickerPackLoader2;

import myy.photocutpaste.erase.EraseActivity_AutoCutPaste;

public class FreeHandCropperScreen extends Activity {

    private CropperView cropperView;
    private ImageView modeImage;
    private Context context = this;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_free_hand_cropper_screen);
        Toast.makeText(context, "Cut Mode On", Toast.LENGTH_SHORT).show();
        cropperView = ((CropperView) this.findViewById(R.id.cropperview));
        modeImage = ((ImageView) this.findViewById(R.id.imageview_mode));
        final ImageView guideView = (ImageView) this.findViewById(R.id.showGuid);
        int guideShown = AdPreferences.getGuideShown(context);
        // A stored 0 means the guide has not been shown yet; the flag is set to 1 at once, so
        // later launches skip the guide even if it was never touched.
        if (guideShown == 0) {
            guideView.setVisibility(View.VISIBLE);
            AdPreferences.setGuideShown(context, 1);
        } else {
            guideView.setVisibility(View.GONE);
        }

        guideView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                guideView.setVisibility(View.GONE);
                return false;
            }
        });

        // Because dimensions are not available until a layout pass.
        cropperView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            public void onGlobalLayout() {
                // Removed first so that later layout passes do not call initialize again and wipe
                // a drawn outline.
                cropperView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                cropperView.initialize(StickerPackLoader2.trayBitmap, FreeHandCropperScreen.this.findViewById(R.id.layout_apply_cancel)
                        , modeImage);
            }
        });
    }

    public void onClickMode(View v) {
        if (cropperView.zoomMode) {
            Toast.makeText(context, "Cut Mode On", Toast.LENGTH_SHORT).show();
            modeImage.setImageResource(R.drawable.llcutte);
            cropperView.setZoomMode(false);
        } else {
            Toast.makeText(context, "Zoom Mode On", Toast.LENGTH_SHORT).show();
            modeImage.setImageResource(R.drawable.llzoom);
            cropperView.setZoomMode(true);
        }
    }

    public void onClickCancel(View v) {
        // Rebuilds the view from trayBitmap, dropping any pending outline and recentering the
        // picture.
        cropperView.initialize(StickerPackLoader2.trayBitmap, findViewById(R.id.layout_apply_cancel), modeImage);
    }

    public void onClickApply(View v) {
        // The cut travels through static StickerPackLoader2 fields rather than the intent;
        // trayBitmap is replaced as well, so a later cancel starts from the trimmed picture.
        StickerPackLoader2.previewBitmap = BitmapTrimmer.trimTransparent(cropperView.bitmap);
        Intent intent = new Intent(FreeHandCropperScreen.this, EraseActivity_AutoCutPaste.class);
        StickerPackLoader2.trayBitmap = StickerPackLoader2.previewBitmap;
        startActivityForResult(intent, 789);

    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only 889 from request 789 closes this screen; CropScreen then closes too, because it
        // finishes on any result.
        if (resultCode == 889) {
            if (requestCode == 789) {
                setResult(888, new Intent());
                finish();
            }
        }
    }
}
