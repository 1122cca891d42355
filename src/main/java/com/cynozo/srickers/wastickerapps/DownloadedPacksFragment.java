/*
 * Loads the installed sticker packs off the main thread and lists them in a vertical RecyclerView.
 * onCreateView inflates the layout and starts PackLoadTask, which fetches and validates every
 * pack. On success it stores them in the static packs field, builds the adapter, layout manager,
 * divider and layout listener, then starts AddedCheckTask. That second task sets isWhitelisted on
 * the same pack objects the adapter holds, so a plain notifyDataSetChanged redraws them.
 * updateColumnCount sizes the preview columns from a laid-out row and relies on the adapter and
 * layoutManager that PackLoadTask sets.
 */
package com.cynozo.srickers.wastickerapps;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cynozo.diwali.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class DownloadedPacksFragment extends Fragment {


    /**
     * Static, so it outlives this fragment and is shared by every instance; after loading it
     * points to the same list the adapter shows.
     */
    public static ArrayList<StickerPack> packs;
    AddedCheckTask checkTask;
    private View rootView;
    private RecyclerView packList;
    private DownloadedPacksAdapter adapter;
    private LinearLayoutManager layoutManager;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_downloaded, container, false);
        packList = rootView.findViewById(R.id.sticker_pack_list);

        // Nothing is attached to packList until the task's onPostExecute runs on the main thread.
        new PackLoadTask(this).execute(new Void[0]);
        return rootView;
    }

    @Override
    public final void onResume() {
        super.onResume();
        // adapter stays null until PackLoadTask finishes, so an early resume skips the refresh;
        // later resumes redraw rows so pack state changed elsewhere appears.
        if (this.adapter != null) {
            this.adapter.notifyDataSetChanged();
        }
    }

    static void updateColumnCount(DownloadedPacksFragment fragment) {
        int maxNumColumns = 4;
        int previewImageSize = fragment.getResources().getDimensionPixelSize(R.dimen.sticker_pack_list_item_preview_image_size);
        // Measures the first visible row, and returns early while no row has been laid out yet,
        // such as before the first layout pass.
        RecyclerView.ViewHolder firstViewHolder = fragment.packList.findViewHolderForAdapterPosition(fragment.layoutManager.findFirstVisibleItemPosition());
        if (firstViewHolder == null) {
            return;
        }
        int imageListWidth = ((StickerPackHolder) firstViewHolder).imageList.getMeasuredWidth();
        // Divides width by preview size, clamped to 1..4. A 600 px list with 110 px previews gives
        // 5, capped at 4; a 100 px list gives 0, raised to 1.
        int numColumns = Math.max(imageListWidth / previewImageSize, 1);
        numColumns = Math.min(maxNumColumns, numColumns);
        // Notifying only when the count changes keeps repeated layout passes from rebinding every
        // row.
        if (fragment.adapter.columnCount != numColumns) {
            fragment.adapter.columnCount = numColumns;
            fragment.adapter.notifyDataSetChanged();
        }
    }


    final class PackLoadTask extends AsyncTask {
        private DownloadedPacksFragment outer;
        final DownloadedPacksFragment fragment;

        PackLoadTask(DownloadedPacksFragment fragment) {
            this.outer = DownloadedPacksFragment.this;
            this.fragment = fragment;
        }


        /**
         * Returns (error message, packs), and exactly one half is null. An empty result becomes an
         * error, and if fetching or validating any pack throws, the whole list is dropped in
         * favour of the message.
         */
        private Pair<String, ArrayList<StickerPack>> loadPacks() {
            try {
                if (this.fragment.getActivity() == null) {
                    return new Pair("could not fetch sticker packs", null);
                }

                ArrayList<StickerPack> stickerPacks = StickerPackLoader.fetchStickerPacks(this.fragment.getActivity());
                if (stickerPacks.size() == 0) {
                    return new Pair("could not find any packs", null);
                } else {
                    Iterator iterator = stickerPacks.iterator();

                    while (iterator.hasNext()) {
                        StickerPack stickerPack = (StickerPack) iterator.next();
                        StickerPackLoader2.validateStickerPack(this.fragment.getActivity(), stickerPack);
                    }

                    return new Pair(null, stickerPacks);
                }
            } catch (Exception e) {
                // Some exceptions carry no message, so toString supplies at least the class name.
                return new Pair(e.getMessage() != null ? e.getMessage() : e.toString(), null);
            }
        }


        @Override
        protected final Object doInBackground(Object... params) {
            return this.loadPacks();
        }

        @Override
        protected final void onPostExecute(Object result) {
            Pair pair = (Pair) result;
            super.onPostExecute(pair);
            // The fragment may have been detached while loading. On an error result nothing is
            // attached, and the list stays empty.
            if (this.fragment.getActivity() != null && pair.first == null) {
                try {
                    DownloadedPacksFragment.packs = (ArrayList) pair.second;
                    this.fragment.adapter = new DownloadedPacksAdapter(this.fragment.getActivity(), (List) pair.second);
                    this.fragment.packList.setAdapter(this.fragment.adapter);
                    this.fragment.layoutManager = new LinearLayoutManager(this.fragment.getActivity());
                    this.fragment.layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                    this.fragment.packList.addItemDecoration(new DividerItemDecoration(this.fragment.packList.getContext(), this.fragment.layoutManager.getOrientation()));
                    this.fragment.packList.getViewTreeObserver().addOnGlobalLayoutListener(new GlobalLayoutListener(this));
                    this.fragment.packList.setLayoutManager(this.fragment.layoutManager);
                    // Started only after packs is assigned, because its single parameter is that
                    // list.
                    this.fragment.checkTask = DownloadedPacksFragment.this.new AddedCheckTask(this.fragment);
                    this.fragment.checkTask.execute(new List[]{packs});
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }
    }

    /**
     * Fills in isWhitelisted for every pack off the main thread, then asks the adapter to redraw.
     */
    final class AddedCheckTask extends AsyncTask {
        private DownloadedPacksFragment outer;
        private DownloadedPacksFragment fragment;

        AddedCheckTask(DownloadedPacksFragment fragment) {
            this.outer = DownloadedPacksFragment.this;
            this.fragment = fragment;
        }

        @Override
        @SafeVarargs
        protected final Object doInBackground(Object... params) {
            // The single argument is the packs list passed from PackLoadTask.onPostExecute.
            List stickerPacks = ((List[]) params)[0];
            // Packs keep their previous isWhitelisted if the fragment is detached by the time this
            // runs.
            if (this.fragment.getActivity() != null) {
                Iterator iterator = stickerPacks.iterator();

                while (iterator.hasNext()) {
                    StickerPack stickerPack = (StickerPack) iterator.next();
                    // Writes into the pack objects themselves, which the adapter also holds, so no
                    // new list needs to reach the UI.
                    stickerPack.isWhitelisted = PackChecker.isPackAdded(this.fragment.getActivity(), stickerPack.identifier);
                }
            }

            return stickerPacks;
        }


        @Override
        protected final void onPostExecute(Object result) {
            // Checked again because the fragment can detach while the background loop runs.
            if (this.fragment.getActivity() != null) {
                this.fragment.adapter.notifyDataSetChanged();
            }

        }
    }
}
