/*
 * Holds one web shortcut row, the key text and what it does; the list adapter shows both, and its
 * search filter matches on the description alone.
 */
package com.garrilio.comkeyboard.shortcutkey.Web;

public class Web_CategoryData {
    public String shortcutkey = "", description ="";

    public Web_CategoryData(String shortcutkey, String description) {
        this.shortcutkey = shortcutkey;
        this.description = description;
    }

    public String getShortcutkey() {
        return shortcutkey;
    }
    public void setShortcutkey(String shortkey) {
        this.shortcutkey = shortkey;
    }
    public String getDescription() {
        return description;
    }
    public void setDescription(String description) {
        this.description = description;
    }

}
