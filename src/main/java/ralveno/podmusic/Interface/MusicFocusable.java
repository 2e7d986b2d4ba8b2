/*
 * Callback contract for reacting when audio focus is gained or lost.
 */
package ralveno.podmusic.Interface;

public interface MusicFocusable {
    public void onGainedAudioFocus();
    public void onLostAudioFocus(boolean canDuck);
}
