package com.cynozo.srickers.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Gson model of files/wasticker_stickers/contents.json: the root object with its pack array.
 */
public class WAStickerPack {
    @SerializedName("sticker_packs")
    public ArrayList<Sticker_packs> stickerPacks;
}
