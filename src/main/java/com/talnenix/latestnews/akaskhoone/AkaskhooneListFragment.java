/*
 * Shows one tab of a photo section as a paged two-column grid fed by NewsApi.getNewsList. loadData
 * fetches the current page off the main thread and hands the result to onPageLoaded. onPageLoaded
 * either appends the items to the adapter or switches to an error, empty or toast state; page 1
 * uses full-screen progress and states, while later pages use the bottom loader. reload resets the
 * page, the adapter and the scroll listener before loading again, and the error page's retry goes
 * through it. Adapter callbacks post a selection event or open profile, bookmark, menu, like or
 * report actions.
 */
package com.talnenix.latestnews.akaskhoone;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.adivery.sdk.AdiveryNativeAdView;
import com.afollestad.materialdialogs.GravityEnum;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.RequestManager;
import com.talnenix.latestnews.AppContext;
import com.talnenix.latestnews.R;
import com.talnenix.latestnews.db.TblNews;
import com.talnenix.latestnews.db.TblReport;
import com.talnenix.latestnews.listFragments.FeedItemData;
import com.talnenix.latestnews.listFragments.adapter.GeneralNewsAdapter;
import com.talnenix.latestnews.listFragments.worker.NewsListResponse;

import java.util.List;

import app.download.NewsSelectedEvent;
import app.download.NewsUtils;
import app.download.SpaceItemDecoration;
import app.download.UserSession;
import app.net.BookmarkClickListener;
import app.network2.NewsApi;
import app.network2.StatApi;
import app.network2.UserApi;
import butterknife.Unbinder;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import me.zhanghai.android.materialprogressbar.MaterialProgressBar;
import news.BrowserUtils;
import news.LikeHelper;
import org.greenrobot.eventbus.EventBus;
import popup.NewsMenuPopup;

/**
 * One tab of the photo section: the section's pictures as a two-column staggered grid, in the order
 * of the tab's mode (0 newest, 1 most viewed, 2 most commented), paged as the grid scrolls. A tap
 * opens the picture on the detail screen; a long press or the more button offers reporting it
 * (UserApi.reportContact, then the local report table).
 */
public class AkaskhooneListFragment extends AkaskhooneBaseFragment implements GeneralNewsAdapter.NewsActionListener {

    /**
     * View fields filled by AkaskhooneListFragment_ViewBinding in onCreateView; onViewCreated and
     * the load path need them bound.
     */
    AdiveryNativeAdView stickyAd;
    AppCompatButton btnAdiveryStickyAction;
    RecyclerView generalfragmentRecycler;
    SwipeRefreshLayout generalfragmentSwiperefresh;
    LinearLayout errorPage;
    LinearLayout progress;
    LinearLayout nodataPage;
    MaterialProgressBar layoutEndLoaderProgress;

    /**
     * These are not assigned in this class. loadData does nothing while newsApi is null, and
     * onLikeClick treats a null session as not logged in.
     */
    UserApi userApi;
    NewsApi newsApi;
    StatApi statApi;
    RequestManager requestManager;
    UserSession userSession;

    Context context;
    /**
     * True from the start of a request until onPageLoaded runs.
     */
    boolean isLoading = false;
    /**
     * Starts at 1 and is reset to 1 by reload. Page 1 decides between the full-screen states and
     * the bottom loader.
     */
    int page = 1;

    private FeedItemData tile;
    private int mode;
    private GeneralNewsAdapter adapter;
    private StaggeredScrollListener scrollListener;
    private Unbinder unbinder;
    /**
     * Holds each list request so onDestroyView can cancel them together. clear() leaves it usable
     * if the view is created again.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * The tile and mode go into the arguments Bundle so the system can recreate the fragment with
     * the same values.
     */
    public static AkaskhooneListFragment newInstance(FeedItemData tile, int mode) {
        AkaskhooneListFragment fragment = new AkaskhooneListFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("tileModel", tile);
        bundle.putInt("mode", mode);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            tile = (FeedItemData) arguments.getSerializable("tileModel");
            mode = arguments.getInt("mode");
        }
        // A missing tile falls back to an empty FeedItemData so later tile calls have an object. A
        // missing mode reads as 0, the newest order.
        if (tile == null) {
            tile = new FeedItemData();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_general_news_list, container, false);
        unbinder = new AkaskhooneListFragment_ViewBinding(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        context = getActivity();
        // Two vertical columns, in which items of different heights pack in staggered order.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        generalfragmentRecycler.setLayoutManager(layoutManager);
        generalfragmentRecycler.addItemDecoration(new SpaceItemDecoration(10));
        adapter = new GeneralNewsAdapter(getActivity(), false, false, true, this, null, requestManager);
        generalfragmentRecycler.setAdapter(adapter);
        // The listener holds this fragment and the layout manager. loadData and onPageLoaded call
        // finishLoading on it when a request ends without items.
        scrollListener = new StaggeredScrollListener(this, layoutManager);
        generalfragmentRecycler.addOnScrollListener(scrollListener);
        int color = ContextCompat.getColor(requireContext(), R.color.action_button_material_color);
        generalfragmentSwiperefresh.setColorSchemeColors(color, color, color);
        generalfragmentSwiperefresh.setOnRefreshListener(new RefreshListener(this));
        // The bottom loader stays hidden until a later page is requested.
        layoutEndLoaderProgress.setVisibility(View.GONE);
        loadData();
    }

    @Override
    public void onDestroyView() {
        // Cancelling pending requests before unbinding keeps a late response from reaching the
        // view fields.
        disposables.clear();
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroyView();
    }

    /** Starts again from the first page. */
    void reload() {
        // The page and the adapter are reset before loading so the first page replaces the old
        // list instead of being appended after it.
        page = 1;
        if (adapter != null) {
            adapter.clearNews();
        }
        if (scrollListener != null) {
            scrollListener.reset();
        }
        loadData();
    }

    /** Loads the current page of the tab. */
    void loadData() {
        // Without an API or a context, nothing is requested and no state changes.
        if (newsApi == null || context == null) {
            return;
        }
        // When offline, a toast always shows, the error page shows only on page 1, and the scroll
        // listener is released.
        if (!AppContext.isNetworkAvailable(context)) {
            BrowserUtils.showShortToast(context, getString(R.string.error_network));
            if (page == 1) {
                errorPage.setVisibility(View.VISIBLE);
            }
            scrollListener.finishLoading();
            return;
        }
        isLoading = true;
        if (page == 1) {
            progress.setVisibility(View.VISIBLE);
            errorPage.setVisibility(View.GONE);
            nodataPage.setVisibility(View.GONE);
        } else {
            layoutEndLoaderProgress.setVisibility(View.VISIBLE);
        }
        SharedPreferences preferences = context.getSharedPreferences("com.talnenix.latestnews", Context.MODE_PRIVATE);
        // The list path, cache number and body flag come from shared preferences, and page is sent
        // both as an int and as text. retry(3) resubscribes up to three more times, so onError
        // sees only the fourth failure. Results arrive on the main thread.
        newsApi.getNewsList(preferences.getString("newsListPath", ""), tile.getKey(), page, preferences.getString("preference_cachenum", null),
                        true, preferences.getBoolean("havebody", false), false, tile.getDefaultSubcategory(), sortCode(), null, null, String.valueOf(page), null, null)
                .retry(3)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<NewsListResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Registering the subscription lets onDestroyView cancel it.
                        disposables.add(d);
                    }

                    @Override
                    public void onSuccess(NewsListResponse response) {
                        onPageLoaded(response.getItems());
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failure is passed on as a null list, which onPageLoaded treats as an
                        // error.
                        onPageLoaded(null);
                    }
                });
    }

    /** The tab's mode as the list's sort code: most commented, most viewed or newest. */
    private String sortCode() {
        // For example, mode 1 returns "2", and any mode other than 1 or 2 falls back to "0".
        switch (mode) {
            case 2:
                return "5";
            case 1:
                return "2";
            default:
                return "0";
        }
    }

    /**
     * Results for page 1 drive the full-screen states, while later pages only show a toast on
     * error or append on success.
     */
    private void onPageLoaded(List<TblNews> items) {
        isLoading = false;
        // A null progress view means the views are not bound, so the result is dropped after
        // isLoading is cleared.
        if (progress == null) {
            return;
        }
        progress.setVisibility(View.GONE);
        layoutEndLoaderProgress.setVisibility(View.GONE);
        if (items == null) {
            scrollListener.finishLoading();
            if (page == 1) {
                errorPage.setVisibility(View.VISIBLE);
            } else {
                BrowserUtils.showShortToast(context, getString(R.string.errorMsg));
            }
            return;
        }
        // An empty first page shows the no-data page. An empty later page appends nothing and
        // shows nothing.
        if (items.isEmpty() && page == 1) {
            nodataPage.setVisibility(View.VISIBLE);
            return;
        }
        // New items go after those already shown; only reload clears the list.
        adapter.appendNews(items);
    }

    void onViewClicked() {
        // The error page is hidden here so it does not stay up during loading; loadData shows it
        // again if the device is still offline.
        errorPage.setVisibility(View.GONE);
        reload();
    }

    void onStickyClicked() {
        // Forwards a tap on the sticky area to the ad's own action button.
        btnAdiveryStickyAction.performClick();
    }

    /** Asks to confirm, then reports the picture (once per picture). */
    private void showReportDialog(int id) {
        // The local report table blocks a second report of the same id with a toast, before any
        // dialog appears.
        if (TblReport.isAlreadyReported(id)) {
            Toast.makeText(context, R.string.reportAkas_not_accepted, Toast.LENGTH_SHORT).show();
            return;
        }
        // The OK or cancel choice is handled by ForecastSendDialogCallback, which receives this
        // fragment and the picture id.
        new MaterialDialog.Builder(context)
                .title(R.string.violatest)
                .content(R.string.reportTitle)
                .positiveText(R.string.ok)
                .negativeText(R.string.cancel)
                .titleGravity(GravityEnum.START)
                .contentGravity(GravityEnum.START)
                .callback(new ForecastSendDialogCallback(this, id))
                .show();
    }

    // ----- GeneralNewsAdapter.NewsActionListener -----

    @Override
    public void onNewsClick(TblNews news, int position) {
        // Selection goes out as an event carrying the position and the id as text; the fragment
        // itself does not navigate.
        EventBus.getDefault().post(new NewsSelectedEvent(position, String.valueOf(news.id)));
    }

    @Override
    public void onAvatarClick(int position, View view, TblNews news) {
        new NewsUtils.UserProfileClickListener(getActivity(), news.profileId).onClick(view);
    }

    @Override
    public void onBookmarkClick(int position, View view, TblNews news) {
        // The bookmark store is null when the host is not RuntimePermissionsActivity. The tile key
        // is passed along with the item.
        new BookmarkClickListener(bookmarkSync(), news, tile.getKey(), (ImageView) view).onClick(view);
    }

    @Override
    public void onPollVoted(TblNews news) {
    }

    @Override
    public void onCommentClick(int position, View view, TblNews news) {
        new NewsMenuPopup(getActivity(), String.valueOf(news.id), String.valueOf(news.category)).show(view);
    }

    @Override
    public void onLikeClick(AppCompatTextView view, TblNews news) {
        // Liking needs a logged-in user: a missing session or an empty access token shows the
        // login message instead.
        if (userSession == null || userSession.getAccessToken().isEmpty()) {
            BrowserUtils.showShortToast(context, getString(R.string.strMustLogin));
            return;
        }
        LikeHelper.toggleLike(news, view, statApi);
    }

    @Override
    public void onImageMoreClick(TblNews news, int position, ImageView view, boolean showReport) {
        // Both more buttons ignore position, view and showReport and go straight to the report
        // dialog for the item's id.
        showReportDialog(news.id);
    }

    @Override
    public void onMoreClick(TblNews news, int position, View view, boolean showReport) {
        showReportDialog(news.id);
    }

    /**
     * Shows the Adivery sticky ad once it has loaded.
     */
    static final class StickyAdOwner {
        final AkaskhooneListFragment fragment;

        StickyAdOwner(AkaskhooneListFragment fragment) {
            this.fragment = fragment;
        }

        void onAdLoaded() {
            // Showing is deferred 100 ms by posting StickyAdRunnable on the grid's queue, so it
            // runs on the main thread.
            fragment.generalfragmentRecycler.postDelayed(new StickyAdRunnable(this), 100L);
        }
    }

    /** The bookmark store of the hosting screen. */
    private news.BookmarkSync bookmarkSync() {
        // Any other host yields null.
        if (getActivity() instanceof com.talnenix.latestnews.activities.RuntimePermissionsActivity) {
            return ((com.talnenix.latestnews.activities.RuntimePermissionsActivity) getActivity()).bookmarkSync;
        }
        return null;
    }
}
