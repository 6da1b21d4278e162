/*
 * Volley error handler for the gallery request that falls back to image links cached in the local
 * table for the current news id. If the cache is an empty list, it shows a blocking dialog with
 * the network error text, and its button closes both the dialog and the activity. Otherwise the
 * cached links feed the pager just as a successful response would.
 */
package app.audioplayer;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;


import com.talnenix.latestnews.R;
import com.talnenix.latestnews.adapters.GalleryPagerAdapter;
import com.talnenix.latestnews.db.TblImageLinks;

import com.android.volley.Response;
import com.android.volley.VolleyError;

final class GalleryResultCallback implements Response.ErrorListener {

	final ImageGalleryFragment owner;

	GalleryResultCallback(ImageGalleryFragment owner) {
		this.owner = owner;
	}

	@Override
	public final void onErrorResponse(VolleyError volleyError) {
		ImageGalleryFragment fragment = owner;
		// These rows are the ones ImageLinksCallback inserts on earlier successful loads, so a
		// news item opened before can still show offline.
		fragment.images = TblImageLinks.GetNewsByCategory(fragment.dataSource.getNewsId());
		if(fragment.images != null && fragment.images.size() == 0) {
			String str = fragment.getResources().getString(R.string.error_network);
			Dialog dialog = new Dialog(fragment.requireActivity());
			// Both calls make the dialog ignore back presses and outside taps, so the button is
			// the only way out.
			dialog.setCanceledOnTouchOutside(false);
			dialog.setCancelable(false);
			dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			LayoutInflater inflater = LayoutInflater.from(fragment.requireActivity());
			final View inflate = inflater.inflate(R.layout.expired_layout, null);
			// Removing the title bar must happen before setContentView, which is why it comes
			// ahead of the next line.
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(inflate);
			((TextView) inflate.findViewById(R.id.update_title_body)).setText(str);
			Button btn_dismiss = (Button) inflate.findViewById(R.id.yes_up);
			btn_dismiss.setTypeface(app.download.AppFonts.getTypeface());
			btn_dismiss.setOnClickListener(new DismissClickListener(fragment, dialog));
			dialog.show();
		} else {
			fragment.viewPager.setAdapter(new GalleryPagerAdapter(fragment.activity, fragment.images, fragment, fragment.progressView, fragment.glideManager));
			fragment.counterText.setText("عکس" + 1 + "/" + fragment.images.size());
		}
	}
}
