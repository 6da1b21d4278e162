/*
 * Shows the signed-in user's profile rows. From here the user can open an editor for a field,
 * pick, remove or view the avatar, choose a state, or log out. preInit stores the context, and
 * initViews starts a category task whose StatesCallback results fill the state list. loadProfile
 * runs from initViews and again on every resume; it fetches the profile JSON over Volley, and
 * fillProfile parses it, saves it to the session and writes it into the bound rows. Avatar upload
 * and state changes go through userApi as RxJava calls, and avatar removal uses a Volley request
 * behind a blocking progress dialog.
 */
package com.talnenix.latestnews.profile.newProfile;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.Gson;
import com.talnenix.latestnews.AppContext;
import com.talnenix.latestnews.R;
import com.talnenix.latestnews.base.BaseActivity;
import com.talnenix.latestnews.db.TblTiles;
import com.talnenix.latestnews.profile.ProfileImageDetail;
import com.talnenix.latestnews.profile.login.UserLoginActivity;
import com.talnenix.latestnews.volley.VolleyController;
import com.talnenix.latestnews.widgets.CustomProfileItem;
import com.mikhaellopez.circularimageview.CircularImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import app.download.AudioPlayerUtils;
import app.download.FixedCodeProvider;
import app.download.UserSession;

import app.cache.CategoryNewsTask;
import app.callbacks.StatesCallback;
import app.model.TabItem;
import app.newsfeed.AsyncResult;
import app.network2.ApiObserver;
import app.network2.CommentResponse;
import news.BrowserUtils;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.GravityEnum;
import com.github.dhaval2404.imagepicker.ImagePicker;

public class ProfileNewActivity extends ProfileNewInjectingActivity implements StatesCallback {
    /**
     * Set to this in preInit, and used by loadProfile, the dialogs and the toasts, so it must be
     * assigned before initViews or loadProfile run.
     */
    ProfileNewActivity context;
    @BindView(R.id.icon)
    CircularImageView imgAvatar;
    @BindView(R.id.layoutUserName)
    CustomProfileItem layoutUserName;
    @BindView(R.id.layoutPhoneNumber)
    CustomProfileItem layoutPhoneNumber;
    @BindView(R.id.layoutAccount)
    CustomProfileItem layoutAccount;
    @BindView(R.id.layoutName)
    CustomProfileItem layoutName;
    @BindView(R.id.layoutBio)
    CustomProfileItem layoutBio;
    @BindView(R.id.layoutGender)
    CustomProfileItem layoutGender;
    @BindView(R.id.layoutBirthday)
    CustomProfileItem layoutBirthday;
    @BindView(R.id.layoutCity)
    CustomProfileItem layoutCity;
    @BindView(R.id.layoutAge)
    CustomProfileItem layoutAge;
    @BindView(R.id.layoutExit)
    CustomProfileItem layoutExit;
    @BindView(R.id.actionbar_txt_title)
    TextView actionbar_txt_title;
    @BindView(R.id.txtWait)
    TextView txtWait;
    @BindView(com.talnenix.akharinkhabar.R.id.actionbar_btn_back)
    ImageView actionbar_btn_back;
    @BindView(R.id.imgEdit)
    ImageView imgEdit;
    @BindView(R.id.loadingAvatar)
    ProgressBar loadingAvatar;

    /**
     * ProfileNewActivity_ViewBinding fills each of these five strings from its own resource;
     * strEmpty is the only one read from str_item_hint.
     */
    @BindString(R.string.str_item_hint)
    String strErrorMsg, strPublic, strPrivate, strTitlePage, strEmpty;
    /**
     * Assigned only by the removal branch of onAvatarOptionSelected, and dismissed by
     * onLoginError.
     */
    MaterialDialog progressDialog;
    /**
     * Parallel to stateList, so stateTitles[i] is the title of entry i; it stays null until a
     * state list loads without error.
     */
    private CharSequence[] stateTitles;
    /**
     * Raw list that onResult appends TabItem states to; every reader casts its entries back to
     * TabItem.
     */
    private ArrayList stateList = new ArrayList<>();
    /**
     * Path from the picker's Uri. uploadAvatar reads the file from it and, on success, also stores
     * it as the profile image URL.
     */
    private String avatarPath;
    private String TAG = "ProfileNewActivity";
    /**
     * Read by the avatar click: when it is false and the profile has an image URL, an options menu
     * opens instead of the picker.
     */
    boolean isFirstLoad;

    /**
     * Only a RESULT_OK from the image picker is acted on. A missing Intent or Uri throws inside
     * the try and is only printed, so the avatar is left as it was.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == ImagePicker.REQUEST_CODE) {
            try {
                avatarPath = data.getData().getPath();
                uploadAvatar();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    @org.greenrobot.eventbus.Subscribe
    public void onEvent(AudioPlayerUtils audioPlayerUtils) {
    }

    /**
     * Gson returns null for an empty body, which leaves the screen unchanged. Otherwise the
     * profile is saved to the session and kept in the profile field, which uploadAvatar,
     * saveUserState and the click handlers read.
     */
    public static void fillProfile(ProfileNewActivity profileNewActivity, String value) {
        UserProfile profile = new Gson().fromJson(value, UserProfile.class);
        if (profile != null) {
            profileNewActivity.userSession.saveProfile(profile);
            profileNewActivity.profile = profile;

            String age = profile.getAge();
            Context ageContext = profileNewActivity.context;
            String ageText = "\u062e\u0637\u0627";
            try {
                // Expects two colon-separated parts. For age "25:4", every 'z' in the daybased
                // string becomes "25" and every 't' becomes "4". A null age, or one without a
                // colon, throws and is swallowed below.
                String[] parts = age.split(":");
                ageText = ageContext.getString(R.string.daybased).replace("z", parts[0]).replace("t", parts[1]);
            } catch (Exception e) {
                // a malformed age keeps the fallback text
            }
            profileNewActivity.layoutAge.setValue(ageText);

            profileNewActivity.layoutBio.setValue(profile.getBio());
            // A null or empty user name shows strEmpty.
            profileNewActivity.layoutUserName.setValue((profile.getUserName() != null && !profile.getUserName().equals("")) ? profile.getUserName() : profileNewActivity.strEmpty);

            // The contact row prefers the mobile number, then the email, then strEmpty when both
            // are empty strings.
            if (!profile.getMobileNo().equals(""))
                profileNewActivity.layoutPhoneNumber.setValue(profile.getMobileNo());
            else
                profileNewActivity.layoutPhoneNumber.setValue((!profile.getEmail().equals("") ? profile.getEmail() : profileNewActivity.strEmpty));

            // Type "2" shows strPublic, and any other value shows strPrivate.
            profileNewActivity.layoutAccount.setValue(profile.getType().equals("2") ? profileNewActivity.strPublic : profileNewActivity.strPrivate);
            // Only a null first name falls back to strEmpty; an empty one is shown as an empty
            // value.
            profileNewActivity.layoutName.setValue(profile.getFirstName() != null ? "" + profile.getFirstName() : profileNewActivity.strEmpty);
            // Only sex "1" picks the male label; null, empty or any other value shows the female
            // label.
            profileNewActivity.layoutGender.setValue(profileNewActivity.getString((profile.getSex() != null && !profile.getSex().equals("") && profile.getSex().equals("1")) ? R.string.prfl_male : R.string.prfl_female));
            profileNewActivity.layoutBirthday.setValue((profile.getBirthDate() != null && !profile.getBirthDate().equals("") ? profile.getBirthDate() : profileNewActivity.strEmpty));
            profileNewActivity.layoutCity.setValue(profile.getStateTitle());

            // A missing or failed image shows the ic_person drawable.
            profileNewActivity.requestManager.load(profile.getImageUrl()).error(R.drawable.ic_person).into(profileNewActivity.imgAvatar);

        }
    }

    @Override
    public void onTaskStarted() {
    }

    @Override
    public void onResult(AsyncResult<ArrayList<HashMap<String, String>>> asyncResult) {
        // On an error nothing changes. If no load has succeeded, stateList stays empty, and the
        // city click's size check stops before it reads stateTitles.
        if (asyncResult.getError() == null) {
            for (HashMap<String, String> map : asyncResult.getValue()) {
                TabItem tabItem = new TabItem();
                // Each row needs ID, Title and Priority keys. A missing or non-numeric ID or
                // Priority makes parseInt throw, and a missing Title makes trim throw.
                tabItem.id = Integer.parseInt(map.get("ID"));
                tabItem.title = map.get("Title").trim();
                Integer.parseInt(map.get("Priority"));
                tabItem.imgUrl = map.get("imgUrl");
                stateList.add(tabItem);
            }
            // Rebuilt from the whole list, so position i in the state dialog matches stateList
            // index i, which onStateSelected depends on.
            stateTitles = new CharSequence[stateList.size()];

            for (int i = 0; i < stateList.size(); i++) {
                stateTitles[i] = ((TabItem) stateList.get(i)).title;
            }
        }
    }

    @Override
    public void onProgress(int i) {

    }

    public static void onLoginError(ProfileNewActivity profileNewActivity, com.android.volley.VolleyError volleyError) {
        // Error path of the avatar-removal request; it closes the non-cancelable progress dialog
        // so the screen can be used again.
        profileNewActivity.progressDialog.dismiss();
        volleyError.printStackTrace();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, so values changed in editor screens started from here are shown
        // when the user returns.
        loadProfile();
    }

    @Override
    public int getLayoutId2() {
        return R.layout.activity_profile_new;
    }

    @Override
    public BaseActivity.TabFragmentAdapter createPagerAdapter() {
        return null;
    }

    @Override
    public void initViews() {
        // The task is given this activity as its callback, so its rows arrive in onResult and fill
        // stateList.
        CategoryNewsTask categoryTask = new CategoryNewsTask(context, this, getResources().getInteger(R.integer.category_states));
        categoryTask.execute();
        loadProfile();
    }

    @Override
    public void preInit() {
        context = this;
        enableEventBus();
    }

    /** Shows the profile again after a change made from this screen (the avatar removed). */
    void setUserDetail() {
        loadProfile();
    }

    private void loadProfile() {
        // Each check guards the next one. With no stored profile id, the inherited userId keeps
        // whatever value it already had.
        if (userSession != null && userSession.getProfile() != null && userSession.getProfile().getId() != null) {
            userId = userSession.getProfile().getId();
        }

        String url = context.getString(R.string.strUrlGetProfile) + userId;
        // Method 0 is Volley's GET. Success goes to fillProfile; any failure only marks the age as
        // unknown, and the other rows keep their earlier values.
        com.android.volley.Request<String> profileRequest = new com.android.volley.toolbox.StringRequest(0, url, response -> fillProfile(this, response), error -> showUnknownAge(this));
        // 20-second timeout with zero retries, so a slow or failed fetch is not repeated.
        profileRequest.setRetryPolicy(new com.android.volley.DefaultRetryPolicy(20000, 0, 1f));

        VolleyController.getInstance().addToRequestQueue(profileRequest, "TAG");
    }

    @Override
    public void releaseResources() {

    }

    @Override
    public void setupActionBar() {
        super.setupActionBar();
        actionbar_txt_title.setText(strTitlePage);
        actionbar_btn_back.setVisibility(View.VISIBLE);
    }

    private void uploadAvatar() {

        MultipartBody.Part body = MultipartBody.Part.createFormData("avatar", "avatars", RequestBody.create(MediaType.parse("image/*"), new File(avatarPath)));
        // The network work runs on the io scheduler and the results on the main thread, because
        // the observer touches views. retry(3) resubscribes after an error up to three times,
        // giving up to four attempts before the observer sees the failure.
        userApi.updateProfileWithImage(RequestBody.create(MultipartBody.FORM, profile.getId()), body).subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io()).observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread()).retry(3).subscribe(new ApiObserver(this) {
            @Override
            public void onSubscribe(io.reactivex.rxjava3.disposables.Disposable d) {
                // Tracked in the shared disposables container together with the other
                // subscriptions.
                disposables.add(d);
            }

            @Override
            protected void onRequestEnd() {
                imgEdit.setVisibility(View.VISIBLE);
                loadingAvatar.setVisibility(View.GONE);
            }

            // init hides the edit icon and shows the spinner. onRequestEnd does the reverse.
            @Override
            protected void init() {
                imgEdit.setVisibility(View.INVISIBLE);
                loadingAvatar.setVisibility(View.VISIBLE);
            }

            @Override
            protected void onResult(Object response) {
                CommentResponse response2 = (CommentResponse) response;
                BrowserUtils.showShortToast(context, response2.getMessage());
                // On success the local path is saved under avt_url and set as the profile image
                // URL with imgStatus 1. The profile is saved to the session and the avatar is
                // shown at once, with no reload.
                prefs.edit().putString("avt_url", avatarPath).apply();

                profile.setImageUrl(avatarPath);
                profile.setImgStatus(1);
                userSession.saveProfile(profile);
                requestManager.load(avatarPath).error(R.drawable.ic_person).into(imgAvatar);
            }

            @Override
            protected void onFailure(Throwable e) {
                BrowserUtils.showShortToast(context, strErrorMsg);
            }
        });
    }

    @OnClick
    public void onViewClicked(View view) {
        // Created on every click but started only by the editor rows. The type extra is 1 for user
        // name, 2 for name, 3 for bio and 4 for birthday; the account and gender rows send none.
        Intent intent = new Intent(context, EditProfileNewActivity.class);
        switch (view.getId()) {
            case com.talnenix.akharinkhabar.R.id.actionbar_btn_back:
                onBackPressed();
                break;

            case R.id.icon:
                // The menu needs isFirstLoad false, a loaded profile and a non-empty image URL.
                // Otherwise the picker opens directly, and its result returns through
                // onActivityResult.
                if (!isFirstLoad && profile.getImageUrl().length() > 0) {
                    MaterialDialog.Builder builder_pic = new MaterialDialog.Builder(context)
                            .items((!isFirstLoad && profile.getImageUrl().length() > 0) ? R.array.dialogprofileimg : R.array.dialogprofileimg2)
                            .itemsGravity(GravityEnum.END);
                    // Dialog position 0 picks a new image, 1 removes the avatar and 2 views it, as
                    // handled in onAvatarOptionSelected.
                    builder_pic.itemsCallback((dialog, itemView, position, text) -> onAvatarOptionSelected(this, position));
                    builder_pic.show();
                } else {
                    ImagePicker.Builder builder = ImagePicker.with(this);
                    builder.crop();
                    builder.cropSquare();
                    builder.galleryOnly();
                    builder.cropOval();
                    builder.start();
                }
                break;

            case R.id.layoutUserName:
                intent.putExtra("type", 1);
                startActivity(intent);
                break;

            case R.id.layoutPhoneNumber:
                // Request code 2030 is not matched in onActivityResult, which checks only the
                // picker's request code.
                startActivityForResult(new Intent(context, UserLoginActivity.class), 2030);
                break;

            case R.id.layoutAccount:
            case R.id.layoutGender:
                startActivity(intent);
                break;

            case R.id.layoutName:
                intent.putExtra("type", 2);
                startActivity(intent);
                break;

            case R.id.layoutBio:
                intent.putExtra("type", 3);
                startActivity(intent);
                break;

            case R.id.layoutBirthday:
                intent.putExtra("type", 4);
                startActivity(intent);
                break;

            case R.id.layoutCity:
                // stateList is checked first, so a null stateTitles (no successful load) is never
                // read.
                if (stateList.size() > 0 && stateTitles.length > 0) {
                    MaterialDialog.Builder builder_state = new MaterialDialog.Builder(context)
                            .title(R.string.str_stateselect_title)
                            .titleColorRes(R.color.color_subject_title)
                            .items(stateTitles)
                            .typeface("IRANSansMobile_Light.ttf", "IRANSansMobile_Light.ttf")
                            .titleGravity(GravityEnum.CENTER)
                            .buttonsGravity(GravityEnum.CENTER)
                            .cancelable(true)
                            .btnStackedGravity(GravityEnum.CENTER)
                            .itemsGravity(GravityEnum.CENTER)
                            .contentGravity(GravityEnum.CENTER);
                    // The selected position indexes stateList, which is in the same order as
                    // stateTitles.
                    builder_state.itemsCallback((dialog, itemView, position, text) -> onStateSelected(this, position, text));
                    builder_state.show();
                }
                break;

            case R.id.layoutExit:
                MaterialDialog.Builder builder2 = new MaterialDialog.Builder(this)
                        .title(R.string.exitUser)
                        .titleGravity(GravityEnum.START)
                        .content(R.string.strQexitUser)
                        .buttonsGravity(GravityEnum.START)
                        .theme(com.afollestad.materialdialogs.Theme.LIGHT)
                        .positiveFocus(true)
                        .typeface("IRANSansMobile_Light.ttf", "IRANSansMobile_Light.ttf")
                        .cancelable(true)
                        .autoDismiss(true)
                        .positiveText(R.string.tr_accept)
                        .negativeText(R.string.str_dialog_update_cancel);
                builder2.callback(new MaterialDialog.ButtonCallback() {
                    public void onNegative(MaterialDialog d_2Var) {
                        d_2Var.dismiss();
                    }

                    // Logout clears the preferences, the session and every TblTiles row, posts
                    // FixedCodeProvider and AudioPlayerUtils events to other subscribers, and
                    // closes this screen.
                    public void onPositive(MaterialDialog d_2Var) {
                        UserSession.clearPrefs(prefs);
                        org.greenrobot.eventbus.EventBus.getDefault().post(new FixedCodeProvider());
                        Toast.makeText(context, R.string.successful_logout, Toast.LENGTH_LONG).show();
                        TblTiles.DeleteAll();
                        userSession.clearSession();
                        finish();
                        org.greenrobot.eventbus.EventBus.getDefault().post(new AudioPlayerUtils());
                    }
                });
                builder2.show();
                break;
        }
    }

    private void saveUserState(int selectedPosition, String userState, String userStateName, String userStateImg) {
        // Sends the new state id with the profile id, retried as in uploadAvatar.
        // StateSelectObserver gets the id, name, image and dialog position to handle the response.
        userApi.updateProfile(new ProfileUpdate(profile.getId(), userState)).subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io()).observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread()).retry(3).subscribe(new StateSelectObserver(this, this, userState, userStateName, selectedPosition, userStateImg));
    }

    public static void onStateSelected(ProfileNewActivity profileNewActivity, int i, CharSequence charSequence) {
        try {
            // Moves the FCM subscription from the stored state's topic to the new one. For
            // example, with 5 stored and id 12 chosen, it leaves ost-5 and joins ost-12; with
            // nothing stored it leaves ost--1.
            FirebaseMessaging.getInstance().unsubscribeFromTopic("ost-" + profileNewActivity.prefs.getString("stateselectid", "-1"));
            FirebaseMessaging.getInstance().subscribeToTopic("ost-" + ((TabItem) profileNewActivity.stateList.get(i)).id);
        } catch (Exception e) {
            // stateselectid may be stored as an int, and then getString throws ClassCastException.
            // This path reads it as an int and repeats the subscription.
            FirebaseMessaging.getInstance().unsubscribeFromTopic("ost-" + profileNewActivity.prefs.getInt("stateselectid", -1));
            FirebaseMessaging.getInstance().subscribeToTopic("ost-" + ((TabItem) profileNewActivity.stateList.get(i)).id);
        }
        String charSequence2 = charSequence.toString();
        // The id is passed on as a string, and the title comes from the dialog text rather than
        // from stateList.
        int i2 = ((TabItem) profileNewActivity.stateList.get(i)).id;
        String imgurl = ((TabItem) profileNewActivity.stateList.get(i)).imgUrl;
        profileNewActivity.saveUserState(i, i2 + "", charSequence2, imgurl);
    }

    /**
     * The shown avatar is cleared only when it is being removed.
     */
    public static void onAvatarOptionSelected(ProfileNewActivity profileNewActivity, int i) {
        if (i == 1) {
            profileNewActivity.imgAvatar.setImageDrawable(null);
        }
        if (i == 0) {
            ImagePicker.Builder builder = ImagePicker.with(profileNewActivity);
            builder.crop();
            builder.cropSquare();
            builder.galleryOnly();
            builder.cropOval();
            builder.start();
        } else if (i == 1) {
            // Removal shows a progress dialog that neither the back key nor an outside touch can
            // close; only the request's outcome does.
            MaterialDialog.Builder builder_remove = new MaterialDialog.Builder(profileNewActivity)
                    .title(R.string.wait)
                    .titleGravity(GravityEnum.END)
                    .content(R.string.wait_title_transfer_info)
                    .progress(true, 0)
                    .progressIndeterminateStyle(false)
                    .cancelable(false)
                    .buttonsGravity(GravityEnum.END);
            profileNewActivity.progressDialog = builder_remove.show();
            profileNewActivity.progressDialog.setCanceledOnTouchOutside(false);
            try {
                String url = AppContext.instance.getString(R.string.Profile_Login_Url);
                // Posts to Profile_Login_Url. AvatarDeleteCallback handles success, and failures
                // go to onLoginError, which dismisses the dialog.
                ProfileNewRequest imageRequest = new ProfileNewRequest(profileNewActivity, url,
                        new AvatarDeleteCallback(profileNewActivity),
                        error -> onLoginError(profileNewActivity, error));
                imageRequest.setRetryPolicy(new com.android.volley.DefaultRetryPolicy(20000, 0, 1f));
                // Queued under this activity's TAG field, while loadProfile uses the literal
                // "TAG".
                VolleyController.getInstance().addToRequestQueue(imageRequest, profileNewActivity.TAG);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (i == 2) {
            // Position 2 opens the full image screen; any position above 2 does nothing.
            Intent intent = new Intent(profileNewActivity.context, ProfileImageDetail.class);
            profileNewActivity.startActivity(intent);
        }
    }

    public static void showUnknownAge(ProfileNewActivity profileNewActivity) {
        // Only the age row changes when the profile fetch fails.
        profileNewActivity.layoutAge.setValue(profileNewActivity.context.getString(R.string.unknown));
    }


}
