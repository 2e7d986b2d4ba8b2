/*
 * Drives playback through the buttons on FullscreenActivity and checks the bound MusicService on
 * the four Device.SONGS, which sit in title order: Amber Road 0, Blue Harbor 1, Cold River 2,
 * Morning Light 3. The helper playing() maps the player's data source back to a song index.
 * finishSong() runs the main looper past the current song's end, so completion picks the next
 * song. The tests cover play and pause, stepping and wrapping, repeat and shuffle, audio focus,
 * the song list screen and an empty library.
 */
package ralveno.podmusic.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ralveno.podmusic.Touch.art;

import android.app.Notification;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.audiofx.Equalizer;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.util.concurrent.TimeUnit;

import device.Device;
import ralveno.podmusic.Other_Class.AudioFile;
import ralveno.podmusic.R;
import ralveno.podmusic.Service.MusicService;
import ralveno.podmusic.SharedEqualizer;
import ralveno.podmusic.Touch;

@RunWith(RobolectricTestRunner.class)
public class PlaybackTest {
    private FullscreenActivity screen;
    private MusicService service;

    @Before
    public void launch() {
        // These flags are static, and earlier clicks in the same run can leave them set, which
        // would change which song follows an ended one.
        AudioFile.shuffle = 0;
        AudioFile.repeat = 0;
        screen = Device.launch(true, Device.SONGS).get();
        service = screen.mService;
    }

    private void click(int id) {
        // Idling the main looper after the click lets any work the click posted finish before the
        // test asserts.
        Touch.click(screen, id);
    }

    /** The index of the song that the player has. */
    private int playing() {
        DataSource source = shadowOf(service.mPlayer).getDataSource();
        // Builds the content URI for each id in id_arr and compares it with the player's data
        // source. The result is that song's index, or −1 when nothing matches.
        for (int k = 0; k < service.id_arr.length; k++) {
            if (source.equals(DataSource.toDataSource(screen, ContentUris.withAppendedId(
                    MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, service.id_arr[k])))) {
                return k;
            }
        }
        return -1;
    }

    /** Plays the current song to its end. */
    private void finishSong() {
        MediaPlayer player = service.mPlayer;
        // The duration comes from the MediaInfo that the media store registered for each song. For
        // Amber Road at position 0 this idles 96000 − 0 + 10 = 96010 ms, which is just past the
        // end, so completion fires.
        ShadowLooper.idleMainLooper(player.getDuration() - player.getCurrentPosition() + 10, TimeUnit.MILLISECONDS);
    }

    @Test
    public void playPausePlaysTheFirstSongNamesItPausesAndResumes() {
        click(R.id.playpause);
        // Index 0 is Amber Road, because the service's list is in title order.
        assertEquals(0, playing());
        assertTrue(service.mPlayer.isPlaying());
        assertEquals("Amber Road", AudioFile.song_name);
        Notification shown = shadowOf(service).getLastForegroundNotification();
        assertEquals("Amber Road", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // The foreground notification must carry the song title and must open FullscreenActivity
        // when tapped.
        assertEquals(FullscreenActivity.class.getName(),
                shadowOf(shown.contentIntent).getSavedIntent().getComponent().getClassName());

        // Three seconds of play make the position nonzero before the pause.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        click(R.id.playpause);
        assertFalse(service.mPlayer.isPlaying());
        assertTrue(shadowOf(service).isForegroundStopped());
        int pausedAt = service.mPlayer.getCurrentPosition();
        // Time passing while paused must not move the position, as the resume check at the end
        // confirms.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);

        click(R.id.playpause);
        assertTrue(service.mPlayer.isPlaying());
        assertEquals(0, playing());
        assertEquals(pausedAt, service.mPlayer.getCurrentPosition());
    }

    @Test
    public void nextAndPrevStepInTitleOrderAndWrapAtBothEndsReleasingTheReplacedEqualizer() {
        // The equalizer in use before any change of song, kept so the test can check that it was
        // released.
        Equalizer first = SharedEqualizer.equalizer;
        // Next moves 0 to 1 and prev moves 1 to 0. Prev at 0 wraps to 3, and next at 3 wraps back
        // to 0.
        int[] expected = { 1, 0, 3, 0 };
        int[] buttons = { R.id.next, R.id.prev, R.id.prev, R.id.next };
        for (int step = 0; step < buttons.length; step++) {
            click(buttons[step]);
            assertEquals(expected[step], service.i);
            assertEquals(expected[step], playing());
            assertEquals(service.songs_arr[expected[step]], AudioFile.song_name);
        }
        // A released Equalizer throws IllegalStateException on use, which shows the replaced one
        // was released.
        assertThrows(IllegalStateException.class, () -> first.setEnabled(true));
    }

    @Test
    public void anEndedSongGivesWayToTheNextTheSameOrARandomOne() {
        View repeat = screen.findViewById(R.id.repeat);
        View shuffle = screen.findViewById(R.id.suffle);
        // Prev before any play wraps from 0 to 3. Ending song 3 then wraps to 0, and ending song 0
        // moves to 1.
        click(R.id.prev);
        assertEquals(3, playing());
        finishSong();
        assertEquals(0, playing());
        finishSong();
        assertEquals(1, playing());

        click(R.id.repeat);
        assertEquals(1, AudioFile.repeat);
        assertEquals(R.drawable.repeatactivesel, art(((ImageView) repeat).getDrawable()));
        finishSong();
        assertEquals(1, playing());

        // Turning shuffle on also turns repeat off and resets the repeat icon. Because the random
        // pick cannot be predicted, the test only checks that the played song's id matches
        // AudioFile.id.
        click(R.id.suffle);
        assertEquals(1, AudioFile.shuffle);
        assertEquals(0, AudioFile.repeat);
        assertEquals(R.drawable.suffleactivesel, art(((ImageView) shuffle).getDrawable()));
        assertEquals(R.drawable.repeatnormalsel, art(((ImageView) repeat).getDrawable()));
        finishSong();
        assertTrue(service.mPlayer.isPlaying());
        assertEquals(AudioFile.id, (long) service.id_arr[playing()]);

        // Pressing repeat while shuffle is on turns shuffle off.
        click(R.id.repeat);
        assertEquals(0, AudioFile.shuffle);
        assertEquals(R.drawable.sufflesel, art(((ImageView) shuffle).getDrawable()));
    }

    @Test
    public void focusLossPausesAndRegainResumesButNotAfterTheUsersPause() {
        click(R.id.playpause);
        AudioManager audio = (AudioManager) screen.getSystemService(Context.AUDIO_SERVICE);
        // The listener comes from the audio focus request made when play started.
        AudioManager.OnAudioFocusChangeListener focus = shadowOf(audio).getLastAudioFocusRequest().listener;

        // A transient loss that allows ducking keeps playing. A full loss pauses, and a regain
        // resumes.
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK);
        assertTrue(service.mPlayer.isPlaying());
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS);
        assertFalse(service.mPlayer.isPlaying());
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
        assertTrue(service.mPlayer.isPlaying());

        click(R.id.playpause);
        // After the user's own pause, regaining focus must leave playback paused.
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
        assertFalse(service.mPlayer.isPlaying());
    }

    @Test
    public void songListShowsTheSongsAndATapPlaysOne() {
        // The volume button shows the wait toast and starts SongList. That intent is then used to
        // build the list screen.
        click(R.id.imvolume);
        assertEquals(screen.getString(R.string.wait), ShadowToast.getTextOfLatestToast());
        Intent opened = shadowOf(screen).getNextStartedActivity();
        assertEquals(SongList.class.getName(), opened.getComponent().getClassName());
        SongList list = Robolectric.buildActivity(SongList.class, opened).setup().get();
        // Device makes AsyncTasks run on the calling thread, so the song load has finished once
        // the looper idles.
        ShadowLooper.idleMainLooper();
        ListView rows = list.findViewById(R.id.songslist1);
        assertEquals(4, rows.getAdapter().getCount());

        // Position 2 is Cold River, at 201000 ms, which formats as 3:21. Position 3 is Morning
        // Light, at 185000 ms, which formats as 3:05.
        View row = rows.getAdapter().getView(2, null, rows);
        assertEquals("Cold River", ((TextView) row.findViewById(R.id.tx1)).getText().toString());
        assertEquals("Mateo Lind", ((TextView) row.findViewById(R.id.tx2)).getText().toString());
        assertEquals("3:21", ((TextView) row.findViewById(R.id.time)).getText().toString());
        assertEquals("3:05", ((TextView) rows.getAdapter().getView(3, null, rows)
                .findViewById(R.id.time)).getText().toString());
        // Rows 2 and 1 must get different background colours.
        assertEquals(Color.rgb(17, 17, 17), ((ColorDrawable) row.getBackground()).getColor());
        assertEquals(Color.rgb(27, 25, 26),
                ((ColorDrawable) rows.getAdapter().getView(1, null, rows).getBackground()).getColor());
        // The fast-scroll indicator for position 0 is "A", the first letter of Amber Road.
        assertEquals("A", SongList.sa.getIndicatorForPosition(0, 0));

        // Tapping row 2 plays song 2. Its title then turns cyan, while the other titles stay
        // white.
        rows.performItemClick(row, 2, 2);
        ShadowLooper.idleMainLooper();
        assertEquals(2, playing());
        assertTrue(service.mPlayer.isPlaying());
        assertEquals(Color.rgb(25, 255, 248), titleColour(rows, 2));
        assertEquals(Color.WHITE, titleColour(rows, 1));

        list.findViewById(R.id.equa).performClick();
        Intent back = shadowOf(list).getNextStartedActivity();
        assertEquals(FullscreenActivity.class.getName(), back.getComponent().getClassName());
        // The flags must be exactly FLAG_ACTIVITY_CLEAR_TOP, with no other flag set.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, back.getFlags());
    }

    private static int titleColour(ListView rows, int position) {
        // Passing null as the convert view makes the adapter build a fresh row, so the colour
        // reflects the current state.
        return ((TextView) rows.getAdapter().getView(position, null, rows).findViewById(R.id.tx1)).getCurrentTextColor();
    }

    @Test
    public void anEmptyLibraryPlaysNothingAndKeepsRunning() {
        // No songs are passed here, so the media store is empty. The three buttons must not create
        // a player or close the screen.
        screen = Device.launch(true).get();
        service = screen.mService;
        for (int id : new int[] { R.id.playpause, R.id.next, R.id.prev }) {
            click(id);
        }
        assertEquals(0, service.id_arr.length);
        assertNull(service.mPlayer);
        assertFalse(screen.isFinishing());
    }
}
