package com.talnenix.latestnews.profile.login

import android.content.Intent
import android.view.View
import androidx.appcompat.widget.AppCompatImageButton
import androidx.fragment.app.FragmentManager
import com.google.firebase.messaging.FirebaseMessaging
import com.talnenix.latestnews.R
import com.talnenix.latestnews.activities.ClickHandler
import com.talnenix.latestnews.base.BaseActivity
import com.talnenix.latestnews.home.HomeActivity
import com.talnenix.latestnews.widgets.CustomTextView
import me.zhanghai.android.materialprogressbar.MaterialProgressBar

class UserLoginActivity : Hilt_UserLoginActivity() {

    val fragmentManager: FragmentManager = supportFragmentManager
    val phoneFragment: EnterPhoneFragment = EnterPhoneFragment()
    val otpFragment = OtpFragment()
    var resendToken: String? = ""
    var phone = ""
    /**
     * This default is used until switchToOtp stores the code the user chose.
     */
    var countryCode = "+98"
    private var backToHome = false

    override fun getLayoutId2(): Int = R.layout.activity_user_login

    override fun initViews() {
        val extras = intent.extras
        // isFromFirst lives in the companion, so it outlives this instance. Resetting it first
        // keeps a value from an earlier login from carrying over when extras are absent.
        isFromFirst = false
        if (extras != null) {
            isFromFirst = extras.getBoolean("isfromfirst", false)
            backToHome = extras.getBoolean("backToHome", false)
        }

        // Start phone entry frg
        val fragmentTransaction = fragmentManager.beginTransaction()
        fragmentTransaction.setTransition(0)
        fragmentTransaction.add(R.id.actLoginFragmentContainer, phoneFragment)
        fragmentTransaction.commit()

        // Without Firebase (no services on the device) the login goes on with no push token, as OtpVerifyObserver does.
        try { FirebaseMessaging.getInstance().token.addOnCompleteListener { task -> handleTokenTask(this, task) } } catch (ignored: Exception) {}

        val btnBack = findViewById<View>(R.id.actionbar_btn_back) as AppCompatImageButton?

        btnBack?.let {
            btnBack.setOnClickListener(ClickHandler(this, 10))
        }
    }

    override fun preInit() {

    }

    override fun createPagerAdapter(): BaseActivity.TabFragmentAdapter? {
        return null
    }

    override fun setupActionBar() {
        super.setupActionBar()
        (findViewById<View>(R.id.actionbar_txt_title) as CustomTextView).setText(title)
    }

    override fun releaseResources() {

    }

    object UserLoginHelper {

        /**
         * OtpFragment and OtpTextWatcher read resendToken, phone and countryCode from the activity.
         * These fields carry the entered number from one fragment to the other.
         */
        fun switchToOtp(activity: UserLoginActivity, _resendToken: String?, _phone: String, _countryCode: String) {
            val transaction = activity.fragmentManager.beginTransaction()
            transaction.setCustomAnimations(0, R.anim.exit) // an animation id: setTransition takes only TRANSIT_* constants
            transaction.replace(R.id.actLoginFragmentContainer, activity.otpFragment, null)
            transaction.commit()
            activity.resendToken = _resendToken
            activity.phone = _phone
            activity.countryCode = _countryCode
        }

        fun hideProgressBar(activity: UserLoginActivity) {
            val progress = activity.findViewById<View>(R.id.actLoginProgress) as MaterialProgressBar
            progress.setVisibility(View.GONE)
        }

    }

    companion object {
        val ZERO = 0
        var isFromFirst = false
            private set

        /**
         * The token is stored only when task.isSuccessful holds. Otherwise any earlier stored token stays,
         * and OtpTextWatcher may send null.
         */
        private fun handleTokenTask(activity: UserLoginActivity, task: com.google.android.gms.tasks.Task<*>) {
            if (task.isSuccessful) {
                activity.userSession.setFcmToken(task.result as String)
            }
        }

        /**
         * With backToHome set, HomeActivity is started with FLAG_ACTIVITY_CLEAR_TOP, so an
         * existing instance in the task comes forward and the activities above it close. The login
         * screen is finished either way.
         */
        @JvmStatic
        fun finishToHome(activity: UserLoginActivity) {
            if (activity.backToHome){
                val intent = Intent(activity, HomeActivity::class.java)
                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                activity.startActivity(intent)
            }
            activity.finish()
        }

        // Back button of the action bar (ClickHandler kind 10).
        @JvmStatic
        fun onBackPressed(activity: UserLoginActivity) {
            finishToHome(activity)
        }

        // Error of a login request (DispatchCallback kind 18): only the progress bar goes.
        @JvmStatic
        fun onLoginError(activity: UserLoginActivity) {
            UserLoginHelper.hideProgressBar(activity)
        }

        // Answer of a login request (SwitchCallback kind 14): as in LoginRequestObserver, the
        // answer is the resend token and the OTP step follows for the entered number.
        @JvmStatic
        fun onLoginResponse(activity: UserLoginActivity, response: String?) {
            UserLoginHelper.hideProgressBar(activity)
            UserLoginHelper.switchToOtp(activity, response, activity.phone, activity.countryCode)
        }
    }
}
