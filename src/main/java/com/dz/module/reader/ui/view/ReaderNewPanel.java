/*
 * Container for the reader's menus: it holds one submenu at a time inside menuContainer, creating
 * each on first use and keeping it for reuse. The public state number picks which submenu show()
 * builds, from 1 for the main menu to 7 for the timer. hide() lets the current submenu animate out
 * before a HideTask makes the panel invisible, optionally resets state to 1 and reports panel
 * state 0 to the activity. Side and bottom spacer views are sized for split screen, portrait and
 * landscape in updateLayoutPadding(). It runs again on every show() and whenever the observed
 * navigation-bar setting changes while the panel is attached.
 */
package com.dz.module.reader.ui.view;

import android.app.Activity;
import android.content.Context;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.dz.module.reader.ReaderResources;
import com.dz.module.reader.ui.page.ReaderActivity;
import com.tormedex.reader.util.HwUtils;

/**
 * 新阅读器菜单面板
 */
public class ReaderNewPanel extends RelativeLayout implements Updatable {

    /**
     * Holds at most one submenu, because setMenuView clears it before each add; hide() relies on
     * that when it inspects child 0.
     */
    private FrameLayout menuContainer;

    private ReaderMenuMain mainMenu;
    private ReaderMenuBrightness brightnessMenu;
    private ReaderMenuVoice voiceMenu;
    private ReaderMenuSetting settingMenu;
    private ReaderMenuAnim animMenu;
    private ReaderMenuAutoRead autoReadMenu;
    private ReaderMenuVoiceTime voiceTimeMenu;

    /**
     * Values 1..7 select submenus in show(); any other value leaves menuContainer unchanged there.
     */
    public int state = 1; // 默认显示menuMain

    private View leftPaddingView;
    private View rightPaddingView;
    private View bottomPaddingView;

    /**
     * Comes from HwUtils or, when that returns null, is set to {0, 0}; updateLayoutPadding reads
     * index 1, so the array needs at least two entries.
     */
    private int[] notchSize;
    /**
     * Set to false in initView and passed to the main, setting and anim menus only when each is
     * first created.
     */
    private boolean isFullScreen;
    private Uri navigationBarUri;
    /**
     * Read once at construction; updateLayoutPadding re-checks whether the bar is present or
     * hidden but reuses this height.
     */
    private int navigationBarHeight;

    /**
     * The Handler is bound to the looper of the thread that builds the panel, so onChange
     * recomputes padding on that thread.
     */
    private ContentObserver navigationObserver  = new ContentObserver(new Handler()) {
        @Override
        public void onChange(boolean selfChange) {
            updateLayoutPadding();
        }
    };
    /**
     * Tracks registration so onDetachedFromWindow unregisters only an observer that was
     * registered, which does not happen when navigationBarUri is null.
     */
    private boolean observing = false;

    public ReaderNewPanel(Context context) {
        this(context, null);
    }

    public ReaderNewPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(ReaderResources.layout.view_reader_new_panel, this, true);
        menuContainer = findViewById(ReaderResources.id.layout_menuContainer);

        leftPaddingView = findViewById(ReaderResources.id.leftPaddingView);
        rightPaddingView = findViewById(ReaderResources.id.rightPaddingView);
        bottomPaddingView = findViewById(ReaderResources.id.bottomPaddingView);

        notchSize = HwUtils.getNotchSize();
        if (notchSize == null) {
            notchSize = new int[] {0, 0};
        }
        navigationBarUri = HwUtils.getNavigationBarUri();
        navigationBarHeight = HwUtils.getNavigationBarHeight(context);

        isFullScreen = false;

        // A tap on the panel background asks the activity to hide the menu with true, whereas taps
        // on the submenus' own backgrounds pass false.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().hideMenu(true);
            }
        });
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (observing) {
            observing = false;
            getContext().getContentResolver().unregisterContentObserver(navigationObserver);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        // Registers with notifyForDescendants set to true, so changes under the URI also trigger;
        // paired with the unregister in onDetachedFromWindow.
        super.onAttachedToWindow();
        if (navigationBarUri != null) {
            observing = true;
            getContext().getContentResolver().registerContentObserver(navigationBarUri, true, navigationObserver);
        }
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getState() {
        return this.state;
    }

    /**
     * 显示菜单栏
     */
    public void show() {
        // Padding is refreshed on every show because orientation, split screen or the navigation
        // bar may have changed while the panel was hidden.
        setVisibility(VISIBLE);

        // 更新padding的显示
        updateLayoutPadding();

        // Example: state 3 opens the voice menu, and state 7 opens the timer menu.
        switch (state) {
            case 1:
                showMainMenu();
                break;
            case 2:
                showBrightnessMenu();
                break;
            case 3:
                showVoiceMenu();
                break;
            case 4:
                showSettingMenu();
                break;
            case 5:
                showAnimMenu();
                break;
            case 6:
                showAutoReadMenu();
                break;
            case 7:
                showVoiceTimeMenu();
                break;
            default:
                break;
        }
    }

    private void showMainMenu() {
        // Only the main menu reports panel state 1 to the activity; each other submenu reports 2.
        openPanel(1);

        if (mainMenu == null) {
            mainMenu = new ReaderMenuMain(getContext());
            // Full-screen mode is applied only when the menu is created; later shows reuse the
            // cached instance as it is.
            mainMenu.setFullScreen(isFullScreen); // 这个状态不变

        }
        setMenuView(mainMenu);

        mainMenu.show();   // 显示主菜单
    }

    private void showBrightnessMenu() {
        openPanel(2);
        if (brightnessMenu == null) {
            brightnessMenu = new ReaderMenuBrightness(getContext());
        }
        setMenuView(brightnessMenu);
        brightnessMenu.show();
    }

    private void showVoiceMenu() {
        openPanel(2);
        if (voiceMenu == null) {
            voiceMenu = new ReaderMenuVoice(getContext());
        }
        setMenuView(voiceMenu);

        voiceMenu.show();
    }

    private void showSettingMenu() {
        openPanel(2);
        if (settingMenu == null) {
            settingMenu = new ReaderMenuSetting(getContext());
            // The setting menu is opened with showMenu() here and closed with dismiss() in hide(),
            // unlike the other submenus.
            settingMenu.setMoreMenuVisible(isFullScreen);
        }
        setMenuView(settingMenu);

        settingMenu.showMenu();
    }

    private void showAnimMenu() {
        openPanel(2);
        if (animMenu == null) {
            animMenu = new ReaderMenuAnim(getContext());
            animMenu.setPaddingVisible(isFullScreen);

        }
        setMenuView(animMenu);

        animMenu.show();
    }

    private void showAutoReadMenu() {
        openPanel(2);
        if (autoReadMenu == null) {
            autoReadMenu = new ReaderMenuAutoRead(getContext());
        }
        setMenuView(autoReadMenu);

        autoReadMenu.show();
    }

    private void showVoiceTimeMenu() {
        openPanel(2);
        if (voiceTimeMenu == null) {
            voiceTimeMenu = new ReaderMenuVoiceTime(getContext());
        }
        setMenuView(voiceTimeMenu);
        
        voiceTimeMenu.show();
    }

    private void setMenuView(View view) {
        menuContainer.removeAllViews();
        // The explicit measure below gives the new child a measured height before the first layout
        // pass. The slide animations move it by getMeasuredHeight(), which would otherwise be 0,
        // and nothing would slide.
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        menuContainer.addView(view, lp);

        // 测量一下不然后面动画没办法获取view的Measured
        view.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
    }

    /**
     * 通知阅读页切换面板状态
     * @param state 面板状态
     */
    public void openPanel(int state) {
        ((ReaderActivity) getContext()).setSystemUiMode(state);
    }

    /**
     * 隐藏菜单栏
     */
    public void hide(boolean shouldResetState) {
        // 当前未显示，直接返回
        if (getVisibility() != VISIBLE) {
            // When already hidden, no animation runs; only the optional reset to state 1 happens.
            if (shouldResetState) {
                setState(1);
            }
            return;
        }

        // 当前没有子菜单被添加
        if (menuContainer.getChildCount() == 0) {
            // With no submenu there is nothing to animate, so the hide steps run at once.
            new HideTask(shouldResetState).run();
            return;
        }

        // Only child 0 is checked, since setMenuView keeps a single child; the matching cached
        // field is the same object that setMenuView added.
        View menu = menuContainer.getChildAt(0);
        if (menu instanceof ReaderMenuMain) {
            mainMenu.hide(new HideTask(shouldResetState));

        } else if (menu instanceof ReaderMenuBrightness) {
            brightnessMenu.hide(new HideTask(shouldResetState));

        } else if (menu instanceof ReaderMenuVoice) {
            voiceMenu.hide(new HideTask(shouldResetState));

        } else if (menu instanceof ReaderMenuSetting) {
            settingMenu.dismiss(new HideTask(shouldResetState));

        } else if (menu instanceof ReaderMenuAnim) {
            animMenu.hide(new HideTask(shouldResetState));

        } else if (menu instanceof ReaderMenuAutoRead) {
            autoReadMenu.hide(new HideTask(shouldResetState));

        } else if (menu instanceof ReaderMenuVoiceTime) {
            voiceTimeMenu.hide(new HideTask(shouldResetState));
        }

    }

    /**
     * Final step of hiding, run after the submenu's slide-out ends. INVISIBLE keeps the panel's
     * space in layout, and a reset to state 1 makes the next show() open the main menu.
     */
    private class HideTask implements Runnable {
        private boolean shouldResetState;

        public HideTask(boolean shouldResetState) {
            this.shouldResetState = shouldResetState;
        }

        @Override
        public void run() {
            if (shouldResetState) {
                setState(1);
            }
            setVisibility(INVISIBLE);
            openPanel(0);
        }
    }

    private ReaderActivity getActivity() {
        return (ReaderActivity) getContext();
    }

    /**
     * Split screen is checked first and sets all spacers to 0. In portrait, only the bottom spacer
     * can get the navigation-bar height. In landscape, the left spacer takes notchSize[1] and the
     * right one the bar height: with a shown bar of 126 px and notchSize {100, 80}, that gives
     * left 80, right 126 and bottom 0.
     */
    public void updateLayoutPadding() {
        boolean hasNavBar = HwUtils.hasNavigationBar(getContext());
        boolean hided = HwUtils.isNavigationBarHide(getContext());

        // isInMultiWindowMode exists only from API 24, so older devices are treated as not in
        // split screen.
        boolean inMultiWindow = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                ? ((Activity)getContext()).isInMultiWindowMode() : false;
        ReaderActivity activity = (ReaderActivity) getContext();

        // 分屏状态
        if (inMultiWindow) {
            ViewGroup.LayoutParams lpLeft = leftPaddingView.getLayoutParams();
            lpLeft.width = 0;
            leftPaddingView.setLayoutParams(lpLeft);

            ViewGroup.LayoutParams lpRight = rightPaddingView.getLayoutParams();
            lpRight.width = 0;
            rightPaddingView.setLayoutParams(lpRight);

            ViewGroup.LayoutParams lpBottom = bottomPaddingView.getLayoutParams();
            lpBottom.height = 0;
            bottomPaddingView.setLayoutParams(lpBottom);

        } else if (activity.isPortrait()) {
            // 竖屏
            ViewGroup.LayoutParams lpLeft = leftPaddingView.getLayoutParams();
            lpLeft.width = 0;
            leftPaddingView.setLayoutParams(lpLeft);

            ViewGroup.LayoutParams lpRight = rightPaddingView.getLayoutParams();
            lpRight.width = 0;
            rightPaddingView.setLayoutParams(lpRight);

            // Space is kept for the bar only when the device has one and it is not currently
            // hidden; otherwise the bottom spacer collapses to 0.
            if (hasNavBar && !hided) {
                ViewGroup.LayoutParams lpBottom = bottomPaddingView.getLayoutParams();
                lpBottom.height = navigationBarHeight;
                bottomPaddingView.setLayoutParams(lpBottom);

            } else {
                ViewGroup.LayoutParams lpBottom = bottomPaddingView.getLayoutParams();
                lpBottom.height = 0;
                bottomPaddingView.setLayoutParams(lpBottom);
            }

        } else {
            // 横屏
            ViewGroup.LayoutParams lpBottom = bottomPaddingView.getLayoutParams();
            lpBottom.height = 0;
            bottomPaddingView.setLayoutParams(lpBottom);

            ViewGroup.LayoutParams lpLeft = leftPaddingView.getLayoutParams();
            lpLeft.width = notchSize[1];
            leftPaddingView.setLayoutParams(lpLeft);

            if (hasNavBar && !hided) {
                ViewGroup.LayoutParams lpRight = rightPaddingView.getLayoutParams();
                lpRight.width = navigationBarHeight;
                rightPaddingView.setLayoutParams(lpRight);

            } else {
                ViewGroup.LayoutParams lpRight = rightPaddingView.getLayoutParams();
                lpRight.width = 0;
                rightPaddingView.setLayoutParams(lpRight);
            }
        }

    }

    @Override
    public void update() {
        // Forwards update() to each Updatable child; an exception from one child is printed and
        // neither stops the loop nor reaches the caller.
        int childcount = menuContainer.getChildCount();
        if (childcount > 0) {
            for (int i = 0; i < childcount; i++) {
                View child = menuContainer.getChildAt(i);
                if (child instanceof Updatable) {
                    try {
                        ((Updatable) child).update();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

}
