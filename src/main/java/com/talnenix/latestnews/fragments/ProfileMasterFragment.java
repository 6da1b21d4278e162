/*
 * Shows a login button and a register button, and hands the user's choice to the host. Once the
 * view exists, ButterKnife fills both button fields and both get the shared app typeface. A click
 * then passes the matching ProfileAction to the host's openAction.
 */
package com.talnenix.latestnews.fragments;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talnenix.akharinkhabar.R;
import com.talnenix.latestnews.assistance.AppFonts;
import com.talnenix.latestnews.host.ProfileHost;

public class ProfileMasterFragment extends Fragment {
	@Bind(R.id.btnLogin)
	Button btnLogin;

	@Bind(R.id.btnRegister)
    Button btnRegister;

	// Inflates the layout holding the login and register buttons.
	@Override
	public final View a(LayoutInflater inflater, ViewGroup container) {
		LayoutInflater themedInflater = LayoutInflater.from(i());
		// With attachToRoot false, container supplies only layout parameters, and the fragment
		// framework attaches the view itself.
		return themedInflater.inflate(R.layout.fragment_profile_master, container, false);
	}

	@Override
	public final void onViewCreated(View view, Bundle savedInstanceState) {
		// Binding must come before the typeface calls, because both button fields are null until
		// then.
		ButterKnife.bind(this, view);

		Typeface tf = AppFonts.getTypeface();
		btnLogin.setTypeface(tf);
		btnRegister.setTypeface(tf);
	}

	@OnClick(R.id.btnLogin)
	public void onLogin() {
		((ProfileHost)j()).openAction(com.talnenix.latestnews.ProfileAction.LOGIN);
	}

	@OnClick(R.id.btnRegister)
	public void onRegister() {
		((ProfileHost)j()).openAction(com.talnenix.latestnews.ProfileAction.REGISTER);
	}
}
