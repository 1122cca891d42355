package com.cynozo.srickers.model;

import java.util.ArrayList;

/**
 * A group of up to 30 sticker files from WhatsApp's sticker folder, shown as one pack.
 */
public class ListImages {
    public String name;
    public ArrayList<String> stickerPaths;
}
