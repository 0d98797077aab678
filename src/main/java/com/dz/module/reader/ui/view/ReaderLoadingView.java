/*
 * Builds a horizontal, centered row from an inflated layout that holds a loading indicator and a
 * message text. It keeps references to both children and to the shared SettingManager instance.
 * Both constructors reach init, so the child fields are set before any other method runs.
 * setColorStyle looks up a ColorStyle by index and paints the indicator and the message in that
 * style's text color.
 */
package com.dz.module.reader.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dz.module.reader.ReaderResources;
import com.tormedex.reader.model.ColorStyle;
import com.tormedex.reader.model.SettingManager;
import com.wang.avi.AVLoadingIndicatorView;

/**
 * Loading view
 */
public class ReaderLoadingView extends LinearLayout {

    private TextView msgView;
    private AVLoadingIndicatorView loadingIndicator;
    private SettingManager settingManager;

    public ReaderLoadingView(Context context) {
        this(context, null);
    }

    public ReaderLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);

        init(context);
    }

    private void init(Context context) {
        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.CENTER);

        // Passing true attaches the inflated children directly to this view, which lets the
        // findViewById calls below find them on this view.
        LayoutInflater.from(context).inflate(ReaderResources.layout.view_reader_loading, this, true);
        loadingIndicator = findViewById(ReaderResources.id.loadingIndicatorView);
        msgView = findViewById(ReaderResources.id.textView_msg);
        settingManager = SettingManager.getInstance(context);
    }

    private void setColorStyle(int colorIndex) {
        // The indicator and the message take the same text color, so both change together whenever
        // a different index is applied.
        ColorStyle style = ColorStyle.getStyle(getContext(), colorIndex);
        loadingIndicator.setIndicatorColor(style.textColor);
        msgView.setTextColor(style.textColor);
    }
}
