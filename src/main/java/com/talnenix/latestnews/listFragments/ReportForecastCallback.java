/*
 * Observer for the report API call started by ReportDialogCallback. A result records the news id
 * as reported in TblReport and shows a success toast. A failure shows an error toast. The
 * subscribe, init and request-end hooks do nothing.
 */
package com.talnenix.latestnews.listFragments;

import com.talnenix.latestnews.R;
import com.talnenix.latestnews.db.TblReport;

import news.BrowserUtils;
import app.network2.ApiObserver;
import retrofit2.Response;

final class ReportForecastCallback extends ApiObserver<Response> {

    final String newsId;
    final GeneralNewsListFragment fragment;

    ReportForecastCallback(GeneralNewsListFragment fragment2, String id2) {
        this.fragment = fragment2;
        this.newsId = id2;
    }

    @Override
    public void onSubscribe(io.reactivex.rxjava3.disposables.Disposable d) {
    }

    @Override
    protected void init() {
    }

    @Override
    protected void onRequestEnd() {
    }

    @Override
    protected void onResult(Response response) {
        // newsId was made with String.valueOf from an int, so parseInt gives back that same
        // number.
        TblReport.Insert(Integer.parseInt(newsId), 1);
        BrowserUtils.showShortToast(fragment.activity, fragment.activity.getResources().getString(R.string.str_send_forecast_success));
    }

    @Override
    protected void onFailure(Throwable e) {
        BrowserUtils.showShortToast(fragment.activity, fragment.activity.getResources().getString(R.string.errorMsg));
    }
}
