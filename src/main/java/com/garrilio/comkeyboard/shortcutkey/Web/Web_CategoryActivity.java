/*
 * Shows the web shortcut categories in a searchable grid and opens the shortcut screen for a
 * tapped one. onCreate loads parallel id and name arrays from the bundled database, pairs them
 * with icons into category objects, and hands them to the grid adapter. The adapter's filter
 * narrows the grid as the user types. onCreate also creates the typeface that both Web adapters
 * read through a static field. Each resume runs the ad consent check and may load a banner; back
 * press closes the screen without an interstitial.
 */
package com.garrilio.comkeyboard.shortcutkey.Web;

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

public class Web_CategoryActivity extends AppCompatActivity {

    ArrayList<web_Category> category=new ArrayList<web_Category>();
    /**
     * Static so the grid adapter's filter can show or hide the empty message; replaced by each
     * onCreate.
     */
    public static TextView txtempty,txtTitlebar;
    GridView gvCategory;
    SearchView catSearch;
    SqlLiteDbHelper dbHelper;
    /**
     * Parallel arrays from the database: ids[i] and names[i] describe the same category.
     */
    String[] names, ids;
    /**
     * One icon per category index, 36 entries all holding the same drawable; getCategories reads
     * it by the same index as names.
     */
    int[] images = {R.drawable.web_cat,R.drawable.web_cat,R.drawable.web_cat,R.drawable.web_cat,R.drawable.web_cat,R.drawable.web_cat,
            R.drawable.web_cat,R.drawable.web_cat,R.drawable.web_cat,R.drawable.web_cat,
            R.drawable.web_cat,R.drawable.web_cat,R.drawable.web_cat,R.drawable.web_cat,R.drawable.web_cat,R.drawable.web_cat,
            R.drawable.web_cat,R.drawable.web_cat,R.drawable.web_cat,R.drawable.web_cat,
            R.drawable.web_cat,R.drawable.web_cat,R.drawable.web_cat,R.drawable.web_cat,R.drawable.web_cat,R.drawable.web_cat,
            R.drawable.web_cat,R.drawable.web_cat,R.drawable.web_cat,R.drawable.web_cat,
            R.drawable.web_cat,R.drawable.web_cat,R.drawable.web_cat,R.drawable.web_cat,R.drawable.web_cat,R.drawable.web_cat};
    Animation push_animation;
    AdView admob_banner_view;
    AdRequest banner_adRequest;
    /**
     * Created in onCreate and read by Web_CategoryGridviewAdapter and Web_CategoryListviewAdapter,
     * so this screen must be created before those adapters draw rows.
     */
    public static Typeface font_type;
    RelativeLayout rel_ad_layout;
    public static Activity activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category);
        font_type = Typeface.createFromAsset(getAssets(), Apphelper.SourceSansPro_Semibold_path);
        txtempty=(TextView)findViewById(R.id.txtempty);
        txtempty.setTypeface(font_type);
        txtTitlebar=(TextView)findViewById(R.id.txtTitlebar);
        txtTitlebar.setText("Web Support Shortcut Keys");
        txtTitlebar.setTypeface(font_type);
        push_animation = AnimationUtils.loadAnimation(this,R.anim.button_push);
        dbHelper=new SqlLiteDbHelper(this);
        dbHelper.openDataBase();
        ids=dbHelper.Get_WebCatId();
        names=dbHelper.Get_WebCatName();
        // Both queries run while the database is open, and it is closed before the arrays are
        // used.
        dbHelper.close();

        gvCategory = (GridView)findViewById(R.id.gridview_category);
        catSearch = (SearchView)findViewById(R.id.searchview_cat);
        category=getCategories();
        // Final so the search listener below can reach the same adapter.
        final Web_CategoryGridviewAdapter catAdapter = new Web_CategoryGridviewAdapter(this,category);
        gvCategory.setAdapter(catAdapter);
        gvCategory.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The push animation plays on the tapped cell while the next screen starts.
                view.startAnimation(push_animation);
                TextView textView = (TextView) view.findViewById(R.id.textview_cat);
                textView.setTypeface(font_type);
                // The name is read from the cell's own label rather than from the list by
                // position, so the right category opens even while the grid is filtered.
                String text = textView.getText().toString();
                Intent intent =new Intent(Web_CategoryActivity.this, web_category_dataActivity.class);
                // The next screen receives the category name under the "Name" key, not its id.
                intent.putExtra("Name", text);
                startActivity(intent);
            }
        });

        catSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                catSearch.setIconified(false);
                InputMethodManager mgr = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                mgr.showSoftInput(catSearch, 0);
            }
        });

        catSearch.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {

                // The text goes to the filter as typed, spaces included; the grid adapter compares
                // it without regard to case.
                catAdapter.getFilter().filter(newText);

                return false;
            }
        });

    }
    /**
     * Builds one category per name, taking ids[i] and images[i] at the same index. ids and images
     * must hold at least as many entries as names, or this throws ArrayIndexOutOfBoundsException;
     * for example, 36 names use all 36 icons.
     */
    private ArrayList<web_Category> getCategories(){
        ArrayList<web_Category> cat = new ArrayList<>();
        for (int i = 0; i < names.length; i++) {
            cat.add(new web_Category(ids[i],names[i],images[i]));
        }
        return  cat;
    }
    /**
     * This screen shows no interstitial, so back press goes straight to closing.
     */
    protected void BackPressAd() {
        BackScreen();
    }
    public void BackScreen() {
        finish();
        overridePendingTransition(0, 0);
    }
    @Override
    public void onBackPressed() {
        BackPressAd();
    }
    /**
     * The activity is recorded before the consent check because the consent process receives it;
     * any exception thrown in this block is caught and discarded.
     */
    @Override
    public void onResume(){
        try{
            super.onResume();
            activity = Web_CategoryActivity.this;
            AdMobConsent();
        }catch (Exception e) {
            e.toString();
        }
    }
    /**
     * Hides the ad area when ads are removed or the device is offline. EEA users without recorded
     * consent go through the consent process instead of loading; all other users load the banner.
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
     * Loads only the banner, adding the AdMob "npa" extra when the stored choice is
     * non-personalized ads. Errors are printed and the banner stays empty.
     */
    private void LoadAd() {
        try {
            Bundle extras = new Bundle();
            extras.putString("npa", "1");
            if (FastSave.getInstance().getBoolean("SHOW_NON_PERSONALIZE_ADS")) {
                banner_adRequest = new AdRequest.Builder()
                        .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                        .build();
            } else {
                banner_adRequest = new AdRequest.Builder()
                        .build();
            }
            admob_banner_view = (AdView) findViewById(R.id.banner_ad);
            admob_banner_view.loadAd(banner_adRequest);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
