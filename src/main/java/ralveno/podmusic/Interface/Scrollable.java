package ralveno.podmusic.Interface;

/**
 * Implemented by adapters that supply both a scroll position and an indicator string for the same
 * x and y position pair.
 */
public interface Scrollable {

    /**
     * Get the scroll position for a given index into the adapter
     * @param xPosition The x position into the adapter.
     * @param yPosition The y position into the adapter.
     * @return The scroll position for the x and y position
     */
    public int getScrollPosition(int xPosition, int yPosition);

    /**
     * Get the indicator for a given index into the adapter
     * @param xPosition The x position into the adapter.
     * @param yPosition The y position into the adapter.
     * @return The indicator for the x and y position
     */
    public String getIndicatorForPosition(int xPosition, int yPosition);
}
