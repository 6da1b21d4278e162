/*
 * Shows a sub category's comment list with a player strip, or a team-picking screen when a profile
 * id is saved but no first team is. onCreateView picks the layout from hasFavTeam, waitingForTeams
 * and teamsChanged. onViewCreated then either binds the comment views and starts
 * ScoreCommentPresenter, or wires the picker from saved slots. Loading chains through the view
 * callbacks: showPinned requests comment page 0, and onCommentsLoaded for page 0 requests player
 * page 0. Team choices live in UserSession prefs TeamID1 to TeamID4 with flag, name and fan
 * strings, and changes reach the host activity through TeamObservable; EventBus events arrive
 * between onStart and onStop.
 */
package com.talnenix.latestnews.worldCup.scoreComment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import app.download.AppFonts;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.talnenix.latestnews.AppContext;
import com.talnenix.latestnews.R;
import com.talnenix.latestnews.comment.KalkalSendActivity;
import com.talnenix.latestnews.widgets.YekanTextView;
import com.talnenix.latestnews.worldCup.chooseTeam.ChooseTeamAdapter;
import com.mikhaellopez.circularimageview.CircularImageView;
import com.pnikosis.materialishprogress.ProgressWheel;

import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import news.BrowserUtils;
import app.download.FixedCodeProvider;
import app.download.NewsUtils;
import app.download.UserSession;
import rb.TeamItem;
import rb.TeamObservable;
import rb.TeamPresenter;
import rb.TeamSelection;
import rb.TeamSelectionView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.Observer;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ScoreCommentFragment extends Fragment
        implements ScoreCommentView, TeamSelectionView {
    public static final int FIRST_PAGE = 0;
    @BindView(R.id.cvPinned)
    CardView cvPinned;
    @BindView(R.id.civPinned)
    CircularImageView civPinned;
    @BindView(R.id.txtPinned)
    YekanTextView txtPinned;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.ctl)
    CollapsingToolbarLayout collapsingToolbar;
    @BindView(R.id.layoutCommentTxtNull)
    YekanTextView layoutCommentTxtNull;
    @BindView(R.id.llNull)
    LinearLayout llNull;
    @BindView(R.id.llProgress)
    LinearLayout llProgress;
    @BindView(R.id.pwEx)
    ProgressWheel progressWheel;
    @BindView(R.id.fabAdd)
    FloatingActionButton fab;
    @BindView(R.id.rvPlayers)
    RecyclerView rvPlayers;
    @BindView(R.id.paginationLoad)
    LinearLayout paginationLoad;
    /**
     * Created in onViewCreated only on the comment layout, so the loading callbacks assume that
     * branch ran.
     */
    ScoreCommentPresenter presenter;
    /**
     * Holds the very list passed to the first onCommentsLoaded, which commentAdapter also uses;
     * later pages append to it before notifying the adapter, so the two never diverge.
     */
    List<Comment> comments;
    CommentAdapter commentAdapter;
    /**
     * Decimal string of the int given to newInstance, for example 5 becomes "5"; it is passed
     * unchanged to the presenter and the comment editor.
     */
    String subCategory;
    ScoreCommentPresenter.CommentType commentType;
    private SharedPreferences prefs;
    View rootView;
    private TeamObservable teamObservable;
    TeamPresenter teamPresenter;
    private DisplayImageOptions displayOptions;
    /**
     * True selects fragment_score_comment and false the team picker; it is set from prefs in
     * onCreateView and switched on when a first team is saved or submitted.
     */
    private boolean hasFavTeam = false;
    private ImageLoader imageLoader;
    private boolean showToolbar = true;
    private LinearLayout favTeamLayout;
    private Button submitButton;
    private ImageView favEditImage;
    /**
     * Set when the picker is shown while teams are still loading. It is cleared by
     * onTeamSelectionLoaded or by a handled EventBus code, and onTeamSelectionLoaded notifies the
     * host only while it is still set.
     */
    private boolean waitingForTeams = false;
    /**
     * Set by event 23214 and kept on the fragment instance, so the next onCreateView inflates the
     * picker even when a first team is saved.
     */
    private boolean teamsChanged = false;
    private ImageView teamFlagView;
    private TextView teamNameView;
    private ChooseTeamAdapter chooseTeamAdapter;
    private RecyclerView selectedTeamsRecycler;
    /**
     * Stays null unless the comment layout was bound, which is why onDestroyView checks it.
     */
    private Unbinder unbinder = null;

    /**
     * Calls the three AppFonts getters and discards their results, so whatever they set up happens
     * when the fragment is constructed.
     */
    public ScoreCommentFragment() {
        AppFonts.getBodyTypeface();
        AppFonts.getTypeface();
        AppFonts.getLightTypeface();
    }

    /**
     * Packs the arguments that onCreateView reads back; visiblePlayers is always false here, so
     * fragments made this way hide the collapsing toolbar.
     */
    public static ScoreCommentFragment newInstance(
            int subCategory,
            ScoreCommentPresenter.CommentType commentType) {
        ScoreCommentFragment fragment = new ScoreCommentFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("commentType", commentType);
        bundle.putString("subCat", String.valueOf(subCategory));
        bundle.putBoolean("visiblePlayers", false);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Page 0 uses the full-area progress layout; any other page shows the footer loader below the
     * list.
     */
    @Override
    public void showProgress(int page) {
        if (page == FIRST_PAGE) {
            llProgress.setVisibility(View.VISIBLE);
        } else {
            paginationLoad.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideProgress(int page) {
        if (page == FIRST_PAGE) {
            // These null checks cover the picker layout and a view already unbound by
            // onDestroyView, where the fields are null.
            if (llProgress == null) return;
            llProgress.setVisibility(View.GONE);
        } else {
            if (paginationLoad == null) return;
            paginationLoad.setVisibility(View.GONE);
        }

    }

    /**
     * Fills and reveals the pinned card only when the wrapper holds a comment, looking views up
     * through the activity rather than rootView; either way it then requests comment page 0.
     */
    @Override
    public void showPinned(PinnedComment pinnedComment) {
        if (pinnedComment.pinnedComment != null) {
            View v = getActivity().findViewById(R.id.cvPinned);
            v.setVisibility(View.VISIBLE);
            TextView tv = getActivity().findViewById(R.id.txtPinned);
            // Builds HTML with the author in bold red above the body. Each "enter_line" marker
            // becomes <br> and each Arabic yeh (U+064A) becomes Farsi yeh (U+06CC); both
            // replaceAll patterns are plain literal text.
            tv.setText(NewsUtils.fromHtml(
                    "<font color='red'><b>" + pinnedComment.pinnedComment.authorName + "</b></font><br>" +
                            pinnedComment.pinnedComment.body
                                    .replaceAll("enter_line", "<br>")
                                    .replaceAll("\u064a", "\u06cc")
            ));
            imageLoader.displayImage(pinnedComment.pinnedComment.imageUrl,
                    (ImageView) getActivity().findViewById(R.id.civPinned), displayOptions);
            v.setOnClickListener(new PinCommentClickListener(this, v, pinnedComment));
            getActivity().findViewById(R.id.imgClose).setOnClickListener(new HideViewClickListener(v));
        }
        // Runs even when there is no pinned comment, so this callback is what starts the comment
        // list.
        presenter.loadComments(subCategory, FIRST_PAGE, commentType);
    }

    /**
     * Page 0 replaces the adapter, while later pages append to its list and announce only the new
     * range. For example, 20 players plus 10 more gives notifyItemRangeInserted(20, 10), so the
     * list given for page 0 must accept additions.
     */
    @Override
    public void onPlayersLoaded(int page, List players) {
        if (page == FIRST_PAGE) {
            llProgress.setVisibility(View.GONE);
            rvPlayers.setAdapter(new PlayerAdapter(players));
        } else {
            PlayerAdapter adapter = (PlayerAdapter) rvPlayers.getAdapter();
            int initIndex = adapter.players.size();
            adapter.players.addAll(players);
            adapter.notifyItemRangeInserted(initIndex, players.size());
        }
    }

    /**
     * Page 0 adopts partial as the backing list, builds a fresh CommentAdapter on it and chains
     * the first players request; later pages hide the footer and append. The empty check runs
     * after both paths, so an empty first page shows the null message while an empty later page
     * leaves an existing list alone.
     */
    @Override
    public void onCommentsLoaded(int page, List partial) {
        try {
            if (page == FIRST_PAGE) {
                comments = partial;
                commentAdapter = new CommentAdapter(getActivity(),
                        comments, presenter, prefs, subCategory, commentType);
                rv.setAdapter(commentAdapter);
                presenter.loadPlayers(FIRST_PAGE, ScoreCommentPresenter.CommentSection.scoreComment);
            } else {
                paginationLoad.setVisibility(View.GONE);
                // For 15 comments and a new page of 15, items 15 to 29 are announced as inserted.
                int initIndex = comments.size();
                // With FIRST_PAGE at 0 this only means partial is non-empty, so an empty page
                // triggers no notify.
                if (partial.size() > FIRST_PAGE) {
                    comments.addAll(partial);
                    commentAdapter.notifyItemRangeInserted(initIndex, partial.size());
                }
            }
            if (comments.size() <= 0) {
                llProgress.setVisibility(View.GONE);
                layoutCommentTxtNull.setText(getString(R.string.null_comment));
                llNull.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            // Any failure here, such as views already unbound, is printed and otherwise ignored.
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle icicle) {

        teamPresenter = new TeamPresenter(this);
        prefs = getActivity().getSharedPreferences("com.talnenix.latestnews", Context.MODE_PRIVATE);
        boolean hasFirstTeam = UserSession.getIntPref(getActivity(), "TeamID1") != 0;
        // Comments are shown when no PID is saved or slot 1 already holds a team; a saved PID with
        // TeamID1 at 0 takes the else branch.
        if (prefs.getString("PID", "").length() == 0 || hasFirstTeam) {
            hasFavTeam = true;
        } else {
            // Inflated now only so showTeamLoading has flProgress and txtChooseTeam to find; this
            // view is replaced further down.
            rootView = inflater.inflate(R.layout.layout_no_fav_team_world_cup, container, false);
            showTeamLoading();
            waitingForTeams = true;
        }
        // Team loading starts on every creation, whichever layout is chosen; the result comes back
        // through onTeamSelectionLoaded.
        teamPresenter.loadTeams(getActivity());
        Bundle args = getArguments();
        subCategory = args.getString("subCat");
        commentType = (ScoreCommentPresenter.CommentType) args.getSerializable("commentType");
        // newInstance always sets this key; the check keeps the default of true for arguments
        // built elsewhere.
        if (args.containsKey("visiblePlayers"))
            showToolbar = args.getBoolean("visiblePlayers");

        // Only an Observer host can hear team changes, so each view creation makes a fresh
        // TeamObservable for it; any other host skips the picker because hasFavTeam is forced on.
        if (getActivity() instanceof Observer) {
            teamObservable = new TeamObservable();
            teamObservable.addObserver((Observer) getActivity());
        } else {
            hasFavTeam = true;
        }
        // Inflates again and discards any earlier picker view, so the final rootView is chosen
        // here.
        if (hasFavTeam) {
            rootView = inflater.inflate(R.layout.fragment_score_comment, container, false);
        } else {
            rootView = inflater.inflate(R.layout.layout_no_fav_team_world_cup, container, false);
        }
        // teamsChanged overrides a saved favourite and puts the picker back after event 23214.
        if (teamsChanged) {
            hasFavTeam = false;
            rootView = inflater.inflate(R.layout.layout_no_fav_team_world_cup, container, false);
        }
        // Repeats the loading state on the final rootView, because the view given to the first
        // call was thrown away.
        if (!hasFavTeam && waitingForTeams)
            showTeamLoading();
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Fetched before the branch because both PlayerAdapter and showFirstTeam use it.
        imageLoader = ImageLoader.getInstance();
        if (hasFavTeam) {
            unbinder = ButterKnife.bind(this, view);
            collapsingToolbar.setVisibility(showToolbar ? View.VISIBLE : View.GONE);
            // Horizontal with reverseLayout true, so in a left-to-right layout player 0 sits at
            // the right-hand edge. ScoreSectionScrollListener below reads this same manager.
            rvPlayers.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, true));
            // Created only after binding, since the ScoreCommentView callbacks on this fragment
            // use the bound fields.
            presenter = new ScoreCommentPresenter<>(this);
            presenter.init(subCategory, commentType);
            DisplayImageOptions.Builder imgOptBuilder = new DisplayImageOptions.Builder();
            imgOptBuilder
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .build();
            imgOptBuilder = new DisplayImageOptions.Builder();
            // Shared by the pinned avatar and every player row: the unknown drawable is shown
            // while loading, for an empty URL and on failure, and images are cached on disk only.
            displayOptions = imgOptBuilder
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .showImageOnLoading(R.drawable.unknown)
                    .showImageForEmptyUri(R.drawable.unknown)
                    .showImageOnFail(R.drawable.unknown)
                    .cacheInMemory(false)
                    .cacheOnDisk(true)
                    .build();
            // The manager is read back so the load-more listener queries the same instance that rv
            // uses.
            rv.setLayoutManager(new LinearLayoutManager(getContext()));
            final LinearLayoutManager layoutManager = (LinearLayoutManager) rv.getLayoutManager();
            rv.addOnScrollListener(new LoadMoreScrollListener(
                    ScoreCommentFragment.this,
                    layoutManager));
            final LinearLayoutManager layoutManager2 = (LinearLayoutManager) rvPlayers.getLayoutManager();
            rvPlayers.addOnScrollListener(new ScoreSectionScrollListener(
                    ScoreCommentFragment.this,
                    layoutManager2));
            // A second listener on rv, running alongside the load-more one.
            rv.addOnScrollListener(new FabScrollListener(ScoreCommentFragment.this));
        } else {
            // load from sharedPreferences

            TextView notFavTextView = view.findViewById(R.id.txtChooseTeam);
            // Picker views are looked up by hand because ButterKnife is not bound on this layout.
            teamFlagView = view.findViewById(R.id.imgWhatTeam);
            favTeamLayout = view.findViewById(R.id.llFav);
            favEditImage = view.findViewById(R.id.imgFavEdite);
            teamNameView = view.findViewById(R.id.txtWhatTeam);
            submitButton = view.findViewById(R.id.layout_wrc_btn_submit);

            // A saved slot 1 is shown straight away, which may also reveal the submit button.
            if (UserSession.getIntPref(getActivity(), "TeamID1") != 0) {
                showFirstTeam();
            }
            notFavTextView.setOnClickListener(new NotFavoriteTeamClickListener(this));
            favTeamLayout.setOnClickListener(new FavoriteTeamClickListener(this));
            submitButton.setOnClickListener(new ScoreCommentClickListener(this));

            // init recycler view
            selectedTeamsRecycler = view.findViewById(R.id.rvSelectedTeams);
            GridLayoutManager gridLayoutManager;
            // Four columns in landscape, three otherwise.
            int orientation = getResources().getConfiguration().orientation;
            if (orientation == Configuration.ORIENTATION_LANDSCAPE)
                gridLayoutManager = new GridLayoutManager(getActivity(), 4);
            else
                gridLayoutManager = new GridLayoutManager(getActivity(), 3);
            selectedTeamsRecycler.setLayoutManager(gridLayoutManager);
            List<TeamItem> teams = new ArrayList<>();
            // Rebuilds slots 2 to 4 from prefs and skips any whose id is 0. For example, TeamID2
            // 7, TeamID3 0 and TeamID4 9 yield two items, so the leftover strings of a zeroed slot
            // are never shown.
            for (int i = 2; i < 5; i++) {
                if (UserSession.getIntPref(getActivity(), "TeamID" + i) != 0) {
                    TeamItem item = new TeamItem();
                    item.id = UserSession.getIntPref(getActivity(), "TeamID" + i);
                    item.flag = UserSession.getStringPref(getActivity(), "teamFlag" + i);
                    item.name = UserSession.getStringPref(getActivity(), "teamName" + i);
                    item.fan = UserSession.getStringPref(getActivity(), "teamFan" + i);
                    teams.add(item);
                }
            }
            selectedTeamsRecycler.setAdapter(new ChooseTeamAdapter(teams, getActivity(), true));

            // Submit appears once any extra team is saved; showFirstTeam can also show it for slot
            // 1.
            if (teams.size() > 0) {
                submitButton.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Does nothing unless the result is OK and carries "teams". With isFave, the first item
     * becomes slot 1. Otherwise item i goes to slot i+2, so three items fill slots 2, 3 and 4.
     * Slots past the list are marked empty with an id of 0.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            try {
                // Missing extras or a missing teams key leave every saved slot untouched.
                if (data.getExtras() == null || !data.getExtras().containsKey("teams"))
                    return;
                boolean isFirst = data.getExtras().getBoolean("isFave");
                // Unchecked cast; a wrong type, or an empty list in the isFave branch, ends in one
                // of the catch blocks.
                List<TeamItem> array = (List<TeamItem>) data.getExtras().getSerializable("teams");
                hasFavTeam = true;
                try {
                    if (isFirst) {
                        TeamItem item = array.get(0);
                        UserSession.putIntPref(getActivity(), "TeamID1", item.id);
                        UserSession.putStringPref(getActivity(), "teamFlag1", item.flag);
                        UserSession.putStringPref(getActivity(), "teamName1", item.name);
                        UserSession.putStringPref(getActivity(), "teamFan1", item.fan);
                        showFirstTeam();
                    } else {
                        // Items are read back through the new adapter, so what is saved matches
                        // what is displayed; selectedTeamsRecycler is assigned only in the picker
                        // branch of onViewCreated.
                        selectedTeamsRecycler.setAdapter(chooseTeamAdapter = new ChooseTeamAdapter(array, getActivity(), false));
                        for (int i = 0; i < chooseTeamAdapter.getItemCount(); i++) {
                            TeamItem item = chooseTeamAdapter.getItem(i);
                            UserSession.putIntPref(getActivity(), "TeamID" + (i + 2), item.id);
                            UserSession.putStringPref(getActivity(), "teamFlag" + (i + 2), item.flag);
                            UserSession.putStringPref(getActivity(), "teamName" + (i + 2), item.name);
                            UserSession.putStringPref(getActivity(), "teamFan" + (i + 2), item.fan);
                        }
                        // Only TeamID is zeroed for unused slots; their flag, name and fan strings
                        // stay, and the slot loop in onViewCreated ignores them because the id is
                        // 0.
                        for (int i = chooseTeamAdapter.getItemCount(); i < 3; i++) {
                            UserSession.putIntPref(getActivity(), "TeamID" + (i + 2), 0);
                        }
                    }
                    // Reached after either branch succeeds, since the slots now hold a choice.
                    submitButton.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onStart() {
        // EventBus throws if this fragment is already registered; the try prints that instead of
        // letting it propagate.
        try {
            super.onStart();
            EventBus.getDefault().register(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStop() {
        // Pairs with onStart so events arrive only while the fragment is started.
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaches the host observer from this view's observable; onCreateView makes a new one
        // next time.
        if (teamObservable != null)
            teamObservable.deleteObservers();
        if (unbinder != null)
            unbinder.unbind();
    }

    // Code 23214 sets and 23215 clears the team-change flag; both notify the observing activity
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FixedCodeProvider event) {
        if (event.getFixedCode() == 23214) {
            teamsChanged = true;
        } else {
            // Any other code returns before touching state or notifying.
            if (event.getFixedCode() != 23215) {
                return;
            }
            teamsChanged = false;
        }
        // Both handled codes end the wait and notify the host, whatever the previous state.
        waitingForTeams = false;
        teamObservable.notifyObservers();
    }

    /**
     * Team lists are not used by this view; the saved selection arrives through
     * onTeamSelectionLoaded instead.
     */
    @Override
    public void showTeams(List<TeamItem> teams) {

    }

    /**
     * Works on rootView, so onCreateView inflates the picker before calling it.
     */
    @Override
    public void showTeamLoading() {
        rootView.findViewById(R.id.flProgress).setVisibility(View.VISIBLE);
        rootView.findViewById(R.id.txtChooseTeam).setVisibility(View.GONE);
    }

    @Override
    public void hideTeamLoading() {
        // The try absorbs the failure when rootView is the comment layout, where these ids are not
        // found and findViewById returns null.
        try {
            rootView.findViewById(R.id.flProgress).setVisibility(View.GONE);
            rootView.findViewById(R.id.txtChooseTeam).setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onTeamSelectionLoaded(TeamSelection teamSelection) {
        try {
            hideTeamLoading();
            // All four slots are overwritten from teamSelection, including zero ids for empty
            // ones.
            UserSession.putIntPref(getActivity(), "TeamID1", teamSelection.teamId1);
            UserSession.putStringPref(getActivity(), "teamFlag1", teamSelection.teamFlag1);
            UserSession.putStringPref(getActivity(), "teamName1", teamSelection.teamName1);
            UserSession.putStringPref(getActivity(), "teamFan1", teamSelection.teamFan1);

            UserSession.putIntPref(getActivity(), "TeamID2", teamSelection.teamId2);
            UserSession.putStringPref(getActivity(), "teamFlag2", teamSelection.teamFlag2);
            UserSession.putStringPref(getActivity(), "teamName2", teamSelection.teamName2);
            UserSession.putStringPref(getActivity(), "teamFan2", teamSelection.teamFan2);

            UserSession.putIntPref(getActivity(), "TeamID3", teamSelection.teamId3);
            UserSession.putStringPref(getActivity(), "teamFlag3", teamSelection.teamFlag3);
            UserSession.putStringPref(getActivity(), "teamName3", teamSelection.teamName3);
            UserSession.putStringPref(getActivity(), "teamFan3", teamSelection.teamFan3);

            UserSession.putIntPref(getActivity(), "TeamID4", teamSelection.teamId4);
            UserSession.putStringPref(getActivity(), "teamFlag4", teamSelection.teamFlag4);
            UserSession.putStringPref(getActivity(), "teamName4", teamSelection.teamName4);
            UserSession.putStringPref(getActivity(), "teamFan4", teamSelection.teamFan4);
            // Only a positive slot 1 id sets the flag; nothing here clears it.
            if (teamSelection.teamId1 > 0)
                hasFavTeam = true;
            // Notifies once per wait: with waitingForTeams true and teamId1 12, the host is told
            // and the flag cleared, so a repeat load stays silent.
            if (hasFavTeam && waitingForTeams) {
                waitingForTeams = false;
                teamObservable.notifyObservers();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick(R.id.fabAdd)
    public void writeComment() {
        // Does nothing when checkLogin returns false; otherwise the editor gets subCategory,
        // commentType.value and ParentID 0.
        if (AppContext.checkLogin(getActivity())) {
            // Opens the comment editor for this sub category
            Activity activity = getActivity();
            Intent intent = new Intent(activity, KalkalSendActivity.class);
            intent.putExtra("ObjectId", subCategory);
            intent.putExtra("ObjectType", commentType.value);
            intent.putExtra("ParentID", 0);
            activity.startActivity(intent);
        }
    }

    /**
     * Depends on the picker views found in onViewCreated. A flag URL longer than one character
     * counts as a real choice and reveals submit, and the flag loads with no display options.
     */
    private void showFirstTeam() {
        favEditImage.setVisibility(View.VISIBLE);
        String url = UserSession.getStringPref(getActivity(), "teamFlag1");
        if (url.length() > 1) {
            submitButton.setVisibility(View.VISIBLE);
        }
        imageLoader.displayImage(url, new ImageViewAware(teamFlagView), null, null);
        teamNameView.setText(UserSession.getStringPref(getActivity(), "teamName1"));
    }

    /**
     * Needs a slot 1 id of at least 1, or it shows a toast and sends nothing. Otherwise it posts
     * ProfileID from PID with the four slot ids, for example TeamID1 12, TeamID2 7, TeamID3 0 and
     * TeamID4 0. It then at once marks the favourite saved, clears teamsChanged and notifies the
     * host, without waiting on submitTeams.
     */
    static void submitTeamSelection(ScoreCommentFragment fragment) {

        JSONObject jsonObject = new JSONObject();
        try {
            if (UserSession.getIntPref(fragment.getActivity(), "TeamID1") < 1) {
                BrowserUtils.showLongToast(fragment.getActivity(), "\u062c\u0647\u062a \u0630\u062e\u06cc\u0631\u0647\u060c \u06cc\u06a9 \u062a\u06cc\u0645 \u0628\u0647 \u0639\u0646\u0648\u0627\u0646 \u062a\u06cc\u0645 \u0627\u0635\u0644\u06cc \u0627\u0646\u062a\u062e\u0627\u0628 \u06a9\u0646\u06cc\u062f.");
            } else {
                jsonObject.put("ProfileID", fragment.getActivity()
                        .getSharedPreferences("com.talnenix.latestnews", Context.MODE_PRIVATE)
                        .getString("PID", ""));
                jsonObject.put("TeamID1", UserSession.getIntPref(fragment.getActivity(), "TeamID1"));
                jsonObject.put("TeamID2", UserSession.getIntPref(fragment.getActivity(), "TeamID2"));
                jsonObject.put("TeamID3", UserSession.getIntPref(fragment.getActivity(), "TeamID3"));
                jsonObject.put("TeamID4", UserSession.getIntPref(fragment.getActivity(), "TeamID4"));
                fragment.teamPresenter.submitTeams(jsonObject, fragment.getActivity());
                fragment.hasFavTeam = true;
                fragment.teamsChanged = false;
                fragment.teamObservable.notifyObservers();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Non-static, so rows use the fragment's imageLoader, displayOptions and context;
     * onPlayersLoaded appends to players directly.
     */
    final class PlayerAdapter extends RecyclerView.Adapter {

        private List<Player> players;

        public PlayerAdapter(List<Player> players) {
            this.players = players;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(getContext()).inflate(R.layout.item_player,
                    parent, false));
        }

        @Override
        public int getItemCount() {
            // A null list counts as empty.
            return players != null ? players.size() : 0;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            Holder viewHolder = (Holder) holder;
            Player player = players.get(position);
            viewHolder.txtName.setText(player.name);
            imageLoader.displayImage(player.imageUrl,
                    viewHolder.imgUser,
                    displayOptions);
        }

        class Holder extends RecyclerView.ViewHolder {

            @BindView(R.id.imgUser)
            CircularImageView imgUser;
            @BindView(R.id.txtName)
            YekanTextView txtName;

            public Holder(View itemView) {
                super(itemView);
                // A row's bindings live as long as the row; the fragment's own unbinder stays its own.
                ButterKnife.bind(this, itemView);
            }
        }
    }
}
