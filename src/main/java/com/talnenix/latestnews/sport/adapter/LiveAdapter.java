/*
 * Turns a JSON array of leagues into a flat row list for one RecyclerView. setLeagues stores the
 * leagues, while setLiveOnly or a header tap changes the filter or the fold set; each of them
 * calls rebuild, which regenerates rows and refreshes the whole list. The row kind, league index
 * and JSON object travel together in each Object[] row, which getItemViewType, onCreateViewHolder
 * and onBindViewHolder read by position. Header holders toggle their league in folded, and match
 * holders keep their bound match for the dialog.
 */
package com.talnenix.latestnews.sport.adapter;

import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.talnenix.latestnews.R;
import com.talnenix.latestnews.activities.ClickHandler;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.ads.dispatch.ClickDispatcher;

/**
 * Live results of one day: a header row per league (a tap folds or unfolds its matches) and a row
 * per match (a tap shows the match's set scores). With liveOnly set, only matches in play are
 * listed.
 */
public class LiveAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_MATCH = 1;

    /**
     * Only entries that are JSON objects are kept; a league's position here is the league index
     * used by rows and folded.
     */
    private final List<JSONObject> leagues = new ArrayList<>();
    /**
     * Holds the league indices whose matches are hidden. setLeagues does not clear it, so a fold
     * applies by position to newly loaded data.
     */
    private final Set<Integer> folded = new HashSet<>();
    /**
     * Each row is {view type, league index, JSONObject}: the league object for a header, the match
     * for a match row.
     */
    private final List<Object[]> rows = new ArrayList<>();
    private boolean liveOnly = false;

    /** leagues: [{"title", "matches": [{"time", "live", "home": {...}, "away": {...}}]}] */
    public void setLeagues(JSONArray data) {
        leagues.clear();
        for (int i = 0; i < data.length(); i++) {
            JSONObject league = data.optJSONObject(i);
            if (league != null) {
                leagues.add(league);
            }
        }
        rebuild();
    }

    public void setLiveOnly(boolean liveOnly) {
        this.liveOnly = liveOnly;
        rebuild();
    }

    /**
     * Rebuilds rows from scratch. Example: a league with three matches, one of them live, gives a
     * header plus three rows. With liveOnly it gives a header plus one row, and folded it gives
     * the header alone. With liveOnly and no live match it gives nothing at all.
     */
    private void rebuild() {
        rows.clear();
        for (int i = 0; i < leagues.size(); i++) {
            JSONObject league = leagues.get(i);
            JSONArray matches = league.optJSONArray("matches");
            List<JSONObject> shown = new ArrayList<>();
            // A league without a matches array counts as having no matches.
            for (int j = 0; matches != null && j < matches.length(); j++) {
                JSONObject match = matches.optJSONObject(j);
                if (match != null && (!liveOnly || match.optBoolean("live"))) {
                    shown.add(match);
                }
            }
            if (shown.isEmpty()) {
                continue;
            }
            rows.add(new Object[]{TYPE_HEADER, i, league});
            if (!folded.contains(i)) {
                for (JSONObject match : shown) {
                    rows.add(new Object[]{TYPE_MATCH, i, match});
                }
            }
        }
        // The whole list is signalled as changed because any row may have moved.
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        return (Integer) rows.get(position)[0];
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == TYPE_HEADER) {
            return new HeaderViewHolder(inflater.inflate(R.layout.item_live_header, parent, false), this);
        }
        return new ItemViewHolder(inflater.inflate(R.layout.volleyball_liveresult, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Object[] row = rows.get(position);
        JSONObject data = (JSONObject) row[2];
        if (holder instanceof HeaderViewHolder) {
            HeaderViewHolder header = (HeaderViewHolder) holder;
            // The holder remembers the league index so a tap can fold that league.
            header.league = (Integer) row[1];
            header.title.setText(data.optString("title"));
        } else {
            ItemViewHolder item = (ItemViewHolder) holder;
            item.match = data;
            bindTeam(item.firstTeam, data.optJSONObject("home"));
            bindTeam(item.secondTeam, data.optJSONObject("away"));
            item.time.setText(data.optString("time"));
        }
    }

    /**
     * Fills one team block with the name, overall score, up to five set scores and a flag image
     * loaded from a URL string.
     */
    private static void bindTeam(View team, JSONObject side) {
        if (side == null) {
            return;
        }
        ((TextView) team.findViewById(R.id.title)).setText(side.optString("name"));
        ((TextView) team.findViewById(R.id.mainresult)).setText(side.optString("score"));
        int[] sets = {R.id.s1, R.id.s2, R.id.s3, R.id.s4, R.id.s5};
        JSONArray setScores = side.optJSONArray("sets");
        for (int i = 0; i < sets.length; i++) {
            TextView set = team.findViewById(sets[i]);
            // Slots beyond the scores given are hidden. For example, sets ["25","23"] show s1 and
            // s2 and hide s3 to s5; a sixth score or more is not shown.
            boolean has = setScores != null && i < setScores.length();
            set.setVisibility(has ? View.VISIBLE : View.GONE);
            // Hidden slots are also emptied so a recycled view keeps no old score.
            set.setText(has ? setScores.optString(i) : "");
        }
        ImageLoader.getInstance().displayImage(side.optString("flag"), (ImageView) team.findViewById(R.id.flag));
    }

    public static final class HeaderViewHolder extends RecyclerView.ViewHolder {
        final LiveAdapter adapter;
        final TextView title;
        int league;

        HeaderViewHolder(View view, LiveAdapter adapter) {
            super(view);
            this.adapter = adapter;
            title = view.findViewById(R.id.liveHeaderTitle);
            view.setOnClickListener(new ClickDispatcher(this, 6));
        }

        /** Folds or unfolds the league's matches. */
        public static void onHeaderClick(HeaderViewHolder holder) {
            // Set.remove returns false when the league was not folded, so one tap folds and the
            // next unfolds.
            if (!holder.adapter.folded.remove(holder.league)) {
                holder.adapter.folded.add(holder.league);
            }
            holder.adapter.rebuild();
        }
    }

    public static final class ItemViewHolder extends RecyclerView.ViewHolder {
        final View firstTeam;
        final View secondTeam;
        final TextView time;
        JSONObject match;

        ItemViewHolder(View view) {
            super(view);
            firstTeam = view.findViewById(R.id.firstteam);
            secondTeam = view.findViewById(R.id.secondteam);
            time = view.findViewById(R.id.timedater);
            view.setOnClickListener(new ClickHandler(this, 11));
        }

        /** Shows the match with its set scores in a dialog. */
        public static void dialogInit(ItemViewHolder holder) {
            // Nothing is shown before the holder has been bound.
            if (holder.match == null) {
                return;
            }
            JSONObject home = holder.match.optJSONObject("home");
            JSONObject away = holder.match.optJSONObject("away");
            StringBuilder text = new StringBuilder();
            text.append(holder.match.optString("time")).append('\n');
            // Writes one line per side that exists. For example, home A with score 3 and sets 25,
            // 23 and away B with score 1 give the time, then "A  3  25  23", then "B  1".
            for (JSONObject side : new JSONObject[]{home, away}) {
                if (side == null) {
                    continue;
                }
                text.append(side.optString("name")).append("  ").append(side.optString("score"));
                JSONArray sets = side.optJSONArray("sets");
                for (int i = 0; sets != null && i < sets.length(); i++) {
                    text.append("  ").append(sets.optString(i));
                }
                text.append('\n');
            }
            // trim drops the final newline before the text goes into a dialog with a single OK
            // button.
            new AlertDialog.Builder(holder.itemView.getContext())
                    .setMessage(text.toString().trim())
                    .setPositiveButton(android.R.string.ok, null)
                    .show();
        }
    }
}
