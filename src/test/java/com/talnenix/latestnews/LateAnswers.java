package com.talnenix.latestnews;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

/**
 * Before each test's main looper is reset, lets the stand-in answer what an earlier test left in flight, so that
 * the answer is not delivered into the next test's set-up, before its application exists.
 */
public final class LateAnswers implements TestEnvironmentLifecyclePlugin {
    @Override
    public void onSetupApplicationState() {
        Backend.quiet();
    }
}
