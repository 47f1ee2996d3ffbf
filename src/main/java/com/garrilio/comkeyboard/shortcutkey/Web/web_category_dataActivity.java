/*
 * Shows the shortcuts of the Web category named in the intent's "Name" extra, read once from the
 * database into a filterable list. Tapping a row opens a dialog whose buttons copy or share that
 * row, read at click time from the adapter's current list. Searching strips spaces before handing
 * the query to the adapter's filter. Every onResume reruns the ad decision, and when ads load this
 * also prepares an interstitial. Back then shows that interstitial if it is ready, and its close
 * callback finishes the screen. The screen reuses Web_CategoryActivity's static font and the
 * Windows data layout.
 */
package com.garrilio.comkeyboard.shortcutkey.Web;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import com.appizona.yehiahd.fastsave.FastSave;
import com.garrilio.comkeyboard.shortcutkey.Apphelper;
import com.garrilio.comkeyboard.shortcutkey.R;
import com.garrilio.comkeyboard.shortcutkey.SqlLiteDbHelper;
import com.garrilio.comkeyboard.shortcutkey.eu_consent_Class;
import com.garrilio.comkeyboard.shortcutkey.eu_consent_Helper;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;

/**
 * Shows one Web category's shortcuts, with search, a copy/share dialog per row, ad consent
 * handling and an interstitial on leaving.
 */
public class web_category_dataActivity extends AppCompatActivity {

    /**
     * The full list read in onCreate. Filtering changes the adapter's data, not this list.
     */
    ArrayList<Web_CategoryData> catData;
    ListView listviewCatData;
    SearchView shortcutSearch;
    SqlLiteDbHelper dbHelper;
    /**
     * Scratch fields overwritten on every copy or share, so they only reflect the last button
     * press.
     */
    String txt_shortcut, txt_description, txt_copy;
    /**
     * Starts false and is set to true by the share button.
     */
    boolean copyall = false;
    String name, id;
    Web_CategoryListviewAdapter listviewAdapter;
    public static TextView txtempty, txt_shortkeyheader, txt_desctkeyheader;
    RelativeLayout rel_ad_layout;
    AdView admob_banner_view;
    AdRequest banner_adRequest, interstitial_adRequest;
    InterstitialAd admob_interstitial;
    /**
     * Reassigned on each onResume and passed to the consent process together with the activity
     * itself.
     */
    public static Activity activity;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses the Windows category-data layout; the view ids looked up below come from it.
        setContentView(R.layout.activity_win_category_data);
        // These views are static because the adapter's filter toggles txtempty directly. They must
        // be assigned before any search runs.
        txtempty=(TextView)findViewById(R.id.txtempty);
        // Web_CategoryActivity.font_type has to be set before this screen opens, which happens
        // when the user comes here from that activity.
        txtempty.setTypeface(Web_CategoryActivity.font_type);
        txt_shortkeyheader=(TextView)findViewById(R.id.txt_shortkeyheader);
        txt_shortkeyheader.setTypeface(Web_CategoryActivity.font_type);
        txt_desctkeyheader=(TextView)findViewById(R.id.txt_desctkeyheader);
        txt_desctkeyheader.setTypeface(Web_CategoryActivity.font_type);
        // The category name from the intent drives both the database query and the shared text.
        name = getIntent().getStringExtra("Name");
        // The category name also becomes the screen title.
        setTitle(name);

        listviewCatData = (ListView) findViewById(R.id.listView_sub);
        shortcutSearch = (SearchView) findViewById(R.id.searchview_shortcut);

        dbHelper=new SqlLiteDbHelper(web_category_dataActivity.this);
        dbHelper.openDataBase();

        catData = dbHelper.Get_WebCat_Data_Details(name);
        // Closed immediately because the rows are already copied into catData.
        dbHelper.close();
        // Field rather than local, because the dialog buttons and the search listener read it
        // later.
        listviewAdapter = new Web_CategoryListviewAdapter(web_category_dataActivity.this, catData);
        listviewCatData.setAdapter(listviewAdapter);

        listviewCatData.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                final Dialog dialog = new Dialog(web_category_dataActivity.this);
                // A transparent window background lets the shape drawn by layout_dialog show
                // without the default dialog frame.
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                // Android requires window features to be requested before content is set, so this
                // has to come ahead of setContentView.
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.layout_dialog);
                dialog.show();
                final Button btnCopy = (Button) dialog.findViewById(R.id.btnCopy);
                final Button btnShare = (Button) dialog.findViewById(R.id.btnShare);
                btnCopy.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Read when the button is pressed, from the adapter's current list, so the
                        // position maps to the filtered row that was tapped.
                        txt_shortcut = listviewAdapter.data.get(position).getShortcutkey();
                        txt_description = listviewAdapter.data.get(position).getDescription();
                        // For a row with key "Ctrl+T" and description "New tab", the clipboard
                        // gets "ShortcutKey:Ctrl+T\nDescription:New tab". There is no space after
                        // the colons, unlike the share text.
                        txt_copy = "ShortcutKey:" + txt_shortcut.toString() + "\n" + "Description:" + txt_description.toString();
                        ClipboardManager clipMan = (ClipboardManager) web_category_dataActivity.this.getSystemService(getApplicationContext().CLIPBOARD_SERVICE);
                        // The clip label is metadata on the ClipData; only the text is pasted.
                        ClipData clipData = ClipData.newPlainText("lable", txt_copy);
                        clipMan.setPrimaryClip(clipData);
                        Toast.makeText(getApplicationContext(), "Text Copied", Toast.LENGTH_SHORT).show();
                    }
                });

                btnShare.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Set just before the check, so the share text is always attached.
                        copyall = true;
                        txt_shortcut = listviewAdapter.data.get(position).getShortcutkey();
                        txt_description = listviewAdapter.data.get(position).getDescription();

                        Intent share = new Intent(android.content.Intent.ACTION_SEND);
                        // The text/plain type makes the system offer apps that accept plain text.
                        share.setType("text/plain");
                        // The rate_url prefix plus the package name forms the link appended to the
                        // shared text.
                        final String appPackageName = Apphelper.rate_url + web_category_dataActivity.this.getPackageName();
                        if (copyall == true)
                            share.putExtra(Intent.EXTRA_TEXT, "Software Name: " + name.toString() + "\nShortcutKey: " + txt_shortcut.toString() + "\nDescription: " + txt_description.toString() + "\n\nFind other ShortcutKeys @: \n" + appPackageName);
                        // Starts the send intent directly, without a chooser, so the system
                        // handles picking a target.
                        startActivity(share);
                    }
                });

            }
        });

        shortcutSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Expanding the SearchView gives the keyboard a focused text field.
                shortcutSearch. setIconified(false);
                InputMethodManager imm = (InputMethodManager)getSystemService(
                        Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(shortcutSearch, 0);
            }
        });


        shortcutSearch.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false leaves submit to SearchView's default handling; filtering
                // already happens on every change.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                String text = newText;

                // Example: "  open tab " becomes "opentab" after the trim and the space removal,
                // and that string is what gets filtered.
                text=text.trim();
                // Spaces are removed to match the adapter, which compares against descriptions
                // with their spaces stripped.
                text=text.replace(" ","");
                listviewAdapter.getFilter().filter(text);
                return false;
            }
        });
    }

    @Override
    public void onResume() {

        try {

            super.onResume();
            // Assigned before AdMobConsent, which passes this static reference into the consent
            // process.
            activity=this;
            AdMobConsent();
        }
        catch (Exception ex)
        {
            // Any exception from resuming or from the ad decision is caught and discarded, so the
            // screen stays usable without ads.
            ex.toString();
        }
    }


    /**
     * Order of decisions: removed ads or no connection hides the ad area. Non-EEA users, and EEA
     * users with a stored consent, get ads loaded. EEA users without consent go through the
     * consent process instead.
     */
    private void AdMobConsent() {
        // A FastSave flag that was never stored reads as false here, so ads are allowed by
        // default.
        boolean rem_ads = FastSave.getInstance().getBoolean("REMOVE_ADS");
        if(rem_ads == false) {
            // Checked on every resume, so coming back online later can load ads.
            boolean isOnline = eu_consent_Class.isOnline(web_category_dataActivity.this);
            if (isOnline == true) {
                //WE are first time checking if we are EEA user or not
                boolean isEeaUser = FastSave.getInstance().getBoolean("EEA_USER");
                if(isEeaUser == false)
                {
                    //WE are here that means we are NOT EEA user
                    LoadAd();
                }
                else
                {
                    //WE are here that means we are EEA user
                    boolean isConsentSet = FastSave.getInstance().getBoolean("ADS_CONSENT_SET");
                    if(isConsentSet == false){

                        //WE are here that means user has not any consent yet
                        eu_consent_Class.DoConsentProcess(web_category_dataActivity.this,activity);
                    }
                    else{
                        //WE are here that means user has already some consent
                        LoadAd();
                    }
                }
            } else {
                //We are here that means Internet is not available
                rel_ad_layout = (RelativeLayout) findViewById(R.id.ad_layout);
                // Hiding the container collapses its space. admob_interstitial stays null in this
                // case, so back closes directly.
                rel_ad_layout.setVisibility(View.GONE);
            }
        }
        else {
            //User rem ads is true that means we have not to show any ad
            rel_ad_layout = (RelativeLayout) findViewById(R.id.ad_layout);
            // When ads are removed nothing is loaded, and onBackPressed also skips the
            // interstitial path.
            rel_ad_layout.setVisibility(View.GONE);
        }
    }


    private void LoadAd() {

        try {

            //FOR BANNER AD
            Bundle extras = new Bundle();
            // "npa" = "1" asks AdMob for non-personalized ads; the bundle is attached only when
            // the stored preference asks for it.
            extras.putString("npa", "1");

            if(FastSave.getInstance().getBoolean("SHOW_NON_PERSONALIZE_ADS")) {
                // The banner and the interstitial get separate requests built from the same
                // extras, so both follow the same personalization choice.
                banner_adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
                interstitial_adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
            }
            else{
                banner_adRequest = new AdRequest.Builder().build();
                interstitial_adRequest = new AdRequest.Builder().build();
            }
            admob_banner_view = (AdView) findViewById(R.id.banner_ad);
            admob_banner_view.loadAd(banner_adRequest);
            // A new interstitial is created on every LoadAd call, so each resume replaces the
            // previous one.
            admob_interstitial = new InterstitialAd(web_category_dataActivity.this);
            // The ad unit id comes from eu_consent_Helper.
            admob_interstitial.setAdUnitId(eu_consent_Helper.admob_interstial_ad_id);
            admob_interstitial.loadAd(interstitial_adRequest);
            // Closing the interstitial finishes the screen, so the ad shown on back leads out of
            // it.
            admob_interstitial.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                }

                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    // The screen closes only after the ad is dismissed, so the user leaves once
                    // the interstitial is gone.
                    BackScreen();
                }
            });

        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // Checks the same flag as AdMobConsent, so with ads removed the screen closes at once.
        boolean rem_ads = FastSave.getInstance().getBoolean("REMOVE_ADS");
        if (rem_ads == false) {
            // With ads allowed, a loaded interstitial is shown before leaving; otherwise the
            // screen closes directly.
            ShowInterstitialAd();
        } else {
            BackScreen();
        }
    }

    private void ShowInterstitialAd() {
        // Stays null when LoadAd never ran: ads removed, no connection, or consent still pending.
        if (admob_interstitial != null) {
            // When show() is called, the screen stays open until onAdClosed calls BackScreen. An
            // ad that has not loaded yet never blocks leaving.
            if (admob_interstitial.isLoaded()) {
                admob_interstitial.show();
            }
            else
            {
                BackScreen();
            }
        }
        else
        {
            BackScreen();
        }
    }

    private void BackScreen() {
        // overridePendingTransition has to follow finish() to change the exit animation for this
        // close.
        finish();
        // Passing 0 for both animations disables the exit transition.
        overridePendingTransition(0,0);
    }
}
