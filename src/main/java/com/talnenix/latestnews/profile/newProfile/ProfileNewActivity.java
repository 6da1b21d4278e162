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
import com.talnenix.latestnews.userProfile.LoginActivity;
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

import com.afollestad.materialdialogs.d_2;
import n1.a_2;
import n1.b_2;

/**
 * Profile screen. It shows the signed-in user's fields and reloads them from the server on every
 * resume. From here the user changes avatar, state, fields and logs out, and it receives the state
 * list through StatesCallback.
 */
public class ProfileNewActivity extends ProfileNewInjectingActivity implements StatesCallback {
    ProfileNewActivity context;
    @BindView
    CircularImageView imgAvatar;
    @BindView
    CustomProfileItem layoutUserName;
    @BindView
    CustomProfileItem layoutPhoneNumber;
    @BindView
    CustomProfileItem layoutAccount;
    @BindView
    CustomProfileItem layoutName;
    @BindView
    CustomProfileItem layoutBio;
    @BindView
    CustomProfileItem layoutGender;
    @BindView
    CustomProfileItem layoutBirthday;
    @BindView
    CustomProfileItem layoutCity;
    @BindView
    CustomProfileItem layoutAge;
    @BindView
    CustomProfileItem layoutExit;
    @BindView
    TextView actionbar_txt_title, txtWait;
    @BindView
    ImageView actionbar_btn_back, imgEdit;
    @BindView
    ProgressBar loadingAvatar;

    @BindString
    String strErrorMsg, strPublic, strPrivate, strTitlePage, strEmpty;
    d_2 progressDialog;
    private CharSequence[] stateTitles;
    private ArrayList stateList = new ArrayList<>();
    private String avatarPath;
    private String TAG = "ProfileNewActivity";
    boolean isFirstLoad;

    /**
     * Only RESULT_OK is acted on, whatever the request code. A missing Intent or Uri throws inside
     * the try and is only printed, so the avatar is left as it was.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            try {
                avatarPath = data.getData().getPath();
                uploadAvatar();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    @bg.l_2
    public void onEvent(AudioPlayerUtils audioPlayerUtils) {
    }

    /**
     * Parses the JSON and saves the profile to the session before filling the rows. A null parse
     * result leaves every row unchanged.
     */
    public static void fillProfile(ProfileNewActivity profileNewActivity, String value) {
        UserProfile profile = new Gson().b(UserProfile.class, value);
        if (profile != null) {
            profileNewActivity.userSession.saveProfile(profile);

            String age = profile.getAge();
            Context ageContext = profileNewActivity.context;
            // Fallback shown when the age cannot be split into two parts.
            String ageText = "\u062e\u0637\u0627";
            try {
                // Age is expected as "A:B". For example, "30:4" puts 30 in place of "z" and 4 in
                // place of "t" in the daybased template. A null age or one without a colon throws
                // here, and the fallback is kept.
                String[] parts = age.split(":");
                ageText = ageContext.getString(R.string.daybased).replace("z", parts[0]).replace("t", parts[1]);
            } catch (Exception e) {
                // a malformed age keeps the fallback text
            }
            profileNewActivity.layoutAge.setValue(ageText);

            profileNewActivity.layoutBio.setValue(profile.getBio());
            // Null or empty user name shows strEmpty, which is the hint text.
            profileNewActivity.layoutUserName.setValue((profile.getUserName() != null && !profile.getUserName().equals("")) ? profile.getUserName() : profileNewActivity.strEmpty);

            // Phone is preferred, then email, then strEmpty. Only emptiness is checked, so both
            // values must be non-null.
            if (!profile.getMobileNo().equals(""))
                profileNewActivity.layoutPhoneNumber.setValue(profile.getMobileNo());
            else
                profileNewActivity.layoutPhoneNumber.setValue((!profile.getEmail().equals("") ? profile.getEmail() : profileNewActivity.strEmpty));

            // Only type "2" shows public. Any other value shows private.
            profileNewActivity.layoutAccount.setValue(profile.getType().equals("2") ? profileNewActivity.strPublic : profileNewActivity.strPrivate);
            // A null first name shows strEmpty, but an empty one is shown as empty.
            profileNewActivity.layoutName.setValue(profile.getFirstName() != null ? "" + profile.getFirstName() : profileNewActivity.strEmpty);
            // Only sex "1" shows male. Null, empty or any other value shows female.
            profileNewActivity.layoutGender.setValue(profileNewActivity.getString((profile.getSex() != null && !profile.getSex().equals("") && profile.getSex().equals("1")) ? R.string.prfl_male : R.string.prfl_female));
            profileNewActivity.layoutBirthday.setValue((profile.getBirthDate() != null && !profile.getBirthDate().equals("") ? profile.getBirthDate() : profileNewActivity.strEmpty));
            profileNewActivity.layoutCity.setValue(profile.getStateTitle());

            profileNewActivity.requestManager.m(profile.getImageUrl()).i(R.drawable.ic_person).o0(profileNewActivity.imgAvatar);

        }
    }

    @Override
    public void onTaskStarted() {
    }

    /**
     * Only results without an error are used. Each map needs integer ID and Priority and a
     * non-null Title, otherwise parsing throws. Priority is parsed but not kept, so a non-numeric
     * one still throws.
     */
    @Override
    public void onResult(AsyncResult<ArrayList<HashMap<String, String>>> asyncResult) {
        if (asyncResult.getError() == null) {
            for (HashMap<String, String> map : asyncResult.getValue()) {
                TabItem tabItem = new TabItem();
                tabItem.id = Integer.parseInt(map.get("ID"));
                tabItem.title = map.get("Title").trim();
                Integer.parseInt(map.get("Priority"));
                tabItem.imgUrl = map.get("imgUrl");
                stateList.add(tabItem);
            }
            // stateTitles mirrors stateList index for index. onStateSelected relies on this to map
            // a dialog position back to its TabItem.
            stateTitles = new CharSequence[stateList.size()];

            for (int i = 0; i < stateList.size(); i++) {
                stateTitles[i] = ((TabItem) stateList.get(i)).title;
            }
        }
    }

    @Override
    public void onProgress(int i) {

    }

    /**
     * Error path of the avatar removal request. It closes the wait dialog that
     * onAvatarOptionSelected assigned to progressDialog.
     */
    public static void onLoginError(ProfileNewActivity profileNewActivity, r1.v_2 volleyError) {
        profileNewActivity.progressDialog.dismiss();
        volleyError.printStackTrace();
    }

    /**
     * Reloading here makes changes made on screens opened from this one appear on return.
     */
    @Override
    protected void onResume() {
        super.onResume();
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

    /**
     * The state list arrives later through onResult. Until it does, the city row does nothing.
     */
    @Override
    public void initViews() {
        CategoryNewsTask categoryTask = new CategoryNewsTask(context, this, getResources().getInteger(R.integer.category_states));
        categoryTask.execute();
        loadProfile();
    }

    /**
     * context is read by initViews and loadProfile, so it must be assigned first.
     */
    @Override
    public void preInit() {
        context = this;
        enableEventBus();
    }

    /**
     * userId comes from the session only when the stored profile has an id, otherwise it keeps its
     * current value. Success fills the rows. Failure changes only the age row.
     */
    private void loadProfile() {
        if (userSession != null && userSession.getProfile() != null && userSession.getProfile().getId() != null) {
            userId = userSession.getProfile().getId();
        }

        String url = context.getString(R.string.strUrlGetProfile) + userId;
        r1.o_2<String> profileRequest = new s1.l_2(0, url, response -> fillProfile(this, response), error -> showUnknownAge(this));
        profileRequest.M(new r1.f_2(20000, 0));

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

    /**
     * Sends avatarPath as part "avatar" with file name "avatars", plus the user id as a form
     * field. The subscription is kept in disposables.
     */
    private void uploadAvatar() {

        MultipartBody.Part body = MultipartBody.Part.createFormData("avatar", "avatars", RequestBody.create(MediaType.parse("image/*"), new File(avatarPath)));
        userApi.updateProfileWithImage(RequestBody.create(MultipartBody.FORM, userProfile.getId()), body).e(sd.a_2.b()).a(ed.b_2.a()).b(3).c(new ApiObserver(this) {
            @Override
            public void onSubscribe(io.reactivex.rxjava3.disposables.c_2 d) {
                disposables.b(d);
            }

            @Override
            protected void onRequestStart() {
                imgEdit.setVisibility(View.VISIBLE);
                loadingAvatar.setVisibility(View.GONE);
            }

            // init hides the edit icon and shows the spinner. onRequestStart does the reverse.
            @Override
            protected void init() {
                imgEdit.setVisibility(View.INVISIBLE);
                loadingAvatar.setVisibility(View.VISIBLE);
            }

            // The local file path, not a server URL, becomes the stored image URL: in prefs
            // "avt_url", in the session profile and on screen. imgStatus is set to 1.
            @Override
            protected void onResult(Object response) {
                CommentResponse response2 = (CommentResponse) response;
                BrowserUtils.showShortToast(context, response2.getMessage());
                prefs.edit().putString("avt_url", avatarPath).apply();

                userProfile.setImageUrl(avatarPath);
                userProfile.setImgStatus(1);
                userSession.saveProfile(userProfile);
                requestManager.m(avatarPath).i(R.drawable.ic_person).o0(imgAvatar);
            }

            @Override
            protected void onFailure(Throwable e) {
                BrowserUtils.showShortToast(context, strErrorMsg);
            }
        });
    }

    /**
     * Single click handler for every view bound in ProfileNewActivity_ViewBinding. The "type"
     * extra selects the field to edit: 1 user name, 2 name, 3 bio, 4 birthday. Account and gender
     * open the editor without it.
     */
    @OnClick
    public void onViewClicked(View view) {
        Intent intent = new Intent(context, EditProfileNewActivity.class);
        switch (view.getId()) {
            case com.talnenix.akharinkhabar.R.id.actionbar_btn_back:
                onBackPressed();
                break;

            case R.id.icon:
                // getImageUrl must be non-null here. Inside this branch the condition below is
                // always true, so dialogprofileimg is the list used. Without an image, the same
                // builder chain as option 0 runs directly.
                if (!isFirstLoad && userProfile.getImageUrl().length() > 0) {
                    d_2.b_2 builder_pic = new d_2.b_2(context)
                            .p((!isFirstLoad && userProfile.getImageUrl().length() > 0) ? R.array.dialogprofileimg : R.array.dialogprofileimg2)
                            .s(b_2.END);
                    builder_pic.r((dialog, itemView, position, text) -> onAvatarOptionSelected(this, position));
                    builder_pic.B();
                } else {
                    l3.b_2.a_2 builder = l3.b_2.a(this);
                    builder.d();
                    builder.e();
                    builder.c();
                    builder.f();
                    builder.g();
                }
                break;

            case R.id.layoutUserName:
                intent.putExtra("type", 1);
                startActivity(intent);
                break;

            case R.id.layoutPhoneNumber:
                startActivityForResult(new Intent(context, LoginActivity.class), 2030);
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
                // stateTitles stays null until a state list loads. The size check comes first, so
                // it is not read before then.
                if (stateList.size() > 0 && stateTitles.length > 0) {
                    d_2.b_2 builder_state = new d_2.b_2(context)
                            .C(R.string.str_stateselect_title)
                            .E(R.color.color_subject_title)
                            .q(stateTitles)
                            .G("IRANSansMobile_Light.ttf", "IRANSansMobile_Light.ttf")
                            .F(b_2.CENTER)
                            .l(b_2.CENTER)
                            .a(true)
                            .d(b_2.CENTER)
                            .s(b_2.CENTER)
                            .f(b_2.CENTER);
                    builder_state.r((dialog, itemView, position, text) -> onStateSelected(this, position, text));
                    builder_state.B();
                }
                break;

            // Logout confirmation.
            case R.id.layoutExit:
                d_2.b_2 builder2 = new d_2.b_2(this)
                        .C(R.string.exitUser)
                        .F(b_2.START)
                        .i(R.string.strQexitUser)
                        .l(b_2.START)
                        .w()
                        .c(a_2.POSITIVE)
                        .G("IRANSansMobile_Light.ttf", "IRANSansMobile_Light.ttf")
                        .a(true)
                        .h(true)
                        .y(R.string.tr_accept)
                        .v(R.string.str_dialog_update_cancel);
                builder2.g(new d_2.c_2() {
                    public void a(d_2 d_2Var) {
                        d_2Var.dismiss();
                    }

                    // Clears prefs and tiles and posts FixedCodeProvider before the session is
                    // cleared and the screen finishes. AudioPlayerUtils is posted last.
                    public void b(d_2 d_2Var) {
                        UserSession.clearPrefs(prefs);
                        bg.c_2.b().g(new FixedCodeProvider());
                        Toast.makeText(context, R.string.successful_logout, Toast.LENGTH_LONG).show();
                        TblTiles.DeleteAll();
                        userSession.clearSession();
                        finish();
                        bg.c_2.b().g(new AudioPlayerUtils());
                    }
                });
                builder2.B();
                break;
        }
    }

    /**
     * StateSelectObserver receives the position, id, name and image needed to apply the result.
     */
    private void saveUserState(int selectedPosition, String userState, String userStateName, String userStateImg) {
        userApi.updateProfile(new ProfileUpdate(userProfile.getId(), userState)).e(sd.a_2.b()).a(ed.b_2.a()).b(3).c(new StateSelectObserver(this, this, userState, userStateName, selectedPosition, userStateImg));
    }

    /**
     * Moves the topic from the previous state to the chosen one. For example, stored id 7 and
     * chosen id 12 give "ost-7", then "ost-12". With nothing stored, the old topic is "ost--1".
     */
    public static void onStateSelected(ProfileNewActivity profileNewActivity, int i, CharSequence charSequence) {
        try {
            FirebaseMessaging.j().s("ost-" + profileNewActivity.prefs.getString("stateselectid", "-1"));
            FirebaseMessaging.j().q("ost-" + ((TabItem) profileNewActivity.stateList.get(i)).id);
        } catch (Exception e) {
            FirebaseMessaging.j().s("ost-" + profileNewActivity.prefs.getInt("stateselectid", -1));
            FirebaseMessaging.j().q("ost-" + ((TabItem) profileNewActivity.stateList.get(i)).id);
        }
        String charSequence2 = charSequence.toString();
        int i2 = ((TabItem) profileNewActivity.stateList.get(i)).id;
        String imgurl = ((TabItem) profileNewActivity.stateList.get(i)).imgUrl;
        profileNewActivity.saveUserState(i, i2 + "", charSequence2, imgurl);
    }

    /**
     * The shown avatar is cleared for every position, including ones that match no branch.
     */
    public static void onAvatarOptionSelected(ProfileNewActivity profileNewActivity, int i) {
        profileNewActivity.imgAvatar.setImageDrawable(null);
        if (i == 0) {
            l3.b_2.a_2 builder = l3.b_2.a(profileNewActivity);
            builder.d();
            builder.e();
            builder.c();
            builder.f();
            builder.g();
        } else if (i == 1) {
            // Wait dialog that cannot be dismissed by the user. It stays open until onLoginError
            // or the removal listener handles the response.
            d_2.b_2 builder_remove = new d_2.b_2(profileNewActivity)
                    .C(R.string.wait)
                    .F(b_2.END)
                    .i(R.string.wait_title_transfer_info)
                    .z()
                    .A()
                    .a(false)
                    .l(b_2.END);
            profileNewActivity.progressDialog = builder_remove.B();
            profileNewActivity.progressDialog.setCanceledOnTouchOutside(false);
            try {
                String url = AppContext.instance.getString(R.string.Profile_Login_Url);
                ProfileNewRequest imageRequest = new ProfileNewRequest(profileNewActivity, url,
                        new AvatarRemovalListener(profileNewActivity),
                        error -> onLoginError(profileNewActivity, error));
                imageRequest.M(new r1.f_2(20000, 0));
                VolleyController.getInstance().addToRequestQueue(imageRequest, profileNewActivity.TAG);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (i == 2) {
            Intent intent = new Intent(profileNewActivity.context, ProfileImageDetail.class);
            profileNewActivity.startActivity(intent);
        }
    }

    /**
     * Profile load failure. Only the age row changes, and the other rows keep their previous
     * values.
     */
    public static void showUnknownAge(ProfileNewActivity profileNewActivity) {
        profileNewActivity.layoutAge.setValue(profileNewActivity.context.getString(R.string.unknown));
    }


}
