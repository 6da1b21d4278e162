/*
 * Holds the fields of a one-time-password request for JSON serialization, copying each constructor
 * value into a private field that carries its JSON name. Equality and the printed form both use
 * the constructor values.
 */
package otp

import com.google.gson.annotations.SerializedName

data class OtpModel(
    private val userName: String?,
    private val countryCode: String?,
    private val resendToken: String?,
    private val packageType: String?,

) {

    // Serialized copies of the constructor values
    @SerializedName("username")
    private var un: String? = userName

    @SerializedName("CountryCode")
    private var code: String? = countryCode

    @SerializedName("PackageType")
    private var type: String? = packageType

    @SerializedName("resendToken")
    private var rT: String? = resendToken


    /**
     * Prints the constructor values under the short field names.
     */
    override fun toString(): String {
        return "OtpModel(un=$userName, code=$countryCode, rT=$resendToken" +
                ", PackageType=${packageType})"
    }
}
