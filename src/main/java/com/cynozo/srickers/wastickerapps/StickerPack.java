/*
 * Holds one sticker pack's texts, its sticker list and two derived values, and flattens all of
 * them into a Parcel so the pack can travel inside an Intent extra. The eight-argument constructor
 * leaves the store links, stickers, totalSize and isWhitelisted to be set afterwards. The Parcel
 * constructor reads all thirteen fields back in the same fixed order that writeToParcel writes
 * them.
 */
package com.cynozo.srickers.wastickerapps;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * One sticker pack of contents.json, as StickerPackLoader2 reads it. It travels to the details
 * screen as the "sticker_pack" extra.
 */
public class StickerPack implements Parcelable {
    /**
     * Android needs this public static CREATOR to rebuild the pack on the receiving side; newArray
     * serves typed array reads.
     */
    public static final Creator<StickerPack> CREATOR = new Creator<StickerPack>() {
        @Override
        public StickerPack createFromParcel(Parcel in) {
            return new StickerPack(in);
        }

        @Override
        public StickerPack[] newArray(int size) {
            return new StickerPack[size];
        }
    };

    public String identifier;
    public String name;
    public String publisher;
    public String trayImageFile;
    public String publisherEmail;
    public String publisherWebsite;
    public String privacyPolicyWebsite;
    public String licenseAgreementWebsite;
    /**
     * The two store links are not constructor arguments; they stay null until a loader assigns
     * them.
     */
    public String androidPlayStoreLink;
    public String iosAppLink;
    /**
     * Each Sticker is flattened through its own writeToParcel and rebuilt through Sticker.CREATOR,
     * so Sticker must stay Parcelable.
     */
    public List<Sticker> stickers;
    /** Sum of the sticker files' sizes in bytes, set by StickerPackLoader.fetchStickerPacks. */
    public long totalSize;
    /** Whether WhatsApp reports this pack as added (PackChecker.isPackAdded). */
    public boolean isWhitelisted;

    public StickerPack(String identifier, String name, String publisher, String trayImageFile, String publisherEmail, String publisherWebsite, String privacyPolicyWebsite, String licenseAgreementWebsite) {
        this.identifier = identifier;
        this.name = name;
        this.publisher = publisher;
        this.trayImageFile = trayImageFile;
        this.publisherEmail = publisherEmail;
        this.publisherWebsite = publisherWebsite;
        this.privacyPolicyWebsite = privacyPolicyWebsite;
        this.licenseAgreementWebsite = licenseAgreementWebsite;
    }

    protected StickerPack(Parcel in) {
        identifier = in.readString();
        name = in.readString();
        publisher = in.readString();
        trayImageFile = in.readString();
        publisherEmail = in.readString();
        publisherWebsite = in.readString();
        privacyPolicyWebsite = in.readString();
        licenseAgreementWebsite = in.readString();
        androidPlayStoreLink = in.readString();
        iosAppLink = in.readString();
        // A null list written by writeTypedList reads back as null, so a pack sent before its
        // stickers were fetched arrives with stickers null.
        stickers = in.createTypedArrayList(Sticker.CREATOR);
        totalSize = in.readLong();
        // The flag travels as one byte, 1 for true and 0 for false; any non-zero byte reads back
        // as true.
        isWhitelisted = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the read order in StickerPack(Parcel).
        dest.writeString(identifier);
        dest.writeString(name);
        dest.writeString(publisher);
        dest.writeString(trayImageFile);
        dest.writeString(publisherEmail);
        dest.writeString(publisherWebsite);
        dest.writeString(privacyPolicyWebsite);
        dest.writeString(licenseAgreementWebsite);
        dest.writeString(androidPlayStoreLink);
        dest.writeString(iosAppLink);
        // writeTypedList writes the element count first and then each sticker, which is what
        // createTypedArrayList expects.
        dest.writeTypedList(stickers);
        dest.writeLong(totalSize);
        dest.writeByte((byte) (isWhitelisted ? 1 : 0));
    }

    @Override
    public int describeContents() {
        // 0 declares that the flattened pack holds no file descriptors.
        return 0;
    }
}
