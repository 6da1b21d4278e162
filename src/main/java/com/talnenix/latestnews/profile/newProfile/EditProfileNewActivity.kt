/*
 * Shows an editing screen for the inherited profile: initViews fills the name, user name, bio,
 * birthday, sex and privacy inputs from it, and the save action sends them all through
 * userApi.updateProfile. A tap on the avatar either opens the image picker or offers a menu of
 * options. A picked image comes back through onActivityResult, which stores its path in avatarPath
 * and uploads it. After a successful upload the profile is marked pending (imgStatus 1) and saved
 * through profileDao, while deleting the avatar goes through a Volley request whose answer or
 * error dismisses the shared progressDialog. Companion functions take the activity as an argument
 * and change its fields and views directly, and the context they use is assigned in preInit.
 */
package com.talnenix.latestnews.profile.newProfile

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Handler
import android.text.InputFilter
import android.text.InputType
import android.text.method.DigitsKeyListener
import android.view.View
import android.view.Window
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RadioButton
import android.widget.TextView
import android.widget.Toast

import app.download.AppFonts;

import butterknife.BindString
import butterknife.BindView
import butterknife.OnClick

import com.afollestad.materialdialogs.MaterialDialog
import com.github.dhaval2404.imagepicker.ImagePicker
import com.google.android.material.textfield.TextInputEditText
import com.talnenix.latestnews.AppContext
import com.talnenix.latestnews.R
import com.talnenix.latestnews.base.BaseActivity
import com.talnenix.latestnews.profile.ProfileImageDetail
import com.talnenix.latestnews.volley.VolleyController
import com.talnenix.latestnews.widgets.CustomEditItem
import com.mikhaellopez.circularimageview.CircularImageView

import helper.PersianDate
import io.reactivex.rxjava3.disposables.Disposable
import app.network2.ApiObserver
import app.network2.CommentResponse
import news.BrowserUtils

import java.io.File

import android.widget.NumberPicker

import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody

/**
 * profile, userApi, glide, preferences, profileDao and compositeDisposable are not declared in
 * this class; it only reads and updates them.
 */
class EditProfileNewActivity : EditProfileInjectingActivity() {

    @BindView(R.id.actionbar_txt_title) lateinit var actionbar_txt_title: TextView
    @BindView(R.id.actionbar_btn_back) lateinit var actionbar_btn_back: ImageView
    @BindView(R.id.icon) lateinit var imgAvatar: CircularImageView
    @BindView(R.id.txtNext) lateinit var txtNext: TextView
    /**
     * Visible only while the avatar is pending (imgStatus 1), either from the loaded profile or
     * after an upload; a delete hides it.
     */
    @BindView(R.id.txtWait) lateinit var txtWait: TextView
    @BindView(R.id.layoutBio) lateinit var layoutBio: CustomEditItem
    @BindView(R.id.layoutName) lateinit var layoutName: CustomEditItem
    @BindView(R.id.layoutUserName) lateinit var layoutUserName: CustomEditItem
    @BindView(R.id.layoutBirthday) lateinit var layoutBirthday: CustomEditItem
    @BindView(R.id.rbMan) lateinit var rbMan: RadioButton
    @BindView(R.id.rbWoman) lateinit var rbWoman: RadioButton
    @BindView(R.id.rbPrivate) lateinit var rbPrivate: RadioButton
    @BindView(R.id.rbPublic) lateinit var rbPublic: RadioButton
    /**
     * Hidden while an avatar upload runs, with loadingAvatar shown in its place.
     */
    @BindView(R.id.imgEdit) lateinit var imgEdit: ImageView
    @BindView(R.id.progressBar) lateinit var loading: ProgressBar
    @BindView(R.id.loadingAvatar) lateinit var loadingAvatar: ProgressBar

    @BindString(R.string.errorMsg) lateinit var strErrorMsg: String
    @BindString(R.string.userDesc) lateinit var strUser: String
    @BindString(R.string.bioDesc) lateinit var strBio: String
    @BindString(R.string.prfl_edit_ac) lateinit var strTitlePage: String
    @BindString(R.string.str_item_hint) lateinit var strEmpty: String
    /**
     * Set as the user name field's error when the availability check answers "1".
     */
    @BindString(R.string.usserSame) lateinit var strUserWrong: String

    private val logTag = "EditProfileNewActivity"
    /**
     * Assigned only in onAvatarOptionSelected case 1; onDeleteAvatarResponse and
     * onDeleteAvatarError dismiss it, so they must run after that assignment or the lateinit
     * access throws.
     */
    private lateinit var progressDialog: MaterialDialog
    /**
     * Path of the last picked image: uploadAvatar opens it as a File, onResult stores it as the
     * image URL, and a successful delete sets it back to null.
     */
    private var avatarPath: String? = null

    /**
     * Becomes true after a successful delete; from then on, an avatar tap skips the menu and opens
     * the picker.
     */
    private var avatarDeleted = false

    /**
     * Assigned in preInit and used by toasts, dialogs and the user name URL lookup.
     */
    lateinit var context: EditProfileNewActivity

    /**
     * The three pickers are looked up again each time openBirthdayPicker runs, and
     * handleDialogClick reads their values on submit.
     */
    var dayPicker: NumberPicker? = null
    var monthPicker: NumberPicker? = null
    var yearPicker: NumberPicker? = null

    /**
     * Cleared each time usernameCheckRunnable runs, just before the check is sent.
     */
    @JvmField
    var usernameEdited = false

    /**
     * The no-argument Handler binds to the looper of the thread that constructs the activity, so
     * posted checks run on that thread.
     */
    @JvmField
    val usernameCheckHandler = Handler()

    // Posted to run the user name availability check
    @JvmField
    val usernameCheckRunnable = Runnable {
        usernameEdited = false
        checkUserName(this)
    }

    @OnClick(
        R.id.actionbar_btn_back,
        R.id.icon,
        R.id.txtNext
    )
    fun onViewClicked(view: View) {
        when (view.id) {
            com.talnenix.akharinkhabar.R.id.actionbar_btn_back -> onBackPressed()
            // With no current image (deleted or empty URL) the picker opens at once, cropping to
            // an oval from a square gallery image; otherwise a list dialog offers the avatar
            // options.
            R.id.icon -> if (avatarDeleted || profile.imageUrl.isNullOrEmpty())
                ImagePicker.with(this)
                    .crop()
                    .cropSquare()
                    .galleryOnly()
                    .cropOval()
                    .start()
            else
                MaterialDialog.Builder(context)
                    .items(
                        if (avatarDeleted || profile.imageUrl.isNullOrEmpty())
                            R.array.dialogprofileimg2
                        else
                            R.array.dialogprofileimg
                    )
                    .itemsGravity(com.afollestad.materialdialogs.GravityEnum.END)
                    .itemsCallback(EditProfileDialogListener(this))
                    .show()

            // Sends every field at once: sex is "1" only when rbMan is checked, otherwise "2", and
            // type is "1" only when rbPrivate is checked, otherwise "2". For example, rbWoman and
            // rbPublic give "2" and "2", and so does an unchecked pair. retry(3) resubscribes
            // after up to three errors, which allows four attempts in total.
            R.id.txtNext -> userApi.updateProfile(
                ProfileUpdate(
                    profile.id, layoutName.getInputText(),
                    layoutUserName.getInputText(),
                    if (rbMan.isChecked) "1" else "2",
                    if (rbPrivate.isChecked) "1" else "2",
                    layoutBio.getInputText(),
                    layoutBirthday.getInputText()
                )
            )
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .retry(3)
                .subscribe(SaveProfileObserver(this, this))
        }
    }

    /**
     * init views after layout set
     */
    override fun initViews() {
        // The "type" extra picks a field to start in; getInt returns 0 for a missing key, and 0
        // matches no branch.
        if (intent.extras != null)
            when (intent.extras!!.getInt("type")) {
                1 -> {
                    // Focuses the field's inner edtInput and forces the soft keyboard open, so the
                    // user can type at once.
                    layoutUserName.findCachedViewById(R.id.edtInput).requestFocus()
                    (AppContext.context
                        .getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                        .toggleSoftInput(InputMethodManager.SHOW_FORCED, 0)
                }
                2 -> {
                    layoutName.findCachedViewById(R.id.edtInput).requestFocus()

                    (AppContext.context
                        .getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                        .toggleSoftInput(InputMethodManager.SHOW_FORCED, 0)
                }
                3 -> {
                    layoutBio.findCachedViewById(R.id.edtInput).requestFocus()
                    (AppContext.context
                        .getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                        .toggleSoftInput(InputMethodManager.SHOW_FORCED, 0)
                }
                // Type 4 opens the birthday dialog instead of focusing a text field.
                4 -> openBirthdayPicker()
            }

        if (profile != null) {
            // A null or empty field is left as a blank input.
            layoutBio.setInputText(if (profile.getBio() == null || profile.getBio() == "") "" else profile.getBio())
            layoutUserName.setInputText(if (profile.getUserName() == null || profile.getUserName() == "") "" else profile.getUserName())
            layoutName.setInputText(if (profile.firstName == null || profile.firstName == "") "" else "" + profile.firstName)
            layoutBirthday.setInputText(if (profile.birthDate == null || profile.birthDate == "") "" else profile.birthDate)
            val wage_cat = profile.imageUrl
            // Any sex value other than "1" or "2" leaves both radio buttons unchecked.
            rbMan.isChecked = "1" == profile.sex
            rbWoman.isChecked = "2" == profile.sex
            // The same mapping holds for privacy: "1" checks private, "2" checks public, and any
            // other value checks neither.
            rbPrivate.isChecked = "1" == profile.type
            rbPublic.isChecked = "2" == profile.type

            // If the load fails or no URL is set, Glide shows ic_person.
            glide.load(wage_cat)
                .error(R.drawable.ic_person)
                .into(imgAvatar)

            // Status 1 marks an uploaded avatar awaiting approval; any other status shows it
            // normally.
            if (profile.imgStatus == 1) {
                txtWait.visibility = View.VISIBLE
                applyPendingEffect(imgAvatar)
            } else {

                txtWait.visibility = View.GONE
                clearPendingEffect(imgAvatar)
            }
        }

        (layoutBio
            .findCachedViewById(R.id.edtInput) as TextInputEditText)
            .filters = arrayOf<InputFilter>(InputFilter.LengthFilter(100))
        (layoutBio
            .findCachedViewById(R.id.edtInput) as TextInputEditText)
            .imeOptions = 6
        (layoutBio
            .findCachedViewById(R.id.edtInput) as TextInputEditText)
            .setRawInputType(InputType.TYPE_CLASS_TEXT)

        // The birthday field opens the picker on click instead of relying on free typing.
        layoutBirthday.findViewById<View>(com.talnenix.akharinkhabar.R.id.edtInput)!!
            .setOnClickListener { openBirthdayPicker() }

        layoutBio.findViewById<View>(com.talnenix.akharinkhabar.R.id.edtInput)!!
            .onFocusChangeListener = BioFocusListener(this)

        layoutUserName.findViewById<View>(com.talnenix.akharinkhabar.R.id.edtInput)!!
            .onFocusChangeListener = UserNameFocusListener(this)

        // Save starts enabled only when the trimmed user name has at least 5 characters; for
        // example, " ab c " trims to "ab c" (4), so Save starts disabled.
        txtNext.isEnabled = layoutUserName.getInputText().trim().length >= 5


        layoutUserName.findViewById<EditText>(com.talnenix.akharinkhabar.R.id.edtInput)!!
            .addTextChangedListener(
                UsernameTextWatcher(
                    this,
                    layoutUserName.findViewById<EditText>(com.talnenix.akharinkhabar.R.id.edtInput)!!, layoutUserName, strUser
            ))

        // Limits typed keys to Latin letters, digits and the space character.
        layoutUserName.findViewById<EditText>(com.talnenix.akharinkhabar.R.id.edtInput)!!
            .keyListener = DigitsKeyListener
            .getInstance("abcdefghijklmnopqrstuvwxyz ABCDEFGHIJKLMNOPQRSTUVWXYZ 0123456789")
        // setRawInputType changes the keyboard type without replacing the key listener set just
        // above, so the character limit stays in force.
        layoutUserName.findViewById<EditText>(com.talnenix.akharinkhabar.R.id.edtInput)!!
            .setRawInputType(InputType.TYPE_TEXT_VARIATION_PERSON_NAME)
    }

    // A pending (not yet approved) avatar is shown faded and without colour.
    private fun applyPendingEffect(view: ImageView) {
        val matrix = android.graphics.ColorMatrix()
        matrix.setSaturation(0f)
        view.colorFilter = android.graphics.ColorMatrixColorFilter(matrix)
        view.alpha = 0.5f
    }

    /**
     * Reverses applyPendingEffect by removing the filter and restoring full opacity.
     */
    private fun clearPendingEffect(view: ImageView) {
        view.clearColorFilter()
        view.alpha = 1f
    }

    /**
     * Builds a fresh dialog on each call; the current birthday text is not loaded into the
     * pickers.
     */
    private fun openBirthdayPicker() {
        val dialog = Dialog(context)
        // A transparent window background lets the datepicker layout's own background show.
        dialog!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.datepicker)

        // Twelve names, one for each monthPicker value from 1 to 12 through displayedValues.
        val values = arrayOf(
            "فروردین",
            "اردیبهشت",
            "خرداد",
            "تیر",
            "مرداد",
            "شهریور",
            "مهر",
            "آبان",
            "آذر",
            "دی",
            "بهمن",
            "اسفند"
        )

        // The first six months of the Persian calendar have 31 days, the rest 30
        val listener = NumberPicker.OnValueChangeListener { picker, oldVal, newVal ->
            if (picker === monthPicker)
                // Lowering maxValue makes NumberPicker clamp a larger current value, so day 31
                // becomes 30 when the month moves to 7.
                dayPicker!!.maxValue = if (newVal <= 6) 31 else 30
        }

        // These lookups need the content view set above, or they return null and the !! uses below
        // throw.
        yearPicker = dialog.findViewById(R.id.npYear)
        monthPicker = dialog.findViewById(R.id.npMonth)
        dayPicker = dialog.findViewById(R.id.npDay)
        val submit = dialog.findViewById<Button>(R.id.submit)!!
        val cancel = dialog.findViewById<Button>(R.id.cancel)!!

        // Only the month picker gets the listener, and the identity check inside it also ignores
        // any other source.
        monthPicker!!.setOnValueChangedListener(listener)
        // Years run from 1300 up to the current year of PersianDate.
        val currentYear = PersianDate().getYear()

        yearPicker!!.minValue = 1300
        yearPicker!!.maxValue = currentYear
        yearPicker!!.wrapSelectorWheel = true
        monthPicker!!.minValue = 1
        monthPicker!!.maxValue = 12
        monthPicker!!.displayedValues = values
        dayPicker!!.minValue = 1
        dayPicker!!.maxValue = 31

        // Programmatic setValue does not fire the change listener, and month 1 agrees with the day
        // maximum of 31 set above.
        yearPicker!!.setValue(1370)
        monthPicker!!.setValue(1)
        dayPicker!!.setValue(1)

        // Stretches each picker to 1.6 times its width.
        dayPicker!!.scaleX = 1.6f
        monthPicker!!.scaleX = 1.6f
        yearPicker!!.scaleX = 1.6f

        // Kind 3 routes the submit click to handleDialogClick with this activity and dialog.
        submit.setOnClickListener(news.comment.SecondaryClickDispatcher(3, this, dialog))
        cancel.setOnClickListener { dialog.dismiss() }
        dialog.setTitle("")
        dialog.setCanceledOnTouchOutside(true)
        dialog.window!!.attributes.windowAnimations = R.style.PauseDialogAnimation

        dialog.show()

        cancel.typeface = AppFonts.getTypeface()
        submit.typeface = AppFonts.getTypeface()


    }

    /**
     * Layout that the base class inflates for this screen.
     */
    override fun getLayoutId2(): Int {
        return R.layout.activity_edit_profile_new
    }

    /**
     * Adds the page title and shows the back button on top of the base action bar.
     */
    override fun setupActionBar() {
        super.setupActionBar()
        actionbar_txt_title.text = strTitlePage
        actionbar_btn_back.visibility = View.VISIBLE
    }

    private fun uploadAvatar() {
        userApi.uploadAvatar(
            RequestBody.create(MultipartBody.FORM, profile.id),
            MultipartBody.Part.createFormData(
                "avatar", "avatars",
                RequestBody.create(
                    "image/*".toMediaTypeOrNull(),
                    File(avatarPath)
                )
            )
        )
            .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
            .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
            .retry(3)
            .subscribe(object : ApiObserver<CommentResponse>(this) {
                override fun onSubscribe(d: Disposable) {
                    // Registering the disposable lets compositeDisposable end the request together
                    // with the activity's other subscriptions.
                    compositeDisposable.add(d)
                }

                override fun onRequestEnd() {
                    imgEdit.visibility = View.VISIBLE
                    loadingAvatar.visibility = View.GONE
                }

                // Swaps the edit icon for a spinner; onRequestEnd swaps them back.
                override fun init() {
                    imgEdit.visibility = View.INVISIBLE
                    loadingAvatar.visibility = View.VISIBLE
                }

                override fun onResult(response: CommentResponse) {
                    BrowserUtils.showShortToast(this@EditProfileNewActivity.context, response.getMessage())
                    // The local file path is stored under "avt_url", and that is the file
                    // onDeleteAvatarResponse later removes from disk.
                    preferences.edit().putString("avt_url", avatarPath).apply()

                    profile.imageUrl = avatarPath
                    // A fresh upload counts as pending until approved, the same status that
                    // initViews shows faded with the wait text.
                    profile.imgStatus = 1
                    profileDao.update(profile)

                    glide.load(avatarPath)
                        .error(R.drawable.ic_person)
                        .into(imgAvatar)

                }

                override fun onFailure(e: Throwable) {
                    // Only a generic error toast is shown; the profile and avatarPath stay as they
                    // were.
                    BrowserUtils.showShortToast(this@EditProfileNewActivity.context, strErrorMsg)
                }
            })
    }

    /**
     * This screen has no tabs, so no pager adapter is created.
     */
    override fun createPagerAdapter(): BaseActivity.TabFragmentAdapter? = null
    override fun preInit() {
        // context must be set here, before initViews or any click uses it.
        context = this
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // An OK result of the image picker starts an upload. A missing intent or URI throws
        // inside the try, so the error is only printed and nothing is uploaded.
        if (resultCode == Activity.RESULT_OK && requestCode == ImagePicker.REQUEST_CODE)
            try {
                avatarPath = data!!.data!!.path
                uploadAvatar()
            } catch (e: Exception) {
                e.printStackTrace()
            }
    }

    override fun releaseResources() {}
    override fun onPermissionResult(requestCode: Int) {}

    companion object {
        /** The avatar tap, for the app's shared click dispatcher (app.ads.dispatch). */
        @JvmStatic
        fun onAvatarClick(activity: EditProfileNewActivity) = activity.onViewClicked(activity.findViewById<View>(R.id.icon)!!)

        /**
         * Equals the value getInt returns when the "type" extra is absent, which initViews leaves
         * unfocused.
         */
        const val TYPE_NONE = 0

        /**
         * "deleted" clears the avatar everywhere, and "e-1" shows a send error. Any other answer
         * only dismisses the progress dialog.
         */
        @JvmStatic
        fun onDeleteAvatarResponse(activity: EditProfileNewActivity, response: String) {
            activity.progressDialog.dismiss()
            if (response.contentEquals("deleted")) {
                Toast.makeText(activity.context, R.string.success_delete_image, Toast.LENGTH_LONG).show()
                activity.imgAvatar.setImageResource(R.drawable.ic_person)
                // Removes the locally kept copy whose path was saved by a successful upload, if it
                // still exists.
                val path = activity.preferences.getString("avt_url", null)
                if (path != null) {
                    val file = File(path)
                    if (file.exists()) {
                        file.delete()
                    }
                }
                AppContext.avatarChanged = true
                activity.avatarDeleted = true
                activity.avatarPath = null
                activity.preferences.edit().remove("avt_url").apply()
                // The profile is reset to no image with status 0 and saved, so a reopened screen
                // starts with an empty avatar.
                activity.profile.imageUrl = ""
                activity.profile.imgStatus = 0
                activity.profileDao.update(activity.profile)
                activity.txtWait.visibility = View.GONE
            } else if (response.contentEquals("e-1")) {
                Toast.makeText(activity.context, R.string.error_send, Toast.LENGTH_LONG).show()
            }
        }

        // "1" means the user name is already taken
        @JvmStatic
        fun onUserNameCheckResponse(activity: EditProfileNewActivity, response: String) {
            // Only "1" acts here; an available name neither clears the error nor enables Save.
            try {
                if (response == "1") {
                    activity.layoutUserName.setError(activity.strUserWrong)
                    activity.txtNext.isEnabled = false
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        /**
         * Dismisses the progress dialog and shows a send error toast; the avatar and profile stay
         * unchanged.
         */
        @JvmStatic
        fun onDeleteAvatarError(activity: EditProfileNewActivity, error: com.android.volley.VolleyError) {
            activity.progressDialog.dismiss()
            error.printStackTrace()
            Toast.makeText(activity.context, R.string.error_send, Toast.LENGTH_LONG).show()
        }

        // 0: pick a new image, 1: delete the current image, 2: show the current image
        @JvmStatic
        fun onAvatarOptionSelected(activity: EditProfileNewActivity, which: Int) {
            when (which) {
                0 -> ImagePicker.with(activity)
                    .crop()
                    .cropSquare()
                    .galleryOnly()
                    .cropOval()
                    .start()
                1 -> {
                    // A non-cancelable spinner that blocks the screen until the delete answer or
                    // error dismisses it.
                    activity.progressDialog = MaterialDialog.Builder(activity)
                        .title(R.string.wait)
                        .titleGravity(com.afollestad.materialdialogs.GravityEnum.END)
                        .content(R.string.wait_title_transfer_info)
                        .progress(true, 0)
                        .progressIndeterminateStyle(false)
                        .cancelable(false)
                        .buttonsGravity(com.afollestad.materialdialogs.GravityEnum.END)
                        .show()
                    activity.progressDialog.setCanceledOnTouchOutside(false)
                    try {
                        val url = AppContext.context.getString(R.string.Profile_Login_Url)
                        val request: com.android.volley.Request<String> = EditProfileRequest(
                            activity, url,
                            { response: String -> onDeleteAvatarResponse(activity, response) },
                            EditProfileDialogListener(activity)
                        )
                        // Volley policy: 20-second timeout, no retries, backoff multiplier 1.
                        request.setRetryPolicy(com.android.volley.DefaultRetryPolicy(20000, 0, 1f))
                        // The request is tagged with logTag in the shared queue.
                        VolleyController.getInstance().addToRequestQueue(request, activity.logTag)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                // Opens ProfileImageDetail to show the current image.
                2 -> activity.startActivity(Intent(activity.context, ProfileImageDetail::class.java))
            }
        }

        // Submit of the birthday picker dialog (SecondaryClickDispatcher kind 3).
        @JvmStatic
        fun handleDialogClick(activity: EditProfileNewActivity, dialog: Dialog) {
            val year = +activity.yearPicker!!.value
            val month = +activity.monthPicker!!.value
            val day = +activity.dayPicker!!.value
            // Writes the date as year/month/day without zero padding; for example, year 1370,
            // month 2 and day 5 give "1370/2/5".
            activity.layoutBirthday!!.setInputText("$year/$month/$day")

            dialog.dismiss()
        }

        // A new edit after a check: the "taken" error of the last answer no longer holds.
        @JvmStatic
        fun onUsernameEdited(activity: EditProfileNewActivity) {
            activity.layoutUserName.setError("")
        }

        /**
         * Sends a GET (method 0) for the current user name; failures are silently ignored, so no
         * error appears.
         */
        @JvmStatic
        fun checkUserName(activity: EditProfileNewActivity) {
            // The typed user name is encoded and appended to the URL.
            val url = activity.context.getString(R.string.strUrlCheckUserName) + android.net.Uri.encode(activity.layoutUserName.getInputText())
            // Uri.encode escapes the name for the URL; for example, "ali reza" becomes
            // "ali%20reza".
            val request: com.android.volley.Request<String> = com.android.volley.toolbox.StringRequest(
                0, url,
                { response: String -> onUserNameCheckResponse(activity, response) },
                { }
            )
            try {
                // Same policy as the delete request, with a 20-second timeout and no retries,
                // tagged with an empty string.
                request.setRetryPolicy(com.android.volley.DefaultRetryPolicy(20000, 0, 1f))
                VolleyController.getInstance().addToRequestQueue(request, "")
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

}
