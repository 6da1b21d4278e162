// Stand-in for saschpe customtabs (not served by any registry): the empty bound service a Custom
// Tabs intent names under the keep-alive extra, so the browser keeps the app's process alive.
package saschpe.android.customtabs;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

public class KeepAliveService extends Service {
    private static final Binder BINDER = new Binder();

    @Override
    public IBinder onBind(Intent intent) {
        return BINDER;
    }
}
