/*
 * Lists subjects as full-width check boxes built in code, with no layout file. Each box is ticked
 * from its subject's isChecked and gets a new HolderCheckedListener on every bind. The holder
 * keeps a reference back to this adapter.
 */
package com.talnenix.latestnews.setting.adapter;

import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import com.talnenix.latestnews.db.TblSubject;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * The subjects (tiles) as a list of check boxes; every toggled subject is collected in
 * changedSubjects so the caller can store only what changed.
 */
public final class TileAdapter extends RecyclerView.Adapter<TileAdapter.Holder> {
    final List<TblSubject> subjects;
    /**
     * A LinkedHashSet keeps each subject once, in the order it was first added, however often it
     * is toggled.
     */
    final Set<TblSubject> changedSubjects = new LinkedHashSet<>();

    public TileAdapter(List<TblSubject> subjects) {
        this.subjects = subjects;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        CheckBox box = new CheckBox(parent.getContext());
        box.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new Holder(box, this);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        TblSubject subject = subjects.get(position);
        // Detaches the previous listener first, so setChecked on a recycled box does not report a
        // change for the newly bound subject.
        holder.box.setOnCheckedChangeListener(null);
        holder.box.setText(subject.title);
        holder.box.setChecked(subject.isChecked());
        holder.box.setOnCheckedChangeListener(new HolderCheckedListener(holder));
    }

    @Override
    public int getItemCount() {
        // A null list shows as empty.
        return subjects == null ? 0 : subjects.size();
    }

    public static final class Holder extends RecyclerView.ViewHolder {
        final CheckBox box;
        final TileAdapter adapter;

        Holder(CheckBox box, TileAdapter adapter) {
            super(box);
            this.box = box;
            this.adapter = adapter;
        }
    }
}
