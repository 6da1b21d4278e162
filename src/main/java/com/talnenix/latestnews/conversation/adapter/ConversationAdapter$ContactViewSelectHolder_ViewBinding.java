/*
 * ButterKnife binding for ConversationAdapter's row holder. The constructor looks up the title,
 * description, avatar, more and mute views and attaches a listener built from the holder to the
 * llCovLlNum view; unbind nulls each of those fields and detaches the listener, and can run once
 * only.
 */
package com.talnenix.latestnews.conversation.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talnenix.akharinkhabar.R;

public class ConversationAdapter$ContactViewSelectHolder_ViewBinding implements Unbinder {
	private ConversationAdapter.ContactViewSelectHolder target;

	private View llCovLlNumView;

	public ConversationAdapter$ContactViewSelectHolder_ViewBinding(final ConversationAdapter.ContactViewSelectHolder target,
			View source) {
		this.target = target;

		View view;
		// The title id comes from a different R class than the rest, so the row layout must
		// contain a view with that id; findRequiredView fails on any missing view.
		target.txtTitle = Utils.castView(Utils.findRequiredView(source, R.id.txtTitle, "field 'txtTitle'"), R.id.txtTitle, "field 'txtTitle'", TextView.class);
		target.txtDesc = Utils.castView(Utils.findRequiredView(source, com.talnenix.latestnews.R.id.txtDesc, "field 'txtDesc'"), com.talnenix.latestnews.R.id.txtDesc, "field 'txtDesc'", TextView.class);
		target.imgConversation = Utils.castView(Utils.findRequiredView(source, com.talnenix.latestnews.R.id.imgConversation,
				"field 'imgConversation'"), com.talnenix.latestnews.R.id.imgConversation, "field 'imgConversation'", ImageView.class);
		// The more icon is looked up under imageView5 and stored in imgMore.
		target.imgMore = Utils.castView(Utils.findRequiredView(source, com.talnenix.latestnews.R.id.imageView5, "field 'imgMore'"), com.talnenix.latestnews.R.id.imageView5, "field 'imgMore'", ImageView.class);
		target.imageMute = Utils.castView(Utils.findRequiredView(source, com.talnenix.latestnews.R.id.imageMute, "field 'imageMute'"), com.talnenix.latestnews.R.id.imageMute, "field 'imageMute'", ImageView.class);
		// Clicks are taken on the llCovLlNum view, not on imgMore itself.
		view = Utils.findRequiredView(source, com.talnenix.latestnews.R.id.llCovLlNum, "method 'moreClick'");
		// Stored so unbind can detach the listener from exactly this view.
		llCovLlNumView = view;
		view.setOnClickListener(new MoreClickListener(target));
	}

	@Override
	public final void unbind() {
		ConversationAdapter.ContactViewSelectHolder target = this.target;
		// A second unbind throws, because the first one set target to null.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.txtTitle = null;
		target.txtDesc = null;
		target.imgConversation = null;
		target.imgMore = null;
		target.imageMute = null;

		// Removing the listener drops the view's reference to the holder, so the holder is not
		// kept alive by the view.
		llCovLlNumView.setOnClickListener(null);
		llCovLlNumView = null;
	}
}
