package com.cynozo.srickers.wastickerapps;

import android.content.res.AssetFileDescriptor;
import android.os.ParcelFileDescriptor;

/**
 * A whole file handed out as an asset: it starts at offset 0 and is length bytes long.
 */
public final class MyAssetFileDescriptor extends AssetFileDescriptor {
    public MyAssetFileDescriptor(ParcelFileDescriptor fd, long length) {
        super(fd, 0, length);
    }
}
