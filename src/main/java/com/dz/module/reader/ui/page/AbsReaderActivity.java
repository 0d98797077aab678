/*
 * Base activity for the reader screen. On create it turns on hardware acceleration and hides the
 * action bar, and on P and later it lets content draw into the display cutout. It offers helpers
 * that switch the system UI between three flag sets, fix the screen orientation, and pass style,
 * font, animation and position settings on to the DzReader view that subclasses return. The three
 * flag builders share the layout flags and differ only in which bars they hide.
 */
package com.dz.module.reader.ui.page;

import android.app.ActionBar;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.dz.module.base.utils.DeviceUtils;
import com.dz.module.reader.base.ReaderBaseActivity;
import com.tormedex.reader.widget.DzReader;

/**
 * describe:页面基类
 */
public abstract class AbsReaderActivity extends ReaderBaseActivity {

	/** 获取内容展示视图 */
	protected abstract DzReader getReaderView();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window setup failures are only logged, so the activity still starts.
		try {
			// Older releases skip all of this window setup, including the action bar hiding.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
				Window window = getWindow();
				window.setFlags(
						WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
						WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
				ActionBar actionbar = getActionBar();
				if (actionbar != null) {
					actionbar.hide();
				}

				if (Build.VERSION.SDK_INT >=  Build.VERSION_CODES.P) {
					WindowManager.LayoutParams attributes = window.getAttributes();
					attributes.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
					window.setAttributes(attributes);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Mode 0 hides the status and navigation bars, mode 1 uses the default flags, and any other
	 * value hides only the status bar. Multi-window mode always gets the default flags, whatever
	 * mode is asked for.
	 */
	public void setSystemUiMode(int mode) {

		Window window = getWindow();

		if (window == null) {
			return;
		}
		boolean isMultiWindowMode = false;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			isMultiWindowMode = isInMultiWindowMode();
		}
		View decorView = window.getDecorView();
		if (isMultiWindowMode) {
			decorView.setSystemUiVisibility(getDefaultUiFlags());
			return;
		}
		if (mode == 0) {
			decorView.setSystemUiVisibility(getHideNavigationUiFlags());
		} else if (mode == 1) {
			decorView.setSystemUiVisibility(getDefaultUiFlags());
		} else {
			decorView.setSystemUiVisibility(getFullscreenUiFlags());
		}

	}

	/**
	 * getReaderView must return a non-null view here and in the other forwarding helpers.
	 */
	public void setColorStyle2(int style) {
		DzReader readView = getReaderView();
		readView.setColorStyle(style);
	}

	public void setLayoutStyle2(int style) {
		DzReader readView = getReaderView();
		readView.setLayoutStyle(style);
	}

	/**
	 * Despite its name, this applies the orientation to both the activity and the window
	 * attributes. It returns true only when both are applied, and false in multi-window mode,
	 * without a window, or on any exception.
	 */
	public boolean isPageLoaded(int orientation){

		try {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
				boolean isMultiWindowMode = isInMultiWindowMode();
				if (isMultiWindowMode) {
					return false;
				}
			}

			setRequestedOrientation(orientation);
			Window window = getWindow();
			if (window != null) {
				WindowManager.LayoutParams attributes = window.getAttributes();
				attributes.screenOrientation = orientation;
				window.setAttributes(attributes);
			} else {
				return false;
			}
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * Only the exact PORTRAIT constant counts, so sensor or reverse portrait returns false.
	 */
	public boolean isPortrait() {
		return getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
	}

	public void applyFontSize() {
		DzReader readView = getReaderView();
		readView.setFontSize();
	}

	public void seekToPercent(float percent) {
		DzReader readView = getReaderView();
		readView.goToPercent(percent);
	}

	public void setAnimStyle2(int style) {
		DzReader readView = getReaderView();
		readView.setAnimStyle(style);
	}

	public int getFullscreenUiFlags() {
		int flags;

		// IMMERSIVE_STICKY exists only from KitKat, so older releases get the layout flags alone.
		if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
					| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
		} else {
			flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
					| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
		}

		flags |= View.SYSTEM_UI_FLAG_FULLSCREEN;

		return flags;
	}

	public int getHideNavigationUiFlags() {
		int flags;

		if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
					| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
		} else {
			flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
					| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
		}
		flags |= View.SYSTEM_UI_FLAG_FULLSCREEN;
		// Adds navigation bar hiding on top of the fullscreen set; this is the only place it
		// appears.
		flags |= View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
		return flags;
	}

	public int getDefaultUiFlags() {
		int flags;

		if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
					| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
		} else {
			flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
					| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
		}

		// Hides the status bar only when DeviceUtils asks for it, so the default mode may still
		// show it.
		if (DeviceUtils.shouldHideStatusBar()) {
			flags |= View.SYSTEM_UI_FLAG_FULLSCREEN;
		}

		return flags;
	}
}
