/*
 * SQLite basket shared by the whole process through one synchronized singleton. Lines are written
 * from CartDetails in COLUMNS order with every value stored as TEXT, then read back by cursor,
 * summed or turned into JSON here. Prices go through number, so missing or non-numeric text counts
 * as 0 in totals, and every computed total is written back as two-decimal text. Cursors opened
 * inside a method are closed in finally; the one from getAll belongs to the caller.
 */
package com.alrovik.masalabalti.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.alrovik.masalabalti.model.CartDetails;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Locale;

/**
 * The basket, one row a line, in SQLite. Columns in the order the cursor readers use:
 * 0 _id, 1 menu_id, 2 res_id, 3 menu_name, 4 menu_type, 5 menu_size, 6 menu_price,
 * 7 addon_name, 8 addon_price, 9 quantity, 10 total_price, 11 instruction.
 */
public class DatabaseManager extends SQLiteOpenHelper {

    private static final String TABLE = "cart";
    /**
     * Data columns after _id; insert pairs them by index with its values array and getCart uses
     * the names as JSON keys, so all three must change together.
     */
    private static final String[] COLUMNS = {"menu_id", "res_id", "menu_name", "menu_type", "menu_size", "menu_price",
            "addon_name", "addon_price", "quantity", "total_price", "instruction"};
    private static DatabaseManager databaseManager;

    private DatabaseManager(Context context) {
        // Version 1 on the application context; onCreate runs only when cart.db does not exist
        // yet.
        super(context.getApplicationContext(), "cart.db", null, 1);
    }

    public static synchronized DatabaseManager getInstance(Context context) {
        if (databaseManager == null) {
            databaseManager = new DatabaseManager(context);
        }
        return databaseManager;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, menu_id TEXT, res_id TEXT, menu_name TEXT, "
                + "menu_type TEXT, menu_size TEXT, menu_price TEXT, addon_name TEXT, addon_price TEXT, quantity TEXT, "
                + "total_price TEXT, instruction TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void openDatabase() {
        // Opening writably creates the file and the table on first use.
        getWritableDatabase();
    }

    public void closeDatabase() {
        close();
    }

    public void insert(CartDetails cartDetails) {
        // Must list the getters in the same order as COLUMNS; a getter returning null stores SQL
        // NULL.
        String[] values = {cartDetails.getMenuId(), cartDetails.getResId(), cartDetails.getMenuName(), cartDetails.getMenuType(),
                cartDetails.getMenuSize(), cartDetails.getMenuPrice(), cartDetails.getAddonName(), cartDetails.getAddonPrice(),
                cartDetails.getQuantity(), cartDetails.getTotalPrice(), cartDetails.getInstruction()};
        ContentValues row = new ContentValues();
        for (int i = 0; i < COLUMNS.length; i++) {
            row.put(COLUMNS[i], values[i]);
        }
        getWritableDatabase().insert(TABLE, null, row);
    }

    public Cursor getAll() {
        // Lines come back in insertion order; the caller must close the cursor.
        return getWritableDatabase().query(TABLE, null, null, null, null, null, "_id");
    }

    /** The number of lines in the basket. */
    public int getCount() {
        Cursor cursor = getWritableDatabase().rawQuery("SELECT COUNT(*) FROM " + TABLE, null);
        try {
            // COUNT(*) always yields one row, so an empty basket gives 0.
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } finally {
            cursor.close();
        }
    }

    /** The restaurant of the basket, or "" when it is empty. */
    public String getResId() {
        // Only the oldest line is read, limited to one row.
        Cursor cursor = getWritableDatabase().query(TABLE, new String[]{"res_id"}, null, null, null, null, "_id", "1");
        try {
            return cursor.moveToFirst() && cursor.getString(0) != null ? cursor.getString(0) : "";
        } finally {
            cursor.close();
        }
    }

    /** The sum of the line totals. */
    public String getSubTotal() {
        double total = 0;
        Cursor cursor = getWritableDatabase().query(TABLE, new String[]{"total_price"}, null, null, null, null, null);
        try {
            while (cursor.moveToNext()) {
                // Each total is parsed leniently: lines of "4.50" and "3.25" give "7.75", and an
                // empty basket gives "0.00".
                total += number(cursor.getString(0));
            }
        } finally {
            cursor.close();
        }
        return String.format(Locale.UK, "%.2f", total);
    }

    public void deleteMenu(String id) {
        // Deleting an id that does not exist changes nothing.
        getWritableDatabase().delete(TABLE, "_id = ?", new String[]{id});
    }

    /** Sets a line's quantity and its total, (dish price + add-on price) times the quantity. */
    public void updateQuantity(String id, String quantity) {
        SQLiteDatabase db = getWritableDatabase();
        Cursor cursor = db.query(TABLE, new String[]{"menu_price", "addon_price"}, "_id = ?", new String[]{id}, null, null, null);
        try {
            // An unknown id leaves the table as it was.
            if (!cursor.moveToFirst()) {
                return;
            }
            // Dish 5.00 plus add-on 1.50 at quantity 2 gives 13.00; an empty or non-numeric
            // quantity gives 0.00 while the quantity text is still stored as given.
            double total = (number(cursor.getString(0)) + number(cursor.getString(1))) * number(quantity);
            ContentValues row = new ContentValues();
            row.put("quantity", quantity);
            row.put("total_price", String.format(Locale.UK, "%.2f", total));
            db.update(TABLE, row, "_id = ?", new String[]{id});
        } finally {
            cursor.close();
        }
    }

    public void clearTable() {
        // Removes every line but keeps the table; AUTOINCREMENT means later lines still get ids
        // never used before.
        getWritableDatabase().delete(TABLE, null, null);
    }

    /** The basket as JSON text, one object a line. */
    public String getCart() {
        JSONArray lines = new JSONArray();
        Cursor cursor = getAll();
        try {
            while (cursor.moveToNext()) {
                JSONObject line = new JSONObject();
                for (String column : COLUMNS) {
                    // Keys are the column names without _id; org.json drops a key whose value is
                    // null, so empty columns are absent from that line's object.
                    line.put(column, cursor.getString(cursor.getColumnIndexOrThrow(column)));
                }
                lines.put(line);
            }
        } catch (org.json.JSONException e) {
            // On a JSON error the lines built so far are still returned.
            e.printStackTrace();
        } finally {
            cursor.close();
        }
        return lines.toString();
    }

    private static double number(String value) {
        try {
            // Null, blank or unparsable text all become 0, so one bad price never stops a sum.
            return value == null || value.trim().isEmpty() ? 0 : Double.parseDouble(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
