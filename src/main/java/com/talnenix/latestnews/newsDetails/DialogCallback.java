/*
 * Button handler for a confirmation dialog. Confirming submits the stored text for the current
 * news id and category through the activity's presenter, and both buttons dismiss the dialog.
 */
package com.talnenix.latestnews.newsDetails;

final class DialogCallback
  extends com.afollestad.materialdialogs.MaterialDialog.ButtonCallback
  {
  final NewsDetailActivityNew activity;
  final String text;
  
  DialogCallback(final NewsDetailActivityNew activity, final String text)
  {
    this.activity = activity;
    this.text = text;
  }
  
  @Override
  public final void onNegative(final com.afollestad.materialdialogs.MaterialDialog dialog)
  {
    dialog.dismiss();
  }
  
  @Override
  public final void onPositive(final com.afollestad.materialdialogs.MaterialDialog dialog)
  {
	  activity.presenter.submit(String.valueOf(activity.currentNews.id), text, activity.newsCategory);
	    dialog.dismiss();
  }
}
