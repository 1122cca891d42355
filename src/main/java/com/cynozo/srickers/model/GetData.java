package com.cynozo.srickers.model;

import java.util.ArrayList;

/**
 * Gson model of the store server's responses: the store list fills result, a category fills data
 * and a pack's details fill pack.
 */
public class GetData {
    public Result result;
    public PackList data;
    public Pack pack;

    public static class Result {
        public String status;
        public String word;
        public String adcounttag;
        public ArrayList<Category> categories;
    }

    public static class PackList {
        public ArrayList<Data> packs;
    }

    public static class Pack {
        public String trayImageUrl;
        public ArrayList<Data> stickers;
        public Info info;
    }

    public static class Info {
        public String identifier;
        public String name;
        public String publisher;
    }
}
