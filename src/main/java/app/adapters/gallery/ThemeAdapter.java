/*
 * Lists every Theme constant, in declaration order, as a thumbnail with its title and a checkbox
 * that is ticked only for AppController's selectedTheme. Taps go to ThemeClickListener with the
 * row position. That listener calls clearCacheInBackground to delete the outgoing theme's image
 * directory.
 */
package app.adapters.gallery;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lansafen.lyricalvideo.Activity.AppController;
import com.lansafen.lyricalvideo.Activity.PreviewActivity;
import com.lansafen.lyricalvideo.R;
import com.lansafen.lyricalvideo.View.FileUtils;

import app.themes.Theme;
import imagecache.CacheStrategy;
import imageloading.ImageLoader;
import imageloading.ImageRequest;
import imageloading.ImageRequestManager;
import imageoptions.ImageOptions;

import java.util.ArrayList;
import java.util.Arrays;

public class ThemeAdapter extends RecyclerView.Adapter {


    public ArrayList<Theme> themes;
    public LayoutInflater inflater;
    public PreviewActivity activity;
    public AppController app = AppController.instance;

    public ThemeAdapter(PreviewActivity activity) {
        this.activity = activity;
        // Copied into an ArrayList so that positions follow Theme.values() order.
        themes = new ArrayList<>(Arrays.asList(Theme.values()));
        inflater = LayoutInflater.from(this.activity);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        ThemeViewHolder themeHolder = (ThemeViewHolder) holder;
        Theme theme = themes.get(position);
        ImageOptions options = new ImageOptions()
                .placeholder(R.mipmap.ic_launcher_round)
                .cacheStrategy(CacheStrategy.DEFAULT);
        // Image requests are tied to the application object instead of the activity.
        ImageRequestManager requestManager = ImageLoader.with(app);
        Integer thumbnail = theme.getThumbnail();
        // Use the theme's drawable id as the request's model
        ImageRequest request = requestManager.load(thumbnail);
        request
                .apply(options)
                .into(themeHolder.thumb);

        // Reference comparison is enough for enum constants; the tick only updates when the rows
        // are rebound.
        themeHolder.checkBox.setChecked(theme == app.selectedTheme);
        // Concatenating with "" turns the title into a String whatever its type, and shows "null"
        // for a null title.
        themeHolder.themeName.setText("" + theme.title);
        themeHolder.clickableView.setOnClickListener(new ThemeClickListener(this, position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int type) {
        return new ThemeViewHolder(inflater.inflate(R.layout.movie_theme_items, parent, false));
    }

    @Override
    public int getItemCount() {
        return this.themes.size();
    }

    public class ThemeViewHolder extends RecyclerView.ViewHolder {

        public ImageView thumb;
        public android.widget.TextView themeName;
        public CheckBox checkBox;
        public View clickableView;

        public ThemeViewHolder(View view) {
            super(view);

            this.checkBox = view.findViewById(R.id.cbSelect);
            this.thumb = view.findViewById(R.id.ivThumb);
            this.themeName = view.findViewById(R.id.tvThemeName);
            this.clickableView = view.findViewById(R.id.clickableView);
        }
    }

    /**
     * Deletion runs on a new unmanaged thread and this method returns at once, so callers cannot
     * tell when, or whether, the directory is gone. Each call starts another thread.
     */
    public final void clearCacheInBackground(final String path) {
        new Thread() {
            @Override
            public void run() {
                FileUtils.deleteFile(FileUtils.getImageDirectory(path));
            }
        }.start();
    }
}
