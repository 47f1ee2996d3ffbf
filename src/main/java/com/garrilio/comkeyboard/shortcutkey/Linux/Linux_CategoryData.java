/*
 * Holds one Linux shortcut's key text and description as public, mutable fields. SqlLiteDbHelper
 * builds each row through this two-string constructor.
 */
package com.garrilio.comkeyboard.shortcutkey.Linux;

/**
 * One shortcut row: the key combination and its description. The constructor overwrites both empty
 * defaults with whatever is passed.
 */
public class Linux_CategoryData {

    public String shortcutkey = "";
    public String description = "";

    public Linux_CategoryData(String shortcutkey, String description) {
        this.shortcutkey = shortcutkey;
        this.description = description;
    }

    public String getShortcutkey() {
        return shortcutkey;
    }

    public void setShortcutkey(String shortcutkey) {
        this.shortcutkey = shortcutkey;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
