/*
 * Full-screen image gallery for one news item, hosted by an activity that must supply the news id
 * and title and handle save and share. onAttach takes those roles from the activity before Hilt
 * injection runs. onCreateView binds the views. onResume either reuses loaded images or queues a
 * Volley GET whose success and error callbacks fill images and set the pager adapter. onStop
 * cancels that request by tag. A page listener keeps the shared position and the counter text in
 * step with the pager.
 */
package app.audioplayer;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.RequestManager;
import com.talnenix.latestnews.R;
import com.talnenix.latestnews.activities.ClickHandler;
import com.talnenix.latestnews.adapters.GalleryPagerAdapter;
import com.talnenix.latestnews.volley.VolleyController;
import com.talnenix.latestnews.widgets.HackyViewPager;
import com.talnenix.latestnews.widgets.PersianTextView;

import java.util.ArrayList;
import java.util.HashMap;

import app.ads.dispatch.ClickDispatcher;
import app.ads.dispatch.ListClickListener;

import gallery.GalleryDataSource;
import gallery.GalleryListener;

import com.android.volley.Request;

import com.android.volley.toolbox.StringRequest;

@SuppressLint("NewApi")
public class ImageGalleryFragment extends HiltFragmentBase {

	LinearLayout progressView;
	/**
	 * Static, so one value is shared by every instance; reset to 0 on each view creation and
	 * updated on page selection.
	 */
	public static int currentPosition;
	Activity activity;
	/**
	 * Null means no load has finished yet, which makes onResume start a network request instead of
	 * reusing the list.
	 */
	public ArrayList<HashMap<String, String>> images;
	HackyViewPager viewPager;
	PersianTextView counterText;
	private PersianTextView sliderText;
	private ImageButton saveButton;
	private ImageButton shareButton;
	private GalleryListener listener = null;
	private ImageView closeIcon;
	private RelativeLayout topLayout;
	private RelativeLayout bottomLayout;
	/**
	 * Filled from outside through GalleryBindings.setGlideManager and passed to each pager
	 * adapter.
	 */
	RequestManager glideManager;
	/**
	 * Same tag used to queue the request in onResume and cancelled in onStop.
	 */
	String requestTag = "gallery";
	GalleryDataSource dataSource;

	/**
	 * Throws NullPointerException if onAttach has not yet set the listener.
	 */
	public static void saveImage(ImageGalleryFragment fragment) {
		fragment.listener.saveImage();
	}

	public static void shareImage(ImageGalleryFragment fragment) {
		fragment.listener.shareImage();
	}

	public static void finishActivity(ImageGalleryFragment fragment) {
		fragment.activity.finish();
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle bundle) {
		View linearLayout;
		linearLayout = inflater.inflate(R.layout.image_gallery, group, false);

		this.viewPager = (HackyViewPager) linearLayout.findViewById(R.id.view_pager);
		this.progressView = (LinearLayout) linearLayout.findViewById(com.talnenix.akharinkhabar.R.id.progress);
		this.sliderText = (PersianTextView) linearLayout.findViewById(R.id.txt_image_slider);
		this.saveButton = (ImageButton) linearLayout.findViewById(R.id.img_save);
		this.shareButton = (ImageButton) linearLayout.findViewById(R.id.img_share);
		this.counterText = (PersianTextView) linearLayout.findViewById(R.id.img_no);
		this.closeIcon = (ImageView) linearLayout.findViewById(R.id.close_icon);
		this.topLayout = (RelativeLayout) linearLayout.findViewById(R.id.layout_linear_aks);
		this.bottomLayout = (RelativeLayout) linearLayout.findViewById(R.id.gal_bottom_layout);
		// Top and bottom bars are drawn half-transparent over the images.
		this.topLayout.setAlpha(0.5f);
		this.bottomLayout.setAlpha(0.5f);
		// dataSource is set in onAttach, so attach must come before view creation.
		this.sliderText.setText(this.dataSource.getGalleryTitle());
		// Starts at the first page, matching the "1/N" counter written when the adapter is set.
		currentPosition = 0;
		this.viewPager.addOnPageChangeListener(new PageChangeListener());
		// Each control gets a dispatcher built with this fragment and an integer code.
		this.saveButton.setOnClickListener(new ClickDispatcher(this, 2));
		this.shareButton.setOnClickListener(new ClickHandler(this, 5));
		this.closeIcon.setOnClickListener(new ListClickListener(this, 6));
		return linearLayout;
	}

	@Override
	public final void onResume() {
		if (this.images == null) {
			this.progressView.setVisibility(View.VISIBLE);
			// The request URL is the gallery_url string resource followed by "id=" and the news
			// id, so the resource is expected to end ready for a query parameter.
			String url = this.activity.getString(R.string.gallery_url) + "id=" + this.dataSource.getNewsId();
			Request<String> xmlRequest = new StringRequest(Request.Method.GET, url, new ImageLinksCallback(this), new GalleryResultCallback(this));
			try {
				// Timeout of 20000 ms and zero retries, so a slow response fails once and goes to
				// GalleryResultCallback.
				xmlRequest.setRetryPolicy(new com.android.volley.DefaultRetryPolicy(20000, 0, com.android.volley.DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
				VolleyController.getInstance().addToRequestQueue(xmlRequest, this.requestTag);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			// Images already loaded, for example on return from another screen, are rebound
			// without a request; with 4 images the counter reads the prefix plus "1/4".
			this.viewPager.setAdapter(new GalleryPagerAdapter(this.activity, this.images, this, this.progressView, this.glideManager));
			this.counterText.setText("عکس" + 1 + "/" + this.images.size());
		}
		super.onResume();
	}

	@Override
	public final void onAttach(Activity activity) {
		// Both casts throw ClassCastException unless the host activity implements
		// GalleryDataSource and GalleryListener.
		this.dataSource = (GalleryDataSource) activity;
		this.listener = (GalleryListener) activity;
		this.activity = activity;
		// Fields are set before calling super, so they are in place before the injection the base
		// class performs.
		super.onAttach(activity);
	}

	@Override
	public final void onPause() {
		super.onPause();
	}

	@Override
	public final void onSaveInstanceState(Bundle bundle) {
	}

	@Override
	public final void onStop() {
		super.onStop();
		// Cancelling by tag stops delivery of a pending response after the fragment stops; since
		// images stays null, the next onResume queues the request again.
		VolleyController.getInstance().getRequestQueue().cancelAll(this.requestTag);
	}

	private final class PageChangeListener implements ViewPager.OnPageChangeListener {
		@Override
		public final void onPageScrollStateChanged(int i) {
		}

		@Override
		public final void onPageSelected(int i) {
			ImageGalleryFragment.currentPosition = i;
			ImageGalleryFragment imageGalleryFragment = ImageGalleryFragment.this;
			// Pages are zero-based but the counter is one-based: selecting index 2 of 5 images
			// shows "3/5".
			imageGalleryFragment.counterText.setText("عکس" + String.valueOf(ImageGalleryFragment.currentPosition + 1) + "/" + ImageGalleryFragment.this.images.size());
		}

		@Override
		public final void onPageScrolled(int i, float f, int pixels) {
		}
	}
}
