/*
 * Runs the app's main screen. It holds a ViewPager of three fragment tabs driven by
 * SpaceTabLayout, a navigation drawer whose rows come from NavigationAdapter, and a search field
 * that sends submitted queries to SearchdataActivity. onCreate starts both ad SDKs, requests
 * storage read and write permission, and keeps the toolbar title in step with the selected page.
 * The search view and title are static fields, so they outlive the activity instance that set
 * them. Back presses are handled in layers: search first, then the drawer, then a move to the
 * middle tab, and last a rate dialog whose cancel button closes the activity.
 */
package com.lansafen.lyricalvideo.Activity;

import android.Manifest;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.facebook.ads.AudienceNetworkAds;
import com.google.android.gms.ads.MobileAds;
import com.lansafen.lyricalvideo.R;
import com.lansafen.lyricalvideo.SearchView.SimpleSearchView;
import com.lansafen.lyricalvideo.Tabs.SpaceTabLayout;

import app.ui.AppUtils;

import app.home.HomeFragment;
import app.home.PopularFragment;
import app.home.TemplateFragment;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.List;

public class TabActivity extends AppCompatActivity {

    public ListView navListView;
    public DrawerLayout drawerLayout;
    public ViewPager viewPager;
    public static SimpleSearchView searchView;
    public ImageView backImage, searchImage;
    public static TextView titleText;

    public SpaceTabLayout tabLayout;




    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_tab);


        AudienceNetworkAds.initialize(this);
        MobileAds.initialize (this);


        // Request code 1 is what identifies this request in a permission-result callback.
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        drawerLayout = findViewById(R.id.drawer_layout);
        titleText = (TextView) findViewById(R.id.ddname);
        navListView = (ListView) findViewById(R.id.nvlistview);
        navListView.setAdapter(new NavigationAdapter());

        searchImage = (ImageView) findViewById(R.id.ddSearch);
        searchView = (SimpleSearchView) findViewById(R.id.searchView);
        searchView.setOnQueryTextListener(new SimpleSearchView.QueryTextListener() {
            @Override
            public boolean onQueryTextCleared() {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                String message = "Text changed:" + newText;
                return false;
            }

            @Override
            public boolean onQueryTextSubmit(String query) {
                // The toast echoes the query, and clearing focus releases the field before the
                // results screen opens. Returning true marks the submit as handled.
                Toast.makeText(TabActivity.this, "Result: " + query, Toast.LENGTH_SHORT).show();
                searchView.clearFocus();

                openSearchResults(query);
                String message = "Submit:" + query;
                return true;
            }
        });
        searchImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                searchView.showSearch(true);
                getScreenPosition(view).x -= AppUtils.dipToPx(40, TabActivity.this);
            }
        });
        backImage = (ImageView) findViewById(R.id.imgback);
        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawerLayout.openDrawer(GravityCompat.START);
            }
        });

        viewPager = findViewById(R.id.viewpager);
        tabLayout = (SpaceTabLayout) findViewById(R.id.tabs);
        // The order of adds fixes the tab positions: 0 popular, 1 home, 2 templates. Both
        // onPageSelected and onBackPressed depend on these positions.
        List<Fragment> tabfragmentList = new ArrayList<>();

        tabfragmentList.add(new PopularFragment());
        tabfragmentList.add(new HomeFragment());
        tabfragmentList.add(new TemplateFragment());

        tabLayout.initialize(viewPager, getSupportFragmentManager(), tabfragmentList);


        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {

                // The positions match the fragment list order; any other position leaves the title
                // unchanged.
                if (position == 0) {
                    titleText.setText("Trending Status");
                } else if (position == 1) {
                    titleText.setText("Lyrical Video");
                } else if (position == 2) {
                    titleText.setText("Download Templates");
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * Builds a new Point from getLocationOnScreen, so the coordinates are relative to the whole
     * screen, not the window.
     */
    public static Point getScreenPosition(View view) {
        int[] position = new int[2];
        view.getLocationOnScreen(position);
        return new Point(position[0], position[1]);
    }

    /**
     * Builds each drawer row from two parallel arrays read at the same index, so navIcons and
     * navTitles must keep the same length and order. getCount uses only the icon array's length.
     */
    public class NavigationAdapter extends BaseAdapter implements ListAdapter {
        public LayoutInflater inflater;
        public String[] navTitles;
        public int[] navIcons;

        public NavigationAdapter() {
            int[] navIcons = new int[]{R.drawable.nav_home, R.drawable.nav_creation, R.drawable.nav_fav, R.drawable.nav_share, R.drawable.nav_rate, R.drawable.nav_privacy};

            this.navIcons = navIcons;

            String[] navTitles = new String[]{"Home", "My Creation", "My Favourites", "Share App", "Rate Us", "Privacy Policy"};
            this.navTitles = navTitles;
            this.inflater = (LayoutInflater) TabActivity.this.getSystemService(android.content.Context.LAYOUT_INFLATER_SERVICE);
        }




        @Override
        public int getCount() {
            return navIcons.length;
        }

        @Override
        public Object getItem(int position) {
            // Returns the row's icon resource id, boxed, not its title.
            return navIcons[position];
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Recycled row views are reused. The click listener is replaced on every bind, so it
            // always holds the row's current position.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.nev_adepter, null);
            }
            ImageView image = (ImageView) convertView.findViewById(R.id.iv_arrayimage);
            TextView text = (TextView) convertView.findViewById(R.id.tv_imagename);
            text.setText(navTitles[position]);

            image.setImageResource(navIcons[position]);
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Case 0 (Home) does nothing except the drawer close after the switch.
                    switch (position) {
                        case 0:


                            break;
                        case 1:
                            // Passes fromShare as false. NO_ANIMATION together with
                            // overridePendingTransition(0, 0) switches screens without a
                            // transition.
                            Intent i = new Intent(getApplicationContext(), CreationVideoActivity.class).addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION).putExtra("fromShare", false);
                            startActivity(i);
                            overridePendingTransition(0, 0);
                            break;

                        case 2:
                            Intent favouritesIntent = new Intent(getApplicationContext(), FavouriteActivity.class).addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                            startActivity(favouritesIntent);
                            overridePendingTransition(0, 0);
                            break;
                        case 3:

                            // The shared text is the app name, a newline, then "Download at : "
                            // and a store link built from this package name.
                            String link = "https://play.google.com/store/apps/details?id=" + getPackageName();

                            String appName = getString(R.string.app_name);

                            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                            sharingIntent.setType("text/*");

                            String sharedata = appName + "\nDownload at : " + link;
                            sharingIntent.putExtra(Intent.EXTRA_TEXT, sharedata);
                            sharingIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(sharingIntent);
                            break;
                        case 4:

                            // If no app can open the store link, ActivityNotFoundException is
                            // caught and a toast is shown instead.
                            try {
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
                            } catch (android.content.ActivityNotFoundException anfe) {
                                Toast.makeText(TabActivity.this, "You don't have Google Play installed", Toast.LENGTH_SHORT).show();
                            }
                            break;
                        case 5:
                            Intent privacyIntent = new Intent(Intent.ACTION_VIEW).setData(Uri.parse("https://sites.google.com/view/example-privacy-policy"));
                            startActivity(privacyIntent);
                            break;


                    }
                    // Runs for every row, Home included, so picking any entry closes the drawer.
                    drawerLayout.closeDrawer(GravityCompat.START);
                }
            });
            return convertView;
        }
    }

    public void openSearchResults(String title) {
        Intent intent = new Intent(this, SearchdataActivity.class);
        intent.putExtra("TITLE", title);
        startActivity(intent);
    }

    @Override
    public void onBackPressed() {

        // When the search view reports that it handled the press, nothing else runs.
        if (searchView.onBackPressed()) {
            return;
        }

        // If the navigation drawer is open, close it.
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        } else if ((viewPager.getCurrentItem() == 0) || (viewPager.getCurrentItem() == 2)) {
            viewPager.setCurrentItem(1);
        } else {
            showRateDialog();
        }
    }


    public void showRateDialog() {
        // Uses a translucent, title-less theme so the dialog layout covers the window over the
        // current screen.
        final Dialog dialog = new Dialog(TabActivity.this, android.R.style.Theme_Translucent_NoTitleBar);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog2);
        Button cancel = (Button) dialog.findViewById(R.id.ic_close);
        Button button = (Button) dialog.findViewById(R.id.ic_rate);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Uses the market: scheme. If nothing handles it, a toast is shown and the
                // activity stays open.
                Uri uri = Uri.parse("market://details?id=" + getPackageName());
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);

                try {
                    startActivity(goToMarket);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(getApplicationContext(), "You don't have Google Play installed", Toast.LENGTH_LONG).show();
                }
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel both dismisses the dialog and finishes this activity, which makes it the
                // way out from the home tab.
                dialog.dismiss();
                finish();
            }
        });
        dialog.show();
    }


    @Override
    public void onStop() {
        super.onStop();

    }
}
