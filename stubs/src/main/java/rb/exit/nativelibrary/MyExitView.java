/*
 * All five OpenExitScreen arguments are ignored; init must run first, since the dialog is built on
 * the stored activity.
 */
package rb.exit.nativelibrary;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

/**
 * Stand-in for an exit-screen library that no registry serves. It shows no ad: OpenExitScreen
 * asks to confirm leaving, Yes finishes the activity given to init and No stays.
 */
public class MyExitView {

    private static Activity exit_activity;

    public static void init(Activity activity) {
        exit_activity = activity;
    }

    public static void OpenExitScreen(boolean remove_ads, boolean eea_user, boolean consent_set,
                                      boolean non_personalized_ads, String native_ad_id) {
        new AlertDialog.Builder(exit_activity)
                .setMessage("Are you sure you want to exit?")
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        exit_activity.finish();
                    }
                })
                .setNegativeButton("No", null)
                .show();
    }
}
