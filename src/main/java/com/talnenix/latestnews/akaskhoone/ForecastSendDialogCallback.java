package com.talnenix.latestnews.akaskhoone;

import app.download.NewsUtils;

/**
 * Holds the id of the item to report. Both overrides dismiss the dialog, and only b sends the
 * report.
 */
final class ForecastSendDialogCallback extends com.afollestad.materialdialogs.d_2.c_2 {

    final int itemId;
    final AkaskhooneListFragment fragment;

    ForecastSendDialogCallback(AkaskhooneListFragment fragment, int id) {
        this.fragment = fragment;
        this.itemId = id;
    }

    @Override
    public void a(com.afollestad.materialdialogs.d_2 dialog) {
        dialog.dismiss();
    }

    @Override
    public void b(com.afollestad.materialdialogs.d_2 dialog) {
        String sendId = String.valueOf(itemId);
        int retryCount = NewsUtils.syncCounter;
        // Sends in the background, reports on the main thread, retrying up to 3 times.
        fragment.userApi.reportContact(sendId)
                .e(sd.a_2.b())
                .a(ed.b_2.a())
                .b(3)
                .c(new SendForecastObserver(fragment, sendId));
        // Dismisses right after subscribing, so the dialog closes without waiting for the request.
        // SendForecastObserver handles the outcome.
        dialog.dismiss();
    }
}
