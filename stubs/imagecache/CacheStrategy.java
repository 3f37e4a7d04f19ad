// Stands in for the image loader's cache strategy (Glide's DiskCacheStrategy role).
package imagecache;

public enum CacheStrategy {
    /** Keep decoded bitmaps in memory and downloaded images on disk. */
    DEFAULT
}
