/*
 * Shows a season's rounds and the stages of the picked round, with every request going through the
 * shared Volley queue under TAG. onViewCreated calls reloadRounds, onRoundsResponse parses the
 * rounds and picks the last one, onRoundSelected requests that round's stages, and handleResponse
 * flattens them into the stage list. Every request turns the swipe spinner on, and its answer or
 * error turns it off. The stageRequest counter lets only the answer to the latest round pick reach
 * the screen. The methods are static and take the fragment, so each one first checks that the
 * fragment's view still exists.
 */
package com.talnenix.latestnews.sport.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.talnenix.latestnews.R;
import com.talnenix.latestnews.sport.adapter.RoundAdapter;
import com.talnenix.latestnews.sport.adapter.SheetAdapter;
import com.talnenix.latestnews.sport.model.TableRoundModel;
import com.talnenix.latestnews.sport.model.TableStageModel;
import com.talnenix.latestnews.volley.VolleyController;

import java.util.ArrayList;
import java.util.List;

import app.ads.dispatch.DispatchCallback;
import app.bridge.TargetBridge;
import app.ui.input.UiCallback;

/**
 * A season's rounds (argument currentSeasonId): the round picker on top and, for the picked
 * round, its stages; a stage's name goes to the title when it is tapped. Pull to refresh reloads
 * the rounds.
 */
public class TableFragmentSubRound extends Fragment {
    /**
     * Tag of this screen's requests in the shared queue.
     */
    static final String TAG = "TableFragmentSubRound";

    /**
     * -1 when the argument is missing; it is then appended to the URLs as is.
     */
    private long seasonId;
    private List<TableRoundModel> rounds = new ArrayList<>();
    private SwipeRefreshLayout refresh;
    private RecyclerView roundList;
    private RecyclerView stageList;
    private TextView stageTitle;
    /**
     * Number of stage requests sent so far; only the answer whose number matches the current value
     * is shown.
     */
    private int stageRequest;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_table_sub_round, container, false);
        seasonId = getArguments() != null ? getArguments().getLong("currentSeasonId", -1) : -1;
        refresh = view.findViewById(R.id.frmRoundSwipe);
        refresh.setOnRefreshListener(new UiCallback(this, 11));
        roundList = view.findViewById(R.id.frmRoundList);
        // reverseLayout set to true lays out position 0 at the end side of the row, so the order
        // runs against the reading direction.
        roundList.setLayoutManager(new LinearLayoutManager(inflater.getContext(), LinearLayoutManager.HORIZONTAL, true));
        stageList = view.findViewById(R.id.frmRoundStageList);
        stageList.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        stageTitle = view.findViewById(R.id.frmRoundStageTitle);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Rounds are fetched each time the view is created, including after the view is recreated.
        reloadRounds(this);
    }

    public static void reloadRounds(TableFragmentSubRound fragment) {
        fragment.refresh.setRefreshing(true);
        DispatchCallback callback = new DispatchCallback(fragment, 17);
        // Method 0 is Volley's GET; the season id is appended to the URL, for example season 42
        // gives the rounds URL followed by 42.
        StringRequest request = new StringRequest(0, fragment.getString(R.string.url_sport_table_rounds) + fragment.seasonId,
                callback, error -> fragment.refresh.setRefreshing(false));
        VolleyController.getInstance().addToRequestQueue(request, TAG);
    }

    /** The rounds arrived: the last one is picked and its stages are loaded. */
    public static void onRoundsResponse(TableFragmentSubRound fragment, String response) {
        // An answer can arrive after the view is destroyed, when the view fields point at dead
        // views, so it is dropped.
        if (fragment.getView() == null) {
            return;
        }
        fragment.refresh.setRefreshing(false);
        List<TableRoundModel> parsed = null;
        try {
            // Parse failures are caught, and Gson also yields null for an empty body; both cases
            // end up as an empty round list.
            parsed = new Gson().fromJson(response, new TableRoundListTypeToken().getType());
        } catch (Exception e) {
            e.printStackTrace();
        }
        fragment.rounds = parsed == null ? new ArrayList<>() : parsed;
        // For example, 5 rounds give last = 4: the adapter marks round 4, the list scrolls to it,
        // and its stages load; with no rounds last is -1 and nothing is picked.
        int last = fragment.rounds.size() - 1;
        fragment.roundList.setAdapter(new RoundAdapter(fragment.rounds, last, new TargetBridge(fragment, 0)));
        if (last >= 0) {
            fragment.roundList.scrollToPosition(last);
            onRoundSelected(fragment, last);
        }
    }

    public static void onRoundSelected(TableFragmentSubRound fragment, int position) {
        // Guards against an empty list or a stale position, since the list is replaced on each
        // reload.
        if (position < 0 || position >= fragment.rounds.size()) {
            return;
        }
        fragment.refresh.setRefreshing(true);
        // Example: picking round 2 sends request 1, then picking round 3 sends request 2; if
        // answer 1 arrives late, 1 != 2 and it is dropped.
        final int requestNo = ++fragment.stageRequest;
        StringRequest request = new StringRequest(0,
                fragment.getString(R.string.url_sport_table_round_stages) + fragment.rounds.get(position).id,
                response -> {
                    if (requestNo == fragment.stageRequest) {
                        handleResponse(fragment, response);
                    }
                }, error -> fragment.refresh.setRefreshing(false));
        VolleyController.getInstance().addToRequestQueue(request, TAG);
    }

    /** The stages of the picked round. */
    public static void handleResponse(TableFragmentSubRound fragment, String response) {
        if (fragment.getView() == null) {
            return;
        }
        fragment.refresh.setRefreshing(false);
        List<TableStageModel> groups = null;
        try {
            groups = new Gson().fromJson(response, new TableStageListTypeToken().getType());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Stages of all groups are joined in order: a group with 2 stages followed by one with 3
        // gives 5 rows; a group whose stages are null adds none.
        List<TableStageModel.Stage> stages = new ArrayList<>();
        if (groups != null) {
            for (TableStageModel group : groups) {
                if (group.stages != null) {
                    stages.addAll(group.stages);
                }
            }
        }
        // The title starts as the first group's name, or empty when there are no groups; showStage
        // replaces it later.
        fragment.stageTitle.setText(groups != null && !groups.isEmpty() ? groups.get(0).name : "");
        fragment.stageList.setAdapter(new SheetAdapter(stages, fragment));
    }

    public static void showStage(TableFragmentSubRound fragment, TableStageModel.Stage stage) {
        // Ignored once the view is gone or when no stage is given.
        if (fragment.getView() != null && stage != null) {
            fragment.stageTitle.setText(stage.name);
        }
    }
}
