/*
 * Runs the one-time-code step of the login. It shows the entered phone, starts a 60-second
 * countdown and the SMS retriever, and fills the pin view either from typing or from a sticky
 * TextFlag event. The pin's text watcher sends the code once four characters are present, and a
 * resend is allowed only after the countdown has finished. The countdown is cancelled on stop and
 * restarted in full on resume, and going back puts the activity's phone fragment into the
 * container again.
 */
package com.talnenix.latestnews.profile.login

import android.app.Activity
import android.os.CountDownTimer
import android.view.View
import com.chaos.view.PinView
import com.talnenix.latestnews.R
import com.talnenix.latestnews.activities.ClickHandler
import com.talnenix.latestnews.widgets.CustomTextView
import app.download.TextFlag
import otp.OtpModel
import app.ads.dispatch.ListClickListener
import news.DateHelper
import news.LocaleHelper
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.regex.Matcher
import java.util.regex.Pattern

class OtpFragment : Hilt_LoginFragment() {
    /**
     * isTimerRunning is true from the start of a countdown until onFinish. timerPaused marks that
     * onFragmentStop cancelled a running countdown, so that onFragmentResume starts it again.
     */
    private var isTimerRunning = false
    private var timerPaused = false
    private lateinit var countDownTimer: CountDownTimer
    @set:JvmName("setLocaleHelper")
    var otpModel: LocaleHelper?=null
    @set:JvmName("setDateHelper")
    var authModel: DateHelper?=null
    private val disposables = io.reactivex.rxjava3.disposables.CompositeDisposable()
    /**
     * Set in onActivityAttached and read by setupViews for the SMS retriever, so the attach call
     * has to come first.
     */
    private lateinit var context: Activity


    override fun getLayoutId(): Int {
        return R.layout.fragment_enter_otp
    }

    override fun setupViews() {

        requireView().findViewById<CustomTextView>(R.id.frmOtpPhone)!!.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_vc_edite, 0)
        requireView().findViewById<CustomTextView>(R.id.frmOtpPhone)!!.setOnClickListener(
            ClickHandler(this,9))

        if (activity is UserLoginActivity) {
            (requireView().findViewById<View>(R.id.frmOtpPhone) as CustomTextView).setText((activity as UserLoginActivity).phone)
        }


        (requireView().findViewById<View>(R.id.frmOtpTime) as CustomTextView).setOnClickListener(
            ListClickListener(this,8))

        // Starting here also clears the pin and the time label, so each setup begins with an empty
        // code and a fresh 60 seconds.
        startCountDown()
        (requireView().findViewById<View>(R.id.frmOtpPin) as PinView).addTextChangedListener(
            OtpTextWatcher(this)
        )


        com.google.android.gms.auth.api.phone.SmsRetriever.getClient(context).startSmsRetriever()



    }

    override fun onActivityAttached(context: Activity) {
        this.context = context
    }


    override fun onFragmentResume() {
        refreshViews()
        // Restarts from the full 60 seconds, not from the time that was left when the fragment
        // stopped.
        if (timerPaused) {
            timerPaused = false
            startCountDown()
        }
    }

    // The phone can change while this step is away (the phone step may send another code).
    private fun refreshViews() {
        if (activity is UserLoginActivity && view != null) {
            requireView().findViewById<CustomTextView>(R.id.frmOtpPhone)!!.setText((activity as UserLoginActivity).phone)
        }
    }


    override fun onFragmentStop() {
        countDownTimer.cancel()
        if (isTimerRunning) {
            timerPaused = true
        }
    }

    /**
     * Back action of this step: clears the countdown, error, progress and time label, then puts
     * the phone fragment back into the shared container, only when the host is UserLoginActivity.
     */
    fun resetOtpView() {
        if (activity is UserLoginActivity) {
            countDownTimer.cancel()
            (requireView().findViewById<View>(R.id.frmOtpError) as CustomTextView).setVisibility(View.GONE)
            if (activity is UserLoginActivity) {
                UserLoginActivity.UserLoginHelper.hideProgressBar(activity as UserLoginActivity)
            }
            (requireView().findViewById<View>(R.id.frmOtpTime) as CustomTextView).setText("")
            val fragmentTransaction =
                (activity as UserLoginActivity).fragmentManager.beginTransaction()
            fragmentTransaction.setTransition(0)
            fragmentTransaction.replace(
                R.id.actLoginFragmentContainer,
                (activity as UserLoginActivity).phoneFragment,
                null
            )
            fragmentTransaction.commit()
        }
    }

    fun requestOtp() {
        // A resend is sent only after the countdown has finished. On error the request is
        // resubscribed up to 3 times, which gives at most 4 attempts. The network work runs on the
        // io scheduler and the answer is handled on the main thread.
        if (!isTimerRunning) {
            val phone = (activity as UserLoginActivity).phone
            val resendToken = (activity as UserLoginActivity).resendToken
            val countryCode = (activity as UserLoginActivity).countryCode
            val settingsApi = getSettingsApi()
            if (settingsApi != null) {
                val otpRequest = settingsApi.verifyOtp(
                    OtpModel(
                        phone,
                        countryCode,
                        resendToken,
                        activity?.getPackageName()
                            ?.let { activity?.getPackageManager()?.getPackageInfo(it, 0)?.packageName })
                )
                otpRequest?.subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())?.observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())?.retry(3)?.subscribe(ResendTokenObserver(this,activity))
            }
        }
    }

    private fun startCountDown() {
        if (view?.findViewById<CustomTextView>(R.id.frmOtpTime) != null) {
            (requireView().findViewById<View>(R.id.frmOtpTime) as CustomTextView).setVisibility(View.VISIBLE)
            (requireView().findViewById<View>(R.id.frmOtpTime) as CustomTextView).setText("")
            (requireView().findViewById<View>(R.id.frmOtpPin) as PinView).setText("")
            isTimerRunning = true
            timerPaused = false
            // Counts 60 000 ms in steps of 1 000 ms. onTick shows the whole seconds left by
            // integer division, so 42 700 ms shows 42. onFinish switches the label to the resend
            // text and clears isTimerRunning, which opens requestOtp.
            countDownTimer = object : CountDownTimer((60 * 1000).toLong(), 1000) {
                override fun onTick(l: Long) {
                    (requireView().findViewById<View>(R.id.frmOtpTime) as CustomTextView).setText(
                        (l / 1000).toString() + " ثانیه"
                    )
                }

                override fun onFinish() {
                    (requireView().findViewById<View>(R.id.frmOtpTime) as CustomTextView).setText(
                        getString(
                            R.string.strBtnResend
                        )
                    )
                    isTimerRunning = false
                }
            }.start()
        }
    }


    /**
     * The subscription is sticky, so a TextFlag posted earlier is still delivered. It runs on the
     * main thread because it touches views.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onEvent(event: TextFlag?) {

        if (event !=null){
            if (!event.isDefaultFlag) {
                if (event.otp.length == 0)
                    return
                try {
                    var smsMessageStr = event.otp


                    // Takes the first run of digits in the message, so a text ending in "code:
                    // 5821." gives 5821. With no digits the whole text is kept. Setting the pin
                    // text triggers OtpTextWatcher, so a four-digit match sends the code at once.
                    val p: Pattern = Pattern.compile("\\d+")
                    val m: Matcher = p.matcher(event.otp)
                    if (m.find())
                        smsMessageStr = m.group()

                    requireView().findViewById<PinView>(R.id.frmOtpPin)!!.setText(smsMessageStr)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } else
                try {
                    // A default flag carries no code, so only the time label is made visible
                    // again.
                    requireView().findViewById<CustomTextView>(R.id.frmOtpTime)!!.setVisibility(View.VISIBLE)
                } catch (e: Exception) {
                    e.printStackTrace()
                }

        }


    }




    companion object {
        // Entry points for the click dispatchers and the observers of this screen
        @JvmStatic fun onBackPressed(fragment: OtpFragment) = fragment.resetOtpView()
        @JvmStatic fun requestOtp(fragment: OtpFragment) = fragment.requestOtp()
        @JvmStatic fun getDisposables(fragment: OtpFragment) = fragment.disposables
        @JvmStatic fun restartCountDown(fragment: OtpFragment) = fragment.startCountDown()
    }
}
