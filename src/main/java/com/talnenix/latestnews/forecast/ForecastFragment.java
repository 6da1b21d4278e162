/*
 * Lists the coming matches the user can forecast and sends a forecast for one of them.
 * onCreateView builds a plain RecyclerView in code with the Adapter, onViewCreated starts the
 * matches request, and the JSON array that comes back reaches Adapter.setMatches; a failed request
 * shows a toast instead. Tapping a row opens a dialog built in code, whose send button checks both
 * score fields, builds a JSON body and posts it, and the reply or error goes to
 * ForecastSendCallback or ForecastSendErrorCallback together with the adapter and the dialog. The
 * user id comes from userSession and falls back to "".
 */
package com.talnenix.latestnews.forecast;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.JsonObjectRequest;
import com.talnenix.latestnews.R;
import com.talnenix.latestnews.volley.VolleyController;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import app.download.UserSession;
import news.BrowserUtils;

/**
 * The "for you" tab of the forecast screen: the coming matches the user can forecast (GET
 * forecast_matches_url with the user id, a JSON array of {id, home, away, date}); a tap opens a
 * dialog for the two scores, sent as JSON to forecast_send_url, whose reply is {"result": bool}.
 */
public class ForecastFragment extends HiltForecastFragment {

    UserSession userSession;
    /**
     * The hosting activity, taken in onCreateView; the dialog and the error toast both use it.
     */
    Context context;
    private Adapter adapter;

    public ForecastFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getActivity();
        // The adapter is created here, before onViewCreated starts the request, so the response
        // always has an adapter to fill.
        RecyclerView list = new RecyclerView(inflater.getContext());
        list.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        adapter = new Adapter(this);
        list.setAdapter(adapter);
        return list;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loadMatches();
    }

    private String userId() {
        // Each step of the chain is null-checked, so a missing session, profile or id all give "",
        // which then goes into the query and the POST body as an empty user id.
        return userSession != null && userSession.getProfile() != null && userSession.getProfile().getId() != null
                ? userSession.getProfile().getId() : "";
    }

    private void loadMatches() {
        // The id is appended directly after the url resource, so forecast_matches_url must already
        // end where a query parameter can follow, for example after "?"; with id "42" the url ends
        // in "userId=42". The tag "ForecastMatches" names the request in the VolleyController
        // queue.
        JsonArrayRequest request = new JsonArrayRequest(getString(R.string.forecast_matches_url) + "userId=" + userId(),
                response -> adapter.setMatches(response),
                error -> BrowserUtils.showShortToast(context, getString(R.string.errorMsg)));
        VolleyController.getInstance().addToRequestQueue(request, "ForecastMatches");
    }

    /**
     * The matches; a tap opens the forecast dialog of that match.
     */
    static final class Adapter extends RecyclerView.Adapter<Adapter.MatchHolder> {
        final ForecastFragment fragment;
        private final List<JSONObject> matches = new ArrayList<>();

        Adapter(ForecastFragment fragment) {
            this.fragment = fragment;
        }

        void setMatches(JSONArray array) {
            // Clearing first makes a repeated load replace the list instead of adding to it.
            // optJSONObject returns null for entries that are not objects, and those are skipped:
            // [{"id":1}, 3] keeps one match.
            matches.clear();
            for (int i = 0; i < array.length(); i++) {
                JSONObject match = array.optJSONObject(i);
                if (match != null) {
                    matches.add(match);
                }
            }
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return matches.size();
        }

        @Override
        public MatchHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            TextView row = new TextView(parent.getContext());
            row.setPadding(32, 32, 32, 32);
            row.setTextSize(16f);
            return new MatchHolder(row);
        }

        @Override
        public void onBindViewHolder(MatchHolder holder, int position) {
            final JSONObject match = matches.get(position);
            ((TextView) holder.itemView).setText(match.optString("home") + " - " + match.optString("away") + "   " + match.optString("date"));
            // The listener captures this row's match and is set again on every bind, because
            // holders are reused for other positions.
            holder.itemView.setOnClickListener(v -> showForecastDialog(match));
        }

        private void showForecastDialog(JSONObject match) {
            Context context = fragment.context;
            // A new Dialog is built on every tap, so each dialog has its own two score fields.
            final Dialog dialog = new Dialog(context);
            LinearLayout layout = new LinearLayout(context);
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.setPadding(32, 32, 32, 32);
            TextView title = new TextView(context);
            title.setText(match.optString("home") + " - " + match.optString("away"));
            layout.addView(title);
            final EditText home = new EditText(context);
            home.setHint(R.string.news_forecast_home);
            home.setInputType(InputType.TYPE_CLASS_NUMBER);
            layout.addView(home);
            final EditText away = new EditText(context);
            away.setHint(R.string.news_forecast_away);
            away.setInputType(InputType.TYPE_CLASS_NUMBER);
            layout.addView(away);
            Button send = new Button(context);
            send.setText(R.string.news_forecast_send);
            layout.addView(send);
            send.setOnClickListener(v -> {
                // An empty field sends nothing and leaves the dialog open without any message.
                if (home.getText().length() == 0 || away.getText().length() == 0) {
                    return;
                }
                JSONObject body = new JSONObject();
                try {
                    body.put("matchId", match.optString("id"));
                    // parseInt fails on values beyond the int range, such as "99999999999"; the
                    // catch below then prints the trace and returns without sending.
                    body.put("home", Integer.parseInt(home.getText().toString()));
                    body.put("away", Integer.parseInt(away.getText().toString()));
                    body.put("userId", fragment.userId());
                } catch (JSONException | NumberFormatException e) {
                    e.printStackTrace();
                    return;
                }
                // Inside the lambda, this is the Adapter rather than the click listener, so both
                // callbacks receive the adapter and the dialog to act on when the reply arrives.
                JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, fragment.getString(R.string.forecast_send_url), body,
                        new ForecastSendCallback(this, dialog), new ForecastSendErrorCallback(this, dialog));
                VolleyController.getInstance().addToRequestQueue(request, "ForecastSend");
            });
            dialog.setContentView(layout);
            dialog.show();
        }

        static final class MatchHolder extends RecyclerView.ViewHolder {
            MatchHolder(View view) {
                super(view);
            }
        }
    }
}
