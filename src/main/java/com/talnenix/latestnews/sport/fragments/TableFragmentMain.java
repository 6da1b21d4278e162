/*
 * Hosts a single TableFragmentNew child inside a FrameLayout built in code and forwards the tab's
 * user-visible hint to it. The hint is kept in a field, so a child made after the hint arrived
 * still gets the current value. Later hints reach the child only once this fragment is added and
 * the child exists in the container.
 */
package com.talnenix.latestnews.sport.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import com.talnenix.latestnews.R;

import app.download.UserSession;
import app.network2.UserApi;

/**
 * The sport hub's table tab: holds the league tables (TableFragmentNew) and passes the tab's
 * visibility on to them, since they load only while visible.
 */
public class TableFragmentMain extends HiltTableMainFragmentBase {
    UserSession userSession;
    UserApi userApi;
    /**
     * Last hint received; read when the child is created in onViewCreated, since the pager may set
     * the hint before the view exists.
     */
    private boolean visible = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(inflater.getContext());
        root.setId(R.id.tableMainContainer);
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // After recreation the child fragment manager restores the child by itself, so a new one
        // is added only when the container is empty; otherwise two table fragments would stack.
        if (getChildFragmentManager().findFragmentById(R.id.tableMainContainer) == null) {
            TableFragmentNew tables = new TableFragmentNew();
            // commitNow attaches the child at once, so the hint set on the next line applies to an
            // added fragment rather than one still pending.
            getChildFragmentManager().beginTransaction().replace(R.id.tableMainContainer, tables).commitNow();
            tables.setUserVisibleHint(visible);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        visible = isVisibleToUser;
        if (isAdded()) {
            Fragment tables = getChildFragmentManager().findFragmentById(R.id.tableMainContainer);
            if (tables != null) {
                tables.setUserVisibleHint(isVisibleToUser);
            }
        }
    }
}
