/*
 * Shows a loading view, asks a TeamPresenter for the team list, and when showTeams is called fills
 * a three-column grid with a pick-mode ChooseTeamAdapter. The isFav extra limits picks to one team
 * instead of three. The done button returns RESULT_OK with the picked teams under "teams" and the
 * flag under "isFave", or shows a message and stays open when nothing is picked.
 */
package com.talnenix.latestnews.worldCup.chooseTeam;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talnenix.latestnews.R;

import java.util.ArrayList;
import java.util.List;

import rb.TeamItem;
import rb.TeamPresenter;
import rb.TeamSelection;
import rb.TeamSelectionView;

/**
 * Picks world cup teams: the favourite team (extra isFav = true, one team) or up to three other
 * teams. The result carries "teams" (the picked TeamItems) and "isFave".
 */
public class ChooseTeamFavActivity extends AppCompatActivity implements TeamSelectionView {
    private boolean isFav;
    private ChooseTeamAdapter adapter;
    private RecyclerView list;
    private View progress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_team);
        isFav = getIntent().getBooleanExtra("isFav", false);
        list = findViewById(R.id.chooseTeamList);
        list.setLayoutManager(new GridLayoutManager(this, 3));
        progress = findViewById(R.id.chooseTeamProgress);
        findViewById(R.id.chooseTeamDone).setOnClickListener(v -> finishWithTeams());
        // Finishes with no result set, so the caller receives RESULT_CANCELED.
        findViewById(R.id.actionbar_btn_back).setOnClickListener(v -> finish());
        showTeamLoading();
        // Loading starts only after the views are found, because showTeams uses list and
        // hideTeamLoading uses progress.
        new TeamPresenter(this).loadTeams(this);
    }

    private void finishWithTeams() {
        // adapter stays null until the list arrives, so a tap on done before that gives an empty
        // pick and the message.
        ArrayList<TeamItem> teams = adapter == null ? new ArrayList<>() : adapter.getPicked();
        if (teams.isEmpty()) {
            Toast.makeText(this, R.string.strChooseTeamNone, Toast.LENGTH_SHORT).show();
            return;
        }
        Intent result = new Intent();
        // The ArrayList is stored as a Serializable extra, so its TeamItems are serialized along
        // with it.
        result.putExtra("teams", teams);
        result.putExtra("isFave", isFav);
        setResult(RESULT_OK, result);
        finish();
    }

    @Override
    public void showTeams(List<TeamItem> teams) {
        hideTeamLoading();
        adapter = new ChooseTeamAdapter(teams, this, false);
        // Each call builds a new adapter, so picks made on an earlier list are dropped.
        adapter.maxPicks = isFav ? 1 : 3;
        list.setAdapter(adapter);
    }

    @Override
    public void showTeamLoading() {
        progress.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideTeamLoading() {
        progress.setVisibility(View.GONE);
    }

    @Override
    public void onTeamSelectionLoaded(TeamSelection teamSelection) {
        // The stored choice is not needed here: the screen starts from an empty pick.
    }
}
