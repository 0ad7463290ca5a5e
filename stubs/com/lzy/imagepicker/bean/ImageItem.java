package com.lzy.imagepicker.bean;

import java.io.Serializable;

/**
 * Stand-in for the lzy image picker item (not served by any registry): one chosen picture, by
 * its file path.
 */
public class ImageItem implements Serializable {
    /**
     * Only the path is kept here; the library's item also carries name, size and type.
     */
    public String path;
}
