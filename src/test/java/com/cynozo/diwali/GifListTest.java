/*
 * Runs GifList under Robolectric against an HTTP server on loopback that serves two tiny GIFs, and
 * checks that download saves the GIF of the page shown and that share saves the first GIF and
 * sends it through a chooser. setUp encodes the bytes, starts the server, points each ImageItem's
 * url at it and opens the activity at position 0. tearDown stops the server, so each test binds a
 * fresh port.
 */
package com.cynozo.diwali;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static com.cynozo.diwali.TestHost.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.view.ViewPager;

import com.cynozo.srickers.wastickerapps.ImageItem;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;

import javax.imageio.ImageIO;

/** GifList pages over two GIFs served on loopback, downloads the page shown and shares a GIF. */
@RunWith(RobolectricTestRunner.class)
public class GifListTest {
    private HttpServer server;
    /**
     * The exact bytes served, compared byte for byte with the files the app writes.
     */
    private final byte[][] gifs = new byte[2][];
    private GifList gifList;
    private File imageFolder;

    /**
     * Encodes a 2x2 image with one pixel set to rgb, so the two served bodies differ and a saved
     * file shows which URL it came from.
     */
    private static byte[] gif(int rgb) throws Exception {
        BufferedImage image = new BufferedImage(2, 2, BufferedImage.TYPE_INT_RGB);
        image.setRGB(0, 0, rgb);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "gif", out);
        return out.toByteArray();
    }

    @Before
    public void setUp() throws Exception {
        TestHost.prepare();
        // Red for page 0 and blue for page 1.
        gifs[0] = gif(0xff0000);
        gifs[1] = gif(0x0000ff);
        // Port 0 lets the system pick a free port; a backlog of 0 takes the system default.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        for (int i = 0; i < 2; i++) {
            // A per-iteration final copy, so each handler's lambda captures its own body.
            final byte[] body = gifs[i];
            server.createContext("/gif" + i + ".gif", exchange -> {
                // The length is declared up front, and try-with-resources closes the body stream,
                // which ends the exchange.
                exchange.sendResponseHeaders(200, body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            });
        }
        server.start();
        // Built from the bound address, so the item URLs carry the port the system chose.
        String base = "http://" + server.getAddress().getHostString() + ":" + server.getAddress().getPort();
        ArrayList<ImageItem> items = new ArrayList<>();
        for (int i = 0; i < gifs.length; i++) {
            ImageItem item = new ImageItem();
            item.url = base + "/gif" + i + ".gif";
            items.add(item);
        }
        // The list starts at item 0, which the share test relies on.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GifList.class)
                .putExtra("current_position", 0).putExtra("listttt", items);
        gifList = Robolectric.buildActivity(GifList.class, intent).setup().get();
        // The folder both tests expect files in: the external storage root, then the app name,
        // then imgfolder.
        imageFolder = new File(Environment.getExternalStorageDirectory(),
                gifList.getString(R.string.app_name) + "/imgfolder");
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    @Test
    public void downloadSavesTheGifOfThePageShown() throws Exception {
        ((ViewPager) gifList.findViewById(R.id.viewpager_imagelist)).setCurrentItem(1, false);
        shadowOf(Looper.getMainLooper()).idle();
        gifList.findViewById(R.id.download_image).performClick();

        // The expected name carries the page index, so Image1.gif means the second page was used.
        File saved = new File(imageFolder, "Image1.gif");
        // The file need not exist as soon as the click returns, so the test polls for it.
        waitFor(() -> saved.exists());
        assertArrayEquals(gifs[1], Files.readAllBytes(saved.toPath()));
    }

    @Test
    public void shareDownloadsTheGifAndSendsIt() throws Exception {
        gifList.findViewById(R.id.share_image).performClick();

        // peek waits without consuming the intent; getNextStartedActivity then takes it.
        waitFor(() -> shadowOf(gifList).peekNextStartedActivity() != null);
        Intent chooser = shadowOf(gifList).getNextStartedActivity();
        assertNotNull(chooser);
        // The chooser wraps the real send intent in EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("image/gif", share.getType());
        Uri stream = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.cynozo.diwali.provider", stream.getAuthority());
        assertEquals("Image0.gif", stream.getLastPathSegment());
        // The pager never left page 0, so the shared file must hold the first GIF.
        assertArrayEquals(gifs[0], Files.readAllBytes(new File(imageFolder, "Image0.gif").toPath()));
    }
}
