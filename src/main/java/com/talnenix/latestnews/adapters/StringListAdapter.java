/*
 * Shows a string array as simple_list_item_1 rows. Each row's label is restyled on every bind with
 * the app typeface, 16sp text, a density-scaled right padding and a fixed colour, because recycled
 * rows arrive with whatever styling they already had.
 */
package com.talnenix.latestnews.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import app.download.AppFonts;

import com.talnenix.latestnews.AppContext;
import com.talnenix.latestnews.R;

public final class StringListAdapter extends BaseAdapter {

    private final Activity   activity;
    private final String[]   items;
    LayoutInflater inflater;
    /**
     * Read once when the adapter is constructed and reused for every row.
     */
    final Typeface typeface = AppFonts.getTypeface();

    public StringListAdapter(String[] items, Activity a) {

        this.activity = a;
        this.items    = items;
        inflater      = (LayoutInflater) activity.getSystemService(
                        Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() { return items.length; }

    @Override
    public Object getItem(int position) { return null; }

    @Override
    public long getItemId(int position) { return 0; }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // With an empty array getCount is 0, so a ListView never calls this; the passed view would
        // otherwise come back unchanged.
        if (items.length > 0) {

            // Inflates only when no recycled view is supplied; otherwise the existing row is
            // restyled below.
            if (view==null)
                view = inflater.inflate(android.R.layout.simple_list_item_1, parent,
                        false);

            TextView label = (TextView) view.findViewById(android.R.id.text1);

            // Only the right padding changes, to 10dp converted to pixels; for example, a density
            // of 2.0 gives 20 px.
            label.setPadding(label.getPaddingLeft(),
                             label.getPaddingTop(),
                             (int)(10* AppContext.getDensity()),
                             label.getPaddingBottom());

            label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            label.setTypeface(typeface);
            label.setText(items[position]);
            label.setTextColor(ContextCompat.getColor(activity,R.color.pinterest_content_font));

        }
        return view;
    }
}
