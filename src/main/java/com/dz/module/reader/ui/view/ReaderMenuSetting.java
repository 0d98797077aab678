/*
 * Builds the reader's settings panel and keeps it in step with SettingManager and the hosting
 * ReaderActivity. The constructor inflates the layout, finds each control and sends every tap to
 * onClick, which sorts the view id into font size, colour style, layout style, page animation,
 * auto-read or orientation handling. Each handler saves the choice in SettingManager, asks
 * ReaderActivity to apply it, then refreshes the matching highlight. showMenu slides the panel in
 * and redraws all highlights from stored settings through update; dismiss slides it out and then
 * runs a callback.
 */
package com.dz.module.reader.ui.view;

import android.animation.Animator;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dz.module.base.utils.ColorUtils;
import com.dz.module.reader.R;
import com.dz.module.reader.presenter.ReaderPresenter;
import com.dz.module.reader.ui.page.ReaderActivity;
import com.tormedex.reader.model.AkDocInfo;
import com.tormedex.reader.model.SettingManager;
import com.tormedex.reader.model.TextSizeHelper;

import java.util.HashMap;

/**
 * Every Context use here casts to ReaderActivity, so the view must be inflated inside that
 * activity or the casts throw ClassCastException.
 */
public class ReaderMenuSetting extends FrameLayout implements View.OnClickListener, Updatable {

    private LinearLayout settingLayout;
    private LinearLayout moreMenuLayout;

    private ImageView moreLine;

    private TextView colorStyleText0;
    private TextView colorStyleText1;
    private TextView colorStyleText2;
    private TextView colorStyleText3;

    private TextView fontSizeText;
    private TextView fontSizeDown;
    private TextView fontSizeUp;

    private ImageView layoutStyleImage0;
    private ImageView layoutStyleImage1;
    private ImageView layoutStyleImage2;
    private ImageView layoutStyleImage3;

    private TextView orientationText;

    /**
     * Source of truth for the selected styles and font size; update reads back from it rather than
     * trusting the widgets' current state.
     */
    private SettingManager settingManager;

    private TextView sizeBigText;
    private TextView sizeDefaultText;
    private TextView sizeSmallText;
    /**
     * Marked as selected when the font size style is 0, meaning the size was set with the step
     * buttons rather than a preset.
     */
    private LinearLayout fontSizeLayout;

    public ReaderMenuSetting(Context context) {
        this(context, null);
    }

    public ReaderMenuSetting(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    private void initViews(Context context) {
        // Attaching to this FrameLayout makes the inflated views its children, which is why the
        // findViewById calls below can be made on this view.
        LayoutInflater.from(context).inflate(R.layout.view_reader_menu_setting, this, true);

        settingLayout = (LinearLayout) findViewById(R.id.layout_setting);
        moreMenuLayout = (LinearLayout) findViewById(R.id.layout_moreMenu);
        moreLine = (ImageView) findViewById(R.id.view_moreLine);
        colorStyleText0 = (TextView) findViewById(R.id.textView_colorStyle0);
        colorStyleText1 = (TextView) findViewById(R.id.textView_colorStyle1);
        colorStyleText2 = (TextView) findViewById(R.id.textView_colorStyle2);
        colorStyleText3 = (TextView) findViewById(R.id.textView_colorStyle3);
        fontSizeText = (TextView) findViewById(R.id.textView_textSize);
        fontSizeDown = (TextView) findViewById(R.id.textView_textSizeDown);
        fontSizeUp = (TextView) findViewById(R.id.textView_textSizeUp);
        layoutStyleImage0 = (ImageView) findViewById(R.id.imageView_layoutStyle0);
        layoutStyleImage1 = (ImageView) findViewById(R.id.imageView_layoutStyle1);
        layoutStyleImage2 = (ImageView) findViewById(R.id.imageView_layoutStyle2);
        layoutStyleImage3 = (ImageView) findViewById(R.id.imageView_layoutStyle3);
        orientationText = (TextView) findViewById(R.id.textView_orientation);


        fontSizeDown.setOnClickListener(this);
        fontSizeUp.setOnClickListener(this);

        fontSizeLayout = (LinearLayout) findViewById(R.id.layout_textSize);
        sizeSmallText = (TextView) findViewById(R.id.textView_sizeSmall);
        sizeDefaultText = (TextView) findViewById(R.id.textView_sizeDef);
        sizeBigText = (TextView) findViewById(R.id.textView_sizeBig);
        sizeSmallText.setOnClickListener(this);
        sizeDefaultText.setOnClickListener(this);
        sizeBigText.setOnClickListener(this);


        layoutStyleImage0.setOnClickListener(this);
        layoutStyleImage1.setOnClickListener(this);
        layoutStyleImage2.setOnClickListener(this);
        layoutStyleImage3.setOnClickListener(this);
        colorStyleText0.setOnClickListener(this);
        colorStyleText1.setOnClickListener(this);
        colorStyleText2.setOnClickListener(this);
        colorStyleText3.setOnClickListener(this);

        findViewById(R.id.menu_animStyle).setOnClickListener(this);
        findViewById(R.id.menu_autoRead).setOnClickListener(this);
        findViewById(R.id.menu_orientation).setOnClickListener(this);

        orientationText.setOnClickListener(this);
        // Clicks can only arrive after the constructor returns, so assigning the manager last
        // still happens before any handler reads it.
        settingManager = SettingManager.getInstance(context);
    }

    /**
     * Passing true hides the extra menu row and its divider line; passing false shows both.
     */
    public void setMoreMenuVisible(boolean isvule) {

        if (isvule) {
            moreMenuLayout.setVisibility(View.GONE);
            moreLine.setVisibility(View.GONE);

        } else {
            moreMenuLayout.setVisibility(View.VISIBLE);
            moreLine.setVisibility(View.VISIBLE);
        }

    }

    public void dismiss(Runnable onEnd) {
        // Resetting to 0 first means the slide-out always starts from the fully shown position,
        // even if a showMenu animation was still running.
        settingLayout.setTranslationY(0);
        animateDismiss(onEnd);
    }

    public void showMenu() {
        // Starts the panel one full height below its place and slides it up; before the first
        // layout pass the measured height is 0, so it simply appears.
        settingLayout.setTranslationY(settingLayout.getMeasuredHeight());
        settingLayout.animate()
                .translationY(0)
                .setListener(null);
        update();
    }

    private void animateDismiss(final Runnable onEnd) {
        settingLayout.animate()
                .translationY(settingLayout.getMeasuredHeight())
                .setListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // onEnd is run without a null check, so callers of dismiss must pass a
                        // Runnable.
                        onEnd.run();
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });
    }

    /**
     * 更新选中状态UI
     */
    private void updateColorStyleState(View view) {
        // Enabled state is inverted to mark selection: all four are re-enabled first so that only
        // the chosen view ends up disabled.
        colorStyleText0.setEnabled(true);
        colorStyleText1.setEnabled(true);
        colorStyleText2.setEnabled(true);
        colorStyleText3.setEnabled(true);
        view.setEnabled(false);
    }

    /**
     * 更新选中状态UI
     */
    private void updateLayoutStyleState(View view) {
        layoutStyleImage0.setEnabled(true);
        layoutStyleImage1.setEnabled(true);
        layoutStyleImage2.setEnabled(true);
        layoutStyleImage3.setEnabled(true);
        view.setEnabled(false);
    }

    /**
     * 更新文字大小选中状态UI
     */
    private void updateFontSizeState(View view) {
        // Clearing all four selected flags and text colours first keeps at most one font size
        // choice highlighted.
        sizeBigText.setSelected(false);
        sizeDefaultText.setSelected(false);
        sizeSmallText.setSelected(false);
        fontSizeLayout.setSelected(false);

        //恢复字体的颜色
        sizeDefaultText.setTextColor(ColorUtils.getColor(getContext(), R.color.reader_menu_text_color_1));
        sizeBigText.setTextColor(ColorUtils.getColor(getContext(), R.color.reader_menu_text_color_1));
        sizeSmallText.setTextColor(ColorUtils.getColor(getContext(), R.color.reader_menu_text_color_1));

        view.setSelected(true);
        // The custom-size layout is not a TextView, so in that case only its selected flag changes
        // and no text colour is applied.
        if (view instanceof TextView) {
            ((TextView) view).setTextColor(Color.parseColor("#F2B61F21"));
        }
    }

    @Override
    public void update() {
        // update value texts.
        fontSizeText.setText(getFontSizeStr());
        // The orientation label names the orientation a tap would switch to, so it is refreshed
        // from the activity's current state on every update.
        ReaderActivity readerActivity = (ReaderActivity) getContext();
        // When isPortrait() returns true the label offers landscape, otherwise portrait.
        if (readerActivity.isPortrait()) {
            orientationText.setText(R.string.reader_orientation_landscape);
        } else {
            orientationText.setText(R.string.reader_orientation_portrait);
        }

        // Each of these re-reads one stored index and highlights one widget, so calling update
        // after any setting change brings the whole panel back in line.
        updateFontSizeSelection();
        updateLayoutSelection();
        updateColorSelection();
    }

    private void updateFontSizeSelection() {
        // Style 0 is a custom size from the step buttons, 1 to 3 are the small, default and big
        // presets; any other value leaves the previous highlight untouched.
        switch (settingManager.getFontSizeStyle()) {

            case 0:
                updateFontSizeState(fontSizeLayout);
                break;
            case 1:
                updateFontSizeState(sizeSmallText);
                break;
            case 2:
                updateFontSizeState(sizeDefaultText);
                break;
            case 3:
                updateFontSizeState(sizeBigText);

            default:
                break;
        }
    }

    private void updateLayoutSelection() {

        // Indexes 0 to 3 map to the four layout images in order; other values change nothing.
        switch (settingManager.getLayoutStyleIndex()) {
            case 0:
                updateLayoutStyleState(layoutStyleImage0);
                break;
            case 1:
                updateLayoutStyleState(layoutStyleImage1);
                break;
            case 2:
                updateLayoutStyleState(layoutStyleImage2);
                break;
            case 3:
                updateLayoutStyleState(layoutStyleImage3);

            default:
                break;
        }
    }

    private void updateColorSelection() {
        // Indexes 0 to 3 map to the four colour swatches in order; other values change nothing.
        switch (settingManager.getColorStyleIndex()) {
            case 0:
                updateColorStyleState(colorStyleText0);
                break;
            case 1:
                updateColorStyleState(colorStyleText1);
                break;
            case 2:
                updateColorStyleState(colorStyleText2);
                break;
            case 3:
                updateColorStyleState(colorStyleText3);

            default:
                break;
        }
    }

    private void increaseFontSize() {
        // Steps the stored font size index by one, e.g. a stored 20 becomes 21, and records style
        // 0 so the custom-size row is what gets highlighted.
        int fontSearchIndex = settingManager.getFontSizeNew(getContext()) + 1;
        applyFontSize(fontSearchIndex, 0);
    }

    private void decreaseFontSize() {
        int fontSearchIndex = settingManager.getFontSizeNew(getContext()) - 1;
        applyFontSize(fontSearchIndex, 0);
    }

    /**
     * indexFormark is stored as the font size style, which updateFontSizeSelection later uses to
     * choose which control to highlight.
     */
    private void applyFontSize(int fontSizeIndex, int indexFormark) {
        settingManager.setFontSizeNew(fontSizeIndex);
        settingManager.setFontSizeStyle(indexFormark);
        ((ReaderActivity) getContext()).applyFontSize();
    }

    private ReaderActivity getActivity() {
        return (ReaderActivity) getContext();
    }

    private void openAnimationStyle() {
        ReaderActivity readerActivity = ((ReaderActivity) getContext());
        // Switches the activity to page index 5 and pauses any reading in progress.
        readerActivity.setPageIndex(5);
        readerActivity.pauseReading();
    }

    private void openAutoRead() {
        // Passes the stored auto-read index and speed to the activity and starts auto-read before
        // the presenter is looked up.
        int speed = settingManager.getAutoReadIndex();
        int animIndex = settingManager.getAutoReadSpeed();
        getActivity().startAnimation(speed, animIndex, true);

        ReaderPresenter readerPresenter = (ReaderPresenter) getActivity().initBinding();

        // With no presenter the method stops here; auto-read has already been started above.
        if (null == readerPresenter) {
            return;
        }


        AkDocInfo akDocInfo = readerPresenter.refreshDocInfo();
        // Chapter details are read only when the presenter returns document info.
        if (akDocInfo != null) {
            HashMap<String, String> extra = new HashMap<>();
            extra.put("action_type", "action_auto_read");
            extra.put("cid", akDocInfo.chapterId);

        }
    }

    private void applyColorStyle(int colorIndex, View view) {
        // The highlight is updated before the activity applies the colour and the choice is saved.
        updateColorStyleState(view);
        getActivity().setColorStyle2(colorIndex);
        // Picking any colour style also clears the stored night-mode flag.
        settingManager.setReaderNightMode(false);
        settingManager.setColorStyleIndex(colorIndex);
    }

    private void applyLayoutStyle(int layoutIndex, View view) {
        // Highlights the tapped image, has the activity apply the layout, then saves the index for
        // the next update.
        updateLayoutStyleState(view);
        getActivity().setLayoutStyle2(layoutIndex);
        settingManager.setLayoutStyleIndex(layoutIndex);
    }

    private void toggleOrientation() {
        ReaderActivity activity = (ReaderActivity) getContext();
        if (activity.isPortrait()) {
            // The switch is recorded only when the activity reports the target page as loaded;
            // otherwise the label and stored orientation stay as they were.
            if (activity.isPageLoaded(0)) {
                orientationText.setText(R.string.reader_orientation_portrait);
                settingManager.setReaderLandscape(true);
            }
        } else {
            if (activity.isPageLoaded(1)) {
                orientationText.setText(R.string.reader_orientation_landscape);
                settingManager.setReaderLandscape(false);
            }
        }
        // The menu is hidden in every case, including when no orientation change was recorded.
        activity.hideMenu(true);
    }

    @Override
    public void onClick(View v) {
        // Ids are tested group by group; an id matching no group is ignored.
        int id = v.getId();

        if (isFontSizeId(id)) {
            handleFontSizeClick(id);
        } else if (isColorStyleId(id)) {
            dispatchColorStyleClick(v, id);
        } else if (isLayoutStyleId(id)) {
            dispatchLayoutStyleClick(v, id);
        } else if (id == R.id.menu_animStyle) {
            openAnimationStyle();
        } else if (id == R.id.menu_autoRead) {
            openAutoRead();
        } else if (id == R.id.menu_orientation) {
            toggleOrientation();
        }

    }

    private boolean isLayoutStyleId(int id) {
        return id == R.id.imageView_layoutStyle0
                || id == R.id.imageView_layoutStyle1
                || id == R.id.imageView_layoutStyle2
                || id == R.id.imageView_layoutStyle3;
    }

    /**
     * Maps each layout image id to its index 0 to 3, matching the order used by
     * updateLayoutSelection.
     */
    private void dispatchLayoutStyleClick(View v, int id) {
        if (id == R.id.imageView_layoutStyle0) {
            applyLayoutStyle(0, v);
        } else if (id == R.id.imageView_layoutStyle1) {
            applyLayoutStyle(1, v);
        } else if (id == R.id.imageView_layoutStyle2) {
            applyLayoutStyle(2, v);
        } else if (id == R.id.imageView_layoutStyle3) {
            applyLayoutStyle(3, v);
        }
    }

    private boolean isFontSizeId(int id) {


        return id == R.id.textView_textSizeDown
                || id == R.id.textView_textSizeUp
                || id == R.id.textView_sizeSmall
                || id == R.id.textView_sizeDef
                || id == R.id.textView_sizeBig;
    }

    private void handleFontSizeClick(int id) {
        // Both step buttons go back to the normal colour first, so only a step tap leaves them in
        // the checked colour.
        fontSizeUp.setTextColor(getResources().getColor(R.color.reader_menu_text_color_1));
        fontSizeDown.setTextColor(getResources().getColor(R.color.reader_menu_text_color_1));

        if (id == R.id.textView_textSizeDown) {

            decreaseFontSize();
            fontSizeText.setText(getFontSizeStr());
            // Stepping always counts as a custom size, so the custom-size row is highlighted
            // instead of a preset.
            updateFontSizeState(fontSizeLayout);
            fontSizeUp.setTextColor(getResources().getColor(R.color.reader_menu_style_checked));
            fontSizeDown.setTextColor(getResources().getColor(R.color.reader_menu_style_checked));

        } else if (id == R.id.textView_textSizeUp) {

            increaseFontSize();
            fontSizeText.setText(getFontSizeStr());
            updateFontSizeState(fontSizeLayout);
            fontSizeUp.setTextColor(getResources().getColor(R.color.reader_menu_style_checked));
            fontSizeDown.setTextColor(getResources().getColor(R.color.reader_menu_style_checked));
        }

        else if (id == R.id.textView_sizeSmall) {
            // The small preset saves the fixed index 11 with style 1.
            applyFontSize(11, 1);
            fontSizeText.setText(getFontSizeStr());
            updateFontSizeState(sizeSmallText);

        } else if (id == R.id.textView_sizeDef) {

            // The default preset uses the size index SettingManager reports as default, with style
            // 2.
            applyFontSize(settingManager.getFontSizeDefault(getContext()), 2);
            fontSizeText.setText(getFontSizeStr());
            updateFontSizeState(sizeDefaultText);

        } else if (id == R.id.textView_sizeBig) {
            // The big preset saves the fixed index 52 with style 3.
            applyFontSize(52, 3);
            fontSizeText.setText(getFontSizeStr());
            updateFontSizeState(sizeBigText);
        }
    }

    /**
     * The stored value is an index, so it goes through TextSizeHelper to get the number shown next
     * to the step buttons.
     */
    private String getFontSizeStr() {
        int fontSizeNew = settingManager.getFontSizeNew(getContext());
        int fontY = TextSizeHelper.getFontSizeForUI(getContext(), fontSizeNew);
        return fontY + "";
    }

    private boolean isColorStyleId(int id) {
        return id == R.id.textView_colorStyle0
                || id == R.id.textView_colorStyle1
                || id == R.id.textView_colorStyle2
                || id == R.id.textView_colorStyle3;
    }

    /**
     * Maps each colour swatch id to its index 0 to 3, matching the order used by
     * updateColorSelection.
     */
    private void dispatchColorStyleClick(View v, int id) {
        if (id == R.id.textView_colorStyle0) {
            applyColorStyle(0, v);
        } else if (id == R.id.textView_colorStyle1) {
            applyColorStyle(1, v);
        } else if (id == R.id.textView_colorStyle2) {
            applyColorStyle(2, v);
        } else if (id == R.id.textView_colorStyle3) {
            applyColorStyle(3, v);
        }
    }

}
