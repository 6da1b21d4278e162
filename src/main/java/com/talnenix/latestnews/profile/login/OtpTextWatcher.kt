/*
 * Sends the entered code in exchange for a token once the pin view of its OtpFragment holds four
 * characters, and hands the result to OtpVerifyObserver.
 */
package com.talnenix.latestnews.profile.login

import android.text.Editable
import android.text.TextWatcher
import com.chaos.view.PinView
import com.talnenix.latestnews.R

class OtpTextWatcher(private val owner: OtpFragment?) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    /**
     * Fires on each change that leaves exactly four characters, so replacing one digit of a full
     * code sends another request. The code is read from the view. The phone and country code come
     * from the activity, and the push token comes from the session and may be null. On error the
     * request is resubscribed up to 3 times.
     */
    override fun onTextChanged(sequence: CharSequence, start: Int, before: Int, count: Int) {
        if (sequence.length == 4) {
            val code = owner!!.requireView().findViewById<PinView>(R.id.frmOtpPin)!!.text.toString()

            val settingsApi = owner.getSettingsApi()
            if (settingsApi != null) {
                val phone = (owner.activity as UserLoginActivity).phone
                val fcmToken = owner.getUserSession()?.getFcmToken()
                val countryCode = (owner.activity as UserLoginActivity).countryCode
                val tokenRequest = settingsApi.requestToken(
                    "YOUR_CLIENT_ID",
                    "YOUR_CLIENT_SECRET",
                "password",
                    "openid profile offline_access forum",
                    fcmToken,
                    countryCode,
                    phone,
                    code
                )
                tokenRequest?.subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())?.observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())?.retry(3)?.subscribe(OtpVerifyObserver(owner, owner!!.activity))
            }
        }
    }

    override fun afterTextChanged(s: Editable?) {

    }
}
