/*
 * Opens the details screen for a pack picked by name or by identifier. Each tap reloads the full
 * pack list through StickerPackLoader and hands the first match to the details screen as a parcel.
 */
package com.cynozo.srickers.wastickerapps;

import android.content.Intent;
import android.widget.Toast;

import com.cynozo.diwali.R;

/**
 * Base of a screen listing packs by name or identifier (PackInfoClickListener,
 * StickerPackInfoClickListener): a tap opens that pack's details.
 */
public class StickerPackInfoActivity extends BaseAppCompatActivity {

    public void handlePackInfoClick(String packName) {
        openPack(packName, false);
    }

    public void handleIdentifierClick(String identifier) {
        openPack(identifier, true);
    }

    /**
     * Packs are scanned in provider order, and only the first one whose name (or identifier, when
     * byIdentifier) equals key is opened. With no match nothing happens. key must not be null.
     */
    private void openPack(String key, boolean byIdentifier) {
        try {
            for (StickerPack pack : StickerPackLoader.fetchStickerPacks(this)) {
                if (key.equals(byIdentifier ? pack.identifier : pack.name)) {
                    Intent intent = new Intent(this, StickerPackDetailsActivity.class);
                    intent.putExtra("show_up_button", true);
                    intent.putExtra("sticker_pack", pack);
                    startActivity(intent);
                    return;
                }
            }
        } catch (IllegalStateException e) {
            // Loader failures, such as a missing provider cursor or an unreadable sticker file,
            // show as a long toast.
            Toast.makeText(this, getString(R.string.error_message, e.getMessage()), Toast.LENGTH_LONG).show();
        }
    }
}
