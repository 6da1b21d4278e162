/*
 * Supplies SmartTabLayout with one tab view per pager position. It inflates a custom tab layout,
 * sets the text to the adapter's page title, and applies the typeface from AppFonts.
 */
package com.talnenix.latestnews.worldCup.detailMatch;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import app.download.AppFonts;

import com.talnenix.latestnews.R;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

final class TabViewCreator implements SmartTabLayout.TabProvider {

    final DetailMatchActivity activity;

    TabViewCreator(DetailMatchActivity activity) {
        this.activity = activity;
    }


    @Override
    public View createTabView(ViewGroup container, int position, PagerAdapter adapter) {
        // attachToRoot is false because SmartTabLayout adds the returned view to its tab strip
        // itself.
        final View view = LayoutInflater.from(activity)
                .inflate(R.layout.election_tab_custome, container, false);
        ((TextView) view.findViewById(R.id.tab)).setText(adapter.getPageTitle(position));
        ((TextView) view.findViewById(R.id.tab)).setTypeface(AppFonts.getTypeface());
        return view;

    }
}
