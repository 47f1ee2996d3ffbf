/*
 * An immutable value for one Web category: id, name and icon, all set once in the constructor and
 * readable only through getters.
 */
package com.garrilio.comkeyboard.shortcutkey.Web;

/**
 * One category cell of the grid: its database id, its name and its icon resource.
 */
public class web_Category {
    private String id;
    private String name;
    private int img;

    public web_Category(String id, String name, int img) {
        this.id = id;
        this.name = name;
        this.img = img;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getImg() {
        return img;
    }
}
