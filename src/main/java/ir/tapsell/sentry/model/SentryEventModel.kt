/*
 * Describes one Sentry event for JSON encoding. level is the only property without a default:
 * platform defaults to "java", environment defaults to "production", and every other property
 * defaults to null. The exceptions list is stored under the key "sentry.interfaces.Exception" and
 * may itself hold null entries.
 */
package ir.tapsell.sentry.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SentryEventModel(
    @Json(name = "platform") val platform: String = "java",
    @Json(name = "level") val level: String,
    @Json(name = "message") val message: String? = null,
    @Json(name = "release") val release: String? = null,
    @Json(name = "modules") val modules: ModulesModel? = null,
    @Json(name = "contexts") val contexts: ContextModel? = null,
    @Json(name = "tags") val tags: TagsModel? = null,
    @Json(name = "environment") val environment: String = "production",
    @Json(name = "extra") val extra: Map<String, Any>? = null,
    @Json(name = "sentry.interfaces.Exception") val exceptions: List<ExceptionModel?>? = null
) {
    /**
     * The exceptions property is printed under the label exception, and each nested model is
     * printed through its own toString.
     */
    override fun toString(): String = StringBuilder()
            .append("SentryEventModel(")
            .append("platform=$platform, ")
            .append("level=$level, ")
            .append("message=$message, ")
            .append("release=${release}, ")
            .append("modules=$modules, ")
            .append("contexts=$contexts, ")
            .append("tags=$tags, ")
            .append("environment=$environment, ")
            .append("extra=$extra, ")
            .append("exception=$exceptions)")
            .toString()
}
