/*
 * Shows one province's news list inside the shared news-list screen that NewsListScreens.setUp
 * builds. onCreate loads the province tabs for the states category asynchronously, and the
 * callback stores them in states. It then opens the saved province, shows the list unfiltered when
 * no tabs came back, or else opens the picker. The picker and onItemSelected both read states, so
 * a position the user taps maps straight back to the tab whose title was listed there.
 */
package com.talnenix.latestnews.otherActivities;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.afollestad.materialdialogs.GravityEnum;
import com.afollestad.materialdialogs.MaterialDialog;
import com.talnenix.latestnews.R;

import java.util.ArrayList;
import java.util.List;

import app.ads.dispatch.DispatchCallback;
import app.model.TabItem;

/**
 * News of one province. It opens on the province picked last (stored under "stateselectid") and
 * the title bar button picks another from the province list.
 */
public class StateActivity extends StateActivityBase {

    private Bundle extras;
    private List<TabItem> states = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        extras = NewsListScreens.setUp(this);
        ImageButton pick = findViewById(R.id.core_btn_action);
        pick.setImageResource(R.drawable.ic_down_white);
        pick.setVisibility(View.VISIBLE);
        pick.setOnClickListener(v -> showStatePicker());
        NewsListScreens.loadTabs(this, getResources().getInteger(R.integer.category_states), tabs -> {
            // The tabs arrive after an async load; if the activity is already closing, the result
            // is dropped instead of touching its views or opening a dialog.
            if (isFinishing()) {
                return;
            }
            states = tabs;
            String saved = prefs.getString("stateselectid", null);
            int index = NewsListScreens.indexOf(tabs, saved);
            // The id of the tab at the found index is compared again with the saved id, so a
            // province opens only on an exact match; otherwise the user is asked to pick one.
            if (saved != null && !tabs.isEmpty() && String.valueOf(tabs.get(index).id).equals(saved)) {
                showState(tabs.get(index));
            } else if (tabs.isEmpty()) {
                NewsListScreens.showList(this, extras, null);
            } else {
                showStatePicker();
            }
        });
    }

    private void showStatePicker() {
        // Before the tabs have loaded, or when none came back, there is nothing to list, so the
        // title button does nothing.
        if (states.isEmpty()) {
            return;
        }
        CharSequence[] titles = new CharSequence[states.size()];
        for (int i = 0; i < states.size(); i++) {
            titles[i] = states.get(i).title;
        }
        new MaterialDialog.Builder(this)
                .title(R.string.core_state_title)
                .items(titles)
                .titleGravity(GravityEnum.CENTER)
                .itemsGravity(GravityEnum.CENTER)
                .itemsCallback(new DispatchCallback(this, 12))
                .show();
    }

    private void showState(TabItem state) {
        ((TextView) findViewById(R.id.core_title)).setText(state.title);
        NewsListScreens.showList(this, extras, String.valueOf(state.id));
    }

    /**
     * A province was picked in the list.
     */
    public static void onItemSelected(StateActivity activity, int position, CharSequence title) {
        // Positions index states in the order showStatePicker listed the titles; a position
        // outside that range is ignored.
        if (position >= 0 && position < activity.states.size()) {
            activity.showState(activity.states.get(position));
        }
    }
}
