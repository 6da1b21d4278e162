/*
 * Handles the reply to an OTP resend request from OtpFragment, hiding the keyboard and error label
 * and showing and hiding the spinner the same way verification does. On a response it replaces the
 * resend token held by the UserLoginActivity host and restarts the fragment's countdown. A failure
 * changes nothing on screen.
 */
package com.talnenix.latestnews.profile.login

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.FragmentActivity
import com.talnenix.latestnews.R
import com.talnenix.latestnews.widgets.CustomTextView
import otp.OtpResponse
import io.reactivex.rxjava3.disposables.Disposable
import me.zhanghai.android.materialprogressbar.MaterialProgressBar
import app.network2.ApiObserver

class ResendTokenObserver(
    private val loginFragment: OtpFragment,
    activity: FragmentActivity?
) : ApiObserver<OtpResponse>(activity) {

    /**
     * The subscription is added to the fragment's disposables in the same way as the verification
     * subscription.
     */
    override fun onSubscribe(d: Disposable) {
        OtpFragment.getDisposables(loginFragment).add(d)
    }

    override fun init() {
        val view: View? = loginFragment.getView()
        if (view != null && loginFragment.getActivity() != null) {
            val imm = loginFragment.getActivity()!!
                .getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0)
        }
        loginFragment.getView()!!.findViewById<CustomTextView>(R.id.frmOtpError)!!
            .setVisibility(View.GONE)
        if (loginFragment.getActivity() is UserLoginActivity) {
            (loginFragment.getActivity() as UserLoginActivity)
                .findViewById<MaterialProgressBar>(R.id.actLoginProgress)!!
                .setVisibility(View.VISIBLE)
        }
    }

    override fun onRequestEnd() {
        if (loginFragment.getActivity() is UserLoginActivity) {
            UserLoginActivity.UserLoginHelper.hideProgressBar(
                loginFragment.getActivity() as UserLoginActivity
            )
        }
    }

    /**
     * Outside a UserLoginActivity, or with a null body, the new token is not stored and the
     * countdown is not restarted, so the old timer state stays as it was.
     */
    override fun onResult(baseResponse: OtpResponse?) {
        if (loginFragment.getActivity() is UserLoginActivity && baseResponse != null) {
            (loginFragment.getActivity() as UserLoginActivity)
                .resendToken = baseResponse.resend_token
            OtpFragment.restartCountDown(loginFragment)
        }
    }

    /**
     * A failed resend leaves the error label hidden by init and the countdown as it was.
     */
    override fun onFailure(e: Throwable) {
        // no-op
    }
}
