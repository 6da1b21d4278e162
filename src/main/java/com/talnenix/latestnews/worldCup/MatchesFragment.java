/*
 * Shows a paged list of matches in a RecyclerView, with a pager of live matches above it.
 * refreshData runs when the fragment becomes visible while resumed, or when its view is created
 * while visible. It asks for live matches if none are held and reloads page 0. Scrolling asks for
 * further pages through EndlessScrollListener. handleMatchesResponse replaces the list on page 0
 * and otherwise appends to it, while handleNewMatchesResponse adds items at the top; after a
 * failure, each of them asks again until its own counter reaches its cap. The static lastPage
 * number is shared by every instance and is set back to 0 when a view is destroyed.
 */
package com.talnenix.latestnews.worldCup;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.talnenix.latestnews.AppContext;
import com.talnenix.latestnews.R;
import com.talnenix.latestnews.widgets.YekanTextView;
import com.talnenix.latestnews.worldCup.detailMatch.DetailMatchActivity;
import com.talnenix.latestnews.worldCup.live.LivePagerAdapter;
import com.pnikosis.materialishprogress.ProgressWheel;

import news.EndlessScrollListener;

import java.util.ArrayList;
import java.util.List;

import app.ads.dispatch.MultiPurposeCallback;
import app.ads.dispatch.MultiPurposeProvider;

import app.ui.input.UiCallback;

import app.worldcup.data.BoundCallback;
import app.worldcup.data.MatchInfo;

import livematch.LivePageChangeListener;

import com.android.volley.RequestQueue;

import com.android.volley.toolbox.StringRequest;
import com.talnenix.latestnews.volley.VolleyController;

public class MatchesFragment extends Fragment {

    /**
     * Page number that handleMatchesResponse treats as a fresh load; the refresh paths and the
     * retry button request it.
     */
    public static final int DEFAULT_PAGE = 0;

    private Unbinder unbinder = null;

    /**
     * Rows on screen. The same list object is handed to the Adapter in handleMatchesResponse, so
     * each change to it is followed by a notify call on the adapter.
     */
    private ArrayList matches = new ArrayList<>();
    /**
     * Collects the items that handleNewMatchesResponse adds at the top of the list.
     */
    private ArrayList loadedMatches = new ArrayList<>();
    /**
     * Package-private so LiveMatchesListener can append to it; refreshData requests live data only
     * while it is empty.
     */
    ArrayList liveMatches = new ArrayList<>();

    @BindView(R.id.progressWheel)
    ProgressWheel progressWheel;

    @BindView(R.id.refreshbtn)
    Button refreshbtn;

    @BindView(R.id.errorPage)
    LinearLayout errorPage;

    @BindView(R.id.paginationLoad)
    LinearLayout paginationLoad;

    @BindView(R.id.llprogress)
    LinearLayout llprogress;

    private Adapter adapter;

    @BindView(R.id.rv)
    RecyclerView rv;

    @BindView(R.id.wcPager)
    ViewPager wcPager;

    /**
     * Last page number reported by onLoadMore; it is recorded even when no load is started.
     */
    private int currentPage = 0;
    LivePagerAdapter liveAdapter;
    FragmentActivity activity;

    /**
     * Failed-response counters for the two load paths. They are only ever incremented, so each
     * path retries at most nine times over the fragment's life: the 10th failure makes the check
     * fail.
     */
    private int newerRetryCount = 0, olderRetryCount = 0;

    /**
     * Together with isResumed, this makes setUserVisibleHint refresh only when the fragment is
     * both visible and resumed.
     */
    private boolean isVisibleToUser = false;
    private boolean isResumed = false;

    LivePageChangeListener livePageListener;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Held for network checks, row inflation and the resource lookups in LiveMatchesListener.
        activity = this.getActivity();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_matches, container, false);
        unbinder = ButterKnife.bind(this, view);
        rv.setLayoutManager(new LinearLayoutManager(getContext()));
        rv.addOnScrollListener(new EndlessScrollListener((LinearLayoutManager) rv.getLayoutManager(), false) {
              @Override
              public final void onLoadMore(int page, int loadingCount) {
                  // The page number is stored before the check, so currentPage moves on even when
                  // loadingCount is 0 and nothing is requested.
                  MatchesFragment.this.currentPage = page;
                  if (loadingCount != 0) {
                      MatchesFragment.this.loadMatchesPage(page);
                  }
              }

              @Override
              public final void onLoadNewer(int page, int loadingCount) {
                  // lastPage always ends up higher than before. If lastPage is 3 and page is 2, it
                  // becomes 4; if lastPage is 1 and page is 3, it becomes 3.
                  MatchesFragment.lastPage = MatchesFragment.lastPage >= page ? MatchesFragment.lastPage + 1 : page;
                  if (loadingCount != 0) {
                      MatchesFragment.this.loadNewerMatches(MatchesFragment.lastPage);
                  }
              }
          }
        );
        return view;
    }

    @Override
    public final void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;

        // The hint can arrive before onResume; in that case onViewCreated covers the first load.
        if (isVisibleToUser && isResumed) {
            refreshData();
        }
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
        }
        // lastPage is static, so without this reset a new view would continue from the old view's
        // page numbers.
        lastPage = 0;
    }

    @Override
    public final void onResume() {
        super.onResume();
        isResumed = true;
    }

    @OnClick(R.id.refreshbtn)
    public void onViewClicked() {
        if (AppContext.isNetworkAvailable(activity)) {
            errorPage.setVisibility(View.GONE);
            // The retry button reloads page 0 only; it does not ask for the live matches again.
            loadMatchesPage(DEFAULT_PAGE);
        } else {
            errorPage.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        isResumed = false;
    }

    private void refreshData() {
        if (AppContext.isNetworkAvailable(activity)) {
            ViewPager wcPager = this.wcPager;

            try {
                // Asking only while the list is empty stops repeated refreshes from appending the
                // same live matches again. The 0 passed to StringRequest is Volley's GET method.
                if (liveMatches.size() == 0) {
                    getRequestQueue().add(
                        new StringRequest(0,
                            getString(R.string.worldcup_live_url),
                            new LiveMatchesListener(this, wcPager),
                            new LiveMatchesErrorListener()));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // The page 0 load does not depend on the live request; it runs whenever the network check
        // passes.
        if (AppContext.isNetworkAvailable(activity)) {
            errorPage.setVisibility(View.GONE);
            loadMatchesPage(DEFAULT_PAGE);
        } else {
            errorPage.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        // This covers the case where the fragment became visible before it was resumed, when
        // setUserVisibleHint skipped the refresh.
        if (isVisibleToUser) {
            refreshData();
        }
    }

    /**
     * Shared by every instance of the fragment. Requests for newer matches use it, and it
     * increases both on scrolling and on each retry.
     */
    private static int lastPage = 0;

    private RequestQueue getRequestQueue() {
        return VolleyController.getInstance().getRequestQueue();
    }

    public final void loadMatchesPage(final int page) {
        try {
            RequestQueue queue = getRequestQueue();
            // The page number is appended to the URL resource, so page 3 gives the base URL
            // followed by "3".
            String url = getString(R.string.worldcup_matches_url) + page;
            (matches.size() < 1 ? llprogress : paginationLoad).setVisibility(View.VISIBLE);
            queue.add(new StringRequest(
                    0,
                    url,
                    new BoundCallback(this, page),
                    new MultiPurposeProvider(7)
                ));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void loadNewerMatches(final int page) {
        try {
            RequestQueue queue = getRequestQueue();
            String url = getString(R.string.worldcup_matches_url) + page;
            // handleNewMatchesResponse hides this indicator as its first step.
            paginationLoad.setVisibility(View.VISIBLE);
            queue.add(new StringRequest(
                    0,
                    url,
                    new UiCallback(this, 14),
                    new MultiPurposeCallback(5)
                ));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * getItemViewType returns 1 for every position, so each row is built as a match Holder. The
     * class is non-static because it uses the fragment's activity, and its Holder reads the
     * fragment's matches list.
     */
    final  class Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private List<MatchInfo> matches;
        private final ImageLoader imageLoader;
        private final DisplayImageOptions imageOptions ;

        @Override
        public final int getItemViewType(int position) {
            return 1;
        }
          
        class Holder extends RecyclerView.ViewHolder {

            @BindView(R.id.itemWcMatchesTxtLocalName)
            YekanTextView itemWcMatchesTxtLocalName;
            @BindView(R.id.itemWcMatchesTxtVisitorName)
            YekanTextView itemWcMatchesTxtVisitorName;
            @BindView(R.id.itemWcMatchesTxtTime)
            YekanTextView itemWcMatchesTxtTime;
            @BindView(R.id.itemWcMatchesTxtDate)
            YekanTextView itemWcMatchesTxtDate;
            @BindView(R.id.itemWcMatchesTxtVisitorscore)
            YekanTextView itemWcMatchesTxtVisitorscore;
            @BindView(R.id.itemWcMatchesTxtLocalscore)
            YekanTextView itemWcMatchesTxtLocalscore;
            @BindView(R.id.itemWcMatchesTxtVisitorFlag)
            ImageView itemWcMatchesTxtVisitorFlag;
            @BindView(R.id.itemWcMatchesTxtLocalFlag)
            ImageView itemWcMatchesTxtLocalFlag;
            @BindView(R.id.itemWcMatchesLlCenter)
            LinearLayout itemWcMatchesLlCenter;

            public Holder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View v) {
                        try {
                            // The clicked row is looked up in the fragment's list, which is the
                            // same object the adapter was given. If the position is
                            // RecyclerView.NO_POSITION (-1), the lookup throws and the catch below
                            // ends the click without opening anything.
                            MatchInfo matchesViewModel = (MatchInfo) MatchesFragment.this.matches.get(Holder.this.getAdapterPosition());
                            Bundle bundle = new Bundle();
                            // The detail screen receives the match id under "key" and the whole
                            // MatchInfo under "worldCupMatchesModel".
                            bundle.putInt("key", matchesViewModel.getMatchId());
                            bundle.putSerializable("worldCupMatchesModel", matchesViewModel);
                            Intent intent = new Intent(MatchesFragment.this.getActivity(), DetailMatchActivity.class);
                            intent.putExtras(bundle);
                            MatchesFragment.this.startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        }
          
        class HolderHeader extends RecyclerView.ViewHolder {

            @BindView(R.id.wcPager)
            ViewPager wcPager;

            public HolderHeader(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            switch (viewType)
            {
                // View type 0 inflates the header layout, type 1 inflates a match row, and any
                // other type throws.
                case 0:
                    return new HolderHeader (LayoutInflater.from(activity).inflate(R.layout.header_wc_matches, parent, false));

                case 1:
                    return new Holder(LayoutInflater.from(activity).inflate(R.layout.item_world_cup_matches, parent, false));

                default:
                    throw new RuntimeException("No match for " + viewType + ".");

            }

        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

            if (holder instanceof HolderHeader) {
                HolderHeader holderHeader = (HolderHeader) holder;

            } else if (holder instanceof Holder) {
                Holder holder1 = (Holder) holder;
                final MatchInfo matchesViewModel = this.matches.get(position);

                int i = position - 1;

                // Every branch sets the date's visibility explicitly, because recycled holders
                // keep the state of the row they showed before.
                if (position == 0) {
                    // On the first row, the date is hidden when it is null or two characters or
                    // fewer long.
                    if (matchesViewModel.getPersianDate() == null || matchesViewModel.getPersianDate().length() <= 2) {
                        holder1.itemWcMatchesTxtDate.setVisibility(View.GONE);
                    } else {
                        holder1.itemWcMatchesTxtDate.setVisibility(View.VISIBLE);
                        holder1.itemWcMatchesTxtDate.setText(matchesViewModel.getPersianDate());
                    }
                } else if (i >= 0 && !matchesViewModel.getPersianDate().equals(this.matches.get(i).getPersianDate())) {
                    holder1.itemWcMatchesTxtDate.setVisibility(View.VISIBLE);
                    holder1.itemWcMatchesTxtDate.setText(matchesViewModel.getPersianDate());
                } else {
                    holder1.itemWcMatchesTxtDate.setVisibility(View.GONE);
                }


                // The flags load asynchronously; an empty URI or a failed load shows the fallback
                // drawable set in the constructor.
                imageLoader.displayImage(matchesViewModel.getLocalFlag(), holder1.itemWcMatchesTxtLocalFlag, imageOptions);
                imageLoader.displayImage(matchesViewModel.getVisitorFlag(), holder1.itemWcMatchesTxtVisitorFlag, imageOptions);

                holder1.itemWcMatchesTxtVisitorscore.setText(matchesViewModel.getVisitorScore());
                holder1.itemWcMatchesTxtLocalscore.setText(matchesViewModel.getLocalScore());
                holder1.itemWcMatchesTxtVisitorName.setText(matchesViewModel.getVisitorTeam());
                holder1.itemWcMatchesTxtLocalName.setText(matchesViewModel.getLocalTeam());
                // The time field shows the match status string.
                holder1.itemWcMatchesTxtTime.setText(matchesViewModel.getStatus());
            }
        }

        public Adapter(ArrayList matches) {
            this.matches = matches;
            imageLoader = ImageLoader.getInstance();
            DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
            // RGB_565 stores two bytes per pixel instead of four and keeps no alpha channel, which
            // halves the memory the flag bitmaps use.
            builder.bitmapConfig(Bitmap.Config.RGB_565);
            builder.cacheInMemory(true);
            builder.cacheOnDisk(true);
            builder.showImageForEmptyUri(R.drawable.ic_akharinkhabar_smile);
            builder.showImageOnFail(R.drawable.ic_akharinkhabar_smile);

            imageOptions = builder.build();
        }

        @Override
        public final int getItemCount() {
            return this.matches != null ? this.matches.size() : 0;
        }
    }

    /**
     * Handles a response for newer matches by inserting each parsed item at index 0 in turn, so
     * the response order is reversed on screen: a, b, c appear as c, b, a above the old rows. It
     * then notifies one inserted range starting at 0. If parsing or the notify call throws, for
     * example while no adapter exists yet, it asks again with lastPage incremented, so a failure
     * on page 4 leads to a request for page 5.
     */
    public static void handleNewMatchesResponse(MatchesFragment fragment, String response) {
        try {
            Gson gson = new Gson();

           // The indicator is hidden before parsing, so it also goes away when the response fails.
           fragment.paginationLoad.setVisibility(View.GONE);
           fragment.loadedMatches.size();

            MatchInfo[] matches = (MatchInfo[]) gson.fromJson(response, MatchInfo[].class);
            for (int i = 0; i < matches.length; i++) {
               fragment.matches.add(0, matches[i]);
               fragment.loadedMatches.add(matches[i]);
            }

            fragment.adapter.notifyItemRangeInserted(0, matches.length);
        } catch (Exception e) {
            e.printStackTrace();
            if (++fragment.newerRetryCount < 10) {
                fragment.loadNewerMatches(++lastPage);
            }
        }
    }
      
    /**
     * Parses one page of matches. A first load or page 0 replaces the list and attaches a new
     * adapter; any other page is appended. A failure asks for the same page again, until
     * olderRetryCount reaches its cap.
     */
    public static void handleMatchesResponse(MatchesFragment fragment, int page, String response) {
        try {
            Gson gson = new Gson();

            // With no adapter yet, or on the first page, the list is filled afresh from the parsed
            // items and a new Adapter is built over it and attached, so a refresh does not repeat
            // the rows already shown.
            if (fragment.adapter == null || page == DEFAULT_PAGE) {
                MatchInfo[] matches = (MatchInfo[]) gson.fromJson(response, MatchInfo[].class);
                fragment.matches.clear();
                for (int i = 0; i < matches.length; i++) {
                    fragment.matches.add(matches[i]);
                }

                // The qualified new is needed because Adapter is an inner class tied to this
                // fragment instance.
                fragment.adapter = fragment.new Adapter(fragment.matches);
                fragment.rv.setAdapter(fragment.adapter);
                fragment.llprogress.setVisibility(View.GONE);
                fragment.paginationLoad.setVisibility(View.GONE);
            } else {
                fragment.paginationLoad.setVisibility(View.GONE);
                // The size is taken before appending, so the notified range begins at the first
                // new row. With 20 rows and 10 new items, rows 20 to 29 are reported as inserted.
                int beforeSize = fragment.matches.size();

                MatchInfo[] matches = (MatchInfo[]) gson.fromJson(response, MatchInfo[].class);
                for (int i = 0; i < matches.length; i++) {
                    fragment.matches.add(matches[i]);
                }

                fragment.adapter.notifyItemRangeInserted(beforeSize, matches.length);
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (++fragment.olderRetryCount < 10) {
                // The page that failed is loaded again. Retries are capped like the newer-matches
                // path.
                fragment.loadMatchesPage(page);
            }
        }
    }

}
