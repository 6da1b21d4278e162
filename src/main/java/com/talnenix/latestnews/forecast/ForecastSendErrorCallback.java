/*
 * Volley error listener for the same forecast send. On any request failure it shows the send-error
 * toast through the adapter's fragment and dismisses the dialog, like the error branch of
 * ForecastSendCallback.
 */
package com.talnenix.latestnews.forecast;

import android.app.Dialog;

import com.talnenix.latestnews.R;

import news.BrowserUtils;

import com.android.volley.Response;
import com.android.volley.VolleyError;

final class ForecastSendErrorCallback implements Response.ErrorListener {
    final ForecastFragment.Adapter adapter;
    final Dialog dialog;

    ForecastSendErrorCallback(ForecastFragment.Adapter adapter, Dialog dialog) {
        this.adapter = adapter;
        this.dialog = dialog;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        Dialog dialog = this.dialog;
        ForecastFragment.Adapter adapter = this.adapter;
        BrowserUtils.showShortToast(adapter.fragment.context, adapter.fragment.getString(R.string.str_send_forecast_error));
        dialog.dismiss();
    }
}
