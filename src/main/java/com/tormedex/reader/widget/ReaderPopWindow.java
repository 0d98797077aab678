/*
 * Popup bubble offering line or clear, share, copy and note actions for text in a DzReader. It has
 * two modes: show(start, end) for a fresh character selection (TYPE_SELECT) and show(DzSelection)
 * for an existing marked range (TYPE_LINE), which also relabels the first button. Each show
 * re-measures the content after toggling the share controls, then places the bubble below the
 * range, above it, or at mid-height. A click dismisses the popup and forwards text and positions
 * to the reader's ReaderListener with an ACTION_ code chosen from the clicked view's id.
 */
package com.tormedex.reader.widget;

import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dz.reader.AppResources;
import com.tormedex.reader.listener.ReaderListener;
import com.tormedex.reader.model.AkDocInfo;
import com.tormedex.reader.model.DzChar;
import com.tormedex.reader.model.DzSelection;

import java.util.List;

public class ReaderPopWindow extends PopupWindow implements View.OnClickListener {

    /**
     * Mode values stored in mType by resetView.
     */
    public static final int TYPE_SELECT = 1;
    public static final int TYPE_LINE = 2;
    /**
     * Action codes passed to onPopClick; ACTION_LINE and ACTION_CLEAR both come from the first
     * button, chosen by the mode.
     */
    public static final int ACTION_LINE = 1;
    public static final int ACTION_SHARE = 2;
    public static final int ACTION_COPY = 3;
    public static final int ACTION_NOTE = 4;
    public static final int ACTION_CLEAR = 5;
    private DzReader mReader;
    private BubbleLinearLayout popView;
    private TextView textView_line;
    private TextView textView_share;
    private ImageView imageView_share;
    /**
     * Measured size of popView, refreshed by measureView and read by showAtChar for centring and
     * placement.
     */
    private int viewHeight;
    private int viewWidth;
    private int mType;
    /**
     * Set only by show(DzSelection) and read only in TYPE_LINE mode.
     */
    private DzSelection mSelection;

    public ReaderPopWindow(DzReader reader) {
        super(reader.getContext());
        mReader = reader;
        popView = (BubbleLinearLayout) LayoutInflater.from(reader.getContext()).inflate(AppResources.PopSelectIds.pop_select, null);
        // Measured at once so a size exists before the first show.
        measureView(popView);
        setContentView(popView);
        setBackgroundDrawable(new ColorDrawable(0));
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        textView_line = (TextView) popView.findViewById(AppResources.ViewIds.textView_line);
        textView_share = (TextView) popView.findViewById(AppResources.ViewIds.textView_share);
        imageView_share = (ImageView) popView.findViewById(AppResources.ViewIds.imageView_share);
        textView_line.setOnClickListener(this);
        textView_share.setOnClickListener(this);
        popView.findViewById(AppResources.ViewIds.textView_copy).setOnClickListener(this);
        popView.findViewById(AppResources.ViewIds.textView_note).setOnClickListener(this);
    }

    public void show(DzChar start, DzChar end) {
        if (isShowing()) {
            dismiss();
        }
        ReaderListener readerListener = mReader.getReaderListener();
        // The listener must be non-null here, unlike in callbackReaderListener, which checks for
        // null.
        boolean to = readerListener.getShareSupport();
        if (to) {
            imageView_share.setVisibility(View.VISIBLE);
            textView_share.setVisibility(View.VISIBLE);
            // Re-measured after the visibility change because hiding the share controls narrows
            // the bubble.
            measureView(popView);
        } else {
            imageView_share.setVisibility(View.GONE);
            textView_share.setVisibility(View.GONE);
            measureView(popView);
        }
        resetView(TYPE_SELECT);

        showAtChar(start, end);
    }

    public void show(DzSelection selection) {
        mSelection = selection;

        if (isShowing()) {
            dismiss();
        }
        ReaderListener readerListener = mReader.getReaderListener();
        boolean to = readerListener.getShareSupport();
        if (to) {
            imageView_share.setVisibility(View.VISIBLE);
            textView_share.setVisibility(View.VISIBLE);
            measureView(popView);
        } else {
            imageView_share.setVisibility(View.GONE);
            textView_share.setVisibility(View.GONE);
            measureView(popView);
        }
        resetView(TYPE_LINE);

        // Index 0 is taken as the range's first character and index 1 as its last.
        DzChar[] dzSelectionChar = mReader.getDzSelectionChar(mSelection);
        showAtChar(dzSelectionChar[0], dzSelectionChar[1]);
    }

    private void measureView(View view) {
        if (view == null) {
            return;
        }
        // UNSPECIFIED specs let the layout report its natural wrap-content size.
        int w = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        view.measure(w, h);
        viewHeight = view.getMeasuredHeight();
        viewWidth = view.getMeasuredWidth();
    }

    private void resetView(int type) {
        mType = type;
        if (mType != TYPE_LINE) {
            textView_line.setText(mReader.getContext().getResources().getString(AppResources.ReaderPopupMenuIds.reader_popup_menu_line));
        } else {
            textView_line.setText(mReader.getContext().getResources().getString(AppResources.ReaderPopupMenuIds.reader_popup_menu_clear));
        }
    }

    private void showAtChar(DzChar start, DzChar end) {
        if (start == null || end == null) {
            return;
        }
        // Centres the bubble horizontally, e.g. a 1080px reader and a 600px bubble give 240.
        int margin = ((mReader.getViewWidth() - viewWidth) / 2);
        // Prefers below the last character when the bubble plus half its height again fits above
        // the bottom, e.g. end 1500, bubble 200, reader 1920: 1800 fits; then above the first
        // character with the same clearance; otherwise mid-height.
        if (end.rect.bottom + viewHeight * 1.5F < mReader.getViewHeight()) {//bottom
            popView.setArrowDown(false);
            showAtLocation(mReader.getMainView(), Gravity.NO_GRAVITY, margin, (int) end.rect.bottom);
        } else if (start.rect.top - viewHeight * 1.5F > 0) {
            popView.setArrowDown(true);
            // Offsets by the full bubble height so the downward arrow ends at the first
            // character's top.
            showAtLocation(mReader.getMainView(), Gravity.NO_GRAVITY, margin, (int) (start.rect.top - viewHeight));
        } else {
            popView.setArrowDown(false);
            showAtLocation(mReader.getMainView(), Gravity.NO_GRAVITY, margin, mReader.getViewHeight() / 2);
        }
    }

    @Override
    public void onClick(View v) {
        // Dismissed first, so the popup closes even when nothing is reported afterwards.
        this.dismiss();
        int id = v.getId();
        if (mType == TYPE_SELECT) {
            List<DzChar> charList = mReader.getSelectedChars();
            // With no selected characters nothing is reported and the selection is left as it is.
            if (charList.size() == 0) {
                return;
            }
            DzChar start = charList.get(0);
            DzChar end = charList.get(charList.size() - 1);

            StringBuilder sb = new StringBuilder();
            for (DzChar dzChar : charList) {
                sb.append(dzChar.ch);
            }
            // A fresh selection has no note; both positions come from endPosition of the first and
            // last characters.
            callbackReaderListener(id, mReader.getDocument(), sb.toString(), "", start.endPosition, end.endPosition);
            // The selection is cleared only after the listener has been called.
            mReader.clearSelect();
        } else {
            AkDocInfo documentInfo = mReader.getDocument();
            // Nothing is reported without a document or a stored selection.
            if (documentInfo == null || mSelection == null) {
                return;
            }
            callbackReaderListener(id, documentInfo, mSelection.showText, mSelection.noteText, mSelection.startPos, mSelection.endPos);
        }
    }

    /**
     * Maps the clicked view's id to an action code; ids matching none of the four buttons, or a
     * missing listener, produce no callback.
     */
    private void callbackReaderListener(int id, AkDocInfo info, String text, String note
            , long startPos, long endPos) {
        ReaderListener readerListener = mReader.getReaderListener();
        if (readerListener != null) {
            if (id == AppResources.ViewIds.textView_line) {
                readerListener.onPopClick(info, text, note, startPos, endPos, mType == TYPE_SELECT ? ACTION_LINE : ACTION_CLEAR);
            } else if (id == AppResources.ViewIds.textView_share) {
                readerListener.onPopClick(info, text, note, startPos, endPos, ACTION_SHARE);
            } else if (id == AppResources.ViewIds.textView_copy) {
                readerListener.onPopClick(info, text, note, startPos, endPos, ACTION_COPY);
            } else if (id == AppResources.ViewIds.textView_note) {
                readerListener.onPopClick(info, text, note, startPos, endPos, ACTION_NOTE);
            }
        }
    }
}
