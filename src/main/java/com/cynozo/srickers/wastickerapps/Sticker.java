/*
 * Holds one sticker (its image file name, its emoji list and a file size) so that it can travel in
 * a Parcel. writeToParcel and the Parcel constructor must read and write the fields in the same
 * order: name, emojis, size.
 */
package com.cynozo.srickers.wastickerapps;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class Sticker implements Parcelable {
    public static final Creator<Sticker> CREATOR = new StickerCreator();
    /**
     * Set only when a sticker is read from a Parcel; the public constructor leaves it at 0.
     */
    long fileSize;
    public List<String> emojis;
    public String imageFileName;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.imageFileName);
        dest.writeStringList(this.emojis);
        dest.writeLong(this.fileSize);
    }

    protected Sticker(Parcel in) {
        this.imageFileName = in.readString();
        this.emojis = in.createStringArrayList();
        this.fileSize = in.readLong();
    }

    public Sticker(String imageFileName, List<String> emojis) {
        this.imageFileName = imageFileName;
        this.emojis = emojis;
    }

    /**
     * Rebuilds stickers through the Parcel constructor; newArray gives a Sticker array of the
     * requested size.
     */
    static final class StickerCreator
            implements Parcelable.Creator {
        @Override
        public final Object[] newArray(int size) {
            return new Sticker[size];
        }

        @Override
        public final Object createFromParcel(Parcel in) {
            return new Sticker(in);
        }

    }
}
