/*
 * Runs after AdLoadCallback's two-second delay, showing the loaded interstitial and then closing
 * the loading dialog; exceptions from either step are swallowed.
 */
package com.cynozo.srickers.wastickerapps;

import android.app.Dialog;

final class DialogDismissTask implements Runnable {
    private AdLoadCallback owner;
    private Dialog dialog;

    DialogDismissTask(AdLoadCallback owner, Dialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    public final void run() {
        try {
            this.owner.loader.show();
            this.dialog.dismiss();
        } catch (Exception e) {
        }

    }
}
