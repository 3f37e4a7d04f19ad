package app.adapters.gallery;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lansafen.lyricalvideo.R;
import com.lansafen.lyricalvideo.View.FileUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.ArrayList;

import app.ui.AppUtils;
import model.VideoItem;
import server.TemplateServer;

@RunWith(RobolectricTestRunner.class)
public class DlScratchTest {
    @Test
    public void rowDownload() throws Exception {
        TemplateServer server = TemplateServer.start(0);
        String base = "http://localhost:" + server.getPort() + "/";
        System.setProperty("lyrical.api", base);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        for (int kind = 0; kind < 4; kind++) {
            VideoItem item = new VideoItem();
            item.id = "10" + kind; item.name = "Row " + kind; item.extension = ".mp4";
            item.mp4Url = item.videoUrl = base + "media/video_3.mp4"; item.viewType = 1;
            item.viewStatus = "5"; item.category = "Love"; item.size = "0.01";
            ArrayList<VideoItem> items = new ArrayList<>(); items.add(item);
            RecyclerView list = new RecyclerView(activity);
            list.setLayoutManager(new LinearLayoutManager(activity));
            RecyclerView.Adapter a = kind == 0 ? new MixedAdapter(activity, items) : kind == 1 ? new FavouriteAdapter(activity, items)
                : kind == 2 ? new DownloadedVideoAdapter(activity, items) : new VideoAdapter(activity, items);
            list.setAdapter(a);
            activity.setContentView(list);
            ShadowLooper.idleMainLooper();
            View row = list.getChildAt(0);
            System.out.println(kind + " name=" + ((TextView) row.findViewById(R.id.name)).getText() + " views=" + ((TextView) row.findViewById(R.id.tv_view)).getText());
            row.findViewById(R.id.dVideoDownload).performClick();
            File f = new File(FileUtils.getAppFolderPath(activity, ".MP4"), item.name + ".mp4");
            for (int i = 0; i < 300 && !AppUtils.rowExists(activity, item.id, "DB_TEMPLATE"); i++) { Thread.sleep(10); ShadowLooper.idleMainLooper(); }
            ShadowLooper.idleMainLooper();
            row = list.getChildAt(0);
            System.out.println(kind + " file=" + f.exists() + " db=" + AppUtils.rowExists(activity, item.id, "DB_TEMPLATE")
                + " useNow=" + (row.findViewById(R.id.dTextUseNow).getVisibility() == View.VISIBLE)
                + " progress=" + ((com.lansafen.lyricalvideo.ProgressBar.CircleProgressBar) row.findViewById(R.id.dDownloadProgress)).getProgress());
            row.findViewById(R.id.dLike).performClick();
            System.out.println(kind + " fav=" + AppUtils.rowExists(activity, item.id, "DB_FAVORITE"));
        }
        System.out.println("templates=" + AppUtils.queryVideos(activity, "DB_TEMPLATE").size());
        server.stop();
    }
}
