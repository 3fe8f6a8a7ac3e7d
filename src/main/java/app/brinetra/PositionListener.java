/*
 * A callback that receives a newly selected position as an int.
 */
package app.brinetra;

public interface PositionListener {
    void onPositionSelected(int newPosition);
}
