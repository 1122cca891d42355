package com.cynozo.srickers.wastickerapps;

import java.io.Serializable;

/**
 * One page of GifList: the address of its GIF.
 */
public final class ImageItem implements Serializable {
    public String url;
}
