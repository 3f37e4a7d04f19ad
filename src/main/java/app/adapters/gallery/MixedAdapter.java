/*
 * Shows a feed that mixes video cards, native ad cards and a promo card in one RecyclerView, with
 * each VideoItem's viewType choosing the layout. Video rows check the ".MP4" folder to choose
 * between download and Use Now, and check the "DB_FAVORITE" table to choose between like and
 * unlike. Their Pump downloads drive progress bars and finish with notifyDataSetChanged, and
 * shares pass the file to a chooser through a FileProvider URI. Promo rows read the shared
 * HomeFragment.currentAd both when bound and when tapped. Ad rows load their ad when the holder is
 * created. Each row scales in the first time a new, higher position is bound.
 */
package app.adapters.gallery;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.NativeAdLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.huxq17.download.Pump;
import com.huxq17.download.message.DownloadListener;
import com.lansafen.lyricalvideo.Activity.CustomVideoActivity;
import com.lansafen.lyricalvideo.ProgressBar.CircleProgressBar;
import com.lansafen.lyricalvideo.R;
import com.lansafen.lyricalvideo.View.FileUtils;

import app.home.HomeFragment;
import app.interfaces.DownloadCallback;
import app.repository.VideoRepository;
import app.ui.AppUtils;
import imageloading.ImageLoader;
import model.VideoItem;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class MixedAdapter extends RecyclerView.Adapter < RecyclerView.ViewHolder > {

    /**
     * Held by reference to the caller's list, unchanged in order; every bind and every view-type
     * lookup indexes into it directly.
     */
    public ArrayList < VideoItem > items = new ArrayList < VideoItem > ();
    public Context context;
    /**
     * Null until the host assigns it; while null, card taps and Use Now taps on video rows do
     * nothing.
     */
    public OnItemClickListener listener;

    /**
     * The highest position that has been animated so far. It starts at -1 so that row 0 animates
     * on its first bind.
     */
    public int lastAnimatedPosition = -1;

    public MixedAdapter(Context context, ArrayList < VideoItem > items) {
        this.items = items;
        this.context = context;
    }

    @Override
    public int getItemViewType(int position) {
        // The layout is chosen entirely by the item's own viewType field, so the data decides
        // which holder class each row gets.
        return items.get(position).viewType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // 1 is a video card, 2 is a native ad, and any other value creates a promo card.
        if (viewType == 1) {
            return new VideoViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.vlistdata, parent, false));
        } else if (viewType == 2) {
            return new NativeAdViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_adlayout, parent, false));
        } else {
            return new PromoViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.dlistdata, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        try {
            View view = holder.itemView;

            // Only positions beyond the highest animated one play the scale-in, so scrolling back
            // does not replay it. For example, after rows 0 to 5 have shown, the value is 5:
            // rebinding row 3 does nothing, while row 6 animates and sets the value to 6.
            if (position > lastAnimatedPosition) {
                Animation animation = AnimationUtils.loadAnimation(context, R.anim.anim_scale_in);
                view.startAnimation(animation);
                lastAnimatedPosition = position;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Type 2 rows need no binding here, because their ad loads in the NativeAdViewHolder
        // constructor.
        if (holder.getItemViewType() == 1) {

            final VideoViewHolder itemHolder = (VideoViewHolder) holder;
            itemHolder.title.setText(items.get(position).name);
            ImageLoader.with(context).load(items.get(position).thumbnail).into(itemHolder.thumb);

            itemHolder.views.setText(items.get(position).getViews());
            itemHolder.downloads.setText(items.get(position).getDownloads());
            itemHolder.shareCount.setText(items.get(position).getShares());
            itemHolder.size.setText(items.get(position).size + " MB");
            itemHolder.category.setText("#" + items.get(position).category);
            // Points at the item's name plus extension in the ".MP4" folder, the folder
            // downloadVideo writes to. Whether this file exists decides whether the card offers
            // download or Use Now.
            final String path = FileUtils.getAppFolderPath(this.context, ".MP4") + items.get(position).name + items.get(position).extension;

            // Every branch sets all three views because holders are reused across rows, so
            // leftover visibility from another item would otherwise remain.
            if (new File(path).exists()) {

                itemHolder.useNowButton.setVisibility(View.VISIBLE);
                itemHolder.progress.setVisibility(View.GONE);
                itemHolder.downloadButton.setVisibility(View.GONE);
            } else {

                itemHolder.downloadButton.setVisibility(View.VISIBLE);
                itemHolder.useNowButton.setVisibility(View.GONE);
                itemHolder.progress.setVisibility(View.GONE);
            }

            // The button pair reflects whether a row with this item's id exists in the
            // "DB_FAVORITE" table.
            if (AppUtils.rowExists(this.context, items.get(position).id, "DB_FAVORITE")) {
                itemHolder.likeButton.hide();
                itemHolder.unlikeButton.show();
            } else {

                itemHolder.unlikeButton.hide();
                itemHolder.likeButton.show();
            }

            itemHolder.likeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Only the two buttons swap here; nothing in items changes and no rebind
                    // happens.
                    VideoRepository.addFavorite(context, items.get(position));

                    itemHolder.likeButton.hide();
                    itemHolder.unlikeButton.show();
                }
            });

            itemHolder.unlikeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    VideoRepository.removeFavorite(context, items.get(position));

                    itemHolder.likeButton.show();
                    itemHolder.unlikeButton.hide();
                }
            });

            itemHolder.useNowButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The file is checked again at tap time, since it may have gone since binding.
                    // If it is missing, the tap does nothing.
                    if (new File(path).exists()) {
                        if (listener != null) {
                            listener.onItemClick(position);
                        }
                    }
                }
            });

            itemHolder.downloadButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes this holder's own button and progress bar, so the download's listener
                    // updates the card that started it.
                    downloadVideo(context, items.get(position), itemHolder.downloadButton, itemHolder.progress);
                }
            });

            itemHolder.card.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onItemClick(position);
                    }
                }
            });

            itemHolder.shareProgress.setVisibility(View.GONE);
            itemHolder.shareButton.setVisibility(View.VISIBLE);

            itemHolder.shareButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // An existing copy in ".ShareVideo" is shared straight away. Otherwise mp4Url
                    // is downloaded first, whatever the item's extension.
                    String shareFileName = FileUtils.getFolderPath(".ShareVideo") + items.get(position).name + ".mp4";
                    if (new File(shareFileName).exists()) {
                        shareFile(context, shareFileName);
                    } else {
                        downloadAndShare(context, items.get(position).name, items.get(position).mp4Url,
                            itemHolder.shareButton, itemHolder.shareProgress, items.get(position).id);
                    }
                }
            });
        } else if (holder.getItemViewType() == 3) {

            final PromoViewHolder itemHolder = (PromoViewHolder) holder;
            // HomeFragment.currentAd is static shared state read at bind time, and it must be
            // non-null whenever a type-3 row is bound.
            itemHolder.title.setText(HomeFragment.currentAd.title);
            ImageLoader.with(context).load(HomeFragment.currentAd.thumbnail).into(itemHolder.thumb);
            itemHolder.appName.setText(HomeFragment.currentAd.appName);
            itemHolder.appShort.setText(HomeFragment.currentAd.appShort);
            itemHolder.buttonText.setText(HomeFragment.currentAd.buttonText);

            itemHolder.card.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The extras are read from currentAd when the tap happens, so they reflect
                    // whatever ad is current then, which may not be the one shown at bind time.
                    Intent i = new Intent(context, CustomVideoActivity.class);
                    i.putExtra("AdTitle", HomeFragment.currentAd.title);
                    i.putExtra("AppDesc", HomeFragment.currentAd.appDesc);
                    i.putExtra("AppName", HomeFragment.currentAd.appName);
                    i.putExtra("AppShort", HomeFragment.currentAd.appShort);
                    i.putExtra("ButtonText", HomeFragment.currentAd.buttonText);
                    i.putExtra("PackageName", HomeFragment.currentAd.packageName);
                    i.putExtra("VideoURL", HomeFragment.currentAd.videoUrl);
                    context.startActivity(i);
                }
            });

            itemHolder.buttonText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        context.startActivity(
                            new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + HomeFragment.currentAd.packageName)));
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(context, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
                    }
                }
            });
        } else {

        }
    }

    @Override
    public int getItemCount() {
        try {
            // A null list throws here, and the catch turns that into 0 rows.
            return items.size();

        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Looks up every child view of a video card once when it is inflated, so each bind reuses
     * these references.
     */
    public class VideoViewHolder extends RecyclerView.ViewHolder {
        public TextView title, views, downloads, shareCount, size, category;
        public ImageView thumb, downloadButton, shareButton;
        public CircleProgressBar progress, shareProgress;
        public CardView card;
        public TextView useNowButton;
        public FloatingActionButton likeButton, unlikeButton;

        public VideoViewHolder(View itemView) {
            super(itemView);

            title = itemView.findViewById(R.id.name);
            thumb = itemView.findViewById(R.id.video_thumb);
            views = itemView.findViewById(R.id.tv_view);
            downloads = itemView.findViewById(R.id.tv_down);
            shareCount = itemView.findViewById(R.id.tv_share);
            downloadButton = itemView.findViewById(R.id.dVideoDownload);
            card = itemView.findViewById(R.id.dCardClick);
            progress = itemView.findViewById(R.id.dDownloadProgress);
            useNowButton = itemView.findViewById(R.id.dTextUseNow);
            size = itemView.findViewById(R.id.vdsize);
            category = itemView.findViewById(R.id.vdcatnm);
            shareButton = itemView.findViewById(R.id.imgShare);
            shareProgress = itemView.findViewById(R.id.dDownloadShareProgress);
            likeButton = itemView.findViewById(R.id.dLike);
            unlikeButton = itemView.findViewById(R.id.dUnlike);
        }
    }

    /**
     * Holds the promo card's views; they are filled only from HomeFragment.currentAd.
     */
    public class PromoViewHolder extends RecyclerView.ViewHolder {
        public TextView title, appName, appShort;
        public ImageView thumb;
        public CardView card;
        public TextView buttonText;

        public PromoViewHolder(View itemView) {
            super(itemView);

            title = itemView.findViewById(R.id.AdTitle);
            thumb = itemView.findViewById(R.id.AdThumb);
            appName = itemView.findViewById(R.id.AppName);
            appShort = itemView.findViewById(R.id.AppShort);
            card = itemView.findViewById(R.id.MainClick);
            buttonText = itemView.findViewById(R.id.ButtonText);
        }
    }

    /**
     * Loads its ad once in the constructor, so a reused ad holder keeps the ad it already has.
     */
    public class NativeAdViewHolder extends RecyclerView.ViewHolder {
        public NativeAdLayout adLayout;
        public CardView adsRoot;

        public NativeAdViewHolder(View itemView) {
            super(itemView);

            adLayout = itemView.findViewById(R.id.adLayout);
            adsRoot = itemView.findViewById(R.id.adsroot);

            // The cast requires the adapter's context to be an Activity; any other Context throws
            // ClassCastException when the first ad row is created.
            AppUtils.loadNativeAd((Activity) context, adLayout, adsRoot);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    /**
     * Canonicalizes both paths, collapsing "." and ".." and following links, then requires the
     * file's path to start with the folder plus a separator. For example, the name "../a" under
     * "/x/.ShareVideo" resolves to "/x/a", which does not start with "/x/.ShareVideo/", so the
     * result is false. A sibling such as "/x/.ShareVideoB" also fails, because of the trailing
     * separator. An IOException counts as outside.
     */
    private static boolean isInsideFolder(String folder, File file) {
        try {
            String base = new File(folder).getCanonicalPath();
            String prefix = base.endsWith(File.separator) ? base : base + File.separator;
            return file.getCanonicalPath().startsWith(prefix);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Sends the video as EXTRA_STREAM with a store-link text line. The FileProvider authority,
     * package name plus ".provider", must match a declared provider or getUriForFile throws. The
     * read grant lets the chosen app open the content URI, and NEW_TASK allows a start from a
     * non-Activity context.
     */
    public void shareFile(Context context, String name) {
        String appUrl = "https://play.google.com/store/apps/details?id=" + context.getPackageName();
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("video/mp4");

        File file = new File(name);

        String shareBody = context.getResources().getString(com.huxq17.download.R.string.app_name) + " Created By : " + appUrl;
        shareIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
        shareIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(context, context.getPackageName() + ".provider", file));
        shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(Intent.createChooser(shareIntent, "Share Video using"));
    }

    public void downloadAndShare(final Context context, String name, String url,
        final ImageView shareButton, final CircleProgressBar progressBar,
        String videoId) {

        // The share is reported before the download begins, and both callbacks are empty, so the
        // report has no effect on what follows.
        VideoRepository.reportAction("share_video", videoId, new DownloadCallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onFailure() {
            }
        });

        // INVISIBLE keeps the button's space in the layout while the progress bar shows.
        shareButton.setVisibility(View.INVISIBLE);
        progressBar.setVisibility(View.VISIBLE);

        String folderPath = FileUtils.getFolderPath(".ShareVideo");
        final String fullPath = new File(folderPath, name + ".mp4").getAbsolutePath();
        // A name that resolves outside ".ShareVideo" ends the call with a failure toast, and no
        // request is made.
        if (!isInsideFolder(folderPath, new File(fullPath))) {
            shareButton.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            Toast.makeText(context, "Download failed", Toast.LENGTH_SHORT).show();
            return;
        }
        // forceReDownload(true) ignores any earlier copy Pump knows of, and the request runs on
        // one thread with up to 3 retries at an interval of 200.
        Pump.newRequest(url, fullPath).listener(new DownloadListener() {

            @Override
            public void onProgress(int i) {
                progressBar.setProgress(i);
            }

            @Override
            public void onSuccess() {

                // Rebinding restores every share button and hides every share progress bar, then
                // the chooser opens for the downloaded file.
                notifyDataSetChanged();

                shareFile(context, fullPath);
            }

            @Override
            public void onFailed() {
                // Restores the share button so the user can retry.
                shareButton.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                Toast.makeText(context, "Download failed", Toast.LENGTH_SHORT).show();
            }

        }).forceReDownload(true)
            .threadNum(1)
            .setRetry(3, 200)
            .submit();
    }

    /**
     * Writes into the ".MP4" folder. ".webm" items download from `webmUrl`, all others from
     * `mp4Url`.
     */
    public void downloadVideo(final Context context, VideoItem item, final ImageView downloadButton,
        final CircleProgressBar progressBar) {

        // The report goes out before the download, and its result is ignored.
        VideoRepository.reportAction("download_video", item.id, new DownloadCallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onFailure() {
            }
        });

        // The download button hides as INVISIBLE and the progress bar appears until the listener
        // reports an outcome.
        downloadButton.setVisibility(View.INVISIBLE);
        progressBar.setVisibility(View.VISIBLE);

        String folderPath = FileUtils.getAppFolderPath(this.context, ".MP4");
        File target = new File(folderPath, item.name + item.extension);
        // Stops without downloading when name plus extension resolves outside the ".MP4" folder.
        if (!isInsideFolder(folderPath, target)) {
            downloadButton.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            Toast.makeText(context, "Download failed", Toast.LENGTH_SHORT).show();
            return;
        }
        // FileUtils.downloadPath is a static field shared across the app and holds only the most
        // recently started target; the request below reads it at once.
        FileUtils.downloadPath = target.getAbsolutePath();

        // Items whose extension is exactly ".webm" download from webmUrl, and all others from
        // mp4Url. For example, the extension ".mp4" takes mp4Url.
        Pump.newRequest(item.extension.equals(".webm") ? item.webmUrl : item.mp4Url, FileUtils.downloadPath)
            .listener(new DownloadListener() {

                @Override
                public void onProgress(int i) {
                    progressBar.setProgress(i);
                }

                @Override
                public void onSuccess() {

                    // Rebinding finds the saved file, so the card switches to Use Now with the
                    // progress bar hidden.
                    notifyDataSetChanged();

                    // Runs after the rebind, with the item that was just downloaded.
                    VideoRepository.onDownloadComplete(context, item);
                }

                @Override
                public void onFailed() {
                    // Puts the download button back so the user can try again.
                    downloadButton.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.GONE);
                    Toast.makeText(context, "Download failed", Toast.LENGTH_SHORT).show();
                }

            }).forceReDownload(true)
            .threadNum(1)
            .setRetry(3, 200)
            .submit();
    }
}
