/*
 * Handles the reply to an OTP verification from OtpFragment. The subscription is added to the
 * fragment's disposable set. init hides the keyboard, hides the error label and shows the
 * activity's spinner, and onRequestEnd hides the spinner again. A returned UserProfile is saved to
 * the user prefs along with its tokens, the push topic is moved to the profile's state, the
 * fragment's login callbacks run and the host activity is finished. A failure shows the error and
 * clears the timer and PIN for another try.
 */
package com.talnenix.latestnews.profile.login

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.FragmentActivity
import com.chaos.view.PinView
import com.google.firebase.messaging.FirebaseMessaging
import com.talnenix.latestnews.AppContext
import com.talnenix.latestnews.R
import com.talnenix.latestnews.profile.newProfile.UserProfile
import com.talnenix.latestnews.widgets.CustomTextView
import io.reactivex.rxjava3.disposables.Disposable
import me.zhanghai.android.materialprogressbar.MaterialProgressBar
import app.network2.ApiObserver
import news.BrowserUtils

class OtpVerifyObserver(
    private val loginFragment: OtpFragment,
    activity: FragmentActivity?
) : ApiObserver<UserProfile>(activity, false) {

    /**
     * Adding the subscription to OtpFragment's disposables ties this request's lifetime to
     * whatever clears that set.
     */
    override fun onSubscribe(c: Disposable) {
        OtpFragment.getDisposables(loginFragment).add(c)
    }

    override fun init() {
        // The keyboard is hidden only when both the view and the activity exist. The next line
        // still uses getView()!! and throws if the view is gone.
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

    override fun onResult(response: UserProfile?) {
        if (response != null) {
            // saveProfile runs before the topic change, and the tokens are stored after it. Every
            // prefs call is skipped when getUserPrefs returns null.
            loginFragment.getUserPrefs()?.saveProfile(response)
            // Move the topic subscription from the previously selected state to the profile's state
            try {
                // Topic names are "ost-" followed by a state id, so state 7 becomes "ost-7". Any
                // Firebase error is swallowed so that login still goes ahead.
                FirebaseMessaging.getInstance()
                    .unsubscribeFromTopic("ost-" + loginFragment.getUserPrefs()?.stateSelectId)
                FirebaseMessaging.getInstance().subscribeToTopic("ost-" + response.stateId)
            } catch (ignored: Exception) {
            }
            loginFragment.getUserPrefs()?.accessToken = response.accessToken
            loginFragment.getUserPrefs()?.refreshToken = response.refreshToken
            // If both otpModel and authModel are set, both of their onLoginSuccess callbacks run.
            if (loginFragment.otpModel != null) {
                loginFragment.otpModel!!.onLoginSuccess()
            }
            if (loginFragment.authModel != null) {
                loginFragment.authModel!!.onLoginSuccess()
            }
        }

        BrowserUtils.showShortToast(
            AppContext.context,
            loginFragment.getString(R.string.strLoginSuccess)
        )
        // Only a UserLoginActivity host is finished (back home when it was opened with backToHome);
        // in any other host the fragment stays open.
        if (loginFragment.getActivity() is UserLoginActivity) {
            UserLoginActivity.finishToHome(loginFragment.getActivity() as UserLoginActivity)
        }
    }

    /**
     * Clearing the PIN and the timer text lets the user type the code again. Each lookup goes
     * through getView and throws if the view has already been destroyed.
     */
    override fun onFailure(e: Throwable) {
        loginFragment.getView()!!.findViewById<CustomTextView>(R.id.frmOtpError)!!
            .setVisibility(View.VISIBLE)
        (loginFragment.getView() as View).findViewById<CustomTextView>(R.id.frmOtpTime)!!
            .setText("")
        (loginFragment.getView() as View).findViewById<PinView>(R.id.frmOtpPin)!!
            .setText("")
    }
}
