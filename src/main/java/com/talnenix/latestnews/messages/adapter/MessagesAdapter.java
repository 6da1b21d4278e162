/*
 * Shows message items in a RecyclerView. Each row is inflated from item_messages and wrapped in
 * ContactViewSelectHolder, which holds the bound views and colors. onBindViewHolder builds two
 * styled text lines, picks a one-image or two-image layout depending on the contact image, loads
 * images through the given RequestManager, and sets click handlers. The list starts null and
 * addItems creates it.
 */
package com.talnenix.latestnews.messages.adapter;

import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.talnenix.latestnews.AppContext;
import com.talnenix.latestnews.R;
import com.talnenix.latestnews.listFragments.adapter.AdapterClickListener;

import java.util.ArrayList;
import java.util.List;

import news.comment.ClickDispatcher;
import news.comment.SecondaryClickDispatcher;
import model.MessageItem;

public final class MessagesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private ArrayList<MessageItem> items;
    private OnMessageActionListener listener;
    private RequestManager requestManager;


    public interface OnMessageActionListener {
        void onItemClick(View view, MessageItem item);
        void onItemAction(MessageItem item, int position);
    }

    @Override
    public long getItemId(int p1) {
        // Items with equal hash codes get the same id.
        return items.get(p1).hashCode();
    }

    @Override
    public int getItemViewType(int p1) {
        // Each position is its own view type, so a holder is reused only for that same position;
        // onCreateViewHolder ignores the type.
        return p1;
    }


    public MessagesAdapter(RequestManager requestManager, OnMessageActionListener listener) {
        this.requestManager = requestManager;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ContactViewSelectHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_messages, parent, false),
                listener);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder r, int i) {
        ContactViewSelectHolder holder = (ContactViewSelectHolder) r;
        MessageItem message = items.get(i);

        // U+200F is the right-to-left mark, put in front of the title and the description.
        String str4 = "\u200f";


        SpannableStringBuilder ssb = new SpannableStringBuilder();

        String mrsl = str4 + message.getTitle() + " ";
        SpannableString ss = new SpannableString(mrsl);
        StyleSpan bold = new StyleSpan(Typeface.BOLD);
        ss.setSpan(bold, 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new ForegroundColorSpan(holder.titleColor), 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.append(ss);

        mrsl = str4 + message.getDescription();
        // An empty description leaves mrsl equal to the mark alone, so the Arabic comma and space
        // are skipped, but the mark is still appended.
        if (!mrsl.equals(str4))
            ssb.append("،"+" ");

        ss = new SpannableString(mrsl);
        ss.setSpan(new ForegroundColorSpan(holder.descColor), 0, ss.length(), 0);
        ssb.append(ss);
        holder.txtTitle.setText(ssb, TextView.BufferType.SPANNABLE);

        ssb = new SpannableStringBuilder();

        mrsl = message.getDate() + " ";
        ss = new SpannableString(mrsl);
        ss.setSpan(new ForegroundColorSpan(holder.dateColor), 0, ss.length(), 0);
        ssb.append(ss);

        // The reason is shown only when the reason code is nonzero; an empty reason skips the
        // separator.
        if (message.getReasonCode() != 0) {

            mrsl = "" + message.getReason();
            if (!mrsl.equals(""))
                ssb.append("،"+" ");
            ss = new SpannableString(mrsl);
            ss.setSpan(new ForegroundColorSpan(holder.reasonColor), 0, ss.length(), 0);
            ssb.append(ss);
        }

        holder.txtDesc.setText(ssb, TextView.BufferType.SPANNABLE);


        holder.icon2.setVisibility(message.getContactImage() == null || message.getContactImage().equals("") ? View.GONE : View.VISIBLE);

        // These are 45dp and 55dp in pixels, truncated to int; at density 2.0 they come to 90 and
        // 110.
        final int _24Dipixel = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 45, AppContext.context.getResources().getDisplayMetrics());
        final int _27Dipixel = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 55, AppContext.context.getResources().getDisplayMetrics());

        // With no contact image, icon is 55dp and shows the message image. Otherwise both icons
        // are 45dp, icon2 shows the message image and icon shows the contact image. Sizes are set
        // on every bind because holders are reused.
        if (message.getContactImage() == null || message.getContactImage().equals("")) {
            holder.icon.getLayoutParams().height = _27Dipixel;
            holder.icon.getLayoutParams().width = _27Dipixel;
            holder.icon.requestLayout();

            ((RequestBuilder) requestManager.load(message.getImage())
                    .error(R.drawable.ic_person))
                    .into(holder.icon);
        } else {

            holder.icon2.getLayoutParams().height = _24Dipixel;
            holder.icon2.getLayoutParams().width = _24Dipixel;
            holder.icon.getLayoutParams().height = _24Dipixel;
            holder.icon.getLayoutParams().width = _24Dipixel;
            holder.icon2.requestLayout();
            holder.icon.requestLayout();

            ((RequestBuilder) requestManager.load(message.getImage())
                    .error(R.drawable.ic_person))
                    .into(holder.icon2);

            ((RequestBuilder) requestManager.load(message.getContactImage())
                    .error(R.drawable.ic_person))
                    .into(holder.icon);
        }


        // Each bind creates new handlers for the row, the next arrow and the icon, each with its
        // own int code and this bind's item.
        holder.itemView.setOnClickListener(new AdapterClickListener(
                1, holder, message));

        holder.imgNext.setOnClickListener(new ClickDispatcher(3,
                holder, message));

        holder.icon.setOnClickListener(new SecondaryClickDispatcher(2, holder, message));
    }

    @Override
    public int getItemCount() {
        // Returns 0 before the first addItems, while items is still null.
        return items == null ? 0 : items.size();
    }

    /**
     * The constructor fills the views and colors through ButterKnife.bind; the static click
     * methods call the listener stored here.
     */
    public static class ContactViewSelectHolder extends RecyclerView.ViewHolder {

        @BindColor(R.color.colorNewsDetailTitle)
        int titleColor;
        @BindColor(R.color.colorCommenteETxt)
        int descColor;
        @BindColor(R.color.color_slidemenu_txt)
        int dateColor;
        @BindColor(R.color.icons_night)
        int reasonColor;

        private final OnMessageActionListener clickListener;


        @BindView(R.id.txtTitle)
        TextView txtTitle;
        @BindView(R.id.txtDesc)
        TextView txtDesc;
        @BindView(R.id.icon)
        ImageView icon;
        @BindView(R.id.imgNext)
        ImageView imgNext;
        @BindView(R.id.icon2)
        ImageView icon2;


        /**
         * The result of holder.getAdapterPosition() is discarded here; the listener gets only the view and the
         * item.
         */
        public static void onRowClick(ContactViewSelectHolder holder, MessageItem item, View v) {
            OnMessageActionListener clickListener = holder.clickListener;
            holder.getAdapterPosition();
            clickListener.onItemClick(v, item);
        }

        public static void onNextClick(ContactViewSelectHolder holder, MessageItem item) {
            // holder.getAdapterPosition() is passed as the position argument, the same as in onIconClick.
            holder.clickListener.onItemAction(item, holder.getAdapterPosition());
        }

        public static void onIconClick(ContactViewSelectHolder holder, MessageItem item) {
            // getAdapterPosition() returns NO_POSITION (-1) when the holder has no current
            // position, and that value is passed on unchanged.
            holder.clickListener.onItemAction(item, holder.getAdapterPosition());
        }

        ContactViewSelectHolder(View itemView, OnMessageActionListener listener) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            this.clickListener = listener;
        }

    }

    public void addItems(List<MessageItem> list) {
        if (items == null) {
            items = new ArrayList<>();
        }
        // The inserted range starts at the old size: with 3 items and a list of 2, positions 3 and
        // 4 are notified.
        int previousDataSize = items.size();
        items.addAll(list);
        notifyItemRangeInserted(previousDataSize, list.size());
    }

    public void clearItems() {
        if (items != null) {
            items.clear();
        }
        // The notification also runs when items is null, since the count is 0 either way.
        notifyDataSetChanged();
    }

    public void removeItem(int position) {
        // Negative positions are ignored, but a position at or past the size makes
        // ArrayList.remove throw IndexOutOfBoundsException.
        if (items != null && position >= 0) {
            items.remove(position);
            notifyItemRemoved(position);
        }
    }
}
