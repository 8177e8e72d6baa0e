package com.quarevex;

/**
 * One dashboard tile: the shown title, its icon and the title string that clicks are matched on.
 */
public class MenuModel {

    private final String title;
    private final int icon;
    private final String title_str;

    public MenuModel(String title, int icon, String title_str) {
        this.title = title;
        this.icon = icon;
        this.title_str = title_str;
    }

    public String getTitle() {
        return title;
    }

    public int getIcon() {
        return icon;
    }

    public String getTitle_str() {
        return title_str;
    }
}
