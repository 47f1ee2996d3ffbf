/*
 * Robolectric tests that take each of the four platforms through its grid, the grid search, a
 * category's shortcut list, the copy and share dialog and the back interstitial. The PLATFORMS
 * rows drive every test, so a new platform needs a new row that matches its data. Helpers build
 * activities through setup(), which runs the full create-start-resume cycle. await() pumps the
 * main looper while a filter finishes.
 */
package com.garrilio.comkeyboard.shortcutkey;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.SearchView;
import android.widget.TextView;

import com.garrilio.comkeyboard.shortcutkey.Linux.Linux_CategoryActivity;
import com.garrilio.comkeyboard.shortcutkey.Linux.linux_category_dataActivity;
import com.garrilio.comkeyboard.shortcutkey.Mac.Mac_CategoryActivity;
import com.garrilio.comkeyboard.shortcutkey.Mac.mac_category_dataActivity;
import com.garrilio.comkeyboard.shortcutkey.Web.Web_CategoryActivity;
import com.garrilio.comkeyboard.shortcutkey.Web.web_category_dataActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class BrowsingTest {

    /** Per platform: grid, data screen, category count, a category, a search in odd case and spacing, the one key it finds. */
    static final Object[][] PLATFORMS = {
            {CategoryActivity.class, win_category_dataActivity.class, 4, "Microsoft Word", " page BREAK ", "Ctrl+Enter"},
            {Linux_CategoryActivity.class, linux_category_dataActivity.class, 3, "Bash Terminal", "clear The screen", "Ctrl+L"},
            {Mac_CategoryActivity.class, mac_category_dataActivity.class, 3, "Safari", " NEW tab", "Cmd+T"},
            {Web_CategoryActivity.class, web_category_dataActivity.class, 3, "YouTube", "next  Video ", "Shift+N"},
    };

    /** Filters run on a worker thread and publish on the main looper. */
    static void await(BooleanSupplier done) throws InterruptedException {
        // At most 400 rounds of a 5 ms sleep and a main-looper idle, about two seconds in all. On
        // timeout it returns quietly, and the caller's assertion reports the failure.
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            Thread.sleep(5);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    static Activity setup(Object screen, Intent intent) {
        // setup() drives create, start and resume, so onResume's ad decision has also run before
        // the test touches the screen. The cast from Object is unchecked.
        return Robolectric.buildActivity((Class<? extends Activity>) screen, intent).setup().get();
    }

    static Activity openCategory(Object[] platform) {
        // The grid is created first because the Windows data screen reads
        // CategoryActivity.font_type, a static of the grid class, for its labels.
        setup(platform[0], null);
        Activity shortcuts = setup(platform[1], new Intent().putExtra("Name", (String) platform[3]));
        // onCreate sets the title from the Name extra, so a wrong extra shows up here.
        assertEquals(platform[3], shortcuts.getTitle().toString());
        return shortcuts;
    }

    static void tap(AdapterView<?> view, int position) {
        // A fresh row view is built for the click, and position doubles as the row id.
        view.performItemClick(view.getAdapter().getView(position, null, view), position, position);
    }

    @Test
    public void eachGridListsItsCategoriesAndSearchNarrowsThem() throws InterruptedException {
        for (Object[] platform : PLATFORMS) {
            Activity grid = setup(platform[0], null);
            AdapterView<?> categories = grid.findViewById(R.id.gridview_category);
            assertEquals(platform[2], categories.getAdapter().getCount());
            View empty = grid.findViewById(R.id.txtempty);
            SearchView search = grid.findViewById(R.id.searchview_cat);

            String name = (String) platform[3];
            // The last four letters, lowercased: "Microsoft Word" gives "word" and "YouTube" gives
            // "tube", and each must match exactly one category.
            search.setQuery(name.substring(name.length() - 4).toLowerCase(), false);
            await(() -> categories.getAdapter().getCount() == 1);
            assertEquals(1, categories.getAdapter().getCount());
            TextView cell = categories.getAdapter().getView(0, null, categories).findViewById(R.id.textview_cat);
            assertEquals(name, cell.getText().toString());
            assertEquals(View.GONE, empty.getVisibility());

            // A query that matches nothing must empty the grid and reveal txtempty. The wait
            // watches visibility because that changes only when the results publish.
            search.setQuery("no such category", false);
            await(() -> empty.getVisibility() == View.VISIBLE);
            assertEquals(0, categories.getAdapter().getCount());
            assertEquals(View.VISIBLE, empty.getVisibility());
        }
    }

    @Test
    public void tappingACategoryOpensItsShortcuts() {
        for (Object[] platform : PLATFORMS) {
            Activity grid = setup(platform[0], null);
            AdapterView<?> categories = grid.findViewById(R.id.gridview_category);
            // In every grid, position 1 must be the category named in the row.
            tap(categories, 1);
            Intent next = shadowOf(grid).getNextStartedActivity();
            assertEquals(((Class<?>) platform[1]).getName(), next.getComponent().getClassName());
            assertEquals(platform[3], next.getStringExtra("Name"));

            // The intent the grid produced is reused, so the data screen receives exactly what a
            // real tap sends.
            Activity shortcuts = setup(platform[1], next);
            AdapterView<?> rows = shortcuts.findViewById(R.id.listView_sub);
            assertTrue(rows.getAdapter().getCount() >= 3);
        }
    }

    @Test
    public void shortcutSearchIgnoresCaseAndSpaces() throws InterruptedException {
        for (Object[] platform : PLATFORMS) {
            Activity shortcuts = openCategory(platform);
            AdapterView<?> rows = shortcuts.findViewById(R.id.listView_sub);
            View empty = shortcuts.findViewById(R.id.txtempty);
            SearchView search = shortcuts.findViewById(R.id.searchview_shortcut);

            // After the screen's own normalizing, the Windows query reaches the filter as
            // "pageBREAK", so this also checks that letter case is ignored.
            search.setQuery((String) platform[4], false);
            await(() -> rows.getAdapter().getCount() == 1);
            assertEquals(1, rows.getAdapter().getCount());
            TextView key = rows.getAdapter().getView(0, null, rows).findViewById(R.id.txt_shortkey);
            assertEquals(platform[5], key.getText().toString());

            search.setQuery("no such shortcut", false);
            await(() -> empty.getVisibility() == View.VISIBLE);
            assertEquals(0, rows.getAdapter().getCount());
        }
    }

    @Test
    public void copyAndShareTakeTheTappedRowAfterASearch() throws InterruptedException {
        for (Object[] platform : PLATFORMS) {
            Activity shortcuts = openCategory(platform);
            AdapterView<?> rows = shortcuts.findViewById(R.id.listView_sub);
            ((SearchView) shortcuts.findViewById(R.id.searchview_shortcut)).setQuery((String) platform[4], false);
            await(() -> rows.getAdapter().getCount() == 1);
            TextView desc = rows.getAdapter().getView(0, null, rows).findViewById(R.id.txt_desc);
            // Built from the row's displayed description, in txt_copy's format with no space after
            // the colons.
            String text = "ShortcutKey:" + platform[5] + "\nDescription:" + desc.getText();

            // Row 0 of the filtered list need not be row 0 of the full list, so this checks that
            // the buttons read the adapter's current data.
            tap(rows, 0);
            // Idling lets the dialog shown by the click handler register before getLatestDialog is
            // called.
            shadowOf(Looper.getMainLooper()).idle();
            Dialog dialog = ShadowDialog.getLatestDialog();
            dialog.findViewById(R.id.btnCopy).performClick();
            ClipboardManager clipboard = (ClipboardManager) shortcuts.getSystemService(Context.CLIPBOARD_SERVICE);
            assertEquals(text, clipboard.getPrimaryClip().getItemAt(0).getText().toString());

            dialog.findViewById(R.id.btnShare).performClick();
            Intent share = shadowOf(shortcuts).getNextStartedActivity();
            assertEquals(Intent.ACTION_SEND, share.getAction());
            String shared = share.getStringExtra(Intent.EXTRA_TEXT);
            // Uses startsWith because the shared text ends with a link built from the package
            // name; the message argument prints the whole text on failure.
            assertTrue(shared, shared.startsWith("Software Name: " + platform[3] + "\nShortcutKey: " + platform[5]
                    + "\nDescription: " + desc.getText()));
        }
    }

    @Test
    public void backShowsTheInterstitialBeforeTheShortcutScreenCloses() {
        for (Object[] platform : PLATFORMS) {
            Activity shortcuts = openCategory(platform);
            // With REMOVE_ADS unset, back goes to ShowInterstitialAd. The test expects a loaded
            // interstitial, shown as a dialog, with the screen still open.
            shortcuts.onBackPressed();
            shadowOf(Looper.getMainLooper()).idle();
            Dialog ad = ShadowDialog.getLatestDialog();
            assertTrue(ad.isShowing());
            assertFalse(shortcuts.isFinishing());

            // Dismissing fires onAdClosed, whose BackScreen call finishes the screen.
            ad.dismiss();
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(shortcuts.isFinishing());
        }
    }
}
