package com.talnenix.latestnews.worldCup;

import r1.q_2;
import r1.v_2;

/**
 * Reads the error message and throws it away, so a failed live request changes no state.
 */
final class LiveMatchesErrorListener implements q_2.a_2 {

    @Override
    public final void b(v_2 error) {
        error.getMessage();
    }
}
