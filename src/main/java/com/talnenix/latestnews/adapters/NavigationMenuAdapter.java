/*
 * Shows drawer menu rows from a list of NavMenuItem, styling each row by its type and by comparing
 * its title to string resources. The list is held by reference: setItems swaps it in, clearItems
 * empties whichever list is held, and both rebind everything. Every position gets its own view
 * type, so a holder is reused only at the same position and the visibility changes made while
 * binding do not move to another position. Row clicks go to ClickDispatcher with the holder and
 * the item.
 */
package com.talnenix.latestnews.adapters;

import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindColor;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.talnenix.latestnews.R;
import com.talnenix.latestnews.activities.RuntimePermissionsActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for the items of the navigation drawer menu
 */
public final class NavigationMenuAdapter extends RecyclerView.Adapter {

    /**
     * View holder for a single navigation menu row
     */
    public static class ContactViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.layoutParent)
        ConstraintLayout layoutParent;
        @BindView(R.id.title)
        TextView title;
        @BindView(R.id.imgIcon)
        ImageView imgIcon;

        @BindView(R.id.seprator)
        View seprator;
        @BindView(R.id.txtCount)
        TextView txtCount;

        @BindString(R.string.strVersion)
        String strVersion;
        @BindString(R.string.strCheckUpdate)
        String strCheckUpdate;
        @BindString(R.string.strFav)
        String strFav;
        @BindString(R.string.strAbout)
        String strAbout;
        @BindString(R.string.strSetting)
        String strSetting;
        @BindString(R.string.strNewNotif)
        String strNewNotif;

        @BindColor(R.color.colorSendContent)
        int colorSendContent;
        @BindColor(R.color.colorSpliter)
        int colorSpliter;
        @BindColor(R.color.colorNotif)
        int colorNotif;

        /**
         * Set from the adapter's callback. openItem casts it to RuntimePermissionsActivity, so any
         * other implementation fails there with ClassCastException.
         */
        private final AdapterCallback callback;

        public static void openItem(ContactViewHolder holder,
                                    NavMenuItem data) {
            ((RuntimePermissionsActivity) holder.callback).onNavigationItemClick(data);
        }

        ContactViewHolder(View itemView, AdapterCallback callback) {
            super(itemView);
            // Binding must run before any field is read; ButterKnife fills the view, string and
            // color fields here.
            ButterKnife.bind(this, itemView);
            this.callback = callback;
        }
    }

    /**
     * Implemented by the activity using the adapter
     */
    public interface AdapterCallback {
    }

    private List<NavMenuItem> items = new ArrayList<>();
    /**
     * Empty until setNotifCount runs. Both an empty string and 0 hide the count.
     */
    private String notifCount = "";
    private AdapterCallback callback;

    public final void clearItems() {
        if (items != null)
            items.clear();
        notifyDataSetChanged();
    }

    // Used to update the data being displayed by the adapter
    public final void setItems(List<NavMenuItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    // used to Update Notifications count

    public final void setNotifCount(String notifCount) {
        // Only position 0 is rebound, so the new count appears only if the notification row is
        // first.
        this.notifCount = notifCount;
        notifyItemChanged(0);
    }

    /**
     * Default Adapter Constructor that validates and stores an instance of the Adapter's Callback interface
     *
     * @param callback Instance of the Adapter's Callback Interface
     */
    public NavigationMenuAdapter(AdapterCallback callback) {
        try {
            this.callback = callback;
        } catch (ClassCastException cce) {
            throw new ClassCastException("Activity must implement AdapterCallback.");
        }
    }

    @Override
    public final long getItemId(int position) {
        // Uses the item's hashCode, so two items with equal hash codes share an id.
        return items.get(position).hashCode();
    }

    @Override
    public final int getItemViewType(int position) {
        return position;
    }

    // Inflates the view
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View convertView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.drawer_list_item, parent, false);
        return new ContactViewHolder(convertView, callback);
    }

    // Binds each menu item in the list to a view
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        ContactViewHolder contactViewHolder = (ContactViewHolder) holder;

        NavMenuItem currentItem = items.get(position);

        contactViewHolder.title.setText(currentItem.getTitle());

        contactViewHolder.imgIcon.setImageResource(currentItem.getIcon());


        // Rows whose title equals strSetting, strAbout or strFav have their count hidden before
        // the type switch.
        if (contactViewHolder.title.getText().toString().equals(contactViewHolder.strSetting))
            contactViewHolder.txtCount.setVisibility(View.GONE);
        if (contactViewHolder.title.getText().toString().equals(contactViewHolder.strAbout))
            contactViewHolder.txtCount.setVisibility(View.GONE);

        if (contactViewHolder.title.getText().toString().equals(contactViewHolder.strFav))
            contactViewHolder.txtCount.setVisibility(View.GONE);


        // Types without a case keep the layout's defaults, apart from the title checks above.
        switch (currentItem.getType()) {
            case 0: {
                contactViewHolder.title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                contactViewHolder.title.setTextColor(contactViewHolder.colorSpliter);
                contactViewHolder.imgIcon.setVisibility(View.GONE);
                contactViewHolder.txtCount.setVisibility(View.GONE);
                contactViewHolder.seprator.setVisibility(View.GONE);
                break;
            }
            case 1: {
                // For example, a count of 3 shows 3 followed by strNewNotif, while an empty string
                // or 0 hides the label.
                contactViewHolder.txtCount.setVisibility(notifCount.equals("") || notifCount.equals("0") ? View.GONE : View.VISIBLE);
                contactViewHolder.txtCount.setTextColor(contactViewHolder.colorNotif);
                contactViewHolder.txtCount.setText(notifCount + " " + contactViewHolder.strNewNotif);
                contactViewHolder.seprator.setVisibility(View.GONE);
                break;
            }
            case 5: {
                contactViewHolder.seprator.setVisibility(View.VISIBLE);
                break;
            }
            case 11: {
                // Only the row titled strCheckUpdate shows the version line; other type 11 rows
                // hide it. The version number is a fixed literal appended to strVersion.
                contactViewHolder.txtCount.setVisibility(contactViewHolder.title.getText().toString().equals(contactViewHolder.strCheckUpdate) ? View.VISIBLE : View.GONE);
                contactViewHolder.txtCount.setTextColor(contactViewHolder.colorSendContent);
                contactViewHolder.txtCount.setTextSize(12);
                contactViewHolder.txtCount.setText(contactViewHolder.strVersion + " 9.12.1");
                break;
            }
        }

        contactViewHolder.itemView.setOnClickListener(new ClickDispatcher(0, contactViewHolder, currentItem));

    }

    // Return the size arrayList size
    @Override
    public final int getItemCount() {
        // A null list counts as empty, matching the null check in clearItems.
        return items == null ? 0 : items.size();
    }

}
