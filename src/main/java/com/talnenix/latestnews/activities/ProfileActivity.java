/*
 * Drives a multi-step profile sign-in and registration screen whose content is a swapped fragment
 * for each step and whose header of three numbered icons, titles and lines is recoloured to match.
 * The int field step is the shared cursor: onCreate starts it at 4, onUserTypeSelected resets it
 * to 0, onEvent and goBack move it, and showStep plus updateStepUi render it. Login is started
 * from typed input or a Google sign-in result; outcomes arrive later as ProfileEvent objects in
 * onEvent, which dismisses the progress dialog and dispatches on status, result and payload. Step
 * 2 also handles choosing, cropping and restoring the avatar image through onActivityResult.
 */
package com.talnenix.latestnews.activities;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewTreeObserver.OnGlobalLayoutListener;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.GravityEnum;
import com.afollestad.materialdialogs.MaterialDialog;
import com.d.a.b.f_2;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.talnenix.akharinkhabar.R;
import com.talnenix.latestnews.AppContext;
import com.talnenix.latestnews.ProfileAction;
import com.talnenix.latestnews.assistance.ActivityUtils;
import com.talnenix.latestnews.assistance.AppFonts;
import com.talnenix.latestnews.assistance.ProfileEvent;
import com.talnenix.latestnews.assistance.ProfileHelper;
import com.talnenix.latestnews.host.ProfileHost;
import com.talnenix.latestnews.fragments.EmailFragment;
import com.talnenix.latestnews.fragments.FinalFragment;
import com.talnenix.latestnews.fragments.ProfileMasterFragment;
import com.talnenix.latestnews.fragments.RegistrationFragment;
import com.talnenix.latestnews.fragments.VerificationFragment;
import com.theartofdev.edmodo.cropper.CropImage;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Receives step callbacks as a ProfileHost and ProfileEvent objects through onEvent, which is
 * passed to a.a.a.c_2.a() in onStart and onStop.
 */
public class ProfileActivity extends RuntimePermissionsActivity implements ProfileHost {
	/**
	 * Compared with ProfileAction.TYPE_EMAIL and TYPE_PHONE_OR_EMAIL to pick header text and the
	 * last login argument; set by onUserTypeSelected.
	 */
	int userType;
    /**
     * Vertical offset passed to ProfileHelper.showErrorView; the layout listener in onCreate
     * switches it between 70 and 0.
     */
    int errorOffset = 70;
   /**
    * Each request code is matched in the step-2 branch of onActivityResult; the crop code is also
    * what startCrop launches with.
    */
   private final int cameraRequestCode = 100;
    private int cropRequestCode = 1002;
    int galleryRequestCode = 1001;
    String profileDate,countryCode, loginName, imageUrl;
    int userId;
    /**
     * useDefaultAvatar starts true, so a cancelled pick restores the saved avatar rather than the
     * placeholder.
     */
    boolean imageSet,useDefaultAvatar = true;
    Uri imageUri, cameraUri;
    private String imagePath;
    String accountId, userToken,extraInfo;
    /**
     * Path of the file the crop result is read from; onActivityResult expects it set before a
     * cropRequestCode result arrives.
     */
    String tempImagePath, sessionKey = "";
    ImageView avatarView;
    private ImageView step1Icon,step2Icon,step3Icon,forwardImage;
    private TextView step1Title,step3Title,step2Title;
    TextView errorText;
    private View step1LineLeft, step2LineLeft, step3LineLeft;
    private View step1LineRight, step2LineRight, step3LineRight;
    private Button backButton, forwardButton;
    ScrollView scrollView;
    FragmentManager fragmentManager;
    /**
     * 0 to 3 are the registration steps and 4 is the initial master screen; updateStepUi and
     * showStep accept the same range.
     */
    int step;
    private String[] stepLabels;
    AutoCompleteTextView emailInput;
    GoogleApiClient apiClient;
    f_2 imageLoader;
    /**
     * skipEmailStep lets a profile reply at step 0 jump straight to step 2, and goBack then steps
     * back over the skipped step.
     */
    boolean avatarLocked,skipEmailStep;
    SharedPreferences prefs;
    /**
     * Shared by every login and submit path so onEvent and later calls can dismiss whichever
     * dialog is current.
     */
    MaterialDialog progressDialog;

    /**
     * Dismisses any visible dialog first, so at most one progress dialog is referenced by
     * progressDialog at a time.
     */
    private void showProgressDialog(int title, int content) {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog = new MaterialDialog.Builder(this)
                .a(title).a(GravityEnum.END)
                .b(content).h()
                .i().a(false)
                .b(GravityEnum.END).l();
        // With setCanceledOnTouchOutside(false), a tap outside does not close the dialog; onEvent
        // or a later call dismisses it.
        progressDialog.setCanceledOnTouchOutside(false);
    }

    /**
     * Starts the crop, then sleeps the calling thread for 3000 ms on API 22 and up; the sleep runs
     * after startCrop returns, whether or not a crop activity was found.
     */
    private void cropImageDelayed(Uri uri) {
        startCrop(uri);
        try {
            if (Build.VERSION.SDK_INT >= 22) {
                Thread.sleep(3000);
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * Type 0 sets the parent of child to GONE and any other value sets it to VISIBLE, so the whole
     * container around a button is hidden or shown.
     */
    private static void setParentVisibility(View child, int type) {
        if (type == 0) {
            // hide view
            ((View) child.getParent()).setVisibility(View.GONE);
        } else {
            // show view
            ((View) child.getParent()).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Checks network first, then rejects a password that is blank after trimming (for example
     * three spaces); otherwise a progress dialog is shown before ProfileHelper.loginWithPassword
     * is called.
     */
    private void loginWithPassword(String userName, String password) {
        if (AppContext.isNetworkAvailable(this)) {
            if (password.trim().length() <= 0) {
                Toast.makeText(this, getString(R.string.profile_empty_pass), Toast.LENGTH_LONG).show();
            } else {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                showProgressDialog(R.string.progress_dialog, R.string.please_wait);
                ProfileHelper.loginWithPassword(this, userName, password);
            }
        } else {
            Toast.makeText(this, getResources().getString(R.string.error_network), Toast.LENGTH_LONG).show();
        }
    }

    // an 11-digit number starting with "09"
    private static boolean isMobileNumber(String number) {
        // Example: "09123456789" is numeric, 11 characters and starts with "09", so it returns
        // true; "9123456789" fails the length test.
        return ActivityUtils.isNumeric(number) && (number == null || number.length() == 11)
                && number.substring(0, 2).contentEquals("09");
    }

    /**
     * Reads and normalizes the typed login, runs the checks in order and stops at the first
     * failure with an error message; only input that passes all of them reaches
     * ActivityUtils.requestLogin. skipPassword is forwarded unchanged.
     */
    private void validateAndSubmit(String skipPassword) {

        loginName = ActivityUtils.normalize(this.emailInput.getText().toString()).trim();
        if (this.progressDialog != null && this.progressDialog.isShowing()) {
            this.progressDialog.dismiss();
        }

        // Return value 3 means the input is empty and 8 means an invalid email; the second check
        // is skipped for all-digit input, which is then validated as a phone number instead.
        int emailValidity = ProfileHelper.checkEmail(loginName);
        if (emailValidity == 3) {
            String erMsg = getString(R.string.profile_empty_email);
            ProfileHelper.showErrorView(errorText, errorOffset);
            errorText.setText(erMsg);
            return;
        } else if (!ActivityUtils.isNumeric(loginName) && emailValidity == 8) {
            String erMsg = getString(R.string.profile_notvalid_email);
            ProfileHelper.showErrorView(errorText, errorOffset);
            errorText.setText(erMsg);
            return;
        }
        // Example: "12345678901" is numeric but does not start with "09", so the telmand4 message
        // is shown.
        if (ActivityUtils.isNumeric(loginName) && !loginName.startsWith("09")) {
            String erMsg = getString(R.string.telmand4);
             ProfileHelper.showErrorView(errorText, errorOffset);
            errorText.setText(erMsg);
            return;
        }
        // Example: "0912345" starts with "09" but has 7 characters, so it fails here; this message
        // uses an extra 60 of offset.
        if (ActivityUtils.isNumeric(loginName) && loginName.length() != 11) {
            String erMsg = getString(R.string.telmand2);
            ProfileHelper.showErrorView(errorText, errorOffset + 60);
            errorText.setText(erMsg);
            return;
        }
        // Built directly rather than through showProgressDialog; any earlier dialog was already
        // dismissed at the top of this method.
        this.progressDialog = new MaterialDialog.Builder(this)
                .a(R.string.progress_dialog)
                .a(GravityEnum.END)
                .b(R.string.please_wait).h()
                .i().a(false).b(GravityEnum.END).l();
        progressDialog.setCanceledOnTouchOutside(false);
        // The last argument is "1" for TYPE_EMAIL and "2" for every other user type.
        ActivityUtils.requestLogin(this, loginName,
                accountId, skipPassword, (userType == ProfileAction.TYPE_EMAIL ? "1" : "2"));
    }

    /**
     * Returns false if no activity handles the crop action or if any exception is thrown; true
     * only after startActivityForResult is called with cropRequestCode.
     */
    private boolean startCrop(Uri uri) {
        boolean success = false;
        try {
            Intent cropIntent = new Intent("com.android.camera.action.CROP");
            cropIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            cropIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            cropIntent.setType("image/*");
            List<ResolveInfo> list = getPackageManager().queryIntentActivities(cropIntent, 0);
            int size = list.size();
            if (size == 0) {
                return false;
            } else {
                cropIntent.setData(uri);
                cropIntent.putExtra("scale", true);
                cropIntent.putExtra("return-data", false);
                // The crop output is written back to the source uri, and imageUri keeps that uri
                // until a result replaces it.
                imageUri = uri;
                cropIntent.putExtra("output", imageUri);
                if (size > 0) {
                    Intent i = new Intent(cropIntent);
                    // The first matching activity is made explicit so the chooser is bypassed.
                    ResolveInfo res = list.get(0);
                    i.setComponent(new ComponentName(res.activityInfo.packageName, res.activityInfo.name));
                    startActivityForResult(i, cropRequestCode);
                }
                success = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return success;
    }

    // true if the address is a Gmail account registered on this device
    private boolean isDeviceGoogleAccount(String email) {
        // Returns false on API 8 and below, when the device lists no accounts, or when the address
        // does not contain "@gmail.com"; otherwise it needs an exact match with one account email.
        if (Build.VERSION.SDK_INT > 8) {
            ArrayList<String> accounts = ActivityUtils.getAccountEmails(this);
            if (accounts.size() != 0 && email.contains("@gmail.com")) {
                Iterator<String> iterator = accounts.iterator();
                while (iterator.hasNext()) {
                    if (iterator.next().contentEquals(email)) {
                        return true;
                    }
                }
                return false;
            }
        }
        return false;
    }

    /**
     * Maps n from 0 to 4 to a fragment, a tag and the visibility of the back and forward
     * containers, then commits a transaction into frame_center; step 4 uses no tag.
     */
    final void showStep(int n) {
        Fragment frg = null;

        String tag = null;
        switch (n) {
            case 0:
                skipEmailStep = false;
                frg = new EmailFragment();
                ((EmailFragment) frg).setUserType(userType);
                tag = "email";
                setParentVisibility(backButton, 0);
                setParentVisibility(forwardButton, 1);
                break;
            case 1:
                frg = new VerificationFragment();
                tag = "verification";
                // The verification fragment receives loginName under the key "email" through
                // frg.e, so validateAndSubmit or the Google result must have set loginName before
                // step 1 is shown.
                Bundle b = new Bundle();
                b.putString("email", loginName);
                frg.e(b);
                setParentVisibility(backButton, 1);
                setParentVisibility(forwardButton, 1);
                break;
            case 2:
                frg = new RegistrationFragment();
                tag = "registration";
                setParentVisibility(backButton, 1);
                setParentVisibility(forwardButton, 1);

                break;
            case 3:
                frg = new FinalFragment();
                tag = "final";
                setParentVisibility(backButton, 0);
                setParentVisibility(forwardButton, 0);
                break;
            case 4:
                setParentVisibility(backButton, 0);
                setParentVisibility(forwardButton, 0);
                frg = new ProfileMasterFragment();
                break;
        }
        // Replace, animations, tag and commit run on one transaction in this order.
        FragmentTransaction fragTrans = fragmentManager.a();
        fragTrans.b(R.id.frame_center, frg, tag);

        fragTrans.a(R.anim.enter, R.anim.exit,
				R.anim.pop_enter, R.anim.pop_exit);
        fragTrans.a(tag);
        fragTrans.b();
    }

    /**
     * Clears the header when leaving step 0, finishes the activity above step 2 and otherwise
     * decrements step before redrawing. Example: step 2 with skipEmailStep true is decremented
     * twice, to 0, because step 1 was never shown.
     */
    final void goBack() {
        if (step == 0) {
            setParentVisibility(backButton, 0);
            setParentVisibility(forwardButton, 0);
            step1Title.setText("");
            step2Title.setVisibility(View.INVISIBLE);
            step3Title.setVisibility(View.INVISIBLE);
        }
        // finish() does not return early, so the pop and decrement below still run for steps 3 and
        // 4.
        if (step > 2)
            finish();
        if (step == 2 && skipEmailStep)
            step--;
        skipEmailStep = false;
        // fragmentManager.c() runs once even when step drops by two.
        fragmentManager.c();
        step--;
        updateStepUi(step);
        // Hides the back container again because updateStepUi only changes header views and the
        // forward button.
        if (step == 0)
            setParentVisibility(backButton, 0);

    }

    /**
     * Recolors the header for step n: the current step gets a numbered icon and the action colour,
     * finished steps get the mark icon and blue, and later steps are grey. Step 2 also turns the
     * forward button into the finishing button.
     */
    final void updateStepUi(int n) {

        // Only step 2 shows the finishing text; every other step restores the next label, arrow
        // image and right alignment.
        if (n == 2) {

            forwardButton.setText(getString(R.string.theend));
            forwardImage.setVisibility(View.GONE);
            forwardButton.setGravity(Gravity.CENTER);
        } else {
            forwardButton.setText(getString(R.string.next_btn));
            forwardImage.setVisibility(View.VISIBLE);
            forwardButton.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        }
        switch (n) {
            case 4:
                step1Title.setText("");
                // falls through: step 4 shows the same header as the first step
            case 0:

                step1Title.setVisibility(View.VISIBLE);
                if (userType == ProfileAction.TYPE_EMAIL) {
                    // Reads stepLabels[n], so from step 4 with the email type the profile_reg
                    // array needs an entry at index 4; TYPE_PHONE_OR_EMAIL uses a fixed string
                    // instead.
                    step1Title.setText(stepLabels[n]);
                } else if (userType == ProfileAction.TYPE_PHONE_OR_EMAIL) {
                    step1Title.setText(R.string.enter_number_or_email);
                }

                step2Title.setVisibility(View.INVISIBLE);
                step3Title.setVisibility(View.INVISIBLE);

                step1Icon.setImageResource(R.drawable.number1);
                step2Icon.setImageResource(R.drawable.number2g);
                step3Icon.setImageResource(R.drawable.number3g);

                step1LineRight.setBackgroundColor(
                        getResources().getColor(R.color.action_button_material_color));
                step2LineRight.setBackgroundColor(
                        getResources().getColor(R.color.color_gray));
                step3LineRight.setBackgroundColor(
                        getResources().getColor(R.color.color_gray));
                step1LineLeft.setBackgroundColor(
                        getResources().getColor(R.color.color_gray));
                step2LineLeft.setBackgroundColor(
                        getResources().getColor(R.color.color_gray));
                step3LineLeft.setBackgroundColor(
                        getResources().getColor(R.color.color_gray));
                break;
            // Step 1: the first icon shows a mark and its lines turn blue and the action colour;
            // step 2 is numbered and highlighted, and step 3 stays grey.
            case 1:
                step1Title.setVisibility(View.INVISIBLE);
                step2Title.setVisibility(View.VISIBLE);
                step2Title.setText(stepLabels[n]);
                step3Title.setVisibility(View.INVISIBLE);


                step1Icon.setImageResource(R.drawable.mark);
                step2Icon.setImageResource(R.drawable.number2);
                step3Icon.setImageResource(R.drawable.number3g);

                step1LineRight.setBackgroundColor(
                        getResources().getColor(R.color.color_blue));
                step2LineRight.setBackgroundColor(
                        getResources().getColor(R.color.action_button_material_color));
                step3LineRight.setBackgroundColor(
                        getResources().getColor(R.color.color_gray));
                step1LineLeft.setBackgroundColor(
                        getResources().getColor(R.color.action_button_material_color));
                step2LineLeft.setBackgroundColor(
                        getResources().getColor(R.color.color_gray));
                step3LineLeft.setBackgroundColor(
                        getResources().getColor(R.color.color_gray));
                break;
            // Step 2: the first two icons show marks and the third is highlighted with its left
            // line in the action colour.
            case 2:
                step1Title.setVisibility(View.INVISIBLE);
                step2Title.setVisibility(View.INVISIBLE);
                step3Title.setVisibility(View.VISIBLE);
                step3Title.setText(stepLabels[n]);


                step1Icon.setImageResource(R.drawable.mark);
                step2Icon.setImageResource(R.drawable.mark);
                step3Icon.setImageResource(R.drawable.number3);

                step1LineRight.setBackgroundColor(
                        getResources().getColor(R.color.color_blue));
                step2LineRight.setBackgroundColor(
                        getResources().getColor(R.color.color_blue));
                step3LineRight.setBackgroundColor(
                        getResources().getColor(R.color.action_button_material_color));
                step1LineLeft.setBackgroundColor(
                        getResources().getColor(R.color.color_blue));
                step2LineLeft.setBackgroundColor(
                        getResources().getColor(R.color.action_button_material_color));
                step3LineLeft.setBackgroundColor(
                        getResources().getColor(R.color.action_button_material_color));
                break;
            // Step 3: all three icons show marks and every title is hidden; only the last left
            // line stays grey.
            case 3:

                step1Title.setVisibility(View.INVISIBLE);
                step2Title.setVisibility(View.INVISIBLE);
                step3Title.setVisibility(View.INVISIBLE);
                step1Icon.setImageResource(R.drawable.mark);
                step2Icon.setImageResource(R.drawable.mark);
                step3Icon.setImageResource(R.drawable.mark);

                step1LineRight.setBackgroundColor(
                        getResources().getColor(R.color.color_blue));
                step2LineRight.setBackgroundColor(
                        getResources().getColor(R.color.color_blue));
                step3LineRight.setBackgroundColor(
                        getResources().getColor(R.color.color_blue));
                step1LineLeft.setBackgroundColor(
                        getResources().getColor(R.color.color_blue));
                step2LineLeft.setBackgroundColor(
                        getResources().getColor(R.color.color_blue));
                step3LineLeft.setBackgroundColor(
                        getResources().getColor(R.color.color_gray));
                break;
        }
    }

    /**
     * The result comes back to onActivityResult with request code 9001, which only handles it
     * while step is 0; apiClient exists only when onCreate ran on API 9 or higher.
     */
    private void signInWithGoogle() {
        if (AppContext.isNetworkAvailable(this)) {
            startActivityForResult(Auth.l.a(apiClient), 9001);
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            // The dialog is shown after startActivityForResult, and onActivityResult dismisses it
            // when the result arrives.
            showProgressDialog(R.string.progress_dialog_google, R.string.please_wait);
        } else {
            Toast.makeText(this, getResources().getString(R.string.error_network), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Stores the token under slot 0 and the typed email under slot 5 through
     * ProfileHelper.storeValue, then submits the collected profile fields; the reply arrives later
     * through onEvent.
     */
    private void submitProfile() {
        ProfileHelper.storeValue(userToken, 0);
        ProfileHelper.storeValue(emailInput.getText().toString(), 5);
        String email = emailInput.getText().toString();
        progressDialog = new MaterialDialog.Builder(this)
                .a(R.string.progress_dialog).a(GravityEnum.END)
                .b(R.string.please_wait).h().i().a(false)
                .b(GravityEnum.END).l();
        progressDialog.setCanceledOnTouchOutside(false);
        // imageUrl and imageSet come from the avatar handling in onActivityResult, and userId from
        // the last profile JSON parsed in onEvent.
        ActivityUtils.submitProfile(userToken, countryCode, email, sessionKey, "", "", this,
                imageUrl, skipEmailStep, extraInfo, "", useDefaultAvatar, imageSet, 1, accountId, true,
                String.valueOf(userId));
    }

    /**
     * Reuses progressDialog so later dismiss calls in onEvent also close this dialog.
     */
    private void showBlockedUserDialog() {
        progressDialog = new MaterialDialog.Builder(this).f().a(new BlockedUserDialogCallback(this))
                .a(R.string.error_network_title).a(GravityEnum.END)
                .b(R.string.error_title_block_user)
                .b(GravityEnum.END).l();
        progressDialog.setCanceledOnTouchOutside(false);
    }

    /**
     * {@inheritDoc}
     */
    @Override
	public final void onUserTypeSelected(int type) {
        // Restarts the flow at step 0, discarding any earlier step.
        userType = type;
        step = 0;
        showStep(step);
        updateStepUi(step);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        try {
            super.onActivityResult(requestCode, resultCode, data);


            // Results are handled by step: only Google sign-in at step 0 and only image results at
            // step 2; anything else is ignored, and any exception is caught and printed.
            if (step == 0) {

                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }

                // Example: a successful sign-in copies the account id and name into accountId and
                // loginName, fills emailInput, and submits with skipPassword "1".
                if (requestCode == 9001) {
                    GoogleSignInResult signInResult = Auth.l.a(data);
                    try {
                        if (signInResult.c()) {
                            if (progressDialog != null && progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                            GoogleSignInAccount acct = signInResult.a();
                            try {
                                accountId = acct.a();
                                loginName = acct.c();
                                if (emailInput != null) {
                                    emailInput.setText(loginName);
                                }

                                validateAndSubmit("1");


                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // Runs after the login request, whether or not copying the account
                            // fields threw.
                            Auth.l.c(apiClient).a(new GoogleResultCallback(this));
                        } else {
                            // A failed sign-in posts a ProfileEvent with type 0 through
                            // a.a.a.c_2.a().
                            a.a.a.c_2.a().c(new ProfileEvent(0));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else

                if (step == 2) {
                // Camera and gallery results are not shown directly; both go through the crop step
                // first, and only the crop result sets the avatar.
                if (requestCode == cameraRequestCode && resultCode == RESULT_OK) {
                    cropImageDelayed(cameraUri);
                } else if (requestCode == galleryRequestCode && resultCode == RESULT_OK) {
                    cropImageDelayed(data.getData());
                } else if (requestCode == cropRequestCode && resultCode == RESULT_OK) {


                    if (resultCode == RESULT_OK) {
                        // Success depends on tempImagePath existing on disk; if it does not,
                        // imageSet stays unchanged and imageUrl still takes the path.
                        File out = new File(tempImagePath);
                        imagePath = out.toString();
                        if (out.exists()) {
                            imageSet = true;
                            // Prefers the uri in the returned intent; otherwise it saves a bitmap
                            // from the "data" extra into MediaStore and uses the uri of the new
                            // entry.
                            if (data != null && data.getData() != null)
                                imageUri = data.getData();
                            else {
                                if (data != null) {
                                    Bundle extras = data.getExtras();
                                    if (extras != null) {
                                        Bitmap photo = extras.getParcelable("data");

                                        String path = MediaStore.Images.Media.insertImage(getContentResolver(),
                                                photo, null, null);

										if (path != null) {
                                            imageUri = Uri.parse(path);
                                        }
                                    }
                                }
                            }

                            // The avatar view is shown from the file path, not from imageUri.
                            avatarView.setImageURI(Uri.parse(imagePath));
                        }
                    }
                    // Either way imageUrl is never null after a crop result; it falls back to an
                    // empty string.
                    imageUrl = imagePath != null ? imagePath : "";

                }

                else if (requestCode == 203 && resultCode == RESULT_OK) {

                    // imageUrl keeps only the path part of the uri while imagePath keeps the full
                    // uri string.
                    CropImage.ActivityResult result = CropImage.getActivityResult(data);
                    imageSet = true;
                    imageUri = result.b();
                    avatarView.setImageURI(imageUri);
                    imagePath =imageUri.toString();
                    imageUrl = imageUri != null ? imageUri.getPath() : "";
                }
                else if (resultCode == RESULT_CANCELED) {
                    // A cancel restores the avatar in priority order: a saved local file name
                    // under "IOC", then a remote URL under "avt_url", then the placeholder. Values
                    // of two characters or fewer count as unset.
                    if (useDefaultAvatar) {
                         if (prefs.getString("IOC", "").length() > 2) {
                                Bitmap bitmap = ActivityUtils.loadBitmap(
                                        new File(Environment
                                                .getExternalStorageDirectory(), prefs
                                                .getString("IOC", "")));
                                avatarView.setImageBitmap(bitmap);

                            } else if (prefs.getString("avt_url", "").length() > 2) {

                                // Loads the URL from ProfileHelper.getAvatarUrl into avatarView
                                // with an AvatarLoadingListener.
                                imageLoader
                                        .a(ProfileHelper.getAvatarUrl(this, prefs),
                                                avatarView, new AvatarLoadingListener(ProfileActivity.this));
                            } else {
                                avatarView
                                        .setImageResource(R.drawable.add_prof);
                            }
                        } else {
                            avatarView.setImageResource(R.drawable.add_prof);
                        }


                    // Clears imageSet after any cancel so submitProfile does not report a new
                    // image.
                    imageSet = false;
                }
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onBackPressed() {
        // Does nothing while fragmentManager is still null; otherwise any step of 0 or more goes
        // through goBack and a negative step finishes the activity.
        if (fragmentManager != null) {
            if (step >= 0)
                goBack();
            else finish();
        }



    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Sets up preferences, the layout, the keyboard listener, Google sign-in and the header
        // views, then shows step 4; fields used by showStep and updateStepUi are assigned before
        // the first call to either.
        super.onCreate(savedInstanceState);
        prefs = getSharedPreferences("com.talnenix.latestnews",
				Context.MODE_PRIVATE);
        setContentView(R.layout.new_profile_frame);
        ActivityUtils.initActivity(this);



        View rootView = findViewById(R.id.profileparent);

        // Treats the keyboard as open when the view is at least 15% shorter than the window.
        // Example: window 2000 and view 1600 leave 400 ≥ 300, so errorOffset becomes 0; with 1800
        // the gap of 200 restores 70.
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new OnGlobalLayoutListener(){

			@Override
			public void onGlobalLayout() {

                double screeHeight = rootView.getRootView().getHeight();
                double rootHeight = rootView.getHeight();

                if (screeHeight - rootHeight >= screeHeight * 0.15)
                {
                    errorOffset = 0;
                }
                else {
                    errorOffset = 70;
                }

			}
        });

		imageLoader = f_2.a();

		fragmentManager = b();
		// apiClient stays null on API 8 and below.
		if (Build.VERSION.SDK_INT > 8) {
            GoogleSignInOptions options = new GoogleSignInOptions.Builder(GoogleSignInOptions.d)
                    .b()
                    .d();
           apiClient = new GoogleApiClient.Builder(this)
                    .a(this, new GoogleConnectionFailedListener(this))
                    .a(Auth.g, options)
                    .b();

        }
		// Step 4 opens the master fragment; the numbered steps start only after onUserTypeSelected
		// sets step to 0.
		step = 4;
		// setting fonts
		Typeface tf = AppFonts.getTypeface();
		scrollView = (ScrollView) findViewById(R.id.scrol);


		// back buttons at top
		findViewById(R.id.backbtn).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// This top back button always finishes the activity, unlike the system back key,
				// which steps back through goBack.
				finish();
			}
		});

		backButton = (Button) findViewById(R.id.back);
		forwardButton = (Button) findViewById(R.id.forward);
		forwardImage = (ImageView) findViewById(R.id.forwardimg);


		backButton.setTypeface(tf);
		forwardButton.setTypeface(tf);


		View step1View = findViewById(R.id.num1);
        View step2View = findViewById(R.id.num2);
        View step3View = findViewById(R.id.num3);


		step1Icon = (ImageView) step1View.findViewById(R.id.num);
		step2Icon = (ImageView) step2View.findViewById(R.id.num);
		step3Icon = (ImageView) step3View.findViewById(R.id.num);
		step1Title = (TextView) step1View.findViewById(R.id.title);
		step2Title = (TextView) step2View.findViewById(R.id.title);
		step3Title = (TextView) step3View.findViewById(R.id.title);
		step1Title.setTypeface(tf);
		step3Title.setTypeface(tf);
		step2Title.setTypeface(tf);
		step1LineLeft = step1View.findViewById(R.id.lineleft);
		step2LineLeft = step2View.findViewById(R.id.lineleft);
		step3LineLeft = step3View.findViewById(R.id.lineleft);
		step1LineRight = step1View.findViewById(R.id.lineright);
		step2LineRight = step2View.findViewById(R.id.lineright);
		step3LineRight = step3View.findViewById(R.id.lineright);


		// Must be loaded before updateStepUi, which indexes it by step.
		stepLabels = getResources().getStringArray(R.array.profile_reg);
		showStep(step);
		updateStepUi(step);

		// Forward and back clicks are handled by separate listener classes that hold this
		// activity.
		forwardButton.setOnClickListener(new ForwardClickListener(this));


		backButton.setOnClickListener(new BackClickListener(this));

	}

    /**
     * Each check below is independent, so one event can trigger several branches, such as a status
     * action plus profile JSON and a result task. UI changes are posted with runOnUiThread.
     */
    public void onEvent(final ProfileEvent _event) {


        if (_event.getType() == 1) {
            runOnUiThread(new EventTypeOneTask(this));
        }

        // Any status of 0 or more dismisses the dialog before its own branch runs.
        if (_event.getStatus() >= 0) {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
        }


        if (_event.getStatus() == 0) {
            runOnUiThread(new StatusZeroTask(this));
        } else if (_event.getStatus() == 2) {

            runOnUiThread(new StatusTwoTask(this));
        } else if (_event.getStatus() == 1) {
            runOnUiThread(new StatusOneTask(this, _event));
        } else if (_event.getStatus() == 3) {
            // Status 3 sets ProfileLoginActivity.closeRequested and finishes right after posting
            // LoginCompleteTask; status 8 does the same after opening ProfileAll.
            runOnUiThread(new LoginCompleteTask(this));
            ProfileLoginActivity.closeRequested = true;
            finish();
        } else if (_event.getStatus() == 6) {


            // Status 6 submits the current input again with skipPassword "1".
            validateAndSubmit("1");
        } else if (_event.getStatus() == 7) {
            // The fuller option list is used only when the avatar is not locked and a saved
            // "avt_url" or "IOC" value exists; the non-short-circuit | reads both preferences.
            new MaterialDialog.Builder(this).c((!avatarLocked && (prefs.getString("avt_url", "").length() > 0
                            | prefs.getString("IOC", "").length() > 0)) ?
                            R.array.dialogprofileimg :
                            R.array.dialogprofileimg2)
                    .c(GravityEnum.END)
                    .a(new AvatarOptionCallback(this))
                    .l();
        } else if (_event.getStatus() == 8) {
            startActivity(new Intent(ProfileActivity.this, ProfileAll.class));
            ProfileLoginActivity.closeRequested = true;
            finish();
        } else if (_event.getStatus() == 10) {
            // Status 10 triggers the forward button's listener as if it had been tapped.
            this.forwardButton.performClick();
        }


        // Only the first row of the "Profile" table is read; any exception during parsing is
        // caught and printed, leaving step unchanged.
        if (_event.getProfileJson() != null) {
            {
                com.talnenix.latestnews.others.JsonTableParser profileParser = new com.talnenix.latestnews.others.JsonTableParser(_event.getProfileJson(),
                        "Profile");
                try {
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    profileParser.parse();

                    String uName = profileParser.getRows().get(0).get("UserName");
                    userId = Integer.parseInt(profileParser.getRows().get(0).get("ID"));
                    profileDate = profileParser.getRows().get(0).get("ProfileDate");

                    // A non-empty UserName means an existing profile, which is saved; an empty one
                    // advances the flow instead. Example: step 0 with skipEmailStep moves to 2,
                    // and step 1 moves to 2.
                    if (!(uName == null || uName.length() <= 0)) {
                        ProfileHelper.saveProfile(this, _event.getProfileJson(),countryCode, false,accountId);

                    } else {

                        if (skipEmailStep && step == 0) {
                            step += 2;
                        } else

                        if (step == 1) {
                            step = step + 1;
                        }


                        // NextStepTask is posted even when step did not change, for example when
                        // step is 0 without skipEmailStep.
                        runOnUiThread(new NextStepTask(this));
                    }


                } catch (Exception e) {

                    e.printStackTrace();
                }


            }
        }


        // Profile info and the result codes 1 and 2 are handled after the status branches, each by
        // its own task on the UI thread.
        if (_event.getProfileInfo() != null) {
            runOnUiThread(new ProfileInfoTask(this, _event));
        }

        if (_event.getResult() == 1) {
            runOnUiThread(new ResultOneTask(this));

        } else if (_event.getResult() == 2) {

            runOnUiThread(new ResultTwoTask(this));
        }




    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onStart() {
        super.onStart();
        // Passes this activity to a.a.a.c_2.a() here and again in onStop, so events are handled
        // only while the activity is started.
        a.a.a.c_2.a().a(this);
        // Asks for GET_ACCOUNTS on every start under request code 21.
        super.requestAppPermissions(new String[]{"android.permission.GET_ACCOUNTS"}, 21);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onStop() {
        super.onStop();
        a.a.a.c_2.a().b(this);
    }

}
