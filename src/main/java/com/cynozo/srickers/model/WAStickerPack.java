package com.cynozo.srickers.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Gson model of files/wasticker_stickers/contents.json: the root object with its pack array.
 */
public class WAStickerPack {
    @SerializedName("android_play_store_link")
    public String androidPlayStoreLink;
    @SerializedName("ios_app_store_link")
    public String iosAppStoreLink;
    @SerializedName("sticker_packs")
    public ArrayList<Sticker_packs> stickerPacks;
}
