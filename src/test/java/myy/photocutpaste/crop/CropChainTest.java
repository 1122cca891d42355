/*
 * Runs the sticker cut-out chain under Robolectric with native graphics, from CropScreen through a
 * shape crop (CropImageCut) or the free-hand CropperView cutter to the erase screen, and checks
 * the bitmaps passed between screens, the saved PNG and the result codes sent back. setUp puts a
 * 200x200 picture in StickerPackLoader2.trayBitmap whose red and green channels give each pixel's
 * x and y, so a cut pixel shows where in the picture it came from. Each screen is built from the
 * intent the previous one started, and results are fed back by hand with receiveResult, walking
 * the codes 787/788/789 forward and 889/888/886 back. Separate tests check PhotoViewerCustomeView
 * drawing and how RotationGestureDetector and the viewer handle a finger lifting and another
 * touching down.
 */
package myy.photocutpaste.crop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.cynozo.diwali.R;
import com.cynozo.diwali.TestHost;
import com.cynozo.srickers.wastickerapps.RotationGestureDetector;
import com.cynozo.srickers.wastickerapps.StickerPackLoader2;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import myy.photocutpaste.crop.cropthirdparty.CropImageCut;
import myy.photocutpaste.erase.EraseActivity_AutoCutPaste;
import myy.photocutpaste.photoviewer.PhotoViewerCustomeView;

/**
 * The crop chain from StickerCreateFragment's request 786: CropScreen, the shape crop
 * (CropImageCut) or the free-hand cutter, the erase screen, and the PNG the create tab lists.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CropChainTest {

    @Before
    public void setUp() {
        // The app is prepared before the static bitmaps are set.
        TestHost.prepare();
        // What UCrop hands over: an opaque picture whose pixels tell their position.
        Bitmap picture = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 200; x++) {
            for (int y = 0; y < 200; y++) {
                // For example pixel (100,100) is rgb(100,100,128); blue is 128 in every pixel, so
                // a blue of 128 marks a pixel taken from the picture.
                picture.setPixel(x, y, Color.rgb(x, y, 128));
            }
        }
        StickerPackLoader2.trayBitmap = picture;
        // Cleared so a later check of previewBitmap can only see a cut made in the current test.
        StickerPackLoader2.previewBitmap = null;
    }

    /** The screen `from` started last, checked for its request code and class. */
    private static Intent started(Activity from, int requestCode, Class<?> screen) {
        // Null when nothing was started for a result, which the next line reports with the
        // screen's name.
        ShadowActivity.IntentForResult next = shadowOf(from).getNextStartedActivityForResult();
        assertNotNull(screen.getSimpleName() + " not started", next);
        assertEquals(requestCode, next.requestCode);
        assertEquals(screen.getName(), next.intent.getComponent().getClassName());
        return next.intent;
    }

    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        // Runs work the screen posted during setup, such as layout, so sizes and views are ready.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static void touch(View view, int action, float x, float y) {
        // A single-pointer event with no meta state; it is recycled right after dispatch.
        MotionEvent event = MotionEvent.obtain(0, 0, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
        // Lets anything the view posted in response run before the next event.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Draws a closed 100x100 square by touch around the cutter's centre (moved down by dy) and answers "Yes". */
    private static void cutSquare(FreeHandCropperScreen hand, float dy) {
        CropperView view = (CropperView) hand.findViewById(R.id.cropperview);
        float cx = view.getWidth() / 2f;
        float cy = view.getHeight() / 2f + dy;
        // The path starts at the top-left corner and runs clockwise; ACTION_UP at the bottom-left
        // leaves the last side, back to the start, to close.
        touch(view, MotionEvent.ACTION_DOWN, cx - 50, cy - 50);
        touch(view, MotionEvent.ACTION_MOVE, cx + 50, cy - 50);
        touch(view, MotionEvent.ACTION_MOVE, cx + 50, cy + 50);
        touch(view, MotionEvent.ACTION_MOVE, cx - 50, cy + 50);
        touch(view, MotionEvent.ACTION_UP, cx - 50, cy + 50);
        // The dialog's button is looked up by its text.
        View yes = TestHost.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Yes");
        assertNotNull("no confirm button", yes);
        yes.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The image paths StickerCreateFragment's scan lists (its MediaStore query). */
    private static List<String> listedImages() {
        Cursor cursor = RuntimeEnvironment.getApplication().getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{"_data", "bucket_display_name"},
                "mime_type=? or mime_type=?", new String[]{"image/png", "image/webp"}, "datetaken DESC");
        List<String> paths = new ArrayList<>();
        while (cursor.moveToNext()) {
            paths.add(cursor.getString(0));
        }
        cursor.close();
        return paths;
    }

    @Test
    public void freeHandCutIsErasedAndSavedAsTrimmedPngInTheGallery() throws Exception {
        CropScreen crop = open(CropScreen.class, new Intent());
        crop.onClickFreeHandCrop(null);
        Intent handIntent = started(crop, 788, FreeHandCropperScreen.class);
        FreeHandCropperScreen hand = open(FreeHandCropperScreen.class, handIntent);
        cutSquare(hand, 0);

        // The cut, trimmed to the square and its feathered edge, goes to the erase screen.
        Bitmap cut = StickerPackLoader2.previewBitmap;
        // The lower bound is the square's side; the upper bound stays below the 160 px a larger
        // cut would give.
        assertTrue("cut " + cut.getWidth(), cut.getWidth() >= 100 && cut.getWidth() < 160);
        Intent eraseIntent = started(hand, 789, EraseActivity_AutoCutPaste.class);
        EraseActivity_AutoCutPaste erase = open(EraseActivity_AutoCutPaste.class, eraseIntent);

        // A finger stroke across the middle erases a band.
        ImageView image = (ImageView) erase.findViewById(R.id.erase_image);
        float middle = image.getHeight() / 2f;
        // A horizontal stroke across the full width at half height.
        touch(image, MotionEvent.ACTION_DOWN, 0, middle);
        touch(image, MotionEvent.ACTION_MOVE, image.getWidth(), middle);
        touch(image, MotionEvent.ACTION_UP, image.getWidth(), middle);
        erase.onClickSave(null);
        // 889 is the code the erase screen sends when it saves.
        assertEquals(889, shadowOf(erase).getResultCode());

        List<String> listed = listedImages();
        // The save must add exactly one image to the media listing.
        assertEquals(1, listed.size());
        Bitmap png = BitmapFactory.decodeStream(new FileInputStream(listed.get(0)));
        // The saved PNG keeps the cut's size: no extra border is added and none trimmed.
        assertEquals(cut.getWidth(), png.getWidth());
        assertEquals(cut.getHeight(), png.getHeight());
        // The centre lay on the stroke, so it must be fully transparent.
        assertEquals(0, Color.alpha(png.getPixel(png.getWidth() / 2, png.getHeight() / 2)));
        int kept = png.getPixel(png.getWidth() / 2, png.getHeight() / 4);
        assertEquals(255, Color.alpha(kept));
        // A quarter of the way down lies outside the erased band, so it stays opaque, and its blue
        // of 128 shows it is a picture pixel.
        assertEquals(128, Color.blue(kept));

        // 889 -> 888 -> 886 back up to StickerCreateFragment, which then rescans.
        shadowOf(hand).receiveResult(eraseIntent, 889, new Intent());
        assertEquals(888, shadowOf(hand).getResultCode());
        assertTrue(hand.isFinishing());
        shadowOf(crop).receiveResult(handIntent, 888, new Intent());
        assertEquals(886, shadowOf(crop).getResultCode());
        assertTrue(crop.isFinishing());
    }

    @Test
    public void circleCropReturnsTheCutCircle() {
        CropScreen crop = open(CropScreen.class, new Intent());
        crop.onClickCircle(null);
        // The crop screen waits for the cutter's result instead of closing.
        assertFalse(crop.isFinishing());
        Intent cutIntent = started(crop, 787, CropImageCut.class);
        CropImageCut cutter = open(CropImageCut.class, cutIntent);
        cutter.onClickSave(null);

        // The default box is 4/5 of the picture, centred: a circle 160 across from (20,20).
        Bitmap cut = StickerPackLoader2.previewBitmap;
        assertEquals(160, cut.getWidth());
        assertEquals(160, cut.getHeight());
        // (5,5) is about 106 px from the centre (80,80), beyond the radius of 80, so it falls
        // outside the circle.
        assertEquals(0, Color.alpha(cut.getPixel(5, 5)));
        // The cut's (80,80) is the picture's (100,100), which is rgb(100,100,128).
        assertEquals(Color.rgb(100, 100, 128), cut.getPixel(80, 80));

        Intent eraseIntent = started(cutter, 789, EraseActivity_AutoCutPaste.class);
        shadowOf(cutter).receiveResult(eraseIntent, 889, new Intent());
        // The shape cutter answers 889 from the erase screen with RESULT_OK, not with 888 as the
        // free-hand cutter does.
        assertEquals(Activity.RESULT_OK, shadowOf(cutter).getResultCode());
        assertTrue(cutter.isFinishing());
        shadowOf(crop).receiveResult(cutIntent, Activity.RESULT_OK, new Intent());
        // CropScreen returns 886 to its caller after either cutter.
        assertEquals(886, shadowOf(crop).getResultCode());
    }

    @Test
    public void cancellingAtEachStepLeavesNoFile() {
        // Shape crop cancelled.
        CropScreen crop = open(CropScreen.class, new Intent());
        crop.onClickSquare(null);
        Intent cutIntent = started(crop, 787, CropImageCut.class);
        CropImageCut cutter = open(CropImageCut.class, cutIntent);
        cutter.onClickCancel(null);
        // Cancelling the shape cutter returns RESULT_CANCELED and closes it.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(cutter).getResultCode());
        assertTrue(cutter.isFinishing());
        shadowOf(crop).receiveResult(cutIntent, Activity.RESULT_CANCELED, null);
        // Even a cancelled crop makes CropScreen answer 886.
        assertEquals(886, shadowOf(crop).getResultCode());

        // Free-hand cut whose erase screen is cancelled: the cutter stays, then Back leaves it.
        CropScreen crop2 = open(CropScreen.class, new Intent());
        crop2.onClickFreeHandCrop(null);
        Intent handIntent = started(crop2, 788, FreeHandCropperScreen.class);
        FreeHandCropperScreen hand = open(FreeHandCropperScreen.class, handIntent);
        cutSquare(hand, 0);
        Intent eraseIntent = started(hand, 789, EraseActivity_AutoCutPaste.class);
        EraseActivity_AutoCutPaste erase = open(EraseActivity_AutoCutPaste.class, eraseIntent);
        erase.onClickCancel(null);
        assertEquals(Activity.RESULT_CANCELED, shadowOf(erase).getResultCode());
        shadowOf(hand).receiveResult(eraseIntent, Activity.RESULT_CANCELED, null);
        // A cancelled erase keeps the free-hand cutter open so the user can cut again.
        assertFalse(hand.isFinishing());
        hand.onBackPressed();
        assertTrue(hand.isFinishing());
        shadowOf(crop2).receiveResult(handIntent, Activity.RESULT_CANCELED, null);
        assertEquals(886, shadowOf(crop2).getResultCode());

        // No step above saved anything, so the media listing stays empty.
        assertTrue(listedImages().isEmpty());
    }

    /** The free-hand cutter with its picture dragged 100 px down in zoom mode, back in cut mode. */
    private FreeHandCropperScreen cutterPannedDown() {
        CropScreen crop = open(CropScreen.class, new Intent());
        crop.onClickFreeHandCrop(null);
        FreeHandCropperScreen hand = open(FreeHandCropperScreen.class, started(crop, 788, FreeHandCropperScreen.class));
        CropperView view = (CropperView) hand.findViewById(R.id.cropperview);
        // The first call switches to the mode where a drag moves the picture; the second at the
        // end switches back to cutting.
        hand.onClickMode(null);
        float cx = view.getWidth() / 2f;
        float cy = view.getHeight() / 2f;
        touch(view, MotionEvent.ACTION_DOWN, cx, cy);
        // A straight drag 100 px down, with no sideways move.
        touch(view, MotionEvent.ACTION_MOVE, cx, cy + 100);
        touch(view, MotionEvent.ACTION_UP, cx, cy + 100);
        hand.onClickMode(null);
        return hand;
    }

    @Test
    public void cutAfterPanningFollowsTheMovedPicture() {
        FreeHandCropperScreen hand = cutterPannedDown();
        // Every point of the square lies on the moved picture, so the cut is the square.
        cutSquare(hand, 100);
        Bitmap cut = StickerPackLoader2.previewBitmap;
        assertTrue("cut " + cut.getWidth(), cut.getWidth() >= 100 && cut.getWidth() < 160);
        // The cut's centre must be an opaque picture pixel, so the cut was taken from the moved
        // picture, not from where it lay before the drag.
        assertEquals(255, Color.alpha(cut.getPixel(cut.getWidth() / 2, cut.getHeight() / 2)));
    }

    @Test
    public void magnifierShowsThePictureUnderTheFingerAfterPanning() {
        FreeHandCropperScreen hand = cutterPannedDown();
        CropperView view = (CropperView) hand.findViewById(R.id.cropperview);
        int x = view.getWidth() / 2;
        // 130 px below the centre, on the picture that was moved down by 100.
        int y = view.getHeight() / 2 + 130;
        touch(view, MotionEvent.ACTION_DOWN, x, y);
        Bitmap screen = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        // The view is drawn into a bitmap to read what appears on screen.
        view.draw(new Canvas(screen));
        // The magnifier sits in the top-left corner, centred at (150,150).
        int under = screen.getPixel(x, y);
        int loupe = screen.getPixel(150, 150);
        // The loupe's centre must have the red and green of the pixel under the finger, meaning
        // the same picture position, within 2 levels; blue is left out because every picture pixel
        // has the same blue.
        assertEquals(Color.red(under), Color.red(loupe), 2);
        assertEquals(Color.green(under), Color.green(loupe), 2);
    }

    @Test
    public void aCutAnsweredNoIsDroppedAndANewCutCanBeMade() {
        CropScreen crop = open(CropScreen.class, new Intent());
        crop.onClickFreeHandCrop(null);
        FreeHandCropperScreen hand = open(FreeHandCropperScreen.class, started(crop, 788, FreeHandCropperScreen.class));
        CropperView view = (CropperView) hand.findViewById(R.id.cropperview);
        float cx = view.getWidth() / 2f;
        float cy = view.getHeight() / 2f;
        // A 160 px square that will be rejected with "No".
        touch(view, MotionEvent.ACTION_DOWN, cx - 80, cy - 80);
        touch(view, MotionEvent.ACTION_MOVE, cx + 80, cy - 80);
        touch(view, MotionEvent.ACTION_MOVE, cx + 80, cy + 80);
        touch(view, MotionEvent.ACTION_UP, cx - 80, cy + 80);
        View no = TestHost.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "No");
        assertEquals(View.VISIBLE, no.getVisibility());
        no.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The next cut is the 100 px square alone, not joined to the rejected path.
        cutSquare(hand, 0);
        Bitmap cut = StickerPackLoader2.previewBitmap;
        // Below 160 px wide, so the rejected 160 px path was dropped and not joined to the new
        // one.
        assertTrue("cut " + cut.getWidth(), cut.getWidth() >= 100 && cut.getWidth() < 160);
    }

    @Test
    public void shapeBoxStaysSelectedAfterADragBesideIt() {
        CropScreen crop = open(CropScreen.class, new Intent());
        crop.onClickCircle(null);
        CropImageCut cutter = open(CropImageCut.class, started(crop, 787, CropImageCut.class));
        View view = cutter.findViewById(R.id.crop_image_view);
        Bitmap before = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(before));
        // A small drag near the top-left corner, outside the selected box.
        touch(view, MotionEvent.ACTION_DOWN, 2, 2);
        touch(view, MotionEvent.ACTION_MOVE, 6, 6);
        touch(view, MotionEvent.ACTION_UP, 6, 6);
        Bitmap after = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(after));
        // The shade outside the selected box is still there.
        assertEquals(before.getPixel(2, 2), after.getPixel(2, 2));
    }

    /** A 100x100 PNG of one colour in the cache folder. */
    private static String png(String name, int color) throws Exception {
        Bitmap picture = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        // Every pixel gets the same colour, so any pixel drawn from the image has it.
        picture.eraseColor(color);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        FileOutputStream out = new FileOutputStream(file);
        // PNG is lossless, so the quality argument does not change the pixels.
        picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        return file.getPath();
    }

    @Test
    public void photoViewerDrawsTheImageOfTheLastPathSet() throws Exception {
        PhotoViewerCustomeView viewer = new PhotoViewerCustomeView(RuntimeEnvironment.getApplication());
        // Laid out directly, without measuring, to give the view a 200x200 size.
        viewer.layout(0, 0, 200, 200);
        viewer.setImagePath(png("red.png", Color.RED));
        // The second path replaces the first, so the centre must be blue.
        viewer.setImagePath(png("blue.png", Color.BLUE));
        Bitmap screen = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        viewer.draw(new Canvas(screen));
        assertEquals(Color.BLUE, screen.getPixel(100, 100));
    }

    @Test
    public void photoViewerDrawsItsImage() throws Exception {
        PhotoViewerCustomeView viewer = new PhotoViewerCustomeView(RuntimeEnvironment.getApplication());
        viewer.layout(0, 0, 200, 200);
        viewer.setImagePath(png("red.png", Color.RED));
        Bitmap screen = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        viewer.draw(new Canvas(screen));
        assertEquals(Color.RED, screen.getPixel(100, 100));
    }

    /** A touch event of the fingers with these ids at these points; action carries the acting finger's index. */
    private static MotionEvent fingers(int action, int[] ids, float... xy) {
        // The ids and points run in the same order; xy holds the points as x,y pairs, so it has
        // two entries per id.
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[ids.length];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[ids.length];
        for (int i = 0; i < ids.length; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = ids[i];
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        // One pointer per id, with zero meta state, button state, device, edge flags, source and
        // flags and a precision of 1 on both axes.
        return MotionEvent.obtain(0, 0, action, ids.length, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    private static int withIndex(int action, int index) {
        // Puts the pointer index into the action bits, for example ACTION_POINTER_DOWN (5) with
        // index 1 gives 5 | (1 << 8) = 261.
        return action | (index << MotionEvent.ACTION_POINTER_INDEX_SHIFT);
    }

    @Test
    public void rotationGoesOnAfterTheFirstFingerLiftsAndAnotherTouches() {
        RotationGestureDetector detector = new RotationGestureDetector(null);
        detector.onTouchEvent(fingers(MotionEvent.ACTION_DOWN, new int[]{0}, 0, 0));
        detector.onTouchEvent(fingers(withIndex(MotionEvent.ACTION_POINTER_DOWN, 1), new int[]{0, 1}, 0, 0, 100, 0));
        // Finger 0 lifts and finger 1 remains.
        detector.onTouchEvent(fingers(withIndex(MotionEvent.ACTION_POINTER_UP, 0), new int[]{0, 1}, 0, 0, 100, 0));
        // Finger 2 lands at (200,0), so the pair 1,2 lies along the x axis, at an angle of 0.
        detector.onTouchEvent(fingers(withIndex(MotionEvent.ACTION_POINTER_DOWN, 1), new int[]{1, 2}, 100, 0, 200, 0));
        detector.onTouchEvent(fingers(MotionEvent.ACTION_MOVE, new int[]{1, 2}, 100, 0, 100, 100));
        // Moving finger 2 to (100,100) turns the pair from pointing along x to pointing along y, a
        // quarter turn: 90.
        assertEquals(90f, detector.getRotation(), 0.01f);
    }

    @Test
    public void rotationsBeforeAndAfterTheSecondFingerLiftsAddUp() {
        RotationGestureDetector detector = new RotationGestureDetector(null);
        detector.onTouchEvent(fingers(MotionEvent.ACTION_DOWN, new int[]{0}, 0, 0));
        detector.onTouchEvent(fingers(withIndex(MotionEvent.ACTION_POINTER_DOWN, 1), new int[]{0, 1}, 0, 0, 100, 0));
        // Finger 1 moves from (100,0) to (0,100): a turn of 90.
        detector.onTouchEvent(fingers(MotionEvent.ACTION_MOVE, new int[]{0, 1}, 0, 0, 0, 100));
        detector.onTouchEvent(fingers(withIndex(MotionEvent.ACTION_POINTER_UP, 1), new int[]{0, 1}, 0, 0, 0, 100));
        // Finger 1 lands again where it left, so the pair starts from the direction it had, along
        // y.
        detector.onTouchEvent(fingers(withIndex(MotionEvent.ACTION_POINTER_DOWN, 1), new int[]{0, 1}, 0, 0, 0, 100));
        detector.onTouchEvent(fingers(MotionEvent.ACTION_MOVE, new int[]{0, 1}, 0, 0, -100, 100));
        // Going from (0,100) to (-100,100) adds 45, and 90 + 45 = 135, so the rotation before the
        // lift is kept.
        assertEquals(135f, detector.getRotation(), 0.01f);
    }

    @Test
    public void photoViewerPinchGoesOnAfterTheFirstFingerLiftsAndAnotherTouches() {
        PhotoViewerCustomeView viewer = new PhotoViewerCustomeView(RuntimeEnvironment.getApplication());
        // The same finger sequence as the rotation test, ending in a pinch apart from 100 to 200
        // px; with no assertion, the test only requires that none of these events throws.
        viewer.onTouchEvent(fingers(MotionEvent.ACTION_DOWN, new int[]{0}, 0, 0));
        viewer.onTouchEvent(fingers(withIndex(MotionEvent.ACTION_POINTER_DOWN, 1), new int[]{0, 1}, 0, 0, 100, 0));
        viewer.onTouchEvent(fingers(withIndex(MotionEvent.ACTION_POINTER_UP, 0), new int[]{0, 1}, 0, 0, 100, 0));
        viewer.onTouchEvent(fingers(withIndex(MotionEvent.ACTION_POINTER_DOWN, 1), new int[]{1, 2}, 100, 0, 200, 0));
        viewer.onTouchEvent(fingers(MotionEvent.ACTION_MOVE, new int[]{1, 2}, 100, 0, 300, 0));
    }
}
