package com.cynozo.diwali;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatEditText;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.cynozo.srickers.model.Store;
import com.google.gson.Gson;

/**
 * Handles the done button in the action bar: it checks the name and count, gives out a new pack
 * id, saves the store list and starts both pack tasks.
 */
final class ImageSelectionActivity$2 implements View.OnClickListener {
    final ImageSelectionActivity activity;
    final AppCompatEditText text;
    private ImageSelectionActivity host;

    ImageSelectionActivity$2(ImageSelectionActivity activity, AppCompatEditText text) {
        this.activity = activity;
        this.text = text;
        this.host = null;
    }

    @Override
    public final void onClick(View it) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(activity.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(it.getWindowToken(), 0);
        // An empty name shows a dialog that puts the focus back in the name field and opens the
        // keyboard.
        if (text.getText().toString().equals("")) {
            new AlertDialog.Builder(activity.context, R.style.AlertDialogTheme)
                    .setTitle(activity.getResources().getString(R.string.app_name))
                    .setMessage("Sticker pack name is empty")
                    .setPositiveButton("Ok", new RefocusClickListener(this)).show();
        } else if (activity.app.selectedImages.size() < 3 || activity.app.selectedImages.size() > 30) {
            new AlertDialog.Builder(activity.context, R.style.AlertDialogTheme)
                    .setTitle(activity.getResources().getString(R.string.app_name))
                    .setMessage("Sticker pack sticker count should be between 3 to 30 inclusive, it currently has " + activity.app.selectedImages.size() + ".")
                    .setPositiveButton("Ok", new DismissClickListener(this)).show();
        } else {
            // The next id is the stored id plus one, with "00" in front. A stored "002" parses to
            // 2, so the new id is "003". When nothing is stored, the first id is "001".
            int id = Integer.parseInt(activity.prefs
                    .getString("id", "0")) + 1;
            String packId = "00" + id;
            activity.prefsEditor.putString("id", packId);
            activity.prefsEditor.apply();

            Store store = new Store();
            store.name = text.getText().toString();
            store.id = packId;
            store.isCustom = true;
            // The new pack is added to the list of custom packs and the whole list is saved again
            // as JSON under "SList".
            activity.packStores.add(store);

            activity.prefsEditor.putString("SList", new Gson().toJson(activity.packStores));
            activity.prefsEditor.apply();

            // The tray image comes from the first selected image. With the default AsyncTask
            // executor both tasks run in order, so tray.png is written before the pack is added.
            activity.new TrayImageTask(null).execute(new String[]{activity.app.selectedImages.get(0).imagePath, packId});
            activity.new AddStickerPackTask(activity, activity.app.selectedImages).
                    execute(new String[]{packId, text.getText().toString()});
        }
    }

    private final class RefocusClickListener implements DialogInterface.OnClickListener {
        private ImageSelectionActivity$2 outer;
        private View.OnClickListener listener;

        RefocusClickListener(View.OnClickListener listener) {
            outer = ImageSelectionActivity$2.this;
            this.listener = listener;
        }

        @Override
        public final void onClick(DialogInterface dialog, int which) {

            outer.text.requestFocus();
            InputMethodManager imm = (InputMethodManager) outer.activity.getSystemService(outer.activity.INPUT_METHOD_SERVICE);
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
            dialog.dismiss();
        }
    }

    private final class DismissClickListener implements DialogInterface.OnClickListener {
        private ImageSelectionActivity$2 outer;
        private View.OnClickListener listener;

        DismissClickListener(View.OnClickListener listener) {
            outer = ImageSelectionActivity$2.this;
            this.listener = listener;
        }

        @Override
        public final void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
        }
    }
}
