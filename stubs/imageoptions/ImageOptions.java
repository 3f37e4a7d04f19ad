// Stands in for the image loader's request options (Glide's RequestOptions role): placeholder, cache strategy, signature.
package imageoptions;

import imagecache.CacheStrategy;

public class ImageOptions {
    private int placeholder;
    private CacheStrategy cacheStrategy;
    private Object signature;

    /**
     * Resets these options to the loader's defaults: no placeholder, default caching, no signature.
     */
    public ImageOptions applyDefaults() {
        placeholder = 0;
        cacheStrategy = CacheStrategy.DEFAULT;
        signature = null;
        return this;
    }

    /**
     * A drawable resource shown while the image loads and kept when loading fails.
     */
    public ImageOptions placeholder(int resId) {
        this.placeholder = resId;
        return this;
    }

    public ImageOptions cacheStrategy(CacheStrategy cacheStrategy) {
        this.cacheStrategy = cacheStrategy;
        return this;
    }

    /**
     * A key joined to the cache key, so a new signature (an app version, say) loads afresh.
     */
    public ImageOptions signature(Object signature) {
        this.signature = signature;
        return this;
    }

    /**
     * Takes every option the other has set over this one's.
     */
    public ImageOptions apply(ImageOptions other) {
        if (other.placeholder != 0) {
            placeholder = other.placeholder;
        }
        if (other.cacheStrategy != null) {
            cacheStrategy = other.cacheStrategy;
        }
        if (other.signature != null) {
            signature = other.signature;
        }
        return this;
    }

    public int getPlaceholder() {
        return placeholder;
    }

    public CacheStrategy getCacheStrategy() {
        return cacheStrategy == null ? CacheStrategy.DEFAULT : cacheStrategy;
    }

    public Object getSignature() {
        return signature;
    }
}
