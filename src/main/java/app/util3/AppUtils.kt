// Needed to reach kotlinx.coroutines internals used by startUndispatchedOrReturn and handleCoroutineException.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.util3

import android.app.Application
import android.content.Context
import android.content.ContextWrapper
import android.content.pm.PackageManager
import android.opengl.GLES20
import android.opengl.GLU
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.util.Log

import androidx.sqlite.db.SupportSQLiteOpenHelper as OpenHelper
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelper

import adbreak.AdBreak

import ir.tapsell.sentry.SentryComponent

import callback.AdRequestCallback

import app.core.ValueHolder



import com.google.android.exoplayer2.util.ParsableByteArray

import settings.TaskScheduler

import androidx.work.impl.model.WorkGenerationalId
import androidx.work.impl.model.WorkSpec

import app.sdk.CoreLifecycle
import app.sdk.TapsellStorage

import com.google.firebase.perf.metrics.Trace

import ir.tapsell.internal.AnalyticsTracker

import vast.VastAdPlayer

import vasterror.AdErrorType

import ui.viewgraph.ViewGraph

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

import kotlinx.coroutines.COMPLETING_WAITING_CHILDREN
import kotlinx.coroutines.CompletedExceptionally
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.internal.handleUncaughtCoroutineException
import kotlinx.coroutines.internal.ScopeCoroutine
import kotlinx.coroutines.unboxState

import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException

import java.io.Closeable
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.nio.Buffer
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.FloatBuffer
import java.text.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Collects unrelated helpers in a companion object: XML pull-parser tag and attribute checks,
 * OpenGL ES 2.0 program building with error logging, cache directory lookup, progression
 * last-element math, coroutine completion and exception routing, transport stream PCR reading,
 * time parsing and null or argument checks. The companion also holds mutable static slots that
 * other code shares; obtainViewGraph lazily builds a ViewGraph by filling missing AnalyticsTracker
 * dependencies in a fixed order. As a SupportSQLiteOpenHelper.Factory, each create call builds a
 * new FrameworkSQLiteOpenHelper. As a VastAdPlayer, playVastAd answers through its callback. The
 * notify and requestExtraWithResult methods throw NullPointerException unless a subclass overrides
 * them.
 */
open class AppUtils : VastAdPlayer, OpenHelper.Factory {

    companion object {

        // Marker for an unknown timestamp.
        private const val TIME_UNSET = -9223372036854775807L

        @JvmField
        var contextHolder: ValueHolder? = null

        @JvmField
        var loader: ir.tapsell.CoreInitializer? = null

        /**
         * Cached by obtainViewGraph; once it is non-null it is returned as is, so setting it back
         * to null makes the next call build a new graph.
         */
        @JvmField
        var viewGraph: ViewGraph? = null

        @JvmField
        var bannerAdapter: adapter.BannerAdapter? = null

        @JvmField
        var taskScheduler: TaskScheduler? = null

        @JvmField
        var mediationConfig: ir.tapsell.mediation.AdShowController2? = null

        @JvmField
        var mediationHelper: ir.tapsell.mediation.MediationRequestStore? = null

        @JvmField
        var mediationState: ir.tapsell.mediation.AdShowController? = null

        @JvmField
        var eventSink: SentryComponent? = null

        @JvmField
        var sentryReporter: ir.tapsell.sentry.SentryClient? = null

        @JvmField
        var secondaryTaskScheduler: TaskScheduler? = null

        @JvmField
        var loadAdTrace: Trace? = null

        @JvmField
        var tapsellManager: ir.tapsell.TapsellInitializer? = null

        /**
         * Compares the whole lower-cased manufacturer string, so "LGE" or "Samsung" match but "LG
         * Electronics" does not; Locale.ENGLISH keeps the lower-casing the same whatever the
         * device locale is (the Turkish dotted i, for example).
         */
        @JvmStatic
        fun isLgOrSamsung(): Boolean {
            val manufacturer = Build.MANUFACTURER
            val locale = Locale.ENGLISH
            return manufacturer.lowercase(locale) == "lge" || manufacturer.lowercase(locale) == "samsung"
        }

        /**
         * The name comparison is exact, prefix included, so "cenc:pssh" matches only when name is
         * "cenc:pssh", and an END_TAG with any other name returns false.
         */
        @JvmStatic
        @Throws(XmlPullParserException::class)
        fun isEndTag(parser: XmlPullParser, name: String?): Boolean {
            return parser.eventType == XmlPullParser.END_TAG && parser.name == name
        }

        /**
         * Strips everything up to the first colon, so "cenc:pssh" and "pssh" both match. The name
         * is read only after isStartTag has confirmed a start tag, where the parser defines one.
         */
        @JvmStatic
        @Throws(XmlPullParserException::class)
        fun isPsshStartTag(parser: XmlPullParser): Boolean {
            if (isStartTag(parser)) {
                val name = parser.name
                val separatorIndex = name.indexOf(':')
                // Compare the local name, without any namespace prefix.
                if ((if (separatorIndex != -1) name.substring(separatorIndex + 1) else name) == "pssh") {
                    return true
                }
            }
            return false
        }

        /**
         * Sets array[fromIndex] up to but excluding toIndex to null. An empty or reversed range
         * does nothing. An index outside the array throws ArrayIndexOutOfBoundsException partway
         * through, and the slots already cleared stay cleared.
         */
        @JvmStatic
        fun clearRange(fromIndex: Int, toIndex: Int, array: Array<Any?>) {
            for (index in fromIndex until toIndex) {
                array[index] = null
            }
        }

        /**
         * Runs block on the current thread with coroutine as its continuation instead of
         * dispatching it. A thrown exception becomes CompletedExceptionally, so it takes the same
         * completion path as a normal result. If the block suspends, or completion must wait for
         * children, COROUTINE_SUSPENDED tells the caller to wait for a resume; otherwise the final
         * state is unboxed to a value or its cause is rethrown.
         */
        @JvmStatic
        internal fun <T> startUndispatchedOrReturn(
            coroutine: ScopeCoroutine<T>,
            receiver: ScopeCoroutine<T>,
            block: suspend ScopeCoroutine<T>.() -> T,
        ): Any? {
            // A suspend extension lambda can be invoked as a two-argument function taking the
            // receiver and a Continuation; it returns either the value or COROUTINE_SUSPENDED.
            val result: Any? = try {
                @Suppress("UNCHECKED_CAST")
                (block as Function2<ScopeCoroutine<T>, Continuation<T>, Any?>).invoke(receiver, coroutine)
            } catch (e: Throwable) {
                CompletedExceptionally(e)
            }
            if (result === COROUTINE_SUSPENDED) {
                return COROUTINE_SUSPENDED
            }
            // makeCompletingOnce moves the job toward completion with this result one time; the
            // state it returns tells whether children are still running.
            val state = coroutine.makeCompletingOnce(result)
            if (state === COMPLETING_WAITING_CHILDREN) {
                return COROUTINE_SUSPENDED
            }
            if (state is CompletedExceptionally) {
                throw state.cause
            }
            return state.unboxState()
        }

        /**
         * A compile failure is only logged, with the source appended, and the shader is attached
         * anyway, so the failure shows up again when compileProgram links. Deleting right after
         * attaching only flags the shader; GL frees it once no program references it.
         */
        private fun attachShader(type: Int, program: Int, source: String) {
            val shader = GLES20.glCreateShader(type)
            GLES20.glShaderSource(shader, source)
            GLES20.glCompileShader(shader)
            val compileStatus = intArrayOf(0)
            GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, compileStatus, 0)
            if (compileStatus[0] != GLES20.GL_TRUE) {
                Log.e("GlUtil", GLES20.glGetShaderInfoLog(shader) + ", source: " + source)
            }
            GLES20.glAttachShader(program, shader)
            GLES20.glDeleteShader(shader)
            checkGlError()
        }

        /**
         * glGetError returns one flag per call and several can be pending, so it loops until
         * GL_NO_ERROR and logs each one. It never throws, so callers keep running after a GL
         * error.
         */
        @JvmStatic
        fun checkGlError() {
            while (true) {
                val error = GLES20.glGetError()
                if (error == GLES20.GL_NO_ERROR) {
                    return
                }
                Log.e("GlUtil", "glError " + GLU.gluErrorString(error))
            }
        }

        /**
         * Needs a current GL context on the calling thread. The program handle is returned even
         * when linking fails; the failure is only logged with the program info log.
         */
        @JvmStatic
        fun compileProgram(vertexShaderSource: String, fragmentShaderSource: String): Int {
            val program = GLES20.glCreateProgram()
            checkGlError()
            attachShader(GLES20.GL_VERTEX_SHADER, program, vertexShaderSource)
            attachShader(GLES20.GL_FRAGMENT_SHADER, program, fragmentShaderSource)
            GLES20.glLinkProgram(program)
            val linkStatus = intArrayOf(0)
            GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, linkStatus, 0)
            if (linkStatus[0] != GLES20.GL_TRUE) {
                Log.e("GlUtil", "Unable to link shader program: \n" + GLES20.glGetProgramInfoLog(program))
            }
            checkGlError()
            return program
        }

        /**
         * Allocates 4 bytes per float as a direct buffer in native byte order, for GL to read.
         * After the put, flip sets position 0 and limit to data.size, so 6 floats give a 24-byte
         * buffer with limit 6. The cast to Buffer binds the call to Buffer.flip, and the same
         * object is then cast back to FloatBuffer.
         */
        @JvmStatic
        fun createFloatBuffer(data: FloatArray): FloatBuffer {
            return (ByteBuffer.allocateDirect(data.size * 4).order(ByteOrder.nativeOrder())
                .asFloatBuffer().put(data) as Buffer).flip() as FloatBuffer
        }

        /**
         * Returns the value of the first attribute whose local name, after the first colon, is
         * default_KID, so both "cenc:default_KID" and "default_KID" match. The value is returned
         * as read; with no match the result is null.
         */
        @JvmStatic
        fun getDefaultKid(parser: XmlPullParser): String? {
            val attributeCount = parser.attributeCount
            for (index in 0 until attributeCount) {
                var attributeName = parser.getAttributeName(index)
                val separatorIndex = attributeName.indexOf(':')
                if (separatorIndex != -1) {
                    attributeName = attributeName.substring(separatorIndex + 1)
                }
                if (attributeName == "default_KID") {
                    return parser.getAttributeValue(index)
                }
            }
            return null
        }

        @JvmStatic
        fun getCacheDirectory(context: Context, preferExternal: Boolean): File {
            // If the lookup throws, the state keeps a value that is not "mounted", so the external
            // branch below is skipped.
            var externalStorageState: String? = ""
            try {
                externalStorageState = Environment.getExternalStorageState()
            } catch (e: NullPointerException) {
                // Treated as unavailable external storage.
            } catch (e: IncompatibleClassChangeError) {
                // Treated as unavailable external storage.
            }
            // External cache is used only when preferExternal is set, storage is mounted and
            // WRITE_EXTERNAL_STORAGE is granted; its path is <external
            // storage>/Android/data/<package>/cache.
            var cacheDir: File?
            if (preferExternal && "mounted" == externalStorageState &&
                context.checkCallingOrSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED
            ) {
                val dataDir = File(File(Environment.getExternalStorageDirectory(), "Android"), "data")
                cacheDir = File(File(dataDir, context.packageName), "cache")
                // .nomedia is written only when this call creates the directory. If that write
                // fails the directory is still used; if mkdirs fails the method falls back to the
                // internal cache.
                if (!cacheDir.exists()) {
                    if (cacheDir.mkdirs()) {
                        try {
                            File(cacheDir, ".nomedia").createNewFile()
                        } catch (e: IOException) {
                            com.nostra13.universalimageloader.utils.L.w("Can't create \".nomedia\" file in application external cache directory")
                        }
                    } else {
                        com.nostra13.universalimageloader.utils.L.w("Unable to create external cache directory")
                        cacheDir = null
                    }
                }
            } else {
                cacheDir = null
            }
            if (cacheDir == null) {
                cacheDir = context.cacheDir
            }
            // The last fallback builds the usual internal path by hand and does not create it, so
            // the directory returned may not exist.
            if (cacheDir == null) {
                val cacheDirPath = "/data/data/" + context.packageName + "/cache/"
                com.nostra13.universalimageloader.utils.L.w("Can't define system cache directory! '%s' will be used.", cacheDirPath)
                cacheDir = File(cacheDirPath)
            }
            return cacheDir
        }

        /**
         * Uses the "uil-images" subfolder when it exists or mkdir creates it, else the parent
         * cache directory. mkdir makes no missing parents, so when getCacheDirectory returned a
         * path that doesn't exist, the parent is returned.
         */
        @JvmStatic
        fun getImageCacheDirectory(context: Context): File {
            val appCacheDir = getCacheDirectory(context, true)
            val imageCacheDir = File(appCacheDir, "uil-images")
            return if (imageCacheDir.exists() || imageCacheDir.mkdir()) imageCacheDir else appCacheDir
        }

        /**
         * Finds the last value reached when stepping from start toward end without passing it.
         * Each remainder is first brought into the range from 0 to |step| - 1, so end - start is
         * never computed and cannot overflow. Example: start 1, end 10, step 4 gives end mod 4 = 2
         * and start mod 4 = 1, difference 1, last 9 (1, 5, 9). Step -4 from 10 to 1 gives 10 mod 4
         * = 2 and 1 mod 4 = 1, difference 1, last 2 (10, 6, 2). An empty progression returns end
         * unchanged.
         */
        @JvmStatic
        fun getProgressionLastElement(start: Int, end: Int, step: Int): Int {
            var last = end
            if (step > 0) {
                if (start < end) {
                    val endRemainder = end % step
                    val endMod = if (endRemainder < 0) endRemainder + step else endRemainder
                    val startRemainder = start % step
                    val difference = (endMod - (if (startRemainder < 0) startRemainder + step else startRemainder)) % step
                    last -= if (difference < 0) difference + step else difference
                }
            } else {
                // Reached only with step <= 0, so this throws only for a zero step.
                if (step >= 0) {
                    throw IllegalArgumentException("Step is zero.")
                }
                if (start > end) {
                    val negatedStep = -step
                    val startRemainder = start % negatedStep
                    val startMod = if (startRemainder < 0) startRemainder + negatedStep else startRemainder
                    val endRemainder = end % negatedStep
                    val difference = (startMod - (if (endRemainder < 0) endRemainder + negatedStep else endRemainder)) % negatedStep
                    last += if (difference < 0) difference + negatedStep else difference
                }
            }
            return last
        }

        /**
         * Gives the context's CoroutineExceptionHandler the first chance. If the context has none,
         * or the handler throws, the exception goes to handleUncaughtCoroutineException, the
         * global uncaught path.
         */
        @JvmStatic
        fun handleCoroutineException(context: CoroutineContext, exception: Throwable) {
            var cause = exception
            try {
                val handler = context[CoroutineExceptionHandler]
                if (handler != null) {
                    handler.handleException(context, cause)
                    return
                }
            } catch (handlerException: Throwable) {
                // If the handler rethrew the very same exception, it is passed on unwrapped.
                // Otherwise the handler's failure becomes the reported exception, with the
                // original cause added to it as suppressed.
                if (cause !== handlerException) {
                    val wrapped = RuntimeException("Exception while trying to handle coroutine exception", handlerException)
                    wrapped.addSuppressed(cause)
                    cause = wrapped
                }
                handleUncaughtCoroutineException(context, cause)
                return
            }
            // Reached only when the context holds no CoroutineExceptionHandler.
            handleUncaughtCoroutineException(context, cause)
        }

        @JvmStatic
        @Throws(XmlPullParserException::class)
        fun isStartTag(parser: XmlPullParser): Boolean {
            return parser.eventType == XmlPullParser.START_TAG
        }

        /**
         * The name must match exactly, prefix included, unlike isPsshStartTag, which strips the
         * prefix.
         */
        @JvmStatic
        @Throws(XmlPullParserException::class)
        fun isStartTagNamed(parser: XmlPullParser, name: String?): Boolean {
            return isStartTag(parser) && parser.name == name
        }

        /**
         * A null namespace makes the parser match the attribute name without checking namespaces;
         * an absent attribute gives null.
         */
        @JvmStatic
        fun getAttribute(parser: XmlPullParser, name: String?): String? {
            return parser.getAttributeValue(null, name)
        }

        /**
         * toBoolean is true only for "true", ignoring case, so "yes" or "1" give false. An absent
         * attribute gives null, so callers can tell "missing" apart from false.
         */
        @JvmStatic
        fun getBooleanAttribute(parser: XmlPullParser, name: String?): Boolean? {
            val value = getAttribute(parser, name)
            return if (value != null) value.toBoolean() else null
        }

        // Reads the PCR of a transport stream packet with the given PID, or TIME_UNSET if it has none.
        @JvmStatic
        fun readPcrFromPacket(packet: ParsableByteArray, startOfPacket: Int, pcrPid: Int): Long {
            // Reads from startOfPacket whatever the earlier position was. The 4-byte header plus
            // the adaptation-field length byte set the 5-byte minimum.
            packet.setPosition(startOfPacket)
            if (packet.bytesLeft() < 5) {
                return TIME_UNSET
            }
            // The PID sits in bits 8 to 20 of the header; for example, header 0x47010030 has PID
            // 0x100 (256), a clear error-indicator bit 0x800000 and the adaptation-field bit 0x20
            // set.
            val header = packet.readInt()
            if ((header and 0x800000) != 0) {
                return TIME_UNSET
            }
            if ((header and 0x1fff00) shr 8 != pcrPid) {
                return TIME_UNSET
            }
            if ((header and 0x20) == 0) {
                return TIME_UNSET
            }
            // The adaptation field must be at least 7 bytes long to hold the flags byte and 6 PCR
            // bytes, and flag 0x10 marks a PCR as present; the first readUnsignedByte is the
            // length and the second the flags.
            if (packet.readUnsignedByte() >= 7 && packet.bytesLeft() >= 7 && (packet.readUnsignedByte() and 0x10) == 16) {
                val pcrBytes = ByteArray(6)
                packet.readBytes(pcrBytes, 0, 6)
                // Builds the 33-bit PCR base from the first four bytes and the top bit of the
                // fifth, leaving out the extension bits, so the value is in 90 kHz ticks; bytes 00
                // 00 00 01 80 give (1 << 1) | 1 = 3.
                return ((pcrBytes[0].toLong() and 0xffL) shl 25) or
                    ((pcrBytes[1].toLong() and 0xffL) shl 17) or
                    ((pcrBytes[2].toLong() and 0xffL) shl 9) or
                    ((pcrBytes[3].toLong() and 0xffL) shl 1) or
                    ((pcrBytes[4].toLong() and 0xffL) shr 7)
            }
            return TIME_UNSET
        }

        /**
         * Advances one event. Only if that event is TEXT does it return the trimmed text and move
         * on with nextTag, which throws XmlPullParserException if anything but whitespace comes
         * before the next tag. For an empty element such as <a></a> the next event is END_TAG, so
         * null is returned and the parser stays on that end tag.
         */
        @JvmStatic
        @Throws(IOException::class, XmlPullParserException::class)
        fun readText(parser: XmlPullParser): String? {
            val text: String?
            if (parser.next() == XmlPullParser.TEXT) {
                text = parser.text?.trim() ?: ""
                parser.nextTag()
            } else {
                text = null
            }
            return text
        }

        /**
         * Rethrows VirtualMachineError (OutOfMemoryError, for example), ThreadDeath and
         * LinkageError as they are and returns normally for anything else. A broad catch block can
         * call it first so that these errors still propagate.
         */
        @JvmStatic
        fun throwIfFatal(throwable: Throwable) {
            if (throwable is VirtualMachineError) {
                throw throwable
            }
            if (throwable is ThreadDeath) {
                throw throwable
            }
            if (throwable is LinkageError) {
                throw throwable
            }
        }

        /**
         * Builds the ViewGraph on first use and caches it. Missing AnalyticsTracker pieces are
         * filled in order: the context from contextHolder, a new CoreLifecycle, a MoshiProvider,
         * then TapsellStorage built from the provider and the context. If contextHolder is null
         * when a context is needed, UninitializedPropertyAccessException is thrown and nothing
         * after that point is created.
         */
        @JvmStatic
        fun obtainViewGraph(): ViewGraph {
            if (viewGraph == null) {
                if (AnalyticsTracker.context == null) {
                    val holder = AnalyticsTracker.contextHolder
                        ?: throw UninitializedPropertyAccessException("lateinit property instance has not been initialized")
                    // The `as` cast throws ClassCastException if the holder's value is not a
                    // Context.
                    AnalyticsTracker.context = holder.value as Context
                }
                val context = AnalyticsTracker.context
                    ?: throw UninitializedPropertyAccessException("lateinit property instance has not been initialized")
                if (AnalyticsTracker.coreLifecycle == null) {
                    AnalyticsTracker.coreLifecycle = CoreLifecycle()
                }
                val lifecycle = AnalyticsTracker.coreLifecycle
                    ?: throw UninitializedPropertyAccessException("lateinit property instance has not been initialized")
                if (AnalyticsTracker.storage == null) {
                    if (AnalyticsTracker.moshiProvider == null) {
                        AnalyticsTracker.moshiProvider = ir.tapsell.moshi.MoshiProvider()
                    }
                    val moshi = AnalyticsTracker.moshiProvider
                        ?: throw UninitializedPropertyAccessException("lateinit property instance has not been initialized")
                    // Checked again so that storage creation does not rely on the block above; by
                    // this point the context is already set, so this branch only reads it.
                    if (AnalyticsTracker.context == null) {
                        val holder = AnalyticsTracker.contextHolder
                            ?: throw UninitializedPropertyAccessException("lateinit property instance has not been initialized")
                        AnalyticsTracker.context = holder.value as Context
                    }
                    val storageContext = AnalyticsTracker.context
                        ?: throw UninitializedPropertyAccessException("lateinit property instance has not been initialized")
                    AnalyticsTracker.storage = TapsellStorage(moshi, storageContext)
                }
                val storage = AnalyticsTracker.storage
                    ?: throw UninitializedPropertyAccessException("lateinit property instance has not been initialized")
                viewGraph = ViewGraph(context, lifecycle, storage)
            }
            return viewGraph
                ?: throw UninitializedPropertyAccessException("lateinit property instance has not been initialized")
        }

        /**
         * A negative capacity fails with IllegalArgumentException before anything is allocated;
         * zero gives an empty array.
         */
        @JvmStatic
        fun allocateArray(capacity: Int): Array<Any?> {
            require(capacity >= 0) { "capacity must be non-negative." }
            return arrayOfNulls(capacity)
        }

        @JvmStatic
        fun checkArgument(expression: Boolean) {
            if (!expression) {
                throw IllegalArgumentException()
            }
        }

        /**
         * canonicalName is null for anonymous and local classes, so for them the message reads
         * "null must be set".
         */
        @JvmStatic
        fun checkBuilderRequirement(type: Class<*>, value: Any?) {
            if (value == null) {
                throw IllegalStateException(type.canonicalName + " must be set")
            }
        }

        /**
         * Throws the same NullPointerException and message as requireProvidedValue.
         */
        @JvmStatic
        fun checkNotNullFromProvides(value: Any?) {
            if (value == null) {
                throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
            }
        }

        @JvmStatic
        fun requireProvidedValue(value: Any?) {
            if (value == null) {
                throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
            }
        }

        /**
         * With no pending cause, a failure in close propagates. With a pending cause, the close
         * failure is added to it as suppressed and the method returns, leaving the caller to
         * rethrow the cause so it isn't hidden.
         */
        @JvmStatic
        fun closeFinally(closeable: Closeable?, cause: Throwable?) {
            if (closeable != null) {
                if (cause == null) {
                    closeable.close()
                } else {
                    try {
                        closeable.close()
                    } catch (closeException: Throwable) {
                        cause.addSuppressed(closeException)
                    }
                }
            }
        }

        // Parses an "H:mm:ss[.fraction]" time into seconds, or -1.0 when it can't be read.
        @JvmStatic
        @Throws(IOException::class)
        fun parseTimeSeconds(time: String?): Double {
            if (time == null) {
                return -1.0
            }
            try {
                // The epoch text and the input are parsed with the same format in the default time
                // zone, so subtracting the epoch's seconds cancels the zone offset. Example:
                // "0:01:30" gives 90.0.
                var epochText = "1970-01-01 00:00:00.000"
                val format: DateFormat
                // The dot in these patterns matches any character. Patterns run from three
                // fraction digits down to none, so the chosen format has the same fraction width
                // as the input.
                if (Regex("\\d+:\\d{2}:\\d{2}.\\d{3}").matches(time)) {
                    format = SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US)
                } else if (Regex("\\d+:\\d{2}:\\d{2}.\\d{2}").matches(time)) {
                    epochText = "1970-01-01 00:00:00.00"
                    format = SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SS", Locale.US)
                } else if (Regex("\\d+:\\d{2}:\\d{2}.\\d{1}").matches(time)) {
                    epochText = "1970-01-01 00:00:00.0"
                    format = SimpleDateFormat("yyyy-MM-dd HH:mm:ss.S", Locale.US)
                } else {
                    if (!Regex("\\d+:\\d{2}:\\d{2}").matches(time)) {
                        // Any other shape, such as "1:2:3" or a bare number, raises IOException; a
                        // null input returned -1.0 earlier instead.
                        throw IOException("Time format does not match expected.")
                    }
                    // SimpleDateFormat parses leniently by default, so hours past 23 roll into the
                    // next day and "25:00:00" still gives 90000.0.
                    format = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)
                }
                val epochDate = format.parse(epochText)
                if (epochDate != null) {
                    val millisPerSecond = 1000L
                    val epochSeconds = (epochDate.time / millisPerSecond).toDouble()
                    val date = format.parse("1970-01-01 ".plus(time))
                    if (date != null) {
                        return date.time / millisPerSecond - epochSeconds
                    }
                }
                return -1.0
            } catch (e: ParseException) {
                // ParseException is rethrown as IOException, so callers only have to catch one
                // type.
                throw IOException(e.message)
            }
        }

        /**
         * Copies in 4096-byte chunks until read returns -1. Neither stream is closed here, so the
         * caller keeps ownership of both.
         */
        @JvmStatic
        @Throws(IOException::class)
        fun copyStream(input: InputStream, output: FileOutputStream) {
            val buffer = ByteArray(4096)
            while (true) {
                val read = input.read(buffer)
                if (read < 0) {
                    return
                }
                output.write(buffer, 0, read)
            }
        }

        /**
         * Copies only the id and the generation of the spec into a WorkGenerationalId.
         */
        @JvmStatic
        fun toSpec(record: WorkSpec): WorkGenerationalId {
            return WorkGenerationalId(record.id, record.generation)
        }

        /**
         * Unwraps ContextWrapper layers through baseContext until an Application appears. A null
         * context, or a chain that ends without an Application, throws IllegalStateException.
         */
        @JvmStatic
        fun findApplication(context: Context?): Application {
            if (context is Application) {
                return context
            }
            var current: Context? = context
            while (current is ContextWrapper) {
                current = current.baseContext
                if (current is Application) {
                    return current
                }
            }
            throw IllegalStateException("Could not find an Application in the given context: $context")
        }

        /**
         * Unlike getDefaultKid, compares the full attribute name, prefix included; returns the
         * first match or null.
         */
        @JvmStatic
        fun findAttributeValue(parser: XmlPullParser, name: String?): String? {
            val attributeCount = parser.attributeCount
            for (index in 0 until attributeCount) {
                if (parser.getAttributeName(index) == name) {
                    return parser.getAttributeValue(index)
                }
            }
            return null
        }

        /**
         * With a step of 1 every remainder is 0, so the difference is always 0 and end comes back
         * unchanged; start 3, end 8 gives 8.
         */
        @JvmStatic
        fun getProgressionLastElementUnitStep(start: Long, end: Long): Long {
            var last = end
            if (start < end) {
                val endRemainder = end % 1L
                val endMod = if (endRemainder < 0L) endRemainder + 1L else endRemainder
                val startRemainder = start % 1L
                val difference = (endMod - (if (startRemainder < 0L) startRemainder + 1L else startRemainder)) % 1L
                last -= if (difference < 0L) difference + 1L else difference
            }
            return last
        }
    }

    /**
     * Throws NullPointerException on every call unless a subclass overrides it.
     */
    open fun notifyMessageChannelReady() {
        throw NullPointerException()
    }

    /**
     * Like notifyMessageChannelReady, this throws unless a subclass overrides it.
     */
    open fun notifyNavigationEvent() {
        throw NullPointerException()
    }

    /**
     * Throws NullPointerException without reading bundle or value; only an override can handle the
     * callback.
     */
    open fun notifyExtraCallback(
        bundle: Bundle?,
        value: String?,
    ) {
        throw NullPointerException()
    }

    /**
     * Throws unless overridden, like the other notify methods.
     */
    open fun notifyRelationshipValidation() {
        throw NullPointerException()
    }

    /**
     * Passes each configuration field straight to FrameworkSQLiteOpenHelper; nothing is cached, so
     * each call returns a new helper.
     */
    override fun create(configuration: OpenHelper.Configuration): OpenHelper {
        return FrameworkSQLiteOpenHelper(
            configuration.context,
            configuration.name,
            configuration.callback,
            configuration.useNoBackupDirectory,
            configuration.allowDataLossOnRecovery
        )
    }

    /**
     * Makes one callback per call: UNKNOWN_ERROR when the response or its VAST document is
     * missing, NO_AD when the document's ad list is null or empty, otherwise onAdReady with the
     * document. Playback itself is left to whoever handles onAdReady.
     */
    override fun playVastAd(adBreak: AdBreak, callback: AdRequestCallback) {
        val response = adBreak.response()
        val document = response?.vastDocument()
        if (response != null && document != null) {
            val ads = document.ads()
            if (!ads.isNullOrEmpty()) {
                callback.onAdReady(document)
            } else {
                callback.onError(
                    AdErrorType.NO_AD,
                    "No ad to play for $adBreak"
                )
            }
        } else callback.onError(
            AdErrorType.UNKNOWN_ERROR,
            "No vast ad to play for $adBreak"
        )
    }

    /**
     * Throws NullPointerException whatever bundle and value are passed, unless a subclass
     * overrides it.
     */
    open fun requestExtraWithResult(
        bundle: Bundle?,
        value: String?,
    ) {
        throw NullPointerException()
    }

    /**
     * Same as requestExtraWithResult: it throws until a subclass supplies a body.
     */
    open fun notifyPostMessage(
        bundle: Bundle?,
        value: String?,
    ) {
        throw NullPointerException()
    }

}
