/*
 * ButterKnife binding for BlockUserAdapter's row holder. The constructor finds the title, image
 * and delete views in the row and attaches a click listener built from the holder to the delete
 * view; unbind clears the holder's view fields and detaches that listener.
 */
package com.talnenix.latestnews.conversation.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talnenix.akharinkhabar.R;

public class BlockUserAdapter$ContactViewSelectHolder_ViewBinding implements Unbinder {
	private BlockUserAdapter.ContactViewSelectHolder target;

	private View imageDeleteView;

	public BlockUserAdapter$ContactViewSelectHolder_ViewBinding(final BlockUserAdapter.ContactViewSelectHolder target, View source) {
		this.target = target;

		View view;
		// The title id comes from a different R class than the other ids, so the inflated row must
		// hold a view under that id; findRequiredView fails if any of these views is missing.
		target.txtTitle = Utils.castView(Utils.findRequiredView(source, R.id.txtTitle, "field 'txtTitle'"), R.id.txtTitle, "field 'txtTitle'", TextView.class);
		target.imgConversation = Utils.castView(Utils.findRequiredView(source, com.talnenix.latestnews.R.id.imgConversation, "field 'imgConversation'"), com.talnenix.latestnews.R.id.imgConversation, "field 'imgConversation'", ImageView.class);
		view = Utils.findRequiredView(source, com.talnenix.latestnews.R.id.imageDelete, "method 'imageDelete'");
		// Kept so unbind can remove the listener from the same view.
		imageDeleteView = view;
		view.setOnClickListener(new ImageDeleteClickListener(target));
	}

	@Override
	public final void unbind() {
		BlockUserAdapter.ContactViewSelectHolder target = this.target;
		// Unbind works once: the first call nulls target, so a second call throws.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.txtTitle = null;
		target.imgConversation = null;

		// The listener is cleared as well as the fields, so the view no longer holds a reference
		// to the holder.
		imageDeleteView.setOnClickListener(null);
		imageDeleteView = null;
	}
}
