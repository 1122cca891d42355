package com.cynozo.srickers.wastickerapps;

import android.os.Bundle;
import android.view.View;

import com.cynozo.diwali.R;

/**
 * StatusList for a file already in SaveStatusfolder: the same viewer, share and "set as", without
 * the save button (saving a file onto itself would empty it).
 */
public class DownloadStatusList extends StatusList {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findViewById(R.id.download_image).setVisibility(View.GONE);
    }
}
