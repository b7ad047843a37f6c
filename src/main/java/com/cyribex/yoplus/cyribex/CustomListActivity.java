/*
 * Shows one custom workout as a list of day headers, each followed by that day's exercises, and
 * lets the user add or remove exercises in edit mode. Leaving edit mode writes the changes back
 * through ReminderUtil. onCreate loads the workout's items into the static customItems list.
 * prepareItems sorts them by day and flattens them into the static result list, which MyAdapter
 * renders with the headers pinned. Each change (adding through onActivityResult, removing a row,
 * toggling edit mode) replaces result, runs prepareItems again and notifies the adapter. Users who
 * are not premium get a banner ad and an interstitial ad.
 */
package com.cyribex.yoplus.cyribex;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyribex.yoplus.cyribex.custom.ChooseExerciseActivity;
import com.cyribex.yoplus.cyribex.details.DetailExerciseActivity;
import com.cyribex.yoplus.cyribex.items.CustomItem;
import com.cyribex.yoplus.cyribex.items.ExerciseType;
import com.cyribex.yoplus.cyribex.reminder.ReminderUtil;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class CustomListActivity extends AppCompatActivity {

    /**
     * Flattened rows the adapter reads directly: a GROUP row for each day, followed by that day's
     * CHILD rows. It is static so the static prepareItems can fill it.
     */
    public static ArrayList<Item> result;
    public PinnedSectionListView lv_android;
    /**
     * The workout's exercises as loaded from and saved to ReminderUtil. It is sorted in place by
     * prepareItems, so its order matches the CHILD rows in result.
     */
    public static ArrayList<CustomItem> customItems = new ArrayList<CustomItem>();
    /**
     * Refers to the same list object as customItems once prepareItems runs, not to a separate
     * copy.
     */
    public static ArrayList<CustomItem> customItems1 = new ArrayList<CustomItem>();
    /**
     * Workout id taken from the launching intent, used for loading, saving and the
     * ChooseExerciseActivity request.
     */
    static int id;
    /**
     * Number of days, and so the number of GROUP rows prepareItems emits.
     */
    static int nmb;
    String title;
    /**
     * Edit mode shows the per-day add and per-exercise remove icons. Turning it off saves to the
     * database.
     */
    boolean isEdit = false;
    /**
     * Held so the anonymous listeners and inner adapters can reach the activity as a Context.
     */
    final Context mContext = this;
    private ReminderUtil mDbHelper;
    ArrayList<ExerciseType> listExcercises = new ArrayList<ExerciseType>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.content_list_custom);

        Bundle extras = getIntent().getExtras();
        id = extras.getInt("id");
        title = extras.getString("title");
        // The day count arrives as a string extra and is parsed here. For example "3" gives three
        // day headers.
        nmb = Integer.parseInt(extras.getString("nmb"));

        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(title);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        mDbHelper = ReminderUtil.newInstance(this);

        lv_android = findViewById(R.id.lv_android);
        // Loads the stored exercises for this workout in the current language before the first
        // list build.
        customItems = mDbHelper.getDetailCustomById(id,Utils.getLang());
        result = new ArrayList<>();
        prepareItems();

        // The -1 resource is never inflated by ArrayAdapter, because getView, getCount and getItem
        // are all overridden to work on result.
        lv_android.setAdapter(new MyAdapter(this, -1));
        lv_android.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Clicks on day headers do nothing.
                if(result.get(position).type==Item.CHILD) {
                    Intent intent = new Intent(CustomListActivity.this, DetailExerciseActivity.class);
                    intent.putExtra("id", result.get(position).id_detail);
                    startActivity(intent);

                    // Only non-premium users feed the shared Utils.mCount. The interstitial shows
                    // whenever the count reaches a multiple of three.
                    if (!Utils.getUserPremium(mContext)) {
                        Utils.mCount++;
                        if (Utils.mCount % 3 == 0) {
                            showPopupAd();
                        }
                    }
                }
            }
        });

        if (!Utils.getUserPremium(mContext)) {
            mBannerAd = findViewById(R.id.banner_AdView);
            // The banner stays at its initial visibility until a load succeeds, which sets
            // isShowBanner and reveals it.
            mBannerAd.setAdListener(new AdListener(){

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    isShowBanner = true;
                    showBannerAd();
                }

                @Override
                public void onAdFailedToLoad(int i) {
                    super.onAdFailedToLoad(i);
                }
            });

            requestNewBannerAd();


            mPopupAd = new InterstitialAd(this);
            mPopupAd.setAdUnitId(getResources().getString(R.string.popup_ad_unit_id));
            // Once the interstitial is closed it is spent, so onAdClosed requests a fresh one for
            // the next show.
            mPopupAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    requestNewPopupAd();
                }
                @Override
                public void onAdFailedToLoad(int i) {
                    super.onAdFailedToLoad(i);
                }
                @Override
                public void onAdLeftApplication() {
                    super.onAdLeftApplication();
                }
                @Override
                public void onAdOpened() {
                    super.onAdOpened();
                }
                @Override
                public void onAdLoaded() {
                    System.out.print("popup ad is loaded");
                }
            });

            requestNewPopupAd();
        }
    }

    private InterstitialAd mPopupAd;
    public AdView mBannerAd;
    private AdRequest mAdRequest;
    private boolean isShowBanner = false;

    /**
     * Shows the interstitial if one was created, which happens only for non-premium users in
     * onCreate.
     */
    public void showPopupAd() {
        if (mPopupAd != null) {
            mPopupAd.show();
        }
    }

    /**
     * Needs mPopupAd to be created first. Each call builds a new AdRequest and stores it in the
     * shared mAdRequest field.
     */
    public void requestNewPopupAd() {
        mAdRequest = new AdRequest.Builder().build();
        mPopupAd.loadAd(mAdRequest);
    }

    /**
     * Makes the banner visible only after onAdLoaded has set isShowBanner.
     */
    public void showBannerAd() {
        if (mBannerAd != null && isShowBanner) {
            mBannerAd.setVisibility(View.VISIBLE);
        }
    }

    public void requestNewBannerAd() {
        mAdRequest = new AdRequest.Builder().build();
        mBannerAd.loadAd(mAdRequest);
    }


    /**
     * Handles the result of ChooseExerciseActivity, started with request code 555 from a day
     * header's category dialog.
     */
    @Override
    public void onActivityResult(int requestCode,int resultCode,Intent data) {
        if(requestCode == 555 && resultCode == RESULT_OK)
        {
            String positionIdEx= data.getStringExtra("positionIdEx");
            String positionImage= data.getStringExtra("positionImage");
            String positionName= data.getStringExtra("positionName");
            String positionId= data.getStringExtra("positionId");
            // The chosen day falls back to 1 when the extra is absent.
            int day= data.getIntExtra("dayr",1);
            // An empty id string means nothing was picked, so the list is left unchanged.
            if(positionIdEx.length()>0){
                ex=positionIdEx.split(",");
                name= positionName.split(",");
                image= positionImage.split(",");
                id_detail= positionId.split(",");
                // The four strings are parallel comma-separated lists, and element i of each forms
                // one CustomItem. For example ids "4,7" with names "A,B" add two items, (4,"A")
                // and (7,"B"), for the chosen day.
                for(int i=0;i<ex.length;i++) {
                    customItems.add(new CustomItem(id,day, Integer.parseInt(ex[i]), name[i], image[i],Integer.parseInt(id_detail[i])));
                }
                // Starts from an empty list because prepareItems appends to result and does not
                // clear it.
                result = new ArrayList<>();
                prepareItems();
                ((MyAdapter)(lv_android.getAdapter())).notifyDataSetChanged();
            }
        }
    }
    String[] ex;
    String[] name;
    String[] image;
    String[] id_detail;
    /**
     * Builds result from customItems. Every caller must first replace result with an empty list.
     */
    private static ArrayList<Item> prepareItems() {
        customItems1=customItems;
        // Sorts ascending by day, so each day's items form one contiguous run.
        Collections.sort(customItems1, new Comparator<CustomItem>() {
            @Override
            public int compare(CustomItem z1, CustomItem z2) {
                if (z1.getDay() > z2.getDay())
                    return 1;
                if (z1.getDay() < z2.getDay())
                    return -1;
                return 0;
            }
        });
        // z marks the first item not yet placed under a header. Each day resumes scanning from
        // there.
        int z=0;
        for (int i = 0; i < nmb; i++) {
            result.add(new Item(Item.GROUP, "Day "+(i + 1)));
            // Takes items while their day equals the current header's day and stops at the first
            // mismatch. For example, sorted days 1,1,2 with nmb 2 give Day 1, child, child, Day 2,
            // child.
            for(int j=z;j<customItems1.size();j++) {
                if(customItems1.get(j).getDay()==(i+1)){
                    z++;
                    result.add(new Item(Item.CHILD,customItems1.get(j).getImage(), customItems1.get(j).getNume(),customItems1.get(j).getId_detail(),(i+1)));
                }
                else break;
            }
        }
        return result;
    }



    /**
     * Renders result rows. GROUP rows use header_pin and are pinned by PinnedSectionListView, and
     * CHILD rows use item_pin.
     */
    private class MyAdapter extends ArrayAdapter<Item> implements PinnedSectionListView.PinnedSectionListAdapter {
        private LayoutInflater inflater = null;

        public MyAdapter(Context context, int resource) {
            super(context, resource);
            inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A fresh layout is inflated for every row according to its type, so rows keep no
            // state from a previous position.
            int type = getItemViewType(position);
            if (type == Item.GROUP) {
                convertView = inflater.inflate(R.layout.header_pin, parent, false);
                TextView text_header = convertView.findViewById(R.id.text_header);
                text_header.setText(getItem(position).text);
                ImageView edit_header=convertView.findViewById(R.id.edit_header);
                // In edit mode the header's edit icon opens a dialog of exercise categories for
                // that day.
                if(isEdit) {
                    edit_header.setVisibility(View.VISIBLE);
                    edit_header.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Reloaded on each click, and ImageAdapter reads names from it by grid
                            // position, so it must hold at least nine entries, one per thumbnail.
                            listExcercises = mDbHelper.getAllExercisesType(Utils.getLang());

                            final Dialog dialog = new Dialog(mContext);
                            dialog.setCancelable(true);
                            dialog.setContentView(R.layout.select_main_focus_dialog);
                            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            GridView gridview = dialog.findViewById(R.id.grid);
                            gridview.setAdapter(new ImageAdapter(mContext));
                            gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view,
                                                        int po, long id) {

                                    Intent intent=new Intent(CustomListActivity.this, ChooseExerciseActivity.class);
                                    intent.putExtra("id",CustomListActivity.id);
                                    // Recovers the day number from the header text. "Day
                                    // 3".substring(4) gives "3", which relies on the "Day " prefix
                                    // built in prepareItems.
                                    intent.putExtra("day",Integer.parseInt(result.get(position).text.substring(4)));
                                    intent.putExtra("idtype",listExcercises.get(po).getExerIdType());
                                    intent.putExtra("title",listExcercises.get(po).getExerName());
                                    // The selection comes back through onActivityResult under
                                    // request code 555.
                                    startActivityForResult(intent, 555);
                                    dialog.dismiss();
                                }
                            });

                            ImageView close = dialog.findViewById(R.id.close);
                            close.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                }
                            });
                            TextView text1=dialog.findViewById(R.id.text1);
                            text1.setText(getResources().getString(R.string.title_1));

                            dialog.show();
                        }
                    });
                }else edit_header.setVisibility(View.GONE);
            }

            if (type == Item.CHILD) {
                convertView = inflater.inflate(R.layout.item_pin, parent, false);
                ImageView image_child = convertView.findViewById(R.id.image_child);
                TextView title_child = convertView.findViewById(R.id.title_child);
                ImageView remove_child=convertView.findViewById(R.id.remove_child);
                if(isEdit) {
                    remove_child.setVisibility(View.VISIBLE);
                    // Example of the index math: for rows Day 1, A, B, Day 2, C, row C sits at
                    // position 4 with day 2, so index 2 of customItems is removed. This holds only
                    // while the sort keeps customItems in row order.
                    remove_child.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // one day header precedes each day, so subtracting the day gives the exercise index
                             customItems.remove(position-getItem(position).day);
                            result = new ArrayList<>();
                            prepareItems();
                            ((MyAdapter)(lv_android.getAdapter())).notifyDataSetChanged();
                        }
                    });
                }else remove_child.setVisibility(View.GONE);

                // The child's image value with "1" appended is looked up as a drawable name.
                // getIdentifier returns 0 when no such drawable exists.
                int resId = getResources().getIdentifier(getItem(position).image+"1", "drawable", getPackageName());
                image_child.setImageResource(resId);

                title_child.setText(getItem(position).title);
            }

            return convertView;
        }

        @Override
        public int getItemViewType(int position) {
            return getItem(position).type;
        }

        /**
         * Two view types match Item.GROUP (0) and Item.CHILD (1), which are used directly as type
         * indices.
         */
        @Override
        public int getViewTypeCount() {
            return 2;
        }

        @Override
        public Item getItem(int position) {
            return result.get(position);
        }

        @Override
        public int getCount() {
            return result.size();
        }

        /**
         * Only the day headers stick to the top while scrolling.
         */
        @Override
        public boolean isItemViewTypePinned(int viewType) {
            switch (viewType) {
                case Item.GROUP:
                    return true;
                case Item.CHILD:
                    return false;
                default:
                    return false;
            }
        }
    }

    /**
     * One list row. GROUP rows use text, and CHILD rows use image, title, the detail id passed to
     * DetailExerciseActivity, and day.
     */
    private static class Item {
        public static final int GROUP = 0;
        public static final int CHILD = 1;
        public int type;
        public String text;
        public String image;
        public String time;
        public String title;
        int id_detail;
        int day;
        public Item(int type, String text) {
            this.type = type;
            this.text = text;
        }

        /**
         * The text argument is stored in title, not text, so toString returns null for child rows.
         */
        public Item(int type, String image,String text, int id_detail,int day) {
            this.type = type;
            this.image = image;
            this.title = text;
            this.id_detail = id_detail;
            this.day = day;
        }

        @Override
        public String toString() {
            return text;
        }
    }
    /**
     * Menu item 0 is the edit/save toggle, and its icon reflects the current mode whenever the
     * menu is built.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.edit_custom_workout, menu);
        if(!isEdit)menu.getItem(0).setIcon(R.drawable.edit);
        else menu.getItem(0).setIcon(R.drawable.save);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            case R.id.edit_custom:
                isEdit = !isEdit;
                // Switching from edit back to view persists the list. All stored exercises for
                // this workout are deleted and the whole in-memory list is saved again.
                if (!isEdit){
                    item.setTitle(R.string.edit);
                    item.setIcon(R.drawable.edit);
                    mDbHelper.deleteAllExercise(id);
                    mDbHelper.saveAllExercise(customItems);
                }
                else{
                    item.setTitle(R.string.save);
                    item.setIcon(R.drawable.save);
                }
                // The rebuild runs in both directions so the edit and remove icons appear or
                // disappear on every row.
                result = new ArrayList<>();
                prepareItems();
                ((MyAdapter)(lv_android.getAdapter())).notifyDataSetChanged();
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }


    /**
     * Fills the category grid in the day dialog. It pairs the fixed thumbnail at each position
     * with the name at the same index in listExcercises.
     */
    public class ImageAdapter extends BaseAdapter {

        private LayoutInflater mInflater;
        public Context mContext;
        /**
         * Nine thumbnails, so getCount is 9 and the grid shows nine categories.
         */
        private Integer[] mThumbIds =
                {R.drawable.cat0, R.drawable.cat1,
                        R.drawable.cat2,
                        R.drawable.cat3,
                        R.drawable.cat4,
                        R.drawable.cat5,
                        R.drawable.cat6,
                        R.drawable.cat7, R.drawable.cat8,};


        public ImageAdapter(Context c) {
            mInflater = LayoutInflater.from(c);
            mContext = c;
        }

        public int getCount() {
            return mThumbIds.length;
        }

        /**
         * The grid's click handler works from the position alone, so no item object or id is
         * needed.
         */
        public Object getItem(int position) {
            return null;
        }

        public long getItemId(int position) {
            return 0;
        }

        /**
         * Reuses the recycled cell and its cached views through ViewHolder, inflating only when no
         * convertView is offered.
         */
        public View getView(int position, View convertView, ViewGroup parent) {
            final ViewHolder holder;
            if (convertView == null) {
                convertView = mInflater.inflate(
                        R.layout.custom_item, null);
                holder = new ViewHolder();
                holder.title = convertView.findViewById(R.id.textView);
                holder.icon = convertView.findViewById(R.id.imageView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.icon.setAdjustViewBounds(true);

            holder.title.setText(listExcercises.get(position).getExerName());

            holder.icon.setImageResource(mThumbIds[position]);

            return convertView;
        }

        class ViewHolder {
            ImageView icon;
            TextView title;
        }
    }
}
