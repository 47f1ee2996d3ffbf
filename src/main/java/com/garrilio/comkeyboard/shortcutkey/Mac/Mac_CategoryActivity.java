/*
 * Shows the Mac shortcut categories as a searchable grid, and opens a category's shortcut list
 * when a cell is tapped. onCreate loads category ids and names from the database, pairs them with
 * icons into mac_Category items, and hands them to Mac_CategoryGridviewAdapter. The search box
 * drives that adapter's filter. The font and the empty-state label are kept in static fields
 * because the adapters read them directly. On each resume the activity uses saved flags and
 * connectivity to choose between loading a banner ad, running the consent flow or hiding the ad
 * area.
 */
package com.garrilio.comkeyboard.shortcutkey.Mac;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.TextView;

import com.appizona.yehiahd.fastsave.FastSave;
import com.garrilio.comkeyboard.shortcutkey.Apphelper;
import com.garrilio.comkeyboard.shortcutkey.R;
import com.garrilio.comkeyboard.shortcutkey.SqlLiteDbHelper;
import com.garrilio.comkeyboard.shortcutkey.eu_consent_Class;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

public class Mac_CategoryActivity extends AppCompatActivity {

    /**
     * Set on every resume and passed to the consent process as the current activity.
     */
    public static Activity activity;
    /**
     * Shared with both adapters, which apply it in getView, so it must be loaded before any grid
     * cell or list row is drawn.
     */
    public static Typeface font_type;
    SqlLiteDbHelper dbHelper;
    String[] ids, names;

    SearchView catSearch;
    /**
     * txtempty is shown or hidden by the grid adapter's filter, depending on whether a search
     * leaves any matches.
     */
    public static TextView txtTitlebar, txtempty;
    ArrayList<mac_Category> category = new ArrayList<>();
    GridView gvCategory;
    /**
     * One icon per category, indexed by position in getCategories. There are 37 entries, so the
     * database must return at most 37 names.
     */
    int[] images = {
            R.drawable.mac_cat, R.drawable.mac_cat, R.drawable.mac_cat,
            R.drawable.mac_cat, R.drawable.mac_cat, R.drawable.mac_cat, R.drawable.mac_cat,
            R.drawable.mac_cat, R.drawable.mac_cat, R.drawable.mac_cat, R.drawable.mac_cat,
            R.drawable.mac_cat, R.drawable.mac_cat, R.drawable.mac_cat, R.drawable.mac_cat,
            R.drawable.mac_cat, R.drawable.mac_cat, R.drawable.mac_cat, R.drawable.mac_cat,
            R.drawable.mac_cat, R.drawable.mac_cat, R.drawable.mac_cat, R.drawable.mac_cat,
            R.drawable.mac_cat, R.drawable.mac_cat, R.drawable.mac_cat, R.drawable.mac_cat,
            R.drawable.mac_cat, R.drawable.mac_cat, R.drawable.mac_cat, R.drawable.mac_cat,
            R.drawable.mac_cat, R.drawable.mac_cat, R.drawable.mac_cat, R.drawable.mac_cat,
            R.drawable.mac_cat, R.drawable.mac_cat
    };
    Animation push_animation;

    AdView admob_banner_view;
    AdRequest banner_adRequest;
    RelativeLayout rel_ad_layout;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category);

        // Loaded first because the grid adapter reads font_type while drawing cells.
        font_type = Typeface.createFromAsset(getAssets(), Apphelper.SourceSansPro_Semibold_path);

        txtempty = (TextView) findViewById(R.id.txtempty);
        txtempty.setTypeface(font_type);

        txtTitlebar = (TextView) findViewById(R.id.txtTitlebar);
        txtTitlebar.setTypeface(font_type);
        txtTitlebar.setText("Mac Support Shortcut Keys");

        push_animation = AnimationUtils.loadAnimation(this, R.anim.button_push);
        dbHelper = new SqlLiteDbHelper(this);
        // Both arrays are read while the database is open, and it is closed right after; the rest
        // of onCreate uses only the returned arrays.
        dbHelper.openDataBase();

        ids = dbHelper.Get_MacCatId();
        names = dbHelper.Get_MacCatName();
        dbHelper.close();

        gvCategory = (GridView) findViewById(R.id.gridview_category);
        catSearch = (SearchView) findViewById(R.id.searchview_cat);

        category = getCategories();

        final Mac_CategoryGridviewAdapter catAdapter = new Mac_CategoryGridviewAdapter(Mac_CategoryActivity.this, category);
        gvCategory.setAdapter(catAdapter);

        gvCategory.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
                view.startAnimation(push_animation);
                // The name is read from the tapped cell's label rather than from
                // category.get(position). After a search the grid shows the adapter's filtered
                // list while category stays unfiltered, so with query "doc" position 0 may hold a
                // different item than category's first one.
                TextView textView = (TextView) view.findViewById(R.id.textview_cat);
                textView.setTypeface(font_type);
                String name = textView.getText().toString();
                Intent intent = new Intent(Mac_CategoryActivity.this, mac_category_dataActivity.class);
                intent.putExtra("Name", name);
                startActivity(intent);
            }
        });

        catSearch.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View view) {
                // Expands the search box on tap and asks for the soft keyboard so typing can start
                // at once.
                catSearch.setIconified(false);
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.showSoftInput(catSearch,0);
            }
        });

        catSearch.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Every keystroke refilters the grid, and an empty string restores the full list.
                // Returning false leaves the SearchView's own handling in place.
                catAdapter.getFilter().filter(newText);
                return false;
            }
        });

    }

    /**
     * Builds one item per name, taking the id and icon at the same index. This means ids must be
     * at least as long as names, and names no longer than images.
     */
    private ArrayList<mac_Category> getCategories() {
        ArrayList<mac_Category> data = new ArrayList<>();
        for (int j = 0; j < names.length; j++) {
            mac_Category item = new mac_Category(ids[j], names[j], images[j]);
            data.add(item);
        }

        return data;
    }

    protected void BackPressAd() {

        BackScreen();

    }

    public void BackScreen() {
        finish();
        // Passing 0 for both animations closes the screen without a transition.
        overridePendingTransition(0, 0);


    }


    @Override
    public void onBackPressed() {
        // Back goes through BackPressAd, which only calls BackScreen.
        BackPressAd();
    }


    @Override
    public void onResume() {
        try {
            super.onResume();

            // Stored before AdMobConsent because the consent process receives this static
            // reference.
            activity = this;

            AdMobConsent();

        } catch (Exception e) {
            e.toString();
        }
    }



    /**
     * With REMOVE_ADS set, or when offline, the ad layout is hidden. An EEA user gets the banner
     * only once ADS_CONSENT_SET is true, and otherwise goes through the consent process; any other
     * user gets the banner directly. For example, online with EEA_USER true and ADS_CONSENT_SET
     * false leads to DoConsentProcess and no banner yet.
     */
    private void AdMobConsent() {
        if (!FastSave.getInstance().getBoolean("REMOVE_ADS")) {
            if (eu_consent_Class.isOnline(this)) {
                if (FastSave.getInstance().getBoolean("EEA_USER")) {

                    if (FastSave.getInstance().getBoolean("ADS_CONSENT_SET")) {
                        Admob_banner_show();
                    } else {
                        eu_consent_Class.DoConsentProcess(this, activity);
                    }
                } else {
                    Admob_banner_show();
                }

            } else {

                rel_ad_layout = (RelativeLayout) findViewById(R.id.ad_layout);
                rel_ad_layout.setVisibility(View.GONE);

            }

        } else {
            rel_ad_layout = (RelativeLayout) findViewById(R.id.ad_layout);
            rel_ad_layout.setVisibility(View.GONE);
        }

    }

    private void Admob_banner_show() {

        try {
            Bundle extras = new Bundle();
            // The npa=1 extra asks AdMob for non-personalized ads. It is attached only when
            // SHOW_NON_PERSONALIZE_ADS is set; otherwise a plain request is built.
            extras.putString("npa", "1");

            if (FastSave.getInstance().getBoolean("SHOW_NON_PERSONALIZE_ADS")) {
                banner_adRequest = new AdRequest.Builder()
                        .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                        .build();
            } else {
                banner_adRequest = new AdRequest.Builder().build();
            }

            admob_banner_view = (AdView) findViewById(R.id.banner_ad);
            admob_banner_view.loadAd(banner_adRequest);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
