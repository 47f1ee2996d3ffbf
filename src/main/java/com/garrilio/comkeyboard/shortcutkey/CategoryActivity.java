/*
 * Builds a searchable grid of shortcut categories from the database, opens a detail screen for a
 * tapped category, and manages a banner ad. onCreate reads category ids and names through
 * SqlLiteDbHelper, pairs them with icons in getCategories, and hands the list to
 * Win_CategoryGridviewAdapter, whose filter the SearchView drives on each text change. onResume
 * stores this instance in the static activity field and then runs the consent check, which loads
 * the banner, starts the consent flow or hides the ad layout. The static font_type set in onCreate
 * is also read by CategoryListviewAdapter rows, so it holds a typeface only once this screen has
 * been created.
 */
package com.garrilio.comkeyboard.shortcutkey;

import android.app.Activity;
import android.content.Context;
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
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

public class CategoryActivity extends AppCompatActivity {
    /**
     * Assigned in onCreate and also read by CategoryListviewAdapter when it builds rows; null
     * until this activity has been created.
     */
    public static Typeface font_type;
    public static TextView txtTitlebar;
    public static TextView txtempty;
    Animation push_animation;
    GridView gvCategory;
    SearchView catSearch;
    SqlLiteDbHelper dbHelper;
    /**
     * Replaced in onCreate by the list that getCategories builds.
     */
    ArrayList<win_Category> category = new ArrayList<win_Category>();
    /**
     * Parallel arrays read from the database: ids[i] and names[i] describe the same category.
     */
    String[] ids, names;

    /**
     * Icon for each category, matched by index in getCategories, so it must hold at least as many
     * entries as names.
     */
    int images[] = {
            R.drawable.software_icon,
            R.drawable.software_icon,
            R.drawable.software_icon,
            R.drawable.software_icon,
            R.drawable.software_icon,
            R.drawable.software_icon,
            R.drawable.software_icon,
            R.drawable.software_icon,
            R.drawable.software_icon,
            R.drawable.software_icon,
            R.drawable.software_icon,
            R.drawable.software_icon,
            R.drawable.software_icon,
            R.drawable.software_icon,
            R.drawable.software_icon,
            R.drawable.software_icon,
            R.drawable.software_icon,
            R.drawable.software_icon,
            R.drawable.software_icon,
            R.drawable.software_icon,
            R.drawable.software_icon,
            R.drawable.software_icon,
            R.drawable.software_icon,
            R.drawable.software_icon,
            R.drawable.software_icon,
            R.drawable.software_icon,
            R.drawable.software_icon,
            R.drawable.software_icon,
            R.drawable.software_icon,
            R.drawable.software_icon,
            R.drawable.software_icon,
            R.drawable.software_icon,
            R.drawable.software_icon,
            R.drawable.software_icon,
            R.drawable.software_icon,
            R.drawable.software_icon,
            R.drawable.software_icon,
            R.drawable.software_icon,
            R.drawable.software_icon,
            R.drawable.software_icon,
            R.drawable.software_icon,
            R.drawable.software_icon,
            R.drawable.software_icon,
            R.drawable.software_icon,
            R.drawable.software_icon,
            R.drawable.software_icon,
            R.drawable.software_icon,
            R.drawable.software_icon,
            R.drawable.software_icon,
            R.drawable.software_icon,
            R.drawable.software_icon,
            R.drawable.software_icon,
            R.drawable.software_icon,
            R.drawable.software_icon,
            R.drawable.software_icon,
            R.drawable.software_icon,
            R.drawable.software_icon,
            R.drawable.software_icon,
            R.drawable.software_icon,
            R.drawable.software_icon,
            R.drawable.software_icon,
            R.drawable.software_icon,
            R.drawable.software_icon,
            R.drawable.software_icon,
            R.drawable.software_icon,
            R.drawable.software_icon,
            R.drawable.software_icon,
            R.drawable.software_icon,
            R.drawable.software_icon,
            R.drawable.software_icon,
            R.drawable.software_icon,
            R.drawable.software_icon,
            R.drawable.software_icon,
            R.drawable.software_icon,
            R.drawable.software_icon,
            R.drawable.software_icon,};

    AdView admob_banner_view;
    AdRequest banner_adRequest;
    RelativeLayout rel_ad_layout;
    /**
     * Static handle to the running instance, assigned in onResume and passed to the consent flow.
     */
    public static Activity activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category);

        font_type = Typeface.createFromAsset(getAssets(), Apphelper.SourceSansPro_Semibold_path);
        txtempty = (TextView) findViewById(R.id.txtempty);

        txtempty.setTypeface(font_type);
        txtTitlebar = (TextView) findViewById(R.id.txtTitlebar);
        txtTitlebar.setTypeface(font_type);
        txtTitlebar.setText("Windows Support Shortcut Keys");

        push_animation = AnimationUtils.loadAnimation(this, R.anim.button_push);
        dbHelper = new SqlLiteDbHelper(this);
        // The database is opened, both column arrays are read, and it is closed before any view is
        // wired, so the grid works only from the in-memory arrays.
        dbHelper.openDataBase();
        ids = dbHelper.Get_CatId();
        names = dbHelper.Get_CatName();
        dbHelper.close();
        gvCategory = (GridView) findViewById(R.id.gridview_category);
        catSearch = (SearchView)findViewById(R.id.searchview_cat);

        // Must run after ids and names are loaded, since getCategories indexes both.
        category = getCategories();

        final Win_CategoryGridviewAdapter catAdapter = new Win_CategoryGridviewAdapter(this,category);
        gvCategory.setAdapter(catAdapter);

        gvCategory.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
                view.startAnimation(push_animation);
                // The category name is read from the tapped row's text rather than from
                // category.get(position), so the right name is sent even when the search filter
                // has shortened or reordered the visible rows.
                TextView txtCat = (TextView) view.findViewById(R.id.textview_cat);
                txtCat.setTypeface(font_type);
                String Name = txtCat.getText().toString();
                Intent intent = new Intent(CategoryActivity.this, win_category_dataActivity.class);
                // The detail activity receives only the display name, under the key "Name".
                intent.putExtra("Name", Name);

                startActivity(intent);
            }
        });

        catSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Expands the SearchView and asks for the keyboard, so a tap on the collapsed view
                // starts text entry at once.
                catSearch.setIconified(false);
                InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(catSearch, 0);
            }
        });
        catSearch.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                // Returning false leaves submit handling to the SearchView default; filtering
                // already happens on each keystroke.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                // Leading and trailing spaces are trimmed before filtering, so "  word " filters
                // as "word", and clearing the box passes an empty constraint.
                String text = s.trim();
                catAdapter.getFilter().filter(text);
                return false;
            }
        });

    }

    /**
     * Builds one win_Category per name, taking ids[i] and images[i] at the same index; with zero
     * names the list is empty and the grid shows nothing.
     */
    private ArrayList<win_Category> getCategories() {
        ArrayList<win_Category> list = new ArrayList<win_Category>();

        for (int i = 0; i < names.length; i++) {
            list.add(new win_Category(ids[i], names[i], images[i]));
        }

        return list;
    }

    protected void BackPressAd() {
        BackScreen();
    }

    public void BackScreen() {
        // overridePendingTransition(0, 0) right after finish closes the screen with no exit
        // animation.
        finish();
        overridePendingTransition(0, 0);
    }

    @Override
    public void onBackPressed() {
        BackPressAd();
    }

    @Override
    public void onResume() {
        try {
            super.onResume();
            // The static activity is set before AdMobConsent because the consent flow is handed
            // this reference.
            activity = CategoryActivity.this;
            AdMobConsent();
        } catch (Exception e) {
            // Any exception from resuming or from the ad logic is caught and discarded, so the
            // screen stays up.
            e.toString();
        }
    }


    /*--------------------- GDPR ADMOB Consent -----------------------*/
    private void AdMobConsent() {
        // Decision order: ads removed, hide the layout; offline, hide it; outside the EEA, load;
        // EEA with consent already recorded, load; EEA without it, start the consent process and
        // load nothing here. For example, an online EEA user with no stored consent gets the
        // consent flow and no banner on this resume.
        if (FastSave.getInstance().getBoolean("REMOVE_ADS") == false) {
            if (eu_consent_Class.isOnline(CategoryActivity.this)) {
                if (FastSave.getInstance().getBoolean("EEA_USER")) {
                    if (FastSave.getInstance().getBoolean("ADS_CONSENT_SET")) {
                        LoadAd();
                    } else {
                        eu_consent_Class.DoConsentProcess(this, activity);
                    }
                } else {
                    LoadAd();
                }
            } else {
                // When offline the ad container is hidden rather than left as empty space.
                rel_ad_layout = (RelativeLayout) findViewById(R.id.ad_layout);
                rel_ad_layout.setVisibility(View.GONE);
            }
        } else {
            rel_ad_layout = (RelativeLayout) findViewById(R.id.ad_layout);
            rel_ad_layout.setVisibility(View.GONE);
        }
    }

    private void LoadAd() {
        try {
            Bundle extras = new Bundle();
            // The "npa" = "1" extra marks the AdMob request as non-personalized; it is attached
            // only when SHOW_NON_PERSONALIZE_ADS is true, otherwise a plain request is built.
            extras.putString("npa", "1");
            if (FastSave.getInstance().getBoolean("SHOW_NON_PERSONALIZE_ADS")){
                banner_adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
            }else{
                banner_adRequest = new AdRequest.Builder().build();

            }
            admob_banner_view = (AdView) findViewById(R.id.banner_ad);
            admob_banner_view.loadAd(banner_adRequest);
        } catch (Exception e) {
            // Failures building or loading the request are printed and swallowed, leaving the
            // banner view empty.
            e.printStackTrace();
        }

    }

}
