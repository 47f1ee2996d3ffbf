package com.garrilio.comkeyboard.shortcutkey;

public class Apphelper {
     /**
      * Asset-relative font path that CategoryActivity passes to Typeface.createFromAsset.
      */
     public static String SourceSansPro_Semibold_path = "fonts/SourceSansPro-Semibold.otf";
     public static String rate_url = "https://play.google.com/store/apps/details?id=";
     public static String more_url = "https://play.google.com/store/apps/developer?id=Garrilio";
     /**
      * Asset-relative font path that GarriLioClass uses for its confirm dialog.
      */
     public static String roboto_font_path = "Roboto-Regular.ttf";

}
