package com.talnenix.latestnews.akaskhoone;

import app.download.NewsUtils;

/**
 * Holds the id of the item to report. Both overrides dismiss the dialog, and only onPositive sends
 * the report.
 */
final class ForecastSendDialogCallback extends com.afollestad.materialdialogs.MaterialDialog.ButtonCallback {

    final int itemId;
    final AkaskhooneListFragment fragment;

    ForecastSendDialogCallback(AkaskhooneListFragment fragment, int id) {
        this.fragment = fragment;
        this.itemId = id;
    }

    @Override
    public void onNegative(com.afollestad.materialdialogs.MaterialDialog dialog) {
        dialog.dismiss();
    }

    @Override
    public void onPositive(com.afollestad.materialdialogs.MaterialDialog dialog) {
        String sendId = String.valueOf(itemId);
        int retryCount = NewsUtils.syncCounter;
        // Sends in the background, reports on the main thread, retrying up to 3 times.
        fragment.userApi.reportContact(sendId)
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .retry(3)
                .subscribe(new SendForecastObserver(fragment, sendId));
        // Dismisses right after subscribing, so the dialog closes without waiting for the request.
        // SendForecastObserver handles the outcome.
        dialog.dismiss();
    }
}
