/*
 * RecyclerView adapter for a list of blocked users. Rows are appended a page at a time through
 * addItems or emptied with clear; each row shows a title and an avatar loaded with Glide. Tapping
 * a row's delete button reports that user to BlockUserListener, found through the inner holder,
 * which reads the adapter's items list directly.
 */
package com.talnenix.latestnews.conversation.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.topic.model.BlockedUser;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.RequestManager;
import com.talnenix.latestnews.R;

import java.util.ArrayList;
import java.util.List;

public final class BlockUserAdapter
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Removal callback; the adapter does not drop the row itself, so updating the list is up to
     * the receiver.
     */
    public interface BlockUserListener {
        void onUserRemove(BlockedUser user);
    }

    /**
     * Created lazily by addItems and null before that, which getItemCount treats as zero rows.
     */
    private ArrayList<BlockedUser> items;
    private RequestManager requestManager;
    private BlockUserListener listener;

    public BlockUserAdapter(RequestManager requestManager,
                               BlockUserListener listener) {
        this.requestManager = requestManager;
        this.listener       = listener;
    }

    public final void addItems(List<BlockedUser> newItems) {
        // Lazy creation lets an adapter that never gets data skip the list entirely.
        if (items == null) items = new ArrayList<>();
        // Start is the old size: with 10 rows and 5 new users the insert is announced as positions
        // 10 to 14. newItems must not be null.
        int start = items.size();
        items.addAll(newItems);
        notifyItemRangeInserted(start, newItems.size());
    }

    public final void clear() {
        // notifyDataSetChanged runs even when the list was never created, so the view always
        // refreshes.
        if (items != null) items.clear();
        notifyDataSetChanged();
    }

    @Override
    public final int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public final long getItemId(int position) {
        // The id is the item's hashCode, so items that are equal share an id.
        return items.get(position).hashCode();
    }

    @Override
    public final int getItemViewType(int position) {
        // Each position is its own view type, so RecyclerView only reuses a holder for the same
        // position.
        return position;
    }

    @NonNull
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_block_members, parent, false);
        // Every holder gets the adapter's single listener at creation.
        return new ContactViewSelectHolder(v, listener);
    }

    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ContactViewSelectHolder h = (ContactViewSelectHolder) holder;
        // Position comes from RecyclerView and stays below getItemCount, so the lookup is in
        // range.
        BlockedUser item = items.get(position);

        h.txtTitle.setText(item.getTitle());

        // Glide shows the user drawable while loading and again if loading fails.
        requestManager
                .load(item.getImageUrl())
                .placeholder(R.drawable.user)
                .error(R.drawable.user)
                .into(h.imgConversation);
    }

    // ── ViewHolder ────────────────────────────────────────────────

    public class ContactViewSelectHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.imgConversation)
        ImageView imgConversation;

        /**
         * Bound with an id from a different R class than imgConversation, matching the binding
         * class.
         */
        @BindView(com.talnenix.akharinkhabar.R.id.txtTitle)
        TextView txtTitle;
        private final BlockUserListener listener;

        ContactViewSelectHolder(@NonNull View itemView, BlockUserListener listener) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            this.listener = listener;
        }

        @OnClick(R.id.imageDelete)
        public void imageDelete() {
            // NO_POSITION means the row is not currently tied to adapter data, for example during
            // a pending update; the click is ignored then.
            int position = getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) return;
            // Reads the outer adapter's list, which the inner class can reach directly.
            BlockedUser item = items.get(position);
            listener.onUserRemove(item);
        }
    }
}
