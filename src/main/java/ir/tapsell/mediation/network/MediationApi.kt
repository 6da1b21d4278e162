/*
 * Declares the mediation server's four Retrofit calls. Each method returns an unexecuted Call that
 * the caller must execute or enqueue. Headers are bound from parameters: a null X-User-Id is left
 * out, because Retrofit skips a header whose value is null. Bodies and answers go through the
 * converter the client was built with.
 */
package ir.tapsell.mediation.network

import ir.tapsell.mediation.network.model.AdNetworksConfigResponse
import ir.tapsell.mediation.network.model.WaterfallRequest
import ir.tapsell.mediation.network.model.WaterfallResponse
import ir.tapsell.mediation.report.Report
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path

/**
 * The mediation server (base URL from config "apiBaseUrl"). The caller's identity travels in
 * headers on every call: user id, platform, SDK version name and code, and the mediation app key.
 */
internal interface MediationApi {
    /**
     * Takes no body and reads the answer as an AdNetworksConfigResponse.
     */
    @GET("mediation/ad-networks")
    fun fetchEnabledNetworks(
        @Header("X-User-Id") userId: String?,
        @Header("X-Platform") platform: String,
        @Header("X-Sdk-Version") sdkVersion: String,
        @Header("X-Sdk-Version-Code") sdkVersionCode: String,
        @Header("X-Package-Name") packageName: String
    ): Call<AdNetworksConfigResponse>

    /**
     * Answers with a JSON object, read as a map from string keys to one WaterfallResponse each.
     */
    @POST("mediation/waterfalls/default")
    fun requestDefaultWaterfall(
        @Header("X-User-Id") userId: String?,
        @Header("X-Platform") platform: String,
        @Header("X-Sdk-Version") sdkVersion: String,
        @Header("X-Sdk-Version-Code") sdkVersionCode: String,
        @Header("X-Package-Name") packageName: String,
        @Body request: WaterfallRequest
    ): Call<Map<String, WaterfallResponse>>

    /**
     * Retrofit URL-encodes zoneId before it fills the {zoneId} segment of the path. X-Request-Id
     * is sent along with the other identity headers.
     */
    @POST("mediation/zones/{zoneId}/waterfall")
    fun requestWaterfall(
        @Header("X-Package-Name") packageName: String,
        @Header("X-User-Id") userId: String?,
        @Header("X-Request-Id") requestId: String,
        @Header("X-Platform") platform: String,
        @Header("X-Sdk-Version") sdkVersion: String,
        @Header("X-Sdk-Version-Code") sdkVersionCode: String,
        @Path("zoneId") zoneId: String,
        @Body request: WaterfallRequest
    ): Call<WaterfallResponse>

    @POST("mediation/reports")
    fun postReports(
        @Header("X-User-Id") userId: String?,
        @Header("X-Platform") platform: String,
        @Header("X-Sdk-Version") sdkVersion: String,
        @Header("X-Sdk-Version-Code") sdkVersionCode: String,
        @Header("X-Package-Name") packageName: String,
        @Body reports: List<@JvmSuppressWildcards Report>
    ): Call<ResponseBody>
}
