/*
 * Holds one template's metadata, with the counts and size kept as strings, so values pass through
 * without being parsed. Serializable lets instances be written through Java serialization.
 */
package model;

import java.io.Serializable;

/**
 * One template video as the server lists it and as DB_FAVORITE / DB_TEMPLATE store it. viewType
 * picks the list row: 1 video, 2 ad row, 3 promo row.
 */
public class VideoItem implements Serializable {

    public String id;
    public String name;
    public String thumbnail;
    public String videoUrl;
    public String webmUrl;
    public String mp4Url;
    public String viewStatus;
    public String downloadStatus;
    public String shareStatus;
    public String size;
    public String category;
    public String extension;
    public int viewType;

    /**
     * These getters return the raw status strings as stored, with no parsing or null handling.
     */
    public String getViews() {
        return viewStatus;
    }

    public String getDownloads() {
        return downloadStatus;
    }

    public String getShares() {
        return shareStatus;
    }
}
