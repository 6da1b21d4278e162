package com.talnenix.latestnews.forecast;

import android.app.Dialog;

import com.talnenix.latestnews.R;

import news.BrowserUtils;

import r1.q_2;
import r1.v_2;

/**
 * Handles a failed send request. It shows the same error toast as a false "result" and then
 * dismisses the dialog.
 */
final class ForecastSendErrorCallback implements q_2.a_2 {
    final ForecastFragment.Adapter adapter;
    final Dialog dialog;

    ForecastSendErrorCallback(ForecastFragment.Adapter adapter, Dialog dialog) {
        this.adapter = adapter;
        this.dialog = dialog;
    }

    @Override
    public final void b(v_2 error) {
        Dialog dialog = this.dialog;
        ForecastFragment.Adapter adapter = this.adapter;
        BrowserUtils.showShortToast(adapter.fragment.context, adapter.fragment.getString(R.string.str_send_forecast_error));
        dialog.dismiss();
    }
}
