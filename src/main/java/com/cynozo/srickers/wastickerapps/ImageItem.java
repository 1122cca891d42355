package com.cynozo.srickers.wastickerapps;

import java.io.Serializable;

public final class ImageItem implements Serializable {
}
