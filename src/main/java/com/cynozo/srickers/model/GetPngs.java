package com.cynozo.srickers.model;

import java.util.ArrayList;

/**
 * A group of image paths shown as one pack on the create tab: a gallery folder or a custom pack.
 */
public class GetPngs {
    public String id;
    public String name;
    public ArrayList<String> images = new ArrayList<>();

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public ArrayList<String> getImages() {
        return images;
    }

    public void setImages(ArrayList<String> images) {
        this.images = images;
    }
}
