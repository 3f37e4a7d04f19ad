/*
 * Lists the templates stored locally under "DB_TEMPLATE" and opens the preview screen for a tapped
 * one. onCreateView reads the list, chooses between the list and the progress container by whether
 * anything was found, appends a placeholder row when the count is a multiple of 10, and wires the
 * adapter's click listener.
 */
package app.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lansafen.lyricalvideo.Activity.VideoPreviewActivity;
import com.lansafen.lyricalvideo.R;

import java.util.ArrayList;

import app.adapters.gallery.VideoAdapter;
import app.ui.AppUtils;
import model.VideoItem;

public class TemplateFragment extends Fragment {

    public RecyclerView recyclerView;
    public VideoAdapter adapter;
    /**
     * Static, but replaced by a fresh query result each time the view is built.
     */
    public static ArrayList<VideoItem> templates = new ArrayList<>();
    public LinearLayout progressContainer;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_template, container, false);
        recyclerView = view.findViewById(R.id.populardata);
        progressContainer = view.findViewById(R.id.lv_progress_container);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));

        TextView textView = (TextView)view.findViewById(R.id.textData);
        textView.setText("No Any Template Downloaded");

        // The query result can be null; both checks below guard against it.
        templates = AppUtils.queryVideos(getContext(), "DB_TEMPLATE");
        adapter = new VideoAdapter(getActivity(), templates);

        // With no templates the list is hidden and the progress container takes its place.
        if (templates == null || templates.size() == 0) {
            recyclerView.setVisibility(View.GONE);
            progressContainer.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            progressContainer.setVisibility(View.GONE);
        }

        if (templates != null) {
            // Runs after the visibility choice and also for a count of 0, so an empty list still
            // gains one placeholder while staying hidden. With 20 templates the placeholder lands
            // at index 20; with 13, none is added.
            if (templates.size() % 10 == 0) {
                VideoItem placeholder = new VideoItem();
                placeholder.viewType = 2;
                templates.add(placeholder);
            }
        }

        recyclerView.setAdapter(adapter);

        adapter.listener = new VideoAdapter.ItemActionListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent(getActivity(), VideoPreviewActivity.class);
                // position indexes templates, placeholder included; the extras mirror those sent
                // from the popular list.
                intent.putExtra("name", templates.get(position).name.replaceAll("%20", " "));
                intent.putExtra("videoUrl", templates.get(position).videoUrl);
                intent.putExtra("mp4Url", templates.get(position).webmUrl);
                intent.putExtra("videoID", templates.get(position).id);
                intent.putExtra("Share", templates.get(position).getShares());
                intent.putExtra("Download", templates.get(position).getDownloads());
                intent.putExtra("View", templates.get(position).getViews());
                intent.putExtra("Extension", templates.get(position).extension);
                intent.putExtra("array", templates.get(position));
                intent.putExtra("videosize", templates.get(position).size);
                startActivity(intent);

            }
        };

        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
