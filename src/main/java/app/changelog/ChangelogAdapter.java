/*
 * Shows changelog entries in a RecyclerView as two kinds of rows: version headers and change
 * lines. Each entry's header flag sets the view type (1 for a header, 0 for an item), and
 * onCreateViewHolder uses that type to choose the layout to inflate and the holder class.
 * onBindViewHolder checks the same flag again before casting the holder, so an entry's flag must
 * not change while its row is shown. Layout ids are read only when rows are created, so the
 * setters affect only rows made after the call.
 */
package app.changelog;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.config.ChangelogDefaults;

import it.gmariotti.changelibs.R;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public final class ChangelogAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private int itemLayoutId = ChangelogDefaults.ITEM_LAYOUT_ID;
    private int headerLayoutId = ChangelogDefaults.HEADER_LAYOUT_ID;
    /**
     * String resource whose text is placed directly before the version name in header rows.
     */
    private int versionLabelId = ChangelogDefaults.VERSION_HEADER_ID;
    private List<ChangelogItem> items;
    private final Context context;

    /**
     * Looks up the version and date views and gives both the font from the app's assets folder;
     * the font is loaded again for each holder created.
     */
    public static final class HeaderViewHolder extends RecyclerView.ViewHolder {

        public TextView versionView;
        public TextView dateView;

        public HeaderViewHolder(View v) {
            super(v);
            versionView = (TextView) v.findViewById(R.id.chg_headerVersion);
            versionView.setTypeface(Typeface.createFromAsset(v.getContext().getResources().getAssets(), "fonts/BYekan.ttf"));

            dateView = (TextView) v.findViewById(R.id.chg_headerDate);
            dateView.setTypeface(Typeface.createFromAsset(v.getContext().getResources().getAssets(), "fonts/BYekan.ttf"));

        }
    }

    public static final class ItemViewHolder extends RecyclerView.ViewHolder {

        public TextView textView;
        public TextView bulletView;

        public ItemViewHolder(View v) {
            super(v);
            textView = (TextView) v.findViewById(R.id.chg_text);
            bulletView = (TextView) v.findViewById(R.id.chg_textbullet);
            textView.setTypeface(Typeface.createFromAsset(v.getContext().getResources().getAssets(), "fonts/BYekan.ttf"));

        }
    }

    public ChangelogAdapter(Context ctx, LinkedList<ChangelogItem> mItems) {
        this.context = ctx;

        // A null list becomes an empty ArrayList. Otherwise the caller's list is kept by
        // reference, so later changes to it show up in the adapter without any notification.
        items = mItems == null ? new ArrayList<ChangelogItem>() : mItems;
    }

    public void addItems(LinkedList<ChangelogItem> mItems) {
        // The old size is the index of the first new row. For example, 5 entries plus 3 added
        // notifies an insertion at positions 5 to 7.
        int curSize = items.size();
        items.addAll(mItems);
        notifyItemRangeInserted(curSize, mItems.size());
    }

    public void setHeaderLayoutId(int headerLayoutId) {
        this.headerLayoutId = headerLayoutId;
    }

    public void setItemLayoutId(int itemLayoutId) {
        this.itemLayoutId = itemLayoutId;
    }

    /**
     * Returns 1 for header entries and 0 otherwise; onCreateViewHolder treats every value other
     * than 1 as an item row.
     */
    @Override
    public int getItemViewType(int position) {
        if (items.get(position).header) return 1;
        return 0;
    }


    @Override
    public int getItemCount() {
        return items.size();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 1){
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(headerLayoutId, parent, false);

            HeaderViewHolder vh = new HeaderViewHolder(v);

            return vh;
        }else{
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(itemLayoutId, parent, false);

            ItemViewHolder vh = new ItemViewHolder(v);

            return vh;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (items.get(position).header) {
            HeaderViewHolder h = (HeaderViewHolder) holder;
            final ChangelogItem item = items.get(position);

            if (item != null) {
                if (h.versionView != null) {
                    final StringBuilder sb = new StringBuilder();
                    // Header text is the label string followed directly by the version name. For
                    // example, the label "Version " and the name "2.1" give "Version 2.1".
                    final String rowText = context.getString(versionLabelId);
                    if (rowText != null) {
                        sb.append(rowText);
                    }

                    sb.append(item.versionName);
                    h.versionView.setText(sb.toString());
                }

                if (h.dateView != null) {
                    final String rowDate = item.changeDate;
                    // Rows are recycled, so both branches reset text and visibility; a null date
                    // clears the view and hides it without keeping its space.
                    if (rowDate != null) {
                        h.dateView.setText(rowDate);
                        h.dateView.setVisibility(View.VISIBLE);
                    } else {
                        h.dateView.setText("");
                        h.dateView.setVisibility(View.GONE);
                    }
                }
            }
        } else {
            ItemViewHolder h = (ItemViewHolder) holder;
            final ChangelogItem item = items.get(position);

            if (item != null) {
                if (h.textView != null) {
                    // The change text is parsed as HTML, and the movement method makes its links
                    // respond to taps.
                    h.textView.setText(Html.fromHtml(item.getChangeText(context)));
                    h.textView.setMovementMethod(LinkMovementMethod.getInstance());
                }
                if (h.bulletView != null) {


                    // Entries that are not bulleted get GONE, so no space is kept for the bullet;
                    // bulleted entries are shown unless the view carries the tag checked below.
                    int visibility = View.GONE;
                    if (item.isBulletedList()) {
                        // a bullet view tagged "123" keeps its space but stays hidden
                        if (null != h.bulletView.getTag() && null != h.bulletView.getTag().toString()) {
                            if (h.bulletView.getTag().toString().contentEquals("123")) {
                                visibility = View.INVISIBLE;
                            } else {
                                visibility = View.VISIBLE;
                            }
                        }else{
                            visibility = View.VISIBLE;
                        }
                    }

                    h.bulletView.setVisibility(visibility);
                }

            }
        }
    }

}
