/*
 * Static helpers that open the app's store page after a confirmation dialog, share or view store
 * links through intents, and check network connectivity. RateApp builds the store link from
 * Apphelper.rate_url plus the package name and passes it to ConformRateDialog, whose Yes button
 * opens the link and whose No button only dismisses. Each helper overwrites the shared static
 * mContext with its argument, and the dialog, its views and its texts also sit in static fields
 * replaced on every ConformRateDialog call. RateApp, GoToApp, ShareApp and MoreApps catch and
 * print any exception instead of passing it to the caller.
 */
package com.garrilio.comkeyboard.shortcutkey;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

public class GarriLioClass {

    /**
     * Dialog state is static, so it reflects only the latest ConformRateDialog call.
     */
    private static TextView conform_dialog_txt_header;
    private static TextView conform_dialog_txt_message;
    private static String conform_dialog_header;
    private static String conform_dialog_message;

    private static Button conform_dialog_btn_yes;
    private static Button conform_dialog_btn_no;
    private static Dialog conform_dialog;

    /**
     * Shared context, overwritten by the constructor and by each helper call.
     */
    private static Context mContext;
    public static Typeface font_type;
    /**
     * Holds the result of the most recent isOnline call.
     */
    public static boolean is_online;

    public GarriLioClass(Context context) {
        this.mContext = context;
    }

    /**
     * The store link is Apphelper.rate_url followed by the package name, and it opens only after
     * the user confirms. Any exception is printed and swallowed.
     */
    public static void RateApp(Context mycontext) {
        try {
            mContext = mycontext;
            String app_url = Apphelper.rate_url + mContext.getPackageName();
            ConformRateDialog(mContext, app_url, "Rate App", "Are you sure you want to rate my app?\n" + "Thanks for your support!");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public static void GoToApp(Context mycontext, String app_url) {
        try {
            mContext = mycontext;

            // The URL is trimmed before parsing; if no installed app can view it,
            // ActivityNotFoundException is printed and nothing opens.
            Uri appUri = Uri.parse(app_url.trim());
            Intent rateAppIntent = new Intent(Intent.ACTION_VIEW, appUri);
            try {
                mContext.startActivity(rateAppIntent);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static void ShareApp(Context mycontext) {
        try {
            mContext = mycontext;
            // The shared text is the app name with a " :" suffix, then a newline, then the store
            // link for this package.
            String shareBody = mContext.getResources().getString(R.string.app_name) + " :";
            String shareSub = Apphelper.rate_url + mContext.getPackageName();
            Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
            sharingIntent.setType("text/plain");
            sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody + "\n" + shareSub);
            // Wrapping in a chooser lets the user pick the target app each time, under the title
            // "Share via".
            mContext.startActivity(Intent.createChooser(sharingIntent, "Share via"));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void MoreApps(Context mycontext) {
        try {
            mContext = mycontext;
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(Apphelper.more_url));
            mContext.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public static boolean isOnline(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        // True only when an active network exists and reports connected or connecting, available
        // and connected; a null NetworkInfo, meaning no active network, gives false.
        if (netInfo != null && netInfo.isConnectedOrConnecting() && cm.getActiveNetworkInfo().isAvailable() && cm.getActiveNetworkInfo().isConnected()) {
            is_online = true;
        } else {
            is_online = false;
        }
        return is_online;
    }

    public static void ConformRateDialog(final Context mContext, final String app_url, String header, String message) {
        // Each call builds a new Dialog with the transparent-background style and no title bar,
        // replacing the static references to any earlier one.
        conform_dialog = new Dialog(mContext, R.style.TransparentBackground);
        conform_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        conform_dialog.setContentView(R.layout.dialog_conform_rate);

        conform_dialog_btn_yes = (Button) conform_dialog.findViewById(R.id.dialog_clear_btn_yes);
        conform_dialog_btn_no = (Button) conform_dialog.findViewById(R.id.dialog_clear_btn_no);

        conform_dialog_txt_header = (TextView) conform_dialog.findViewById(R.id.dialog_clear_txt_header);
        conform_dialog_txt_message = (TextView) conform_dialog.findViewById(R.id.dialog_clear_txt_message);

        font_type = Typeface.createFromAsset(mContext.getAssets(), Apphelper.roboto_font_path);
        conform_dialog_btn_yes.setTypeface(font_type);
        conform_dialog_btn_no.setTypeface(font_type);
        conform_dialog_txt_header.setTypeface(font_type);
        conform_dialog_txt_message.setTypeface(font_type);

        conform_dialog_header = header;
        conform_dialog_message = message;
        conform_dialog_txt_header.setText(conform_dialog_header);
        conform_dialog_txt_message.setText(conform_dialog_message);

        conform_dialog_btn_yes.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // app_url is parsed as given, without the trim that GoToApp applies.
                Uri appUri = Uri.parse(app_url);
                Intent rateAppIntent = new Intent(Intent.ACTION_VIEW, appUri);
                try {
                    mContext.startActivity(rateAppIntent);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
                // The dialog closes whether or not an activity was found to open the link.
                conform_dialog.dismiss();
            }
        });
        conform_dialog_btn_no.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                conform_dialog.dismiss();
            }
        });

        conform_dialog.show();

    }
}
