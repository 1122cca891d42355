package com.cynozo.srickers.model;

/**
 * A pack in a store response (category lists, search) or a sticker of a pack-details response
 * (only imageUrl is set there).
 */
public class Data {
    public String id;
    public String name;
    public String publisher;
    public String imageUrl;
    public String stickerCount;
}
