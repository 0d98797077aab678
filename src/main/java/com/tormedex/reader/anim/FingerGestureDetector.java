/*
 * Turns a view's raw touch stream into one outcome per gesture and reports it to a
 * GestureListener. It uses the touch slop and long-press timeout from ViewConfiguration.
 * ACTION_DOWN records the start point, keeps a private copy of the event and schedules a delayed
 * task on the host view; the later MOVE, UP or CANCEL events decide whether that task runs or is
 * removed. The dragging and longPressed flags carry state between events and are reset at every
 * down and at the end of each gesture, so one detector serves many gestures in turn.
 */
package com.tormedex.reader.anim;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * Splits the touches of a view into tap, drag and long press. A drag starts once the finger
 * leaves the touch slop: onFingerPress then onFingerMove for every move, onFingerRelease at the
 * end. A finger held still for the long-press timeout goes to the *AfterLongPress callbacks
 * instead. A release without either is a single tap.
 */
public class FingerGestureDetector {

    private final View host;
    private final GestureListener listener;
    /**
     * Distance in pixels the finger may wander from the down point on each axis before a drag
     * starts. It is read once from the host's context.
     */
    private final int touchSlop;
    private int downX;
    private int downY;
    private boolean dragging;
    private boolean longPressed;
    /**
     * Copy of the last ACTION_DOWN, passed to onFingerLongPress because the delayed task runs
     * after the original event has been dispatched.
     */
    private MotionEvent downEvent;

    /**
     * Runs on the host's thread after the long-press timeout unless a drag, UP or CANCEL removes
     * it first. Once longPressed is set, every later move and the release take the
     * after-long-press path.
     */
    private final Runnable longPressTask = new Runnable() {
        @Override
        public void run() {
            longPressed = true;
            listener.onFingerLongPress(downEvent, downX, downY);
        }
    };

    public FingerGestureDetector(View host, GestureListener listener) {
        this.host = host;
        this.listener = listener;
        touchSlop = ViewConfiguration.get(host.getContext()).getScaledTouchSlop();
    }

    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = (int) event.getX();
                downY = (int) event.getY();
                dragging = false;
                longPressed = false;
                // The previous copy is recycled before it is replaced, so the detector holds at
                // most one obtained event at a time.
                if (downEvent != null) {
                    downEvent.recycle();
                }
                downEvent = MotionEvent.obtain(event);
                // Clears any task left by an earlier down that never got an UP or CANCEL, so only
                // one long press can be pending.
                host.removeCallbacks(longPressTask);
                host.postDelayed(longPressTask, ViewConfiguration.getLongPressTimeout());
                break;
            case MotionEvent.ACTION_MOVE:
                if (longPressed) {
                    listener.onFingerMoveAfterLongPress(event, downX, downY);
                    break;
                }
                if (!dragging) {
                    // Both axes must stay within the slop to keep waiting. With a slop of 24,
                    // moving 20 px right and 30 px down starts a drag, because the y distance
                    // exceeds it.
                    if (Math.abs(event.getX() - downX) <= touchSlop && Math.abs(event.getY() - downY) <= touchSlop) {
                        break;
                    }
                    dragging = true;
                    // A drag rules out a long press, so the pending task is dropped before the
                    // listener hears of the press.
                    host.removeCallbacks(longPressTask);
                    listener.onFingerPress(event, downX, downY);
                }
                // This also runs on the move that started the drag, so onFingerPress is always
                // followed directly by onFingerMove with the same event.
                listener.onFingerMove(event, downX, downY);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                host.removeCallbacks(longPressTask);
                if (longPressed) {
                    listener.onFingerReleaseAfterLongPress(event, downX, downY);
                } else if (dragging) {
                    listener.onFingerRelease(event, downX, downY);
                } else if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                    listener.onFingerSingleTap(event, downX, downY);
                }
                longPressed = false;
                dragging = false;
                break;
            default:
                break;
        }
        // Every event is reported as consumed, including the pointer events the switch ignores.
        return true;
    }
}
