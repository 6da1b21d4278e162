package otp

import ba.b_2

/**
 * toString reads the constructor values, so reassigning the serialized vars below does not change
 * what it prints.
 */
data class OtpModel(
    private val userName: String?,
    private val countryCode: String?,
    private val resendToken: String?,
    private val packageType: String?,

) {

    // Serialized copies of the constructor values
    @b_2("username")
    private var un: String? = userName

    @b_2("CountryCode")
    private var code: String? = countryCode

    @b_2("PackageType")
    private var type: String? = packageType

    @b_2("resendToken")
    private var rT: String? = resendToken


    override fun toString(): String {
        return "OtpModel(un=$userName, code=$countryCode, rT=$resendToken" +
                ", PackageType=${packageType})"
    }
}
