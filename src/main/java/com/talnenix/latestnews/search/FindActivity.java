/*
 * Shows a paged list of news search results. A query can come from the text field, from the "tag"
 * extra at launch, or from speech recognition. search() normalizes the query, resets paging and
 * sends a SearchRequest for page 1. Results return to this activity, acting as
 * SearchResultListener, through onSearchResult, which switches the progress, no-data and error
 * panels and appends rows. FindScrollListener raises page and calls fetchResults for later pages,
 * and the shared loading flag stops overlapping requests. Row actions from GeneralNewsAdapter open
 * detail screens, option sheets, popups, likes and bookmarks, and EventBus events handled between
 * onStart and onStop drive news selection and the audio panel.
 */
package com.talnenix.latestnews.search;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.text.Editable;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talnenix.latestnews.AppContext;
import com.talnenix.latestnews.R;
import com.talnenix.latestnews.akaskhoone.NewsOptionBottomSheetFragment;
import com.talnenix.latestnews.akaskhoone.PollNewsOptionBottomSheetFragment;
import com.talnenix.latestnews.db.TblNews;
import com.talnenix.latestnews.listFragments.adapter.GeneralNewsAdapter;
import com.talnenix.latestnews.listFragments.worker.NewsListResponse;
import com.talnenix.latestnews.newsDetails.NewsDetailActivityNew;
import com.talnenix.latestnews.otherActivities.DefaultActivity;
import com.talnenix.latestnews.services.AudioService;
import com.talnenix.latestnews.shekarestan.ShekarestanDetailActivity;
import com.talnenix.latestnews.sport.SportActivity;
import com.talnenix.latestnews.widgets.YekanEditText;

import news.BrowserUtils;
import news.LikeHelper;

import app.ads3.EndlessScrollListener;
import app.download.AudioStateEvent;
import app.download.NewsSelectedEvent;
import app.download.NewsUtils;
import app.download.SpaceItemDecoration;
import app.net.BookmarkClickListener;
import callback.SearchResultListener;
import request.SearchRequest;
import popup.NewsMenuPopup;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import analytics.AnalyticsTracker;

import org.greenrobot.eventbus.ThreadMode;

public class FindActivity extends SearchBaseActivity implements SearchResultListener, GeneralNewsAdapter.NewsActionListener, NewsOptionBottomSheetFragment.OptionListener, PollNewsOptionBottomSheetFragment.OptionListener {
    @BindView(R.id.audio_container)
    FrameLayout audioContainer;
    @BindView(R.id.backbtn)
    ImageButton backbtn;
    @BindView(R.id.error_page)
    LinearLayout errorPage;
    @BindView(com.talnenix.akharinkhabar.R.id.nodata_page)
    LinearLayout nodataPage;
    @BindView(com.talnenix.akharinkhabar.R.id.progress)
    LinearLayout progress;
    @BindView(R.id.search_activity_img_done)
    AppCompatImageView searchActivityImgDone;
    @BindView(R.id.search_activity_recycler)
    RecyclerView searchActivityRecycler;
    @BindView(R.id.search_activity_txt_tag)
    YekanEditText searchActivityTxtTag;
    @BindView(R.id.swipe_container)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.title)
    TextView title;
    /**
     * Set to this in onCreate's search-screen branch and used as the Context for intents, toasts
     * and requests.
     */
    private FindActivity activity;
    private GeneralNewsAdapter adapter;
    /**
     * True from the start of a search until onSearchResult runs. FindScrollListener reads it and
     * skips asking for another page while one is still pending.
     */
    boolean loading = false;
    /**
     * The "Cat" extra, or null when it is absent. Where it is parsed into an int for option
     * sheets, null becomes -1, so a present value must be an integer string.
     */
    private String category;
    private EndlessScrollListener scrollListener;
    private LinearLayoutManager layoutManager;
    /**
     * 1-based page of results. search() resets it to 1 and FindScrollListener increments it. Only
     * page 1 shows the full-screen progress and no-data panels.
     */
    int page = 1;
    /**
     * The normalized text of the last search(). fetchResults reuses it for every later page, so
     * editing the field without searching again does not change the results that load on scroll.
     */
    private String query = "";
    private Intent detailIntent;
    /**
     * Set from the category in onCreate. When either flag is set, detail screens open in
     * ShekarestanDetailActivity instead of NewsDetailActivityNew, and both flags are passed to the
     * adapter.
     */
    private boolean isCategory31 = false;
    private boolean isCategory1000000 = false;

    @Override
    public final void onFilter(String str) {
        // Forwards the string to the default EventBus as an AudioStateEvent with 0 as its second
        // argument.
        EventBus.getDefault().post(new AudioStateEvent(str, 0));
    }

    @Override
    public final void onShare(String str) {
        NewsUtils.shareNews(this.activity, str);
    }

    /**
     * Opens the news option sheet with this activity as its listener. Bookmarked is true only when
     * isbookmark is exactly 1, so 0 or 2 both count as not bookmarked. A null category title is
     * sent as "". A missing Cat extra is sent as -1.
     */
    @Override
    public final void onMoreClick(TblNews tblNews, int position, View view, boolean extraOption) {
        int sheetState = NewsOptionBottomSheetFragment.state;
        int id = tblNews.getId();
        int parseInt = (this.category == null ? -1 : Integer.parseInt(this.category));
        int newsCategory = tblNews.category;
        boolean bookmarked = true;
        if (tblNews.isbookmark != 1) {
            bookmarked = false;
        }
        String str = tblNews.categoryTitle;
        if (str == null) {
            str = "";
        }
        NewsOptionBottomSheetFragment.Companion.newInstance(id, parseInt, newsCategory, bookmarked, extraOption, str, false, this)
                .show(this.getSupportFragmentManager(), "NewsOptionBottomSheetFragment");
    }

    /**
     * Anchors a NewsMenuPopup on the tapped view, with the id and category passed as strings. Any
     * exception is printed and swallowed, so a failure just shows no popup.
     */
    @Override
    public final void onCommentClick(int position, View view, TblNews tblNews) {
        try {
            new NewsMenuPopup(this.activity, "" + tblNews.id, "" + tblNews.category).show(view);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onImageMoreClick(TblNews tblNews, int position, ImageView imageView, boolean extraOption) {
        int sheetState = NewsOptionBottomSheetFragment.state;
        int id = tblNews.getId();
        int parseInt = (this.category == null ? -1 : Integer.parseInt(this.category));
        int newsCategory = tblNews.category;
        boolean bookmarked = true;
        if (tblNews.isbookmark != 1) {
            bookmarked = false;
        }
        String str = tblNews.categoryTitle;
        if (str == null) {
            str = "";
        }
        NewsOptionBottomSheetFragment.Companion.newInstance(id, parseInt, newsCategory, bookmarked, false, str, false, this)
                .show(this.getSupportFragmentManager(), "NewsOptionBottomSheetFragment");
    }

    /**
     * There are three outcomes. With no session, a must-login toast appears. With a session whose
     * access token is non-empty and whose categories contain this news category, the like is
     * toggled only when the network is up; otherwise an error toast appears. Any other session
     * does nothing.
     */
    @Override
    public final void onLikeClick(AppCompatTextView appCompatTextView, TblNews tblNews) {
        if (userSession != null) {
            if (!userSession.getAccessToken().isEmpty() && userSession.containsCategory(tblNews.getCategory())) {
                if (!AppContext.isNetworkAvailable(this.activity)) {
                    BrowserUtils.showShortToast(this.activity, this.getString(R.string.error_network));
                    return;
                }
                LikeHelper.toggleLike(tblNews, appCompatTextView, statApi);
                return;
            }
            return;
        }
        BrowserUtils.showShortToast(this.activity, this.getString(R.string.strMustLogin));
    }

    @Override
    public final void showReportDialog(int position) {
    }

    @Override
    public final void onNewsLoaded(NewsListResponse newsListResponse) {
    }

    @Override
    public final void onSearchStarted() {
        this.loading = true;
        if (this.page == 1) {
            this.progress.setVisibility(View.VISIBLE);
            this.errorPage.setVisibility(View.GONE);
            this.nodataPage.setVisibility(View.GONE);
        }
    }

    public final void onItemDismissed(int position) {
    }

    @Override
    public final void onCategoryClick(int categoryId, String str) {
        try {
            Intent intent;
            if (categoryId == this.getResources().getInteger(R.integer.lt_sport)) {
                intent = new Intent(this.activity, SportActivity.class);
            } else {
                intent = new Intent(this.activity, DefaultActivity.class);
            }
            Bundle extras = new Bundle();
            extras.putString("key", String.valueOf(categoryId));
            extras.putString("title", str);
            extras.putString("listtype", "1");
            extras.putString("defaultsubcategory", "1");
            intent.putExtras(extras);
            this.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // 100 is the voice-search request code from onViewClicked. The first recognized phrase
        // replaces the query and is searched at once.
        if (requestCode == 100 && resultCode == RESULT_OK && intent != null) {
            ArrayList<String> stringArrayListExtra = intent.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
            this.searchActivityTxtTag.setText(stringArrayListExtra.get(0));
            this.search();
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        if (this.getIntent().getExtras() != null) {
            this.setContentView(R.layout.activity_find);
            // Must run before any bound view is touched, because it fills the fields through
            // FindActivity_ViewBinding.
            ButterKnife.bind(this);
            this.activity = this;
            // The layout contains a SwipeRefreshLayout, but pull-to-refresh is turned off here.
            this.swipeRefreshLayout.setEnabled(false);
            this.category = this.getIntent().getStringExtra("Cat");
            this.title.setText(this.getResources().getString(R.string.title_search));
            String str = this.category;
            // When Cat is absent, both category flags stay false.
            if (str != null) {
                this.isCategory1000000 = str.equals("1000000");
                this.isCategory31 = this.category.equals("31");
            }
            LinearLayoutManager manager = new LinearLayoutManager(this);
            this.layoutManager = manager;
            this.searchActivityRecycler.setLayoutManager(manager);
            this.searchActivityRecycler.addItemDecoration(new SpaceItemDecoration(20));
            GeneralNewsAdapter newsAdapter = new GeneralNewsAdapter(this, this, this.isCategory1000000, this.isCategory31, this.category, this.layoutManager, requestManager);
            this.adapter = newsAdapter;
            this.searchActivityRecycler.setAdapter(newsAdapter);
            // Kept in a field so that search() can reset its counters for a new query.
            this.scrollListener = new FindScrollListener(this, this.layoutManager);
            this.searchActivityRecycler.addOnScrollListener(this.scrollListener);
            // The field gets focus and the keyboard is forced open, so the user can type at once.
            this.searchActivityTxtTag.requestFocus();
            ((InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE)).toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
            this.searchActivityTxtTag.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public final boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                    // The search and send IME actions search, and so does a key-down of Enter.
                    if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_SEND || (keyEvent.getAction() == KeyEvent.ACTION_DOWN && keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                        FindActivity.this.search();
                        // Returning true consumes the action, so the editor takes no further
                        // default handling.
                        return true;
                    }
                    return false;
                }
            });
            // A tag of two or more characters is searched immediately. A one-character tag is
            // ignored and leaves an empty screen.
            if (this.getIntent().getStringExtra("tag") != null && this.getIntent().getStringExtra("tag").length() > 1) {
                if (AppContext.isNetworkAvailable(this.activity)) {
                    this.searchActivityTxtTag.setText(this.getIntent().getStringExtra("tag"));
                    this.search();
                    return;
                }
                Toast makeText = Toast.makeText(this.activity, this.getResources().getString(R.string.error_network), Toast.LENGTH_LONG);
                makeText.setGravity(Gravity.CENTER, 0, 0);
                makeText.show();
            }
            return;
        }
        this.setContentView(R.layout.null_page);
        this.findViewById(R.id.error_page);
        ((Button) this.findViewById(R.id.refreshbtn)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                FindActivity.this.finish();
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(NewsSelectedEvent newsSelectedEvent) {
        int position = newsSelectedEvent.getPosition();
        String key = newsSelectedEvent.getKey();
        Bundle extras = new Bundle();
        extras.putString("key", key);
        extras.putString("category", this.category);
        extras.putInt("position", position);
        if (this.isCategory1000000 || this.isCategory31) {
            this.detailIntent = new Intent(this.activity, ShekarestanDetailActivity.class);
        } else {
            this.detailIntent = new Intent(this.activity, NewsDetailActivityNew.class);
        }
        this.detailIntent.putExtras(extras);
        this.startActivity(this.detailIntent);
    }

    @OnClick
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.backbtn:
                finish();
                break;
            case R.id.search_activity_img_done:
                search();
                break;
            case R.id.search_activity_img_voice:
                Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
                intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
                intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, "fa_IR");
                intent.putExtra(RecognizerIntent.EXTRA_PROMPT, getString(R.string.str_voice_search));
                try {
                    startActivityForResult(intent, 100);
                    break;
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(getApplicationContext(), getString(R.string.str_voice_search_error), Toast.LENGTH_SHORT).show();
                    break;
                }
        }
    }

    @Override
    protected final void onDestroy() {
        // The adapter is null when the null page was shown, hence the check before clearing
        // pending ads.
        GeneralNewsAdapter newsAdapter = this.adapter;
        if (newsAdapter != null) {
            newsAdapter.clearPendingAds();
        }
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AudioStateEvent audioStateEvent) {
        try {
            if (audioStateEvent.getCommand() == 1 && AudioService.isRunning) {
                View view = this.audioContainer;
                if (view != null) {
                    view.setVisibility(View.VISIBLE);
                }
                NewsUtils.showAudioFragment(audioStateEvent, this);
            }
            if (audioStateEvent.getState() == 0) {
                View containerView = this.audioContainer;
                if (containerView != null) {
                    containerView.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected final void onPause() {
        super.onPause();
        // Null when the null page was shown, so the keyboard is hidden only on the search screen.
        if (this.searchActivityTxtTag != null) {
            ((InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(this.searchActivityTxtTag.getWindowToken(), 0);
        }
    }

    @Override
    protected final void onStart() {
        try {
            super.onStart();
            AnalyticsTracker.trackScreen(this, this.getString(R.string.ga_search));
            // Registered here and unregistered in onStop, so the onEvent handlers run only while
            // the activity is visible. An exception in this block is printed and not rethrown.
            EventBus.getDefault().register(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected final void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public final void onNewsClick(TblNews tblNews, int position) {
        Intent intent;
        try {
            Bundle extras = new Bundle();
            extras.putString("key", String.valueOf(tblNews.id));
            extras.putString("resId", String.valueOf(tblNews.resourceId));
            extras.putString("category", this.category);
            extras.putInt("position", position);
            extras.putBoolean("isVideo", tblNews.isVideoStream);
            extras.putString("StreamUrl", tblNews.streamUrl);
            if (this.isCategory1000000 || this.isCategory31) {
                intent = new Intent(this.activity, ShekarestanDetailActivity.class);
            } else {
                intent = new Intent(this.activity, NewsDetailActivityNew.class);
            }
            intent.putExtras(extras);
            this.startActivity(intent);
            tblNews.setIsBeforRead(1);
            tblNews.InsertWitohutdelete(0);
            this.adapter.notifyItemChanged(position);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onSearchResult(List<TblNews> list) {
        hideKeyboard();
        // Cleared first so that the scroll listener may ask for the next page once this response
        // is handled.
        this.loading = false;
        // A null list adds a loader item and hides progress, and it shows the no-data panel only
        // on page 1. On later pages a null list just stops paging quietly.
        if (list == null) {
            this.adapter.addLoaderItem();
            View progressView = this.progress;
            if (progressView != null) {
                progressView.setVisibility(View.GONE);
            }
            if (this.page == 1) {
                View nodataView = this.nodataPage;
                if (nodataView != null) {
                    nodataView.setVisibility(View.VISIBLE);
                    return;
                }
                return;
            }
            return;
        }
        // An empty first page is treated like null. An empty later page, say page 3 with 0 items,
        // falls through to caching and appends nothing.
        if (list.size() == 0 && this.page == 1) {
            this.adapter.addLoaderItem();
            View progressView = this.progress;
            if (progressView != null) {
                progressView.setVisibility(View.GONE);
            }
            View nodataView = this.nodataPage;
            if (nodataView != null) {
                nodataView.setVisibility(View.VISIBLE);
                return;
            }
            return;
        }
        try {
            View errorView = this.errorPage;
            if (errorView != null) {
                errorView.setVisibility(View.GONE);
            }
            // Each page is cached with its page number before the rows are appended. An exception
            // in either step swaps the progress panel for the error panel.
            NewsUtils.cacheNewsList(this.page, this.activity, this.category, list);
            this.adapter.appendNews(list);
            View progressView = this.progress;
            if (progressView != null) {
                progressView.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            View progressView = this.progress;
            if (progressView != null) {
                progressView.setVisibility(View.GONE);
            }
            View errorView = this.errorPage;
            if (errorView != null) {
                errorView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public final void onAvatarClick(int position, View view, TblNews tblNews) {
        new NewsUtils.UserProfileClickListener(this, tblNews.profileId).onClick(view);
    }

    @Override
    public final void onPollVoted(TblNews tblNews) {
        int sheetState = PollNewsOptionBottomSheetFragment.state;
        // Opens the poll share sheet, with -1 for a missing Cat extra, under the same fragment tag
        // that the news option sheet uses.
        PollNewsOptionBottomSheetFragment.Companion.newInstance(TblNews.makeStringPollShare(tblNews), tblNews.poll, (this.category == null ? -1 : Integer.parseInt(this.category)), false, this, tblNews.publishDate).show(getSupportFragmentManager(), "NewsOptionBottomSheetFragment");
    }

    @Override
    public final void onBookmarkClick(int position, View view, TblNews tblNews) {
        // The tapped view must be an ImageView, because it is cast to one for the bookmark icon.
        new BookmarkClickListener(this.bookmarkStore, tblNews, this.category, (ImageView) view).onClick(view);
    }

    @Override
    public final void onOpenNews(TblNews tblNews) {
        Intent intent;
        try {
            Bundle extras = new Bundle();
            if (tblNews != null) {
                extras.putString("key", String.valueOf(tblNews.id));
                extras.putString("resId", String.valueOf(tblNews.resourceId));
                extras.putString("category", String.valueOf(tblNews.category));
                extras.putBoolean("isVideo", tblNews.isVideoStream);
                extras.putString("StreamUrl", tblNews.streamUrl);
                extras.putSerializable("mNews", tblNews);
                if (this.isCategory1000000 || this.isCategory31) {
                    intent = new Intent(this.activity, ShekarestanDetailActivity.class);
                } else {
                    intent = new Intent(this.activity, NewsDetailActivityNew.class);
                }
                intent.putExtras(extras);
                this.startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void search() {
        // Offline, only a long toast appears, and page, list and query keep their old values.
        if (AppContext.isNetworkAvailable(this.activity)) {
            this.loading = true;
            // Page, adapter and scroll listener are reset before fetching, so new results do not
            // append to the old ones and endless-scroll counting restarts for the new query.
            this.page = 1;
            this.adapter.clearNews();
            this.scrollListener.reset();
            this.searchActivityRecycler.scrollToPosition(0);
            Editable text = this.searchActivityTxtTag.getText();
            // Fails with a NullPointerException if the field has no text object.
            Objects.requireNonNull(text);
            // Persian yeh is replaced with Arabic yeh before querying
            this.query = text.toString().replaceAll("\u06cc", "\u064a");
            this.fetchResults();
            this.hideKeyboard();
            return;
        }
        Toast makeText = Toast.makeText(this.activity, this.getResources().getString(R.string.error_network), Toast.LENGTH_LONG);
        makeText.show();
    }

    public final void fetchResults() {
        // The adapter is null on the null page, so no request is sent there. Creating the
        // SearchRequest is the whole call; it receives the current query, page and category, and
        // the object is not kept.
        if (this.adapter != null) {
            new SearchRequest(this.activity, apiService, this, this.query, this.page, this.category);
        }
    }

    public final void hideKeyboard() {
        InputMethodManager inputMethodManager = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);
        View currentFocus = this.getCurrentFocus();
        // When nothing has focus, a new View is created so that there is still a view to ask for a
        // window token.
        if (currentFocus == null) {
            currentFocus = new View(this.activity);
        }
        inputMethodManager.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
    }

}
