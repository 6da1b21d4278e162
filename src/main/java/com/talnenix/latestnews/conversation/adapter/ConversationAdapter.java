/*
 * RecyclerView adapter for the conversation list. Pages of conversations are appended with
 * addItems or emptied with clear. Each bound row shows title, optional description, mute icon, an
 * optional more button and a Glide avatar, and gets a fresh click dispatcher for the item bound
 * last. The inner holder passes row taps and more-button taps to ConversationItemListener, reading
 * the adapter's items list directly.
 */
package com.talnenix.latestnews.conversation.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.topic.model.Conversation;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.RequestManager;
import com.talnenix.latestnews.R;

import java.util.ArrayList;
import java.util.List;

import news.comment.ClickDispatcher;

public final class ConversationAdapter
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Receives row taps with the conversation, and more-button taps with the conversation and its
     * adapter position.
     */
    public interface ConversationItemListener {
        void onItemClick(Conversation conversation);
        void onMoreClick(Conversation conversation, int position);
    }

    /**
     * Null until the first addItems; getItemCount then reports zero.
     */
    private ArrayList<Conversation> items;
    private RequestManager          requestManager;
    private ConversationItemListener listener;
    /**
     * Three states: true hides the more icon, false shows it, null leaves its visibility as
     * inflated.
     */
    private Boolean                 hideMore;

public ConversationAdapter(RequestManager requestManager,
                              ConversationItemListener listener,
                              Boolean hideMore) {
        this.requestManager = requestManager;
        this.listener       = listener;
        this.hideMore       = hideMore;
    }

    // ── لیست ──────────────────────────────────────────────────────

    /** اضافه کردن */
    public final void addItems(List<Conversation> newItems) {
        // Lazy creation means an adapter that never receives data never allocates a list.
        if (items == null) items = new ArrayList<>();
        // Start is the size before appending: 20 rows plus 10 new ones are announced as an insert
        // at 20 of 10 items. newItems must not be null.
        int start = items.size();
        items.addAll(newItems);
        notifyItemRangeInserted(start, newItems.size());
    }

    /** پاک کردن همه */
    public final void clear() {
        // The refresh is sent even when no list exists yet.
        if (items != null) items.clear();
        notifyDataSetChanged();
    }

    @Override
    public final int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public final long getItemId(int position) {
        // Ids come from each conversation's hashCode, so equal conversations share an id.
        return items.get(position).hashCode();
    }

    @Override
    public final int getItemViewType(int position) {
        // Returning the position makes every row its own view type, so a holder is only reused for
        // that same position.
        return position;
    }

    // ── Create ViewHolder ─────────────────────────────────────────

    @NonNull
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_conversation, parent, false);
        // All holders share the adapter's one listener.
        return new ContactViewSelectHolder(v, listener);
    }

    // ── Bind ──────────────────────────────────────────────────────

    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates ContactViewSelectHolder.
        ContactViewSelectHolder h = (ContactViewSelectHolder) holder;
        Conversation item = items.get(position);

        h.txtTitle.setText(item.getTitle());

        // A null description is shown as empty text and the view is removed from layout; for
        // example a conversation without one gets GONE.
        String desc = item.getDescription() != null ? item.getDescription() : "";
        h.txtDesc.setText(desc);
        // GONE frees the line's space; the mute icon below uses INVISIBLE, so its slot stays even
        // when hidden.
        h.txtDesc.setVisibility(item.getDescription()==null?View.GONE:View.VISIBLE);

        // نمایش/مخفی کردن آیکون بی‌صدا
        h.imageMute.setVisibility(
                item.isMuted() ? View.VISIBLE : View.INVISIBLE);

        // نمایش/مخفی کردن دکمه more
        if (hideMore != null) {
            // With hideMore null this line is skipped, so the icon keeps whatever visibility the
            // layout gave it.
            h.imgMore.setVisibility(hideMore ? View.GONE : View.VISIBLE);
        }

        // بارگذاری تصویر
        requestManager
                .load(item.getImageUrl())
                .placeholder(R.drawable.user)
                .error(R.drawable.user)
                .into(h.imgConversation);
        // Glide above shows the user drawable while loading and on failure. A new dispatcher
        // replaces the previous click listener on each bind, so a tap always carries the item
        // bound last.
        h.itemView.setOnClickListener(new ClickDispatcher(
                1, h, item));

    }

    // ── ViewHolder ────────────────────────────────────────────────

    public class ContactViewSelectHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.imgConversation)
        ImageView imgConversation;

        @BindView(R.id.txtDesc)
        TextView txtDesc;
        /**
         * Same listener the adapter was built with.
         */
        private final ConversationItemListener listener;

        @BindView(R.id.imageMute)
        ImageView imageMute;

        /**
         * Uses the id from a different R class, as the binding class does.
         */
        @BindView(com.talnenix.akharinkhabar.R.id.txtTitle)
        TextView txtTitle;

        /**
         * The more icon is the view with id imageView5.
         */
        @BindView(R.id.imageView5)
        ImageView imgMore;

        ContactViewSelectHolder(@NonNull View itemView, ConversationItemListener listener) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            this.listener = listener;

        }

        /**
         * Forwards a row tap to the item listener with the given conversation.
         */
        public static void handleClick(ContactViewSelectHolder holder, Conversation item) {
            ConversationItemListener listener = holder.listener;
            holder.getAdapterPosition();
            listener.onItemClick(item);
        }

        @OnClick(R.id.llCovLlNum)
        public void moreClick() {
            // The item is read by layout position while the listener is told the adapter position;
            // both come from the outer adapter's state.
            Conversation item = items.get(getLayoutPosition());
            listener.onMoreClick(item, getAdapterPosition());
        }
    }
}
