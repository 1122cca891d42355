package com.cynozo.srickers.model;

/**
 * A custom pack saved as JSON in prefs "PACK" under "SList".
 */
public class Store {
    public String name;
    public String id;
    public boolean added;
    public boolean isCustom;
}
