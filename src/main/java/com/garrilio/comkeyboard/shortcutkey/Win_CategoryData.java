/*
 * Holds one keyboard shortcut and its description as two public, mutable strings, both empty until
 * the constructor sets them; the getters and setters read and write those same fields.
 */
package com.garrilio.comkeyboard.shortcutkey;

public class Win_CategoryData {
    public String shortcutkey = "";
    public String description = "";

    public Win_CategoryData(String shortcutkey, String description) {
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
