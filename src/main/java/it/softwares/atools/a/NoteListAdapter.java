/*
 * Backs an editable checklist of NoteItem rows, each with a checkbox, a color strip, a text field
 * and a delete button. getView tags every control with its row position, and the listeners and
 * text watcher it attaches use that tag to reach the item. Recoloring needs an order:
 * ColorClickListener stores the clicked strip in selectedLayout and opens a ColorDialog, and
 * onIndexSelected later reads that strip to paint it and update its item.
 */
package it.softwares.atools.a;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import it.softwares.atools.AppUtils;
import it.softwares.atools.IndexListener;
import it.softwares.atools.R;

import java.util.ArrayList;

public class NoteListAdapter extends BaseAdapter implements IndexListener {


    /**
     * The listeners in this package read and change this list directly.
     */
    protected ArrayList items;
    private final LayoutInflater inflater;
    Context context;
    /**
     * This is null until a strip is clicked, so onIndexSelected must not run before that.
     */
    LinearLayout selectedLayout;

    public NoteListAdapter(Context context, ArrayList list) {
        this.items = list;
        this.inflater = LayoutInflater.from(context);
        this.context = context;
    }


    /**
     * The color picked goes on the row's color strip and on the item.
     */
    @Override
    public void onIndexSelected(int color) {
        selectedLayout.setBackgroundColor(color);
        selectedLayout.invalidate();

        int ITEM_INDEX = (Integer) selectedLayout.getTag();
        ((NoteItem) items.get(ITEM_INDEX)).setColor(color);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        NoteRowHolder holder = null;
        View row = convertView;
        try {
            if (convertView != null) {
                holder = (NoteRowHolder) row.getTag();
            } else {
                row = inflater.inflate(R.layout.lisnoterow, null);
                holder = new NoteRowHolder();
                holder.checkBox = (CheckBox) row.findViewById(R.id.ckb);
                holder.colorLayout = (LinearLayout) row.findViewById(R.id.color);
                holder.textField = (EditText) row.findViewById(R.id.testo);
                holder.deleteButton = (ImageButton) row.findViewById(R.id.lisDel);
                // One watcher a row: it reads the position from the tag when the text changes.
                holder.textField.addTextChangedListener(new NoteTextWatcher(this, holder));

                row.setTag(holder);
            }
            // Tags are reset on every bind because a recycled row may now show another position.
            // They are set before the values, so the text watcher that setText fires reads the new
            // position.
            holder.checkBox.setTag(i);
            holder.colorLayout.setTag(i);
            holder.textField.setTag(i);
            holder.deleteButton.setTag(i);

            holder.checkBox.setChecked(((NoteItem) items.get(i)).getChecked());
            holder.colorLayout.setBackgroundColor(((NoteItem) items.get(i)).getColor());
            holder.textField.setText(((NoteItem) items.get(i)).getText());
            // Each listener holds only the adapter, so the new instances created on each bind
            // carry no row state.
            holder.checkBox.setOnClickListener(new CheckBoxClickListener(this));
            holder.colorLayout.setOnClickListener(new ColorClickListener(this));
            holder.deleteButton.setOnClickListener(new DeleteClickListener(this));
        } catch (Exception e) {
            // A failure while binding is reported, and the row is returned as far as it got bound.
            AppUtils.reportBug(e);
        }

        return row;

    }


}
