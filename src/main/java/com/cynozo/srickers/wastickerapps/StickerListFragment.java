/*
 * Lists sticker files from external storage in packs of up to 30 and opens a pack's detail screen
 * on click, sometimes after an interstitial ad. onCreateView sets up the list, preloads a Facebook
 * interstitial and starts StickerLoadTask. That task scans and sorts the folder off the main
 * thread and builds packList; onPostExecute then installs a new adapter. A click stores its row in
 * selectedIndex, which openStickerPack reads later, possibly from an ad callback. A click counter
 * kept in AdPreferences decides when an ad comes first. If the Facebook ad has not loaded, a
 * Google Mobile Ads interstitial is requested instead.
 */
package com.cynozo.srickers.wastickerapps;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.cynozo.diwali.ConstantDataAds;
import com.cynozo.diwali.R;
import com.cynozo.srickers.model.ListImages;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

public final class StickerListFragment extends Fragment
        implements View.OnClickListener {

	RecyclerView resultList;
	StickerAdapter adapter;
	AppCompatButton searchButton;
	InterstitialAd interstitialAd;
	/**
	 * Files in the sticker folder, newest first, as StickerLoadTask sets them.
	 */
	List<File> stickerFiles = new ArrayList<>();
	/**
	 * One entry per pack of up to 30 .webp paths, indexed by the tag that onClick reads from the
	 * clicked view.
	 */
	List<ListImages> packList = new ArrayList<>();

	private View rootView;
	/**
	 * Index into packList of the last clicked row. It is kept in a field because openStickerPack
	 * also runs later from ad callbacks, not only from onClick.
	 */
	private int selectedIndex;


	@Override
	public final View onCreateView(LayoutInflater inflater,
	                               ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_create, container, false);
		setHasOptionsMenu(true);
		// A GridLayoutManager with a span count of 1 lays the rows out as one vertical column.
		LinearLayoutManager llManager = new GridLayoutManager(this.getActivity(), 1, GridLayoutManager.VERTICAL, false);
		resultList = rootView.findViewById(R.id.list_result);
		resultList.setLayoutManager(llManager);
		searchButton = rootView.findViewById(R.id.sticker_search);


		final FragmentActivity activity = getActivity();
		try {
			// Any failure while building or loading the ad is swallowed. If interstitialAd stays
			// null, showInterstitialAd falls back to the Google ad.
			interstitialAd = new InterstitialAd(activity, ConstantDataAds.facebookInterstitialId.toString().trim());
			interstitialAd.setAdListener(new InterstitialAdListener() {
				@Override
				public void onInterstitialDisplayed(Ad ad) {
				}

				@Override
				public void onInterstitialDismissed(Ad ad) {
					// Dismissing the ad continues to the pack that was tapped before the ad was
					// shown.
					openStickerPack();
				}

				@Override
				public void onError(Ad ad, AdError adError) {
				}

				@Override
				public void onAdLoaded(Ad ad) {

				}

				@Override
				public void onAdClicked(Ad ad) {
				}

				@Override
				public void onLoggingImpression(Ad ad) {
				}
			});
			// Load the interstitial ad
			interstitialAd.loadAd();
		} catch (Exception e) {
		}

		// The list gets an adapter over the empty packList right away; StickerLoadTask swaps in a
		// new adapter once packs exist.
		adapter = new StickerAdapter(getActivity(), packList, this);
		resultList.setAdapter(adapter);
		searchButton.setVisibility(View.GONE);
		// This first scan runs whether or not storage permission is held; only the search button
		// path checks permission first.
		new StickerLoadTask(this).execute();

		searchButton.setOnClickListener(new SearchClickListener(this));
		return rootView;
	}

	@Override
	public final void onRequestPermissionsResult(int requestCode,
	                                             @NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// 101 is the request code that SearchClickListener uses. The scan is retried only when the
		// first requested permission was granted.
		if (requestCode == 101 && grantResults.length > 0 &&
				grantResults[0] == PackageManager.PERMISSION_GRANTED) {
			new StickerLoadTask(this).execute();
		}
	}

	@Override
	public final void onResume() {
		super.onResume();
		// Skipped when the fragment is detached or the adapter was never built. The adapter's
		// preferences and editor both come from the private PACK file, and loadPacks() replaces
		// its packs list.
		if (getActivity() != null && adapter != null) {
			// Reload the saved pack state before redrawing the list
			StickerAdapter packAdapter = adapter;
			packAdapter.preferences = packAdapter.context.getSharedPreferences("PACK", Context.MODE_PRIVATE);
			packAdapter.editor = packAdapter.context.getSharedPreferences("PACK", Context.MODE_PRIVATE).edit();
			if (packAdapter.packs != null) {
				packAdapter.packs.clear();
			}
			packAdapter.packs = new ArrayList<>();
			packAdapter.packs = packAdapter.loadPacks();
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public final void onPause() {
		super.onPause();
	}

	@Override
	public final void onClick(View v) {
		int id = v.getId();
		// Precondition: every clicked view carries its packList index as an Integer tag. Unboxing
		// a null tag throws before any branch runs.
		selectedIndex = (int) v.getTag();

		// Every click opens the pack directly until the click limit is reached, then an ad is shown first
		if (id == R.id.add_button_on_list) {
			try {
				// Offline, the pack opens at once and the click counter stays the same.
				if (!StickerAppState.isNetworkAvailable(getActivity())) {
					openStickerPack();
				} else {
					// Example with an interval of 3, starting from a count of 0: the first three
					// clicks open directly and raise the count to 1, 2 and 3; the fourth shows an
					// ad and resets the count to 1, so after that an ad comes on every third
					// click.
					if (AdPreferences.getAdClickCount(getActivity()) < AdConfig.adClickInterval) {
						openStickerPack();
						AdPreferences.setAdClickCount(getActivity(), AdPreferences.getAdClickCount(getActivity()) + 1);
					} else {
						// The pack is not opened here; the ad listeners open it when the ad is
						// dismissed, or when the Google ad fails to load.
						showInterstitialAd();
						AdPreferences.setAdClickCount(getActivity(), 1);
					}
				}
			} catch (Exception e) {
			}
		} else if (id == R.id.sticker_store_row_container) {
			// Same counter logic as the add button. Both click targets share the one AdPreferences
			// counter, so they count toward the same limit.
			try {
				if (!StickerAppState.isNetworkAvailable(getActivity())) {
					openStickerPack();
				} else {
					if (AdPreferences.getAdClickCount(getActivity()) < AdConfig.adClickInterval) {
						openStickerPack();
						AdPreferences.setAdClickCount(getActivity(), AdPreferences.getAdClickCount(getActivity()) + 1);
					} else {
						showInterstitialAd();
						AdPreferences.setAdClickCount(getActivity(), 1);
					}
				}
			} catch (Exception e) {

			}

		} else {
			// Any other clicked view follows the same path.
			try {
				if (!StickerAppState.isNetworkAvailable(getActivity())) {
					openStickerPack();
				} else {
					if (AdPreferences.getAdClickCount(getActivity()) < AdConfig.adClickInterval) {
						openStickerPack();
						AdPreferences.setAdClickCount(getActivity(), AdPreferences.getAdClickCount(getActivity()) + 1);
					} else {
						showInterstitialAd();
						AdPreferences.setAdClickCount(getActivity(), 1);
					}
				}
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Sends the selected pack's sticker paths as "list", its name as "name" and the literal string
	 * "null" as "id" to CustomDetailsPage_B. An index out of range is caught, and then nothing
	 * opens.
	 */
	void openStickerPack() {
		try {
			Intent intent = new Intent(getActivity(), CustomDetailsPage_B.class);
			intent.putStringArrayListExtra("list", packList.get(selectedIndex).stickerPaths);
			intent.putExtra("name", packList.get(selectedIndex).name).putExtra("id", "null");
			startActivity(intent);
		} catch (Exception e) {

		}
	}

	/**
	 * Every place that creates this task passes the enclosing fragment, so fragment and
	 * outerFragment are the same instance. The String result is always null.
	 */
	final class StickerLoadTask extends AsyncTask<Object, Object, String> {
		private StickerListFragment outerFragment = StickerListFragment.this;
		private StickerListFragment fragment;

		StickerLoadTask(StickerListFragment fragment) {
			this.fragment = fragment;
		}

		@Override
		protected final String doInBackground(Object... objects) {
			String path = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator +
					"WhatsApp" + File.separator + "Media" + File.separator + "WhatsApp Stickers";
			File directory = new File(path);

			if (directory.isDirectory()) {
				File[] files = directory.listFiles();
				if (files != null && files.length > 1) {
					Arrays.sort(files, outerFragment.new ModifiedTimeComparator(fragment));
				}
				// A null listing returns early, and the packList built by an earlier run stays in
				// place.
				if (files == null) {
					return null;
				}
				fragment.stickerFiles = Arrays.asList(files);
				// Groups the sticker files into packs of 30
				int len = (int) Math.ceil(fragment.stickerFiles.size() / 30f);
				ArrayList<String> absPaths = new ArrayList<>();
				fragment.packList = new ArrayList<>(len);
				int packNumber = 1;
				for (int i = 0; i < fragment.stickerFiles.size(); i++) {
					// Only .webp files are stickers; any other file is skipped. A pack is closed
					// when it holds 30 stickers, and after the last file with what is left, so
					// 61 stickers give "Hola_Sticker_1" (30), "_2" (30) and "_3" (1).
					if (fragment.stickerFiles.get(i).getAbsolutePath().contains(".webp")) {
						absPaths.add(fragment.stickerFiles.get(i).getAbsolutePath());
					}
					if (absPaths.size() == 30 || (i == fragment.stickerFiles.size() - 1 && absPaths.size() > 0)) {
						ListImages pack = new ListImages();
						pack.name = "Hola_Sticker_" + String.valueOf(packNumber);
						packNumber++;
						// The path list goes to the pack and a new list is started, so no two
						// packs share a path list.
						pack.stickerPaths = absPaths;
						fragment.packList.add(pack);
						absPaths = new ArrayList<>();
					}
				}
			}
			return null;
		}

		@Override
		protected final void onPostExecute(final String result) {
			super.onPostExecute(result);
			// With no packs, the list keeps its earlier adapter and visibility.
			if (fragment.packList.size() > 0) {
				fragment.resultList.setVisibility(View.VISIBLE);
				fragment.adapter = new StickerAdapter(fragment.getActivity(),
						fragment.packList, fragment);
				fragment.resultList.setAdapter(fragment.adapter);
			}
		}
	}

	/**
	 * Orders files by lastModified, newest first. Equal times, or any exception while comparing,
	 * give 0.
	 */
	final class ModifiedTimeComparator implements Comparator {
		private StickerListFragment outerFragment = StickerListFragment.this;
		private StickerListFragment fragment;

		ModifiedTimeComparator(StickerListFragment fragment) {
			this.fragment = fragment;
		}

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
	 * Hides itself, then loads right away when both storage permissions are held. Otherwise, on
	 * API 23 and up, it requests them with code 101 so onRequestPermissionsResult runs the load
	 * again; below API 23 the click only hides the button.
	 */
	final class SearchClickListener implements View.OnClickListener {
		private StickerListFragment outerFragment = StickerListFragment.this;
		private StickerListFragment fragment;

		SearchClickListener(StickerListFragment fragment) {
			this.fragment = fragment;
		}

		@Override
		public final void onClick(View view) {
			fragment.searchButton.setVisibility(View.GONE);
			if (StickerAppState.hasPermissions(fragment.getActivity(),
					Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
				outerFragment.new StickerLoadTask(fragment).execute();
			} else {
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
					fragment.requestPermissions(new String[]{Manifest.permission.
							READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 101);
				}
			}
		}
	}

	private void showInterstitialAd() {
		// The Facebook ad is used only once it has finished loading. A non-cancelable loading
		// dialog is shown for 2000 ms before the ad appears.
		if (interstitialAd != null && interstitialAd.isAdLoaded()) {
			final Dialog dialog = new Dialog(getActivity(), R.style.progress_dialog);
			dialog.setContentView(R.layout.dialog);
			dialog.getWindow().setBackgroundDrawableResource(
					android.R.color.transparent);
			TextView tv = dialog.findViewById(R.id.id_tv_loadingmsg);
			tv.setText("Loading ..");
			dialog.setCancelable(false);
			dialog.show();
			new Handler().postDelayed(new Runnable() {
				public void run() {
					try {
						interstitialAd.show();
						dialog.dismiss();
					} catch (Exception e) {
					}
				}
			}, 2000);
			return;
		} else {
			// Otherwise a Google interstitial is requested on demand with the unit id from
			// ConstantDataAds.
			showAdByUnit(getActivity(), ConstantDataAds.admobInterstitialId);
		}
	}


	/**
	 * Builds and loads a new interstitial on each call. The loading dialog appears only after
	 * loading succeeds, and the pack opens when the ad closes or fails to load.
	 */
	private void showAdByUnit(final Context context, String adUnitId) {
		try {
			AdRequest adRequest = new AdRequest.Builder().build();
			final com.google.android.gms.ads.InterstitialAd loader = new com.google.android.gms.ads.InterstitialAd(context);
			loader.setAdUnitId(adUnitId);
			loader.loadAd(adRequest);
			loader.setAdListener(new AdListener() {
				@Override
				public void onAdLoaded() {
					final Dialog dialog = new Dialog(context, R.style.progress_dialog);
					dialog.setContentView(R.layout.dialog);
					dialog.getWindow().setBackgroundDrawableResource(
							android.R.color.transparent);
					TextView tv = dialog.findViewById(R.id.id_tv_loadingmsg);
					tv.setText("Loading ..");
					dialog.setCancelable(false);
					dialog.show();
					// After 2 s the ad is shown, then the dialog closes.
					new Handler().postDelayed(new Runnable() {
						public void run() {
							try {
								loader.show();
								dialog.dismiss();
							} catch (Exception e) {
							}
						}
					}, 2000);
				}

				@Override
				public void onAdClosed() {
					openStickerPack();
				}

				@Override
				public void onAdFailedToLoad(int reason) {
					// On a failed load the pack still opens, with no ad shown.
					openStickerPack();
				}
			});
		} catch (Exception e) {

		}
	}
}
