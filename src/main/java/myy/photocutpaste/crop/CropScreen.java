/*
 * Each shape button hands CropImageCut a shape key and aspect extras, and free-hand crop opens
 * FreeHandCropperScreen; this menu closes with result 886 as soon as either returns, whatever it
 * returned.
 */
package myy.photocutpaste.crop;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.cynozo.diwali.R;

import myy.photocutpaste.crop.cropthirdparty.CropImageCut;

/**
 * Menu of crop shapes. Each shape button starts CropImageCut with an aspect ratio; free-hand crop
 * starts FreeHandCropperScreen. This screen stays open until the started screen returns.
 */
public class CropScreen extends Activity {

    private Context context = this;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop_screen);
    }

    @Override
    public void onActivityResult
            (
                    int requestCode,
                    int resultCode,
                    Intent data
            ) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every request and result code arrives here, so even a cancelled crop closes the menu
        // with 886 and an empty intent.
        setResult(886, new Intent());
        finish();
    }

    private void startCropActivity(Context context, String key, int aspectX, int aspectY) {
        Intent intent = new Intent();
        intent.setClass(context, CropImageCut.class);
        // The key is both the extra's name and its value, so the shape is told by which extra is
        // present; aspectX and aspectY give the ratio, e.g. 2 and 3 for a crop 2 wide by 3 high.
        intent.putExtra(key, key);
        intent.putExtra("aspectX", aspectX);
        intent.putExtra("aspectY", aspectY);
        // 787 marks shape crops and 788 free-hand crop, but onActivityResult handles both the same
        // way.
        startActivityForResult(intent, 787);
    }

    public void onClickCircle(View v) {
        startCropActivity(this, "circleCrop", 1, 1);
    }

    public void onClickFreeHandCrop(View v) {
        startActivityForResult(new Intent(this, FreeHandCropperScreen.class), 788);
    }

    public void onClickHeart(View v) {
        startCropActivity(this, "heartCrop", 1, 1);
    }


    public void onClickRect1X2(View v) {
        startCropActivity(this, "rectCrop", 2, 3);
    }

    public void onClickRect2X1(View v) {
        startCropActivity(this, "rectCrop", 3, 2);
    }

    public void onClickSquare(View v) {
        startCropActivity(this, "squareCrop", 1, 1);
    }

    public void onClickStar(View v) {
        startCropActivity(this, "starCrop", 1, 1);
    }

    public void onClickTriangle(View v) {
        startCropActivity(this, "triangleCrop", 1, 1);
    }

}
