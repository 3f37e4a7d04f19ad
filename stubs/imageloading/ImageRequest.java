// Stands in for the image loader's request builder (Glide's RequestBuilder role): options, then into(ImageView).
package imageloading;

import android.widget.ImageView;

import imageoptions.ImageOptions;

public class ImageRequest {
    final ImageRequestManager manager;
    final Object model;
    final ImageOptions options = new ImageOptions();

    ImageRequest(ImageRequestManager manager, Object model) {
        this.manager = manager;
        this.model = model;
    }

    public ImageRequest apply(ImageOptions other) {
        options.apply(other);
        return this;
    }

    /**
     * Shows the placeholder, then the image once loaded. A later request into the same view wins.
     */
    public void into(ImageView view) {
        manager.loader.load(manager.context, model, options, view);
    }
}
