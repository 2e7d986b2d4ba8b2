/*
 * Wraps a SQLite database of named presets, each holding ten integers b1 to b10. DatabaseHelper
 * creates the table on first use, and on a version change it drops the table and recreates it.
 * Only open() sets db, so callers must call open() before any insert, update, delete or query.
 * Rows are addressed by their _id.
 */
package ralveno.podmusic.Adapter;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class DBAdapter
{
    static final String KEY_NAME = "name";
    static final String KEY_b1 = "b1";
    static final String KEY_b2 = "b2";
    static final String KEY_b3 = "b3";
    static final String KEY_b4 = "b4";
    static final String KEY_b5 = "b5";
    static final String KEY_b6 = "b6";
    static final String KEY_b7 = "b7";
    static final String KEY_b8 = "b8";
    static final String KEY_b9 = "b9";
    static final String KEY_b10 = "b10";
    static final String KEY_ROWID = "_id";
    static final String TAG = "DBAdapter";
    static final String DATABASE_NAME = "MyDB";
    static final String DATABASE_TABLE = "presets";
    /**
     * Raising this runs onUpgrade, which deletes every stored preset.
     */
    static final int DATABASE_VERSION = 1;

    /**
     * SQLite matches identifiers without regard to case, so PRESETS, _ID and NAME here match
     * DATABASE_TABLE, KEY_ROWID and KEY_NAME used by the queries.
     */
    static final String DATABASE_CREATE =
           "CREATE TABLE " +"PRESETS"+ "("+"_ID"+" INTEGER PRIMARY KEY AUTOINCREMENT,"
                    + KEY_b1 + " INTEGER NOT NULL,"
                    + KEY_b2 + " INTEGER NOT NULL,"
                    + KEY_b3 + " INTEGER NOT NULL,"
                    + KEY_b4 + " INTEGER NOT NULL,"
                    + KEY_b5 + " INTEGER NOT NULL,"
                    + KEY_b6 + " INTEGER NOT NULL,"
                    + KEY_b7 + " INTEGER NOT NULL,"
                    + KEY_b8 + " INTEGER NOT NULL,"
                    + KEY_b9 + " INTEGER NOT NULL,"
                    + KEY_b10 + " INTEGER NOT NULL, "
                    + "NAME" + " TEXT NOT NULL);";

    final Context context;

    DatabaseHelper DBHelper;
    SQLiteDatabase db;

    public DBAdapter(Context ctx)
    {
        this.context = ctx;
        DBHelper = new DatabaseHelper(context);
    }

    private static class DatabaseHelper extends SQLiteOpenHelper
    {
        DatabaseHelper(Context context)
        {
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {

            // A failed CREATE is only printed, so the database opens without the table and later
            // statements on it fail.
            try {
                db.execSQL(DATABASE_CREATE);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
        {
            Log.w(TAG, "Upgrading database from version " + oldVersion + " to "
                    + newVersion + ", which will destroy all old data");
            // Drops the table rather than migrating it, so stored presets are lost before onCreate
            // builds an empty table.
            db.execSQL("DROP TABLE IF EXISTS " + DATABASE_TABLE);
            onCreate(db);
        }
    }


    public DBAdapter open() throws SQLException
     {
        // getWritableDatabase runs onCreate or onUpgrade when needed; returning this allows
        // chaining, as in new DBAdapter(ctx).open().
        db = DBHelper.getWritableDatabase();
         return this;
    }
    public void close()
    {
        DBHelper.close();
    }

    public long insertPreset(String name, int b1, int b2, int b3, int b4, int b5, int b6, int b7, int b8, int b9, int b10)
     {
        ContentValues initialValues = new ContentValues();
        initialValues.put(KEY_NAME, name);
        initialValues.put(KEY_b1, b1);
        initialValues.put(KEY_b2, b2);
        initialValues.put(KEY_b3, b3);
        initialValues.put(KEY_b4, b4);
        initialValues.put(KEY_b5, b5);
        initialValues.put(KEY_b6, b6);
        initialValues.put(KEY_b7, b7);
        initialValues.put(KEY_b8, b8);
        initialValues.put(KEY_b9, b9);
        initialValues.put(KEY_b10, b10);
        // Returns the new row's _id, or -1 if SQLite rejects the insert.
        return db.insert(DATABASE_TABLE, null, initialValues);
    }

     public boolean deletePreset(long rowId)
     {
         // True only if a row had that _id; an unknown id returns false.
         return db.delete(DATABASE_TABLE, KEY_ROWID + "=" + rowId, null) > 0;
     }

    public Cursor getAllPresets()
     {
         // Columns come back as _id, then b1 to b10, then name, so the name is at index 11.
         return db.query(DATABASE_TABLE, new String[] {  KEY_ROWID,
                                 KEY_b1,KEY_b2,KEY_b3,KEY_b4,KEY_b5,KEY_b6,KEY_b7,KEY_b8,KEY_b9,
                                 KEY_b10,KEY_NAME }, null, null, null, null, null);
     }

     public Cursor getPreset(long rowId) throws SQLException
     {
         Cursor mCursor = db.query(true, DATABASE_TABLE,new String[] { KEY_ROWID,                                                KEY_b1,KEY_b2,KEY_b3,KEY_b4,KEY_b5,KEY_b6,KEY_b7,KEY_b8,KEY_b9,                                                         KEY_b10, KEY_NAME }, KEY_ROWID + " = "+ rowId, null, null, null, null, null);
         // For an unknown id the cursor is empty and moveToFirst leaves it before the first row,
         // so callers must check getCount before reading.
         if (mCursor != null) {
             mCursor.moveToFirst();
         }
         return mCursor;
     }

       public boolean updatePreset(long rowId,String name, int b1, int b2, int b3, int b4, int b5, int b6, int b7, int b8, int b9, int b10) {
         ContentValues args = new ContentValues();
         args.put(KEY_b1, b1);
         args.put(KEY_b2, b2);
         args.put(KEY_b3, b3);
         args.put(KEY_b4, b4);
         args.put(KEY_b5, b5);
         args.put(KEY_b6, b6);
         args.put(KEY_b7, b7);
         args.put(KEY_b8, b8);
         args.put(KEY_b9, b9);
         args.put(KEY_b10, b10);
         args.put(KEY_NAME, name);
         // Overwrites all ten values and the name, and returns false when no row has that _id.
         return db.update(DATABASE_TABLE, args,KEY_ROWID + "=" + rowId, null) > 0;
     }
}
