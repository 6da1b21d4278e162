/*
 * Shows one GeneralNewsListFragment in core_container, with the "title" extra in the header and a
 * back button that closes the screen. The fragment is created only on a fresh start. After
 * recreation the fragment manager restores the existing one, and adding another would stack a
 * second list on top.
 */
package com.talnenix.latestnews.activities;

import android.os.Bundle;
import android.widget.TextView;

import com.talnenix.latestnews.R;
import com.talnenix.latestnews.listFragments.GeneralNewsListFragment;

/**
 * A news list screen for the extras it is opened with (key, title, listtype, defaultsubcategory,
 * Ads).
 */
public class CoreActivity extends CoreActivityBase {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.core_news_list);
        // An empty Bundle lets the lookups return their defaults when the intent has no extras.
        Bundle extras = getIntent().getExtras() != null ? getIntent().getExtras() : new Bundle();
        ((TextView) findViewById(R.id.core_title)).setText(extras.getString("title", ""));
        findViewById(R.id.core_btn_back).setOnClickListener(v -> finish());
        if (savedInstanceState == null) {
            String listType = extras.getString("listtype");
            // A missing listtype defaults to "1". The other flags and counts are passed as fixed
            // values.
            GeneralNewsListFragment fragment = GeneralNewsListFragment.Companion.newInstance(
                    extras.getString("key"), extras.getString("title"), listType == null ? "1" : listType,
                    extras.getString("defaultsubcategory"), null, extras.getString("Ads"),
                    false, false, 0, false, false, 0);
            getSupportFragmentManager().beginTransaction().replace(R.id.core_container, fragment).commit();
        }
    }
}
