package com.tellalin.mediapicker.item;

import java.io.Serializable;

/**
 * One picked image or video, held as a local file path.
 */
public class MediaItem implements Serializable {

    private final String path;

    public MediaItem(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
