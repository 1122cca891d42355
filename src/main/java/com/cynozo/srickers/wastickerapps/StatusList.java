/*
 * Shows one status file full screen, picked from a list of files passed in the launching intent,
 * and offers save, share and "set as" actions on it. onCreate sets up the header views, reads the
 * list and the index from the extras, and creates the save folder on external storage. It then
 * shows the file either in the video player, for an ".mp4" path, or in the zoomable image view
 * through Glide. Each button's listener looks up statusFiles.get(currentPosition) at click time,
 * so all three actions work on the file that was displayed. copyRecursive does the byte copy
 * behind the save button.
 */
package com.cynozo.srickers.wastickerapps;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.devbrackets.android.exomedia.ui.widget.VideoView;
import com.github.chrisbanes.photoview.PhotoView;
import com.cynozo.diwali.MainActivity;
import com.cynozo.diwali.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.channels.FileChannel;
import java.util.ArrayList;

public class StatusList extends AppCompatActivity {
    /**
     * Folder on external storage that the save button copies into; onCreate creates it if it is
     * missing.
     */
    File saveFolder;
    /**
     * Index into statusFiles of the shown file, taken from the "current_position" extra; the
     * button listeners read it when clicked.
     */
    int currentPosition;
    private RelativeLayout nativeLayout;
    /**
     * onCreate replaces this with the list from the "listttt" extra, so the empty list only holds
     * until then.
     */
    ArrayList<File> statusFiles = new ArrayList<>();
    private ViewPager viewPager;
    private ImageView downloadImage;
    private ImageView shareImage;
    private ImageView setAsImage;
    /**
     * The activity itself, used as the Context for toasts, Glide, FileProvider and the helper
     * calls.
     */
    Context context = this;
    private TextView titleName;
    private ImageView backImage;
    private TextView countText;
    private ImageView setImage;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pager_status_list);
        getSupportActionBar().hide();

        // When the flag on MainActivity is set, the update dialog is shown over this screen as
        // soon as it opens.
        if (MainActivity.updateAvailable) {
            MainActivity.showAppUpdateDialog(context);
        }

        this.backImage = (ImageView) findViewById(R.id.backimg);
        this.countText = (TextView) findViewById(R.id.textcount);
        this.titleName = (TextView) findViewById(R.id.titlename);

        this.setImage = (ImageView) findViewById(R.id.setimg);
        this.setImage.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                NetworkUtils.shareApp(context);
            }
        });

        this.countText.setVisibility(View.GONE);
        this.backImage.setVisibility(View.VISIBLE);
        this.backImage.setImageResource(R.drawable.ic_arrow_back_black_24dp);
        this.titleName.setText(getResources().getString(R.string.app_name));

        findViewById(R.id.linearlayout);
        PhotoView imageView = (PhotoView) findViewById(R.id.photoview);
        FrameLayout imageContainer = (FrameLayout) findViewById(R.id.detail_imageview_container);
        FrameLayout videoContainer = (FrameLayout) findViewById(R.id.detail_video_container);
        final VideoView videoView = (VideoView) findViewById(R.id.detail_video);
        this.backImage.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                StatusList.this.onBackPressed();
            }
        });

        // With a network the native_layout container keeps its layout visibility; without one it
        // is hidden.
        if (StickerAppState.isNetworkAvailable(context)) {
            nativeLayout = (RelativeLayout) findViewById(R.id.native_layout);
        } else {
            nativeLayout = (RelativeLayout) findViewById(R.id.native_layout);
            nativeLayout.setVisibility(View.GONE);
        }

        Toast.makeText(this.context, "Double Tap To Zoom", Toast.LENGTH_SHORT).show();
        this.viewPager = (ViewPager) findViewById(R.id.viewpager_imagelist);
        // Both extras must be present, and the index must lie within the list's size, because the
        // lines below use them without checks.
        this.currentPosition = getIntent().getExtras().getInt("current_position");
        this.statusFiles = (ArrayList) getIntent().getSerializableExtra("listttt");
        this.downloadImage = (ImageView) findViewById(R.id.download_image);
        this.shareImage = (ImageView) findViewById(R.id.share_image);
        this.setAsImage = (ImageView) findViewById(R.id.set_as_image);
        this.downloadImage.setVisibility(View.VISIBLE);
        // The folder sits directly under the external storage root; mkdirs below also creates any
        // missing parents.
        this.saveFolder = new File(Environment.getExternalStorageDirectory(), "SaveStatusfolder");

        if (!this.saveFolder.exists()) {
            this.saveFolder.mkdirs();
        }

        // Only an exact lower-case ".mp4" ending picks the video branch, so "clip.MP4" or "a.gif"
        // go to the image branch. The path must contain a dot, since lastIndexOf would give -1 and
        // substring(-1) throws.
        String path = this.statusFiles.get(this.currentPosition).getAbsolutePath();

        if (path.substring(path.lastIndexOf(".")).equals(".mp4")) {
            videoContainer.setVisibility(View.VISIBLE);
            imageContainer.setVisibility(View.GONE);

            // Playback starts at once, with no user action.
            videoView.setVideoURI(Uri.parse(path));
            videoView.start();
        } else {

            videoContainer.setVisibility(View.GONE);
            imageContainer.setVisibility(View.VISIBLE);

            // Glide loads the file by its absolute path. DiskCacheStrategy.ALL keeps cached
            // copies, and the null placeholder leaves the view empty until the image arrives.
            Glide.with(context).load(this.statusFiles.get(this.currentPosition).getAbsoluteFile().toString()).apply(new RequestOptions().placeholder((Drawable) null).diskCacheStrategy(DiskCacheStrategy.ALL)).into(imageView);

        }

        this.setAsImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The FileProvider URI lets the receiving app read the file without storage
                // permission; FLAG_GRANT_READ_URI_PERMISSION grants that read.
                Uri uri = FileProvider.getUriForFile(context, "com.cynozo.diwali.provider", StatusList.this.statusFiles.get(StatusList.this.currentPosition));
                Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                intent.addCategory(Intent.CATEGORY_DEFAULT);

                // The extension comes from the path, so "/x/s.jpg" gives "jpg", which MimeTypeMap
                // maps to "image/jpeg". An extension with no mapping leaves mimeType null.
                String extension = MimeTypeMap.getFileExtensionFromUrl(StatusList.this.statusFiles.get(StatusList.this.currentPosition).getAbsolutePath());
                String mimeType = extension != null ? MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension) : null;

                intent.setDataAndType(uri, mimeType);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                StatusList.this.startActivity(Intent.createChooser(intent, "Set as:"));

            }
        });

        this.downloadImage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // The file is copied into saveFolder under the same name; the toast tells whether
                // the copy succeeded.
                boolean saved = copyRecursive(StatusList.this.statusFiles.get(StatusList.this.currentPosition).getAbsolutePath(), StatusList.this.saveFolder.getAbsolutePath());
                Toast.makeText(StatusList.this.getApplicationContext(), saved ? "Status SAVED at " + StatusList.this.saveFolder.getAbsolutePath() + " Successfully" : "Status not saved", Toast.LENGTH_SHORT).show();
            }

        });

        this.shareImage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_SEND);
                // Uses the same provider authority as "set as", but here the MIME type is asked
                // from the provider itself through getType.
                Uri uri = FileProvider.getUriForFile(context, "com.cynozo.diwali.provider", StatusList.this.statusFiles.get(StatusList.this.currentPosition));
                intent.setType(getContentResolver().getType(uri));
                intent.putExtra(Intent.EXTRA_STREAM, uri);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                StatusList.this.startActivity(Intent.createChooser(intent, "Share Image File"));
            }
        });
    }

    /**
     * Copies src into the directory dst, keeping its name. For example, "/a/b.jpg" into "/s" gives
     * "/s/b.jpg". A directory is copied entry by entry, so "/a/d/x" becomes "/s/d/x". An existing
     * target is overwritten. Exceptions are printed and swallowed; the result is false if any
     * copy failed.
     */
    public static boolean copyRecursive(String src, String dst) {
        try {
            File source = new File(src);
            // dest is the full path of the copy: the source's last name placed under dst.
            File dest = new File(dst, source.getName());
            if (source.isDirectory()) {
                boolean copied = true;
                // Each child is copied into dest, so the directory's own name becomes a level of
                // the copy. &= still copies every later child after one fails, while the result
                // stays false. If list() returns null the loop throws, and the outer catch turns
                // that into false.
                for (String child : source.list()) {
                    copied &= copyRecursive(new File(source, child).getPath(), dest.getPath());
                }
                return copied;
            }
            // Creating parents here lets "/a/b.jpg" be copied into a missing "/s". It is also how
            // the folders of a recursive copy come into being, so an empty source directory leaves
            // no folder at the target.
            if (!dest.getParentFile().exists()) {
                dest.getParentFile().mkdirs();
            }
            if (!dest.exists()) {
                dest.createNewFile();
            }

            FileChannel inChannel = null;
            FileChannel outChannel = null;
            try {
                inChannel = new FileInputStream(source).getChannel();
                outChannel = new FileOutputStream(dest).getChannel();
                // A single transferFrom call copies inChannel.size() bytes to offset 0. Opening
                // the FileOutputStream truncated the target, so a longer older file leaves no tail
                // behind.
                outChannel.transferFrom(inChannel, 0, inChannel.size());
                if (inChannel != null) {
                    inChannel.close();
                }
                if (outChannel != null) {
                    outChannel.close();
                }
            } catch (Throwable th) {
                if (inChannel != null) {
                    inChannel.close();
                }
                if (outChannel != null) {
                    outChannel.close();
                }
                throw th;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
