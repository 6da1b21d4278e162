/*
 * Holds one list of TblNews and shows each item as a row kind chosen in getItemViewType from the
 * item's id, its poll and the flags fixed by whichever constructor built the adapter.
 * onCreateViewHolder maps each kind to a holder; all news holders share one layout,
 * NewsViewHolder.bind fills the common parts, and each subclass then shows or rewires its own
 * parts. Taps go to NewsActionListener, and long taps go to NewsLongClickListener when one was
 * given, otherwise to each holder's own long-click class. Items arrive in pages through appendNews
 * and leave through clearNews and removeItem; the banner row fills a BannerPagerAdapter, and poll
 * rows show the first question and open PollDetailActivity.
 */
package com.talnenix.latestnews.listFragments.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;
import com.talnenix.latestnews.R;
import com.talnenix.latestnews.adapters.BannerPagerAdapter;
import com.talnenix.latestnews.db.TblNews;
import com.talnenix.latestnews.listFragments.AdTileModel;
import com.talnenix.latestnews.poll.PollDetailActivity;
import com.talnenix.latestnews.poll.model.PollsModel;
import com.talnenix.latestnews.widgets.GalleryStory;
import com.talnenix.latestnews.widgets.MusicInList;

import java.util.ArrayList;
import java.util.List;

import app.download.NewsUtils;
import news.comment.ClickDispatcher;
import news.comment.SecondaryClickDispatcher;

/**
 * The list adapter for news rows (TblNews). One adapter serves the tile lists, the pinned
 * people-talk list, search results and the profile lists; the flags given to the constructor pick
 * the row kind. Clicks go to the NewsActionListener; a loader row is shown at the end while the
 * next page loads.
 */
public class GeneralNewsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The values returned by getItemViewType. RecyclerView keeps a separate pool of holders for
     * each value, so each value must map to exactly one holder class in onCreateViewHolder.
     */
    static final int TYPE_LOADER = 0;
    static final int TYPE_NORMAL = 1;
    static final int TYPE_POLL = 2;
    static final int TYPE_POLL_RESP = 3;
    static final int TYPE_SHEKARESTAN = 4;
    static final int TYPE_DYNAMIC = 5;
    static final int TYPE_IMAGE_REPORT = 6;
    static final int TYPE_AKASKHOONE = 7;
    static final int TYPE_MUSIC = 8;
    static final int TYPE_BANNER = 9;

    /** Id given to the loader row; real items never carry it. */
    private static final int LOADER_ID = -100;
    /** Id of the banner row that ExtendedNewsListLoader puts first; it carries the page's banners. */
    private static final int BANNER_ID = -2;

    /**
     * Used as the context for inflating banner pages and for starting PollDetailActivity.
     */
    public final Activity activity;
    public final NewsActionListener listener;
    /**
     * Set only by the long-click profile constructor; while it is null, each holder subclass
     * installs its own long-click handler.
     */
    private NewsLongClickListener longClickListener;
    /**
     * May be null, in which case loadImage makes the image view visible but loads nothing into it.
     */
    private final RequestManager requestManager;
    private LinearLayoutManager layoutManager;
    /**
     * Owned by the adapter; changes made through the methods below are matched by the right notify
     * calls.
     */
    private final List<TblNews> items = new ArrayList<>();
    /** Placement ids of the banner ads already shown, shared with BannerPagerAdapter. */
    private final ArrayList<String> shownAdIds = new ArrayList<>();

    /** Tile (or search category) id as text; PollDetailActivity receives it as a number. */
    public String parentIdText = "0";
    /**
     * These flags stay false unless a constructor sets them, and getItemViewType reads them in a
     * fixed priority, so for example isShekarestan outweighs isGrid.
     */
    private boolean isRowWide;
    private boolean isDynamicImage;
    private boolean isShekarestan;
    private boolean isPinned;
    private boolean isFromMmActivity;
    private boolean isGrid;
    private int listTypeId = 1;

    /** Tile list (GeneralNewsListFragment). */
    public GeneralNewsAdapter(Activity activity, NewsActionListener listener, boolean isRowWide, boolean isDynamicImage, boolean isShekarestan,
                              String tileId, boolean isFromMmActivity, int listTypeId, LinearLayoutManager layoutManager, RequestManager requestManager) {
        this.activity = activity;
        this.listener = listener;
        this.isRowWide = isRowWide;
        this.isDynamicImage = isDynamicImage;
        this.isShekarestan = isShekarestan;
        // A null or empty tile id becomes "0", so openPollDetail can always parse it.
        this.parentIdText = tileId == null || tileId.isEmpty() ? "0" : tileId;
        this.isFromMmActivity = isFromMmActivity;
        this.listTypeId = listTypeId;
        this.layoutManager = layoutManager;
        this.requestManager = requestManager;
    }

    /** Pinned people-talk list. */
    public GeneralNewsAdapter(Activity activity, boolean isPinned, NewsActionListener listener, boolean isRowWide, boolean isDynamicImage,
                              String tileId, RequestManager requestManager) {
        this.activity = activity;
        this.isPinned = isPinned;
        this.listener = listener;
        this.isRowWide = isRowWide;
        this.isDynamicImage = isDynamicImage;
        // isShekarestan takes the value of isPinned, so a pinned list shows people-talk rows for
        // every item that is not a poll; layoutManager stays null with this constructor.
        this.isShekarestan = isPinned;
        this.parentIdText = tileId == null || tileId.isEmpty() ? "0" : tileId;
        this.requestManager = requestManager;
    }

    /** Search results: the two category flags mark people-talk style rows. */
    public GeneralNewsAdapter(Activity activity, NewsActionListener listener, boolean isCategory1000000, boolean isCategory31, String category,
                              LinearLayoutManager layoutManager, RequestManager requestManager) {
        this.activity = activity;
        this.listener = listener;
        // Example: a search in category 31 passes isCategory31 as true, so every row that is not a
        // poll uses ShekarestanViewHolder.
        this.isShekarestan = isCategory1000000 || isCategory31;
        this.parentIdText = category == null || category.isEmpty() ? "0" : category;
        this.layoutManager = layoutManager;
        this.requestManager = requestManager;
    }

    /** Profile lists with a long-click handler (the user's own posts). */
    public GeneralNewsAdapter(Activity activity, boolean isSugar, boolean isPeopleTalk, boolean isGrid, NewsActionListener listener,
                              NewsLongClickListener longClickListener, LinearLayoutManager layoutManager, RequestManager requestManager) {
        // Delegates to the other-user constructor for the shared fields and then adds the handler,
        // which makes NewsViewHolder.bind install it on every row.
        this(activity, isSugar, isPeopleTalk, isGrid, listener, layoutManager, requestManager);
        this.longClickListener = longClickListener;
    }

    /** Profile lists of another user. */
    public GeneralNewsAdapter(Activity activity, boolean isSugar, boolean isPeopleTalk, boolean isGrid, NewsActionListener listener,
                              LinearLayoutManager layoutManager, RequestManager requestManager) {
        this.activity = activity;
        // Either flag gives people-talk rows; parentIdText keeps its default "0".
        this.isShekarestan = isSugar || isPeopleTalk;
        this.isGrid = isGrid;
        this.listener = listener;
        this.layoutManager = layoutManager;
        this.requestManager = requestManager;
    }

    public List<TblNews> getItems() {
        // Returns the adapter's own list, so a caller that changes it must notify the adapter
        // itself.
        return items;
    }

    /**
     * The items of the last page shown, for the loader to drop repeats from the next page.
     */
    public ArrayList<TblNews> getLastNewsId() {
        ArrayList<TblNews> shown = new ArrayList<>();
        // Skips null entries and the loader row, so the result holds only real news in list order.
        for (TblNews news : items) {
            if (news != null && news.id != LOADER_ID) {
                shown.add(news);
            }
        }
        return shown;
    }

    public void clearNews() {
        items.clear();
        notifyDataSetChanged();
    }

    /** Removes the row at position (a post the user deleted). */
    public void removeItem(int position) {
        // Positions out of range, such as RecyclerView.NO_POSITION (-1) from a holder whose row is
        // already gone, are ignored.
        if (position >= 0 && position < items.size()) {
            items.remove(position);
            notifyItemRemoved(position);
        }
    }

    /**
     * Appends a page; the loader row, if present, is replaced and put back after the new items.
     */
    public void appendNews(List<TblNews> news) {
        // The loader row is removed first so that start counts only real items, and null entries
        // in the page are dropped. Example: 10 items plus a page of 5 containing one null give
        // start 10 and notifyItemRangeInserted(10, 4).
        removeLoaderItem();
        int start = items.size();
        if (news != null) {
            for (TblNews item : news) {
                if (item != null) {
                    items.add(item);
                }
            }
        }
        // A null or empty page notifies a range of 0, which changes nothing.
        notifyItemRangeInserted(start, items.size() - start);
    }

    /**
     * Called when a load ended without new items: removes the loader row so the list ends cleanly.
     */
    public void addLoaderItem() {
        removeLoaderItem();
    }

    private void removeLoaderItem() {
        // Walking backward keeps the indexes of the items not yet visited unchanged after each
        // removal, and every removal is notified at its own position.
        for (int i = items.size() - 1; i >= 0; i--) {
            if (items.get(i).id == LOADER_ID) {
                items.remove(i);
                notifyItemRemoved(i);
            }
        }
    }

    /**
     * Ad rows are not part of this list (ads come with the page and are shown by the fragment), so
     * there is nothing to release here.
     */
    public void clearPendingAds() {
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The checks run in a fixed order and the first match wins: the loader and banner ids,
        // then a poll, then the list flags, then the item's own flags. Example: a poll item in a
        // pinned list becomes a poll row, and an item with isImageReport 1 in a grid list becomes
        // a TYPE_AKASKHOONE row.
        TblNews news = items.get(position);
        if (news.id == LOADER_ID) {
            return TYPE_LOADER;
        }
        if (news.id == BANNER_ID) {
            return TYPE_BANNER;
        }
        if (news.poll != null) {
            // A poll the user has already joined, or one that has expired, shows its results;
            // Boolean.TRUE.equals treats a null answer as false.
            return Boolean.TRUE.equals(news.poll.isParticipate()) || Boolean.TRUE.equals(news.poll.isExpire()) ? TYPE_POLL_RESP : TYPE_POLL;
        }
        if (isShekarestan || isPinned) {
            return TYPE_SHEKARESTAN;
        }
        if (isGrid) {
            return TYPE_AKASKHOONE;
        }
        if (news.isImageReport == 1) {
            return TYPE_IMAGE_REPORT;
        }
        // Audio rows appear only when the adapter was built with isFromMmActivity and the item's
        // isVocal is 1; any other item moves on to the checks below.
        if (isFromMmActivity && news.isVocal == 1) {
            return TYPE_MUSIC;
        }
        if (isDynamicImage) {
            return TYPE_DYNAMIC;
        }
        if (isRowWide) {
            // Wide rows reuse the image-report holder, which shows its gallery story only for
            // items whose isImageReport is 1.
            return TYPE_IMAGE_REPORT;
        }
        return TYPE_NORMAL;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // The loader and banner rows have their own layouts; every other kind inflates
        // item_general_news and differs only in how its holder binds.
        if (viewType == TYPE_LOADER) {
            return new LoaderViewHolder(inflater.inflate(R.layout.item_general_news_loader, parent, false));
        }
        if (viewType == TYPE_BANNER) {
            return new BannerViewHolder(inflater.inflate(R.layout.item_general_news_banner, parent, false));
        }
        View view = inflater.inflate(R.layout.item_general_news, parent, false);
        switch (viewType) {
            case TYPE_POLL:
                return new PollViewHolder(this, view);
            case TYPE_POLL_RESP:
                return new PollRespViewHolder(this, view);
            case TYPE_SHEKARESTAN:
                return new ShekarestanViewHolder(this, view);
            case TYPE_AKASKHOONE:
                return new AkaskhooneViewHolder(this, view);
            case TYPE_MUSIC:
                return new MusicAlbumViewHolder(this, view);
            case TYPE_DYNAMIC:
                return new DynamicViewHolder(this, view);
            case TYPE_IMAGE_REPORT:
                return new ImageReportViewHolder(this, view);
            default:
                return new NormalViewHolder(this, view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The loader holder matches neither branch, so it keeps its layout as inflated.
        if (holder instanceof NewsViewHolder) {
            ((NewsViewHolder) holder).bind(items.get(position));
        } else if (holder instanceof BannerViewHolder) {
            ((BannerViewHolder) holder).bind(this, items.get(position));
        }
    }

    void loadImage(String url, ImageView imageView) {
        // Hiding the view when the url is null or empty also stops a recycled row from showing the
        // previous item's image.
        if (url == null || url.isEmpty()) {
            imageView.setVisibility(View.GONE);
            return;
        }
        imageView.setVisibility(View.VISIBLE);
        if (requestManager != null) {
            // The unknown drawable shows while the image loads and again if loading fails, so a
            // broken url leaves a placeholder rather than an empty space.
            requestManager.load(url).apply(new RequestOptions().placeholder(R.drawable.unknown).error(R.drawable.unknown)).into(imageView);
        }
    }

    /**
     * Receives the taps of a news row.
     */
    public interface NewsActionListener {
        void onNewsClick(TblNews news, int position);

        void onAvatarClick(int position, View view, TblNews news);

        void onBookmarkClick(int position, View view, TblNews news);

        void onPollVoted(TblNews news);

        void onCommentClick(int position, View view, TblNews news);

        void onLikeClick(AppCompatTextView view, TblNews news);

        void onImageMoreClick(TblNews news, int position, ImageView view, boolean showReport);

        void onMoreClick(TblNews news, int position, View view, boolean showReport);
    }

    /**
     * Receives long taps on the rows of the user's own posts.
     */
    public interface NewsLongClickListener {
        void onNewsLongClick(TblNews news, int position);
    }

    /**
     * The loading footer row; it binds no data.
     */
    static final class LoaderViewHolder extends RecyclerView.ViewHolder {
        LoaderViewHolder(View view) {
            super(view);
        }
    }

    /** The banner row: the page's banners (news, links or ad slots) as pages of BannerPagerAdapter. */
    static final class BannerViewHolder extends RecyclerView.ViewHolder {
        final ViewPager pager;

        BannerViewHolder(View view) {
            super(view);
            // Looked up once per holder, while bind gives the pager a new adapter each time the
            // row is bound.
            pager = view.findViewById(R.id.gna_banner_pager);
        }

        void bind(GeneralNewsAdapter adapter, TblNews news) {
            // getBanners must not return null, since its size is read at once. shownAdIds is the
            // list shared by the whole adapter, so the banner pager can see which ad slots were
            // already shown across rebinds.
            List<AdTileModel> banners = news.getBanners();
            pager.setAdapter(new BannerPagerAdapter(banners.size(), banners, LayoutInflater.from(adapter.activity),
                    adapter.requestManager, adapter.activity, adapter.shownAdIds));
        }
    }

    /**
     * Common row: title, body, image, date, counters, bookmark and more buttons.
     */
    public static class NewsViewHolder extends RecyclerView.ViewHolder {
        public final GeneralNewsAdapter adapter;
        public final NewsActionListener listener;
        final ImageView img;
        final ImageView imgAvatar;
        final TextView txtName;
        final TextView txtCategory;
        final TextView txtTitle;
        final TextView txtBody;
        final TextView txtDate;
        final AppCompatTextView txtLike;
        final TextView txtComment;
        final ImageView imgBookmark;
        public final ImageView imgMore;
        final LinearLayout pollOptions;

        NewsViewHolder(GeneralNewsAdapter adapter, View view) {
            super(view);
            this.adapter = adapter;
            // The listener is copied from the adapter once, when the holder is created.
            this.listener = adapter.listener;
            // Every row kind shares item_general_news, so each of these ids must exist in that
            // layout.
            img = view.findViewById(R.id.gna_img);
            imgAvatar = view.findViewById(R.id.gna_img_avatar);
            txtName = view.findViewById(R.id.gna_txt_name);
            txtCategory = view.findViewById(R.id.gna_txt_category);
            txtTitle = view.findViewById(R.id.gna_txt_title);
            txtBody = view.findViewById(R.id.gna_txt_body);
            txtDate = view.findViewById(R.id.gna_txt_date);
            txtLike = view.findViewById(R.id.gna_txt_like);
            txtComment = view.findViewById(R.id.gna_txt_comment);
            imgBookmark = view.findViewById(R.id.gna_img_bookmark);
            imgMore = view.findViewById(R.id.gna_img_more);
            pollOptions = view.findViewById(R.id.gna_poll_options);
        }

        void bind(final TblNews news) {
            txtTitle.setText(news.title);
            // The body, name, avatar and poll area are hidden here first, because a recycled
            // holder may have shown them for another item; the subclasses that use them turn them
            // back on after super.bind.
            txtBody.setVisibility(View.GONE);
            txtCategory.setText(news.categoryTitle == null ? "" : news.categoryTitle);
            txtDate.setText(news.getPublishDateFa());
            txtLike.setText(news.getLikeCountStr());
            txtLike.setSelected(news.isBeforLike);
            txtComment.setText(news.getCommentCountStr());
            txtName.setVisibility(View.GONE);
            imgAvatar.setVisibility(View.GONE);
            pollOptions.setVisibility(View.GONE);
            imgBookmark.setImageResource(news.isbookmark == 1 ? R.drawable.ic_vector_bookmark_pressed : R.drawable.ic_vector_bookmark);
            imgMore.setImageResource(R.drawable.bg_menu1);
            adapter.loadImage(news.thumb, img);
            // Items already opened are dimmed.
            itemView.setAlpha(news.isbeforread == 1 ? 0.7f : 1f);
            // getAdapterPosition is read at tap time, so the position passed on is current even
            // after earlier rows were removed, and it is -1 when the row is already gone.
            itemView.setOnClickListener(v -> listener.onNewsClick(news, getAdapterPosition()));
            imgBookmark.setOnClickListener(v -> listener.onBookmarkClick(getAdapterPosition(), v, news));
            txtLike.setOnClickListener(v -> listener.onLikeClick(txtLike, news));
            txtComment.setOnClickListener(v -> listener.onCommentClick(getAdapterPosition(), v, news));
            imgMore.setOnClickListener(v -> listener.onMoreClick(news, getAdapterPosition(), v, false));
            // When no long-click listener was given, nothing is set here, and each subclass
            // installs its own handler after super.bind.
            if (adapter.longClickListener != null) {
                itemView.setOnLongClickListener(v -> {
                    adapter.longClickListener.onNewsLongClick(news, getAdapterPosition());
                    return true;
                });
            }
        }
    }

    public static final class NormalViewHolder extends NewsViewHolder {
        NormalViewHolder(GeneralNewsAdapter adapter, View view) {
            super(adapter, view);
        }

        @Override
        void bind(TblNews news) {
            super.bind(news);
            if (adapter.longClickListener == null) {
                // Installed again on every bind, so the handler always holds the item currently
                // bound.
                itemView.setOnLongClickListener(new NormalLongClickListener(this, news));
            }
        }
    }

    /** Rows of image-led tiles (dynamic image size). */
    public static final class DynamicViewHolder extends NewsViewHolder {
        DynamicViewHolder(GeneralNewsAdapter adapter, View view) {
            super(adapter, view);
        }

        @Override
        void bind(TblNews news) {
            super.bind(news);
            // adjustViewBounds lets the image keep its aspect ratio, so the row height follows the
            // image.
            img.setAdjustViewBounds(true);
            if (adapter.longClickListener == null) {
                itemView.setOnLongClickListener(new DynamicNewsLongClickListener(this, news));
            }
        }
    }

    /** Wide rows; the more button also offers reporting. */
    public static final class ImageReportViewHolder extends NewsViewHolder {
        public GalleryStory story;

        ImageReportViewHolder(GeneralNewsAdapter adapter, View view) {
            super(adapter, view);
        }

        @Override
        void bind(TblNews news) {
            super.bind(news);
            // The row tap goes through MultiActionClickListener with action 0, replacing the plain
            // onNewsClick set by super.bind; the more button passes showReport as true and the
            // whole row as the anchor.
            itemView.setOnClickListener(new MultiActionClickListener(0, this, news));
            imgMore.setOnClickListener(v -> listener.onMoreClick(news, getAdapterPosition(), itemView, true));
            // A photo report (isImageReport) plays its gallery (gallery_url id = the news id) as a story.
            if (news.isImageReport == 1) {
                // The story view is created the first time a photo report is bound, put first in
                // the row and reused afterwards; items that are not reports only hide it.
                if (story == null) ((ViewGroup) itemView).addView(story = new GalleryStory(itemView.getContext(), null), 0);
                story.setVisibility(View.VISIBLE);
                story.setMNews(news);
                story.setNewsId(String.valueOf(news.id));
                story.setTitle(news.title == null ? "" : news.title);
                story.setDate(news.getPublishDateFa() == null ? "" : news.getPublishDateFa());
                story.setComment(news.getCommentCountStr() == null ? "" : news.getCommentCountStr());
                story.setVisit(String.valueOf(news.visitCount));
                story.setTitleClickListener(new MultiActionClickListener(0, this, news));
                story.setCaptionClickListener(new ReportPollClickListener(0, this, news));
                story.setMoreClickListener(v -> listener.onMoreClick(news, getAdapterPosition(), itemView, true));
                story.bindViews();
            } else if (story != null) {
                story.setVisibility(View.GONE);
            }
            if (adapter.longClickListener == null) {
                itemView.setOnLongClickListener(new ImageReportLongClickListener(this, news));
            }
        }
    }

    /** Photo rows (grid lists). */
    public static final class AkaskhooneViewHolder extends NewsViewHolder {
        AkaskhooneViewHolder(GeneralNewsAdapter adapter, View view) {
            super(adapter, view);
        }

        @Override
        void bind(TblNews news) {
            super.bind(news);
            // Photos without a title show no empty title line.
            txtTitle.setVisibility(news.title == null || news.title.isEmpty() ? View.GONE : View.VISIBLE);
            // Replaces the onMoreClick handler set by super.bind.
            imgMore.setOnClickListener(new AdapterClickListener(0, this, news));
            if (adapter.longClickListener == null) {
                itemView.setOnLongClickListener(new HolderNewsLongClickListener(this, news));
            }
        }
    }

    /** People-talk and post rows: author, avatar and text. */
    public static final class ShekarestanViewHolder extends NewsViewHolder {
        ShekarestanViewHolder(GeneralNewsAdapter adapter, View view) {
            super(adapter, view);
        }

        @Override
        void bind(TblNews news) {
            super.bind(news);
            // Turns back on the name and body that super.bind hid; the body is HTML converted by
            // NewsUtils.fromHtml, with null treated as "".
            txtName.setVisibility(View.VISIBLE);
            txtName.setText(news.name);
            txtBody.setVisibility(View.VISIBLE);
            txtBody.setText(NewsUtils.fromHtml(news.body == null ? "" : news.body));
            adapter.loadImage(news.profileImage, imgAvatar);
            // The avatar and the name both lead to onAvatarClick; the more button goes to
            // onImageMoreClick with reporting offered.
            imgAvatar.setOnClickListener(v -> listener.onAvatarClick(getAdapterPosition(), v, news));
            txtName.setOnClickListener(v -> listener.onAvatarClick(getAdapterPosition(), v, news));
            imgMore.setOnClickListener(v -> listener.onImageMoreClick(news, getAdapterPosition(), imgMore, true));
            if (adapter.longClickListener == null) {
                // The same long-click class is used with 1 here and with 0 for audio rows.
                itemView.setOnLongClickListener(new AlbumShekarestanLongClickListener(this, news, 1));
            }
        }
    }

    /** Audio rows of the multimedia screen. */
    public static final class MusicAlbumViewHolder extends NewsViewHolder {
        public MusicInList musicList;

        MusicAlbumViewHolder(GeneralNewsAdapter adapter, View view) {
            super(adapter, view);
        }

        @Override
        void bind(TblNews news) {
            super.bind(news);
            // The album row (music_url id = the news id): its play button queues the tracks to AudioService.
            if (musicList == null) ((ViewGroup) itemView).addView(musicList = new MusicInList(itemView.getContext(), null), 0);
            // Every bind sets all values again on the reused MusicInList before bindNews redraws
            // it, so no value from a previous item remains.
            musicList.setNews(news);
            musicList.setNewsId(news.id);
            musicList.setMusicTag(String.valueOf(news.id));
            musicList.setTrackId(String.valueOf(news.id));
            musicList.setTitle(news.title == null ? "" : news.title);
            musicList.setThumbUrl(news.thumb == null ? "" : news.thumb);
            musicList.bindNews();
            if (adapter.longClickListener == null && musicList != null) {
                itemView.setOnLongClickListener(new AlbumShekarestanLongClickListener(this, news, 0));
            }
        }
    }

    /** A poll the user can still answer: the row opens the poll, the more button its options. */
    public static final class PollViewHolder extends NewsViewHolder {
        public static int viewType = TYPE_POLL;

        PollViewHolder(GeneralNewsAdapter adapter, View view) {
            super(adapter, view);
        }

        @Override
        void bind(TblNews news) {
            super.bind(news);
            // bindPoll runs after super.bind, so its title and participant count overwrite the
            // ones set there.
            bindPoll(this, news);
            // Both the row and the more button go through listener classes with action 1,
            // replacing the handlers set by super.bind.
            itemView.setOnClickListener(new MultiActionClickListener(1, this, news));
            imgMore.setOnClickListener(new ReportPollClickListener(1, this, news));
        }

        public static void openPollDetail(PollViewHolder holder, TblNews news) {
            // Delegates to the adapter-level openPollDetail, so both poll holders share one code
            // path.
            GeneralNewsAdapter.openPollDetail(holder.adapter, news);
        }
    }

    /** A poll already answered or expired: shows the results; the row opens the poll. */
    public static final class PollRespViewHolder extends NewsViewHolder {
        PollRespViewHolder(GeneralNewsAdapter adapter, View view) {
            super(adapter, view);
        }

        @Override
        void bind(TblNews news) {
            super.bind(news);
            bindPoll(this, news);
            // ClickDispatcher and SecondaryClickDispatcher receive the holder and the item; the
            // more button hands the poll to onPollVoted.
            itemView.setOnClickListener(new ClickDispatcher(2, this, news));
            txtComment.setOnClickListener(new SecondaryClickDispatcher(1, this, news));
            imgMore.setOnClickListener(v -> listener.onPollVoted(news));
        }

        public static void openPollDetail(PollRespViewHolder holder, TblNews news) {
            GeneralNewsAdapter.openPollDetail(holder.adapter, news);
        }

        /**
         * Voting happens on the poll screen, which shows the questions with their options.
         */
        public static void submitPollVote(PollRespViewHolder holder, TblNews news) {
            GeneralNewsAdapter.openPollDetail(holder.adapter, news);
        }
    }

    /** Native ad rows of ads.AdsAdapter. */
    public abstract static class NativeAdViewHolder<T> extends RecyclerView.ViewHolder {
        public NativeAdViewHolder(View view) {
            super(view);
        }
    }

    /** Text native ad row: the row button mirrors the ad's call-to-action text. */
    public static class YektaNetViewHolder extends RecyclerView.ViewHolder {
        public final Button button;
        public final TextView callToActionButton;

        /**
         * The two buttons are passed in rather than looked up, so the ad layout decides which
         * views they are.
         */
        public YektaNetViewHolder(View view, Button button, TextView callToActionButton) {
            super(view);
            this.button = button;
            this.callToActionButton = callToActionButton;
        }

        public static final class TextTask {
            public final YektaNetViewHolder holder;

            public TextTask(YektaNetViewHolder holder) {
                this.holder = holder;
            }

            public void post() {
                // View.post queues the updater on the view's message queue, so it runs later on
                // the main thread instead of inside this call.
                holder.itemView.post(new YektaNetTextUpdater(this));
            }
        }
    }

    /** Video native ad row; its profile tap opens the row's link. */
    public static class YektaNetVideoViewHolder extends RecyclerView.ViewHolder {
        public String link;

        public YektaNetVideoViewHolder(View view) {
            super(view);
        }

        public static void onProfile(YektaNetVideoViewHolder holder) {
            // A null or empty link does nothing; otherwise the url goes out as ACTION_VIEW, and
            // startActivity throws ActivityNotFoundException when no app can handle it.
            if (holder.link != null && !holder.link.isEmpty()) {
                holder.itemView.getContext().startActivity(new Intent(Intent.ACTION_VIEW, android.net.Uri.parse(holder.link)));
            }
        }
    }

    static void bindPoll(NewsViewHolder holder, TblNews news) {
        // This is reached only for rows whose view type came from a non-null poll, so poll is not
        // null here.
        PollsModel.Poll poll = news.poll;
        // The poll's own title wins over the news title.
        holder.txtTitle.setText(poll.getTitle() != null ? poll.getTitle() : news.title);
        // The option views are rebuilt on every bind, after removing the ones left from a previous
        // item.
        holder.pollOptions.removeAllViews();
        if (poll.getQuestions() == null || poll.getQuestions().isEmpty()) {
            holder.pollOptions.setVisibility(View.GONE);
            return;
        }
        holder.pollOptions.setVisibility(View.VISIBLE);
        // Only the first question is shown in the list, with one text line for each option.
        PollsModel.Question question = poll.getQuestions().get(0);
        TextView questionView = new TextView(holder.itemView.getContext());
        questionView.setText(question.getTitle());
        holder.pollOptions.addView(questionView);
        if (question.getOptions() != null) {
            for (PollsModel.Option2 option : question.getOptions()) {
                TextView optionView = new TextView(holder.itemView.getContext());
                String percent = option.getSelectedCountPercent();
                // Percentages appear only on the answered or expired holder, and only when the
                // option has one. Example: option "Yes" with percent "40" shows "Yes  40%" there
                // and just "Yes" on PollViewHolder.
                optionView.setText(holder instanceof PollRespViewHolder && percent != null ? option.getTitle() + "  " + percent + "%" : option.getTitle());
                holder.pollOptions.addView(optionView);
            }
        }
        // The participant count replaces the comment count set by NewsViewHolder.bind.
        if (poll.getAllParticipants() != null) {
            holder.txtComment.setText(poll.getAllParticipants());
        }
    }

    static void openPollDetail(GeneralNewsAdapter adapter, TblNews news) {
        // An item without a poll or a poll id opens nothing.
        if (news.poll == null || news.poll.getId() == null) {
            return;
        }
        Bundle b = new Bundle();
        // BundleInt (the poll id), BundleInt2 (the tile id) and BundleStrDate (the publish date)
        // are the extras handed to PollDetailActivity.
        b.putInt("BundleInt", news.poll.getId());
        // parentIdText must hold an integer in decimal text, as Integer.parseInt requires; the
        // constructors default it to "0".
        b.putInt("BundleInt2", Integer.parseInt(adapter.parentIdText));
        b.putString("BundleStrDate", news.getPublishDateFa());
        Intent intent = new Intent(adapter.activity, PollDetailActivity.class);
        intent.putExtras(b);
        adapter.activity.startActivity(intent);
    }
}
