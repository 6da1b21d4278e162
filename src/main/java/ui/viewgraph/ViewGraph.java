package ui.viewgraph;

import android.content.Context;
import android.os.Build;
import android.view.View;

import androidx.collection.i_2;
import androidx.core.util.d_2;
import androidx.core.util.e_2;

import app.ads.AdvertisingIdRepository;
import app.ads.AdvertisingInfo;
import app.ads.DeviceInfoProvider;
import app.ads.PackageInfoHelper;
import app.consent.ConsentManager;
import app.sdk.PlatformCatalog;

import ir.tapsell.network.model.DeviceInfoModel;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

/**
 * The no-arg constructor makes this a dependency graph of Views. The four-arg one makes it a
 * holder for createDeviceInfo's sources. Graph methods on the second form, or createDeviceInfo on
 * the first, throw ClassCastException.
 */
public final class ViewGraph {
    // Depending on the constructor, the fields hold either the graph state or the device info sources.
    private final Object sortedNodes;
    private final Object graph;
    private final Object visiting;
    private final Object listPool;

    public ViewGraph() {
        this.listPool = new e_2(10);
        this.graph = new i_2();
        this.sortedNodes = new ArrayList();
        this.visiting = new HashSet();
    }

    public ViewGraph(DeviceInfoProvider deviceInfoProvider, AdvertisingIdRepository advertisingIdRepository, PackageInfoHelper packageInfoHelper, Context context) {
        this.listPool = deviceInfoProvider;
        this.graph = advertisingIdRepository;
        this.sortedNodes = packageInfoHelper;
        this.visiting = context;
    }

    /**
     * Depth-first visit. arrayList holds finished nodes and hashSet holds nodes on the current
     * path. A node is appended only after everything in its edge list, so edge targets always come
     * earlier in the result.
     */
    private void visit(Object obj, ArrayList arrayList, HashSet hashSet) {
        if (arrayList.contains(obj)) {
            return;
        }
        if (hashSet.contains(obj)) {
            throw new RuntimeException("This graph contains cyclic dependencies");
        }
        hashSet.add(obj);
        ArrayList edges = (ArrayList) ((i_2) this.graph).get(obj);
        if (edges != null) {
            int size = edges.size();
            for (int i = 0; i < size; i++) {
                visit(edges.get(i), arrayList, hashSet);
            }
        }
        // The node leaves the path before it is marked finished, so another branch reaching it
        // returns early instead of reporting a cycle.
        hashSet.remove(obj);
        arrayList.add(obj);
    }

    /**
     * Both views must already be added with addNode. Duplicate edges are not checked, so adding
     * one twice stores it twice.
     */
    public final void addEdge(View view, View view2) {
        i_2 nodes = (i_2) this.graph;
        if (!nodes.containsKey(view) || !nodes.containsKey(view2)) {
            throw new IllegalArgumentException("All nodes must be present in the graph before being added as an edge");
        }
        ArrayList arrayList = (ArrayList) nodes.get(view);
        if (arrayList == null) {
            // Reuses a list returned to the pool by clear2 when one is available.
            arrayList = (ArrayList) ((d_2) this.listPool).a();
            if (arrayList == null) {
                arrayList = new ArrayList();
            }
            nodes.put(view, arrayList);
        }
        arrayList.add(view2);
    }

    public final void clear2() {
        Object obj = this.graph;
        int size = ((i_2) obj).size();
        for (int i = 0; i < size; i++) {
            ArrayList arrayList = (ArrayList) ((i_2) obj).m(i);
            if (arrayList != null) {
                // Lists are emptied before going back to the pool, so addEdge always starts from
                // an empty list.
                arrayList.clear();
                ((d_2) this.listPool).b(arrayList);
            }
        }
        ((i_2) obj).clear();
    }

    public final void addNode(View view) {
        i_2 nodes = (i_2) this.graph;
        if (nodes.containsKey(view)) {
            return;
        }
        // A null value marks a node with no edges yet; addEdge creates its list on first use.
        nodes.put(view, null);
    }

    public final boolean containsNode(View view) {
        return ((i_2) this.graph).containsKey(view);
    }

    /**
     * Returns the stored list itself, or null for no edges, so changes to it change the graph.
     */
    public final List getEdges(Object obj) {
        return (List) ((i_2) this.graph).get(obj);
    }

    /**
     * Returns null rather than an empty list when no node has an edge to obj.
     */
    public final ArrayList findParents(Object obj) {
        ArrayList arrayList = null;
        i_2 nodes = (i_2) this.graph;
        int size = nodes.size();
        for (int i = 0; i < size; i++) {
            ArrayList edges = (ArrayList) nodes.m(i);
            if (edges != null && edges.contains(obj)) {
                if (arrayList == null) {
                    arrayList = new ArrayList();
                }
                arrayList.add(nodes.i(i));
            }
        }
        return arrayList;
    }

    /**
     * Returns the same list on every call, so a later call clears what an earlier caller holds.
     * Recursion depth grows with the longest edge chain.
     */
    public final ArrayList topologicalSort() {
        Object obj = this.sortedNodes;
        ((ArrayList) obj).clear();
        ((HashSet) this.visiting).clear();
        Object nodes = this.graph;
        int size = ((i_2) nodes).size();
        for (int i = 0; i < size; i++) {
            visit(((i_2) nodes).i(i), (ArrayList) obj, (HashSet) this.visiting);
        }
        return (ArrayList) obj;
    }

    public final boolean hasIncoming(View view) {
        i_2 nodes = (i_2) this.graph;
        int size = nodes.size();
        for (int i = 0; i < size; i++) {
            ArrayList arrayList = (ArrayList) nodes.m(i);
            if (arrayList != null && arrayList.contains(view)) {
                return true;
            }
        }
        return false;
    }

    /**
     * deviceId and advertisingId are set to null unless ConsentManager.isInstalledFromStore()
     * returns true.
     */
    public final DeviceInfoModel createDeviceInfo() {
        String name = PlatformCatalog.a.name();
        AdvertisingIdRepository advertisingIdRepository = (AdvertisingIdRepository) this.graph;
        String deviceId = advertisingIdRepository.getDeviceId();
        if (!ConsentManager.isInstalledFromStore()) {
            deviceId = null;
        }
        PackageInfoHelper packageInfoHelper = (PackageInfoHelper) this.sortedNodes;
        Long versionCode = PackageInfoHelper.getVersionCode(packageInfoHelper);
        String versionName = PackageInfoHelper.getVersionName(packageInfoHelper);
        DeviceInfoProvider deviceInfoProvider = (DeviceInfoProvider) this.listPool;
        // These getClass() calls only throw NullPointerException when deviceInfoProvider is null.
        // The values themselves are read from Build and Locale directly.
        deviceInfoProvider.getClass();
        String brand = androidx.core.content.d_2.E(Build.BRAND);
        deviceInfoProvider.getClass();
        String model = androidx.core.content.d_2.E(Build.MODEL);
        String packageName = ((Context) this.visiting).getApplicationContext().getPackageName();
        AdvertisingInfo advertisingInfo = advertisingIdRepository.getAdvertisingInfo();
        String advertisingId = advertisingInfo != null ? advertisingInfo.getAdvertisingId() : null;
        if (!ConsentManager.isInstalledFromStore()) {
            advertisingId = null;
        }
        // Each field calls getAdvertisingInfo() again instead of reusing advertisingInfo, and each
        // call is null-checked separately.
        AdvertisingInfo trackingInfo = advertisingIdRepository.getAdvertisingInfo();
        Boolean limitAdTrackingEnabled = trackingInfo != null ? trackingInfo.getLimitAdTrackingEnabled() : null;
        AdvertisingInfo appSetInfo = advertisingIdRepository.getAdvertisingInfo();
        String appSetId = appSetInfo != null ? appSetInfo.getAppSetId() : null;
        AdvertisingInfo scopeInfo = advertisingIdRepository.getAdvertisingInfo();
        Integer appSetScope = scopeInfo != null ? scopeInfo.getAppSetScope() : null;
        deviceInfoProvider.getClass();
        String displayLanguage = Locale.getDefault().getDisplayLanguage();
        deviceInfoProvider.getClass();
        int i = Build.VERSION.SDK_INT;
        deviceInfoProvider.getClass();
        return new DeviceInfoModel(null, i, name, deviceId, appSetId, appSetScope, versionCode, versionName, packageName, brand, model, displayLanguage, advertisingId, limitAdTrackingEnabled, androidx.core.content.d_2.E(Build.MANUFACTURER), null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, 1073709057, null);
    }
}
