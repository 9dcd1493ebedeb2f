/*
 * The strings start as null and the index as 0 until their setters run, and no value is checked.
 */
package it.softwares.atools.a;

/**
 * Plain row model with a name, description and index.
 */
public class MeasureItem {
    private int index;
    private String description, name;

    public String getName() {
        return name;
    }

    public void setIndex(int index) {
        this.index = index;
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

    public int getIndex() {
        return index;
    }
}
