package com.cynozo.srickers.model;

import com.google.gson.annotations.SerializedName;

/**
 * One sticker entry of a contents.json pack.
 */
public class Stickers {
    @SerializedName("image_file")
    public String imageFile;
}
