/*
 * Describes one group of a sectioned standings list. The header layout shows the group name, and
 * each item layout shows one standing's rank, team, games played, difference, points and logo. The
 * section config names the two layouts; the holders are plain anonymous ViewHolders, and views are
 * looked up by id on every bind.
 */
package com.talnenix.latestnews.sport.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.talnenix.latestnews.R;
import com.talnenix.latestnews.sport.model.TableStandingModel;

import java.util.List;

import app.recycler.Section;
import app.recycler.SectionConfig;

/**
 * One standings group as a section of the table list: a title row with the group's name and a
 * row per team. The context is the list's, where the rows
 * are inflated.
 */
public class TableAdapter extends Section {
    private final String name;
    private final List<TableStandingModel.Standing> standings;

    public TableAdapter(String name, List<TableStandingModel.Standing> standings, Context context) {
        // The config must be ready for the superclass constructor, so it comes from a static
        // helper rather than from fields.
        super(config());
        this.name = name;
        this.standings = standings;
    }

    private static SectionConfig config() {
        SectionConfig.Builder builder = SectionConfig.builder();
        builder.setHeaderResourceId(R.layout.leaguetitle);
        builder.setItemResourceId(R.layout.leaguetable);
        return builder.build();
    }

    @Override
    public int getItemCount() {
        // A null standings list counts as zero teams.
        return standings == null ? 0 : standings.size();
    }

    @Override
    public RecyclerView.ViewHolder getHeaderViewHolder(View view) {
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder) {
        ((TextView) holder.itemView.findViewById(R.id.title)).setText(name);
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(View view) {
        // The holder caches no fields, so onBindItemViewHolder looks each view up by id.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        TableStandingModel.Standing row = standings.get(position);
        // Numbers go through String.valueOf because setText with an int would be taken as a
        // resource id.
        View view = holder.itemView;
        ((TextView) view.findViewById(R.id.no)).setText(String.valueOf(row.rank));
        ((TextView) view.findViewById(R.id.title)).setText(row.team);
        ((TextView) view.findViewById(R.id.game)).setText(String.valueOf(row.played));
        ((TextView) view.findViewById(R.id.diff)).setText(String.valueOf(row.diff));
        ((TextView) view.findViewById(R.id.score)).setText(String.valueOf(row.points));
        // The logo is loaded from its URL string through the shared ImageLoader.
        ImageLoader.getInstance().displayImage(row.logo, (ImageView) view.findViewById(R.id.logo));
    }
}
