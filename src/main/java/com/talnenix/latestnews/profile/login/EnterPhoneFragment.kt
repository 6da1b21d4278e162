/*
 * Collects a mobile number on the login screen and starts the OTP request for it. initViews wires
 * up the policy text, the go button and the optional ignore label, and the go button calls
 * submitPhone. submitPhone checks the phone field and reads the code field. It then looks up the
 * app id and sends an OtpModel through getApiService, working on an IO thread and delivering
 * results on the main thread. The reply goes to a LoginRequestObserver built with the same phone
 * and code, so the next step gets exactly what was sent.
 */
package com.talnenix.latestnews.profile.login

import android.app.Activity
import android.view.View
import android.widget.RelativeLayout
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.talnenix.latestnews.R
import com.talnenix.latestnews.messages.ActionClickListener
import com.talnenix.latestnews.widgets.CustomTextView
import otp.OtpModel

class EnterPhoneFragment : Hilt_LoginFragmentAlt() {

    /**
     * The attach, start and stop hooks are left empty because this screen does no work at those
     * points.
     */
    override fun onAttachHook(activity: Activity) {}

    override fun getLayoutResId(): Int {
        return R.layout.fragment_enter_phone
    }

    override fun onStartHook() {}

    override fun onStopHook() {}

    override fun initViews() {
        // The policy string is parsed as HTML in legacy mode, so any markup in the resource shows
        // as styled text rather than literal tags.
        requireView().findViewById<CustomTextView>(R.id.actLoginTxtPolicy)!!
            .setText(androidx.core.text.HtmlCompat.fromHtml(getString(R.string.str_policy), androidx.core.text.HtmlCompat.FROM_HTML_MODE_LEGACY))
        requireView().findViewById<CustomTextView>(R.id.actLoginTxtPolicy)!!
            .setOnClickListener(ActionClickListener(this, 2))
        requireView().findViewById<RelativeLayout>(R.id.actLoginGo)!!.setOnClickListener { view ->
            submitPhone(this)
        }
        // The ignore label is shown only when UserLoginActivity.isFromFirst is set, and tapping it
        // just empties the mobile field. Otherwise GONE removes the label from the layout.
        if (UserLoginActivity.isFromFirst) {
            requireView().findViewById<CustomTextView>(R.id.actLoginTxtIgnore)!!
                .setVisibility(View.VISIBLE)
            requireView().findViewById<CustomTextView>(R.id.actLoginTxtIgnore)!!
                .setOnClickListener { view -> clearMobileInput(this) }
        } else {
            requireView().findViewById<CustomTextView>(R.id.actLoginTxtIgnore)!!
                .setVisibility(View.GONE)
        }
    }

    companion object {
        fun clearMobileInput(enterPhoneFragment: EnterPhoneFragment) {
            (enterPhoneFragment.requireView()
                .findViewById<View>(R.id.actLoginEtxtMobile) as TextInputEditText).setText(
                null
            )
        }

        @JvmStatic
        fun submitPhone(enterPhoneFragment: EnterPhoneFragment) {
            // phone stays null when the field is empty, and that is what stops the request below.
            // In that case the error is set on the TextInputLayout and the field is cleared.
            var phone: String? = null
            if ((enterPhoneFragment.requireView()
                    .findViewById<View>(R.id.actLoginEtxtMobile) as TextInputEditText).text.isNullOrEmpty()
            ) {
                (enterPhoneFragment.requireView()
                    .findViewById<View>(R.id.actLoginInputMobile) as TextInputLayout).setError(
                    enterPhoneFragment.getString(R.string.strErrorNullPhone)
                )
                (enterPhoneFragment.requireView()
                    .findViewById<View>(R.id.actLoginEtxtMobile) as TextInputEditText).setText(
                    null
                )
            } else {
                phone = (enterPhoneFragment.requireView()
                    .findViewById<View>(R.id.actLoginEtxtMobile) as TextInputEditText).text
                    .toString()
            }
            // The code field is read whether or not the phone check passed. It is sent as it is,
            // even when it is empty.
            val code = (enterPhoneFragment.requireView()
                .findViewById<View>(R.id.actLoginEtxtCode) as TextInputEditText).text.toString()
            // No request is made without a phone or without an API service, and the user is told
            // nothing when the service is missing.
            if (phone != null && enterPhoneFragment.getApiService() != null) {
                var appId: String? = null
                // appId is the package name that the package manager reports for this app, or null
                // when the fragment has no activity.
                val packageName = enterPhoneFragment.getActivity()?.packageName
                if (packageName != null) {
                    val pInfo = enterPhoneFragment.getActivity()?.packageManager
                        ?.getPackageInfo(packageName, 0)
                    appId = pInfo?.packageName
                }
                // retry(3) resubscribes up to three more times on error before the observer sees
                // the failure, so one tap can send as many as four OTP requests.
                enterPhoneFragment.getApiService()!!.sendOtp(
                    OtpModel(phone, code, "", appId)
                )
                    ?.subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                    ?.observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                    ?.retry(3)
                    ?.subscribe(LoginRequestObserver(enterPhoneFragment, phone, code, enterPhoneFragment.getActivity()))
            }
        }
    }
}
