/*
 * Holds one color entry's name, description and ARGB color int. ColorListAdapter shows the name
 * and description as text and paints the int as the row's strip background.
 */
package it.softwares.atools.a;

/**
 * Plain row model; the color stays 0 (transparent) until setColor is called.
 */
public class ColorItem {
    private int color;
    private String description, name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }
}
