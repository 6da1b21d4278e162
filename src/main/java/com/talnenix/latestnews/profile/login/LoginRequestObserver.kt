/*
 * Handles the reply to the phone submission from EnterPhoneFragment. It switches the spinner and
 * tick icon around the request. On a non-null response it moves the host UserLoginActivity to the
 * OTP step, passing the returned resend token and the phone and code the observer was built with.
 * Every view access is wrapped so that a missing view does not crash.
 */
package com.talnenix.latestnews.profile.login

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.FragmentActivity
import com.talnenix.latestnews.R
import otp.OtpResponse
import io.reactivex.rxjava3.disposables.Disposable
import me.zhanghai.android.materialprogressbar.MaterialProgressBar
import app.network2.ApiObserver

class LoginRequestObserver(
    private val enterPhoneFragment: EnterPhoneFragment,
    private val phone: String,
    private val code: String,
    activity: FragmentActivity?
) : ApiObserver<OtpResponse>(activity) {

    /**
     * The disposable is not stored, so this request is not cancelled together with the fragment.
     */
    override fun onSubscribe(d: Disposable) {
        // no-op
    }

    /**
     * requireView throws once the fragment has no view, and the empty catch turns the spinner
     * toggle into a silent no-op in that case.
     */
    override fun init() {
        try {
            enterPhoneFragment.requireView().findViewById<MaterialProgressBar>(R.id.actLoginProgress)!!
                .visibility = View.VISIBLE
            enterPhoneFragment.requireView().findViewById<AppCompatImageView>(R.id.actLoginImgTick)!!
                .visibility = View.INVISIBLE
        } catch (ignored: Exception) {
        }
    }

    override fun onRequestEnd() {
        try {
            enterPhoneFragment.requireView().findViewById<MaterialProgressBar>(R.id.actLoginProgress)!!
                .visibility = View.INVISIBLE
            enterPhoneFragment.requireView().findViewById<AppCompatImageView>(R.id.actLoginImgTick)!!
                .visibility = View.VISIBLE
        } catch (ignored: Exception) {
        }
    }

    /**
     * Nothing happens unless the host is a UserLoginActivity and a response body arrived.
     */
    override fun onResult(baseResponse: OtpResponse?) {
        try {
            if (enterPhoneFragment.getActivity() is UserLoginActivity && baseResponse != null) {
                UserLoginActivity.UserLoginHelper.switchToOtp(
                    enterPhoneFragment.getActivity() as UserLoginActivity,
                    baseResponse.resend_token,
                    phone,
                    code
                )
            }
        } catch (ignored: Exception) {
        }
    }

    override fun onFailure(e: Throwable) {
        // no-op
    }
}
