/*
 * Shows rounds as tab items and marks the one at selected through the title's selected state. A
 * tap records the new position, redraws only the old and new tabs, and reports the position to the
 * TargetBridge through onRoundSelected.
 */
package com.talnenix.latestnews.sport.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talnenix.latestnews.R;
import com.talnenix.latestnews.sport.model.TableRoundModel;

import java.util.List;

import app.ads.dispatch.ListClickListener;
import app.bridge.TargetBridge;

/**
 * The round picker of a season's tables: one tab per round; the picked one is marked and handed
 * to the listener.
 */
public class RoundAdapter extends RecyclerView.Adapter<RoundAdapter.MyViewHolder> {
    private final List<TableRoundModel> rounds;
    private final TargetBridge listener;
    /**
     * Written by the holder's click handler. If it starts out of range, no tab is marked.
     */
    int selected;

    public RoundAdapter(List<TableRoundModel> rounds, int selected, TargetBridge listener) {
        this.rounds = rounds;
        this.selected = selected;
        this.listener = listener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_table_tab_item, parent, false);
        return new MyViewHolder(view, this);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        holder.title.setText(rounds.get(position).name);
        holder.title.setSelected(position == selected);
    }

    @Override
    public int getItemCount() {
        // A null list shows no tabs.
        return rounds == null ? 0 : rounds.size();
    }

    public static final class MyViewHolder extends RecyclerView.ViewHolder {
        final RoundAdapter adapter;
        final TextView title;

        MyViewHolder(View view, RoundAdapter adapter) {
            super(view);
            this.adapter = adapter;
            title = view.findViewById(R.id.txt);
            view.setOnClickListener(new ListClickListener(this, 9));
        }

        public static void onItemClick(MyViewHolder holder) {
            int position = holder.getAdapterPosition();
            // A negative position means the holder is no longer in the adapter
            // (RecyclerView.NO_POSITION), so the tap is dropped.
            if (position < 0) {
                return;
            }
            RoundAdapter adapter = holder.adapter;
            int old = adapter.selected;
            adapter.selected = position;
            // Refreshes both tabs so the mark moves; for example, going from round 2 to 5 rebinds
            // only positions 2 and 5. A tap on the already marked tab rebinds it and still
            // notifies the listener.
            adapter.notifyItemChanged(old);
            adapter.notifyItemChanged(position);
            adapter.listener.onRoundSelected(position);
        }
    }
}
