package com.cynozo.srickers.model;

import java.util.ArrayList;

/**
 * A store category with its packs.
 */
public class Category {
    public String id;
    public String name;
    public String sticker_pack_cat_count;
    public ArrayList<Data> packs;
}
