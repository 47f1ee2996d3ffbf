/*
 * Shows the shortcut rows of one Mac software category, named by the "Name" intent extra, in a
 * searchable list, and lets the user copy or share a tapped row. onCreate loads the rows once from
 * the bundled database and hands them to the list adapter. Typed search text is filtered through
 * that adapter. Each onResume runs the ad consent check, which may load a banner and an
 * interstitial. On back press a loaded interstitial is shown first and its close handler finishes
 * the screen; otherwise the screen finishes at once.
 */
package com.garrilio.comkeyboard.shortcutkey.Mac;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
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

public class mac_category_dataActivity extends AppCompatActivity {

    ListView listviewCatData;
    /**
     * Static, so these views can be reached without an instance of this activity; each onCreate
     * replaces them with the views of the newest screen.
     */
    public static TextView txtempty,txt_shortkeyheader,txt_desctkeyheader;
    ArrayList<Mac_CategoryData> catData;
    Mac_CategoryListviewAdapter listviewAdapter;
    SearchView shortcutSearch;
    SqlLiteDbHelper dbHelper;
    /**
     * Hold the last copied or shared row; each button click overwrites them before building its
     * text.
     */
    String txt_shortcut,txt_description,txt_copy;
    String name,id;
    /**
     * Starts false and is set true by every share click, before the share text is attached.
     */
    boolean copyall=false;
    /**
     * Set on each resume and passed to the consent process as the host activity.
     */
    public static Activity activity;
    AdRequest banner_adRequest,interstitial_adRequest;
    AdView admob_banner_view;
    RelativeLayout rel_ad_layout;
    InterstitialAd admob_interstitial;

    /**
     * Builds the screen in order: views and typefaces, the category title, the rows, then the
     * click and search handlers that need the adapter.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_win_category_data);
        txtempty=(TextView)findViewById(R.id.txtempty);
        // Reuses the typeface held in a static field of Mac_CategoryActivity, so the styling only
        // takes effect if that screen has already created it.
        txtempty.setTypeface(Mac_CategoryActivity.font_type);
        txt_shortkeyheader=(TextView)findViewById(R.id.txt_shortkeyheader);
        txt_shortkeyheader.setTypeface(Mac_CategoryActivity.font_type);
        txt_desctkeyheader=(TextView)findViewById(R.id.txt_desctkeyheader);
        txt_desctkeyheader.setTypeface(Mac_CategoryActivity.font_type);
        // The category name is used as the screen title, as the database lookup key and as the
        // first line of shared text.
        name=getIntent().getStringExtra("Name");
        setTitle(name);

        listviewCatData=(ListView) findViewById(R.id.listView_sub);
        shortcutSearch = (SearchView)findViewById(R.id.searchview_shortcut);
        dbHelper=new SqlLiteDbHelper(this);
        // The database is opened only for this one query and closed right after; the rows stay in
        // memory for the life of the screen.
        dbHelper.openDataBase();
        catData=dbHelper.Get_MacCat_Data_Details(name);
        dbHelper.close();
        listviewAdapter=new Mac_CategoryListviewAdapter(this,catData);
        listviewCatData.setAdapter(listviewAdapter);
        listviewCatData.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // A new dialog is built on every tap and its buttons capture the tapped position;
                // neither handler dismisses it, so the dialog stays open after copy or share.
                final Dialog d = new Dialog(mac_category_dataActivity.this);
                // The transparent window background lets the layout's own shape show; Dialog
                // requires the title feature to be requested before setContentView.
                d.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                d.requestWindowFeature(Window.FEATURE_NO_TITLE);
                d.setContentView(R.layout.layout_dialog);
                d.show();
                Button btnCopy = (Button) d.findViewById(R.id.btnCopy);
                Button btnShare = (Button) d.findViewById(R.id.btnShare);

                btnCopy.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Rows are read from the adapter's shown list, so the position captured
                        // when the dialog opened maps to the filtered row that was tapped.
                        txt_shortcut =listviewAdapter.data.get(position).getShortcutkey();
                        txt_description =listviewAdapter.data.get(position).getDescription();
                        // Copied text looks like "ShortcutKey:Cmd+C", a newline, then
                        // "Description:Copy", with no space after either colon.
                        txt_copy = "ShortcutKey:" + txt_shortcut.toString() + "\n"+"Description:"+txt_description.toString();
                        ClipboardManager clipboard = (ClipboardManager) getSystemService(getApplicationContext().CLIPBOARD_SERVICE);
                        ClipData clip = ClipData.newPlainText("lable", txt_copy);
                        clipboard.setPrimaryClip(clip);
                        Toast.makeText(getApplicationContext(), "Text Copied", Toast.LENGTH_SHORT).show();
                    }
                });
                btnShare.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        copyall=true;
                        txt_shortcut =listviewAdapter.data.get(position).getShortcutkey();
                        txt_description =listviewAdapter.data.get(position).getDescription();
                        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                        sharingIntent.setType("text/plain");
                        // The store link is the base URL from Apphelper followed by this app's
                        // package name.
                        String url = Apphelper.rate_url + getPackageName();
                        if(copyall){
                            // The shared text has four parts: the software name, the shortcut, the
                            // description, and after a blank line the store link.
                            sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, "Software Name: "+name.toString() +"\n"+"ShortcutKey: "+txt_shortcut.toString()+"\n"+"Description: "+txt_description.toString()+"\n"+"\n"+"Find other ShortcutKeys @: "+"\n"+url);
                        }
                        startActivity(sharingIntent);
                    }
                });

            }
        });

        // Tapping anywhere on the collapsed search box expands it and raises the keyboard, so the
        // user does not have to hit the icon itself.
        shortcutSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                shortcutSearch.setIconified(false);
                InputMethodManager mgr = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                mgr.showSoftInput(shortcutSearch, 0);
            }
        });

        shortcutSearch.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String newText) {
                // Spaces are removed, not just trimmed, before filtering, so a query of " select
                // all " becomes "selectall".
                String query =newText.trim().replace(" ","");
                listviewAdapter.getFilter().filter(query);
                // Returning false keeps the SearchView's default handling.
                return false;
            }

            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }
        });

    }
    /**
     * The activity is stored before the consent check because the consent process receives it; any
     * exception thrown in this block is caught and discarded.
     */
    @Override
    public void onResume(){
        try{
            super.onResume();
            activity = mac_category_dataActivity.this;
            AdMobConsent();
        }catch (Exception e) {
            e.toString();
        }
    }
    /**
     * Hides the ad area when ads are removed or the device is offline. EEA users without recorded
     * consent go through the consent process instead of loading ads; every other user loads ads
     * directly.
     */
    private void AdMobConsent() {
        if (!FastSave.getInstance().getBoolean("REMOVE_ADS")) {
            if (eu_consent_Class.isOnline(this)) {
                if (FastSave.getInstance().getBoolean("EEA_USER")) {
                    if (FastSave.getInstance().getBoolean("ADS_CONSENT_SET")) {
                        LoadAd();
                    }
                    else {
                        eu_consent_Class.DoConsentProcess(this, activity);
                    }
                } else {
                    LoadAd();
                }
            }
            else{
                rel_ad_layout = (RelativeLayout) findViewById(R.id.ad_layout);
                rel_ad_layout.setVisibility(View.GONE);
            }
        }
        else{
            rel_ad_layout = (RelativeLayout) findViewById(R.id.ad_layout);
            rel_ad_layout.setVisibility(View.GONE);
        }
    }
    /**
     * Builds matching banner and interstitial requests, adding the AdMob "npa" extra when the
     * stored choice is non-personalized ads, then starts loading both. Any failure is printed and
     * the screen runs without ads.
     */
    private void LoadAd() {
        try {

            Bundle extras = new Bundle();
            extras.putString("npa", "1");
            if (FastSave.getInstance().getBoolean("SHOW_NON_PERSONALIZE_ADS")) {
                banner_adRequest = new AdRequest.Builder()
                        .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                        .build();
                interstitial_adRequest = new AdRequest.Builder()
                        .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                        .build();
            } else {
                banner_adRequest = new AdRequest.Builder()
                        .build();
                interstitial_adRequest = new AdRequest.Builder()
                        .build();
            }
            admob_banner_view = (AdView) findViewById(R.id.banner_ad);
            admob_banner_view.loadAd(banner_adRequest);
            admob_interstitial = new InterstitialAd(this);
            admob_interstitial.setAdUnitId(eu_consent_Helper.admob_interstial_ad_id);
            admob_interstitial.loadAd(interstitial_adRequest);
            // Closing the interstitial finishes the screen, because it is only shown from the back
            // press.
            admob_interstitial.setAdListener(new AdListener() {
                public void onAdLoaded() {}
                public void onAdFailedToLoad(int errorCode) {}
                public void onAdClosed() {
                    super.onAdClosed();
                    BackScreen();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * With ads removed the screen just closes; otherwise the interstitial gets a chance to show
     * first.
     */
    @Override
    public void onBackPressed() {
        if (!FastSave.getInstance().getBoolean("REMOVE_ADS")) {
            ShowInterstitialAd();
        } else {
            BackScreen();
        }
    }
    /**
     * Falls back to closing the screen when no interstitial was created (offline, ads removed or
     * consent still pending) or when it has not finished loading.
     */
    private void ShowInterstitialAd() {
        if (admob_interstitial != null) {
            if (admob_interstitial.isLoaded()) {
                admob_interstitial.show();
            } else {
                BackScreen();
            }
        } else {
            BackScreen();
        }
    }
    /**
     * Finishes the activity without an exit animation.
     */
    private void BackScreen() {
            finish();
            overridePendingTransition(0, 0);
    }
}
