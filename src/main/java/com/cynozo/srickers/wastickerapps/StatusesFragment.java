/*
 * Shows status media files from external storage in a two-column staggered grid, newest first
 * within each folder. onCreateView builds the grid and reads the main .Statuses folder. If the
 * business variant's package is installed and enabled, it appends that folder's files after the
 * first folder's, each folder sorted on its own by modification time. A non-empty list goes to a
 * StatusAdapter wrapped by AdapterBuilder; an empty one hides the grid and shows the empty button
 * instead. onResume redraws the adapter, and a scroll listener keeps re-running span assignment.
 */
package com.cynozo.srickers.wastickerapps;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.getbase.floatingactionbutton.FloatingActionButton;
import com.cynozo.diwali.ConstantDataAds;
import com.cynozo.diwali.R;
import com.cynozo.srickers.custom.Button_Custom;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

public final class StatusesFragment extends Fragment implements View.OnClickListener {

    /**
     * Starts as an empty list so the size checks below work when no folder exists. Arrays.asList
     * may later replace it with a fixed-size view, so the append step copies it into a new
     * ArrayList rather than adding to it.
     */
    private List<File> statusFiles = new ArrayList<>();
    private StaggeredGridLayoutManager layoutManager;
    private RecyclerView statusList;
    private Context context;
    private StatusAdapter statusAdapter;
    private Button_Custom emptyButton;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.status_fragmnet, container, false);
        statusList = (RecyclerView) rootView.findViewById(R.id.status_result);
        // GAP_HANDLING_NONE stops the manager from moving items between columns on its own;
        // StatusScrollListener reassigns spans by hand instead.
        layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        layoutManager.invalidateSpanAssignments();
        statusList.setLayoutManager(layoutManager);
        // One density-independent pixel in real pixels, truncated: a density of 2.75 gives (int)
        // 2.75 = 2 px between items.
        int spacingInPixels = (int) (1.0f * getActivity().getApplicationContext().getResources().getDisplayMetrics().density);
        statusList.addItemDecoration(new ItemSpacingDecoration(spacingInPixels));
        emptyButton = (Button_Custom) rootView.findViewById(R.id.status_btn);
        context = getActivity();
        final StatusesFragment fragment = this;
		FloatingActionButton folderButton = (FloatingActionButton) rootView.findViewById(R.id.action_folderrr);
		folderButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				fragment.startActivity(new Intent(fragment.getActivity(), DownloadedStatus.class));
			}
		});

        String path = Environment.getExternalStorageDirectory().getAbsolutePath() + File
                .separator + "WhatsApp" + File.separator + "Media" + File.separator +
                ".Statuses";
        File directory = new File(path);
        if (directory.isDirectory()) {
            File[] files = directory.listFiles();
            // Sorting is skipped for zero or one file. A null listing leaves statusFiles as the
            // empty list it started as.
            if (files != null && files.length > 1) {
                Arrays.sort(files, new StatusFileComparator());
            }
            if (files != null) {
                this.statusFiles = Arrays.asList(files);
            }
        }

        // Statuses of WhatsApp Business are appended when that app is installed
        if (isAppInstalled("com.whatsapp.w4b")) {
            String businessPath = Environment.getExternalStorageDirectory().getAbsolutePath() + File
                    .separator + "WhatsApp Business" + File.separator + "Media" + File.separator +
                    ".Statuses";

            File businessDirectory = new File(businessPath);
            if (businessDirectory.isDirectory()) {
                File[] files = businessDirectory.listFiles();
                if (files != null && files.length > 1) {
                    Arrays.sort(files, new StatusFileComparator());
                }
                // Business files are added after all main-folder files, so the combined list is
                // newest-first inside each folder but not across the two.
                if (files != null && files.length > 0) {
                    List<File> mListnew2 = new ArrayList<>(Arrays.asList(files));
                    ArrayList<File> statusitem = new ArrayList<File>();
                    statusitem.addAll(mListnew2);

                    List<File> allFiles = new ArrayList<>(statusFiles);
                    allFiles.addAll(statusitem);
                    statusFiles = allFiles;
                }
            }
        }
        // The save folder is created up front if it is absent, then passed to StatusAdapter
        // together with the file list.
        File saveFolder = new File(Environment.getExternalStorageDirectory(), "SaveStatusfolder");
        if (!saveFolder.exists())
            saveFolder.mkdirs();
        if (statusFiles != null && statusFiles.size() > 0) {
            ArrayList<File> fileList = new ArrayList<>(statusFiles);
            statusAdapter = new StatusAdapter(getActivity(), fileList, saveFolder, this);
            statusList.setHasFixedSize(true);
            // The grid gets the wrapping adapter rather than statusAdapter itself; the placement
            // and interval settings come from ConstantDataAds and NetworkUtils.
            AdapterBuilder adapter = AdapterBuilder.Builder.build(ConstantDataAds.statusAdPlacement, statusAdapter).withConfig(NetworkUtils.statusAdInterval).build();
            statusList.setAdapter(adapter);
        } else {
            try {
                statusList.setVisibility(View.GONE);
                emptyButton.setVisibility(View.VISIBLE);
            } catch (Exception e) {
            }
        }
        statusList.addOnScrollListener(new StatusScrollListener());
        return rootView;
    }

    /**
     * Returns true only when the package exists and is enabled. An unknown package throws
     * NameNotFoundException, which gives false.
     */
    private boolean isAppInstalled(String packageName) {
        PackageManager pm = getActivity().getPackageManager();
        boolean installed = false;
        try {
            ApplicationInfo ai = pm.getApplicationInfo(packageName, 0);
            if (ai != null) {
                installed = ai.enabled;
            } else {
                installed = false;
            }
        } catch (PackageManager.NameNotFoundException e) {
            installed = false;
        }
        return installed;
    }


    @Override
    public final void onResume() {
        super.onResume();

        // statusAdapter is created only for a non-empty list, so the same check stops a call on an
        // adapter that was never set.
        if (statusFiles != null && statusFiles.size() > 0) {
            statusAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public final void onClick(View view) {
    }

    /**
     * Orders files by lastModified, newest first: a file at 2000 ms sorts before one at 1000 ms.
     * Equal times, or any exception while comparing, give 0.
     */
    final class StatusFileComparator implements Comparator {
        private StatusesFragment outerFragment = StatusesFragment.this;

        @Override
        public int compare(Object o1, Object o2) {
            try {
                if (((File) o1).lastModified() > ((File) o2).lastModified()) {
                    return -1;
                } else if (((File) o1).lastModified() < ((File) o2)
                        .lastModified()) {
                    return +1;
                } else {
                    return 0;
                }
            } catch (Exception e) {
                e.printStackTrace();
                return 0;
            }
        }
    }

    /**
     * Automatic gap handling is turned off, so span assignment is invalidated on every scroll step
     * to let the staggered grid lay items out again.
     */
    final class StatusScrollListener extends RecyclerView.OnScrollListener {
        private StatusesFragment statusFragment = StatusesFragment.this;

        @Override
        public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            statusFragment.layoutManager.invalidateSpanAssignments();
        }
    }
}
