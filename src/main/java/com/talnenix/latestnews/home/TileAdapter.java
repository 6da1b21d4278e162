/*
 * Feeds a RecyclerView of home tiles from a list of TileItem, binding every tile to one layout
 * that holds a title, a three-image flipper, a single image and two native ad containers.
 * onBindViewHolder decides by tile id and ad provider: ad tiles hide the content container, tiles
 * with id 0 load up to three images into the flipper, and other tiles load one image into
 * imageView4 with square or wide Glide options. Clicks go through TileClickListener, which checks
 * login and then maps list type or tile id to an activity, a news detail screen or a browser.
 * Selection is a SparseBooleanArray holding one position at a time, and moveItem swaps two items
 * with their priorities and publishes the list to TileEditeActivity.editableTiles.
 */
package com.talnenix.latestnews.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.recyclerview.widget.RecyclerView;
import app.download.AppFonts;

import com.adivery.sdk.AdiveryNativeAdView;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.talnenix.latestnews.AppContext;
import com.talnenix.latestnews.R;
import com.talnenix.latestnews.activities.LatestPricesActivity;
import com.talnenix.latestnews.akaskhoone.AkaskhooneActivity;
import com.talnenix.latestnews.multimedia.MmActivity;
import com.talnenix.latestnews.newsDetails.NewsDetailActivityNew;
import com.talnenix.latestnews.newsDetails.model.ad_model.Provider;
import com.talnenix.latestnews.otherActivities.AboutActivity;
import com.talnenix.latestnews.otherActivities.DefaultActivity;
import com.talnenix.latestnews.otherActivities.ForYouActivity;
import com.talnenix.latestnews.otherActivities.StateActivity;
import com.talnenix.latestnews.peopleTalk.PeopleActivity;
import com.talnenix.latestnews.profile.login.UserLoginActivity;
import com.talnenix.latestnews.shekarestan.ShekarestanActivity;
import com.talnenix.latestnews.sport.SportActivity;
import com.talnenix.latestnews.tileEdit.TileEditeActivity;
import app.ads3.BannerAdManager;
import analytics.AnalyticsTracker;
import app.ads.dispatch.ClickDispatcher;
import news.BrowserUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public final class TileAdapter extends RecyclerView.Adapter {
	/**
	 * Loaded once from AppFonts and applied to every title in onBindViewHolder.
	 */
	final Typeface typeface;
	/**
	 * Both option sets cache at every disk level, decode as ARGB_8888, skip animation and
	 * center-crop; they differ only in the placeholder and error drawable, and the wide set is
	 * picked for tiles spanning 2 by 1.
	 */
	private final RequestOptions defaultOptions;
	private final RequestOptions wideOptions;
	/**
	 * Starts empty, so getItemCount is 0 until setItems; setItems stores the caller's list itself,
	 * and moveItem then reorders that same list in place.
	 */
	private List<TileItem> items = new ArrayList<>();
	private Context context;
	private RequestManager glide;
	private SharedPreferences prefs;
	LayoutInflater inflater;
	/**
	 * Written by onBindViewHolder and by getItemId; the rest of a bind reads the tile from here
	 * after the lookup.
	 */
	private TileItem currentItem;
	/**
	 * Null until setSelectedPosition is first called, and while null no tile shows its overlay.
	 */
	private SparseBooleanArray selectedItems;

	public TileAdapter(Context context, RequestManager glide) {
		typeface = AppFonts.getTypeface();
		// The only preference read from this file is "stateselectpic", used for the image of state
		// tiles.
		prefs = context.getSharedPreferences("com.talnenix.latestnews", Context.MODE_PRIVATE);
		new Random();
		inflater = LayoutInflater.from(context);
		this.glide = glide;
		this.context = context;

		defaultOptions = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).format(DecodeFormat.PREFER_ARGB_8888).dontAnimate()
				.error(R.drawable.ic_akharinkhabar_smile).placeholder(R.drawable.ic_akharinkhabar_smile).centerCrop();

		wideOptions = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).format(DecodeFormat.PREFER_ARGB_8888).error(R.drawable.ic_akharinkhabar_smile_wide)
				.dontAnimate().placeholder(R.drawable.ic_akharinkhabar_smile_wide).centerCrop();
	}

	/**
	 * Every view type gets the same layout; onBindViewHolder decides which parts of it are
	 * visible.
	 */
	@Override
	public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = inflater.inflate(R.layout.element_item_new, parent, false);
		return new TileViewHolder(view);
	}

	/**
	 * Binding runs in four stages, each in its own try: overlay and item lookup, ad handling,
	 * image loading, then title and sound icon. A failure in the first two stages ends the bind.
	 */
	@Override
	public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		TileViewHolder holder1 = (TileViewHolder) holder;
		// x and y are the tile's span, and adId is its tile id, where 0 marks a flipper tile with
		// up to three images.
		int x,y,adId;
		try {
			if (selectedItems != null && selectedItems.get(position, false)) {
				holder1.overlayView.setVisibility(View.VISIBLE);
			} else {
				holder1.overlayView.setVisibility(View.GONE);
			}


			// The item is looked up by getAdapterPosition, not by position; a holder with no
			// adapter position returns -1, the lookup throws and the catch ends the bind.
			currentItem = items.get(holder.getAdapterPosition());
			x = currentItem.getXAxis();
			y = currentItem.getYAxis();
			adId=currentItem.getTileId();
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}
		View itemView = holder.itemView;
		try {
			// Tiles with an ad placement show the provider's native ad instead of the tile content
			if (adId != 0 && currentItem.getAdPlacementId()!=null&&!currentItem.getAdPlacementId().isEmpty()&&currentItem.getProvider()!=null)
			{
				View itemAdView;
				// The cast to Activity below requires the adapter's context to be an Activity;
				// otherwise the exception is caught and the bind ends.
				if (currentItem.getProvider()== Provider.TAPSELL)
				{
					holder1.adiveryAdView.setVisibility(View.GONE);
					itemView.setOnClickListener(null);
					// If the Tapsell SDK is not ready, the bind stops here with the tile's content
					// hidden, so a recycled holder shows nothing of the tile it held before.
					if (!AppContext.isTapsellReady()) {
						holder1.container.setVisibility(View.GONE);
						return;
					}
					BannerAdManager.loadNewsBanner((Activity) context,holder1.tapsellAdContainer,currentItem);
					itemAdView=holder1.tapsellAdContainer;
				}
				else if (currentItem.getProvider()== Provider.YEKTANET)
				{
					// The YEKTANET provider is shown through the Adivery native view with the
					// tile's placement id, and taps on the whole tile go through ClickDispatcher.
					holder1.tapsellAdContainer.setVisibility(View.GONE);
					holder1.adiveryAdView.setPlacementId(currentItem.getAdPlacementId());
					holder1.adiveryAdView.setListener(new EmptyAdLoadListener());
					holder1.adiveryAdView.loadAd();
					itemAdView=holder1.adiveryAdView;
					itemView.setOnClickListener(new ClickDispatcher(holder1, 3));
				}
				else return;
				itemAdView.setVisibility(View.VISIBLE);
				holder1.container.setVisibility(View.GONE);
				return;
			}
			// Holders are recycled, so a content tile restores its container, hides both ad views
			// and drops any click listener an ad tile set on the item view.
			holder1.container.setVisibility(View.VISIBLE);
			holder1.adiveryAdView.setVisibility(View.GONE);
			holder1.tapsellAdContainer.setVisibility(View.GONE);
			itemView.setOnClickListener(null);

		} catch (Exception e) {
			e.printStackTrace();
			return;
		}

		// Flipper tiles always use the square default options; only single-image tiles switch to
		// the wide set.
		RequestOptions options = defaultOptions;
		if (adId == 0)
			try {
				if (currentItem.getImages() != null)
					switch (currentItem.getImages().size()) {
						case 1:
							glide.applyDefaultRequestOptions(options)
									.asBitmap()
									.load(currentItem.getImages().get(0))
									.into(holder1.imageView1);
							break;
						case 2:
							glide.applyDefaultRequestOptions(options).asBitmap()
									.load(currentItem.getImages().get(0))
									.into(holder1.imageView1);
							glide.applyDefaultRequestOptions(options).asBitmap().load(currentItem.getImages().get(1)).into(holder1.imageView2);
							break;
						case 3:
							glide.applyDefaultRequestOptions(options).asBitmap()
									.load(currentItem.getImages().get(0))
									.into(holder1.imageView1);
							glide.applyDefaultRequestOptions(options).asBitmap().load(currentItem.getImages().get(1)).into(holder1.imageView2);

							glide.applyDefaultRequestOptions(options).asBitmap().load(currentItem.getImages().get(2)).into(holder1.imageView3);
							break;
						default:
							break;
					}

			} catch (Exception ex) {
			}
		try {
			if (adId != 0) {
				// A recycled tile's picture is cleared first, so a tile without an image shows none.
				glide.clear(holder1.imageView4);

				// List types are compared against integer resources, so the values come from the
				// app's resources rather than this class.
				int listType = currentItem.getListType();
				if (listType == context.getResources().getInteger(R.integer.lt_states)) {
					// For state tiles, a stored "stateselectpic" URL wins over the tile's own
					// images.
					if (!prefs.getString("stateselectpic", "").isEmpty()) {
						// A 2 by 1 tile gets the wide placeholder, while 1 by 1 or 2 by 2 tiles
						// get the square one.
						options = x == 2 && y == 1 ? wideOptions : defaultOptions;
						glide.applyDefaultRequestOptions(options).asBitmap()
								.load(prefs.getString("stateselectpic", ""))
								.into(holder1.imageView4);
					} else if (currentItem.getImages() != null) {
						if (currentItem.getImages().size() > 0) {
							options =
									(x == 2 && y == 1)
											? wideOptions
											: defaultOptions;
							glide.applyDefaultRequestOptions(options).asBitmap()
									.load(currentItem.getImages().get(0))
									.into(holder1.imageView4);
						}
					}
				} else {
					if (currentItem.getImages() != null)
						if (currentItem.getImages().size() > 0) {
							String imgUrl = currentItem.getImages().get(0);
							// The extension is everything after the last dot: ".../a.gif" gives
							// "gif". With no dot, lastIndexOf gives -1, so the whole URL is
							// compared, and "GIF" in capitals is loaded as a bitmap.
							String format = imgUrl.substring(imgUrl.lastIndexOf(".") + 1);
							RequestBuilder builder;
							options =
									(x == 2 && y == 1)
											? wideOptions
											: defaultOptions;
							// GIF URLs are built with asGif() and everything else with asBitmap().
							if (format.equals("gif"))
								builder = glide.applyDefaultRequestOptions(options).asGif();
							else
								builder = glide.applyDefaultRequestOptions(options).asBitmap();
							builder.load(imgUrl).into(holder1.imageView4);

						}
				}

				// The listener captures the bound position and looks the item up again when
				// tapped.
				holder1.imageView4.setOnClickListener(new TileClickListener(position, itemView));
				holder1.flipper.setVisibility(View.GONE);
				holder1.imageView4.setVisibility(View.VISIBLE);
			} else {
				// The flipper changes image every 3000 ms, that is every 3 seconds.
				holder1.flipper.setFlipInterval(3000);
				holder1.flipper.startFlipping();
				holder1.flipper.setOnClickListener(new TileClickListener(position, itemView));
				holder1.imageView4.setVisibility(View.GONE);
				holder1.flipper.setVisibility(View.VISIBLE);
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Only a failing flipper tile stops binding; single-image tiles still get their title
			if (adId == 0)
				return;
		}

		try {

			// Two no-break spaces pad each side of the title.
			holder1.titleText.setText("\u00A0\u00A0" + currentItem.getTitle() + "\u00A0\u00A0");
			// The tag carries the tile id for code that reads it from the title view.
			holder1.titleText.setTag(currentItem.getTileId());

			holder1.titleText.setTypeface(typeface);

			// Only the multimedia tile shows the sound icon: it plays fade_in_fade_out and
			// FadeOutAnimationListener hides it when the animation ends.
			if (adId == context.getResources().getInteger(R.integer.category_multimedia)) {
				holder1.soundIcon.setVisibility(View.VISIBLE);
				ImageView soundIcon = holder1.soundIcon;
				try {
					Animation animation1 = AnimationUtils.loadAnimation(context, R.anim.fade_in_fade_out);
					animation1.setAnimationListener(new FadeOutAnimationListener(soundIcon));
					soundIcon.startAnimation(animation1);
				} catch (Exception ex) {
					ex.printStackTrace();
				}

			} else {

				// A recycled holder may still run the sound icon animation from a multimedia tile,
				// so it is cancelled before the icon is hidden.
				if (holder1.soundIcon.getAnimation() != null)
					holder1.soundIcon.getAnimation().cancel();
				holder1.soundIcon.setVisibility(View.GONE);
			}


			// Banner-style tiles show only their image, with no title.
			if (currentItem.getBannerStyle()) {
				holder1.titleText.setVisibility(View.GONE);
			} else
				holder1.titleText.setVisibility(View.VISIBLE);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Taps the call-to-action button inside the holder's Adivery view, whose id is looked up in
	 * the com.talnenix.akharinkhabar R package.
	 */
	public static void clickAdCallToAction(TileViewHolder holder) {
		holder.adiveryAdView.findViewById(com.talnenix.akharinkhabar.R.id.adivery_call_to_action).performClick();
	}

	/**
	 * Walks from the last index down because delete shifts the later entries; each removed key is
	 * notified so its overlay is hidden on rebind.
	 */
	public final void clearSelection() {
		if (selectedItems != null)
			for (int i = selectedItems.size() - 1; i >= 0; i--) {
				int key = selectedItems.keyAt(i);
				selectedItems.delete(key);
				notifyItemChanged(key);
			}
	}

	/**
	 * Span width of the tile at position; position must be within items.
	 */
	public final int getSpanX(int position) {
		return items.get(position).getXAxis();
	}

	public final int getSpanY(int position) {
		return items.get(position).getYAxis();
	}

	/**
	 * Clears the old selection as clearSelection does, then starts a new array holding only this
	 * position, so at most one tile shows the overlay.
	 */
	public final void setSelectedPosition(int position) {
		if (selectedItems != null) {
			for (int i = selectedItems.size() - 1; i >= 0; i--) {
				int key = selectedItems.keyAt(i);
				selectedItems.delete(key);
				notifyItemChanged(key);
			}
		}
		selectedItems = new SparseBooleanArray();
		selectedItems.put(position, true);
		notifyItemChanged(position);
	}

	/**
	 * A tile counts as large when it is fixed or wider than one span, for example a 2 by 1 tile.
	 */
	public final boolean isLargeTile(int position) {
		return items.get(position).getFixed() || getSpanX(position) > 1;
	}

	/**
	 * Swaps the two entries instead of shifting the ones between them: moving 0 to 3 exchanges
	 * items 0 and 3 and leaves 1 and 2 in place.
	 */
	public final void moveItem(int fromPosition, int toPosition) {
		TileItem item = items.get(fromPosition);
		items.set(fromPosition, items.get(toPosition));
		items.set(toPosition, item);
		notifyItemChanged(fromPosition);
		notifyItemChanged(toPosition);

		// Swap priorities so the stored order follows the new positions
		int tempPriority = items.get(toPosition).getPriority();
		// After the swap each position keeps the priority value it had, for example with A at 0
		// holding 5 and B at 3 holding 9, B ends at 0 with 5 and A at 3 with 9.
		items.get(toPosition).setPriority(items.get(fromPosition).getPriority());
		items.get(fromPosition).setPriority(tempPriority);
		// The static field gets the same list reference, so later changes here are visible through
		// it too.
		TileEditeActivity.editableTiles = items;
		AnalyticsTracker.sendEvent("CustomeEvents", context.getString(R.string.ga_move_tile), context);
	}

	@Override
	public final int getItemCount() {
		return items.size();
	}

	/**
	 * Returns the tile id as the stable id and also overwrites currentItem.
	 */
	@Override
	public final long getItemId(int position) {
		currentItem = items.get(position);
		return currentItem.getTileId();
	}


	/**
	 * Plays a 400 ms scale_up on the tapped tile, then opens the tile editor for result with
	 * request code 102, passing the tile title and HomeActivity.lastTouchXY as "start_point". The
	 * pending transition is set to 0, 0 so the system animation is suppressed.
	 */
	static void openTileEditor(TileAdapter adapter, int position, View itemView) {
		Animation animation = AnimationUtils.loadAnimation(adapter.context, R.anim.scale_up);
		animation.setDuration(400);
		itemView.startAnimation(animation);
		Intent intent1 = new Intent(adapter.context, TileEditeActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("title", adapter.items.get(position).getTitle());
		intent1.putExtras(bundle);
		intent1.putExtra("start_point", HomeActivity.lastTouchXY);
		((Activity) adapter.context).startActivityForResult(intent1, 102);
		((Activity) adapter.context).overridePendingTransition(0, 0);
	}

	private final class TileClickListener implements View.OnClickListener {
		private final int position;
		private final View itemView;

		public TileClickListener(int position, View itemView) {
			this.position = position;
			this.itemView = itemView;
		}

		@Override
		public final void onClick(View v) {
			// A tile that needs auth opens the login screen for a logged-out user and does nothing
			// else.
			if (items.get(position).getNeedAuth()) {
				if (!AppContext.isLoggedIn()) {
					Intent intent = new Intent(context, UserLoginActivity.class);
					context.startActivity(intent);
					return;
				}
			}


			Intent intent;
			boolean isLink = false;
			// The first matching branch wins; most branches compare list type, but sport and about
			// compare the tile id. The new-tile type opens the editor and returns before any
			// bundle is built.
			if (items.get(position).getListType() == context.getResources().getInteger(R.integer.lt_akaskhoone)) {
				intent = new Intent(context, AkaskhooneActivity.class);
			} else if (items.get(position).getListType() == context.getResources().getInteger(R.integer.lt_latestprice)) {
				intent = new Intent(context, LatestPricesActivity.class);
			} else if (items.get(position).getListType() == context.getResources().getInteger(R.integer.lt_newtile)) {
				TileAdapter.openTileEditor(TileAdapter.this, position, itemView);
				return;
			} else if (items.get(position).getListType() == context.getResources().getInteger(R.integer.lt_multimedia)) {
				intent = new Intent(context, MmActivity.class);
			} else if (items.get(position).getTileId() == context.getResources().getInteger(R.integer.lt_sport)) {
				intent = new Intent(context, SportActivity.class);
			} else if (items.get(position).getTileId() == context.getResources().getInteger(R.integer.lt_about)) {
				intent = new Intent(context, AboutActivity.class);
			} else if (items.get(position).getListType() == context.getResources().getInteger(R.integer.lt_foryou)) {
				intent = new Intent(context, ForYouActivity.class);
			} else if (items.get(position).getListType() == context.getResources().getInteger(R.integer.lt_link)) {
				// Link tiles build no intent here; they are routed after the bundle is built.
				isLink = true;
				intent = null;
			} else if (items.get(position).getListType() == context.getResources().getInteger(R.integer.lt_shekarestan)) {
				intent = new Intent(context, ShekarestanActivity.class);
			} else if (items.get(position).getListType() == context.getResources().getInteger(R.integer.lt_harfmardom)) {
				intent = new Intent(context, PeopleActivity.class);
			} else if (items.get(position).getListType() == context.getResources().getInteger(R.integer.lt_states)) {
				intent = new Intent(context, StateActivity.class);
			} else {
				intent = new Intent(context, DefaultActivity.class);
			}

			Bundle bundle = new Bundle();
			// Forum extras are added only when the tile has a forum id, and "url" with "isTile"
			// only for a non-empty external link.
			if (items.get(position).getForumId() != null) {
				bundle.putInt("forumId", items.get(position).getForumId());
				bundle.putString("forumTitle", items.get(position).getForumTitle());
			}
			bundle.putString("key", String.valueOf(items.get(position).getTileId()));
			bundle.putString("title", items.get(position).getTitle());
			bundle.putString("listtype", String.valueOf(items.get(position).getListType()));
			if (items.get(position).getExternalLink() != null && !items.get(position).getExternalLink().equals("")) {
				bundle.putString("url", items.get(position).getExternalLink());
				bundle.putBoolean("isTile", true);
			}
			bundle.putString("defaultsubcategory", String.valueOf(items.get(position).getDefaultSubcategory()));

			if (!isLink) {
				intent.putExtras(bundle);
				context.startActivity(intent);
			} else {
				// A link with both a news id and a news category opens the news detail screen.
				// Otherwise the external link opens in Chrome or in a custom tab, which reads the
				// URL from the bundle.
				if (items.get(position).getNewsIdLink() != null &&
						items.get(position).getNewsCategoryLink() != null) {
					goToNews(context, items.get(position).getNewsIdLink(), items.get(position).getNewsCategoryLink());
				} else {
					if (items.get(position).getOpenInBrowser()) {
						BrowserUtils.openInChrome(context, items.get(position).getExternalLink());
					} else {
						BrowserUtils.openCustomTab(context, bundle);
					}
				}
			}


		}
	}

	/**
	 * Both ids are passed as strings, under "key" and "category".
	 */
	private void goToNews(Context context, Integer newsId, Integer categoryId) {
		Intent intent = new Intent(context, NewsDetailActivityNew.class);
		Bundle bundle = new Bundle();
		bundle.putString("key", String.valueOf(newsId));
		bundle.putString("category", String.valueOf(categoryId));
		intent.putExtras(bundle);
		context.startActivity(intent);
	}

	/**
	 * Rebinds every tile, since the whole list may have changed.
	 */
	public final void setItems(List<TileItem> list) {
		this.items = list;
		notifyDataSetChanged();
	}


	public static class BaseTileViewHolder extends RecyclerView.ViewHolder {
		public BaseTileViewHolder(View itemView) {
			super(itemView);
		}
	}

	/**
	 * Looks up every child view once, when the holder is created, so binds only change visibility
	 * and content.
	 */
	public final class TileViewHolder extends BaseTileViewHolder {

		public TextView titleText;
		public ImageView imageView1, imageView2, imageView3, imageView4;
		public FrameLayout tapsellAdContainer;
		AdiveryNativeAdView adiveryAdView;
		public ImageView soundIcon;
		public ViewFlipper flipper;
		public View overlayView;
		public RelativeLayout container;
		public TileViewHolder(View itemView) {
			super(itemView);
			overlayView = itemView.findViewById(R.id.viewOver);
			container  =itemView.findViewById(R.id.relativelayout);
			tapsellAdContainer=itemView.findViewById(R.id.tapsell_native_ad_view);
			imageView1 = itemView.findViewById(R.id.imageView1);
			imageView2 = itemView.findViewById(R.id.imageView2);
			imageView3 = itemView.findViewById(R.id.imageView3);
			imageView4 = itemView.findViewById(R.id.imageView4);

			flipper = itemView.findViewById(R.id.flipper);

			titleText = itemView.findViewById(R.id.myImageViewText);

			soundIcon = itemView.findViewById(R.id.soundimg);

			// The Adivery view id comes from the other R package, com.talnenix.akharinkhabar.
			adiveryAdView = itemView.findViewById(com.talnenix.akharinkhabar.R.id.native_ad_view);

		}
	}
}
