/*
 * Binds the fragment's login and register buttons from the given source into its fields and sends
 * each button's clicks to the matching handler on the fragment. Bind runs once per view; unbind
 * clears both fields.
 */
package com.talnenix.latestnews.fragments;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;

import com.talnenix.akharinkhabar.R;

public class ProfileMasterFragment$$ViewBinder<T extends ProfileMasterFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.a(source, R.id.btnLogin, "field 'btnLogin' and method 'onLogin'");
    target.btnLogin = (Button) ButterKnife.Finder.a(view);
    // The debouncing listener drops rapid repeat clicks, so one tap calls onLogin only once.
    view.setOnClickListener(
      new butterknife.DebouncingOnClickListener() {
        @Override public void doClick(
          View clickedView
        ) {
          target.onLogin();
        }
      });
    // The view local is reused for the second button once the first is wired.
    view = (View) finder.a(source, R.id.btnRegister, "field 'btnRegister' and method 'onRegister'");
    target.btnRegister = (Button) ButterKnife.Finder.a(view);
    view.setOnClickListener(
      new butterknife.DebouncingOnClickListener() {
        @Override public void doClick(
          View clickedView
        ) {
          target.onRegister();
        }
      });
  }

  /**
   * Nulling both fields keeps the fragment from holding buttons of a destroyed view.
   */
  @Override public void unbind(T target) {
    target.btnLogin = null;
    target.btnRegister = null;
  }
}
