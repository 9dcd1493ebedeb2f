package it.softwares.atools.a;

/**
 * Plain row model with a name, description and count.
 */
public class MeasureItem {
    private int count;
    private String description, name;

    public String getName() {
        return name;
    }

    public void setCount(int count) {
        this.count = count;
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

    public int getCount() {
        return count;
    }
}
