/*
 * Moves a view by the raw screen distance the finger travels between events. Every event records
 * the last raw position, so a drag starts from the down point, and returning true keeps the rest
 * of the gesture coming.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

/** Dragging moves the touched view. */
public class ImageTouchListener implements View.OnTouchListener {
    private float lastX, lastY;

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            v.setTranslationX(v.getTranslationX() + event.getRawX() - lastX);
            v.setTranslationY(v.getTranslationY() + event.getRawY() - lastY);
        }
        lastX = event.getRawX();
        lastY = event.getRawY();
        return true;
    }
}
