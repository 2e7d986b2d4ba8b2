/*
 * Checks that AppList_Adapter_splash makes one row per entry from its parallel lists of links,
 * icon paths and names. Each row shows its name, and shows the launcher icon while the icon file
 * is absent. Passing a row back in as the convert view must reuse it and rebind it.
 */
package ralveno.podmusic.Adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static ralveno.podmusic.Touch.art;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import ralveno.podmusic.R;

@RunWith(RobolectricTestRunner.class)
public class AppListAdapterTest {
    @Test
    public void aRowPerLinkWithItsNameAndTheLauncherIconUntilTheIconLoads() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The icon paths point into the cache directory, but a.png and b.png are never written
        // there.
        String icons = activity.getCacheDir().getPath();
        AppList_Adapter_splash adapter = new AppList_Adapter_splash(activity,
                new ArrayList<>(Arrays.asList("https://apps.example/a", "https://apps.example/b")),
                new ArrayList<>(Arrays.asList(new File(icons, "a.png").getPath(), new File(icons, "b.png").getPath())),
                new ArrayList<>(Arrays.asList("Alpha", "Beta")));
        ListView list = new ListView(activity);
        assertEquals(2, adapter.getCount());

        View row = adapter.getView(0, null, list);
        // Idling lets any work that getView posted run before the icon is checked.
        ShadowLooper.idleMainLooper();
        assertEquals("Alpha", ((TextView) row.findViewById(R.id.txtname)).getText().toString());
        assertEquals(R.mipmap.ic_launcher, art(((ImageView) row.findViewById(R.id.imglogo)).getDrawable()));

        // Handing in row 0 as the convert view must return the same view, rebound to Beta.
        assertSame(row, adapter.getView(1, row, list));
        assertEquals("Beta", ((TextView) row.findViewById(R.id.txtname)).getText().toString());
    }
}
