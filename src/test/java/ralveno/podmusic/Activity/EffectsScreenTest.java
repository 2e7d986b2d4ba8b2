/*
 * Robolectric tests of the Magical_Effects screen, opened from a launched FullscreenActivity with
 * a song playing. Each test turns knobs through Touch drags or clicks buttons, then checks the
 * static effects on MusicService, the SharedEqualizer bands, the player's channel volumes, the
 * service bindings or the intents started. The setup starts playback before clicking the effects
 * button. It then builds the activity from the captured intent, so every test starts with the
 * screen resumed and bound.
 */
package ralveno.podmusic.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ralveno.podmusic.Touch.art;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import device.Device;
import ralveno.podmusic.Other_Class.AudioFile;
import ralveno.podmusic.R;
import ralveno.podmusic.Service.MusicService;
import ralveno.podmusic.SharedEqualizer;
import ralveno.podmusic.Touch;
import ralveno.podmusic.View.CircularSeekBar;

@RunWith(RobolectricTestRunner.class)
public class EffectsScreenTest {
    private FullscreenActivity screen;
    private ActivityController<Magical_Effects> opened;
    private Magical_Effects effects;

    @Before
    public void openWithASongPlaying() {
        screen = Device.launch(true, Device.SONGS).get();
        // Playback is started first so the service and its effects exist when the effects screen
        // opens.
        screen.findViewById(R.id.playpause).performClick();
        Touch.click(screen, R.id.musicbtn0);
        // Robolectric only records the intent, so the effects activity is built from it by hand
        // and taken through create, start and resume by setup().
        Intent intent = shadowOf(screen).getNextStartedActivity();
        assertEquals(Magical_Effects.class.getName(), intent.getComponent().getClassName());
        opened = Robolectric.buildActivity(Magical_Effects.class, intent).setup();
        effects = opened.get();
        // Runs the tasks the screen posted during setup, such as service connection callbacks,
        // before any test body runs.
        ShadowLooper.idleMainLooper();
    }

    /** Turns a knob to an angle clockwise from the top: 90, 180 or 270 degrees. */
    private void turn(int knob, int degrees) {
        // Picks a touch point on the knob. For 90 degrees it touches the right edge's middle, for
        // 270 the left edge's middle, and for 180 the bottom centre. Any other value touches the
        // centre, which the knob reads as 0.
        View v = effects.findViewById(knob);
        float x = degrees == 90 ? v.getWidth() : degrees == 270 ? 0 : v.getWidth() / 2f;
        float y = degrees == 180 ? v.getHeight() : v.getHeight() / 2f;
        Touch.drag(v, x, y);
    }

    private int progress(int knob) {
        return ((CircularSeekBar) effects.findViewById(knob)).getProgress();
    }

    private List<ServiceConnection> bound() {
        return shadowOf(effects.getApplication()).getBoundServiceConnections();
    }

    private short level(int frequency) {
        // Frequencies are in milliHertz, so 60000 selects the band that contains 60 Hz.
        return SharedEqualizer.equalizer.getBandLevel(SharedEqualizer.equalizer.getBand(frequency));
    }

    @Test
    public void virtualizerKnobsSetTheStrengthAndFollowEachOther() {
        // A quarter turn gives 250, so these knobs run to 1000. The strength is then checked on
        // the service and on the paired knob.
        turn(R.id.base_virtu, 90);
        assertEquals(250, MusicService.virtualizer.getRoundedStrength());
        assertEquals(250, progress(R.id.virtualizer));

        // Turning the other knob half way moves both knobs and the strength to 500.
        turn(R.id.virtualizer, 180);
        assertEquals(500, progress(R.id.base_virtu));
        assertEquals(500, MusicService.virtualizer.getRoundedStrength());
    }

    @Test
    public void bassKnobSetsBassBoostAndTheSixtyHertzBandAndOnStartRestoresThem() {
        // min is the lowest band level. The bass knob lifts the 60 Hz band above that minimum by
        // its own progress and leaves the 8 kHz band at 0.
        short min = SharedEqualizer.equalizer.getBandLevelRange()[0];
        turn(R.id.base_bass, 90);
        assertEquals(250, MusicService.bassBoost.getRoundedStrength());
        assertEquals(min + 250, level(60000));
        assertEquals(0, level(8000000));
        assertEquals(250, progress(R.id.bass_boost));

        // The 60 Hz band is reset and the virtualizer is changed on the service directly. A stop
        // and start then shows that onStart reads the knobs back from the effect strengths and
        // applies the bass lift to the band again.
        SharedEqualizer.equalizer.setBandLevel(SharedEqualizer.equalizer.getBand(60000), (short) 0);
        MusicService.virtualizer.setStrength((short) 700);
        opened.pause().stop().start();
        assertEquals(700, progress(R.id.virtualizer));
        assertEquals(700, progress(R.id.base_virtu));
        assertEquals(250, progress(R.id.bass_boost));
        assertEquals(min + 250, level(60000));
    }

    @Test
    public void stoppingReleasesTheServiceAndStartingBindsItAgain() {
        // Counts the bound connections. Stopping drops exactly one, and starting adds it back once
        // the looper has run.
        int screens = bound().size();
        opened.pause().stop();
        assertEquals(screens - 1, bound().size());
        opened.start();
        ShadowLooper.idleMainLooper();
        assertEquals(screens, bound().size());
    }

    @Test
    public void knobsAndMonoWaitWhileTheServiceIsDisconnected() {
        // Disconnects the most recently bound connection, which the test takes to be this
        // screen's, leaving mService null. The knob pair and the mono button must still update
        // their views.
        bound().get(bound().size() - 1).onServiceDisconnected(new ComponentName(effects, MusicService.class));
        assertNull(effects.mService);
        turn(R.id.balance1, 90);
        assertEquals(250, progress(R.id.balance0));
        View mono = effects.findViewById(R.id.monobtn);
        mono.performClick();
        assertEquals(R.drawable.mono, art(mono.getBackground()));
        mono.performClick();
        assertEquals(R.drawable.monoonclick, art(mono.getBackground()));
    }

    @Test
    public void balanceKnobSetsTheChannelsAndMonoPutsThemLevelAndBack() {
        // A quarter turn gives progress 250, which keeps the left channel at 1 and halves the
        // right. A three-quarter turn gives 750, which mirrors it. The paired knob shows the same
        // progress.
        ShadowMediaPlayer player = shadowOf(effects.mService.mPlayer);
        turn(R.id.balance1, 90);
        assertEquals(1f, player.getLeftVolume(), 0.001);
        assertEquals(0.5f, player.getRightVolume(), 0.001);
        assertEquals(250, progress(R.id.balance0));

        turn(R.id.balance1, 270);
        assertEquals(0.5f, player.getLeftVolume(), 0.001);
        assertEquals(1f, player.getRightVolume(), 0.001);
        assertEquals(750, progress(R.id.balance0));

        View mono = effects.findViewById(R.id.monobtn);
        // The first mono click sets both channels to 1 and switches the art. The second brings
        // back the left channel's 0.5 from the last balance.
        mono.performClick();
        assertEquals(1f, player.getLeftVolume(), 0.001);
        assertEquals(1f, player.getRightVolume(), 0.001);
        assertEquals(R.drawable.mono, art(mono.getBackground()));
        mono.performClick();
        assertEquals(0.5f, player.getLeftVolume(), 0.001);
        assertEquals(R.drawable.monoonclick, art(mono.getBackground()));
    }

    @Test
    public void reverbSpinnerAppliesItsPresetsAndBandsAndTurnsTheEqualizerOn() {
        short min = SharedEqualizer.equalizer.getBandLevelRange()[0];
        // Parallel arrays indexed by spinner position: the expected device preset, the frequency
        // probed and its lift above min. Position 0 is left out of the loop.
        int[] presets = { 0, 3, 3, 5, 5, 5 };
        int[] frequencies = { 0, 2000000, 2000000, 500000, 2000000, 2000000 };
        int[] lifts = { 0, 1500, 2200, 2000, 800, 600 };
        for (int position = 1; position < presets.length; position++) {
            // The equalizer is disabled and the flag cleared each round, so every selection must
            // turn both on again itself.
            SharedEqualizer.equalizer.setEnabled(false);
            AudioFile.equalizerOn = 0;
            effects.reverb_list.setSelection(position);
            ShadowLooper.idleMainLooper();
            assertTrue(SharedEqualizer.equalizer.getEnabled());
            assertEquals(1, AudioFile.equalizerOn);
            assertEquals(presets[position], SharedEqualizer.equalizer.getCurrentPreset());
            assertEquals(min + lifts[position], SharedEqualizer.equalizer.getBandLevel(SharedEqualizer.equalizer.getBand(frequencies[position])));
        }
        // Going back to entry 0 after entry 5 leaves preset 0 selected.
        effects.reverb_list.setSelection(0);
        ShadowLooper.idleMainLooper();
        assertEquals(0, SharedEqualizer.equalizer.getCurrentPreset());
    }

    @Test
    public void equalizerButtonAndBackReturnToTheEqualizerScreen() {
        effects.findViewById(R.id.gotoequa).performClick();
        effects.onBackPressed();
        // The equalizer button and back each start one intent. Both are read in order, and each
        // must target the equalizer screen with only CLEAR_TOP set.
        for (int k = 0; k < 2; k++) {
            Intent back = shadowOf(effects).getNextStartedActivity();
            assertEquals(FullscreenActivity.class.getName(), back.getComponent().getClassName());
            assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, back.getFlags());
        }
        assertTrue(effects.isFinishing());
    }

    @Test
    public void shareThemeAndLogoButtonsOpenTheirLinks() {
        effects.findViewById(R.id.washare).performClick();
        Intent chooser = shadowOf(effects).getNextStartedActivity();
        // The share button starts a chooser, and the ACTION_SEND intent sits inside it as
        // EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith(
                ": https://play.google.com/store/apps/details?id=ralveno.podmusic"));
        Touch.sameWidth(effects, R.id.ibAppLogo, R.id.gifttt, R.id.themebtn, R.id.facebook_share,
                R.id.washare);

        effects.findViewById(R.id.facebook_share).performClick();
        assertEquals("Share this App to your Friends.", ShadowToast.getTextOfLatestToast());

        effects.findViewById(R.id.themebtn).performClick();
        assertEquals(Uri.parse("https://play.google.com/store/apps/details?id=music.sound.effect.bass.equalizer"),
                shadowOf(effects).getNextStartedActivity().getData());

        View logo = effects.findViewById(R.id.ibAppLogo);
        logo.performClick();
        assertEquals(Uri.parse(logo.getContentDescription().toString()),
                shadowOf(effects).getNextStartedActivity().getData());
        // With no active network, clicking the logo starts nothing.
        ConnectivityManager network = (ConnectivityManager) effects.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(network).setActiveNetworkInfo(null);
        logo.performClick();
        assertNull(shadowOf(effects).getNextStartedActivity());
    }

    @Test
    public void effectsButtonOpensNothingWhileTheSongsLoad() {
        // Starts the song loader. While its result is still queued, the effects button opens
        // nothing and isAllSongLoaded stays false. Running the looper finishes the load, after
        // which the button opens the effects screen.
        screen.new LoadSongName(true).execute();
        screen.findViewById(R.id.musicbtn0).performClick();
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertFalse(screen.isAllSongLoaded);
        ShadowLooper.idleMainLooper();
        screen.findViewById(R.id.musicbtn0).performClick();
        assertEquals(Magical_Effects.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}
