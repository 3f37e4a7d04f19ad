/*
 * Shows a list of saved videos in a RecyclerView, one card per VideoItem, in the reverse of the
 * order it is given. Each bind checks the app's ".MP4" folder to choose between a download button
 * and a Use Now label, and checks the "DB_FAVORITE" table to choose between the like and unlike
 * buttons. Download and share taps start a Pump download whose listener drives a
 * CircleProgressBar; on success it calls notifyDataSetChanged so the next bind sees the new file.
 * The share path then passes the file to a system chooser as a FileProvider URI. Row taps and Use
 * Now taps go to the ItemListener the host assigns.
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

import app.interfaces.DownloadCallback;
import app.repository.VideoRepository;
import app.ui.AppUtils;
import imageloading.ImageLoader;
import model.VideoItem;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;

public class FavouriteAdapter extends RecyclerView.Adapter < RecyclerView.ViewHolder > {

    /**
     * The rows shown, held by reference to the list passed to the constructor, so after
     * construction it is that same list reversed. Positions sent to the listener index into this
     * reversed order.
     */
    public ArrayList < VideoItem > items = new ArrayList < VideoItem > ();
    public Context context;
    /**
     * Null until the host assigns it; while null, row taps and Use Now taps do nothing.
     */
    public ItemListener listener;

    public FavouriteAdapter(Context context, ArrayList < VideoItem > items) {
        this.items = items;
        this.context = context;

        try {
            // Collections.reverse changes the list object itself, and the field holds the caller's
            // reference, so the caller's list ends up reversed too. For example, [A, B, C]
            // displays as C, B, A, and position 0 is C. A null list makes reverse throw; the catch
            // swallows that, and getItemCount then reports 0 rows.
            Collections.reverse(this.items);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row view itself; the parent is
        // passed only so the layout params resolve.
        return new FavViewHolder(LayoutInflater.from(parent.getContext())
            .inflate(com.lansafen.lyricalvideo.R.layout.favlist_dataitem, parent, false));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        FavViewHolder itemHolder = (FavViewHolder) holder;

        itemHolder.title.setText(items.get(position).name);
        ImageLoader.with(context).load(items.get(position).thumbnail).into(itemHolder.thumb);

        itemHolder.views.setText(items.get(position).getViews());
        itemHolder.downloads.setText(items.get(position).getDownloads());
        itemHolder.shareCount.setText(items.get(position).getShares());
        itemHolder.size.setText(items.get(position).size + " MB");
        itemHolder.category.setText("#" + items.get(position).category);
        // Points at the item's name plus extension in the ".MP4" folder, the folder downloadVideo
        // writes to. Whether this file exists decides which controls show, and Use Now checks it
        // again when tapped.
        final String path = FileUtils.getAppFolderPath(this.context, ".MP4") + items.get(position).name + items.get(position).extension;

        // Both branches set all three views because holders are reused across rows, so visibility
        // left over from another row would otherwise carry over. The progress bar is hidden in
        // either case and only shows again once a download starts.
        if (new File(path).exists()) {

            itemHolder.useNowButton.setVisibility(View.VISIBLE);
            itemHolder.progress.setVisibility(View.GONE);
            itemHolder.downloadButton.setVisibility(View.GONE);
        } else {

            itemHolder.downloadButton.setVisibility(View.VISIBLE);
            itemHolder.useNowButton.setVisibility(View.GONE);
            itemHolder.progress.setVisibility(View.GONE);
        }

        // The button pair reflects whether a row with this item's id exists in the "DB_FAVORITE"
        // table.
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

                // Only the two buttons are swapped here, without rebinding. This adapter does not
                // change items, so the row keeps its place in the list.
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


                // The file is checked again at tap time because it may have been removed since the
                // row was bound. If it is missing, the tap does nothing.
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

                // Shared copies are stored in ".ShareVideo" as name plus ".mp4". An existing copy
                // is shared straight away; otherwise downloadAndShare fetches mp4Url first,
                // whatever the item's extension.
                String shareFileName = FileUtils.getFolderPath(".ShareVideo") + items.get(position).name + ".mp4";
                if (new File(shareFileName).exists()) {
                    shareFile(context, shareFileName);
                } else {
                    downloadAndShare(context, items.get(position).name, items.get(position).mp4Url,
                        itemHolder.shareButton, itemHolder.shareProgress, items.get(position).id);
                }
            }
        });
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
     * Looks up every child view once when a row is inflated, so each bind reuses these references.
     */
    public class FavViewHolder extends RecyclerView.ViewHolder {
        public TextView title, views, downloads, shareCount, size, category;
        public ImageView thumb, downloadButton, shareButton;
        public CircleProgressBar progress, shareProgress;
        public CardView card;
        public TextView useNowButton;
        public FloatingActionButton likeButton, unlikeButton;

        public FavViewHolder(View itemView) {
            super(itemView);

            title = itemView.findViewById(com.lansafen.lyricalvideo.R.id.name);
            thumb = itemView.findViewById(com.lansafen.lyricalvideo.R.id.video_thumb);
            views = itemView.findViewById(com.lansafen.lyricalvideo.R.id.tv_view);
            category = itemView.findViewById(com.lansafen.lyricalvideo.R.id.vdcatnm);
            size = itemView.findViewById(com.lansafen.lyricalvideo.R.id.vdsize);
            downloads = itemView.findViewById(com.lansafen.lyricalvideo.R.id.tv_down);
            shareCount = itemView.findViewById(com.lansafen.lyricalvideo.R.id.tv_share);
            downloadButton = itemView.findViewById(com.lansafen.lyricalvideo.R.id.dVideoDownload);
            card = itemView.findViewById(com.lansafen.lyricalvideo.R.id.dCardClick);
            progress = itemView.findViewById(com.lansafen.lyricalvideo.R.id.dDownloadProgress);
            useNowButton = itemView.findViewById(com.lansafen.lyricalvideo.R.id.dTextUseNow);
            shareButton = itemView.findViewById(com.lansafen.lyricalvideo.R.id.imgShare);
            shareProgress = itemView.findViewById(com.lansafen.lyricalvideo.R.id.dDownloadShareProgress);
            likeButton = itemView.findViewById(com.lansafen.lyricalvideo.R.id.dLike);
            unlikeButton = itemView.findViewById(com.lansafen.lyricalvideo.R.id.dUnlike);
        }
    }

    /**
     * Receives the position of a tapped row or Use Now button.
     */
    public interface ItemListener {
        void onItemClick(int position);
    }

    /**
     * Resolves both paths canonically, which collapses "." and ".." segments and follows links,
     * then checks the file's path against the folder plus a trailing separator. The separator
     * keeps a sibling such as "/x/.MP4b/f" from matching "/x/.MP4". For example, a name of "../a"
     * under "/x/.MP4" resolves to "/x/a", so the method returns false. An IOException also counts
     * as outside.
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
     * Builds an ACTION_SEND with the video as EXTRA_STREAM and a text line that links to the app's
     * store listing. getUriForFile needs a provider declared with the authority package name plus
     * ".provider", or it throws. The read-URI grant lets the chosen app open the file, and
     * NEW_TASK allows starting the activity from a non-Activity context.
     */
    public void shareFile(Context context, String name) {
        String appUrl = "https://play.google.com/store/apps/details?id=" + context.getPackageName();
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("video/mp4");

        File file = new File(name);

        String shareBody = context.getResources().getString(R.string.app_name) + " Created By : " + appUrl;
        shareIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
        shareIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(context, context.getPackageName() + ".provider", file));
        shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(Intent.createChooser(shareIntent, "Share Video using"));
    }

    public void downloadAndShare(final Context context, String name, String url,
        final ImageView shareButton, final CircleProgressBar progressBar,
        String videoId) {

        // Both callbacks are empty, so the report's outcome has no effect on the share.
        VideoRepository.reportAction("share_video", videoId, new DownloadCallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onFailure() {
            }
        });

        // INVISIBLE keeps the button's layout space, so the progress bar can take its place
        // without shifting the row.
        shareButton.setVisibility(View.INVISIBLE);
        progressBar.setVisibility(View.VISIBLE);

        String folderPath = FileUtils.getFolderPath(".ShareVideo");
        final String fullPath = new File(folderPath, name + ".mp4").getAbsolutePath();
        // A name that resolves outside ".ShareVideo" stops the share before any download starts
        // and puts the button back.
        if (!isInsideFolder(folderPath, new File(fullPath))) {
            shareButton.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            Toast.makeText(context, "Download failed", Toast.LENGTH_SHORT).show();
            return;
        }
        // forceReDownload(true) fetches again even if Pump already has the file, using a single
        // thread and up to 3 retries with 200 as the retry interval.
        Pump.newRequest(url, fullPath).listener(new DownloadListener() {

            @Override
            public void onProgress(int i) {
                progressBar.setProgress(i);
            }

            @Override
            public void onSuccess() {

                // Rebinding every row resets each share button and share progress to their
                // defaults before the chooser opens.
                notifyDataSetChanged();

                shareFile(context, fullPath);
            }

            @Override
            public void onFailed() {
                // Restores the share button so the user can try again.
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
     * Downloads into the ".MP4" folder. When the extension is ".webm", `webmUrl` is used instead
     * of `mp4Url`.
     */
    public void downloadVideo(final Context context, VideoItem item, final ImageView downloadButton,
        final CircleProgressBar progressBar) {

        // The download is reported before it starts, and the result of the report is ignored.
        VideoRepository.reportAction("download_video", item.id, new DownloadCallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onFailure() {
            }
        });

        downloadButton.setVisibility(View.INVISIBLE);
        progressBar.setVisibility(View.VISIBLE);

        String folderPath = FileUtils.getAppFolderPath(this.context, ".MP4");
        File target = new File(folderPath, item.name + item.extension);
        // Stops when item.name plus item.extension resolves outside the ".MP4" folder, so nothing
        // is written elsewhere.
        if (!isInsideFolder(folderPath, target)) {
            downloadButton.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            Toast.makeText(context, "Download failed", Toast.LENGTH_SHORT).show();
            return;
        }
        // FileUtils.downloadPath is static and shared: each new download overwrites it, so
        // afterwards it holds only the latest target.
        FileUtils.downloadPath = target.getAbsolutePath();

        Pump.newRequest(item.extension.equals(".webm") ? item.webmUrl : item.mp4Url, FileUtils.downloadPath)
            .listener(new DownloadListener() {

                @Override
                public void onProgress(int i) {
                    progressBar.setProgress(i);
                }

                @Override
                public void onSuccess() {

                    // Rebinding finds the new file, so this row now shows Use Now and hides both
                    // the progress bar and the download button.
                    notifyDataSetChanged();

                    // Runs after the rebind, with the same item that was downloaded.
                    VideoRepository.onDownloadComplete(context, item);
                }

                @Override
                public void onFailed() {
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
