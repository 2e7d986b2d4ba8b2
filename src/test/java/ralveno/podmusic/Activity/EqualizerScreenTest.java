/*
 * Robolectric tests of FullscreenActivity, the equalizer screen, launched with Device.launch and
 * the SONGS list before each test. The tests drive band bars, volume knobs, keys and buttons
 * through Touch helpers or direct calls. They then check the shared equalizer, the music stream
 * volume, the player, the drawables and the intents started. NarrowEqualizer gives the equalizer a
 * narrower level range, and only the test that names it in @Config uses it.
 */
package ralveno.podmusic.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ralveno.podmusic.Touch.art;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.audiofx.Equalizer;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Optional;
import java.util.concurrent.TimeUnit;

import device.Device;
import device.DeviceEqualizer;
import ralveno.podmusic.Other_Class.AudioFile;
import ralveno.podmusic.Other_Class.Glob;
import ralveno.podmusic.R;
import ralveno.podmusic.Service.MusicService;
import ralveno.podmusic.SharedEqualizer;
import ralveno.podmusic.Touch;

@RunWith(RobolectricTestRunner.class)
public class EqualizerScreenTest {
    private ActivityController<FullscreenActivity> launched;
    private FullscreenActivity screen;
    private AudioManager audio;

    @Before
    public void launch() {
        launched = Device.launch(true, Device.SONGS);
        screen = launched.get();
        audio = (AudioManager) screen.getSystemService(Context.AUDIO_SERVICE);
    }

    private void click(int id) {
        Touch.click(screen, id);
    }

    @Test
    public void draggingABandSetsItsLevelMovesItsBaseBarAndResetsThePreset() {
        // Preset 3 is chosen first so the test can show that a drag puts the spinner back to entry
        // 0.
        screen.spnr.setSelection(3);
        ShadowLooper.idleMainLooper();
        // Progress is counted from the top, so a touch a quarter of the way down gives three
        // quarters of the range. The checks expect 2250, and the 125 Hz band sits that far above
        // MIN_LEVEL.
        float quarter = screen.bar3.getHeight() / 4f;

        Touch.send(screen.bar3, MotionEvent.ACTION_DOWN, 5, quarter);
        // The thumb shows the thumb art while touched and the off art after the touch ends.
        assertEquals(R.drawable.thumb, art(screen.bar3.getThumb()));
        Touch.send(screen.bar3, MotionEvent.ACTION_UP, 5, quarter);
        ShadowLooper.idleMainLooper();

        assertEquals(R.drawable.off, art(screen.bar3.getThumb()));
        assertEquals(2250, screen.bar3.getProgress());
        assertEquals(2250, screen.basebar3.getProgress());
        assertEquals(DeviceEqualizer.MIN_LEVEL + 2250, SharedEqualizer.equalizer.getBandLevel(SharedEqualizer.equalizer.getBand(125000)));
        assertEquals(0, screen.spnr.getSelectedItemPosition());
    }

    @Test
    public void choosingAPresetAppliesTheDevicePresetAndEntryZeroChangesNothing() {
        screen.spnr.setSelection(6);
        ShadowLooper.idleMainLooper();

        // Spinner entry 6 maps to device preset 5, since entry 0 applies none. Bars show each
        // level plus 1500, so a level of 0 appears as 1500 on both the bar and its base bar.
        short[] heavyMetal = DeviceEqualizer.PRESET_LEVELS[5];
        assertEquals(5, SharedEqualizer.equalizer.getCurrentPreset());
        assertEquals(heavyMetal[0] + 1500, screen.bar1.getProgress());
        assertEquals(heavyMetal[0] + 1500, screen.basebar1.getProgress());
        assertEquals(heavyMetal[2] + 1500, screen.bar6.getProgress());
        assertEquals(heavyMetal[2] + 1500, screen.basebar6.getProgress());

        // Band 2 is set by hand, and selecting entry 0 must leave that value alone.
        SharedEqualizer.equalizer.setBandLevel((short) 2, (short) -700);
        screen.spnr.setSelection(0);
        ShadowLooper.idleMainLooper();
        assertEquals(-700, SharedEqualizer.equalizer.getBandLevel((short) 2));
    }

    @Test
    @Config(shadows = NarrowEqualizer.class)
    public void aPresetKeepsItsLevelsOnADeviceWithANarrowerLevelRange() {
        // With a range of -1000 to 1000, the device's preset levels are kept as they are. Only the
        // bars change, with an offset of 1000 and a maximum of 2000.
        screen.spnr.setSelection(6);
        ShadowLooper.idleMainLooper();
        short[] heavyMetal = DeviceEqualizer.PRESET_LEVELS[5];
        for (short band = 0; band < heavyMetal.length; band++) {
            assertEquals(heavyMetal[band], SharedEqualizer.equalizer.getBandLevel(band));
        }
        assertEquals(heavyMetal[0] + 1000, screen.bar1.getProgress());
        assertEquals(2000, screen.bar1.getMax());
    }

    /** A device whose equalizer levels run from -1000 to 1000 millibels. */
    @Implements(Equalizer.class)
    public static class NarrowEqualizer extends DeviceEqualizer {
        @Override
        protected Optional<ByteBuffer> getDefaultParameter(ByteBuffer parameter) {
            // The parameter id is read as the first int in native byte order. The buffer is
            // duplicated so that changing the byte order does not alter the caller's buffer. Only
            // the level-range query gets a different answer.
            if (parameter.duplicate().order(ByteOrder.nativeOrder()).getInt(0) != Equalizer.PARAM_LEVEL_RANGE) {
                return super.getDefaultParameter(parameter);
            }
            return shorts((short) -1000, (short) 1000);
        }
    }

    @Test
    public void powerButtonTurnsTheEqualizerOnAndOffAndResumeShowsTheSavedState() {
        View power = screen.findViewById(R.id.powerbtn);
        assertFalse(SharedEqualizer.equalizer.getEnabled());

        click(R.id.powerbtn);
        assertTrue(SharedEqualizer.equalizer.getEnabled());
        assertEquals(1, AudioFile.equalizerOn);
        assertEquals(R.drawable.newtttttton1, art(power.getBackground()));

        click(R.id.powerbtn);
        assertFalse(SharedEqualizer.equalizer.getEnabled());
        assertEquals(0, AudioFile.equalizerOn);
        assertEquals(R.drawable.newttttttoff1, art(power.getBackground()));

        // The flag is set directly, and a pause and resume shows that resume redraws the power
        // button from it.
        AudioFile.equalizerOn = 1;
        launched.pause().resume();
        assertEquals(R.drawable.newtttttton1, art(power.getBackground()));
    }

    @Test
    public void turningEitherVolumeKnobSetsTheStreamVolumeAndTheOtherFollows() {
        int max = screen.cbr1.getMax();
        // A touch at the right edge's middle is a quarter turn, so progress is max / 4 rounded.
        // The other knob follows, and the stream volume is the progress divided by 10.
        Touch.drag(screen.cbr1, screen.cbr1.getWidth(), screen.cbr1.getHeight() / 2f);
        assertEquals(Math.round(max / 4f), screen.cbr1.getProgress());
        assertEquals(screen.cbr1.getProgress(), screen.cbr0.getProgress());
        assertEquals(screen.cbr1.getProgress() / 10, audio.getStreamVolume(AudioManager.STREAM_MUSIC));

        // A touch at the bottom centre is a half turn, giving max / 2 on both knobs and a volume
        // of max / 20.
        Touch.drag(screen.cbr0, screen.cbr0.getWidth() / 2f, screen.cbr0.getHeight());
        assertEquals(max / 2, screen.cbr1.getProgress());
        assertEquals(max / 20, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
    }

    @Test
    public void volumeKeysMoveBothKnobsByTwoAndStopAtTheEnds() {
        int max = screen.cbr0.getMax();
        // The knob starts two below max. The first volume-up press reaches max, and the second
        // stays there, so each press moves by two and clamps at the end.
        screen.cbr1.setProgress(max - 2);
        for (int press = 0; press < 2; press++) {
            assertTrue(screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
            assertEquals(max, screen.cbr0.getProgress());
            assertEquals(max, screen.cbr1.getProgress());
        }
        assertEquals(max / 10, audio.getStreamVolume(AudioManager.STREAM_MUSIC));

        // The same two-step rule holds going down: 2 goes to 0 and stays at 0.
        screen.cbr1.setProgress(2);
        for (int press = 0; press < 2; press++) {
            assertTrue(screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN)));
            assertEquals(0, screen.cbr0.getProgress());
            assertEquals(0, screen.cbr1.getProgress());
        }
    }

    @Test
    public void quickBoostAppliesPresetThreeFullVolumeAndFullEffects() {
        // Playback is started first so the service's virtualizer and bass boost exist. Quick boost
        // then sets preset 3, enables the equalizer, sets the stream to its maximum, sets both
        // knobs to ten steps per volume step and sets both strengths to 1000.
        click(R.id.playpause);
        click(R.id.qboost);

        int max = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        assertEquals(3, SharedEqualizer.equalizer.getCurrentPreset());
        assertTrue(SharedEqualizer.equalizer.getEnabled());
        assertEquals(max, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertEquals(max * 10, screen.cbr0.getProgress());
        assertEquals(max * 10, screen.cbr1.getProgress());
        assertEquals(1000, MusicService.virtualizer.getRoundedStrength());
        assertEquals(1000, MusicService.bassBoost.getRoundedStrength());
    }

    /** The scroll is animated: the display's frames, which Robolectric doesn't draw, move it. */
    private int scrollAfterFrames() {
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // After the clock moves on, computeScroll applies the scroller's position for that moment.
        screen.m_parentScrollView.computeScroll();
        return screen.m_parentScrollView.getScrollX();
    }

    @Test
    public void arrowsScrollTheBandPanelByEightyPixels() {
        // Each right arrow adds 80 pixels to the scroll and each left arrow takes 80 away.
        screen.findViewById(R.id.ticright).performClick();
        assertEquals(80, scrollAfterFrames());
        screen.findViewById(R.id.ticright).performClick();
        assertEquals(160, scrollAfterFrames());
        screen.findViewById(R.id.ticleft).performClick();
        assertEquals(80, scrollAfterFrames());
    }

    @Test
    public void playerAndRateButtonsOpenTheirTargetsOrReturnQuietly() {
        click(R.id.musicbtn1);
        assertEquals(MediaStore.INTENT_ACTION_MUSIC_PLAYER, shadowOf(screen).getNextStartedActivity().getAction());
        click(R.id.musicbtn2);
        assertEquals(Uri.parse(Glob.app_link), shadowOf(screen).getNextStartedActivity().getData());

        // With activity checking on, a start with no matching activity fails. So neither button
        // starts anything, and a toast names the missing store.
        shadowOf(screen.getApplication()).checkActivities(true);
        click(R.id.musicbtn1);
        click(R.id.musicbtn2);
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertEquals("You don't have Google Play installed", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void trackBarFollowsThePlayerAndADragSeeksIt() {
        View play = screen.findViewById(R.id.playpause);
        click(R.id.playpause);
        // Idling for one second lets the screen's progress updates run while the song plays.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        MediaPlayer player = screen.mService.mPlayer;
        assertEquals(player.getDuration(), screen.barProgress.getMax());
        assertTrue(screen.barProgress.getProgress() > 0);
        // The bar may trail the player by up to 100 ms, and its maximum is the track's duration.
        assertTrue(player.getCurrentPosition() - screen.barProgress.getProgress() <= 100);
        assertEquals(R.drawable.selpause, art(play.getBackground()));

        // A drag to the middle of the bar seeks the player to the bar's new progress, which is
        // more than a third of the song.
        Touch.drag(screen.barProgress, screen.barProgress.getWidth() / 2f, 5);
        ShadowLooper.idleMainLooper();
        assertEquals(screen.barProgress.getProgress(), player.getCurrentPosition());
        assertTrue(player.getCurrentPosition() > player.getDuration() / 3);

        click(R.id.playpause);
        // After the pause, 200 ms of idling lets the button switch to the play art.
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        assertEquals(R.drawable.selplay, art(play.getBackground()));

        // Playback resumes and the screen stops. The bar, set to 0, stays there through a second
        // of idling, so updates halt while the screen is stopped. After start they catch up to
        // within 100 ms of the player.
        click(R.id.playpause);
        launched.pause().stop();
        screen.barProgress.setProgress(0);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(0, screen.barProgress.getProgress());
        launched.start();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(player.getCurrentPosition(), screen.barProgress.getProgress(), 100);
    }

    @Test
    public void backWhilePlayingOnlyFinishes() {
        // While playing, back only finishes the screen and starts no home intent.
        click(R.id.playpause);
        screen.onBackPressed();
        assertTrue(screen.isFinishing());
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void backWhilePausedGoesHomeAndFinishes() {
        // Two clicks start and then pause playback, so back starts the home screen before
        // finishing.
        click(R.id.playpause);
        click(R.id.playpause);
        screen.onBackPressed();
        assertTrue(shadowOf(screen).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
        assertTrue(screen.isFinishing());
    }
}
