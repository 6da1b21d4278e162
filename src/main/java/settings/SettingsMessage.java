package settings;

import androidx.datastore.preferences.protobuf.n_2;
import app.util.TimeSpan;
import store.LegacyStore;
import store.PreferenceStore;

/**
 * Subclasses supply the session key and metadata as TimeSpan values, plus both stores.
 */
public abstract class SettingsMessage extends n_2 {
    public abstract TimeSpan getSessionKey();

    public abstract PreferenceStore getPreferenceStore();

    public abstract LegacyStore getLegacyStore();

    public abstract TimeSpan getMetadata();
}
