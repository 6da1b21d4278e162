/*
 * Handles the result of a contact report sent for one item: on success it records the id in
 * TblReport and toasts a success string, on failure it toasts the error string, both through the
 * fragment's context.
 */
package com.talnenix.latestnews.akaskhoone;

import com.talnenix.latestnews.R;
import com.talnenix.latestnews.db.TblReport;

import news.BrowserUtils;
import io.reactivex.rxjava3.disposables.Disposable;
import app.network2.ApiObserver;
import retrofit2.Response;

final class SendForecastObserver extends ApiObserver {

    final String sendId;
    final AkaskhooneListFragment fragment;

    SendForecastObserver(AkaskhooneListFragment fragment, String id) {
        this.fragment = fragment;
        this.sendId = id;
    }

    /**
     * The disposable is not kept, so the request cannot be cancelled from here.
     */
    @Override
    public void onSubscribe(Disposable disposable) {

    }

    @Override
    protected void onRequestEnd() {

    }

    @Override
    protected void onResult(Object value) {
        Response response = (Response) value;
        // sendId was built with String.valueOf(int) by ForecastSendDialogCallback, so parseInt
        // turns it back into the same number.
        TblReport.Insert(Integer.parseInt(sendId), 1);
        String str = fragment.context.getResources().getString(R.string.str_send_forecast_success);
        BrowserUtils.showShortToast(fragment.context, str);
    }

    @Override
    protected void onFailure(Throwable th) {
        String str = fragment.context.getResources().getString(R.string.errorMsg);
        BrowserUtils.showShortToast(fragment.context, str);
    }

    @Override
    protected void init() {
    }
}
