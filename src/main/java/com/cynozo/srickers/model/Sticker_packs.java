package com.cynozo.srickers.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * One pack entry of contents.json, as Gson reads it.
 */
public class Sticker_packs {
    public String identifier;
    public String name;
    public String publisher;
    @SerializedName("tray_image_file")
    public String trayImageFile;
    public ArrayList<Stickers> stickers;
}
