/*
 * Copies a checkbox's new checked state into the NoteItem whose position NoteListAdapter.getView
 * stored in the checkbox's tag.
 */
package it.softwares.atools.a;

import android.view.View;
import android.widget.CheckBox;

class CheckBoxClickListener implements View.OnClickListener {
    final NoteListAdapter adapter;

    CheckBoxClickListener(NoteListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        CheckBox ckb = (CheckBox) v;
        int ITEM_INDEX = (Integer) ckb.getTag();
        ((NoteItem) adapter.items.get(ITEM_INDEX)).setChecked(ckb.isChecked());
    }
}
