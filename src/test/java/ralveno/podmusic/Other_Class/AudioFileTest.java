package ralveno.podmusic.Other_Class;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class AudioFileTest {
    @Test
    public void formatDurationGivesMinutesAndTwoDigitSeconds() {
        assertEquals("0:59", AudioFile.formatDuration(59999));
        assertEquals("3:05", AudioFile.formatDuration(185000));
        assertEquals("60:00", AudioFile.formatDuration(3600000));
    }
}
