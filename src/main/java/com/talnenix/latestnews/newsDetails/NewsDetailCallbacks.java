package com.talnenix.latestnews.newsDetails;

import r1.v_2;

public final class NewsDetailCallbacks
        implements r1.q_2.a_2, r1.q_2.b_2 {
    public final NewsDetailActivityNew activity;

    public NewsDetailCallbacks(NewsDetailActivityNew activity) {
        this.activity = activity;
    }

    @Override
    public final void b(v_2 error) {

        NewsDetailActivityNew.onResponseError(activity);
    }

    @Override
    public final void g(Object response) {
        NewsDetailActivityNew.onResponse(activity, (String) response);
    }
}
