/*
 * Links a ViewPager to a row of text tabs. The titles and starting page come from XML attributes.
 * initialize sets a FragmentPagerAdapter over the given fragments, builds one equal-width tab for
 * each, and keeps the highlight in step both ways: a tap on a tab changes the page, and a page
 * change re-highlights the tab. It must be called before the tabs appear.
 */
package com.lansafen.lyricalvideo.Tabs;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.lansafen.lyricalvideo.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Tab bar under a ViewPager: one tab per fragment, the selected one highlighted; tapping a tab
 * shows its page.
 */
public class SpaceTabLayout extends LinearLayout {

    public ViewPager viewPager;
    public List<TextView> tabs = new ArrayList<>();
    public CharSequence[] titles;
    public int startingPosition;

    public SpaceTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SpaceTabLayout);
        // There must be at least as many titles as fragments, since tab i reads titles[i].
        titles = a.getTextArray(R.styleable.SpaceTabLayout_spaceTabTitles);
        // Defaults to the first page.
        startingPosition = a.getInt(R.styleable.SpaceTabLayout_spaceStartingPosition, 0);
        a.recycle();
    }

    public void initialize(ViewPager pager, FragmentManager fragmentManager, final List<Fragment> fragments) {
        viewPager = pager;
        viewPager.setAdapter(new FragmentPagerAdapter(fragmentManager) {
            @Override
            public Fragment getItem(int position) {
                // The adapter keeps a reference to the caller's list, not a copy.
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        });

        // Removes tabs from any earlier call, so calling again does not duplicate them.
        removeAllViews();
        tabs.clear();
        for (int i = 0; i < fragments.size(); i++) {
            // Each tab's click listener uses its own copy of the index.
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setGravity(Gravity.CENTER);
            tab.setTextColor(getContext().getColor(R.color.text_light));
            tab.setText(titles[i]);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPager.setCurrentItem(position);
                }
            });
            // Weight 1 with zero width gives every tab the same share of the row.
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
            tabs.add(tab);
        }

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the highlight right when pages change by swiping, not only by tapping.
                selectTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        viewPager.setCurrentItem(startingPosition);
        // Called directly so the starting tab is highlighted whether or not the pager reports a
        // page change.
        selectTab(startingPosition);
    }

    public void selectTab(int position) {
        for (int i = 0; i < tabs.size(); i++) {
            tabs.get(i).setSelected(i == position);
            // Sets both the selected state and the background, so the highlight does not depend on
            // a state-list background.
            tabs.get(i).setBackgroundResource(i == position ? R.color.tab_selected : R.color.tab_normal);
        }
    }
}
