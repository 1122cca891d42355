/*
 * Drives the status-saver page through Robolectric. Each test writes files into the emulated
 * external-storage folders that the page reads and writes, then opens MainActivity on page 4. It
 * then checks the RecyclerView tiles and the activities their clicks start. setUp grants both
 * storage permissions and fixes the two folders before any test writes. write() creates the folder
 * and sets the modification time, which decides tile order. Each viewer activity is built from the
 * intent the shadow recorded for the previous click, so every step follows the real hand-off
 * between screens.
 */
package com.cynozo.srickers.wastickerapps;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.cynozo.diwali.MainActivity;
import com.cynozo.diwali.R;
import com.cynozo.diwali.TestHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;

/** The status saver: page 4 of MainActivity, StatusList, DownloadedStatus. */
@RunWith(RobolectricTestRunner.class)
public class StatusSaverTest {
    /**
     * Folder the status page scans for status files, under the emulated external-storage root.
     */
    private File statuses;
    /**
     * Folder that the viewer copies a saved status into and that DownloadedStatus lists.
     */
    private File saveFolder;

    @Before
    public void setUp() throws Exception {
        // Permissions are granted on the prepared application before any activity is built, since
        // every test opens the page only after setUp.
        shadowOf(TestHost.prepare()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File ext = Environment.getExternalStorageDirectory();
        statuses = new File(ext, "WhatsApp/Media/.Statuses");
        saveFolder = new File(ext, "SaveStatusfolder");
    }

    /**
     * Creates the folder and its parents if missing, then writes the bytes. The last-modified time
     * is set only after the stream is closed, because the write itself would otherwise overwrite
     * it.
     */
    private static File write(File dir, String name, byte[] bytes, long modified) throws Exception {
        dir.mkdirs();
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
        }
        file.setLastModified(modified);
        return file;
    }

    /** Starts the app and turns to the status page. */
    private ActivityController<MainActivity> openStatusPage() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        ((ViewPager) main.get().findViewById(R.id.viewpager)).setCurrentItem(4, false);
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /**
     * Returns the item view held for an adapter position. findViewHolderForAdapterPosition gives
     * null for a position that is not laid out, which would throw here, so tests ask only for
     * positions in short lists.
     */
    private static View tile(Activity activity, int position) {
        RecyclerView list = activity.findViewById(R.id.status_result);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void statusFilesShowAsTilesNewestFirst() throws Exception {
        // The times 1,000,000 ms and 2,000,000 ms put new.mp4 first. Tile 0 is therefore the
        // video, with its play button visible, and tile 1 is the image, with play hidden and
        // btndownlaod shown.
        write(statuses, "old.jpg", new byte[]{1}, 1_000_000L);
        write(statuses, "new.mp4", new byte[]{2}, 2_000_000L);
        MainActivity main = openStatusPage().get();

        RecyclerView list = main.findViewById(R.id.status_result);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, tile(main, 0).findViewById(R.id.btnPlay).getVisibility());
        assertEquals(View.GONE, tile(main, 1).findViewById(R.id.btnPlay).getVisibility());
        assertEquals(View.VISIBLE, tile(main, 1).findViewById(R.id.btndownlaod).getVisibility());
        // status_btn is hidden once the list has files; noStatusesShowsTheButton checks the
        // reverse.
        assertEquals(View.GONE, main.findViewById(R.id.status_btn).getVisibility());
    }

    @Test
    public void savedStatusLandsInSaveFolderAndItsTileShowsSaved() throws Exception {
        byte[] image = {7, 8, 9};
        write(statuses, "pic.jpg", image, 1_000_000L);
        ActivityController<MainActivity> main = openStatusPage();
        tile(main.get(), 0).findViewById(R.id.iview).performClick();
        // The shadow records the intent from the tile click instead of launching StatusList.
        Intent open = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(StatusList.class.getName(), open.getComponent().getClassName());

        // Building the viewer from the recorded intent gives it exactly the extras the page sent.
        StatusList viewer = Robolectric.buildActivity(StatusList.class, open).setup().get();
        viewer.findViewById(R.id.download_image).performClick();
        // Saving copies the bytes unchanged under the same file name.
        assertArrayEquals(image, Files.readAllBytes(new File(saveFolder, "pic.jpg").toPath()));

        // The pause/resume cycle followed by idle lets the page redraw its tiles. The saved file
        // then flips tile 0 from btndownlaod to btndone.
        main.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, tile(main.get(), 0).findViewById(R.id.btndone).getVisibility());
        assertEquals(View.GONE, tile(main.get(), 0).findViewById(R.id.btndownlaod).getVisibility());
    }

    @Test
    public void downloadedStatusListsSavedFileAndOpensIt() throws Exception {
        write(statuses, "pic.jpg", new byte[]{1}, 1_000_000L);
        // kept.jpg is the only file in saveFolder, so DownloadedStatus should show exactly one
        // tile.
        File saved = write(saveFolder, "kept.jpg", new byte[]{4, 5}, 1_000_000L);
        MainActivity main = openStatusPage().get();
        // action_folderrr on the status page opens DownloadedStatus.
        main.findViewById(R.id.action_folderrr).performClick();
        Intent folder = shadowOf(main).getNextStartedActivity();
        assertEquals(DownloadedStatus.class.getName(), folder.getComponent().getClassName());

        DownloadedStatus downloaded = Robolectric.buildActivity(DownloadedStatus.class, folder).setup().get();
        RecyclerView list = downloaded.findViewById(R.id.status_result);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, tile(downloaded, 0).findViewById(R.id.btndone).getVisibility());
        assertEquals(View.GONE, tile(downloaded, 0).findViewById(R.id.btndownlaod).getVisibility());
        tile(downloaded, 0).findViewById(R.id.iview).performClick();
        Intent open = shadowOf(downloaded).getNextStartedActivity();
        assertEquals(DownloadStatusList.class.getName(), open.getComponent().getClassName());
        // The intent carries the whole file list under "listttt" and the index under
        // "current_position". With a missing index the -1 default makes get throw, so this checks
        // that both extras together point at kept.jpg.
        assertEquals(saved, ((ArrayList<?>) open.getSerializableExtra("listttt")).get(open.getIntExtra("current_position", -1)));

        DownloadStatusList viewer = Robolectric.buildActivity(DownloadStatusList.class, open).setup().get();
        assertEquals(View.VISIBLE, viewer.findViewById(R.id.detail_imageview_container).getVisibility());
        // A saved status can't be saved onto itself (that would empty it).
        assertEquals(View.GONE, viewer.findViewById(R.id.download_image).getVisibility());
        viewer.findViewById(R.id.share_image).performClick();
        // Sharing goes through a chooser: the started intent wraps the ACTION_SEND under
        // EXTRA_INTENT, and its stream URI ends with the saved file's name.
        Intent share = shadowOf(viewer).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getParcelableExtra(Intent.EXTRA_STREAM).toString().endsWith("kept.jpg"));
    }

    @Test
    public void noStatusesShowsTheButton() {
        // No files are written, so the statuses folder is empty or absent.
        MainActivity main = openStatusPage().get();
        assertEquals(View.VISIBLE, main.findViewById(R.id.status_btn).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.status_result).getVisibility());
    }
}
