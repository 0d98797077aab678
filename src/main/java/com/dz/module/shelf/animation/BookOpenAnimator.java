/*
 * Plays a book-opening animation on a full-screen overlay window placed over a tapped cover, posts
 * the pending action with its extras when that animation ends, and plays the reverse when the
 * reader comes back. init must run first, because it supplies the context, window manager and
 * status bar height that every later call uses. The animating flag links the two halves: it
 * becomes true only when the open animation ends, and startCloseAnimation animates only while it
 * is true, otherwise it just removes the overlay. The overlay, book view, cover and position
 * fields are shared state that the open sets and the close reuses.
 */
package com.dz.module.shelf.animation;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.dz.module.base.utils.DeviceUtils;
import com.dz.module.base.utils.Logger;
import com.dz.module.common.analytics.EventPoster;
import com.dz.module.common.view.BookImageView;
import com.dz.module.shelf.ui.component.CustomAnimatinBookView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class BookOpenAnimator {
    private static BookOpenAnimator instance;
    private Context context;
    private WindowManager windowManager;
    private FrameLayout overlayLayout;
    private CustomAnimatinBookView bookView;
    private Bitmap bookCover;
    private int statusBarHeight;
    /**
     * "brand:model" keys whose y position is moved up by the status bar height in
     * calculateTargetY.
     */
    private List<String> specialModels;
    /**
     * True from the end of the open animation until a close starts, the overlay is dismissed, or
     * an open fails.
     */
    private AtomicBoolean animating = new AtomicBoolean(false);
    private int[] location = new int[2];
    /**
     * Position from the latest open; startCloseAnimation falls back to it when no view is passed
     * and its x is non-zero.
     */
    private int[] lastLocation = new int[2];
    private BookImageView sourceView = null;
    private String openSource = "";
    private String pendingAction;
    private String closeAction;
    private Bundle pendingExtras;
    /**
     * Start time of the latest open or close; the overlay click handler ignores taps within 3000
     * ms of it.
     */
    private long openTime;

    private BookOpenAnimator() {
    }

    public static BookOpenAnimator getInstance() {
        if (instance == null) {
            instance = new BookOpenAnimator();
        }
        return instance;
    }

    public void init(Context context) {
        this.context = context;
        this.windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        specialModels = new ArrayList<>();
        initSpecialModels();
        statusBarHeight = getStatusBarHeight(context);
        // getStatusBarHeight returns 0 when the platform dimension is missing, so 50 px is used
        // instead.
        if (statusBarHeight <= 0) {
            statusBarHeight = 50;
        }
    }

    private void initSpecialModels() {
        specialModels.add("ivvi:SK3-02");
    }

    private int getStatusBarHeight(Context context) {
        // Looks up the framework's status_bar_height dimension by name; an id of 0 means it was
        // not found.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            return context.getResources().getDimensionPixelSize(resourceId);
        }
        return 0;
    }

    public String getOpenSource() {
        return openSource;
    }

    @SuppressLint("NewApi")
    public synchronized boolean startOpenAnimation(ImageView sourceView, String action, Bundle bun, String openSource) {
        // A leftover overlay from an earlier open is removed before any check, so it is gone even
        // when this call then returns false.
        if (overlayLayout != null) {
            removeOverlay();
        }
        final long totalSize = DeviceUtils.getTotalMemorySize();
        // Devices whose total memory, as reported by DeviceUtils, is below 512 skip the animation
        // and get false.
        boolean restrictedModel = totalSize < 512;
        boolean isAnimating = animating.get();
        if (restrictedModel || sourceView == null || isAnimating) {
            return false;
        }
        openTime = System.currentTimeMillis();
        try {
            this.openSource = openSource;
            this.pendingAction = action;
            this.pendingExtras = bun;
            // The cast needs a BookImageView, whose coverBitmap is drawn; any other ImageView
            // throws here, and the catch below turns that into a false return.
            this.sourceView = (BookImageView) sourceView;
            overlayLayout = new FrameLayout(context);
            // Both sizes are MATCH_PARENT with FLAG_FULLSCREEN, so the panel covers the whole
            // window and the book can be drawn anywhere over it.
            WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams(
                    WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.MATCH_PARENT,
                    0, 0,
                    WindowManager.LayoutParams.TYPE_APPLICATION_PANEL,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    PixelFormat.RGBA_8888
            );
            windowManager.addView(overlayLayout, layoutParams);
            overlayLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap dismisses the overlay only 3000 ms after openTime: a tap at 3500 ms
                    // clears the flag and removes the overlay, while one at 1000 ms does nothing.
                    if (System.currentTimeMillis() - openTime > 3000) {
                        resetAnimating();
                        removeOverlay();
                    }
                }
            });
            bookView = new CustomAnimatinBookView(context);
            overlayLayout.addView(bookView);
            // Window coordinates of the cover, so the animated book starts exactly on top of it.
            this.sourceView.getLocationInWindow(location);
            lastLocation = location;
            bookCover = this.sourceView.coverBitmap;
            Logger.log("trace01-----startOpenBookAnimation-----[ " + location[0] + " , " + location[1] + " ]");
            bookView.startOpen(bookCover, location[0], calculateTargetY(), this.sourceView.getWidth(), this.sourceView.getHeight(), new OpenListener());
            return true;
        } catch (Exception e) {
            // On any failure the flag is cleared and the overlay removed, and the method falls
            // through to return false.
            resetAnimating();
            removeOverlay();
        }
        return false;
    }

    // listed models need the status bar height subtracted from the y position
    private int calculateTargetY() {
        String currentSN = DeviceUtils.getInstance().getBrand() + ":" + DeviceUtils.getInstance().getModel();
        if (specialModels.contains(currentSN)) {
            return location[1] - statusBarHeight;
        } else {
            return location[1];
        }
    }


    /**
     * Finishes a close without animation by clearing the flag, removing the overlay and posting
     * the close action; the low-memory path in startCloseAnimation uses it.
     */
    public synchronized void onCloseFinished(String closeAction) {
        resetAnimating();
        removeOverlay();
        EventPoster.post(closeAction);
    }

    public synchronized void startCloseAnimation(ImageView sourceView, String action) {
        final long totalSize = DeviceUtils.getTotalMemorySize();
        boolean restrictedModel = totalSize < 512;
        boolean isAnimating = animating.get();
        // Stored so CloseListener can post it once the closing animation ends.
        this.closeAction = action;
        if (restrictedModel) {
            onCloseFinished(action);
            return;
        }
        openTime = System.currentTimeMillis();
        // animating is true only after OpenListener ran, so the overlay and bookView from that
        // open are still in place to animate.
        if (isAnimating) {
            // Cleared first, so a second close call during this animation takes the else branch
            // and only removes the overlay.
            resetAnimating();
            if (sourceView != null) {
                this.sourceView = (BookImageView) sourceView;
                this.sourceView.getLocationOnScreen(location);
                bookCover = this.sourceView.coverBitmap;
            }
            this.sourceView.getLocationInWindow(location);
            // With no new view and a recorded last position, the open's position is reused.
            if (sourceView == null && lastLocation[0] != 0) {
                location = lastLocation;
            }
            Logger.log("trace01-----startCloseBookAnimation-----[ " + location[0] + " , " + location[1] + " ]");
            bookView.startClose(bookCover, location[0], calculateTargetY(), new CloseListener());
        } else {
            removeOverlay();
        }
    }

    public AtomicBoolean getAnimating() {
        return animating;
    }

    /**
     * Errors are swallowed; overlayLayout is cleared only after a successful removal, so a skipped
     * or failed removal leaves it set for the next call.
     */
    private synchronized void removeOverlay() {
        try {
            if (overlayLayout != null && context != null && !context.isRestricted()) {
                windowManager.removeView(overlayLayout);
                overlayLayout = null;
            }
        } catch (Exception e) {
        }
    }


    private class OpenListener implements Animation.AnimationListener {

        @Override
        public void onAnimationStart(Animation animation) {

        }

        @Override
        public void onAnimationEnd(Animation animation) {
            // Marks the open as finished, which enables startCloseAnimation, then posts the action
            // and extras stored at open time.
            animating.set(true);
            EventPoster.postWithData(pendingAction, pendingExtras);
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    }

    private class CloseListener implements Animation.AnimationListener {

        @Override
        public void onAnimationStart(Animation animation) {

        }

        @Override
        public void onAnimationEnd(Animation animation) {
            // Clears the flag and overlay and empties openSource, so getOpenSource returns "",
            // then posts the action stored by startCloseAnimation.
            resetAnimating();
            removeOverlay();
            openSource = "";
            EventPoster.post(closeAction);
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    }

    private void resetAnimating() {
        animating.set(false);
    }


}
