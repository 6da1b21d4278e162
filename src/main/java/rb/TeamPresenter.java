/*
 * Fetches the team list, plus the saved choice when a PID is stored, as two independent Volley
 * GETs on the shared queue, so either answer can arrive first. showTeams is called even on
 * failure, with an empty list. hideTeamLoading is called whenever the choice can't be shown.
 * Submitting posts the choice and, on success, reruns loadTeams so the screen shows the server's
 * copy.
 */
package rb;

import android.app.Activity;
import android.content.Context;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.talnenix.latestnews.R;
import com.talnenix.latestnews.volley.VolleyController;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the world cup teams and the signed-in user's team choice (by the stored PID), and sends a
 * new choice.
 */
public class TeamPresenter {
    /**
     * Every request here carries this tag, so they can be cancelled together on the shared queue.
     */
    static final String TAG = "TeamPresenter";
    private final TeamSelectionView view;

    public TeamPresenter(TeamSelectionView view) {
        this.view = view;
    }

    public void loadTeams(Activity activity) {
        StringRequest teams = new StringRequest(Request.Method.GET, activity.getString(R.string.url_wc_teams), response -> {
            List<TeamItem> items = null;
            try {
                items = new Gson().fromJson(response, new TypeToken<List<TeamItem>>() {
                }.getType());
            } catch (Exception e) {
                e.printStackTrace();
            }
            // A parse failure or an empty body leaves items null, which becomes an empty list, so
            // showTeams never receives null.
            view.showTeams(items == null ? new ArrayList<TeamItem>() : items);
        }, error -> view.showTeams(new ArrayList<TeamItem>()));
        VolleyController.getInstance().addToRequestQueue(teams, TAG);

        String pid = activity.getSharedPreferences("com.talnenix.latestnews", Context.MODE_PRIVATE).getString("PID", "");
        // With no stored PID only the list is requested, and the loader is hidden at once,
        // possibly before the list answer arrives.
        if (pid.isEmpty()) {
            view.hideTeamLoading();
            return;
        }
        // The PID is appended directly after the configured URL, so that URL must end where a
        // query parameter can follow.
        StringRequest selection = new StringRequest(Request.Method.GET, activity.getString(R.string.url_wc_team_selection) + "pid=" + pid, response -> {
            TeamSelection chosen = null;
            try {
                chosen = new Gson().fromJson(response, TeamSelection.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // A null parse result, such as from an empty body, only hides the loader.
            if (chosen != null) {
                view.onTeamSelectionLoaded(chosen);
            } else {
                view.hideTeamLoading();
            }
        }, error -> view.hideTeamLoading());
        VolleyController.getInstance().addToRequestQueue(selection, TAG);
    }

    /** Sends the choice (ProfileID, TeamID1..TeamID4) and then shows what the server kept. */
    public void submitTeams(JSONObject teams, Activity activity) {
        view.showTeamLoading();
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, activity.getString(R.string.url_wc_team_submit), teams,
                response -> loadTeams(activity), error -> view.hideTeamLoading());
        VolleyController.getInstance().addToRequestQueue(request, TAG);
    }
}
