package it.softwares.atools.a;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Copies the edited text into the note at the position in the text field's tag, read when the
 * text changes, so a recycled row writes to its current item.
 */
class NoteTextWatcher implements TextWatcher {
    final NoteListAdapter adapter;
    final NoteRowHolder holder;

    NoteTextWatcher(NoteListAdapter adapter, NoteRowHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The tag must hold the row's current position as an Integer. setText calls also trigger
        // this method and write the text back to the item at that position.
        int ITEM_INDEX = (Integer) holder.textField.getTag();
        ((NoteItem) adapter.items.get(ITEM_INDEX)).setText(s.toString());
    }
}
