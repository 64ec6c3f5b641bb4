/*
 * Holds one achievement's title, description and icon value; they are set once in the constructor
 * and no setter changes them afterwards.
 */
package net.welridor.freepee;

public class AchievementItem {
    private String title, description;
    private int icon;

    public AchievementItem(String title, String description, int icon) {
        this.title = title;
        this.description = description;
        this.icon = icon;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public int getIcon() {
        return icon;
    }
}
