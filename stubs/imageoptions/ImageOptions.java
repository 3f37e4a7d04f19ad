// Stands in for the image loader's request options (Glide's RequestOptions role): placeholder and cache strategy.
package imageoptions;

import imagecache.CacheStrategy;

public class ImageOptions {
    private int placeholder;

    /**
     * Resets these options to the loader's defaults: no placeholder, default caching.
     */
    public ImageOptions applyDefaults() {
        placeholder = 0;
        return this;
    }

    /**
     * A drawable resource shown while the image loads and kept when loading fails.
     */
    public ImageOptions placeholder(int resId) {
        this.placeholder = resId;
        return this;
    }

    /**
     * DEFAULT, the only strategy, is always in force.
     */
    public ImageOptions cacheStrategy(CacheStrategy cacheStrategy) {
        return this;
    }

    /**
     * Takes every option the other has set over this one's.
     */
    public ImageOptions apply(ImageOptions other) {
        if (other.placeholder != 0) {
            placeholder = other.placeholder;
        }
        return this;
    }

    public int getPlaceholder() {
        return placeholder;
    }
}
