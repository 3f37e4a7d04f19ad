/*
 * Binds a list of video items to cards in a RecyclerView, showing name, thumbnail, counts, size
 * and category, and switching each card between a download button and a "use now" label depending
 * on whether the video file already exists locally. Download and share taps start Pump requests
 * whose listeners drive a circular progress bar. A finished share download goes straight to a
 * system share chooser, while a finished normal download rebinds every row. Favorite state is read
 * from a local table on bind and toggled through the repository, and row taps go to an optional
 * ItemActionListener that callers assign to the public listener field.
 */
package app.adapters.gallery;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.huxq17.download.Pump;
import com.huxq17.download.R;
import com.huxq17.download.message.DownloadListener;
import com.lansafen.lyricalvideo.ProgressBar.CircleProgressBar;
import com.lansafen.lyricalvideo.View.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

import app.interfaces.DownloadCallback;
import app.repository.VideoRepository;
import app.ui.AppUtils;
import imageloading.ImageLoader;
import model.VideoItem;

public class VideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Replaced in the constructor by the caller's list, so the adapter holds that same list object
     * rather than a copy.
     */
    public ArrayList<VideoItem> videos = new ArrayList<>();
    public Context context;
    /**
     * Optional receiver of row taps; it stays null until a caller sets it, and both places that
     * call it check for null first.
     */
    public ItemActionListener listener;

  public   VideoAdapter(Context context, ArrayList<VideoItem> videos) {
        this.videos = videos;
        this.context = context;

        // Reverses the given list in place, so the caller's list changes order too and position 0
        // shows what was its last element. The catch covers a null list, on which
        // Collections.reverse throws.
        try {
            Collections.reverse(videos);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }



    @Override
    public int getItemCount() {
        // A null list makes size() throw, which is reported as zero rows instead of failing the
        // layout pass.
        try {
            return videos.size();
        } catch (Exception e) {
            return 0;
        }
    }
    /**
     * Holds the child views of one card, looked up once when the holder is created so that each
     * bind reuses them.
     */
    public class VideoViewHolder extends RecyclerView.ViewHolder {
        public TextView nameText, viewCountText, downloadCountText, shareCountText, useNowText,sizeText,categoryText;
        public ImageView thumbView, downloadButton;
        public ImageView shareButton;
        public CardView cardView;
        public CircleProgressBar downloadProgress,shareProgress;
        public FloatingActionButton likeButton, unlikeButton;

        public VideoViewHolder(View itemView) {
            super(itemView);

            nameText = itemView.findViewById(com.lansafen.lyricalvideo.R.id.name);
            thumbView = itemView.findViewById(com.lansafen.lyricalvideo.R.id.video_thumb);
            viewCountText = itemView.findViewById(com.lansafen.lyricalvideo.R.id.tv_view);
            downloadCountText = itemView.findViewById(com.lansafen.lyricalvideo.R.id.tv_down);
            shareCountText = itemView.findViewById(com.lansafen.lyricalvideo.R.id.tv_share);
            downloadButton = itemView.findViewById(com.lansafen.lyricalvideo.R.id.dVideoDownload);
            cardView = itemView.findViewById(com.lansafen.lyricalvideo.R.id.dCardClick);
            downloadProgress = itemView.findViewById(com.lansafen.lyricalvideo.R.id.dDownloadProgress);
            useNowText = itemView.findViewById(com.lansafen.lyricalvideo.R.id.dTextUseNow);
            shareButton =itemView.findViewById(com.lansafen.lyricalvideo.R.id.imgShare);
            sizeText =itemView.findViewById(com.lansafen.lyricalvideo.R.id.vdsize);
            categoryText =itemView.findViewById(com.lansafen.lyricalvideo.R.id.vdcatnm);
            shareProgress = itemView.findViewById(com.lansafen.lyricalvideo.R.id.dDownloadShareProgress);
            likeButton = itemView.findViewById(com.lansafen.lyricalvideo.R.id.dLike);
            unlikeButton = itemView.findViewById(com.lansafen.lyricalvideo.R.id.dUnlike);

        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only one view type exists, so viewType is ignored and onBindViewHolder can cast every
        // holder to VideoViewHolder. attachToRoot is false because the RecyclerView adds the row
        // itself.
        return new VideoViewHolder(LayoutInflater.from(parent.getContext()).inflate(com.lansafen.lyricalvideo.R.layout.vlistdata, parent, false));
    }
    /**
     * Opens a share chooser for the file at filePath, with the app name and a store-page link for
     * this package as text. The file is exposed as a content URI through the FileProvider whose
     * authority is the package name plus ".provider"; getUriForFile throws if the path is outside
     * that provider's configured folders.
     */
    public void shareVideo(Context context, String filePath) {
        String link = "https://play.google.com/store/apps/details?id=" + context.getPackageName();
        Intent myIntent = new Intent();
        myIntent.setAction(Intent.ACTION_SEND);
        myIntent.setType("video/mp4");
        myIntent.putExtra(Intent.EXTRA_TEXT, context.getResources().getString(R.string.app_name) + " Created By : " + link);
        myIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(context, context.getPackageName() + ".provider", new File(filePath)));
        // NEW_TASK allows starting from a non-Activity context, and the read grant lets the chosen
        // app open the content URI.
        myIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        myIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(Intent.createChooser(myIntent, "Share Video using"));
    }

    /**
     * Downloads a video into the .ShareVideo folder and shares it when done. The ImageView passed
     * in is hidden during the download and shown again on failure; the row binder passes its share
     * button here.
     */
    public void downloadForShare(Context context, String videoName, String downloadUrl, ImageView downloadButton, CircleProgressBar downloadProgress, String itemId) {
        // The share is reported before the download starts; both callbacks are empty, so the
        // report's outcome does not affect the download.
        VideoRepository.reportAction("share_video", itemId, new DownloadCallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onFailure() {
            }
        });



        downloadButton.setVisibility(View.INVISIBLE);
        downloadProgress.setVisibility(View.VISIBLE);

        String downloadPath = FileUtils.getFolderPath(".ShareVideo");
        // The file is named after the video plus .mp4 regardless of the item's extension; the one
        // caller passes the item's mp4Url.
        File outputFile = new File(downloadPath, videoName + ".mp4");

        // forceReDownload(true) fetches again even if a file is present, one thread is used, and
        // failures are retried with the values given to setRetry. On success the bar is finished
        // before the chooser opens for the saved file.
        Pump.newRequest(downloadUrl, outputFile.getAbsolutePath()).listener(new DownloadListener() {
            @Override
            public void onProgress(int progress) {
                downloadProgress.setProgress(progress);
            }

            @Override
            public void onSuccess() {
                downloadProgress.finish();
                shareVideo(context, outputFile.getAbsolutePath());
            }

            @Override
            public void onFailed() {
                // Restores the button and progress bar to their pre-download state and shows a
                // short toast.
                downloadButton.setVisibility(View.VISIBLE);
                downloadProgress.setVisibility(View.GONE);
                Toast.makeText(context, "Download failed", Toast.LENGTH_SHORT).show();
            }
        }).forceReDownload(true).threadNum(1).setRetry(3, 200).submit();
    }


    /**
     * Downloads an item into the app's .MP4 folder, using webmUrl or mp4Url to match its
     * extension. Success rebinds all rows and notifies the repository; failure restores the button
     * and shows a toast.
     */
    public void downloadVideo(Context context, VideoItem videoItem, ImageView downloadButton, CircleProgressBar downloadProgress) {
        // As in downloadForShare, the report's result is ignored and the download proceeds either
        // way.
        VideoRepository.reportAction("download_video", videoItem.id, new DownloadCallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onFailure() {
            }
        });

        downloadButton.setVisibility(View.INVISIBLE); // hide download icon
        downloadProgress.setVisibility(View.VISIBLE); // show progress bar

        String basePath = FileUtils.getAppFolderPath(this.context, ".MP4");
        // FileUtils.downloadPath is static, so it always holds the path of the most recently started
        // download.
        FileUtils.downloadPath = new File(basePath, videoItem.name + videoItem.extension).getAbsolutePath();

        // Webm items fetch webmUrl and all others fetch mp4Url, so the saved extension
        // matches the fetched format.
        String url = videoItem.extension.equals(".webm") ? videoItem.webmUrl : videoItem.mp4Url;
        // Same request settings as the share download: forced re-download, one thread, retries per
        // setRetry.
        Pump.newRequest(url, FileUtils.downloadPath).listener(new DownloadListener() {
            @Override
            public void onProgress(int progress) {
                downloadProgress.setProgress(progress);
            }

            @Override
            public void onSuccess() {
                downloadProgress.finish();
                // The rebind shows "use now" because the file now exists.
                notifyDataSetChanged();
                // Reached only from the success callback, so the repository is told only about a
                // completed download.
                VideoRepository.onDownloadComplete(context, videoItem);
            }

            @Override
            public void onFailed() {
                downloadButton.setVisibility(View.VISIBLE);
                downloadProgress.setVisibility(View.GONE);
                Toast.makeText(context, "Download failed", Toast.LENGTH_SHORT).show();
            }
        }).forceReDownload(true).threadNum(1).setRetry(3, 200).submit();
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // The cast holds because onCreateViewHolder creates nothing but VideoViewHolder.
        final VideoViewHolder viewHolder = (VideoViewHolder) holder;
        viewHolder.nameText.setText(this.videos.get(position).name);
        ImageLoader.with(this.context).load(this.videos.get(position).thumbnail).into(viewHolder.thumbView);
        viewHolder.viewCountText.setText(this.videos.get(position).getViews());
        viewHolder.downloadCountText.setText(this.videos.get(position).getDownloads());
        viewHolder.shareCountText.setText(this.videos.get(position).getShares());
        // Size is shown as the raw value with " MB" appended, e.g. a size of 12 shows "12 MB"; the
        // category gets a leading "#".
        viewHolder.sizeText.setText(this.videos.get(position).size + " MB");
        viewHolder.categoryText.setText("#" + videos.get(position).category);
        // Built by plain string concatenation of folder path, name and extension. Whether that
        // file exists decides which of the two card states below is shown.
        final String path = FileUtils.getAppFolderPath(this.context, ".MP4") + this.videos.get(position).name + this.videos.get(position).extension;

        // Both branches hide the progress bar, so a recycled row does not keep another row's
        // progress; the row shows either "use now" or the download button.
        if (new File(path).exists()) {
            viewHolder.useNowText.setVisibility(View.VISIBLE);
            viewHolder.downloadProgress.setVisibility(View.GONE);
            viewHolder.downloadButton.setVisibility(View.GONE);
        } else {
            viewHolder.downloadButton.setVisibility(View.VISIBLE);
            viewHolder.useNowText.setVisibility(View.GONE);
            viewHolder.downloadProgress.setVisibility(View.GONE);
        }

        // Favorite state is read from the DB_FAVORITE table by item id on every bind, so a
        // recycled holder gets the right button for its new item.
        if (AppUtils.rowExists(context,videos.get(position).id,"DB_FAVORITE")) {
            viewHolder.likeButton.hide();
            viewHolder.unlikeButton.show();
        } else {
            viewHolder.unlikeButton.hide();
            viewHolder.likeButton.show();
        }

        // Click handlers are replaced on every bind; each captures this bind's position and looks
        // up the item when tapped.
        viewHolder.likeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VideoRepository.addFavorite(context,videos.get(position));
                // The buttons are swapped at once rather than waiting for a rebind.
                viewHolder.likeButton.hide();
                viewHolder.unlikeButton.show();
            }
        });

        viewHolder.unlikeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VideoRepository.removeFavorite(context,videos.get(position));
                viewHolder.likeButton.show();
                viewHolder.unlikeButton.hide();
            }
        });

        viewHolder.useNowText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // File existence is checked again at tap time, so the listener is called only if
                // the file is present when tapped.
                if (new File(path).exists()) {
                    if (listener != null) {
                        listener.onItemClick(position);
                    }
                }
            }
        });

        viewHolder.downloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VideoItem videoItem = videos.get(position);
                downloadVideo(context, videoItem, viewHolder.downloadButton, viewHolder.downloadProgress);

            }
        });

        // A tap on the card forwards the position without checking for the file, unlike "use now".
        viewHolder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (listener != null) {
                    listener.onItemClick(position);
                }
            }
        });

        // Reset on every bind because a recycled holder may still show the share progress bar from
        // another row's share download.
        viewHolder.shareProgress.setVisibility(View.GONE);
        viewHolder.shareButton.setVisibility(View.VISIBLE);
        viewHolder.shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A video already downloaded for sharing is shared directly. Otherwise it is
                // fetched from mp4Url first.
                String sharePath = FileUtils.getFolderPath(".ShareVideo") + videos.get(position).name + ".mp4";
                if (new File(sharePath).exists()) {
                    shareVideo(context, sharePath);
                } else {
                    downloadForShare(context, videos.get(position).name, videos.get(position).mp4Url, viewHolder.shareButton, viewHolder.shareProgress,videos.get(position).id);
                }
            }
        });
    }

    /**
     * Receives the position of a tapped row or "use now".
     */
    public interface ItemActionListener {
        void onItemClick(int position);
    }

}
