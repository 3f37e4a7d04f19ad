/*
 * Works as a drop-down: a TextView shows the chosen string, and tapping it opens a modal
 * ListPopupWindow anchored below it. Picking an entry shows that entry, closes the popup and then
 * calls the OnItemSelectedListener. setItems replaces the entries and shows the first one.
 */
package com.lansafen.lyricalvideo.Spinner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListPopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the selected entry; a tap opens the list of entries, and a pick is shown and reported to
 * the OnItemSelectedListener.
 */
public class NiceSpinner extends TextView {

    /**
     * Copied in setItems and shared with the popup's adapter.
     */
    public List<String> items = new ArrayList<>();
    public ListPopupWindow popupWindow;
    public AdapterView.OnItemSelectedListener onItemSelectedListener;

    public NiceSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        setClickable(true);
        popupWindow = new ListPopupWindow(context);
        popupWindow.setAnchorView(this);
        popupWindow.setModal(true);
        popupWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The text is updated before the listener runs, so the listener sees the new entry
                // already shown.
                setSelectedIndex(position);
                popupWindow.dismiss();
                if (onItemSelectedListener != null) {
                    onItemSelectedListener.onItemSelected(parent, view, position, id);
                }
            }
        });
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no entries, a tap does nothing.
                if (!items.isEmpty()) {
                    popupWindow.show();
                }
            }
        });
    }

    public void attachDataSource(List<String> dataSource) {
        setItems(dataSource);
    }

    public void setItems(List<String> dataSource) {
        // Copies the caller's list, so later changes to it do not reach the adapter.
        items = new ArrayList<>(dataSource);
        popupWindow.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, items));
        // The list must not be empty, since entry 0 is shown at once.
        setSelectedIndex(0);
    }

    public void setSelectedIndex(int index) {
        // The index must be within items.
        setText(items.get(index));
    }

    public void setOnItemSelectedListener(AdapterView.OnItemSelectedListener listener) {
        onItemSelectedListener = listener;
    }
}
