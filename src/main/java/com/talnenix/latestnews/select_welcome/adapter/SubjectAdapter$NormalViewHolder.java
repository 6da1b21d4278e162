/*
 * Empty class that combines the Object-typed a_2 base with View.OnClickListener and adds no
 * members of its own.
 */
package com.talnenix.latestnews.select_welcome.adapter;

import android.view.View;

import gb.a_2;

public class SubjectAdapter$NormalViewHolder extends a_2<Object> implements View.OnClickListener {
}
