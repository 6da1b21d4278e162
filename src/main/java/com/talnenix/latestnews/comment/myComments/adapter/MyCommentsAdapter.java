/*
 * RecyclerView adapter for the user's own comments. addItems appends pages to a lazily created
 * list and notifies only the inserted range, while clearItems and removeItem shrink the list.
 * onBindViewHolder fills each row from its NewsComment. Two category ids get a coloured, bold
 * header-plus-title line and hide the news image; all other ids show the plain title and the news
 * image. The holder's static notifyClick and notifyDelete forward to the ItemActionListener given
 * at construction.
 */
package com.talnenix.latestnews.comment.myComments.adapter;

import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindColor;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.talnenix.latestnews.R;

import java.util.ArrayList;
import java.util.List;

import news.comment.ClickDispatcher;
import news.comment.NewsComment;
import news.comment.SecondaryClickDispatcher;

public final class MyCommentsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Receives row taps with the row's layout position, and delete requests with only the comment.
     */
    public interface ItemActionListener {
        void onItemClick(int position, NewsComment comment);

        void onItemDelete(NewsComment comment);
    }

    /**
     * ButterKnife injects views, colours and header strings in the constructor, so these fields
     * are usable only after bind runs.
     */
    public class ContactViewSelectHolder extends RecyclerView.ViewHolder {
        @BindColor(R.color.colorCommenteETxt)
        int descColor;
        @BindView(R.id.icon)
        ImageView icon;
        @BindView(R.id.imgComment)
        ImageView imgComment;
        @BindView(R.id.imgDeleted)

        ImageView imgDeleted;

        private final ItemActionListener listener;


        @BindString(R.string.ga_harfmardom)
        String strHarfmardom;
        @BindString(R.string.shekarestan)
        String strShekarestan;
        @BindColor(R.color.colorNewsDetailTitle)
        int titleColor;
        @BindView(R.id.txtComment)

        TextView txtComment;


        @BindView(R.id.txtCommentTitle)

        TextView txtCommentTitle;


        @BindView(R.id.txtCreated)

        TextView txtCreated;


        @BindView(R.id.txtDislikeCount)

        TextView txtDislikeCount;


        @BindView(R.id.txtLikeCount)

        TextView txtLikeCount;

        @BindView(R.id.txtReplayCount)

        TextView txtReplayCount;

        /**
         * Set only for the two header categories and kept on the holder between binds.
         */
        String headerText = "";

        /**
         * Uses the layout position at tap time, which can differ from the bind position after
         * inserts or removals.
         */
        public static void notifyClick(ContactViewSelectHolder holder, NewsComment comment) {
            holder.listener.onItemClick(holder.getLayoutPosition(), comment);
        }

        public static void notifyDelete(ContactViewSelectHolder holder, NewsComment comment) {
            holder.listener.onItemDelete(comment);
        }

        ContactViewSelectHolder(View view, ItemActionListener listener) {
            super(view);

            ButterKnife.bind(this, view);

            this.listener = listener;
        }
    }

    /**
     * Stays null until the first addItems; the count and clear methods handle null, but removeItem
     * and binding assume the list exists.
     */
    private ArrayList items;

    private RequestManager glide;

    private ItemActionListener listener;

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

        // The cast holds because onCreateViewHolder creates only this holder type.
        MyCommentsAdapter.ContactViewSelectHolder holder = (MyCommentsAdapter.ContactViewSelectHolder) viewHolder;

        NewsComment comment = (NewsComment) this.items.get(position);

        SpannableStringBuilder strComment = new SpannableStringBuilder();

        // The category id picks which header string prefixes the title; any other id leaves
        // headerText unchanged.
        if (comment.getCategoryId().equals("1000000")) {

            holder.headerText = holder.strHarfmardom+" ";

        } else if (comment.getCategoryId().equals("31")) {

            holder.headerText = holder.strShekarestan+" ";

        }

        if (comment.getCategoryId().equals("1000000") || comment.getCategoryId().equals("31")) {

            SpannableString spannableString = new SpannableString(holder.headerText);

            // The bold style is applied over the whole header-and-title text below.
            StyleSpan sbold = new StyleSpan(Typeface.BOLD);

            // The header gets the title colour; the whole line is made bold further down.
            spannableString.setSpan(new ForegroundColorSpan(holder.titleColor), 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            strComment.append(spannableString);

            // Right-to-left mark keeps the title ordered correctly after the header
            String title = "\u200f"+(comment.getTitle()) + " ";

            // The slash separator appears only for a non-empty title, giving header, then "/ ",
            // then the marked title.
            if (comment.getTitle() != null && !comment.getTitle().isEmpty()) {
                strComment.append("/ ");
            }

            SpannableString str = new SpannableString(title);

            str.setSpan(new ForegroundColorSpan(holder.descColor), 0, str.length(), 0);

            strComment.append(str);

            SpannableStringBuilder stype = new SpannableStringBuilder();

            SpannableString spnbold = new SpannableString(strComment);

            // Bold covers everything built so far: header, separator and title.
            spnbold.setSpan(sbold, 0, spnbold.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            stype.append(spnbold);

            holder.txtCommentTitle.setText(stype, TextView.BufferType.SPANNABLE);

            holder.txtComment.setText(comment.getBody());

            ((RequestBuilder) this.glide.load(comment.getImgUrl()).error(R.drawable.ic_person)).into(holder.icon);

            // These categories show no news image, only the icon loaded from getImgUrl.
            holder.imgComment.setVisibility(View.GONE);

        } else {

            // Other categories use the raw title with no header or colours and show the news
            // image, falling back to ic_person for both images.
            holder.txtCommentTitle.setText(comment.getTitle());

            ((RequestBuilder) this.glide.load(comment.getNewsImage()).error(R.drawable.ic_person)).into(holder.imgComment);

            ((RequestBuilder) this.glide.load(comment.getImgUrl()).error(R.drawable.ic_person)).into(holder.icon);

            holder.imgComment.setVisibility(View.VISIBLE);
        }

        holder.txtComment.setText(comment.getBody());
        
        holder.txtCreated.setText(comment.getCommentDate());
        
        // Concatenating with "" turns each count into a String whatever its type, so setText never
        // receives a bare int, which it would read as a resource id.
        holder.txtReplayCount.setText(""+comment.getReplyCount());
        holder.txtDislikeCount.setText(""+comment.getDislikeCount());
        holder.txtLikeCount.setText(""+comment.getLikeCount());


        // Listeners are replaced on every bind so each carries the holder and the comment now at
        // this position.
        holder.imgDeleted.setOnClickListener(new ClickDispatcher(0, holder, comment));

        holder.itemView.setOnClickListener(new SecondaryClickDispatcher(0, holder, comment));
    }

    public MyCommentsAdapter(RequestManager managerGlide, ItemActionListener listener) {
        this.glide = managerGlide;
        this.listener = listener;
    }

    /**
     * Appends after the current end and notifies only that range; for example, 10 items plus 5
     * gives notifyItemRangeInserted(10, 5).
     */
    public final void addItems(List<NewsComment> list) {
        if (this.items == null) {
            this.items = new ArrayList();
        }
        int size = this.items.size();
        this.items.addAll(list);
        notifyItemRangeInserted(size, list.size());
    }

    /**
     * Notifies a full change even when the list was never created.
     */
    public final void clearItems() {
        ArrayList arrayList = this.items;
        if (arrayList != null) {
            arrayList.clear();
        }
        notifyDataSetChanged();
    }

    /**
     * The position must be a valid index into an existing list; only that row is notified.
     */
    public final void removeItem(int position) {
        this.items.remove(position);
        notifyItemRemoved(position);
    }



    @Override
    public final int getItemCount() {
        ArrayList arrayList = this.items;
        if (arrayList == null) {
            return 0;
        }
        return arrayList.size();
    }

    /**
     * The id is the comment's hashCode widened to long, so equal comments share an id.
     */
    @Override
    public final long getItemId(int position) {
        return (long) ((NewsComment) this.items.get(position)).hashCode();
    }

    /**
     * Each position is its own view type, so RecyclerView reuses a holder only for the same
     * position.
     */
    @Override
    public final int getItemViewType(int position) {
        return position;
    }

    /**
     * The view type is ignored; the row is inflated with attachToRoot false because RecyclerView
     * adds it itself.
     */
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup recyclerView, int i) {
        return new ContactViewSelectHolder(LayoutInflater.from(recyclerView.getContext()).inflate(R.layout.item_my_comment, recyclerView, false), this.listener);
    }

}
