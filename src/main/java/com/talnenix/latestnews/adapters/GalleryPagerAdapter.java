/*
 * A ViewPager adapter that shows one zoomable image page per map in list2, each loaded through
 * Glide. GalleryBitmapListener hides the shared progress view when a load ends and records loaded
 * bitmaps in static lists. toggleBars slides the host fragment's top and bottom bars and sets
 * animating to block further toggles. GalleryToggleResetTask clears animating after two seconds
 * unless GalleryActivity.barsLocked is set. The constructor can replace the whole list with a
 * single image from the activity's intent extras.
 */
package com.talnenix.latestnews.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.talnenix.latestnews.R;
import com.talnenix.latestnews.zoom.PhotoView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import app.ads.dispatch.SwitchCallback;
import app.audioplayer.ImageGalleryFragment;
import app.download.NewsUtils;

public final class GalleryPagerAdapter extends PagerAdapter
{
    RequestManager requestManager;
    private RequestOptions requestOptions;
    private final LayoutInflater inflater;
    private boolean  barsShown=false;
    ArrayList<HashMap<String, String>> list2 ;
    /**
     * While true, toggleBars does nothing; only GalleryToggleResetTask sets it back to false.
     */
    boolean animating=false;
    /**
     * One view shared by every page: it is shown when any page starts loading and hidden when any
     * load ends.
     */
    LinearLayout progressView;
    /**
     * Url of the page most recently instantiated.
     */
    String currentUrl = "";

    // Shared across all instances
    public static final List<Bitmap> loadedBitmaps = Collections.synchronizedList(new LinkedList<>());
    /**
     * Static, so the lists outlive this adapter and are shared by every instance;
     * GalleryBitmapListener appends to them.
     */
    public static final List<String> loadedUrls = Collections.synchronizedList(new LinkedList<>());

    ImageGalleryFragment host ;
    public GalleryPagerAdapter(Activity at, ArrayList<HashMap<String, String>> list, ImageGalleryFragment host, LinearLayout progressView, RequestManager requestManager)
    {
        inflater = (LayoutInflater) at.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.host=host;
        list2 = new ArrayList<>();
        // list2 is a copy, so later pages come from it rather than from the caller's list.
        list2.addAll(list);
        this.requestManager = requestManager;
        this.progressView = progressView;
        // RGB_565 stores 2 bytes per pixel instead of the 4 of ARGB_8888, halving bitmap memory at
        // the cost of alpha.
        requestOptions = new RequestOptions()
                .format(DecodeFormat.PREFER_RGB_565)
                .error(R.drawable.ic_akharinkhabar_smile)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .fitCenter();
        barsShown=false;

        final android.os.Bundle extras = at.getIntent().getExtras();
        if (extras != null)
        {
            if (extras.containsKey("tweetImageUrl"))
            {
                // A single tweet image replaces the whole gallery, stored under thumb_url so
                // instantiateItem picks it up.
                list2 = new ArrayList<>();

                HashMap<String, String> map = new HashMap<>();
                map.put("thumb_url",extras.getString("tweetImageUrl"));

                list2.add(map);
                // The caller's list is emptied and refilled too, so it ends with the same single
                // entry as list2.
                list.clear();
                list.addAll( list2);
            }

            if (extras.containsKey("imageUrl"))
            {
                // Runs after the tweet branch, so if both extras are present only imageUrl
                // remains. For example, five entries plus imageUrl give a count of 1.
                list2 = new ArrayList<>();

                HashMap<String, String> map = new HashMap<>();
                map.put("imageUrl",extras.getString("imageUrl"));

                list2.add(map);
                list.clear();
                list.addAll( list2);
            }
        }
    }

    public static void toggleBars(GalleryPagerAdapter adapter) {
        if(!adapter.animating){
            if(adapter.barsShown) {

                // BOTTOM BAR
                View view3 = adapter.host.requireView().findViewById(R.id.gal_bottom_layout);
                // The bottom bar moves by its positive height and the top bar by its negative
                // height; the else branch uses the opposite signs.
                NewsUtils.slideViewUp(adapter.host.requireView().findViewById(R.id.gal_bottom_layout).getHeight(),view3);
                adapter.animating=true;

                // TOP BAR
                View vTop = adapter.host.requireView().findViewById(R.id.layout_top);
                NewsUtils.slideViewUp(-adapter.host.requireView().findViewById(R.id.layout_top).getHeight(),vTop);
                adapter.animating=true;

                adapter.barsShown=false;
            }else {

                // BOTTOM BAR
                View view = adapter.host.requireView().findViewById(R.id.gal_bottom_layout);
                NewsUtils.slideViewUp(-adapter.host.requireView().findViewById(R.id.gal_bottom_layout).getHeight(),view);
                adapter.animating=true;

                // TOP BAR
                View vTop = adapter.host.requireView().findViewById(R.id.layout_top);
                NewsUtils.slideViewUp(adapter.host.requireView().findViewById(R.id.layout_top).getHeight(),vTop);
                adapter.animating=true;

                adapter.barsShown=true;
            }
            // new Handler() binds to the calling thread's Looper, so this must run on a thread
            // that has one, such as the main thread.
            new Handler().postDelayed(new GalleryToggleResetTask(adapter),2000);
        }
    }

    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position)
    {

        View view = inflater.inflate(R.layout.layout_gallery_items, null);
        final PhotoView imgDisplay;
        TextView txtDes;


            // Inflated with a null parent; the page is attached by the addView call below.
            imgDisplay = view.findViewById(R.id.layout_gallery_item_img);

            imgDisplay.setTapListener(new SwitchCallback(this, 5));

            txtDes = view.findViewById(R.id.layout_gallery_item_txt);

            try {
                // thumb_url takes priority over imageUrl; if a map has neither, currentUrl keeps
                // the previous page's value.
                if (list2.get(position).get("thumb_url") != null)
                    currentUrl = list2.get(position).get("thumb_url");
                else if (list2.get(position).get("imageUrl") != null)
                    currentUrl = list2.get(position).get("imageUrl");

                progressView.setVisibility(View.VISIBLE);

                requestManager.asBitmap().apply(requestOptions).listener(new GalleryBitmapListener(this)).load(currentUrl).into(imgDisplay);

                txtDes.setText(list2.get(position).get("caption"));

                // If anything above throws, the view is returned without being added to the
                // container.
                container.addView(view);

            }catch (Exception e){e.printStackTrace();}

        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object)
    {
        container.removeView((View) object);

    }


    @Override
    public int getCount()
    {
        return list2.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object)
    {
        // instantiateItem returns the page view itself as its key, so identity comparison is
        // enough.
        return view == object;
    }



}
