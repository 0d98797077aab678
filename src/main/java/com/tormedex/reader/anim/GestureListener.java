/*
 * The detector makes exactly one of three call sequences per gesture. The first is
 * onFingerLongPress, then any number of onFingerMoveAfterLongPress and one
 * onFingerReleaseAfterLongPress. The second is onFingerPress, repeated onFingerMove and one
 * onFingerRelease. The third is onFingerSingleTap alone.
 */
package com.tormedex.reader.anim;

import android.view.MotionEvent;

/**
 * Callbacks of FingerGestureDetector. The ints are always the point where the finger went down;
 * the event carries the current point.
 */
public interface GestureListener {

    void onFingerLongPress(MotionEvent event, int firstX, int firstY);

    void onFingerMoveAfterLongPress(MotionEvent event, int firstX, int firstY);

    void onFingerReleaseAfterLongPress(MotionEvent event, int firstX, int firstY);

    void onFingerPress(MotionEvent event, int firstX, int firstY);

    void onFingerMove(MotionEvent event, int firstX, int firstY);

    void onFingerRelease(MotionEvent event, int firstX, int firstY);

    void onFingerSingleTap(MotionEvent event, int firstX, int firstY);
}
