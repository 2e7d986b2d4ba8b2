/*
 * Stand-in for the device around the app, for the start and the tests. It does the device's part
 * and no more: the media scanner adds the songs to the media store, Android creates MusicService
 * and binds it to the screens that ask, the launcher starts FullscreenActivity, and the user
 * answers its permission request. AsyncTasks run on the calling thread, so that a load is done
 * when the main looper has run.
 */
package device;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.MediaStore;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.Arrays;

import ralveno.podmusic.Activity.FullscreenActivity;
import ralveno.podmusic.Service.MusicService;

public class Device {
    /** Title, artist and duration in milliseconds of the songs on the device. */
    public static final String[][] SONGS = { { "Morning Light", "Ana Reyes", "185000" },
            { "Blue Harbor", "The Tides", "242000" }, { "Cold River", "Mateo Lind", "201000" },
            { "Amber Road", "June Park", "96000" } };

    public static MusicService service;

    /** Launches the app on a device holding these songs; the user grants or refuses access. */
    public static ActivityController<FullscreenActivity> launch(boolean grant, String[]... songs) {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Application app = RuntimeEnvironment.getApplication();
        DeviceMediaStore store = Robolectric.setupContentProvider(DeviceMediaStore.class,
                MediaStore.AUTHORITY);
        long album = 0;
        for (String[] song : songs) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Audio.Media.TITLE, song[0]);
            values.put(MediaStore.Audio.Media.ARTIST, song[1]);
            values.put(MediaStore.Audio.Media.DURATION, Integer.parseInt(song[2]));
            values.put(MediaStore.Audio.Media.ALBUM_ID, ++album);
            store.insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values);
        }
        service = Robolectric.setupService(MusicService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, MusicService.class), service.onBind(null));

        ActivityController<FullscreenActivity> launched = Robolectric.buildActivity(FullscreenActivity.class).setup();
        FullscreenActivity screen = launched.get();
        ShadowActivity.PermissionsRequest request = shadowOf(screen).getLastRequestedPermission();
        int[] results = new int[request.requestedPermissions.length];
        Arrays.fill(results, grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        if (grant) {
            shadowOf(app).grantPermissions(request.requestedPermissions);
        }
        shadowOf(app).clearNextStartedActivities();
        screen.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        shadowOf(Looper.getMainLooper()).idle();
        return launched;
    }
}
