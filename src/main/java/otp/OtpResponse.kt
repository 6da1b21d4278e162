package otp

import com.google.gson.annotations.SerializedName

/**
 * Answer to sendOtp / verifyOtp: the token that a later resend of the code must carry.
 */
class OtpResponse {
    @JvmField
    @SerializedName("resendToken")
    var resend_token: String? = null
}
