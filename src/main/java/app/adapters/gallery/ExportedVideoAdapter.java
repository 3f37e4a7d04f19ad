/*
 * Lists exported videos, each row with a thumbnail, formatted duration, title and date, plus a
 * toolbar menu offering delete and share. Tapping a row goes through PositionClickListener, which
 * stores selectedIndex and calls shareVideo to open ShareVideoActivity for that entry. Delete
 * first asks for confirmation through AppAlertDialog, then removes the entry, deletes its file and
 * notifies the adapter. Share sends the file as a FileProvider URI through an ACTION_SEND chooser.
 * The video list is a static field, so all instances read the same list.
 */
package app.adapters.gallery;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.lansafen.lyricalvideo.Activity.ShareVideoActivity;
import com.lansafen.lyricalvideo.R;
import com.lansafen.lyricalvideo.View.FileUtils;

import java.io.File;
import java.text.DateFormat;
import java.util.ArrayList;

import dialogs.AppAlertDialog;

import imagecache.CacheStrategy;

import imageloading.ImageLoader;

import imageoptions.ImageOptions;

import model.VideoItem2;

public class ExportedVideoAdapter extends RecyclerView.Adapter {

    /**
     * The field is static, yet every constructor call assigns it. Building a new adapter therefore
     * replaces the list seen by any earlier instance.
     */
    public static ArrayList<VideoItem2> videos;
    public Context context;
    /**
     * PositionClickListener sets this just before calling shareVideo, which reads it.
     */
    public int selectedIndex;


    public ExportedVideoAdapter(Context context, ArrayList<VideoItem2> videos) {
        this.videos = videos;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.list_item_published_video, parent, false);
        return new VideoViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VideoViewHolder viewHolder = (VideoViewHolder) holder;
        viewHolder.durationView.setText(FileUtils.formatDuration(videos.get(position).duration));

        ImageOptions defaultOp = new ImageOptions().applyDefaults().placeholder(R.mipmap.ic_launcher_round).cacheStrategy(CacheStrategy.DEFAULT);


        ImageLoader.with(context)
                .load(videos.get(position).path).apply(defaultOp).into(viewHolder.thumbView);

        viewHolder.titleView.setText(videos.get(position).title);
        // Long.valueOf turns dateTaken into a Long. DateFormat.format reads that Long as
        // milliseconds since the epoch and renders it in the default locale's date style.
        viewHolder.dateView.setText(DateFormat.getDateInstance().format(Long.valueOf(videos.get(position).dateTaken)));

        viewHolder.clickArea.setOnClickListener(new PositionClickListener(this, position));
        // The menu listener holds the VideoItem2 itself rather than a position, so it finds the
        // video's current index even after earlier rows have been deleted.
        VideoMenuListener listener = new VideoMenuListener(videos.get(position));

        // Clearing the menu before inflating stops a recycled holder from piling up duplicate menu
        // items each time it is rebound.
        viewHolder.toolbar.getMenu().clear();
        viewHolder.toolbar.inflateMenu(R.menu.home_item_exported_video_local_menu);
        viewHolder.toolbar.setOnMenuItemClickListener(listener);


    }

    @Override
    public int getItemCount() {
        return videos.size();
    }

    public class VideoViewHolder extends RecyclerView.ViewHolder {

        public View clickArea;
        public ImageView thumbView;
        public TextView durationView;
        public TextView titleView;
        public TextView dateView;
        public Toolbar toolbar;

        public VideoViewHolder(View itemView) {
            super(itemView);

            clickArea = itemView.findViewById(R.id.list_item_video_clicker);
            thumbView = itemView.findViewById(R.id.list_item_video_thumb);
            durationView = itemView.findViewById(R.id.list_item_video_duration);
            titleView = itemView.findViewById(R.id.list_item_video_title);
            dateView = itemView.findViewById(R.id.list_item_video_date);
            toolbar = itemView.findViewById(R.id.list_item_video_toolbar);
        }
    }

    public class VideoMenuListener implements Toolbar.OnMenuItemClickListener {

        public VideoItem2 video;

        public VideoMenuListener(VideoItem2 video) {
            this.video = video;
        }

        @Override
        public boolean onMenuItemClick(MenuItem menuItem) {

            // The index is looked up from the held video when the menu item is clicked. The delete
            // dialog's callback later reuses this same index.
            final int index = videos.indexOf(video);
            switch (menuItem.getItemId()) {
                case R.id.action_delete:

                    AppAlertDialog.Builder builder = new AppAlertDialog.Builder(context, R.style.MyAlertDialogTheme);
                    builder.params.mTitle = "Delete Video !";
                    builder.params.mMessage = "Are you sure to delete " + videos.get(index).title + " ?";
                    DialogInterface.OnClickListener deleteListener = new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int which) {
                            // The entry is removed from the list first. The item that remove
                            // returns supplies the path of the file to delete.
                            FileUtils.deleteFile(new File(videos.remove(index).path));
                            ExportedVideoAdapter.this.notifyItemRangeRemoved(index, 1);
                            // This notifies one removed row, then rebinds every row after it so
                            // each PositionClickListener captures its shifted position. For
                            // example, removing index 2 of 6 leaves 5 items and rebinds 3 rows,
                            // positions 2 to 4.
                            ExportedVideoAdapter.this.notifyItemRangeChanged(index, videos.size() - index);
                        }
                    };
                    builder.params.mPositiveButtonText = "Delete";
                    builder.params.mPositiveButtonListener = deleteListener;
                    builder.params.mNegativeButtonText = "Cancel";
                    builder.params.mNegativeButtonListener = null;
                    builder.show();
                    break;
                case R.id.action_share_native:

                    // A Play Store listing link is built from this app's package name and appended
                    // to the shared text.
                    String link = "https://play.google.com/store/apps/details?id=" + context.getPackageName();
                    String text = context.getString(com.huxq17.download.R.string.app_name);
                    File file = new File(videos.get(index).path);
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setType("video/*");
                    intent.putExtra(Intent.EXTRA_TEXT, text + "\nDownload at : " + link);
                    intent.putExtra(Intent.EXTRA_TITLE, text);
                    intent.putExtra(Intent.EXTRA_STREAM,
                            FileProvider.getUriForFile(context, context.getPackageName() + ".provider", file));
                    context.startActivity(Intent.createChooser(intent, "Share Video"));
                    break;
            }
            // Every item returns false, including the handled ones, so the click is reported as
            // not consumed.
            return false;
        }



    }

    /**
     * Opens ShareVideoActivity for the entry at selectedIndex. It passes the entry's path as
     * EXTRA_TEXT, the index under the video_position_key string and isFromProcess as false.
     * FLAG_ACTIVITY_NEW_TASK allows the start from a context that is not an activity.
     */
    public final void shareVideo() {
        Intent intent = new Intent(context, ShareVideoActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("isFromProcess", false);
        intent.putExtra(Intent.EXTRA_TEXT, videos.get(selectedIndex).path);
        intent.putExtra(context.getResources().getString(R.string.video_position_key), selectedIndex);
        context.startActivity(intent);
    }
}
