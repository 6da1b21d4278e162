/*
 * Plays one of two unrelated roles, chosen by the constructor. The no-argument form builds a
 * directed graph of View nodes, with pooled edge lists, and sorts it topologically. The other
 * forms keep SDK collaborators, which createDeviceInfo reads to assemble a DeviceInfoModel.
 * Methods cast the untyped fields to the type their role needs, so graph methods work only on
 * graph instances. In the graph, each node maps to the list of nodes it has edges to, or to null
 * if it has none. Nodes must be added before edges can link them.
 */
package ui.viewgraph;

import android.content.Context;
import android.os.Build;
import android.view.View;

import androidx.collection.SimpleArrayMap;
import androidx.core.util.Pools;

import app.ads.AdvertisingIdRepository;
import app.ads.AdvertisingInfo;
import app.ads.DeviceInfoProvider;
import app.ads.PackageInfoHelper;
import app.consent.ConsentManager;
import app.sdk.CoreLifecycle;
import app.sdk.PlatformCatalog;
import app.sdk.TapsellStorage;

import ir.tapsell.network.model.DeviceInfoModel;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

public final class ViewGraph {
    // Depending on the constructor, the fields hold either the graph state or the device info sources.
    private final Object sortedNodes;
    /**
     * Graph role: maps each node to its outgoing edge list, or to null.
     */
    private final Object graph;
    /**
     * Graph role: nodes on the current depth-first path, used to detect cycles.
     */
    private final Object visiting;
    /**
     * Graph role: a pool holding up to 10 released edge lists for addEdge to reuse.
     */
    private final Object listPool;

    public ViewGraph() {
        this.listPool = new Pools.SimplePool(10);
        this.graph = new SimpleArrayMap();
        this.sortedNodes = new ArrayList();
        this.visiting = new HashSet();
    }

    /**
     * createDeviceInfo reads these back by field: provider from listPool, repository from graph,
     * package helper from sortedNodes, context from visiting.
     */
    public ViewGraph(DeviceInfoProvider deviceInfoProvider, AdvertisingIdRepository advertisingIdRepository, PackageInfoHelper packageInfoHelper, Context context) {
        this.listPool = deviceInfoProvider;
        this.graph = advertisingIdRepository;
        this.sortedNodes = packageInfoHelper;
        this.visiting = context;
    }

    /** The SDK's shared context, lifecycle and storage, as AppUtils.obtainViewGraph keeps them. */
    public ViewGraph(Context context, CoreLifecycle coreLifecycle, TapsellStorage storage) {
        this.visiting = context;
        this.graph = coreLifecycle;
        this.listPool = storage;
        // createDeviceInfo reads a PackageInfoHelper from sortedNodes and an
        // AdvertisingIdRepository from graph, so it needs the four-argument form.
        this.sortedNodes = null;
    }

    /**
     * Post-order depth-first visit: a node is appended only after every node it has edges to.
     * Example: with edges A->B and B->C, starting at A emits C, B, A. Adding C->A makes the walk
     * reach A while A is still in hashSet, which throws.
     */
    private void visit(Object obj, ArrayList arrayList, HashSet hashSet) {
        // Nodes already emitted are skipped, so a shared target appears once; contains is a linear
        // scan of the output.
        if (arrayList.contains(obj)) {
            return;
        }
        if (hashSet.contains(obj)) {
            throw new RuntimeException("This graph contains cyclic dependencies");
        }
        hashSet.add(obj);
        ArrayList edges = (ArrayList) ((SimpleArrayMap) this.graph).get(obj);
        if (edges != null) {
            int size = edges.size();
            for (int i = 0; i < size; i++) {
                visit(edges.get(i), arrayList, hashSet);
            }
        }
        // Leaving the path before emitting means later visits find the node through the output
        // check instead of reporting a cycle.
        hashSet.remove(obj);
        arrayList.add(obj);
    }

    /**
     * Adds an edge from view to view2. Calling it twice with the same pair stores view2 twice in
     * the list.
     */
    public final void addEdge(View view, View view2) {
        SimpleArrayMap nodes = (SimpleArrayMap) this.graph;
        if (!nodes.containsKey(view) || !nodes.containsKey(view2)) {
            throw new IllegalArgumentException("All nodes must be present in the graph before being added as an edge");
        }
        ArrayList arrayList = (ArrayList) nodes.get(view);
        if (arrayList == null) {
            // acquire returns null when the pool is empty, in which case a fresh list is made.
            arrayList = (ArrayList) ((Pools.Pool) this.listPool).acquire();
            if (arrayList == null) {
                arrayList = new ArrayList();
            }
            nodes.put(view, arrayList);
        }
        arrayList.add(view2);
    }

    /**
     * Each edge list is emptied and offered back to the pool; once the pool holds 10 lists,
     * further lists are dropped. Then every node is removed.
     */
    public final void clear2() {
        Object obj = this.graph;
        int size = ((SimpleArrayMap) obj).size();
        for (int i = 0; i < size; i++) {
            ArrayList arrayList = (ArrayList) ((SimpleArrayMap) obj).valueAt(i);
            if (arrayList != null) {
                arrayList.clear();
                ((Pools.Pool) this.listPool).release(arrayList);
            }
        }
        ((SimpleArrayMap) obj).clear();
    }

    /**
     * Re-adding an existing node does nothing, so its edge list is kept rather than reset to null.
     */
    public final void addNode(View view) {
        SimpleArrayMap nodes = (SimpleArrayMap) this.graph;
        if (nodes.containsKey(view)) {
            return;
        }
        nodes.put(view, null);
    }

    public final boolean containsNode(View view) {
        return ((SimpleArrayMap) this.graph).containsKey(view);
    }

    /**
     * Returns the node's live edge list rather than a copy. The result is null when the node has
     * no edges or is absent.
     */
    public final List getEdges(Object obj) {
        return (List) ((SimpleArrayMap) this.graph).get(obj);
    }

    /**
     * Collects every node that has an edge to obj, and returns null rather than an empty list when
     * there are none.
     */
    public final ArrayList findParents(Object obj) {
        ArrayList arrayList = null;
        SimpleArrayMap nodes = (SimpleArrayMap) this.graph;
        int size = nodes.size();
        for (int i = 0; i < size; i++) {
            ArrayList edges = (ArrayList) nodes.valueAt(i);
            if (edges != null && edges.contains(obj)) {
                if (arrayList == null) {
                    arrayList = new ArrayList();
                }
                arrayList.add(nodes.keyAt(i));
            }
        }
        return arrayList;
    }

    /**
     * Clears and returns the same list object on every call, so an earlier result is overwritten.
     * Edge targets come before their sources, and the start nodes are taken in map order.
     */
    public final ArrayList topologicalSort() {
        Object obj = this.sortedNodes;
        ((ArrayList) obj).clear();
        ((HashSet) this.visiting).clear();
        Object nodes = this.graph;
        int size = ((SimpleArrayMap) nodes).size();
        for (int i = 0; i < size; i++) {
            visit(((SimpleArrayMap) nodes).keyAt(i), (ArrayList) obj, (HashSet) this.visiting);
        }
        return (ArrayList) obj;
    }

    /**
     * True if any node lists view as an edge target; cost is linear in the total number of edges.
     */
    public final boolean hasIncoming(View view) {
        SimpleArrayMap nodes = (SimpleArrayMap) this.graph;
        int size = nodes.size();
        for (int i = 0; i < size; i++) {
            ArrayList arrayList = (ArrayList) nodes.valueAt(i);
            if (arrayList != null && arrayList.contains(view)) {
                return true;
            }
        }
        return false;
    }

    /**
     * deviceId and advertisingId are set to null unless ConsentManager.INSTANCE.isInstalledFromStore()
     * returns true.
     */
    public final DeviceInfoModel createDeviceInfo() {
        String name = PlatformCatalog.getPlatform().name();
        AdvertisingIdRepository advertisingIdRepository = (AdvertisingIdRepository) this.graph;
        String deviceId = advertisingIdRepository.getDeviceId();
        if (!ConsentManager.INSTANCE.isInstalledFromStore()) {
            deviceId = null;
        }
        PackageInfoHelper packageInfoHelper = (PackageInfoHelper) this.sortedNodes;
        Long versionCode = packageInfoHelper.getVersionCode();
        String versionName = packageInfoHelper.getVersionName();
        DeviceInfoProvider deviceInfoProvider = (DeviceInfoProvider) this.listPool;
        // These getClass calls only dereference the provider, which throws if it is null; the
        // values themselves come straight from Build and Locale.
        deviceInfoProvider.getClass();
        String brand = Build.BRAND;
        deviceInfoProvider.getClass();
        String model = Build.MODEL;
        String packageName = ((Context) this.visiting).getApplicationContext().getPackageName();
        // Each getAdvertisingInfo result is null-checked on its own, so each advertising field
        // falls back to null when no info is returned.
        AdvertisingInfo advertisingInfo = advertisingIdRepository.getAdvertisingInfo();
        String advertisingId = advertisingInfo != null ? advertisingInfo.getAdvertisingId() : null;
        if (!ConsentManager.INSTANCE.isInstalledFromStore()) {
            advertisingId = null;
        }
        AdvertisingInfo trackingInfo = advertisingIdRepository.getAdvertisingInfo();
        Boolean limitAdTrackingEnabled = trackingInfo != null ? trackingInfo.isLimitAdTrackingEnabled() : null;
        AdvertisingInfo appSetInfo = advertisingIdRepository.getAdvertisingInfo();
        String appSetId = appSetInfo != null ? appSetInfo.getAppSetId() : null;
        AdvertisingInfo scopeInfo = advertisingIdRepository.getAdvertisingInfo();
        Integer appSetScope = scopeInfo != null ? scopeInfo.getAppSetScope() : null;
        deviceInfoProvider.getClass();
        String displayLanguage = Locale.getDefault().getDisplayLanguage();
        deviceInfoProvider.getClass();
        int i = Build.VERSION.SDK_INT;
        deviceInfoProvider.getClass();
        // Every argument after Build.MANUFACTURER is null.
        return new DeviceInfoModel("android", i, name, deviceId, appSetId, appSetScope, versionCode, versionName, packageName, brand, model, displayLanguage, advertisingId, limitAdTrackingEnabled, Build.MANUFACTURER, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null);
    }
}
