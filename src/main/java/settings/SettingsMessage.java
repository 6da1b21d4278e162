package settings;

import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.ExistingWorkPolicy;
import app.util.TimeSpan;
import ir.tapsell.internal.task.TaskOptions;

/**
 * Subclasses supply the session key and metadata as TimeSpan values, plus both stores.
 */
public abstract class SettingsMessage extends TaskOptions {
    public TimeSpan getSessionKey() { return super.getSessionKey(); }

    public ExistingWorkPolicy getPreferenceStore() { return super.getPreferenceStore(); }

    public ExistingPeriodicWorkPolicy getLegacyStore() { return super.getLegacyStore(); }

    public TimeSpan getMetadata() { return super.getMetadata(); }
}
