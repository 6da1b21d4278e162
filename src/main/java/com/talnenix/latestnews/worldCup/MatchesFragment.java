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

import r1.p_2;

import s1.l_2;
import s1.n_2;

/**
 * Fragment that lists matches page by page. A pager of live matches is fetched while liveMatches
 * is empty.
 */
public class MatchesFragment extends Fragment {

    public static final int DEFAULT_PAGE = 0;

    private Unbinder unbinder = null;

    /**
     * Adapter is built over this same list, so rows appear by adding to it and then notifying the
     * adapter.
     */
    private ArrayList matches = new ArrayList<>();
    /**
     * Only filled by handleNewMatchesResponse, with the rows from newer pages.
     */
    private ArrayList loadedMatches = new ArrayList<>();
    ArrayList liveMatches = new ArrayList<>();

    @BindView
    ProgressWheel progressWheel;

    @BindView
    Button refreshbtn;

    @BindView
    LinearLayout errorPage;

    @BindView
    LinearLayout paginationLoad;

    @BindView
    LinearLayout llprogress;

    private Adapter adapter;

    @BindView
    RecyclerView rv;

    @BindView
    ViewPager wcPager;

    private int currentPage = 0;
    LivePagerAdapter liveAdapter;
    FragmentActivity activity;

    /**
     * Neither counter is ever reset, so retries are limited over the fragment's whole life, not
     * per page.
     */
    private int newerRetryCount = 0, olderRetryCount = 0;

    private boolean isVisibleToUser = false;
    private boolean isResumed = false;

    LivePageChangeListener livePageListener;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this.s();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_matches, container, false);
        unbinder = ButterKnife.a(view, this);
        rv.setLayoutManager(new LinearLayoutManager());
        // Older pages come through onLoadMore and newer pages through onLoadNewer.
        rv.j(new EndlessScrollListener((LinearLayoutManager) rv.getLayoutManager(), false) {
              @Override
              public final void onLoadMore(int page, int loadingCount) {
                  MatchesFragment.this.currentPage = page;
                  // A loadingCount of 0 still records the page but sends no request.
                  if (loadingCount != 0) {
                      MatchesFragment.this.loadMatchesPage(page);
                  }
              }

              @Override
              public final void onLoadNewer(int page, int loadingCount) {
                  // lastPage only goes up. With lastPage 3 and page 2 it becomes 4; with lastPage
                  // 1 and page 3 it becomes 3.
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

        // Both flags must be set. onResume does not call refreshData, so a hint that arrives
        // before resume loads nothing.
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
        // lastPage is static and shared by all instances, so it is reset here before a new view
        // starts paging newer matches.
        lastPage = 0;
    }

    @Override
    public final void onResume() {
        super.onResume();
        isResumed = true;
    }

    @OnClick
    public void onViewClicked() {
        // The retry button loads the first page again. While offline it only keeps the error page
        // showing.
        if (AppContext.isNetworkAvailable(activity)) {
            errorPage.setVisibility(View.GONE);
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
                // Live matches are requested only while none are held, so later refreshes keep the
                // first set. A failure to queue the request is printed and the match list still
                // loads.
                if (liveMatches.size() == 0) {
                    n_2.a(activity).a(
                        new l_2(0,
                            getString(R.string.worldcup_live_url),
                            new LiveMatchesListener(this, wcPager),
                            new LiveMatchesErrorListener()));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (AppContext.isNetworkAvailable(activity)) {
            errorPage.setVisibility(View.GONE);
            loadMatchesPage(DEFAULT_PAGE);
        } else {
            errorPage.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        if (isVisibleToUser) {
            refreshData();
        }
    }

    /**
     * Static, so every instance of this fragment shares it until onDestroyView resets it.
     */
    private static int lastPage = 0;

    public final void loadMatchesPage(final int page) {
        try {
            p_2 queue = n_2.a(activity);
            // The page number is added to the end of the base URL; page 3 gives the base followed
            // by "3".
            String url = getString(R.string.worldcup_matches_url) + page;
            (matches.size() < 1 ? llprogress : paginationLoad).setVisibility(View.VISIBLE);
            queue.a(new l_2(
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
            p_2 queue = n_2.a(activity);
            String url = getString(R.string.worldcup_matches_url) + page;
            paginationLoad.setVisibility(View.VISIBLE);
            queue.a(new l_2(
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
     * getItemViewType always returns 1, so every row is a Holder and HolderHeader is never
     * created.
     */
    final  class Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private List<MatchInfo> matches;
        private final zb.d_2 imageLoader;
        private final zb.c_2 imageOptions ;

        @Override
        public final int getItemViewType(int position) {
            return 1;
        }
          
        class Holder extends RecyclerView.ViewHolder {

            @BindView
            YekanTextView itemWcMatchesTxtLocalName;
            @BindView
            YekanTextView itemWcMatchesTxtVisitorName;
            @BindView
            YekanTextView itemWcMatchesTxtTime;
            @BindView
            YekanTextView itemWcMatchesTxtDate;
            @BindView
            YekanTextView itemWcMatchesTxtVisitorscore;
            @BindView
            YekanTextView itemWcMatchesTxtLocalscore;
            @BindView
            ImageView itemWcMatchesTxtVisitorFlag;
            @BindView
            ImageView itemWcMatchesTxtLocalFlag;
            @BindView
            LinearLayout itemWcMatchesLlCenter;

            public Holder(View itemView) {
                super(itemView);
                ButterKnife.a(itemView, this);
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View v) {
                        try {
                            // The position is looked up in the fragment's matches, the same list
                            // this adapter shows. The match id goes under "key" and the whole
                            // model under "worldCupMatchesModel".
                            MatchInfo matchesViewModel = (MatchInfo) MatchesFragment.this.matches.get(Holder.this.d());
                            Bundle bundle = new Bundle();
                            bundle.putInt("key", matchesViewModel.getMatchId());
                            bundle.putSerializable("worldCupMatchesModel", matchesViewModel);
                            Intent intent = new Intent(MatchesFragment.this.s(), DetailMatchActivity.class);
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

            @BindView
            ViewPager wcPager;

            public HolderHeader(View itemView) {
                super(itemView);
                ButterKnife.a(itemView, this);
            }
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(RecyclerView parent, int viewType) {
            switch (viewType)
            {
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

                // The first row shows its date only when the date is longer than two characters.
                // Later rows show it only when it differs from the row before, so one header
                // covers a run of same-day matches. From the second row on, getPersianDate must
                // not be null.
                if (position == 0) {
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


                imageLoader.a(matchesViewModel.getLocalFlag(), holder1.itemWcMatchesTxtLocalFlag, imageOptions);
                imageLoader.a(matchesViewModel.getVisitorFlag(), holder1.itemWcMatchesTxtVisitorFlag, imageOptions);

                holder1.itemWcMatchesTxtVisitorscore.setText(matchesViewModel.getVisitorScore());
                holder1.itemWcMatchesTxtLocalscore.setText(matchesViewModel.getLocalScore());
                holder1.itemWcMatchesTxtVisitorName.setText(matchesViewModel.getVisitorTeam());
                holder1.itemWcMatchesTxtLocalName.setText(matchesViewModel.getLocalTeam());
                holder1.itemWcMatchesTxtTime.setText(matchesViewModel.getStatus());
            }
        }

        public Adapter(ArrayList matches) {
            this.matches = matches;
            imageLoader = zb.d_2.d();
            zb.c_2.a_2 builder = new zb.c_2.a_2();
            builder.r(Bitmap.Config.RGB_565);
            builder.t(true);
            builder.u();
            builder.w(R.drawable.ic_akharinkhabar_smile);
            builder.y(R.drawable.ic_akharinkhabar_smile);

            // The options are built once per adapter and used for both flags in every row.
            imageOptions = builder.s();
        }

        @Override
        public final int getItemCount() {
            // A null list gives zero rows.
            return this.matches != null ? this.matches.size() : 0;
        }
    }

    /**
     * Each parsed item is inserted at index 0, so the batch ends up reversed at the top: [A,B,C]
     * gives C,B,A before the older rows.
     */
    public static void handleNewMatchesResponse(MatchesFragment fragment, String response) {
        try {
            Gson gson = new Gson();

           fragment.paginationLoad.setVisibility(View.GONE);
           fragment.loadedMatches.size();

            MatchInfo[] matches = (MatchInfo[]) gson.b(MatchInfo[].class, response);
            for (int i = 0; i < matches.length; i++) {
               fragment.matches.add(0, matches[i]);
               fragment.loadedMatches.add(matches[i]);
            }

            fragment.adapter.m(0, matches.length);
        } catch (Exception e) {
            e.printStackTrace();
            // The counter is increased before the check, so at most nine retries follow the first
            // failure. lastPage goes up first, so a retry asks for the next page, not the one that
            // failed.
            if (++fragment.newerRetryCount < 10) {
                fragment.loadNewerMatches(++lastPage);
            }
        }
    }
      
    public static void handleMatchesResponse(MatchesFragment fragment, int page, String response) {
        try {
            Gson gson = new Gson();

            // With no adapter yet, or on the first page, the parsed items are added to matches and
            // a new Adapter is built over that list and attached. The rows already in the list are
            // not cleared.
            if (fragment.adapter == null || page == DEFAULT_PAGE) {
                MatchInfo[] matches = (MatchInfo[]) gson.b(MatchInfo[].class, response);
                for (int i = 0; i < matches.length; i++) {
                    fragment.matches.add(matches[i]);
                }

                fragment.adapter = fragment.new Adapter(fragment.matches);
                fragment.rv.setAdapter(fragment.adapter);
                fragment.llprogress.setVisibility(View.GONE);
            } else {
                fragment.paginationLoad.setVisibility(View.GONE);
                // beforeSize is the index of the first new row. With 20 rows and 10 parsed, the
                // new rows are 20 to 29.
                int beforeSize = fragment.matches.size();

                MatchInfo[] matches = (MatchInfo[]) gson.b(MatchInfo[].class, response);
                for (int i = 0; i < matches.length; i++) {
                    fragment.matches.add(matches[i]);
                }

                fragment.adapter.m(beforeSize, fragment.matches.size());
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (++fragment.olderRetryCount < 10) {
                // The decrement comes after the value is passed, so currentPage 4 reloads page 4
                // and leaves the field at 3. Retries are capped like the newer-matches path.
                fragment.loadMatchesPage(fragment.currentPage--);
            }
        }
    }

}
