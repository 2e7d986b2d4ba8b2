/*
 * Exercises the preset table of DBAdapter. It stores a preset's name and ten band levels, reads
 * one preset or all of them through a cursor, and updates or deletes by id. Each test opens the
 * adapter first and closes it at the end.
 */
package ralveno.podmusic.Adapter;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DBAdapterTest {
    private DBAdapter db;

    @Before
    public void open() {
        // open() returns the adapter itself, so it can be created and opened in one expression.
        db = new DBAdapter(RuntimeEnvironment.getApplication()).open();
    }

    @Test
    public void aPresetIsStoredReadUpdatedAndDeleted() {
        long id = db.insertPreset("Live", 1, 2, 3, 4, 5, 6, 7, 8, 9, 10);
        Cursor stored = db.getPreset(id);
        String[] columns = stored.getColumnNames();
        for (int k = 0; k < columns.length; k++) {
            // Column names are lowercased so the check ignores case. It still requires _id first,
            // then b1 to b10, then name.
            columns[k] = columns[k].toLowerCase();
        }
        assertArrayEquals(new String[] { "_id", "b1", "b2", "b3", "b4", "b5", "b6", "b7", "b8",
                "b9", "b10", "name" }, columns);
        // Index 0 holds the id, indexes 1 to 10 hold the bands in the order passed, and index 11
        // holds the name.
        assertEquals(id, stored.getLong(0));
        assertEquals(1, stored.getInt(1));
        assertEquals(10, stored.getInt(10));
        assertEquals("Live", stored.getString(11));

        assertTrue(db.updatePreset(id, "Club", 10, 9, 8, 7, 6, 5, 4, 3, 2, 1));
        Cursor all = db.getAllPresets();
        // A count of one shows that the update replaced the row rather than adding a new one.
        assertEquals(1, all.getCount());
        all.moveToFirst();
        assertEquals(10, all.getInt(1));
        assertEquals("Club", all.getString(11));

        assertTrue(db.deletePreset(id));
        assertEquals(0, db.getAllPresets().getCount());
        db.close();
    }

    @Test
    public void anUnknownPresetGivesAnEmptyCursorAndCannotBeUpdatedOrDeleted() {
        db.insertPreset("Live", 1, 2, 3, 4, 5, 6, 7, 8, 9, 10);
        // Id 99 was never inserted. Reading it gives an empty cursor, and update and delete report
        // false.
        assertEquals(0, db.getPreset(99).getCount());
        assertFalse(db.updatePreset(99, "Club", 1, 1, 1, 1, 1, 1, 1, 1, 1, 1));
        assertFalse(db.deletePreset(99));
        db.close();
    }
}
