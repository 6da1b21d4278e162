/*
 * Declares the core server's two Retrofit calls. Each sends the app id as the X-App-Id header, and
 * the SDK version and app version as query parameters. Each returns a Call that the caller runs.
 */
package ir.tapsell.network

import ir.tapsell.network.model.UserIdRequest
import ir.tapsell.network.model.UserIdResponse
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * The SDK's core server: the remote config map and the user id.
 */
internal interface ApiService {
    /**
     * The answer's type is an untyped map, so a Moshi converter reads JSON numbers in it as
     * Double.
     */
    @GET("sdk/config")
    fun fetchConfig(
        @Header("X-App-Id") appId: String,
        @Query("sdkVersion") sdkVersion: String,
        @Query("sdkVersionCode") sdkVersionCode: String,
        @Query("appVersionCode") appVersionCode: Long
    ): Call<Map<String, Any>>

    /**
     * Posts a UserIdRequest and reads the answer as a UserIdResponse.
     */
    @POST("sdk/user-id")
    fun requestUserId(
        @Query("appVersionCode") appVersionCode: Long,
        @Header("X-App-Id") appId: String,
        @Query("deviceType") deviceType: String,
        @Query("sdkVersion") sdkVersion: String,
        @Query("sdkVersionCode") sdkVersionCode: String,
        @Body request: UserIdRequest
    ): Call<UserIdResponse>
}
