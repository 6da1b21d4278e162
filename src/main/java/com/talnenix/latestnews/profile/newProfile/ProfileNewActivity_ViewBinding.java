/*
 * Connects ProfileNewActivity to its inflated layout. Each view is looked up by id in source,
 * checked against its field's type and stored in the activity, and five strings are read from
 * resources. Eleven of those views also get a click listener that calls onViewClicked. unbind may
 * run only once; afterwards the activity's view fields are null, and no bound view can call back
 * into it.
 */
package com.talnenix.latestnews.profile.newProfile;

import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;

import com.talnenix.latestnews.R;
import com.talnenix.latestnews.widgets.CustomProfileItem;
import com.mikhaellopez.circularimageview.CircularImageView;

import butterknife.internal.Utils;

/**
 * Binds ProfileNewActivity's views, click handler and strings to the layout. unbind() undoes it.
 */
public class ProfileNewActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bound. unbind sets it to null, which is how a second unbind is detected.
   */
  private ProfileNewActivity target;

  /**
   * One field per clickable view, eleven in all; each is set in the constructor and cleared in
   * unbind.
   */
  private View imgAvatarView;

  private View layoutUserNameView;

  private View layoutPhoneNumberView;

  private View layoutAccountView;

  private View layoutNameView;

  private View layoutBioView;

  private View layoutGenderView;

  private View layoutBirthdayView;

  private View layoutCityView;

  private View layoutExitView;

  private View actionbarBtnBackView;

  /**
   * Each clickable view is kept in a private field so unbind() can detach its listener after the target
   * fields are nulled. Every listener goes to onViewClicked, which switches on the view id.
   */
  public ProfileNewActivity_ViewBinding(ProfileNewActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the given description when the id is missing from source, and
    // castView fails when the view is not the field's type, so a layout mismatch shows up when
    // binding.
    view = Utils.findRequiredView(source, R.id.icon, "field \'imgAvatar\' and method \'onViewClicked\'");
    target.imgAvatar = Utils.castView(view, R.id.icon, "field \'imgAvatar\'", CircularImageView.class);
    imgAvatarView = view;
    // The lambda captures the constructor's target, not this.target, so it keeps calling the
    // activity until unbind removes the listener.
    view.setOnClickListener(clicked -> target.onViewClicked(clicked));
    view = Utils.findRequiredView(source, R.id.layoutUserName, "field \'layoutUserName\' and method \'onViewClicked\'");
    target.layoutUserName = Utils.castView(view, R.id.layoutUserName, "field \'layoutUserName\'", CustomProfileItem.class);
    layoutUserNameView = view;
    view.setOnClickListener(clicked -> target.onViewClicked(clicked));
    view = Utils.findRequiredView(source, R.id.layoutPhoneNumber, "field \'layoutPhoneNumber\' and method \'onViewClicked\'");
    target.layoutPhoneNumber = Utils.castView(view, R.id.layoutPhoneNumber, "field \'layoutPhoneNumber\'", CustomProfileItem.class);
    layoutPhoneNumberView = view;
    view.setOnClickListener(clicked -> target.onViewClicked(clicked));
    view = Utils.findRequiredView(source, R.id.layoutAccount, "field \'layoutAccount\' and method \'onViewClicked\'");
    target.layoutAccount = Utils.castView(view, R.id.layoutAccount, "field \'layoutAccount\'", CustomProfileItem.class);
    layoutAccountView = view;
    view.setOnClickListener(clicked -> target.onViewClicked(clicked));
    view = Utils.findRequiredView(source, R.id.layoutName, "field \'layoutName\' and method \'onViewClicked\'");
    target.layoutName = Utils.castView(view, R.id.layoutName, "field \'layoutName\'", CustomProfileItem.class);
    layoutNameView = view;
    view.setOnClickListener(clicked -> target.onViewClicked(clicked));
    view = Utils.findRequiredView(source, R.id.layoutBio, "field \'layoutBio\' and method \'onViewClicked\'");
    target.layoutBio = Utils.castView(view, R.id.layoutBio, "field \'layoutBio\'", CustomProfileItem.class);
    layoutBioView = view;
    view.setOnClickListener(clicked -> target.onViewClicked(clicked));
    view = Utils.findRequiredView(source, R.id.layoutGender, "field \'layoutGender\' and method \'onViewClicked\'");
    target.layoutGender = Utils.castView(view, R.id.layoutGender, "field \'layoutGender\'", CustomProfileItem.class);
    layoutGenderView = view;
    view.setOnClickListener(clicked -> target.onViewClicked(clicked));
    view = Utils.findRequiredView(source, R.id.layoutBirthday, "field \'layoutBirthday\' and method \'onViewClicked\'");
    target.layoutBirthday = Utils.castView(view, R.id.layoutBirthday, "field \'layoutBirthday\'", CustomProfileItem.class);
    layoutBirthdayView = view;
    view.setOnClickListener(clicked -> target.onViewClicked(clicked));
    view = Utils.findRequiredView(source, R.id.layoutCity, "field \'layoutCity\' and method \'onViewClicked\'");
    target.layoutCity = Utils.castView(view, R.id.layoutCity, "field \'layoutCity\'", CustomProfileItem.class);
    layoutCityView = view;
    view.setOnClickListener(clicked -> target.onViewClicked(clicked));
    // layoutAge, txtWait, imgEdit and loadingAvatar are bound without a listener, so clicks on
    // them never reach onViewClicked.
    target.layoutAge = Utils.castView(Utils.findRequiredView(source, R.id.layoutAge, "field \'layoutAge\'"), R.id.layoutAge, "field \'layoutAge\'", CustomProfileItem.class);
    view = Utils.findRequiredView(source, R.id.layoutExit, "field \'layoutExit\' and method \'onViewClicked\'");
    target.layoutExit = Utils.castView(view, R.id.layoutExit, "field \'layoutExit\'", CustomProfileItem.class);
    layoutExitView = view;
    view.setOnClickListener(clicked -> target.onViewClicked(clicked));
    // The title and back button ids come from com.talnenix.akharinkhabar.R, the same class the
    // activity's back-button case switches on, so the ids match.
    target.actionbar_txt_title = Utils.castView(Utils.findRequiredView(source, com.talnenix.akharinkhabar.R.id.actionbar_txt_title, "field \'actionbar_txt_title\'"), com.talnenix.akharinkhabar.R.id.actionbar_txt_title, "field \'actionbar_txt_title\'", TextView.class);
    target.txtWait = Utils.castView(Utils.findRequiredView(source, R.id.txtWait, "field \'txtWait\'"), R.id.txtWait, "field \'txtWait\'", TextView.class);
    view = Utils.findRequiredView(source, com.talnenix.akharinkhabar.R.id.actionbar_btn_back, "field \'actionbar_btn_back\' and method \'onViewClicked\'");
    target.actionbar_btn_back = Utils.castView(view, com.talnenix.akharinkhabar.R.id.actionbar_btn_back, "field \'actionbar_btn_back\'", ImageView.class);
    actionbarBtnBackView = view;
    view.setOnClickListener(clicked -> target.onViewClicked(clicked));
    target.imgEdit = Utils.castView(Utils.findRequiredView(source, R.id.imgEdit, "field \'imgEdit\'"), R.id.imgEdit, "field \'imgEdit\'", ImageView.class);
    target.loadingAvatar = Utils.castView(Utils.findRequiredView(source, R.id.loadingAvatar, "field \'loadingAvatar\'"), R.id.loadingAvatar, "field \'loadingAvatar\'", ProgressBar.class);
    // Strings come from the source view's context. str_item_hint fills strEmpty, and each other
    // string has its own resource.
    Resources res = source.getContext().getResources();
    target.strEmpty = res.getString(R.string.str_item_hint);
    target.strPublic = res.getString(R.string.publics);
    target.strPrivate = res.getString(R.string.privates);
    target.strErrorMsg = res.getString(R.string.errorMsg);
    target.strTitlePage = res.getString(R.string.profile_txt);
  }

  @Override
  public void unbind() {
    ProfileNewActivity target = this.target;
    // A second call throws IllegalStateException instead of touching fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the binding stops referring to the activity.
    this.target = null;

    // Nulling the view fields means the activity no longer holds the view tree after unbind.
    target.imgAvatar = null;
    target.layoutUserName = null;
    target.layoutPhoneNumber = null;
    target.layoutAccount = null;
    target.layoutName = null;
    target.layoutBio = null;
    target.layoutGender = null;
    target.layoutBirthday = null;
    target.layoutCity = null;
    target.layoutAge = null;
    target.layoutExit = null;
    target.actionbar_txt_title = null;
    target.txtWait = null;
    target.actionbar_btn_back = null;
    target.imgEdit = null;
    target.loadingAvatar = null;

    // Without this, a late click would still reach onViewClicked through the target captured in
    // each lambda.
    imgAvatarView.setOnClickListener(null);
    imgAvatarView = null;
    layoutUserNameView.setOnClickListener(null);
    layoutUserNameView = null;
    layoutPhoneNumberView.setOnClickListener(null);
    layoutPhoneNumberView = null;
    layoutAccountView.setOnClickListener(null);
    layoutAccountView = null;
    layoutNameView.setOnClickListener(null);
    layoutNameView = null;
    layoutBioView.setOnClickListener(null);
    layoutBioView = null;
    layoutGenderView.setOnClickListener(null);
    layoutGenderView = null;
    layoutBirthdayView.setOnClickListener(null);
    layoutBirthdayView = null;
    layoutCityView.setOnClickListener(null);
    layoutCityView = null;
    layoutExitView.setOnClickListener(null);
    layoutExitView = null;
    actionbarBtnBackView.setOnClickListener(null);
    actionbarBtnBackView = null;
  }
}
