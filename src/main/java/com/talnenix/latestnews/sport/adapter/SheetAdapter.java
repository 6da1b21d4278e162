/*
 * Lists stage names as tab items. The holder carries its adapter, so a tap can look up the stage
 * at its current position and pass it, with the adapter's fragment, to
 * TableFragmentSubRound.showStage.
 */
package com.talnenix.latestnews.sport.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talnenix.latestnews.R;
import com.talnenix.latestnews.sport.fragments.TableFragmentSubRound;
import com.talnenix.latestnews.sport.model.TableStageModel;

import java.util.List;

import app.ads.dispatch.IndexedClickListener;

/**
 * The stages of a round (groups, legs ...) as rows; a tap shows that stage.
 */
public class SheetAdapter extends RecyclerView.Adapter<SheetAdapter.MyViewHolder> {
    /**
     * Read by the holder at tap time, so this list must still match what was bound.
     */
    private final List<TableStageModel.Stage> stages;
    private final TableFragmentSubRound fragment;

    public SheetAdapter(List<TableStageModel.Stage> stages, TableFragmentSubRound fragment) {
        this.stages = stages;
        this.fragment = fragment;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_table_tab_item, parent, false);
        return new MyViewHolder(view, this);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Only the name is bound; these rows have no selected state, unlike the round tabs.
        holder.title.setText(stages.get(position).name);
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        return stages == null ? 0 : stages.size();
    }

    public static final class MyViewHolder extends RecyclerView.ViewHolder {
        final SheetAdapter adapter;
        final TextView title;

        MyViewHolder(View view, SheetAdapter adapter) {
            super(view);
            this.adapter = adapter;
            title = view.findViewById(R.id.txt);
            view.setOnClickListener(new IndexedClickListener(this, 8));
        }

        public static void onItemClick(MyViewHolder holder) {
            int position = holder.getAdapterPosition();
            // getAdapterPosition is negative once the holder has left the adapter, so such a tap
            // is ignored rather than indexing the list.
            if (position >= 0) {
                TableFragmentSubRound.showStage(holder.adapter.fragment, holder.adapter.stages.get(position));
            }
        }
    }
}
