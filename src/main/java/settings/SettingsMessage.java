package settings;

import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.ExistingWorkPolicy;
import app.util.TimeSpan;
import ir.tapsell.internal.task.TaskOptions;

/**
 * Subclasses supply the repeat and flex intervals as TimeSpan values, plus both work policies.
 */
public abstract class SettingsMessage extends TaskOptions {
    public TimeSpan getFlexInterval() { return super.getFlexInterval(); }

    public ExistingWorkPolicy getExistingWorkPolicy() { return super.getExistingWorkPolicy(); }

    public ExistingPeriodicWorkPolicy getExistingPeriodicWorkPolicy() { return super.getExistingPeriodicWorkPolicy(); }

    public TimeSpan getRepeatInterval() { return super.getRepeatInterval(); }
}
