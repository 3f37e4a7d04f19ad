/*
 * Builds a search bar made of a back button, a text field and a clear button, and keeps it hidden
 * until showSearch. Typing, submitting and clearing are passed to the QueryTextListener when one
 * is set. isSearchOpen makes showing and closing do nothing when repeated. Closing empties the
 * field, hides the keyboard and hides the bar.
 */
package com.lansafen.lyricalvideo.SearchView;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Search bar laid over the toolbar: hidden until showSearch, reports submit, text changes and
 * clearing to its QueryTextListener, and closes on back.
 */
public class SimpleSearchView extends LinearLayout {

    public interface QueryTextListener {
        boolean onQueryTextSubmit(String query);

        boolean onQueryTextChange(String newText);

        boolean onQueryTextCleared();
    }

    public EditText searchEditText;
    public Button backButton;
    public Button clearButton;
    public QueryTextListener queryTextListener;
    /**
     * Guards showSearch and closeSearch so that each acts only on a change of state.
     */
    public boolean isSearchOpen;

    public SimpleSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        backButton = new Button(context);
        backButton.setText("Back");
        searchEditText = new EditText(context);
        searchEditText.setSingleLine(true);
        searchEditText.setHint("Search");
        searchEditText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        clearButton = new Button(context);
        clearButton.setText("Clear");
        addView(backButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        addView(searchEditText, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        addView(clearButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        setVisibility(GONE);

        backButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                closeSearch();
            }
        });
        clearButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Emptying the text fires onTextChanged first, so the listener gets
                // onQueryTextChange("") before onQueryTextCleared.
                searchEditText.setText(null);
                if (queryTextListener != null) {
                    queryTextListener.onQueryTextCleared();
                }
            }
        });
        searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Every editor action submits, whatever the actionId; returning true consumes it.
                onSubmitQuery();
                return true;
            }
        });
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (queryTextListener != null) {
                    queryTextListener.onQueryTextChange(s.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    public void onSubmitQuery() {
        String query = searchEditText.getText().toString();
        // Blank or whitespace-only queries are ignored. The bar closes when there is no listener
        // or when the listener returns false; returning true keeps it open.
        if (query.trim().length() > 0 && (queryTextListener == null || !queryTextListener.onQueryTextSubmit(query))) {
            closeSearch();
        }
    }

    public void setOnQueryTextListener(QueryTextListener listener) {
        queryTextListener = listener;
    }

    public void setQuery(CharSequence query) {
        searchEditText.setText(query);
        if (query != null) {
            // Moves the cursor to the end of the new text; it is skipped for null, which leaves
            // the field empty.
            searchEditText.setSelection(searchEditText.length());
        }
    }

    public void showSearch(boolean animate) {
        if (isSearchOpen) {
            return;
        }
        isSearchOpen = true;
        setVisibility(VISIBLE);
        searchEditText.requestFocus();
    }

    public void closeSearch() {
        if (!isSearchOpen) {
            return;
        }
        isSearchOpen = false;
        // Clearing the text here also sends onQueryTextChange("") to the listener.
        searchEditText.setText(null);
        clearFocus();
        setVisibility(GONE);
    }

    @Override
    public void clearFocus() {
        super.clearFocus();
        searchEditText.clearFocus();
        // Hides the soft keyboard using the field's window token, as well as taking focus away.
        InputMethodManager manager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null) {
            manager.hideSoftInputFromWindow(searchEditText.getWindowToken(), 0);
        }
    }

    /**
     * Returns true when the back press closed the search, so the caller should not handle it
     * again.
     */
    public boolean onBackPressed() {
        if (isSearchOpen) {
            closeSearch();
            return true;
        }
        return false;
    }
}
