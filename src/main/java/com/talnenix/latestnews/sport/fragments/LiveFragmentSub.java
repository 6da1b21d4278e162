/*
 * Each page loads one day's leagues over Volley, feeds them to its own LiveAdapter and shows a
 * text when the list is empty or loading fails. load starts a request, or shows a network error at
 * once. handleResponse parses the body into the adapter, and onLoadError keeps whatever rows were
 * already shown; both return early once the view is gone. The live-only flag is kept on the
 * fragment as well as on the adapter, and onViewCreated applies it again when the view is
 * recreated.
 */
package com.talnenix.latestnews.sport.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.talnenix.latestnews.AppContext;
import com.talnenix.latestnews.R;
import com.talnenix.latestnews.sport.adapter.LiveAdapter;
import com.talnenix.latestnews.volley.VolleyController;

import org.json.JSONArray;

/**
 * The live results of one day (argument "day": 1 tomorrow, 0 today, -1 yesterday), by league.
 */
public class LiveFragmentSub extends Fragment {
    /**
     * Tag under which requests are queued on the shared Volley controller.
     */
    static final String TAG = "LiveFragmentSub";

    private final LiveAdapter adapter = new LiveAdapter();
    private SwipeRefreshLayout refresh;
    private TextView empty;
    private boolean liveOnly = false;

    static LiveFragmentSub newInstance(int day) {
        LiveFragmentSub fragment = new LiveFragmentSub();
        Bundle args = new Bundle();
        args.putInt("day", day);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_live_sub, container, false);
        RecyclerView list = view.findViewById(R.id.liveSubList);
        list.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        list.setAdapter(adapter);
        refresh = view.findViewById(R.id.liveSubRefresh);
        refresh.setOnRefreshListener(this::load);
        empty = view.findViewById(R.id.liveSubEmpty);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        adapter.setLiveOnly(liveOnly);
        load();
    }

    /** Only the matches in play (the live switch of the sport screen). */
    void setLiveOnly(boolean liveOnly) {
        this.liveOnly = liveOnly;
        adapter.setLiveOnly(liveOnly);
        if (empty != null) {
            // empty is still null when the flag arrives before the view exists; the flag is then
            // applied in onViewCreated.
            empty.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
        }
    }

    private void load() {
        // Without a network no request is made, and the empty text shows the network error.
        if (!AppContext.isNetworkAvailable(getContext())) {
            refresh.setRefreshing(false);
            empty.setText(R.string.error_network);
            empty.setVisibility(View.VISIBLE);
            return;
        }
        refresh.setRefreshing(true);
        // The day is appended directly to the configured URL string; for example, yesterday
        // appends "day=-1".
        String url = getString(R.string.url_live_results) + "day=" + requireArguments().getInt("day");
        // Method 0 is GET in Volley.
        StringRequest request = new StringRequest(0, url, response -> handleResponse(this, response), error -> onLoadError(this, error));
        VolleyController.getInstance().addToRequestQueue(request, TAG);
    }

    public static void handleResponse(LiveFragmentSub fragment, String response) {
        // The response can arrive after the view is destroyed; in that case refresh and empty are
        // not touched.
        if (fragment.getView() == null) {
            return;
        }
        fragment.refresh.setRefreshing(false);
        try {
            fragment.adapter.setLeagues(new JSONArray(response));
        } catch (Exception e) {
            e.printStackTrace();
            onLoadError(fragment, null);
            return;
        }
        fragment.empty.setText(R.string.strLiveNoMatch);
        // The no-match text shows only when the data and the live filter leave no rows.
        fragment.empty.setVisibility(fragment.adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
    }

    public static void onLoadError(LiveFragmentSub fragment, VolleyError error) {
        if (fragment.getView() == null) {
            return;
        }
        fragment.refresh.setRefreshing(false);
        fragment.empty.setText(R.string.errorMsg);
        // Rows from an earlier load stay visible after a failure; the error text shows only when
        // nothing is listed.
        fragment.empty.setVisibility(fragment.adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
    }
}
