package ir.tapsell;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import androidx.startup.InitializationProvider;
import androidx.work.ListenableWorker;
import androidx.work.WorkInfo;
import androidx.work.WorkerParameters;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.model.WorkSpec;
import com.talnenix.latestnews.AppContext;
import com.talnenix.latestnews.Backend;
import ir.tapsell.internal.init.Initializer;
import ir.tapsell.mediation.MediationEntry;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.function.BooleanSupplier;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkCapabilities;

/** The ad SDK's start as the system runs it, and WorkManager's run of the work it queues. */
public final class SdkRun {
    private final Set<String> ran = new HashSet<>();

    public static SharedPreferences store() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("tapsell_store", Context.MODE_PRIVATE);
    }

    /**
     * The SDK's process-wide holders back to a new process's (Robolectric keeps classes, and their
     * statics, from one test to the next while each test gets a new application).
     */
    static void freshProcess() throws Exception {
        app.ads3.BannerAdManager.clear();
        ir.tapsell.internal.TapsellExecutors.cpuExecutor.submit(() -> { }).get();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        java.lang.reflect.Field ready = com.talnenix.latestnews.AppContext.class.getDeclaredField("tapsellReady");
        ready.setAccessible(true);
        ready.setBoolean(null, false);
        for (String holder : new String[] {"ir.tapsell.internal.AnalyticsTracker", "ir.tapsell.mediation.MediationContainer"}) {
            for (java.lang.reflect.Field f : Class.forName(holder).getDeclaredFields()) {
                if (java.lang.reflect.Modifier.isFinal(f.getModifiers()) || f.getType().isPrimitive()) continue;
                f.setAccessible(true);
                f.set(null, null);
            }
        }
        for (String map : new String[] {"componentsByClass", "componentsByName"}) {
            java.lang.reflect.Field f = app.sdk.InitializerRegistry.class.getDeclaredField(map);
            f.setAccessible(true);
            ((java.util.Map<?, ?>) f.get(null)).clear();
        }
        ir.tapsell.mediation.AdNetworkDescriptors.INSTANCE.getRegisteredAdNetworks().clear();
        if (androidx.work.WorkManager.isInitialized()) {
            androidx.work.WorkManager wm = androidx.work.WorkManager.getInstance(RuntimeEnvironment.getApplication());
            wm.cancelAllWork().getResult().get();
            wm.pruneWork().getResult().get();
        }
    }

    /**
     * The SDK started until its waterfall holds the zone, then the app told, as AppContext.onCreate asks once the SDK's
     * provider has run (Robolectric makes the application first); the app then holds the SDK ready.
     */
    public static SdkRun startReady(String zone) throws Exception {
        SdkRun sdk = start();
        assertTrue(sdk.runUntil(() -> store().getString("ad-waterfall", "").contains(zone), 60_000));
        MediationEntry.setInitListener(RuntimeEnvironment.getApplication());
        assertTrue("SDK ready", Backend.await(AppContext::isTapsellReady, 10_000));
        return sdk;
    }

    /** A validated network, then the manifest's providers in their order. */
    public static SdkRun start() throws Exception {
        freshProcess();
        ShadowLog.stream = System.out;
        ShadowApplication.setProcessName(RuntimeEnvironment.getApplication().getApplicationInfo().processName);
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
        Robolectric.setupContentProvider(Initializer.class, "com.talnenix.latestnews.tapsellinitializer");
        Robolectric.setupContentProvider(InitializationProvider.class, "com.talnenix.latestnews.androidx-startup");
        return new SdkRun();
    }

    /**
     * WorkManager's own run of the queued work, as its scheduler would do it on a device: every enqueued
     * one-time work spec not yet run is built by the configured WorkerFactory and started; returns how many ran.
     */
    public int runQueuedWork() throws Exception {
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
                System.out.println("SDK ran " + spec.workerClassName + " -> " + (result.isDone() ? result.get() : "pending"));
            }
            return due.size();
        } finally {
            bg.shutdown();
        }
    }

    /** Runs queued work until the condition holds. */
    public boolean runUntil(BooleanSupplier cond, long ms) throws Exception {
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            if (cond.getAsBoolean()) return true;
            runQueuedWork();
            Backend.await(cond, 500);
        }
        return cond.getAsBoolean();
    }
}
