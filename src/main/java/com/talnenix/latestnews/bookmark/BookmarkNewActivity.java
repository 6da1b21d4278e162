/*
 * Lists saved items in a RecyclerView and handles the actions on each row. Each onResume and each
 * pull to refresh rereads the local table through loadBookmarks, which replaces the adapter
 * contents and switches the empty page on or off. Opening an item starts ShekarestanDetailActivity
 * for categories 31 and 1000000 and NewsDetailActivityNew for all others. The bookmark button goes
 * through BookmarkClickListener and then rereads the list. inject casts the Hilt activity
 * component to BookmarkActivityInjector once.
 */
package com.talnenix.latestnews.bookmark;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.talnenix.latestnews.R;
import com.talnenix.latestnews.activities.RuntimePermissionsActivity;
import com.talnenix.latestnews.db.TblNews;
import com.talnenix.latestnews.listFragments.adapter.GeneralNewsAdapter;
import com.talnenix.latestnews.newsDetails.NewsDetailActivityNew;
import com.talnenix.latestnews.shekarestan.ShekarestanDetailActivity;

import java.util.List;

import app.download.NewsUtils;
import app.download.SpaceItemDecoration;
import app.net.BookmarkClickListener;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import news.LikeHelper;
import popup.NewsMenuPopup;

/**
 * The saved news of a section ("Category" extra; 0 or absent shows every saved item), newest first,
 * read from the local news table. A tap opens the item; the bookmark button removes it from the
 * list.
 */
public class BookmarkNewActivity extends RuntimePermissionsActivity implements GeneratedComponentManager<Object>,
        GeneralNewsAdapter.NewsActionListener {

    /**
     * generatedComponent creates this lazily with double-checked locking. volatile makes the
     * instance built under componentLock visible to other threads.
     */
    private volatile ActivityComponentManager componentManager;
    private final Object componentLock = new Object();
    private boolean injected = false;

    private int category;
    private GeneralNewsAdapter adapter;

    public BookmarkNewActivity() {
        // The listener fires during super.onCreate, so injection is finished before onCreate
        // builds the adapter with requestManager.
        addOnContextAvailableListener(context -> inject());
    }

    @Override
    public final Object generatedComponent() {
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new ActivityComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    private void inject() {
        // The flag stops a second context-available callback from injecting again.
        if (!injected) {
            injected = true;
            ((BookmarkActivityInjector) generatedComponent()).injectBookmarkNew(this);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_general_news_list);
        category = getIntent().getIntExtra("Category", 0);
        RecyclerView recycler = findViewById(R.id.generalfragment_recycler);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recycler.setLayoutManager(layoutManager);
        recycler.addItemDecoration(new SpaceItemDecoration(20));
        // The third flag is true for categories 31 and 1000000, the same ones that onNewsClick
        // sends to ShekarestanDetailActivity.
        adapter = new GeneralNewsAdapter(this, false, category == 31 || category == 1000000, false, this, layoutManager, requestManager);
        recycler.setAdapter(adapter);
        SwipeRefreshLayout refresh = findViewById(R.id.generalfragment_swiperefresh);
        refresh.setOnRefreshListener(() -> {
            // GetBookmarkedNews returns its list directly, so nothing is pending and the indicator
            // is stopped at once.
            refresh.setRefreshing(false);
            loadBookmarks();
        });
        // The progress, error and pinned views of the shared list layout are hidden; this screen
        // shows only the list and the empty page.
        findViewById(R.id.progress).setVisibility(View.GONE);
        findViewById(R.id.error_page).setVisibility(View.GONE);
        findViewById(R.id.cvPinned).setVisibility(View.GONE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rereading on every resume shows changes made while another screen was on top.
        loadBookmarks();
    }

    /** The pull-to-refresh action, for the app's shared dispatcher (app.bridge.TargetBridge). */
    public static void onSwipeRefresh(BookmarkNewActivity activity) {
        ((SwipeRefreshLayout) activity.findViewById(R.id.generalfragment_swiperefresh)).setRefreshing(false);
        activity.loadBookmarks();
    }

    @Override
    public void onPermissionResult(int requestCode) {
    }

    private void loadBookmarks() {
        List<TblNews> saved = new TblNews().GetBookmarkedNews(category);
        // Clearing before appending stops rows from piling up across reloads. An empty result
        // leaves the adapter empty and shows nodata_page, and its message text is set only when
        // that child is a TextView.
        adapter.clearNews();
        adapter.appendNews(saved);
        LinearLayout empty = findViewById(R.id.nodata_page);
        empty.setVisibility(saved.isEmpty() ? View.VISIBLE : View.GONE);
        View message = empty.findViewById(R.id.message);
        if (message instanceof TextView) {
            ((TextView) message).setText(R.string.news_bookmark_empty);
        }
    }

    @Override
    public void onNewsClick(TblNews news, int position) {
        boolean post = news.category == 31 || news.category == 1000000;
        Intent intent = new Intent(this, post ? ShekarestanDetailActivity.class : NewsDetailActivityNew.class);
        // The detail screens get the id and category as strings under "key" and "category", plus
        // the whole item under "mNews".
        intent.putExtra("key", String.valueOf(news.id));
        intent.putExtra("category", String.valueOf(news.category));
        intent.putExtra("mNews", news);
        startActivity(intent);
    }

    @Override
    public void onAvatarClick(int position, View view, TblNews news) {
        new NewsUtils.UserProfileClickListener(this, news.profileId).onClick(view);
    }

    @Override
    public void onBookmarkClick(int position, View view, TblNews news) {
        // The tile string is this screen's category when it is above 0, else the item's own
        // tileId. For example, with category 0 and tileId 7 it is "7". The list is reread right
        // after the listener runs, so an item removed by the click drops out.
        new BookmarkClickListener(bookmarkSync, news, String.valueOf(category > 0 ? category : news.tileId), (ImageView) view).onClick(view);
        loadBookmarks();
    }

    @Override
    public void onPollVoted(TblNews news) {
    }

    @Override
    public void onCommentClick(int position, View view, TblNews news) {
        new NewsMenuPopup(this, String.valueOf(news.id), String.valueOf(news.category)).show(view);
    }

    @Override
    public void onLikeClick(AppCompatTextView view, TblNews news) {
        LikeHelper.toggleLike(news, view, statApi);
    }

    @Override
    public void onImageMoreClick(TblNews news, int position, ImageView view, boolean showReport) {
        NewsUtils.shareNews(this, String.valueOf(news.id));
    }

    @Override
    public void onMoreClick(TblNews news, int position, View view, boolean showReport) {
        NewsUtils.shareNews(this, String.valueOf(news.id));
    }
}
