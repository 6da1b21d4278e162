/*
 * Shows teams as rows with a name and a flag loaded through ImageLoader, and keeps the positions
 * the user has picked in a set. In pick mode a tap toggles a row's position, adds a position only
 * while fewer than maxPicks are picked, and redraws that row so its selected state and opacity
 * follow. getPicked maps the picked positions back to teams in list order. With chosen set, every
 * row is drawn as picked and gets no tap listener.
 */
package com.talnenix.latestnews.worldCup.chooseTeam;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.talnenix.latestnews.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import rb.TeamItem;

/**
 * World cup teams as a grid of flags and names. With chosen = true every row shows as picked (the
 * user's stored teams); otherwise a tap picks or unpicks a row, at most maxPicks of them.
 */
public class ChooseTeamAdapter extends RecyclerView.Adapter<ChooseTeamAdapter.TeamHolder> {
    private final List<TeamItem> teams;
    private final Activity activity;
    private final boolean chosen;
    /**
     * Holds adapter positions rather than teams, so it matches the teams only while the list keeps
     * the same order and size.
     */
    private final Set<Integer> picked = new HashSet<>();
    /**
     * Package-private so the activity can set it after construction; the value is 3 unless it is
     * changed.
     */
    int maxPicks = 3;

    public ChooseTeamAdapter(List<TeamItem> teams, Activity activity, boolean chosen) {
        // A null list becomes an empty one, so getItemCount returns 0 instead of failing.
        this.teams = teams == null ? new ArrayList<>() : teams;
        this.activity = activity;
        this.chosen = chosen;
    }

    public TeamItem getItem(int position) {
        return teams.get(position);
    }

    @Override
    public int getItemCount() {
        return teams.size();
    }

    /** The teams picked so far, in list order. */
    ArrayList<TeamItem> getPicked() {
        ArrayList<TeamItem> result = new ArrayList<>();
        for (int i = 0; i < teams.size(); i++) {
            if (picked.contains(i)) {
                result.add(teams.get(i));
            }
        }
        return result;
    }

    @Override
    public TeamHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_choose_team, parent, false);
        return new TeamHolder(view);
    }

    @Override
    public void onBindViewHolder(TeamHolder holder, int position) {
        TeamItem team = teams.get(position);
        holder.name.setText(team.name);
        ImageLoader.getInstance().displayImage(team.flag, holder.flag);
        // Picked rows and rows in chosen mode are drawn selected at full opacity; any other row is
        // dimmed to 0.6.
        holder.itemView.setSelected(chosen || picked.contains(position));
        holder.itemView.setAlpha(chosen || picked.contains(position) ? 1f : 0.6f);
        // Rows get a tap listener only in pick mode; chosen is final, so it cannot change for this
        // adapter.
        if (!chosen) {
            holder.itemView.setOnClickListener(v -> {
                // The position is read when the tap happens, not when the row was bound, because
                // the row may have moved since then.
                int at = holder.getAdapterPosition();
                if (picked.contains(at)) {
                    picked.remove(at);
                } else if (picked.size() < maxPicks) {
                    picked.add(at);
                }
                notifyItemChanged(at);
            });
        }
    }

    static final class TeamHolder extends RecyclerView.ViewHolder {
        final ImageView flag;
        final TextView name;

        TeamHolder(View view) {
            super(view);
            flag = view.findViewById(R.id.chooseTeamFlag);
            name = view.findViewById(R.id.chooseTeamName);
        }
    }
}
