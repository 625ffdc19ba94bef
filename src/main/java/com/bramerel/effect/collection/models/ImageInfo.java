package com.bramerel.effect.collection.models;

public class ImageInfo {
    /**
     * A file:// Uri string of the photo, its path left as it is.
     */
    public String filePath;

    public ImageInfo(String filePath) {
        this.filePath = filePath;
    }
}
