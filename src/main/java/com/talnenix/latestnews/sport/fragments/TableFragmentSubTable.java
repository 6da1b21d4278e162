/*
 * Shows one season's standings as a sectioned list. onCreate reads currentSeasonId and creates the
 * SectionedAdapter, and onViewCreated sets up the list and pull-to-refresh before queueing the
 * first request on VolleyController. The static methods take the fragment as an argument:
 * loadStandings starts a StandingsFetchTask thread with the raw body, onStandingsLoaded parses it
 * with Gson and rebuilds one TableAdapter section per standing group on the UI thread, and
 * onLoadError ends loading with a toast. setLoading switches the progress indicators, and the
 * bound view fields become null in onDestroyView.
 */
package com.talnenix.latestnews.sport.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.talnenix.latestnews.R;
import com.talnenix.latestnews.sport.adapter.TableAdapter;
import com.talnenix.latestnews.sport.model.TableStandingModel;
import com.talnenix.latestnews.volley.VolleyController;

import java.util.ArrayList;
import java.util.List;

import app.ads.dispatch.SwitchCallback;
import app.bridge.TargetBridge;
import com.talnenix.latestnews.SpacingItemDecoration;
import app.recycler.SectionedAdapter;
import app.task.ShowEmptyRunnable;
import app.task.ShowTopRunnable;
import app.task.StandingsFetchTask;
import app.ui.input.UiCallback;
import loadData.ParamsRequest;
import com.android.volley.VolleyError;

public class TableFragmentSubTable extends Fragment {

    Unbinder unbinder;
    @BindView(R.id.frmTblRecycler)
    RecyclerView frmTblRecycler;
    @BindView(com.talnenix.akharinkhabar.R.id.progress)
    LinearLayout progress;
    @BindView(R.id.frmTblTop)
    RelativeLayout frmTblTop;
    @BindView(R.id.frmRoundRefresh)
    SwipeRefreshLayout frmRoundRefresh;
    private List<TableStandingModel> standingModels = new ArrayList<>();
    private long currentSeasonId;
    private SectionedAdapter adapter;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Defaults to -1 when there are no arguments, and a bundle lacking the key gives 0. Either
        // value is appended to the URL as it is.
        currentSeasonId = getArguments() != null ? getArguments().getLong("currentSeasonId") : -1;
        adapter = new SectionedAdapter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_table_sub_table,container,false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this the bound view fields are null, and the helpers check for that before
        // touching them. Unbinding a second time throws.
        unbinder.unbind();
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        frmTblRecycler.setLayoutManager(new LinearLayoutManager(getContext()));

        frmRoundRefresh.setOnRefreshListener(new UiCallback(this, 12));
        // Runs each time the view is created, so a recreated view fetches the standings again.
        requestStandings();
    }


    /*

    hand the response to a background thread and stop the loading state
     */

    public static void loadStandings(TableFragmentSubTable instance, String resStr) {
        // Parsing moves to a separate thread, and the loading state is cleared right away instead
        // of after the parse finishes.
        new Thread(new StandingsFetchTask(7, instance, resStr)).start();
        instance.setLoading(false);
    }

    /*

    request the standings of the current season
     */

    private void requestStandings() {
        try {
            // Shows the progress view unless a pull-to-refresh spinner is already running.
            setLoading(true);
            // The URL is the string resource with the season id appended, so season 42 ends in 42
            // and a missing id ends in -1.
            ParamsRequest request = new ParamsRequest(0, getString(R.string.strUrlSportTableStanding)+currentSeasonId,
                    new TargetBridge(this, 13),
                    new SwitchCallback(this, 13));
            VolleyController.getInstance().addToRequestQueue(request, "executeUrlTabs");


        } catch (Exception e) {

            e.printStackTrace();
            // Failures while building or queueing the request, such as getString on a detached
            // fragment, end the loading state.
            setLoading(false);
        }
    }

    /*

    attach the section adapter to the list
     */

    public static void bindAdapter(TableFragmentSubTable instance) {
        if (instance.frmTblRecycler != null) {

            instance.frmTblRecycler.setAdapter(instance.adapter);
        }
    }

    public static void showTop(TableFragmentSubTable instance) {
        if (instance.frmTblTop != null) {
            instance.frmTblTop.setVisibility(View.VISIBLE);
        }
    }

    public static void addDecoration(TableFragmentSubTable instance) {
        if (instance.frmTblRecycler != null) {

            instance.frmTblRecycler.addItemDecoration(new SpacingItemDecoration(0, 0));
        }
    }

    public static void onLoadError(TableFragmentSubTable instance, VolleyError error) {
        error.getMessage();
        instance.setLoading(false);
        if (instance.getContext() != null) {
            Toast.makeText(instance.getContext(), R.string.errorMsg, Toast.LENGTH_SHORT).show();
        }
    }

    public static void onStandingsLoaded(TableFragmentSubTable instance, String resStr) {
        try {

            // A parse exception is only printed and leaves the previous list in place. A JSON null
            // yields a null list.
            instance.standingModels = new Gson().fromJson(resStr, new TableStandingListTypeToken().getType());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A null or empty list takes the empty-state branch below.
        if (instance.standingModels != null && instance.standingModels.size() > 0) {

            try {
                if (instance.adapter != null) {

                    // requireActivity throws when the fragment is detached, and the outer catch
                    // swallows that, so a late response does nothing.
                    instance.requireActivity().runOnUiThread(() -> {
                    try {
                    // Sections are cleared first so a refresh replaces the old groups instead of
                    // appending to them.
                    instance.adapter.clearSections();

                    for (TableStandingModel standingModel : instance.standingModels) {
                        // Only a group named exactly Regular Season also posts a ShowTopRunnable.
                        if (standingModel.getName().equals("Regular Season")) {
                            instance.requireActivity().runOnUiThread(new ShowTopRunnable(instance, 13));
                        }
                        instance.adapter.addSection(new TableAdapter(standingModel.getName(),
                                standingModel.getStandings(), instance.getContext()));
                    }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    });

                    if (instance.frmTblRecycler != null) {
                        // This is queued after the section-building runnable, so the adapter is
                        // attached only once its sections are filled.
                        instance.requireActivity().runOnUiThread(() -> bindAdapter(instance));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                instance.requireActivity().runOnUiThread(new ShowEmptyRunnable(instance, 11));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void setLoading(boolean isLoading) {


        // progress is null before binding and after onDestroyView, so calls at those times do
        // nothing.
        if (progress != null) {
            if (isLoading) {
                if (!frmRoundRefresh.isRefreshing()) {
                    progress.setVisibility(View.VISIBLE);
                }
            } else {
                // Clearing hides both the progress view and the pull-to-refresh spinner, whichever
                // one started the load.
                progress.setVisibility(View.GONE);
                frmRoundRefresh.setRefreshing(false);
            }
        }
    }

    public static void reloadStandings(TableFragmentSubTable instance) {
        instance.requestStandings();
    }

}
