/*
 * Checks what the app does at launch. Device.launch adds the songs to the media store, binds
 * MusicService, builds FullscreenActivity and answers its permission request with all grants or
 * all denials. One test covers a granted launch: band labels, seek bar ranges, the song order and
 * the layout. Others cover a refused launch, hand-answered empty and mixed permission results, and
 * a visualizer that cannot be created. Each test reads the screen's public fields and the
 * Robolectric shadows instead of going through the UI.
 */
package ralveno.podmusic.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.media.audiofx.Visualizer;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;

import device.Device;
import device.DeviceEqualizer;
import device.DeviceVisualizer;
import ralveno.podmusic.R;
import ralveno.podmusic.Touch;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    @Test
    public void grantedLaunchShowsTheBandsTheLevelRangeAndTheSongsInTitleOrder() {
        // Device.SONGS is stored as Morning Light, Blue Harbor, Cold River, Amber Road, so the
        // list checked below shows the titles were sorted.
        FullscreenActivity screen = Device.launch(true, Device.SONGS).get();

        int[] labels = { R.id.tv1, R.id.tv2, R.id.tv3, R.id.tv4, R.id.tv5, R.id.tv6, R.id.tv7,
                R.id.tv8, R.id.tv9, R.id.tv10 };
        String[] shown = new String[labels.length];
        for (int k = 0; k < labels.length; k++) {
            shown[k] = ((TextView) screen.findViewById(labels[k])).getText().toString();
        }
        // The ten labels are read in view id order, tv1 to tv10. Values under a thousand read "Hz"
        // and the rest read "Khz".
        assertEquals(Arrays.asList("31 \nHz", "63 \nHz", "125 \nHz", "250 \nHz", "500 \nHz",
                "1\nKhz", "2\nKhz", "4\nKhz", "8\nKhz", "16\nKhz"), Arrays.asList(shown));
        // Each bar's max must equal the span of the level range, 1500 − (−1500) = 3000. Only the
        // first and tenth bar of both rows are checked.
        for (SeekBar bar : new SeekBar[] { screen.bar1, screen.basebar1, screen.bar10, screen.basebar10 }) {
            assertEquals(DeviceEqualizer.MAX_LEVEL - DeviceEqualizer.MIN_LEVEL, bar.getMax());
        }
        assertEquals(Arrays.asList("Amber Road", "Blue Harbor", "Cold River", "Morning Light"),
                FullscreenActivity.songs);
        // The service's songs_arr must hold the same titles in the same order as the static list
        // on the screen.
        assertEquals(FullscreenActivity.songs, Arrays.asList(screen.mService.songs_arr));
        // The screen must be bound to the very MusicService that Device created and registered for
        // bindService.
        assertEquals(Device.service, screen.mService);
        assertTrue(screen.isPermit);

        // sameWidth fails if the first view has zero width or any view differs from it by more
        // than one pixel.
        Touch.sameWidth(screen, R.id.imvolume, R.id.musicbtn0, R.id.musicbtn1, R.id.musicbtn2);
        Touch.sameWidth(screen, R.id.ticleft, R.id.prev, R.id.playpause, R.id.next, R.id.ticright);
        TextView preset = (TextView) ((Spinner) screen.findViewById(R.id.spinner1)).getSelectedView();
        assertEquals("Custom", preset.getText().toString());
        // The selected preset's view must be tall enough for its text layout plus padding, so the
        // "Custom" label is not clipped.
        assertTrue(preset.getHeight() >= preset.getLayout().getHeight()
                + preset.getTotalPaddingTop() + preset.getTotalPaddingBottom());
    }

    @Test
    public void refusedPermissionClearsTheAppDataAndFinishes() {
        // Passing false answers every requested permission with PERMISSION_DENIED and grants none
        // of them to the application.
        FullscreenActivity screen = Device.launch(false, Device.SONGS).get();
        ActivityManager manager = (ActivityManager) screen.getSystemService(Context.ACTIVITY_SERVICE);
        assertTrue(shadowOf(manager).isApplicationUserDataCleared());
        assertTrue(screen.isFinishing());
        assertFalse(screen.isPermit);
    }

    @Test
    public void unansweredInterruptedOrPartlyGrantedRequestsSetNothingUp() {
        // The activity is built by hand, not through Device.launch, so its permission request
        // stays unanswered until the test answers it.
        FullscreenActivity screen = Robolectric.buildActivity(FullscreenActivity.class).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(screen).getLastRequestedPermission();
        // An empty result array stands for a request the system interrupted. The screen must
        // neither set up nor close until the user presses back.
        screen.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[0]);
        assertFalse(screen.isFinishing());
        assertFalse(screen.isPermit);
        screen.onBackPressed();
        assertTrue(screen.isFinishing());

        FullscreenActivity partly = Robolectric.buildActivity(FullscreenActivity.class).setup().get();
        request = shadowOf(partly).getLastRequestedPermission();
        // A single denial among grants counts as a refusal. The screen finishes and no service
        // connection is left bound.
        partly.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[] {
                PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED });
        assertFalse(partly.isPermit);
        assertTrue(partly.isFinishing());
        assertTrue(shadowOf(partly.getApplication()).getBoundServiceConnections().isEmpty());
    }

    @Test
    @Config(shadows = RefusedVisualizer.class)
    public void aRefusedVisualizerLeavesTheGrantedScreenSetUpAndDestroyUnbindsIt() {
        ActivityController<FullscreenActivity> launched = Device.launch(true, Device.SONGS);
        FullscreenActivity screen = launched.get();
        // When the Visualizer constructor throws, mVisualizer stays null, yet the rest of the
        // granted setup still holds.
        assertNull(screen.mVisualizer);
        assertTrue(screen.isPermit);
        // Taking the activity through pause, stop and destroy must unbind it from MusicService.
        launched.pause().stop().destroy();
        assertTrue(shadowOf(screen.getApplication()).getBoundServiceConnections().isEmpty());
    }

    /** A device that refuses the visualizer, as it does when audio capture isn't allowed. */
    @Implements(Visualizer.class)
    public static class RefusedVisualizer extends DeviceVisualizer {
        /**
         * Replaces the Visualizer constructor so that every construction throws, before any
         * visualizer state exists.
         */
        @Implementation
        protected void __constructor__(int audioSession) {
            throw new UnsupportedOperationException("Cannot initialize Visualizer engine");
        }
    }
}
