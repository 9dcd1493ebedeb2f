/*
 * Removes the note whose position is in the delete button's tag, then refreshes the list.
 */
package it.softwares.atools.a;

import android.view.View;
import android.widget.ImageButton;

class DeleteClickListener implements View.OnClickListener {
    final NoteListAdapter adapter;

    DeleteClickListener(NoteListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        try {
            ImageButton button = (ImageButton) v;
            // intValue selects remove(int), so the item is deleted by position rather than by an
            // equal object.
            adapter.items.remove(((Integer) button.getTag()).intValue());
            adapter.notifyDataSetChanged();
        } catch (Exception e) {
        }
    }
}
