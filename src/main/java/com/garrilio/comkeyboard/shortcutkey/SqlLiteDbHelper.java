/*
 * Opens a SQLite file that SQLiteOpenHelper creates on first access by replaying a SQL script from
 * the assets. Callers must call openDataBase first, read through the Get_ methods, then close the
 * helper. The category methods return matching id and name arrays for one platform. The detail
 * methods join shortcuts to their category by platform and name and build rows through a supplied
 * constructor, so one query serves all four row types.
 */
package com.garrilio.comkeyboard.shortcutkey;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.garrilio.comkeyboard.shortcutkey.Linux.Linux_CategoryData;
import com.garrilio.comkeyboard.shortcutkey.Mac.Mac_CategoryData;
import com.garrilio.comkeyboard.shortcutkey.Web.Web_CategoryData;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Scanner;
import java.util.function.BiFunction;

/**
 * The shortcut database. It is created from the SQL asset on first use; categories belong to a
 * platform (windows, linux, mac, web) and each shortcut to one category.
 */
public class SqlLiteDbHelper extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "shortcutkeys.db";
    private static final String DATABASE_ASSET = "shortcutkeys.sql";
    private static final int DATABASE_VERSION = 1;

    private final Context context;
    /**
     * Stays null until openDataBase runs. Every query method reads it, so calling one earlier
     * fails.
     */
    private SQLiteDatabase database;

    public SqlLiteDbHelper(Context context) {
        // The null factory selects SQLite's default cursor type.
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.context = context;
    }

    /**
     * Runs each statement of the asset, statements ending with a semicolon at a line's end.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        // The delimiter splits where a semicolon is followed by optional whitespace and then a
        // newline. For example, "CREATE TABLE a(x);\nINSERT ...;\n" yields two statements, while a
        // semicolon inside a line does not split.
        try (InputStream in = context.getAssets().open(DATABASE_ASSET);
             Scanner scanner = new Scanner(in, "UTF-8").useDelimiter(";\\s*\\n")) {
            while (scanner.hasNext()) {
                String statement = scanner.next().trim();
                // Whitespace-only pieces, such as blank lines after the last statement, trim to
                // empty and are skipped.
                if (statement.length() > 0) {
                    db.execSQL(statement);
                }
            }
        } catch (IOException e) {
            // SQLiteOpenHelper runs onCreate inside a transaction, so this exception rolls
            // creation back and a later open tries again.
            throw new RuntimeException("Cannot read " + DATABASE_ASSET, e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void openDataBase() {
        // The first call on a new install triggers onCreate, so the script runs here.
        database = getReadableDatabase();
    }

    public String[] Get_CatId() {
        // Each platform accessor passes a fixed column name and platform string to the shared
        // query.
        return GetCategoryColumn("id", "windows");
    }

    public String[] Get_CatName() {
        return GetCategoryColumn("name", "windows");
    }

    public String[] Get_LinuxCatId() {
        return GetCategoryColumn("id", "linux");
    }

    public String[] Get_LinuxCatName() {
        return GetCategoryColumn("name", "linux");
    }

    public String[] Get_MacCatId() {
        return GetCategoryColumn("id", "mac");
    }

    public String[] Get_MacCatName() {
        return GetCategoryColumn("name", "mac");
    }

    public String[] Get_WebCatId() {
        return GetCategoryColumn("id", "web");
    }

    public String[] Get_WebCatName() {
        return GetCategoryColumn("name", "web");
    }

    public ArrayList<Win_CategoryData> Get_Cat_Data_Details(String name) {
        // Each details method passes its row type's two-string constructor as the factory that
        // turns each (shortcutkey, description) pair into an object.
        return GetShortcuts("windows", name, Win_CategoryData::new);
    }

    public ArrayList<Linux_CategoryData> Get_LinuxCat_Data_Details(String name) {
        return GetShortcuts("linux", name, Linux_CategoryData::new);
    }

    public ArrayList<Mac_CategoryData> Get_MacCat_Data_Details(String name) {
        return GetShortcuts("mac", name, Mac_CategoryData::new);
    }

    public ArrayList<Web_CategoryData> Get_WebCat_Data_Details(String name) {
        return GetShortcuts("web", name, Web_CategoryData::new);
    }

    /**
     * One column ("id" or "name") of a platform's categories, in id order, so that the id and
     * name arrays pair up by index.
     */
    private String[] GetCategoryColumn(String column, String platform) {
        // Only values can be bound to ?, so the column name is joined into the SQL text, and the
        // callers pass only "id" or "name". The platform is bound as a parameter.
        try (Cursor cursor = database.rawQuery("SELECT " + column + " FROM category WHERE platform = ? ORDER BY id",
                new String[]{platform})) {
            // The array is sized from the row count, so an unknown platform returns an empty
            // array, not null.
            String[] values = new String[cursor.getCount()];
            for (int i = 0; cursor.moveToNext(); i++) {
                values[i] = cursor.getString(0);
            }
            return values;
        }
    }

    /**
     * The shortcuts of the platform's category with that name, as (key, description) rows.
     */
    private <T> ArrayList<T> GetShortcuts(String platform, String name, BiFunction<String, String, T> row) {
        ArrayList<T> list = new ArrayList<>();
        // Filtering on both platform and name keeps categories with the same name on different
        // platforms apart. An unknown name gives an empty list.
        try (Cursor cursor = database.rawQuery("SELECT s.shortcutkey, s.description FROM shortcut s"
                        + " JOIN category c ON s.category_id = c.id WHERE c.platform = ? AND c.name = ? ORDER BY s.id",
                new String[]{platform, name})) {
            while (cursor.moveToNext()) {
                list.add(row.apply(cursor.getString(0), cursor.getString(1)));
            }
        }
        return list;
    }
}
