/*
 * Declares a broadcast receiver whose onReceive body is empty, so every intent it receives is
 * ignored.
 */
package ralveno.podmusic.Receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class MusicIntentReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context ctx, Intent intent) {
    }
}
