/*
 * Volley success listener for sending a forecast. It reads the boolean "result" from the JSON
 * reply, shows a success or error toast through the adapter's fragment, and dismisses the dialog
 * it was given. The adapter and dialog are bound at construction. It pairs with
 * ForecastSendErrorCallback, which covers requests that fail before any reply is parsed.
 */
package com.talnenix.latestnews.forecast;

import android.app.Dialog;

import com.talnenix.latestnews.R;

import news.BrowserUtils;

import org.json.JSONException;
import org.json.JSONObject;

import com.android.volley.Response;

final class ForecastSendCallback implements Response.Listener {
    final ForecastFragment.Adapter adapter;
    final Dialog dialog;

    @Override
    public final void onResponse(Object obj) {
        // The cast assumes a JSON object reply; any other reply type throws ClassCastException,
        // which the catch below does not handle, and the dialog then stays open.
        JSONObject response = (JSONObject) obj;
        try {
            ForecastFragment.Adapter adapter = this.adapter;
            boolean success = response.getBoolean("result");
            Dialog dialog = this.dialog;
            if (success) {
                dialog.dismiss();
                BrowserUtils.showShortToast(adapter.fragment.context, adapter.fragment.getString(R.string.str_send_forecast_success));
            } else {
                BrowserUtils.showShortToast(adapter.fragment.context, adapter.fragment.getString(R.string.str_send_forecast_error));
                dialog.dismiss();
            }
        } catch (JSONException e) {
            // Reached when the reply has no boolean "result". The error toast is shown, and the
            // dialog is dismissed in this path as well.
            e.printStackTrace();
            BrowserUtils.showShortToast(this.adapter.fragment.context, this.adapter.fragment.getString(R.string.str_send_forecast_error));
            this.dialog.dismiss();
        }
    }

    ForecastSendCallback(ForecastFragment.Adapter adapter, Dialog dialog) {
        this.adapter = adapter;
        this.dialog = dialog;
    }
}
