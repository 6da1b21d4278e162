package com.talnenix.latestnews.listFragments;

/**
 * Discards every error, so requests that use it give no feedback on failure.
 */
final class NoOpErrorListener implements r1.q_2.a_2 {

    @Override
    public void b(r1.v_2 error) {
    }
}
