// Android support for a plain Maven build (no Android SDK, no Gradle), run in-process by
// gmavenplus-plugin in generate-sources (see pom.xml). It changes nothing outside target/.
//
// 1. Dependencies. Maven cannot use AARs: it puts no AAR on a class path, and many Android POMs
//    (Material, Glide, Hilt, ...) name their AAR dependencies without <type>aar</type>, so Maven
//    looks for a .jar that does not exist. So every project dependency that carries the
//    exclusion *:* is a root for this script, which walks the POM graph itself the way Gradle
//    does: one version per group:artifact, the highest asked for wins (ranges and jar/aar
//    spellings unified, Gradle-metadata constraints such as androidx.lifecycle's alignment
//    applied); versions in <dependencyManagement> and of the project's other direct
//    dependencies are forced. Each node is fetched as aar or jar by its POM's packaging, AARs
//    are unpacked, and every classes.jar (and libs/*.jar) plus the plain jars go onto the
//    project's class path (compile or test scope, as the roots that reach them). AARs that Maven
//    resolved itself (androidx.test:monitor under Robolectric) are handled the same way.
//    Pre-AndroidX libraries (android.support.*) are jetified: their Support Library
//    dependencies become the AndroidX ones, and their classes and layouts are rewritten.
// 2. Resources. Debian's aapt (v1, Android 10) links src/main/res with every AAR's res/
//    (rewritten where aapt2-only syntax would stop aapt v1) against Debian's framework-res.apk
//    (API 29) plus a small generated "android" package that declares, with android-all's ids,
//    the newer public framework resources the libraries use. Output: the app's R.java, small R
//    classes for every library package (extending the app's), target/android/resources.ap_,
//    and com/android/tools/test_config.properties on the test class path for Robolectric.
//
// Properties (optional; -Dname=value wins over <properties>): android.manifest, android.res,
// android.assets (paths), android.package (if the manifest has none), android.minSdk and
// android.targetSdk (for a manifest without <uses-sdk>), android.aapt, android.frameworkRes,
// android.excludes (group:artifact list, * allowed, never taken transitively), android.jetify
// (group:artifact list to jetify besides those found), android.fullLibraryR (true: aapt
// --extra-packages writes a full R.java per library package instead of the small subclasses).

import groovy.transform.Field
import java.util.zip.ZipFile
import org.eclipse.aether.RepositorySystem
import org.eclipse.aether.artifact.DefaultArtifact as AArtifact
import org.eclipse.aether.resolution.ArtifactDescriptorRequest
import org.eclipse.aether.resolution.ArtifactRequest
import org.eclipse.aether.resolution.VersionRangeRequest
import org.apache.maven.artifact.versioning.ComparableVersion
import org.apache.maven.artifact.handler.manager.ArtifactHandlerManager

@Field def LOG
@Field RepositorySystem system
@Field def rsession
@Field def repos
@Field Map descCache
@Field Map rangeCache
@Field Map constraintCache
@Field Set jetifyLibs
@Field Set droppedSupport
// Jetifier's dependency substitution: Support Library / Architecture Components -> AndroidX.
@Field static final Map SUPPORT_TO_ANDROIDX = '''
com.android.support:animated-vector-drawable androidx.vectordrawable:vectordrawable-animated:1.0.0
com.android.support:appcompat-v7 androidx.appcompat:appcompat:1.0.0
com.android.support:asynclayoutinflater androidx.asynclayoutinflater:asynclayoutinflater:1.0.0
com.android.support:cardview-v7 androidx.cardview:cardview:1.0.0
com.android.support:collections androidx.collection:collection:1.0.0
com.android.support:coordinatorlayout androidx.coordinatorlayout:coordinatorlayout:1.0.0
com.android.support:cursoradapter androidx.cursoradapter:cursoradapter:1.0.0
com.android.support:customtabs androidx.browser:browser:1.0.0
com.android.support:customview androidx.customview:customview:1.0.0
com.android.support:design com.google.android.material:material:1.0.0
com.android.support:documentfile androidx.documentfile:documentfile:1.0.0
com.android.support:drawerlayout androidx.drawerlayout:drawerlayout:1.0.0
com.android.support:exifinterface androidx.exifinterface:exifinterface:1.0.0
com.android.support:gridlayout-v7 androidx.gridlayout:gridlayout:1.0.0
com.android.support:interpolator androidx.interpolator:interpolator:1.0.0
com.android.support:loader androidx.loader:loader:1.0.0
com.android.support:localbroadcastmanager androidx.localbroadcastmanager:localbroadcastmanager:1.0.0
com.android.support:multidex androidx.multidex:multidex:2.0.0
com.android.support:palette-v7 androidx.palette:palette:1.0.0
com.android.support:percent androidx.percentlayout:percentlayout:1.0.0
com.android.support:preference-v7 androidx.preference:preference:1.0.0
com.android.support:print androidx.print:print:1.0.0
com.android.support:recyclerview-v7 androidx.recyclerview:recyclerview:1.0.0
com.android.support:slidingpanelayout androidx.slidingpanelayout:slidingpanelayout:1.0.0
com.android.support:support-annotations androidx.annotation:annotation:1.0.0
com.android.support:support-compat androidx.core:core:1.0.0
com.android.support:support-core-ui androidx.legacy:legacy-support-core-ui:1.0.0
com.android.support:support-core-utils androidx.legacy:legacy-support-core-utils:1.0.0
com.android.support:support-dynamic-animation androidx.dynamicanimation:dynamicanimation:1.0.0
com.android.support:support-fragment androidx.fragment:fragment:1.0.0
com.android.support:support-media-compat androidx.media:media:1.0.0
com.android.support:support-v13 androidx.legacy:legacy-support-v13:1.0.0
com.android.support:support-v4 androidx.legacy:legacy-support-v4:1.0.0
com.android.support:support-vector-drawable androidx.vectordrawable:vectordrawable:1.0.0
com.android.support:swiperefreshlayout androidx.swiperefreshlayout:swiperefreshlayout:1.0.0
com.android.support:transition androidx.transition:transition:1.0.0
com.android.support:versionedparcelable androidx.versionedparcelable:versionedparcelable:1.0.0
com.android.support:viewpager androidx.viewpager:viewpager:1.0.0
com.android.support:webkit androidx.webkit:webkit:1.0.0
com.android.support.constraint:constraint-layout androidx.constraintlayout:constraintlayout:1.1.3
com.android.support.constraint:constraint-layout-solver androidx.constraintlayout:constraintlayout-solver:1.1.3
android.arch.core:common androidx.arch.core:core-common:2.0.0
android.arch.core:runtime androidx.arch.core:core-runtime:2.0.0
android.arch.lifecycle:common androidx.lifecycle:lifecycle-common:2.0.0
android.arch.lifecycle:extensions androidx.lifecycle:lifecycle-extensions:2.0.0
android.arch.lifecycle:livedata androidx.lifecycle:lifecycle-livedata:2.0.0
android.arch.lifecycle:livedata-core androidx.lifecycle:lifecycle-livedata-core:2.0.0
android.arch.lifecycle:runtime androidx.lifecycle:lifecycle-runtime:2.0.0
android.arch.lifecycle:viewmodel androidx.lifecycle:lifecycle-viewmodel:2.0.0
android.arch.persistence.room:common androidx.room:room-common:2.0.0
android.arch.persistence.room:runtime androidx.room:room-runtime:2.0.0
android.arch.persistence:db androidx.sqlite:sqlite:2.0.0
android.arch.persistence:db-framework androidx.sqlite:sqlite-framework:2.0.0
'''.trim().readLines().collectEntries { l -> def (k, v) = l.trim().split(/\s+/); [(k): v] }

LOG = log
system = session.container.lookup(RepositorySystem)
rsession = session.repositorySession
repos = project.remoteProjectRepositories
descCache = [:]
rangeCache = [:]
constraintCache = [:]
jetifyLibs = [] as Set
droppedSupport = [] as Set

long t0 = System.currentTimeMillis()
Map props = new HashMap(project.properties)
props.putAll(session.userProperties)   // -Dandroid.x=... wins over <properties>
File base = project.basedir
File target = new File(project.build.directory)
File work = new File(target, 'android')
work.mkdirs()

String prop(Map props, String k, String dflt) { def v = props[k]; v == null || v.toString().trim().isEmpty() ? dflt : v.toString().trim() }

// ---------------------------------------------------------------- 1. dependencies
String ga(String g, String a, String c) { c ? "$g:$a:$c" : "$g:$a" }
int cmpV(String a, String b) { new ComparableVersion(a).compareTo(new ComparableVersion(b)) }

def roots = project.dependencies.findAll { d -> d.exclusions.any { it.groupId == '*' && it.artifactId == '*' } }

// Forced versions: <dependencyManagement>, and the project's other direct dependencies.
Map pins = [:]
project.dependencyManagement?.dependencies?.each { d -> pins[ga(d.groupId, d.artifactId, d.classifier)] = d.version }
project.dependencies.findAll { !(it in roots) }.each { d -> pins[ga(d.groupId, d.artifactId, d.classifier)] = d.version }
Set excludes = prop(props, 'android.excludes', '').split(/[,\s]+/).findAll { it } as Set

// What Maven resolved itself (jars, transitively): a floor for the versions here; its AARs get unpacked.
Map mavenArts = [:]
project.artifacts.each { a -> mavenArts[ga(a.groupId, a.artifactId, a.classifier)] = a }

// Direct dependencies of g:a:v from its POM, as [key, g, a, c, versionSpec, exclusions].
List deps(String g, String a, String c, String v) {
    String id = "$g:$a:$v"
    if (descCache.containsKey(id)) return descCache[id]
    def req = new ArtifactDescriptorRequest(new AArtifact(g, a, 'pom', v), repos, null)
    def res = system.readArtifactDescriptor(rsession, req)
    def out = []
    res.dependencies.each { d ->
        if (d.optional) return
        if (!(d.scope in ['compile', 'runtime', ''])) return
        def x = d.artifact
        String xg = x.groupId, xa = x.artifactId, xv = x.version
        if (xg == 'com.android.support' || xg.startsWith('com.android.support.') || xg.startsWith('android.arch.')) {
            // pre-AndroidX library: take the AndroidX module instead, and jetify this one (see below)
            jetifyLibs << "$g:$a".toString()
            String to = SUPPORT_TO_ANDROIDX["$xg:$xa"]
            if (to == null) { droppedSupport << "$xg:$xa".toString(); return }
            (xg, xa, xv) = to.split(':')
        }
        out << [ga(xg, xa, x.classifier), xg, xa, x.classifier, xv,
                d.exclusions.collect { "${it.groupId}:${it.artifactId}".toString() } as Set]
    }
    descCache[id] = out
    out
}

String concrete(String g, String a, String spec) {
    if (!(spec.startsWith('[') || spec.startsWith('('))) return spec
    String k = "$g:$a:$spec"
    if (!rangeCache.containsKey(k)) {
        def r = system.resolveVersionRange(rsession, new VersionRangeRequest(new AArtifact(g, a, 'pom', spec), repos, null))
        if (r.highestVersion == null) throw new IllegalStateException("no version of $g:$a in $spec")
        rangeCache[k] = r.highestVersion.toString()
    }
    rangeCache[k]
}

// dependencyConstraints of g:a:v's runtime variant in its Gradle .module file, as key -> version.
Map constraints(String g, String a, String v) {
    String id = "$g:$a:$v"
    if (constraintCache.containsKey(id)) return constraintCache[id]
    Map out = [:]
    File f = fetch(g, a, null, 'module', v)
    if (f != null) {
        def json = new groovy.json.JsonSlurper().parse(f)
        def variant = json.variants?.find { it.attributes?.'org.gradle.usage' == 'java-runtime' } ?: json.variants?.find { true }
        variant?.dependencyConstraints?.each { c ->
            String cv = c.version?.strictly ?: c.version?.requires ?: c.version?.prefers
            if (cv && !(cv.startsWith('[') || cv.startsWith('('))) out[ga(c.group, c.module, null)] = cv
        }
    }
    constraintCache[id] = out
    out
}

boolean excluded(Set ex, String g, String a) {
    ex.any { e -> def (eg, ea) = e.split(':'); (eg == '*' || eg == g) && (ea == '*' || ea == a) }
}

// Gradle-like resolution: repeat (walk from the roots with the current choice, take the highest
// version asked for each module) until the choice no longer changes.
Map scopeOf = [:]       // key -> 'compile' | 'provided' | 'test'
Map coords = [:]        // key -> [g, a, c]
Map chosen = [:]
List order = []
for (int pass = 0; pass < 20; pass++) {
    Map asked = [:]
    Map seenScope = [:]
    List seenOrder = []
    def propose = { String k, String v ->
        if (!asked[k]) { def m = mavenArts[k]; if (m != null && !pins[k]) asked[k] = m.baseVersion }
        if (!asked[k] || cmpV(v, asked[k]) > 0) asked[k] = v
    }
    def versionFor = { String k, String g, String a, String spec ->
        pins[k] ?: chosen[k] ?: concrete(g, a, spec)
    }
    ['compile', 'provided', 'test'].each { rootScope ->
        def queue = new ArrayDeque()
        Set visited = [] as Set
        roots.findAll { r -> (r.scope ?: 'compile') in (rootScope == 'compile' ? ['compile', 'runtime'] : [rootScope]) }.each { r ->
            String k = ga(r.groupId, r.artifactId, r.classifier)
            coords[k] = [r.groupId, r.artifactId, r.classifier]
            propose(k, pins[k] ?: concrete(r.groupId, r.artifactId, r.version))
            queue << [k, r.groupId, r.artifactId, r.classifier, r.version, [] as Set]
        }
        while (queue) {
            def (k, g, a, c, spec, ex) = queue.poll()
            String state = k + '|' + ex.sort().join(',')
            if (!visited.add(state)) continue
            if (!seenScope.containsKey(k)) { seenScope[k] = rootScope; seenOrder << k }
            String v = versionFor(k, g, a, spec)
            propose(k, v)
            deps(g, a, c, v).each { d ->
                def (dk, dg, da, dc, dspec, dex) = d
                if (excluded(ex, dg, da) || excluded(excludes, dg, da)) return
                coords[dk] = [dg, da, dc]
                propose(dk, pins[dk] ?: concrete(dg, da, dspec))
                queue << [dk, dg, da, dc, dspec, (ex + dex) as Set]
            }
        }
    }
    // Gradle module metadata constraints (androidx aligns e.g. all of androidx.lifecycle this way).
    seenOrder.each { k ->
        def (g, a, c) = coords[k]
        constraints(g, a, asked[k]).each { ck, cv -> if (seenScope.containsKey(ck) && !pins[ck]) propose(ck, cv) }
    }
    boolean same = asked == chosen
    chosen = asked
    scopeOf = seenScope
    order = seenOrder
    if (same) break
    if (pass == 19) LOG.warn('android: dependency versions did not settle after 20 passes')
}

// Fetch: aar or jar according to the POM's packaging (else try the other).
File fetch(String g, String a, String c, String ext, String v) {
    try {
        return system.resolveArtifact(rsession, new ArtifactRequest(new AArtifact(g, a, c ?: '', ext, v), repos, null)).artifact.file
    } catch (Exception e) { return null }
}
String packaging(String g, String a, String v) {
    File pom = fetch(g, a, null, 'pom', v)
    def m = pom?.text =~ /<packaging>\s*([^<\s]+)\s*<\/packaging>/
    m?.find() ? m.group(1) : 'jar'
}

def handlers = session.container.lookup(ArtifactHandlerManager)
def jarHandler = handlers.getArtifactHandler('jar')
def newArtifact = { String g, String a, String v, String scope, String classifier, File f ->
    def art = new org.apache.maven.artifact.DefaultArtifact(g, a, v, scope, 'jar', classifier ?: null, jarHandler)
    art.file = f
    art.resolved = true
    art
}

// aapt v1 (Debian's, from Android 10) predates some syntax that aapt2-era libraries ship in
// their res/. Rewrite an unpacked AAR's res/ into what aapt v1 reads, meaning the same:
//  - <macro name="m">v</macro> (Material 1.8+): dropped, every @macro/m replaced by v;
//  - <id name="x"/> (AGP 8 values): written <item type="id" name="x"/>;
//  - <dimen name="x">30%</dimen>: written <item type="dimen" name="x" format="fraction">;
//  - <attr name="android:x" format="..."/> in a declare-styleable: format dropped (aapt v1
//    takes it for a redefinition of the framework attr);
//  - "@id/x" in layouts and other XML files: written "@+id/x" (aapt v1 takes no forward id
//    references);
//  - inline <aapt:attr name="a:b"><x/></aapt:attr>: <x/> moved to its own file beside the
//    parent (name__aaptN.xml, same folder, as aapt2 does) and referenced from attribute a:b.
@groovy.transform.Field static final String SANITIZE_VERSION = '5'
void sanitize(File res) {
    if (!res.isDirectory()) return
    List xmls = []
    res.eachFileRecurse(groovy.io.FileType.FILES) { if (it.name.endsWith('.xml')) xmls << it }
    Map macros = [:]
    xmls.findAll { it.parentFile.name.startsWith('values') }.each { f ->
        String t = f.text, o = t
        t = t.replaceAll(/(?s)<macro\s+name="([^"]+)"\s*>(.*?)<\/macro>\s*/) { all, n, v -> macros[n] = v.trim(); '' }
        t = t.replaceAll(/<id(\s+name="[^"]+")\s*\/>/, '<item type="id"$1/>')
        t = t.replaceAll(/<id(\s+name="[^"]+")\s*>(.*?)<\/id>/, '<item type="id"$1>$2</item>')
        t = t.replaceAll(/<dimen(\s+name="[^"]+")\s*>\s*([-\d.]+%p?)\s*<\/dimen>/, '<item type="dimen"$1 format="fraction">$2</item>')
        t = t.replaceAll(/<attr\s+format="[^"]*"\s+name="(android:[^"]+)"/, '<attr name="$1"')
        t = t.replaceAll(/<attr\s+name="(android:[^"]+)"\s+format="[^"]*"/, '<attr name="$1"')
        if (t != o) f.text = t
    }
    if (macros) {
        def ref = ~/@macro\/(\w+)/
        xmls.each { f ->
            String t = f.text, o = t
            for (int i = 0; i < 10 && t.contains('@macro/'); i++) t = t.replaceAll(ref) { all, n -> macros.containsKey(n) ? macros[n] : all }
            if (t != o) f.text = t
        }
    }
    xmls.findAll { !it.parentFile.name.startsWith('values') && it.text.contains('http://schemas.android.com/aapt') }.each { inlineAapt(it) }
    xmls.findAll { !it.parentFile.name.startsWith('values') }.each { f ->
        String t = f.text
        if (t.contains('"@id/')) f.text = t.replace('"@id/', '"@+id/')
    }
}

void inlineAapt(File f) {
    String AAPT = 'http://schemas.android.com/aapt', XMLNS = 'http://www.w3.org/2000/xmlns/'
    def dbf = javax.xml.parsers.DocumentBuilderFactory.newInstance()
    dbf.namespaceAware = true
    def doc = dbf.newDocumentBuilder().parse(f)
    def root = doc.documentElement
    Map nsDecls = [:]
    def attrs = root.attributes
    for (int i = 0; i < attrs.length; i++) { def a = attrs.item(i); if (a.namespaceURI == XMLNS && a.value != AAPT) nsDecls[a.name] = a.value }
    String base = f.name[0..-5], type = f.parentFile.name.split('-')[0]
    int[] counter = [0]
    def tf = javax.xml.transform.TransformerFactory.newInstance()
    Closure walk
    walk = { org.w3c.dom.Element el ->
        def kids = []
        for (def n = el.firstChild; n != null; n = n.nextSibling) if (n instanceof org.w3c.dom.Element) kids << n
        kids.each { org.w3c.dom.Element c ->
            if (c.namespaceURI == AAPT && c.localName == 'attr') {
                String attrName = c.getAttribute('name')
                org.w3c.dom.Element inner = null
                for (def n = c.firstChild; n != null; n = n.nextSibling) if (n instanceof org.w3c.dom.Element) { inner = n; break }
                el.removeChild(c)
                if (inner == null) return
                walk(inner)
                String name = "${base}__aapt${counter[0]++}"
                def nd = dbf.newDocumentBuilder().newDocument()
                def nr = nd.importNode(inner, true)
                nd.appendChild(nr)
                nsDecls.each { k, v -> nr.setAttributeNS(XMLNS, k, v) }
                def t = tf.newTransformer()
                t.setOutputProperty(javax.xml.transform.OutputKeys.INDENT, 'yes')
                new File(f.parentFile, name + '.xml').withOutputStream { o -> t.transform(new javax.xml.transform.dom.DOMSource(nd), new javax.xml.transform.stream.StreamResult(o)) }
                String prefix = attrName.contains(':') ? attrName.split(':')[0] : null
                String ns = prefix ? el.lookupNamespaceURI(prefix) : null
                el.setAttributeNS(ns, attrName, "@${type}/${name}")
            } else walk(c)
        }
    }
    walk(root)
    // drop the aapt namespace declaration and write back
    if (root.hasAttributeNS(XMLNS, 'aapt')) root.removeAttributeNS(XMLNS, 'aapt')
    f.withOutputStream { o -> tf.newTransformer().transform(new javax.xml.transform.dom.DOMSource(doc), new javax.xml.transform.stream.StreamResult(o)) }
}

// Rewrites every CONSTANT_Utf8 of a class file through mapStr (class names, descriptors,
// signatures, strings); the rest of the file is copied unchanged (nothing points into the pool
// by byte offset).
byte[] rewriteClass(byte[] b, Closure mapStr) {
    def din = new DataInputStream(new ByteArrayInputStream(b))
    def bos = new ByteArrayOutputStream(b.length + 512)
    def out = new DataOutputStream(bos)
    out.writeInt(din.readInt()); out.writeShort(din.readUnsignedShort()); out.writeShort(din.readUnsignedShort())
    int n = din.readUnsignedShort(); out.writeShort(n)
    boolean changed = false
    for (int i = 1; i < n; i++) {
        int tag = din.readUnsignedByte(); out.writeByte(tag)
        switch (tag) {
            case 1: String s = din.readUTF(); String t = mapStr(s); if (t != s) changed = true; out.writeUTF(t); break
            case 3: case 4: out.writeInt(din.readInt()); break
            case 5: case 6: out.writeLong(din.readLong()); i++; break
            case 7: case 8: case 16: case 19: case 20: out.writeShort(din.readUnsignedShort()); break
            case 9: case 10: case 11: case 12: case 17: case 18: out.writeInt(din.readInt()); break
            case 15: out.writeByte(din.readUnsignedByte()); out.writeShort(din.readUnsignedShort()); break
            default: throw new IllegalStateException("bad constant pool tag $tag")
        }
    }
    if (!changed) return b
    out.write(din.readAllBytes())
    out.flush()
    bos.toByteArray()
}

// AAR: unpack once per file (and sanitize its res/); returns the directory.
File unpack(File aar, File into) {
    File stamp = new File(into, '.stamp')
    String sig = "${aar.absolutePath}|${aar.length()}|${aar.lastModified()}|$SANITIZE_VERSION"
    if (stamp.isFile() && stamp.text == sig) return into
    into.deleteDir(); into.mkdirs()
    new ZipFile(aar).withCloseable { z ->
        z.entries().each { e ->
            File f = new File(into, e.name)
            if (!f.canonicalPath.startsWith(into.canonicalPath)) return
            if (e.directory) { f.mkdirs(); return }
            f.parentFile.mkdirs()
            f.withOutputStream { o -> z.getInputStream(e).withCloseable { i -> o << i } }
        }
    }
    sanitize(new File(into, 'res'))
    stamp.text = sig
    into
}

List aarLibs = []   // [key, dir, scope] in walk order (direct deps first): resource overlay order
Set extra = new LinkedHashSet()
def addAar = { String k, String g, String a, String c, String v, File aarFile, String scope ->
    File dir = unpack(aarFile, new File(work, "aar/$g/$a${c ? '-' + c : ''}"))
    aarLibs << [k, dir, scope]
    File cj = new File(dir, 'classes.jar')
    if (cj.isFile()) extra << newArtifact(g, a, v, scope, c, cj)
    new File(dir, 'libs').listFiles()?.findAll { it.name.endsWith('.jar') }?.sort()?.each { lj ->
        extra << newArtifact(g, a, v, scope, (c ? c + '-' : '') + 'lib-' + lj.name.replace('.jar', ''), lj)
    }
}

int nAar = 0, nJar = 0
List widened = []
Set replaced = [] as Set
order.each { k ->
    def (g, a, c) = coords[k]
    String v = chosen[k]
    String scope = scopeOf[k]
    def mvn = mavenArts[k]
    if (mvn != null && mvn.type != 'aar') {
        if (cmpV(mvn.baseVersion, v) >= 0) {
            // Maven has it (jar) already; widen its scope if the Android graph needs it at compile time.
            if (scope == 'compile' && mvn.scope == 'test') { mvn.scope = 'compile'; widened << k }
            return
        }
        // The Android graph wants a newer one than Maven picked: it replaces Maven's.
        replaced << mvn
        if (mvn.scope == 'compile' || mvn.scope == 'runtime') scope = 'compile'
        LOG.info("android: ${k} ${mvn.baseVersion} (Maven's pick) replaced by ${v}")
    }
    if (mvn != null && mvn.type == 'aar') return   // handled below with Maven's own AARs
    String pk = packaging(g, a, v)
    if (pk == 'pom') return
    String first = pk == 'aar' ? 'aar' : 'jar', second = first == 'aar' ? 'jar' : 'aar'
    File f = fetch(g, a, c, first, v)
    String ext = first
    if (f == null) { f = fetch(g, a, c, second, v); ext = second }
    if (f == null) throw new IllegalStateException("android: cannot fetch $g:$a:$v as aar or jar")
    if (ext == 'aar') { addAar(k, g, a, c, v, f, scope); nAar++ }
    else { extra << newArtifact(g, a, v, scope, c, f); nJar++ }
}
// AARs that Maven resolved itself (roots, or transitive ones such as Robolectric's androidx.test:monitor).
project.artifacts.findAll { it.type == 'aar' }.each { a ->
    String k = ga(a.groupId, a.artifactId, a.classifier)
    if (aarLibs.any { it[0] == k }) return
    String scope = scopeOf[k] ?: (a.scope in ['compile', 'runtime'] ? 'compile' : a.scope)
    addAar(k, a.groupId, a.artifactId, a.classifier, a.baseVersion, a.file, scope)
    nAar++
}

// ---------------------------------------------------------------- 1b. jetify
// Libraries whose POM named Support Library modules (now AndroidX, above) still reference
// android.support.* / android.arch.* classes. Like Jetifier: rewrite those names in their class
// files (constant pool) and res/ XML to the AndroidX classes on the class path, found by class
// name (android/support/v7/widget/RecyclerView -> androidx/recyclerview/widget/RecyclerView);
// android.support R classes -> the app's R (all R classes share its ids, see resources below).
String appPkgEarly = (new File(base, prop(props, 'android.manifest', 'src/main/AndroidManifest.xml')).text =~ /<manifest[^>]*?\spackage\s*=\s*"([^"]+)"/).with { it.find() ? it.group(1) : prop(props, 'android.package', '') }
jetifyLibs.addAll(prop(props, 'android.jetify', '').split(/[,\s]+/).findAll { it })
if (droppedSupport) LOG.warn("android: no AndroidX mapping, left out: ${droppedSupport.sort()}")
// ...and libraries outside AndroidX/Google/JetBrains whose classes name such classes anyway
// (their POM kept the Support Library 'provided', or named none).
File scanFile = new File(work, 'jetify-scan.txt')   // cache: "file|length|mtime=true/false"
Map scanned = scanFile.isFile() ? scanFile.readLines().collectEntries { l -> int i = l.lastIndexOf('='); [(l[0..<i]): l[(i + 1)..-1] == 'true'] } : [:]
extra.findAll { a -> !(a.groupId =~ /^(androidx|com\.google|org\.jetbrains|org\.robolectric)\b/) && !("${a.groupId}:${a.artifactId}".toString() in jetifyLibs) }.each { a ->
    String key = "${a.file}|${a.file.length()}|${a.file.lastModified()}"
    if (!scanned.containsKey(key)) {
        boolean hit = false
        new ZipFile(a.file).withCloseable { z ->
            for (e in z.entries()) {
                if (!e.name.endsWith('.class')) continue
                String t = new String(z.getInputStream(e).bytes, 'ISO-8859-1')
                if (t.contains('android/support/') || t.contains('android/arch/')) { hit = true; break }
            }
        }
        scanned[key] = hit
    }
    if (scanned[key]) jetifyLibs << "${a.groupId}:${a.artifactId}".toString()
}
scanFile.text = scanned.collect { k, v -> "$k=$v" }.join('\n')
def toJetify = extra.findAll { "${it.groupId}:${it.artifactId}".toString() in jetifyLibs }
// the mapping depends on the AndroidX classes present: the jetified jars are redone when they change
String cpSig = Integer.toHexString((extra*.file*.path.sort().join(',') + appPkgEarly).hashCode())
boolean jetifyDone = toJetify.every { art ->
    File out = new File(work, "jetified/${art.groupId}/${art.artifactId}${art.classifier ? '-' + art.classifier : ''}-${art.version}.jar")
    File stamp = new File(out.path + '.stamp')
    out.isFile() && stamp.isFile() && stamp.text == "${art.file}|${art.file.length()}|${art.file.lastModified()}|$cpSig"
}
if (toJetify && jetifyDone) {
    toJetify.each { art -> art.file = new File(work, "jetified/${art.groupId}/${art.artifactId}${art.classifier ? '-' + art.classifier : ''}-${art.version}.jar") }
    LOG.info("android: jetified jars up to date: ${toJetify.collect { "${it.groupId}:${it.artifactId}" }.unique().sort()}")
}
if (toJetify && !jetifyDone) {
    long tj = System.currentTimeMillis()
    Set allClasses = [] as Set
    Map bySimple = [:].withDefault { [] }
    (extra*.file + project.artifacts.findAll { it.file?.name?.endsWith('.jar') }*.file).each { File f ->
        new ZipFile(f).withCloseable { z -> z.entries().each { e ->
            if (!e.name.endsWith('.class')) return
            String n = e.name[0..-7]
            allClasses << n
            if (n.startsWith('androidx/') || n.startsWith('com/google/android/material/'))
                bySimple[n.substring(n.lastIndexOf('/') + 1)] << n
        } }
    }
    Map cache = [:]
    Set unmapped = new TreeSet()
    def mapClass = { String old ->
        if (cache.containsKey(old)) return cache[old]
        String r = null
        String simple = old.substring(old.lastIndexOf('/') + 1)
        if (old in allClasses) r = old                       // kept by AndroidX (android/support/v4/media/...)
        else if (simple == 'R' || simple.startsWith('R$')) r = appPkgEarly.replace('.', '/') + '/' + simple
        else {
            List c = bySimple[simple]
            if (c.size() == 1) r = c[0]
            else if (c.size() > 1) {
                Set segs = old.split('/').findAll { !(it in ['android', 'support', 'arch', 'v4', 'v7', 'v13', 'v14', 'v17']) } as Set
                r = c.max { cand -> (cand.split('/').count { it in segs } * 10) + (cand.startsWith('androidx/core/') ? 1 : 0) }
            }
        }
        if (r == null) unmapped << old
        cache[old] = r
        r
    }
    def supportRe = ~/android[\/.](?:support|arch)[\/.][\w\/.$]*[\w$]/
    def mapStr = { String s ->
        if (!(s.contains('android/support') || s.contains('android.support') || s.contains('android/arch') || s.contains('android.arch'))) return s
        s.replaceAll(supportRe) { String m ->
            boolean dotted = m.contains('.')
            List parts = (dotted ? m.split('\\.') : [m]) as List
            for (int n = parts.size(); n >= (dotted ? 3 : 1); n--) {   // dotted: longest prefix that is a class
                String cand = dotted ? parts.take(n).join('/') : m
                String r = mapClass(cand)
                if (r != null) return dotted ? r.replace('/', '.') + (n < parts.size() ? '.' + parts.drop(n).join('.') : '') : r
                if (!dotted) break
            }
            m
        }
    }
    File jdir = new File(work, 'jetified')
    toJetify.each { art ->
        File out = new File(jdir, "${art.groupId}/${art.artifactId}${art.classifier ? '-' + art.classifier : ''}-${art.version}.jar")
        File stamp = new File(out.path + '.stamp')
        String sig = "${art.file}|${art.file.length()}|${art.file.lastModified()}|$cpSig"
        if (!(out.isFile() && stamp.isFile() && stamp.text == sig)) {
            out.parentFile.mkdirs()
            new ZipFile(art.file).withCloseable { z ->
                new java.util.zip.ZipOutputStream(new FileOutputStream(out)).withCloseable { zo ->
                    z.entries().each { e ->
                        byte[] b = z.getInputStream(e).bytes
                        if (e.name.endsWith('.class')) b = rewriteClass(b, mapStr)
                        zo.putNextEntry(new java.util.zip.ZipEntry(e.name)); zo.write(b); zo.closeEntry()
                    }
                }
            }
            stamp.text = sig
        }
        art.file = out
        // the AAR's res/: class names in layouts (<android.support.v7.widget.RecyclerView>, behaviors)
        def lib = aarLibs.find { it[0] == ga(art.groupId, art.artifactId, art.classifier) }
        File res = lib ? new File(lib[1], 'res') : null
        File mark = lib ? new File(lib[1], '.jetified') : null
        if (res?.isDirectory() && !mark.isFile()) {
            res.eachFileRecurse(groovy.io.FileType.FILES) { f ->
                if (!f.name.endsWith('.xml')) return
                String t = f.text, u = mapStr(t)
                if (u != t) f.text = u
            }
            mark.text = 'done'
        }
    }
    LOG.info("android: jetified ${toJetify.collect { "${it.groupId}:${it.artifactId}" }.unique().sort()} (${System.currentTimeMillis() - tj} ms)")
    if (unmapped) LOG.warn("android: jetifier found no AndroidX class for ${unmapped.size()}: ${unmapped.take(20)}${unmapped.size() > 20 ? ' ...' : ''}")
}

Set all = new LinkedHashSet(project.artifacts)
all.removeAll(replaced)
all.addAll(extra)
project.resolvedArtifacts = all
new File(work, 'classpath.txt').text = extra.collect { "${it.groupId}:${it.artifactId}:${it.version}${it.classifier ? ':' + it.classifier : ''} ${it.scope} ${it.file}" }.join('\n') + '\n' + widened.collect { "$it (Maven's, scope widened to compile)" }.join('\n')
LOG.info("android: ${roots.size()} roots -> ${nAar} AARs + ${nJar} jars on the class path (${System.currentTimeMillis() - t0} ms); list in ${new File(work, 'classpath.txt')}")

// ---------------------------------------------------------------- 2. resources
long t1 = System.currentTimeMillis()
String aapt = prop(props, 'android.aapt', 'aapt')
File frameworkRes = new File(prop(props, 'android.frameworkRes', '/usr/share/android-framework-res/framework-res.apk'))
File srcManifest = new File(base, prop(props, 'android.manifest', 'src/main/AndroidManifest.xml'))
File appRes = new File(base, prop(props, 'android.res', 'src/main/res'))
File appAssets = new File(base, prop(props, 'android.assets', 'src/main/assets'))
String minSdk = prop(props, 'android.minSdk', '21')
String targetSdk = prop(props, 'android.targetSdk', '35')
if (!frameworkRes.isFile()) throw new IllegalStateException("android: $frameworkRes is missing: apt-get install aapt android-framework-res")

// The manifest Robolectric reads and aapt packs: package injected (android.package) if the source
// has none, ${applicationId} filled in, <uses-sdk> added if absent.
String mtext = srcManifest.text
String pkg = (mtext =~ /<manifest[^>]*?\spackage\s*=\s*"([^"]+)"/).with { it.find() ? it.group(1) : null }
if (pkg == null) {
    pkg = prop(props, 'android.package', null)
    if (pkg == null) throw new IllegalStateException('android: the manifest has no package: set the property android.package')
    mtext = mtext.replaceFirst(/<manifest\b/, "<manifest package=\"$pkg\"")
}
mtext = mtext.replace('${applicationId}', pkg)
if (!(mtext =~ /<uses-sdk\b/).find())
    mtext = mtext.replaceFirst(/(<manifest\b[^>]*>)/, "\$1\n    <uses-sdk android:minSdkVersion=\"$minSdk\" android:targetSdkVersion=\"$targetSdk\"/>")
File manifest = new File(work, 'AndroidManifest.xml')
if (!manifest.isFile() || manifest.text != mtext) manifest.text = mtext

// Library resource folders in overlay order (app first, then the walk order), and their packages.
String libPackage(File dir) {
    File m = new File(dir, 'AndroidManifest.xml')
    if (!m.isFile()) return null
    (m.text =~ /<manifest[^>]*?\spackage\s*=\s*"([^"]+)"/).with { it.find() ? it.group(1) : null }
}
List resDirs = []
if (appRes.isDirectory()) resDirs << appRes
Map pkgScope = [:]   // library package -> 'compile' | 'test'
List assetDirs = []
if (appAssets.isDirectory()) assetDirs << appAssets
// android.skipRes: group:artifact list whose res/ is not linked (two libraries that define the same
// resources incompatibly, e.g. ExoPlayer 2's UI and its successor media3-ui)
Set skipRes = prop(props, 'android.skipRes', '').split(/[,\s]+/).findAll { it } as Set
aarLibs.each { k, dir, scope ->
    File r = new File(dir, 'res')
    if (r.isDirectory() && r.listFiles() && !(k in skipRes)) resDirs << r
    File as = new File(dir, 'assets')
    if (as.isDirectory() && as.listFiles()) assetDirs << as
    File rtxt = new File(dir, 'R.txt')
    String lp = libPackage(dir)
    if (lp && lp != pkg && ((rtxt.isFile() && rtxt.length() > 0) || (r.isDirectory() && r.listFiles()))) {
        String s = scope == 'test' ? 'test' : 'compile'
        if (pkgScope[lp] != 'compile') pkgScope[lp] = s
    }
}

// Public framework resources that libraries use but Debian's framework-res.apk (API 29) lacks
// (android:lStar, @android:color/system_neutral1_600, ...): declare them, with android-all's
// public ids, in a small package "android" that aapt gets as a second -I. Only the ids matter:
// at run time Robolectric resolves them in android-all's own framework resources.
def run = { List cmd, File dir = null ->
    def pb = new ProcessBuilder(cmd.collect { it.toString() }).redirectErrorStream(true)
    if (dir) pb.directory(dir)
    def p
    try { p = pb.start() }
    catch (IOException e) { throw new IllegalStateException("android: cannot run ${cmd[0]} (apt-get install aapt android-framework-res): ${e.message}") }
    String out = p.inputStream.text
    [p.waitFor(), out]
}
File fwList = new File(work, 'framework-public.txt')
String fwSig = "${frameworkRes.length()}|${frameworkRes.lastModified()}"
Set fwPublic
if (fwList.isFile() && fwList.readLines()[0] == fwSig) fwPublic = fwList.readLines().drop(1) as Set
else {
    def (rc, out) = run([aapt, 'dump', 'resources', frameworkRes])
    if (rc != 0) throw new IllegalStateException("android: aapt dump failed: $out")
    fwPublic = (out =~ /spec resource 0x[0-9a-f]+ android:(\w+\/[\w.]+): flags=0x4/).collect { it[1] } as Set
    fwList.text = ([fwSig] + fwPublic.sort()).join('\n')
}
Set used = [] as Set   // "type/name"
def refRe = ~/\bandroid:(\w+)\s*=|name\s*=\s*"android:(\w+)"|\?android:(?:attr\/)?(\w+)|@android:(\w+)\/([\w.]+)|parent\s*=\s*"android:([\w.]+)"/
resDirs.each { File r ->
    r.eachFileRecurse(groovy.io.FileType.FILES) { f ->
        if (!f.name.endsWith('.xml')) return
        (f.text =~ refRe).each { m ->
            if (m[1] ?: m[2] ?: m[3]) used << 'attr/' + (m[1] ?: m[2] ?: m[3])
            else if (m[4]) used << m[4] + '/' + m[5]
            else if (m[6]) used << 'style/' + m[6]
        }
    }
}
Set missing = (used - fwPublic) as Set
File extraApk = null
if (missing) {
    def androidAll = project.artifacts.find { it.groupId == 'org.robolectric' && it.artifactId == 'android-all' }
    if (androidAll == null) throw new IllegalStateException('android: org.robolectric:android-all must be a (provided) dependency')
    Map ids = [:]   // "type/name" -> id
    new URLClassLoader([androidAll.file.toURI().toURL()] as URL[], (ClassLoader) null).withCloseable { cl ->
        missing.each { tn ->
            def (t, n) = tn.split('/', 2)
            try { ids[tn] = Class.forName('android.R$' + t, false, cl).getField(n.replace('.', '_')).getInt(null) }
            catch (ClassNotFoundException | NoSuchFieldException e) { }
        }
    }
    Map decl = [
        attr    : { n -> "<attr name=\"$n\" format=\"reference|string|integer|boolean|color|float|dimension|fraction\"/>" },
        color   : { n -> "<color name=\"$n\">#FF000000</color>" },
        dimen   : { n -> "<dimen name=\"$n\">0dp</dimen>" },
        string  : { n -> "<string name=\"$n\"></string>" },
        style   : { n -> "<style name=\"$n\" parent=\"\"/>" },
        integer : { n -> "<integer name=\"$n\">0</integer>" },
        bool    : { n -> "<bool name=\"$n\">false</bool>" },
        drawable: { n -> "<drawable name=\"$n\">#00000000</drawable>" },
        id      : { n -> "<item type=\"id\" name=\"$n\"/>" },
        fraction: { n -> "<fraction name=\"$n\">0%</fraction>" },
    ]
    ids = ids.findAll { tn, id -> decl.containsKey(tn.split('/')[0]) }
    if (ids.size() < missing.size()) LOG.warn("android: framework resources neither in framework-res.apk nor declarable from android-all: ${(missing - ids.keySet()).sort()}")
    if (ids) {
        String sig = ids.sort().toString()
        File fw = new File(work, 'framework-extra')
        extraApk = new File(work, 'framework-extra.apk')
        File stamp = new File(fw, '.stamp')
        if (!(extraApk.isFile() && stamp.isFile() && stamp.text == sig)) {
            fw.deleteDir(); new File(fw, 'res/values').mkdirs()
            new File(fw, 'AndroidManifest.xml').text = '<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="android"/>\n'
            new File(fw, 'res/values/values.xml').text = "<resources>\n" + ids.keySet().sort().collect { tn ->
                def (t, n) = tn.split('/', 2); '  ' + decl[t](n) }.join('\n') + "\n" +
                ids.sort().collect { tn, id -> def (t, n) = tn.split('/', 2); "  <public type=\"$t\" name=\"$n\" id=\"0x${Integer.toHexString(id)}\"/>" }.join('\n') + "\n</resources>\n"
            def (rc, out) = run([aapt, 'package', '-f', '-x', '-M', new File(fw, 'AndroidManifest.xml'), '-S', new File(fw, 'res'), '-F', extraApk])
            if (rc != 0) throw new IllegalStateException("android: building framework-extra.apk failed:\n$out")
            stamp.text = sig
        }
        LOG.info("android: ${ids.size()} framework resources newer than API 29 declared from android-all: ${ids.keySet().sort().take(12)}${ids.size() > 12 ? ' ...' : ''}")
    }
}

// aapt: the app's R.java and the resource table Robolectric loads. Library packages get small
// R classes whose nested classes extend the app's (the JVM finds a static field in a superclass),
// so library bytecode (getstatic androidx/appcompat/R$attr.x) finds ids that match the table,
// and javac/kotlinc compile one big R instead of one per library.
File gen = new File(target, 'generated-sources/android-r')
File genTest = new File(target, 'generated-test-sources/android-r')
File ap = new File(work, 'resources.ap_')
List extraPkgs = pkgScope.keySet().sort()
// Old package names whose R the code still imports (android.extraRPackages): the same ids as the app's R.
prop(props, 'android.extraRPackages', '').split(/[,\s]+/).findAll { it }.each { if (!(it in extraPkgs)) { extraPkgs << it; pkgScope[it] = 'compile' } }
boolean fullLibR = prop(props, 'android.fullLibraryR', 'false') == 'true'
List cmd = [aapt, 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors',
            '-M', manifest, '-I', frameworkRes]
if (extraApk) cmd += ['-I', extraApk]
resDirs.each { cmd += ['-S', it] }
assetDirs.each { cmd += ['-A', it] }
cmd += ['-J', gen, '-F', ap]
// Up to date? (inputs: the command line, the manifest, every file under src/main/res and assets)
long newest = manifest.lastModified()
[appRes, appAssets].each { d -> if (d.isDirectory()) { newest = Math.max(newest, d.lastModified()); d.eachFileRecurse { newest = Math.max(newest, it.lastModified()) } } }
String sig = cmd.join(' ') + '|' + extraPkgs.join(':') + '|' + fullLibR + '|' + newest + '|' + aarLibs.collect { new File(it[1], '.stamp').text }.join(',')
File apStamp = new File(work, 'resources.stamp')
new File(work, 'aapt.args').text = cmd.join('\n') + '\n'
if (!(ap.isFile() && apStamp.isFile() && apStamp.text == sig && gen.isDirectory())) {
    gen.deleteDir(); genTest.deleteDir(); gen.mkdirs()
    def (rc, out) = run(cmd)
    if (rc != 0) {
        new File(work, 'aapt.log').text = cmd.join(' ') + '\n' + out
        def errs = out.readLines().findAll { !(it =~ /ResourceType W|Package not found for resource/) }
        throw new IllegalStateException("android: aapt failed (command and output in ${new File(work, 'aapt.log')}):\n" + errs.take(60).join('\n'))
    }
    File appR = new File(gen, pkg.replace('.', '/') + '/R.java')
    String rText = appR.text.replaceAll(/public static final class (\w+)/, 'public static class $1')
    appR.text = rText
    List kinds = (rText =~ /public static class (\w+)/).collect { it[1] }
    if (fullLibR) {   // -Dandroid.fullLibraryR=true: aapt writes a full R per library package (slow javac)
        def (rc2, out2) = run(cmd + ['--extra-packages', extraPkgs.join(':')])
        if (rc2 != 0) throw new IllegalStateException("android: aapt --extra-packages failed:\n$out2")
        appR.text = rText
        pkgScope.findAll { it.value == 'test' }.each { p, sc ->
            File from = new File(gen, p.replace('.', '/') + '/R.java'), to = new File(genTest, p.replace('.', '/') + '/R.java')
            if (from.isFile()) { to.parentFile.mkdirs(); from.renameTo(to) }
        }
    }
    else extraPkgs.each { String p ->
        File dir = pkgScope[p] == 'test' ? genTest : gen
        File f = new File(dir, p.replace('.', '/') + '/R.java')
        f.parentFile.mkdirs()
        f.text = "package $p;\n\n/** Ids of the merged resource table: every field is inherited from ${pkg}.R. */\n" +
            "public final class R {\n    private R() {}\n" +
            kinds.collect { "    public static final class $it extends ${pkg}.R.$it {}\n" }.join('') + "}\n"
    }
    apStamp.text = sig
    LOG.info("android: aapt linked ${resDirs.size()} res folders; R for $pkg + ${extraPkgs.size()} library packages (${System.currentTimeMillis() - t1} ms)")
} else LOG.info('android: resources up to date')
project.addCompileSourceRoot(gen.path)

// Sources: src/main/java less the files listed in tools/left-out.txt (one path a line, relative to
// src/main/java; '#' starts a comment) is copied to target/main-java, which both compilers read
// (kotlin-maven-plugin has no excludes). stubs/java (the stand-ins for libraries no registry serves)
// is compiled beside it.
File srcMain = new File(base, 'src/main/java')
File leftOut = new File(base, 'tools/left-out.txt')
Set skip = leftOut.isFile() ? leftOut.readLines().collect { it.replaceAll(/#.*/, '').trim() }.findAll { it } as Set : [] as Set
File copy = new File(target, 'main-java')
copy.deleteDir()
int copied = 0
srcMain.eachFileRecurse(groovy.io.FileType.FILES) { f ->
    String rel = srcMain.toPath().relativize(f.toPath()).toString().replace('\\', '/')
    if (rel in skip) return
    File to = new File(copy, rel)
    to.parentFile.mkdirs()
    java.nio.file.Files.copy(f.toPath(), to.toPath())
    copied++
}
project.compileSourceRoots.remove(srcMain.path)
project.compileSourceRoots.remove(srcMain.absolutePath)
project.addCompileSourceRoot(copy.path)
File stubJava = new File(base, 'stubs/java')
if (stubJava.isDirectory()) project.addCompileSourceRoot(stubJava.path)
LOG.info("android: compiling ${copied} files of src/main/java (${skip.size()} left out, tools/left-out.txt)")
if (genTest.isDirectory()) project.addTestCompileSourceRoot(genTest.path)

// Robolectric reads com/android/tools/test_config.properties from the test class path.
File cfg = new File(project.build.testOutputDirectory, 'com/android/tools/test_config.properties')
cfg.parentFile.mkdirs()
Properties tc = new Properties()
tc['android_merged_manifest'] = manifest.absolutePath
tc['android_resource_apk'] = ap.absolutePath
tc['android_custom_package'] = pkg
cfg.withWriter('UTF-8') { w -> tc.store(w, 'written by tools/android.groovy') }
