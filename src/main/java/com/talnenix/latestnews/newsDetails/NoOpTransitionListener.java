package com.talnenix.latestnews.newsDetails;

import r1.v_2;

final class NoOpTransitionListener implements r1.q_2.a_2 {
    /**
     * Any error passed here is discarded without a log or message.
     */
    @Override
    public final void b(v_2 paramVolleyError) {}
}
