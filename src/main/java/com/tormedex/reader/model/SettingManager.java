/*
 * Stores reader preferences in a private SharedPreferences file through one lazily created
 * instance per process. Generic get and set helpers wrap the preferences. Typed accessors pair
 * each key constant with a default value, and many setters silently ignore values outside a fixed
 * range. Each write goes through the shared editor and apply. Static lookups map stored voice
 * indices to their values and fall back to the first entry when an index is out of range.
 */
package com.tormedex.reader.model;

import android.content.Context;
import android.content.SharedPreferences;

public class SettingManager {

    /**
     * volatile is required by the double-checked locking in getInstance so that another thread
     * never sees a partly constructed instance.
     */
    private static volatile SettingManager sInstance = null;

    private static final String FILE_NAME = "dz-reader";

    private final SharedPreferences         mPrefs;
    /**
     * One editor is reused for every write; each setter puts a single value and applies it
     * immediately.
     */
    private final SharedPreferences.Editor  mEditor;

    public static final int NIGHT_MODE_COLOR_INDEX = 4;

    public static final int FONT_SIZE_MIN = 11;
    public static final int FONT_SIZE_MAX = 52;
    private static final String[] VOICE_PLUS_VALUE = {"0", "1", "3", "4"};
    /**
     * Durations in milliseconds: index 1 is 900000 (15 minutes) and index 4 is 5400000 (90
     * minutes). The first entry is 0.
     */
    private static final int[] VOICE_TIME_VALUE = {0, 15 * 60 * 1000, 30 * 60 * 1000, 60 * 60 * 1000, 90 * 60 * 1000};


    private SettingManager(Context context) {
        mPrefs = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        mEditor = mPrefs.edit();
    }

    /**
     * The unsynchronized check keeps later calls lock-free, and the second check inside the lock
     * stops two threads from both creating an instance. The application context is stored so the
     * long-lived instance does not keep a shorter-lived context such as an Activity.
     */
    public static SettingManager getInstance(Context context) {
        if (sInstance == null) {
            synchronized (SettingManager.class) {
                if (sInstance == null) {
                    sInstance = new SettingManager(context.getApplicationContext());
                }
            }
        }
        return sInstance;
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return mPrefs.getBoolean(key, defaultValue);
    }

    /**
     * apply updates the in-memory preferences at once and writes to disk asynchronously, so a
     * following get sees the new value.
     */
    public void setBoolean(String key, boolean value) {
        mEditor.putBoolean(key, value);
        mEditor.apply();
    }

    public long getLong(String key, long defaultValue) {
        return mPrefs.getLong(key, defaultValue);
    }

    public void setInt(String key, int value) {
        mEditor.putInt(key, value);
        mEditor.apply();
    }

    public int getInt(String key, int defaultValue) {
        return mPrefs.getInt(key, defaultValue);
    }

    public void setLong(String key, long value) {
        mEditor.putLong(key, value);
        mEditor.apply();
    }

    public void setString(String key, String value) {
        mEditor.putString(key, value);
        mEditor.apply();
    }

    public String getString(String key, String defaultValue) {
        return mPrefs.getString(key, defaultValue);
    }

    private static final String READER_BRIGHTNESS_PERCENT = "reader_brightness_percent";

    public int getBrightnessPercent() {
        return getInt(READER_BRIGHTNESS_PERCENT, 80);
    }

    public void setBrightnessPercent(int value) {
        setInt(READER_BRIGHTNESS_PERCENT, value);
    }

    private static final String READER_BRIGHTNESS_SYS = "reader_brightness_sys";

    public boolean getBrightnessSystem() {
        return getBoolean(READER_BRIGHTNESS_SYS, true);
    }

    public void setSystemBrightSystem(boolean value) {
        setBoolean(READER_BRIGHTNESS_SYS, value);
    }


    private static final String READER_VOICE_SPEED = "reader_voice_speed";

    public int getVoiceSpeed() {
        return getInt(READER_VOICE_SPEED, 50);
    }

    public void setVoiceSpeed(int value) {
        setInt(READER_VOICE_SPEED, value);
    }


    private static final String READER_VOICE_PLUS = "reader_voice_plus";

    /**
     * An index outside 0 to 3 returns the first entry, "0", instead of throwing.
     */
    public static String getVoicePlusValue(int index) {
        if (outRange(index, VOICE_PLUS_VALUE)) {
            return VOICE_PLUS_VALUE[0];
        }
        return VOICE_PLUS_VALUE[index];
    }

    public int getVoicePlusIndex() {
        return getInt(READER_VOICE_PLUS, 2);
    }

    public void setVoicePlusIndex(int value) {
        setInt(READER_VOICE_PLUS, value);
    }

    private static final String READER_VOICE_LOCAL = "reader_voice_local";

    public int getVoiceLocalIndex() {
        return getInt(READER_VOICE_LOCAL, 2);
    }

    public void setVoiceLocalIndex(int value) {
        setInt(READER_VOICE_LOCAL, value);
    }

    private static final String READER_VOICE_TIME = "reader_voice_time";

    /**
     * For example, index 2 returns 1800000, while -1 or 5 return 0 because they are out of range.
     */
    public static int getVoiceTimeValue(int index) {
        if (outRange(index, VOICE_TIME_VALUE)) {
            return VOICE_TIME_VALUE[0];
        }
        return VOICE_TIME_VALUE[index];
    }

    public int getVoiceTimeIndex() {
        return getInt(READER_VOICE_TIME, 0);
    }

    public void setVoiceTimeIndex(int value) {
        // The accepted range 0 to 4 matches the five entries of VOICE_TIME_VALUE; any other value
        // is dropped without a write.
        if (value >= 0 && value <= 4) {
            setInt(READER_VOICE_TIME, value);
        }
    }

    private static final String READER_FONT_SIZE_STYLE = "reader_font_size_style";

    public void setFontSizeStyle(int style) {
        setInt(READER_FONT_SIZE_STYLE, style);
    }

    public int getFontSizeStyle() {
        return getInt(READER_FONT_SIZE_STYLE, 2);
    }


    private static final String READER_FONT_SIZE_DEFAULT = "reader_font_size_default";

    /**
     * On the first call no value is stored (-1), so the default is derived from the system font
     * scale and saved. Later calls return the saved value even if the system scale changes. For
     * example, fontScale 1.0 is not above 1.01 but is above 0.851, which gives 18. A scale of
     * exactly 1.3 is not above 1.300001 and gives 24.
     */
    public int getFontSizeDefault(Context context) {
        int defaultFontSize = getInt(READER_FONT_SIZE_DEFAULT, -1);
        if (defaultFontSize != -1) {
            return defaultFontSize;
        }
        float systemSize = context.getResources().getConfiguration().fontScale;
        if (systemSize > 1.3f + 0.000001f) {
            defaultFontSize = 27;
        } else if (systemSize > 1.15f + 0.001f) {
            defaultFontSize = 24;
        } else if (systemSize > 1.01f) {
            defaultFontSize = 21;
        } else if (systemSize > 0.85f + 0.001f) {
            defaultFontSize = 18;
        } else {
            defaultFontSize = 15;
        }
        setFontSizeDefault(defaultFontSize);
        return defaultFontSize;
    }

    public void setFontSizeDefault(int defaultFontSize) {
        setInt(READER_FONT_SIZE_DEFAULT, defaultFontSize);
    }

    private static final String READER_FONT_NEW_SIZE = "reader_font_new_size";

    /**
     * This call also persists the default on first use, because it calls getFontSizeDefault before
     * reading the stored size.
     */
    public int getFontSizeNew(Context context) {
        int defaultFontSize = getFontSizeDefault(context);
        return getInt(READER_FONT_NEW_SIZE, defaultFontSize);
    }

    public void setFontSizeNew(int value) {
        // Clamps to the same 11 to 52 bounds as FONT_SIZE_MIN and FONT_SIZE_MAX, so 60 is stored
        // as 52 and 5 as 11.
        if (value > 52) {
            value = 52;
        } else if (value < 11) {
            value = 11;
        }
        setInt(READER_FONT_NEW_SIZE, value);
    }


    private static final String READER_LAYOUT_STYLE = "reader_layout_style";

    public int getLayoutStyleIndex() {
        return getInt(READER_LAYOUT_STYLE, 2);
    }

    public void setLayoutStyleIndex(int styleIndex) {
        // 0 to 3 covers the four explicit presets in LayoutStyle.setTextSize; other values are
        // ignored.
        if (styleIndex >= 0 && styleIndex <= 3) {
            setInt(READER_LAYOUT_STYLE, styleIndex);
        }
    }

    private static final String READER_COLOR_STYLE = "reader_color_style";

    public int getColorStyleIndex() {
        return getInt(READER_COLOR_STYLE, 0);
    }

    public void setColorStyleIndex(int styleIndex) {
        // The accepted range ends at 4, the value of NIGHT_MODE_COLOR_INDEX.
        if (styleIndex >= 0 && styleIndex <= 4) {
            setInt(READER_COLOR_STYLE, styleIndex);
        }
    }

    private static final String READER_NIGHT_MODE = "reader_night_mode";

    public boolean getReaderNightMode() {
        return getBoolean(READER_NIGHT_MODE, false);
    }

    public void setReaderNightMode(boolean value) {
        setBoolean(READER_NIGHT_MODE, value);
    }

    private static final String READER_ANIM_STYLE = "reader_anim_style_1";

    public int getAnimStyleIndex() {
        return getInt(READER_ANIM_STYLE, 2);
    }

    public void setAnimStyleIndex(int animStyleIndex) {
        if (animStyleIndex >= 0 && animStyleIndex <= 6) {
            setInt(READER_ANIM_STYLE, animStyleIndex);
        }
    }

    private static final String AUTO_READ_INDEX = "auto_read_index";

    public int getAutoReadIndex() {
        return getInt(AUTO_READ_INDEX, 3);
    }

    public void setAutoReadIndex(int index) {
        // Only 3 and 4 are accepted; the default returned when nothing is stored is also 3.
        if (index == 3 || index == 4) {
            setInt(AUTO_READ_INDEX, index);
        }
    }

    private static final String AUTO_READ_SPEED = "auto_read_speed";

    public int getAutoReadSpeed() {
        return getInt(AUTO_READ_SPEED, 5);
    }

    public void setAutoReadSpeed(int speed) {
        if (speed >= 1 && speed <= 10) {
            setInt(AUTO_READ_SPEED, speed);
        }
    }

    private static final String READER_EYE_MODE = "READER_EYE_MODE";

    public boolean getReaderEyeMode() {
        return getBoolean(READER_EYE_MODE, false);
    }

    public void setReaderEyeMode(boolean value) {
        setBoolean(READER_EYE_MODE, value);
    }

    private static final String READER_LANDSCAPE_MODE = "reader_landscape_mode";

    public boolean isReaderLandscape() {
        return getBoolean(READER_LANDSCAPE_MODE, false);
    }

    public void setReaderLandscape(boolean value) {
        setBoolean(READER_LANDSCAPE_MODE, value);
    }

    /**
     * Two overloads are needed because an int[] cannot be passed as Object[]; both treat negative
     * indices and indices at or past the length as out of range.
     */
    private static boolean outRange(int index, int[] stringArr) {
        if (index < 0 || index >= stringArr.length) {
            return true;
        }
        return false;
    }

    private static boolean outRange(int index, Object[] stringArr) {
        if (index < 0 || index >= stringArr.length) {
            return true;
        }
        return false;
    }
}
