package ir.tapsell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import androidx.startup.InitializationProvider;
import com.talnenix.latestnews.Backend;
import com.talnenix.stub.BackendServer;
import ir.tapsell.internal.init.Initializer;
import androidx.work.ListenableWorker;
import androidx.work.WorkInfo;
import androidx.work.WorkerParameters;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.model.WorkSpec;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkCapabilities;

/** The app's start initialises the ad SDK from its provider; its tasks reach the SDK servers. */
@RunWith(RobolectricTestRunner.class)
public class TapsellStartTest {
    private BackendServer server;

    private static SharedPreferences store() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("tapsell_store", Context.MODE_PRIVATE);
    }

    /** The start as the system runs it: a validated network, then the manifest's providers in their order. */
    @Before
    public void start() throws Exception {
        ShadowLog.stream = System.out;
        ShadowApplication.setProcessName(RuntimeEnvironment.getApplication().getApplicationInfo().processName);
        server = Backend.server();
        server.reset();
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
        Robolectric.setupContentProvider(Initializer.class, "com.talnenix.latestnews.tapsellinitializer");
        Robolectric.setupContentProvider(InitializationProvider.class, "com.talnenix.latestnews.androidx-startup");
    }


    private final java.util.Set<String> ran = new java.util.HashSet<>();

    /**
     * WorkManager's own run of the queued work, as its scheduler would do it on a device: every enqueued
     * one-time work spec not yet run is built by the configured WorkerFactory and started; returns how many ran.
     */
    private int runQueuedWork() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        WorkManagerImpl wm = WorkManagerImpl.getInstance(ctx);
        ExecutorService bg = Executors.newSingleThreadExecutor();
        try {
            List<WorkSpec> due = bg.submit(() -> {
                List<WorkSpec> out = new ArrayList<>();
                for (String id : wm.getWorkDatabase().workSpecDao().getAllWorkSpecIds()) {
                    WorkSpec spec = wm.getWorkDatabase().workSpecDao().getWorkSpec(id);
                    if (spec != null && spec.state == WorkInfo.State.ENQUEUED && !spec.isPeriodic() && ran.add(id)) out.add(spec);
                }
                return out;
            }).get();
            for (WorkSpec spec : due) {
                WorkerParameters params = new WorkerParameters(UUID.fromString(spec.id), spec.input, new ArrayList<>(),
                        new WorkerParameters.RuntimeExtras(), 0, 0, bg, wm.getWorkTaskExecutor(),
                        wm.getConfiguration().getWorkerFactory(), null, null);
                ListenableWorker worker = wm.getConfiguration().getWorkerFactory()
                        .createWorkerWithDefaultFallback(ctx, spec.workerClassName, params);
                Future<ListenableWorker.Result> result = worker.startWork();
                Backend.await(result::isDone, 20_000);
                System.out.println("T9 ran " + spec.workerClassName + " -> " + (result.isDone() ? result.get() : "pending"));
            }
            return due.size();
        } finally {
            bg.shutdown();
        }
    }

    /** Runs queued work until the condition holds. */
    private boolean runUntil(java.util.function.BooleanSupplier cond, long ms) throws Exception {
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            if (cond.getAsBoolean()) return true;
            runQueuedWork();
            Backend.await(cond, 500);
        }
        return cond.getAsBoolean();
    }

    @Test
    public void startFetchesConfigUserIdNetworksAndWaterfalls() throws Exception {
        boolean ok = runUntil(() -> store().getString("tapsell_user_id", null) != null
                && store().getString("enabled_ad_networks", "").contains("Legacy")
                && store().getString("ad-waterfall", "").contains("zone-banner-home"), 60_000);
        System.out.println("T9 store: " + store().getAll());
        assertTrue(ok);
        String issued = server.state.getAsJsonObject("ads").getAsJsonObject("userIds").entrySet().iterator().next()
                .getValue().getAsString();
        assertEquals(issued, store().getString("tapsell_user_id", null));
        assertTrue(store().getString("sdk-config", "").contains("\"apiBaseUrl\":\"https://sdk.mediation.example/\""));
        assertTrue(store().getString("enabled_ad_networks", "").contains("legacy-app-key-0001"));
        assertTrue(store().getString("ad-waterfall", "").contains("legacy-native-news"));
    }

    @Test
    public void serverErrorStoresNothing() throws Exception {
        server.state.getAsJsonObject("ads").addProperty("failWith", 500);
        runUntil(() -> server.count("/sdk/config") > 0 && server.count("/sdk/user-id") > 0, 30_000);
        System.out.println("T9 store: " + store().getAll());
        assertTrue(server.count("/sdk/config") > 0);
        assertNull(store().getString("tapsell_user_id", null));
        assertFalse(store().getString("sdk-config", "").contains("apiBaseUrl"));
    }
}
