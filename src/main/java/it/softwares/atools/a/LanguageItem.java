/*
 * Holds one language row's name, description and image index.
 */
package it.softwares.atools.a;

public class LanguageItem {
    /**
     * This index counts from 1: LanguageListAdapter shows flagImages[imageIndex - 1], so valid
     * values run from 1 to 14.
     */
    private int imageIndex;
    private String description, name;

    public String getName() {
        return name;
    }

    public void setImageIndex(int imageIndex) {
        this.imageIndex = imageIndex;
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

    public int getImageIndex() {
        return imageIndex;
    }
}
