/*
 * Checks that getUri uses the id given to the constructor, and that formatDuration writes minutes
 * and two-digit seconds.
 */
package ralveno.podmusic.Other_Class;

import static org.junit.Assert.assertEquals;

import android.content.ContentUris;
import android.provider.MediaStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AudioFileTest {
    @Test
    public void uriNamesTheSongTheFileWasMadeFor() {
        // The static id is set to 7 so the test can show that getUri uses the instance's 3
        // instead.
        AudioFile.id = 7;
        assertEquals(ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, 3),
                new AudioFile(3).getUri());
    }

    @Test
    public void formatDurationGivesMinutesAndTwoDigitSeconds() {
        // 59999 ms truncates to 0:59. An hour, 3600000 ms, gives 60:00 because minutes are not
        // carried into hours.
        assertEquals("0:59", AudioFile.formatDuration(59999));
        assertEquals("3:05", AudioFile.formatDuration(185000));
        assertEquals("60:00", AudioFile.formatDuration(3600000));
    }
}
