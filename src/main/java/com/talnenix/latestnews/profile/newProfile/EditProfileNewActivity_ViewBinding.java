/*
 * Binds views and string resources of an EditProfileNewActivity layout to the activity's fields,
 * then clears them again. The constructor looks up each required view by id, failing if one is
 * missing or of the wrong type, and attaches click listeners to the avatar, next button and back
 * button. unbind() must follow construction and run only once: it nulls every bound view field and
 * removes the three listeners, and a second call throws IllegalStateException.
 */
package com.talnenix.latestnews.profile.newProfile;

import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.internal.Utils;
import butterknife.Unbinder;

import com.talnenix.latestnews.R;
import com.talnenix.latestnews.widgets.CustomEditItem;
import com.mikhaellopez.circularimageview.CircularImageView;

public class EditProfileNewActivity_ViewBinding implements Unbinder {
  private EditProfileNewActivity target;

  private View avatarView;
  private View nextView;
  private View backView;

  public EditProfileNewActivity_ViewBinding(EditProfileNewActivity target, View view) {
    this.target = target;
    // findRequiredView throws when the id is absent from the layout; the quoted text names the
    // field in that error message.
    View view1 = Utils.findRequiredView(view, R.id.progressBar, "field 'loading'");
    target.loading = Utils.castView(view1, R.id.progressBar, "field 'loading'", ProgressBar.class);
    view1 = Utils.findRequiredView(view, R.id.loadingAvatar, "field 'loadingAvatar'");
    target.loadingAvatar = Utils.castView(view1, R.id.loadingAvatar, "field 'loadingAvatar'", ProgressBar.class);
    View view2 = Utils.findRequiredView(view, R.id.icon, "field 'imgAvatar' and method 'onViewClicked'");
    target.imgAvatar = Utils.castView(view2, R.id.icon, "field 'imgAvatar'", CircularImageView.class);
    // The avatar view is kept in a field so unbind() can detach its listener later.
    avatarView = view2;
    // The listener object receives the target activity; the same pattern repeats for the next and
    // back buttons below.
    avatarView.setOnClickListener(new EditProfileNewActivity_ViewBinding$a(target));

    view1 = Utils.findRequiredView(view, R.id.imgEdit, "field 'imgEdit'");
    target.imgEdit = Utils.castView(view1, R.id.imgEdit, "field 'imgEdit'", ImageView.class);
    view1 = Utils.findRequiredView(view, R.id.rbPublic, "field 'rbPublic'");
    target.rbPublic = Utils.castView(view1, R.id.rbPublic, "field 'rbPublic'", RadioButton.class);
    view1 = Utils.findRequiredView(view, R.id.rbPrivate, "field 'rbPrivate'");
    target.rbPrivate = Utils.castView(view1, R.id.rbPrivate, "field 'rbPrivate'", RadioButton.class);
    view1 = Utils.findRequiredView(view, R.id.rbWoman, "field 'rbWoman'");
    target.rbWoman = Utils.castView(view1, R.id.rbWoman, "field 'rbWoman'", RadioButton.class);
    view1 = Utils.findRequiredView(view, R.id.rbMan, "field 'rbMan'");
    target.rbMan = Utils.castView(view1, R.id.rbMan, "field 'rbMan'", RadioButton.class);
    View view3 = Utils.findRequiredView(view, R.id.txtNext, "field 'txtNext' and method 'onViewClicked'");
    target.txtNext = Utils.castView(view3, R.id.txtNext, "field 'txtNext'", TextView.class);
    nextView = view3;
    // Each listener holds the activity, so the view keeps the activity reachable until unbind()
    // removes the listener.
    nextView.setOnClickListener(new EditProfileNewActivity_ViewBinding$b(target) );

    view1 = Utils.findRequiredView(view, R.id.txtWait, "field 'txtWait'");
    target.txtWait = Utils.castView(view1, R.id.txtWait, "field 'txtWait'", TextView.class);
    // These two ids are read from com.talnenix.akharinkhabar.R rather than the app's own R, so
    // that resource package must define them.
    view1 = Utils.findRequiredView(view, com.talnenix.akharinkhabar.R.id.actionbar_txt_title, "field 'actionbar_txt_title'");
    target.actionbar_txt_title = Utils.castView(view1, com.talnenix.akharinkhabar.R.id.actionbar_txt_title, "field 'actionbar_txt_title'", TextView.class);
    View view4 = Utils.findRequiredView(view, com.talnenix.akharinkhabar.R.id.actionbar_btn_back, "field 'actionbar_btn_back' and method 'onViewClicked'");
    target.actionbar_btn_back = Utils.castView(view4, com.talnenix.akharinkhabar.R.id.actionbar_btn_back, "field 'actionbar_btn_back'", ImageView.class);
    backView = view4;
    backView.setOnClickListener(new EditProfileNewActivity_ViewBinding$c(target) );
    view1 = Utils.findRequiredView(view, R.id.layoutUserName, "field 'layoutUserName'");
    target.layoutUserName = Utils.castView(view1, R.id.layoutUserName, "field 'layoutUserName'", CustomEditItem.class);
    view1 = Utils.findRequiredView(view, R.id.layoutName, "field 'layoutName'");
    target.layoutName = Utils.castView(view1, R.id.layoutName, "field 'layoutName'", CustomEditItem.class);
    view1 = Utils.findRequiredView(view, R.id.layoutBio, "field 'layoutBio'");
    target.layoutBio = Utils.castView(view1, R.id.layoutBio, "field 'layoutBio'", CustomEditItem.class);
    view1 = Utils.findRequiredView(view, R.id.layoutBirthday, "field 'layoutBirthday'");
    target.layoutBirthday = Utils.castView(view1, R.id.layoutBirthday, "field 'layoutBirthday'", CustomEditItem.class);
    // Strings are read once at bind time through the root view's resources and are not cleared by
    // unbind().
    Resources res = view.getContext().getResources();
    target.strErrorMsg = res.getString(R.string.errorMsg);
    target.strEmpty = res.getString(R.string.str_item_hint);
    target.strBio = res.getString(R.string.bioDesc);
    target.strUser = res.getString(R.string.userDesc);
    target.strUserWrong = res.getString(R.string.usserSame);
    target.strTitlePage = res.getString(R.string.prfl_edit_ac);
  }

  @Override
  public final void unbind() {
    EditProfileNewActivity target = this.target;
    // A null target means unbind() already ran, because the target is cleared right after this
    // check.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    // Nulling the fields drops the activity's references to the views; code reading them after
    // unbind() sees null.
    target.loading = null;
    target.loadingAvatar = null;
    target.imgAvatar = null;
    target.imgEdit = null;
    target.rbPublic = null;
    target.rbPrivate = null;
    target.rbWoman = null;
    target.rbMan = null;
    target.txtNext = null;
    target.txtWait = null;
    target.actionbar_txt_title = null;
    target.actionbar_btn_back = null;
    target.layoutUserName = null;
    target.layoutName = null;
    target.layoutBio = null;
    target.layoutBirthday = null;

    // Listeners are removed through the saved views, not the target fields, since those fields
    // were just nulled.
    avatarView.setOnClickListener(null);
    avatarView = null;

    nextView.setOnClickListener(null);
    nextView = null;

    backView.setOnClickListener(null);
    backView = null;
  }

}
