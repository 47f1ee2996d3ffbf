/*
 * Builds two prompts, ad consent and exit, on one shared two-button dialog, and offers the
 * connection check the screens run before loading ads. DoConsentProcess and ExitDialog only supply
 * texts and actions. ConformDialog inflates dialog_conform_rate, applies the font and wires the
 * buttons. Consent answers go to FastSave keys that a screen's ad code reads on resume, and
 * SaveConsent recreates the activity so that this reading happens again.
 */
package com.garrilio.comkeyboard.shortcutkey;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.appizona.yehiahd.fastsave.FastSave;

/**
 * The EEA ad consent, the exit confirmation and the connection check that every screen uses.
 */
public class eu_consent_Class {

    /**
     * Passes straight through to GarriLioClass.isOnline; the screens hide their ad area when it
     * returns false.
     */
    public static boolean isOnline(Context context) {
        return GarriLioClass.isOnline(context);
    }

    /**
     * Asks an EEA user whether ads may be personalized and stores the answer: ADS_CONSENT_SET
     * either way, SHOW_NON_PERSONALIZE_ADS when the user declines. The activity is then recreated,
     * so that its next resume loads ads with that answer.
     */
    public static void DoConsentProcess(Context context, final Activity activity) {
        // Yes maps to SaveConsent(activity, false), which keeps personalized ads, and No maps to
        // SaveConsent(activity, true). Both actions are non-null, so either button stores an
        // answer.
        ConformDialog(context, "Ads consent",
                "We show ads to keep this app free. May they be personalized to your interests?",
                new Runnable() {
                    @Override
                    public void run() {
                        SaveConsent(activity, false);
                    }
                }, new Runnable() {
                    @Override
                    public void run() {
                        SaveConsent(activity, true);
                    }
                });
    }

    /**
     * Both flags are written before recreate, so the new instance's onResume finds ADS_CONSENT_SET
     * true and loads ads instead of asking again.
     */
    private static void SaveConsent(Activity activity, boolean non_personalized) {
        FastSave.getInstance().saveBoolean("SHOW_NON_PERSONALIZE_ADS", non_personalized);
        FastSave.getInstance().saveBoolean("ADS_CONSENT_SET", true);
        activity.recreate();
    }

    /**
     * Asks to confirm leaving; Yes finishes the activity and No stays.
     */
    public static void ExitDialog(Context context, final Activity activity) {
        // No gets a null action, so it only dismisses the dialog.
        ConformDialog(context, "Exit", "Are you sure you want to exit?", new Runnable() {
            @Override
            public void run() {
                activity.finish();
            }
        }, null);
    }

    /**
     * Shows dialog_conform_rate with the given texts. Each button dismisses the dialog, then runs
     * its action unless that is null.
     */
    private static void ConformDialog(Context context, String header, String message,
                                      final Runnable yes_action, final Runnable no_action) {
        final Dialog dialog = new Dialog(context, R.style.TransparentBackground);
        // Must come before setContentView, since Android rejects window feature requests once
        // content has been added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_conform_rate);

        TextView txt_header = (TextView) dialog.findViewById(R.id.dialog_clear_txt_header);
        TextView txt_message = (TextView) dialog.findViewById(R.id.dialog_clear_txt_message);
        Button btn_yes = (Button) dialog.findViewById(R.id.dialog_clear_btn_yes);
        Button btn_no = (Button) dialog.findViewById(R.id.dialog_clear_btn_no);

        // The typeface is loaded from assets on every call and applied to all four views.
        Typeface font_type = Typeface.createFromAsset(context.getAssets(), Apphelper.roboto_font_path);
        txt_header.setTypeface(font_type);
        txt_message.setTypeface(font_type);
        btn_yes.setTypeface(font_type);
        btn_no.setTypeface(font_type);
        txt_header.setText(header);
        txt_message.setText(message);

        btn_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismissing first means that actions such as finish or recreate run with the
                // dialog already closed.
                dialog.dismiss();
                yes_action.run();
            }
        });
        btn_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                if (no_action != null) {
                    no_action.run();
                }
            }
        });
        dialog.show();
    }
}
