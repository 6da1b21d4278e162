package com.talnenix.latestnews.setting.adapter;

import android.widget.CompoundButton;

import com.talnenix.latestnews.db.TblSubject;

public final class HolderCheckedListener implements CompoundButton.OnCheckedChangeListener {

	public final TileAdapter.Holder holder;

	public HolderCheckedListener(TileAdapter.Holder holder) {
		this.holder = holder;
	}

	@Override
	public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		TileAdapter.Holder currentHolder = holder;
		TileAdapter adapter = currentHolder.adapter;
		// The item is fetched on every change through the holder's current getAdapterPosition() value, not fixed
		// when the listener was built.
		int position = currentHolder.getAdapterPosition();
		if (position < 0) {
			return;
		}
		Object item = adapter.subjects.get(position);
		((TblSubject) item).setChecked(isChecked);
		adapter.changedSubjects.add((TblSubject) item);
	}

}
