package it.softwares.atools.a;

/**
 * Checked is a boxed Boolean; it must be set before it is bound to a CheckBox, or unboxing throws.
 */
public class NoteItem {
    private int color;
    private Boolean checked;
    private String text;

    public Boolean getChecked() {
        return checked;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setChecked(Boolean checked) {
        this.checked = checked;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getColor() {
        return color;
    }

    public String getText() {
        return text;

    }

    /**
     * The item as the checklist saves it, so the list's toString changes with any edit.
     */
    @Override
    public String toString() {
        return checked + "#" + color + "#" + text;
    }
}
