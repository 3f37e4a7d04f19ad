/*
 * Binds a list of video items, mixed with native ad rows, into a RecyclerView and runs per-row
 * downloading, favoriting, sharing and selection. Row state is read from disk: a video whose file
 * is already in the app's .MP4 folder shows Use Now, otherwise a download button. downloadVideo
 * and downloadForShare both report the action to VideoRepository, check that the target file lies
 * inside its folder, swap the icon for a progress ring and hand the transfer to Pump. On success
 * they call notifyDataSetChanged, so rebinding picks up the new file. Selection clicks go through
 * callback and do nothing until the host sets it.
 */
package app.adapters.gallery;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.lansafen.lyricalvideo.Activity.SearchdataActivity;
import com.lansafen.lyricalvideo.ProgressBar.CircleProgressBar;
import com.lansafen.lyricalvideo.R;
import com.lansafen.lyricalvideo.View.FileUtils;

import app.interfaces.DownloadCallback;
import app.repository.VideoRepository;
import app.ui.AppUtils;
import imageloading.ImageLoader;
import model.VideoItem;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class DownloadedVideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Starts a download of one item's video into the app's .MP4 folder, using the row's icon and
     * progress ring as the visible state. The icon is hidden and the ring shown only after the
     * path check passes, and a failure puts both back.
     */
    public void downloadVideo(final Context context, final VideoItem videoItem, final ImageView downloadImg, final CircleProgressBar progressBar) {

        // The usage report goes out before any check and both callbacks are empty, so its result
        // never affects the download. It is sent even when the path check below rejects the file.
        VideoRepository.reportAction("download_video", videoItem.id, new DownloadCallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onFailure() {
            }
        });

        String fullPath = FileUtils.getAppFolderPath(this.context, ".MP4");
        // Joining with new File(parent, child) lets a name with path segments such as "../x" point
        // outside the folder, and isInsideFolder then rejects it with a toast.
        File target = new File(fullPath, videoItem.name + videoItem.extension);
        if (!isInsideFolder(new File(fullPath), target)) {
            Toast.makeText(context, "Download failed", Toast.LENGTH_SHORT).show();
            return;
        }

        downloadImg.setVisibility(View.INVISIBLE);
        progressBar.setVisibility(View.VISIBLE);

        // FileUtils.downloadPath is a static field that holds only the latest target, so a second
        // download overwrites the value the first one set.
        FileUtils.downloadPath = target.getAbsolutePath();
        // A .webm extension selects webmUrl and any other extension selects videoUrl; the request
        // forces a re-download, runs on one thread and uses setRetry(3, 200).
        Pump.newRequest(videoItem.extension.equals(".webm") ? videoItem.webmUrl : videoItem.videoUrl, FileUtils.downloadPath).listener(new DownloadListener() {
                    @Override
                    public void onSuccess() {
                        // Rebinding after success makes onBindViewHolder find the file and switch
                        // the row to Use Now; the item is then passed to
                        // VideoRepository.onDownloadComplete.
                        notifyDataSetChanged();
                        VideoRepository.onDownloadComplete(context, videoItem);
                    }

                    @Override
                    public void onProgress(int progress) {
                        progressBar.setProgress(progress);
                    }

                    @Override
                    public void onFailed() {
                        // Failure puts the download icon back and hides the ring so the user can
                        // tap again.
                        downloadImg.setVisibility(View.VISIBLE);
                        progressBar.setVisibility(View.GONE);
                        Toast.makeText(context, "Download failed", Toast.LENGTH_SHORT).show();
                    }
                }).forceReDownload(true)
                .threadNum(1)
                .setRetry(3, 200)

                .submit();
    }


    /**
     * Declares no methods. The click handlers cast callback to
     * SearchdataActivity.VideoItemListener, so whatever is assigned to callback must implement
     * that type or the cast throws ClassCastException.
     */
    public interface ItemActionListener {
    }

    public ArrayList<VideoItem> items = new ArrayList<>();

    public ItemActionListener callback;
    public Context context;
    /**
     * Highest position that has played the scale-in animation. Starting at -1 lets position 0
     * animate, and rows at or below it skip the animation when scrolled back into view.
     */
    public int lastAnimatedPosition = -1;


    public DownloadedVideoAdapter(Context context, ArrayList<VideoItem> items) {
        this.items = items;
        this.context = context;

    }

    @Override
    public int getItemViewType(int position) {

        // View type 1 is a video row; onCreateViewHolder turns every other value into an ad row.
        return items.get(position).viewType;

    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {


        View view = holder.itemView;
        try {
            if (position > lastAnimatedPosition) {
                view.startAnimation(AnimationUtils.loadAnimation(this.context, R.anim.anim_scale_in));
                lastAnimatedPosition = position;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Ad rows only get the entry animation; everything below assumes a VideoViewHolder.
        if (holder.getItemViewType() != 1) {
            return;
        }
        final VideoViewHolder videoViewHolder = (VideoViewHolder) holder;
        videoViewHolder.nameText.setText(this.items.get(position).name);
        ImageLoader.with(context).load(this.items.get(position).thumbnail).into(videoViewHolder.thumb);
        videoViewHolder.sizeText.setText(this.items.get(position).size + " MB");
        videoViewHolder.viewCountText.setText(items.get(position).getViews());
        videoViewHolder.downloadCountText.setText(items.get(position).getDownloads());
        videoViewHolder.shareCountText.setText(items.get(position).getShares());
        // The file on disk decides the row state: present shows Use Now, absent shows the download
        // icon. The progress ring starts hidden in both cases because holders are recycled.
        final String path = FileUtils.getAppFolderPath(this.context, ".MP4") + this.items.get(position).name + this.items.get(position).extension;
        if (new File(path).exists()) {
            videoViewHolder.useNowText.setVisibility(View.VISIBLE);
            videoViewHolder.downloadProgress.setVisibility(View.GONE);
            videoViewHolder.downloadButton.setVisibility(View.GONE);
        } else {
            videoViewHolder.downloadButton.setVisibility(View.VISIBLE);
            videoViewHolder.useNowText.setVisibility(View.GONE);
            videoViewHolder.downloadProgress.setVisibility(View.GONE);

        }

        // Favorite state is read from the DB_FAVORITE table on every bind and shown as one of two
        // floating buttons.
        if (AppUtils.rowExists(context, items.get(position).id, "DB_FAVORITE")) {
            videoViewHolder.likeButton.hide();
            videoViewHolder.unlikeButton.show();
        } else {
            videoViewHolder.unlikeButton.hide();
            videoViewHolder.likeButton.show();
        }

        // Both handlers write through VideoRepository and flip the buttons directly instead of
        // rebinding the row.
        videoViewHolder.likeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VideoRepository.addFavorite(context, items.get(position));
                videoViewHolder.likeButton.hide();
                videoViewHolder.unlikeButton.show();
            }
        });
        videoViewHolder.unlikeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VideoRepository.removeFavorite(context, items.get(position));
                videoViewHolder.likeButton.show();
                videoViewHolder.unlikeButton.hide();
            }
        });


        videoViewHolder.useNowText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Use Now checks the file again at click time and does nothing if the file is gone
                // or callback is unset.
                if (new File(path).exists() && callback != null) {
                    ((SearchdataActivity.VideoItemListener) callback).onItemClick(position);
                }
            }
        });
        videoViewHolder.downloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                downloadVideo(context, items.get(position), videoViewHolder.downloadButton, videoViewHolder.downloadProgress);

            }
        });
        videoViewHolder.cardClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (callback != null) {
                    ((SearchdataActivity.VideoItemListener) callback).onItemClick(position);
                }
            }
        });

        // Share controls are reset on each bind, because a recycled holder may still show a ring
        // from a share started on another row.
        videoViewHolder.shareProgress.setVisibility(View.GONE);
        videoViewHolder.shareButton.setVisibility(View.VISIBLE);

        videoViewHolder.shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // Shared copies live in the .ShareVideo folder as name + ".mp4". An existing copy
                // is shared at once; otherwise it is fetched from mp4Url and shared when the
                // download finishes.
                String path = FileUtils.getFolderPath(".ShareVideo") + items.get(position).name + ".mp4";

                if (new File(path).exists()) {
                    shareFile(context, path);
                } else {
                    downloadForShare(
                            context,
                            items.get(position).name,
                            items.get(position).mp4Url,
                            videoViewHolder.shareButton,
                            videoViewHolder.shareProgress,
                            items.get(position).id
                    );
                }

            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 1) {
            return new VideoViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.search_data, parent, false));
        }
        return new AdViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_adlayout, parent, false));

    }

    @Override
    public int getItemCount() {
        // A null items list makes size() throw, which is caught so the adapter reports zero rows.
        try {
            return this.items.size();
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Holds one video row's views, looked up once when the row layout is inflated.
     */
    public class VideoViewHolder extends RecyclerView.ViewHolder {
        public CardView cardClick;
        public ImageView thumb;
        public TextView nameText;
        public TextView useNowText;
        public TextView viewCountText;
        public TextView downloadCountText;
        public TextView shareCountText;
        public TextView sizeText;
        public ImageView downloadButton;
        public CircleProgressBar downloadProgress;
        public ImageView shareButton;
        public FloatingActionButton likeButton, unlikeButton;
        public CircleProgressBar shareProgress;


        public VideoViewHolder(View view) {
            super(view);
            this.nameText = view.findViewById(R.id.name);
            this.thumb = view.findViewById(R.id.video_thumb);
            this.viewCountText = view.findViewById(R.id.tv_view);
            this.downloadCountText = view.findViewById(R.id.tv_down);
            this.shareCountText = view.findViewById(R.id.tv_share);
            this.downloadButton = view.findViewById(R.id.dVideoDownload);
            this.cardClick = view.findViewById(R.id.dCardClick);
            this.downloadProgress = view.findViewById(R.id.dDownloadProgress);
            this.useNowText = view.findViewById(R.id.dTextUseNow);
            this.shareButton = view.findViewById(R.id.imgShare);
            this.sizeText = view.findViewById(R.id.vdsize);
            this.shareProgress = view.findViewById(R.id.dDownloadShareProgress);
            this.likeButton = view.findViewById(R.id.dLike);
            this.unlikeButton = view.findViewById(R.id.dUnlike);


        }
    }

    public class AdViewHolder extends RecyclerView.ViewHolder {
        public NativeAdLayout adLayout;
        public CardView adCard;

        public AdViewHolder(View itemView) {
            super(itemView);

            this.adLayout = itemView.findViewById(R.id.adLayout);
            this.adCard = itemView.findViewById(R.id.adsroot);
            // The native ad is requested once per holder, at creation, not on each bind. The
            // adapter's context must be an Activity or this cast throws.
            AppUtils.loadNativeAd((Activity) context, adLayout, adCard);
        }
    }

    /**
     * Sends the file through a chooser as video/mp4, with a text line made of the app name and a
     * store link built from the package name. The file is exposed through a FileProvider whose
     * authority is the package name plus ".provider", so that provider must be declared and must
     * cover the share folder. The read-URI grant lets the receiving app open the file, and
     * NEW_TASK allows starting from a non-Activity context.
     */
    public void shareFile(Context context, String path) {
        String link = "https://play.google.com/store/apps/details?id=" + context.getPackageName();
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("video/mp4");
        shareIntent.putExtra(Intent.EXTRA_TEXT, context.getResources().getString(com.huxq17.download.R.string.app_name) + " Created By : " + link);
        shareIntent.putExtra(Intent.EXTRA_STREAM,
                FileProvider.getUriForFile(
                        context,
                        context.getPackageName() + ".provider",
                        new File(path))
        );
        shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(Intent.createChooser(shareIntent, "Share Video using"));
    }

    /**
     * Same flow as downloadVideo but for sharing: the report is "share_video", the target is
     * always name + ".mp4" in .ShareVideo, and success opens the share chooser instead of
     * notifying the repository.
     */
    public void downloadForShare(
            final Context context,
            final String videoName,
            final String downloadUrl,
            final ImageView downloadImg,
            final CircleProgressBar progressBar,
            final String videoId
    ) {


        VideoRepository.reportAction("share_video", videoId, new DownloadCallback() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onFailure() {

            }
        });


        String fullPath = FileUtils.getFolderPath(".ShareVideo");
        File target = new File(fullPath, videoName + ".mp4");
        if (!isInsideFolder(new File(fullPath), target)) {
            Toast.makeText(context, "Download failed", Toast.LENGTH_SHORT).show();
            return;
        }
        downloadImg.setVisibility(View.INVISIBLE);
        progressBar.setVisibility(View.VISIBLE);
        // Captured as a final local so onSuccess shares the exact file this request wrote.
        final String path = target.getAbsolutePath();
        Pump.newRequest(downloadUrl, path).listener(new DownloadListener() {
                    @Override
                    public void onSuccess() {
                        notifyDataSetChanged();
                        shareFile(context, path);
                    }

                    @Override
                    public void onProgress(int progress) {
                        progressBar.setProgress(progress);
                    }

                    @Override
                    public void onFailed() {
                        downloadImg.setVisibility(View.VISIBLE);
                        progressBar.setVisibility(View.GONE);
                        Toast.makeText(context, "Download failed", Toast.LENGTH_SHORT).show();
                    }
                }).forceReDownload(true)
                .threadNum(1)
                .setRetry(3, 200)

                .submit();
    }

    /**
     * Compares canonical paths, which resolve ".." segments and symbolic links, and requires the
     * target to start with the folder path plus a separator. For example, folder /x/MP4 accepts
     * /x/MP4/song.mp4 but rejects /x/MP4b/song.mp4, which a bare prefix test would let through. An
     * IOException while resolving either path counts as outside.
     */
    private static boolean isInsideFolder(File folder, File target) {
        try {
            String base = folder.getCanonicalPath();
            String child = target.getCanonicalPath();
            return child.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }


}
