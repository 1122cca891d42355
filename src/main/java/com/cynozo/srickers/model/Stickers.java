package com.cynozo.srickers.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * One sticker entry of a contents.json pack.
 */
public class Stickers {
    @SerializedName("image_file")
    public String imageFile;
    public ArrayList<String> emojis;
}
