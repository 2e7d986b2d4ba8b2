/*
 * Stand-in for the device's media store, which Robolectric lacks: the audio rows that the
 * device's media scanner adds at MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, kept in an
 * in-memory SQLite table and queried with the projection, selection and sort order asked. Each
 * song added is made playable by Robolectric's MediaPlayer for its duration, as its file is on a
 * device.
 */
package device;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.MediaStore.Audio.Media;

import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

public class DeviceMediaStore extends ContentProvider {
    /** One device: a new launch closes the table of the one before. */
    private static SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        if (db != null) {
            db.close();
        }
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE audio (" + Media._ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + Media.TITLE + " TEXT, " + Media.ARTIST + " TEXT, " + Media.DURATION
                + " INTEGER, " + Media.ALBUM_ID + " INTEGER)");
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
            String sortOrder) {
        return db.query("audio", projection, selection, selectionArgs, null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        Uri song = ContentUris.withAppendedId(uri, db.insert("audio", null, values));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(getContext(), song),
                new ShadowMediaPlayer.MediaInfo(values.getAsInteger(Media.DURATION), 0));
        return song;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
