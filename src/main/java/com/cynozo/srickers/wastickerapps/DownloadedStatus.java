/*
 * Lists the files in SaveStatusfolder on external storage and sorts them by last-modified time,
 * newest first. They are shown through DownloadStatusAdapter in a two-column staggered grid. When
 * there is nothing to show, the grid is hidden and the empty button is shown instead.
 */
package com.cynozo.srickers.wastickerapps;

import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

import com.cynozo.diwali.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;

/**
 * The saved statuses of SaveStatusfolder, newest first, in the status page's grid; a tap opens
 * DownloadStatusList. With nothing saved the page's empty button shows instead.
 */
public class DownloadedStatus extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.status_fragmnet);
        // This screen is the folder itself.
        findViewById(R.id.action_folderrr).setVisibility(View.GONE);
        RecyclerView savedList = (RecyclerView) findViewById(R.id.status_result);
        savedList.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));

        // listFiles gives null when the folder does not exist or cannot be read, and that case
        // takes the empty branch just like an empty folder.
        File[] files = new File(Environment.getExternalStorageDirectory(), "SaveStatusfolder").listFiles();
        if (files != null && files.length > 0) {
            Arrays.sort(files, new Comparator<File>() {
                @Override
                public int compare(File f1, File f2) {
                    // The arguments are swapped to get descending order: a file modified at 200
                    // sorts before one modified at 100.
                    return Long.compare(f2.lastModified(), f1.lastModified());
                }
            });
            // Arrays.asList is fixed-size, so its contents are copied into a resizable ArrayList
            // for the adapter.
            savedList.setAdapter(new DownloadStatusAdapter(this, new ArrayList<>(Arrays.asList(files))));
        } else {
            savedList.setVisibility(View.GONE);
            findViewById(R.id.status_btn).setVisibility(View.VISIBLE);
        }
    }
}
