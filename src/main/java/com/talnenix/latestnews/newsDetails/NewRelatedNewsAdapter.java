/*
 * Keeps a private copy of the related-news list and binds each row from the shared general-news
 * row layout, hiding the parts that row does not use. setItems replaces the list and redraws it,
 * and onBindViewHolder fills in the title, the date and an optional Glide thumbnail. Clicks go to
 * a HolderClickListener created with the holder and action 1. getItemAt gives a bounds-checked
 * lookup that needs only the adapter.
 */
package com.talnenix.latestnews.newsDetails;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;
import com.talnenix.latestnews.R;
import com.talnenix.latestnews.newsDetails.model.RelatedNews;

import java.util.ArrayList;
import java.util.List;

/**
 * The "related news" row of the detail screen: thumbnail and title; a tap opens the item on the
 * detail screen (through HolderClickListener and the screen's openRelatedNews).
 */
public final class NewRelatedNewsAdapter extends RecyclerView.Adapter<NewRelatedNewsAdapter.MyViewHolder> {

    /** The screen that shows this list. */
    final DetailMarker detailMarker;
    /**
     * May be null, in which case every row hides its image.
     */
    private final RequestManager requestManager;
    /**
     * setItems copies the given elements in, so later changes to the caller's list do not change
     * what is shown.
     */
    private final List<RelatedNews> items = new ArrayList<>();

    public NewRelatedNewsAdapter(DetailMarker detailMarker, RequestManager requestManager) {
        this.detailMarker = detailMarker;
        this.requestManager = requestManager;
    }

    /**
     * A null list empties the adapter, and the whole list is redrawn in either case.
     */
    public void setItems(List<RelatedNews> news) {
        items.clear();
        if (news != null) {
            items.addAll(news);
        }
        notifyDataSetChanged();
    }

    /**
     * Returns null for any position outside the list, so a stale position is harmless. With 3
     * items, positions 3 and -1 (RecyclerView.NO_POSITION) both give null.
     */
    static RelatedNews getItemAt(NewRelatedNewsAdapter adapter, int position) {
        if (position < 0 || position >= adapter.items.size()) {
            return null;
        }
        return adapter.items.get(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_general_news, parent, false);
        return new MyViewHolder(this, view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        RelatedNews news = items.get(position);
        holder.title.setText(news.getTitle());
        holder.date.setText(news.getPublishDateFa());
        String thumb = news.getThumb();
        // A missing or empty thumb hides the image. This matters because a recycled row would
        // otherwise keep the previous item's picture.
        if (thumb == null || thumb.isEmpty() || requestManager == null) {
            holder.image.setVisibility(View.GONE);
        } else {
            // Made visible again because a recycled holder may have been hidden by an earlier
            // bind.
            holder.image.setVisibility(View.VISIBLE);
            requestManager.load(thumb).apply(new RequestOptions().placeholder(R.drawable.unknown).error(R.drawable.unknown)).into(holder.image);
        }
    }

    public static final class MyViewHolder extends RecyclerView.ViewHolder {
        final NewRelatedNewsAdapter adapter;
        final ImageView image;
        final TextView title;
        final TextView date;

        MyViewHolder(NewRelatedNewsAdapter adapter, View view) {
            super(view);
            this.adapter = adapter;
            image = view.findViewById(R.id.gna_img);
            title = view.findViewById(R.id.gna_txt_title);
            date = view.findViewById(R.id.gna_txt_date);
            view.findViewById(R.id.gna_header).setVisibility(View.GONE);
            view.findViewById(R.id.gna_txt_body).setVisibility(View.GONE);
            view.findViewById(R.id.gna_img_bookmark).setVisibility(View.GONE);
            view.findViewById(R.id.gna_img_more).setVisibility(View.GONE);
            view.findViewById(R.id.gna_txt_like).setVisibility(View.GONE);
            view.findViewById(R.id.gna_txt_comment).setVisibility(View.GONE);
            // The listener is attached once, when the holder is created, and not on every bind.
            view.setOnClickListener(new HolderClickListener(this, 1));
        }
    }
}
