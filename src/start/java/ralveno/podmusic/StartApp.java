/*
 * Launches the equalizer screen through Device.launch with the SONGS list. It then prints each
 * band's label next to its bar position and maximum, followed by the preset spinner's entries and
 * the loaded songs with artist and duration. It asserts nothing; the printed report is its only
 * output.
 */
package ralveno.podmusic;

import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import device.Device;
import ralveno.podmusic.Activity.FullscreenActivity;

/**
 * Starts the app as a user does, on Robolectric with the device stand-ins of stubs/device, and
 * prints what the equalizer screen shows. Run: mvn -B test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() {
        FullscreenActivity screen = Device.launch(true, Device.SONGS).get();
        // labels and bars are parallel arrays: index k pairs the text of band k with its bar.
        int[] labels = { R.id.tv1, R.id.tv2, R.id.tv3, R.id.tv4, R.id.tv5, R.id.tv6, R.id.tv7,
                R.id.tv8, R.id.tv9, R.id.tv10 };
        int[] bars = { R.id.bar1, R.id.bar2, R.id.bar3, R.id.bar4, R.id.bar5, R.id.bar6,
                R.id.bar7, R.id.bar8, R.id.bar9, R.id.bar10 };
        System.out.println("POD Music Player, equalizer screen");
        for (int k = 0; k < labels.length; k++) {
            SeekBar bar = screen.findViewById(bars[k]);
            // Runs of whitespace collapse to one space so a label split over lines fits on one
            // row, and %-8s pads it into a column.
            System.out.printf("  band %-8s bar %4d of %d%n",
                    ((TextView) screen.findViewById(labels[k])).getText().toString().replaceAll("\\s+", " "),
                    bar.getProgress(), bar.getMax());
        }
        Spinner presets = screen.findViewById(R.id.spinner1);
        System.out.print("Presets:");
        for (int i = 0; i < presets.getCount(); i++) {
            System.out.print((i == 0 ? " " : ", ") + presets.getItemAtPosition(i));
        }
        System.out.println();
        System.out.println("Songs loaded:");
        // songs, songartist and durationarr are static parallel lists read at the same index i.
        for (int i = 0; i < FullscreenActivity.songs.size(); i++) {
            System.out.println("  " + FullscreenActivity.songs.get(i) + " - "
                    + FullscreenActivity.songartist.get(i) + " (" + FullscreenActivity.durationarr.get(i) + ")");
        }
    }
}
