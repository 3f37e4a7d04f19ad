// Stands in for the image loader's request manager (Glide's RequestManager role): starts requests for one context.
package imageloading;

import android.content.Context;

public class ImageRequestManager {
    final ImageLoader loader;
    final Context context;

    ImageRequestManager(ImageLoader loader, Context context) {
        this.loader = loader;
        this.context = context;
    }

    /**
     * model is an http(s) url, a file path, a content/file/android.resource uri string or an
     * Integer drawable resource id.
     */
    public ImageRequest load(Object model) {
        return new ImageRequest(this, model);
    }
}
