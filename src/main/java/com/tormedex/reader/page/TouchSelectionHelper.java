/*
 * Turns touch gestures, passed in as MotionEvents, into a text selection on a DzReader page. It
 * keeps the selected chars, an anchor char and two handles, draws the highlight, and opens the
 * popup for the result. A long press selects one char as anchor, and moving extends the range from
 * it via reader.getSelectChars. Showing the menu without dragging grows the selection to the
 * paragraph. A later touch on a handle anchors the opposite end, so the drag moves the touched
 * handle; touch up opens the popup and drops the anchor.
 */
package com.tormedex.reader.page;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.widget.Toast;

import com.tormedex.reader.model.DzChar;
import com.tormedex.reader.model.DzSelection;
import com.tormedex.reader.model.FixedStyle;
import com.tormedex.reader.util.ConvertUtils;
import com.tormedex.reader.widget.DzReader;
import com.tormedex.reader.widget.ReaderPopWindow;

import java.util.ArrayList;
import java.util.List;

public class TouchSelectionHelper {

    private DzReader reader;
    // 记录长按移动的锚点字
    private DzChar anchorChar;
    //记录长按移动锚点，以区分长按和拖动选择.
    private boolean selectionDragging;
    // 选中区域起始游标
    private SelectionHandle startHandle;
    // 选中区域结束游标
    private SelectionHandle endHandle;
    /**
     * Handle line width: 1 dp converted to pixels.
     */
    private int lineWidth;

    private Paint selectPaint;
    private Paint cursorPaint;

    /**
     * Chars in selection order; the first and last drive startHandle and endHandle.
     */
    private ArrayList<DzChar> selectedChars;

    private ReaderPopWindow popWindow;

    private Vibrator vibrator;

    public TouchSelectionHelper(DzReader reader) {
        this.reader = reader;

        vibrator = (Vibrator) this.reader.getContext().getSystemService(Context.VIBRATOR_SERVICE);
        selectedChars = new ArrayList<DzChar>();

        lineWidth = ConvertUtils.dp2px(this.reader.getContext(), 1.0f);

        startHandle = new SelectionHandle(lineWidth, true);
        endHandle = new SelectionHandle(lineWidth, false);

        // Built from the view size only to read the cursor and selection colors.
        FixedStyle style = new FixedStyle(this.reader.getContext(), this.reader.getViewWidth(), this.reader.getViewHeight());

        cursorPaint = new Paint();
        cursorPaint.setColor(style.cursorColor);
        cursorPaint.setAntiAlias(true);
        cursorPaint.setStyle(Paint.Style.FILL);

        selectPaint = new Paint();
        selectPaint.setColor(style.selectColor);
        selectPaint.setAntiAlias(true);
        selectPaint.setStyle(Paint.Style.FILL);
    }

    /**
     * Highlights each selected char except images and ads, with top plus height as bottom, then
     * draws both handles over it; nothing is drawn for an empty selection.
     */
    public void draw(Canvas canvas) {
        if (selectedChars.size() > 0) {
            for (DzChar dzChar : selectedChars) {
                if (dzChar.type != DzChar.TYPE_IMAGE && dzChar.type != DzChar.TYPE_AD) {
                    RectF rect = new RectF();
                    rect.left = dzChar.rect.left;
                    rect.right = dzChar.rect.right;
                    rect.top = dzChar.rect.top;
                    rect.bottom = dzChar.rect.top + dzChar.height;
                    canvas.drawRect(rect, selectPaint);
                }
            }

            startHandle.drawHandle(canvas, cursorPaint);
            endHandle.drawHandle(canvas, cursorPaint);
        }
    }

    public void onLongPress(MotionEvent motionEvent, int sourceX, int sourceY) {
        // Reset so a press that ends without moving later expands to a paragraph in
        // showSelectionMenu.
        selectionDragging = false;
        if (isPopShowing()) {
            // 已经选中有文字
            dismissPop();
        }
        // 长按选择文字
        if (reader.isLongPressSupport()) {
            DzChar sourceChar = reader.getSelectChar(sourceX, sourceY);
            if (sourceChar != null) {
                // 100 ms vibration once a char is found; skipped when the service is unavailable.
                if (vibrator != null) {
                    vibrator.vibrate(100);
                }
                selectSingleChar(sourceChar);
            }
        } else {
            // Where long press is unsupported, the press only clears any selection.
            clearSelection();
        }
    }

    public void onLongPressMove(MotionEvent motionEvent, int sourceX, int sourceY) {
        // Set before the checks below, so even a move that selects nothing stops paragraph
        // expansion.
        selectionDragging = true;
        if (!reader.isLongPressSupport()) {
            return;
        }
        if (anchorChar == null) {
            return;
        }
        // Uses the event's current position, not the source coordinates passed in.
        int x = (int) motionEvent.getX();
        int y = (int) motionEvent.getY();
        // 显示选中区域，以及游标.
        List<DzChar> chars = reader.getSelectChars(anchorChar, x, y);
        if (chars != null) {
            //setSelection将拖动拖出的选中字符区域传入.
            setSelection(chars);
        }
    }

    public void showSelectionMenu(MotionEvent motionEvent, int sourceX, int sourceY) {
        if (!reader.getLongPressEnabled()) {
            return;
        }
        if (!reader.isLongPressSupport()) {
            Toast.makeText(reader.getContext(), "该模式下不支持长按操作", Toast.LENGTH_SHORT).show();
            return;
        }
        if (getSelectedCount() == 0) {
            return;
        }
        DzChar sChar = getStartChar();
        // 拖动选择后不再按段落重新选择
        if (sChar != null && !selectionDragging) {
            List<DzChar> paragraph = reader.getSelectParagraph(sChar);
            if (paragraph != null) {
                setSelection(paragraph);
            }
        }
        // Read again because setSelection above may have moved both handles.
        DzChar startChar = getStartChar();
        DzChar endChar = getEndChar();
        if (startChar == null || endChar == null) {
            return;
        }
        // When the reader returns a DzSelection for this range the popup shows it; otherwise it
        // gets the raw start and end chars.
        DzSelection dzSelection = reader.getDzSelection(startChar, endChar);
        if (dzSelection != null) {
            getPopWindow().show(dzSelection);
        } else {
            getPopWindow().show(startChar, endChar);
        }
    }

    /**
     * True when the touch grabbed a handle or a selection exists, e.g. a touch on the start handle
     * anchors the end char.
     */
    public boolean onTouchDown(MotionEvent motionEvent, int x, int y) {
        if (isPopShowing()) { // 弹窗控制
            dismissPop();
        }
        //调整游标选取范围
        findCharAt(x, y);
        return anchorChar != null || getSelectedCount() != 0;
    }

    /**
     * 拖动选择，更新选中区域
     *
     * @param motionEvent Event
     * @param x           x
     * @param y           y
     * @return boolean
     */
    public boolean onDragSelection(MotionEvent motionEvent, int x, int y) {
        // Only anchored drags change the range; with a selection but no anchor the event is still
        // claimed and nothing changes.
        if (anchorChar != null) {
            int locx = (int) motionEvent.getX();
            int locy = (int) motionEvent.getY();
            // 显示选中区域，以及游标.
            List<DzChar> chars = reader.getSelectChars(anchorChar, locx, locy);
            if (chars != null) {
                //setSelection将拖动拖出的选中字符区域传入.
                setSelection(chars);
            }
            return true;
        } else {
            return getSelectedCount() != 0;
        }
    }

    /**
     * 拖动选择中up
     *
     * @param motionEvent Event
     * @param x           x
     * @param y           y
     * @return boolean
     */
    public boolean onTouchUpSelection(MotionEvent motionEvent, int x, int y) {
        // An anchored drag ends by opening the popup for the range, or clearing it if a handle has
        // no char, and the anchor is dropped in both cases.
        if (anchorChar != null) {
            DzChar startChar = getStartChar();
            DzChar endChar = getEndChar();
            if (startChar != null && endChar != null) {
                DzSelection dzSelection = reader.getDzSelection(startChar, endChar);
                if (dzSelection != null) {
                    getPopWindow().show(dzSelection);
                } else {
                    getPopWindow().show(startChar, endChar);
                }
            } else {
                clearSelection();
            }
            clearAnchor();
            return true;
        } else if (getSelectedCount() != 0) {
            clearSelection();
            return true;
        } else {
            return false;
        }
    }

    /**
     * 点击事件
     *
     * @param motionEvent Event
     * @param x           x
     * @param y           y
     * @return boolean
     */
    public boolean onSingleTap(MotionEvent motionEvent, int x, int y) {
        // A tap first dismisses any selection or open popup and consumes the tap.
        if (hasSelection()) {
            clearSelection();
            return true;
        } else {
            int sourceX = (int) motionEvent.getX();
            int sourceY = (int) motionEvent.getY();
            DzChar sourceChar = reader.getSelectChar(sourceX, sourceY);

            // With long-press support, image taps report the image rectangle to the listener, and
            // taps on underlined chars open the popup for their stored DzSelection.
            if (sourceChar != null && reader.isLongPressSupport()) {
                if (sourceChar.type == DzChar.TYPE_IMAGE) {
                    RectF rect = new RectF();
                    rect.left = sourceChar.rect.left;
                    rect.right = sourceChar.rect.right;
                    rect.top = sourceChar.rect.top;
                    rect.bottom = sourceChar.rect.top + sourceChar.height;
                    reader.getReaderListener().onImageAreaClick(sourceChar.imagePath, rect);
                    return true;
                }
                if (sourceChar.isLined) {
                    DzSelection dzSelection = reader.getDzSelection(sourceChar);
                    if (dzSelection != null) {
                        getPopWindow().show(dzSelection);
                        return true;
                    }
                }
            }
        }
        return false;
    }

    // is selection pop shown
    public boolean isPopShowing() {
        return popWindow != null && popWindow.isShowing();
    }

    public void dismissPop() {
        if (popWindow != null) {
            popWindow.dismiss();
        }
    }

    /**
     * Dismisses the popup, empties the list and redraws; the handles keep their last chars but are
     * not drawn while the list is empty.
     */
    public synchronized void clearSelection() {
        if (isPopShowing()) {
            dismissPop();
        }
        selectedChars.clear();
        refreshHandles();
    }

    /**
     * Makes dzChar the whole selection and the anchor, so a following move extends from it.
     */
    private synchronized void selectSingleChar(DzChar dzChar) {
        if (dzChar == null) {
            return;
        }

        selectedChars.clear();
        selectedChars.add(dzChar);
        anchorChar = dzChar;
        refreshHandles();
    }

    /**
     * Leading eat chars are removed from the passed list itself, so [eat, eat, A, B] leaves A and
     * B selected; only eat chars gives an empty selection.
     */
    public synchronized void setSelection(List<DzChar> chars) {
        selectedChars.clear();
        DzChar tempChar = null;
        if (chars.size() > 0) {
            tempChar = chars.get(0);
        }

        //处理第一个字为不可显示字符.
        while (tempChar != null && tempChar.isEatChar()) {
            chars.remove(tempChar);
            if (chars.size() > 0) {
                tempChar = chars.get(0);
            } else {
                tempChar = null;
            }
        }
        selectedChars.addAll(chars);
        refreshHandles();
    }

    /**
     * 调整游标选取范围
     */
    public DzChar findCharAt(int x, int y) {
        if (selectedChars.size() == 0) {
            anchorChar = null;
        } else if (startHandle.hitTest(x, y)) {
            anchorChar = endHandle.getDzChar();
        } else if (endHandle.hitTest(x, y)) {
            anchorChar = startHandle.getDzChar();
        } else {
            anchorChar = null;
        }
        return anchorChar;
    }

    public void clearAnchor() {
        anchorChar = null;
    }

    public int getSelectedCount() {
        return selectedChars.size();
    }

    public DzChar getStartChar() {
        return startHandle.getDzChar();
    }

    public DzChar getEndChar() {
        return endHandle.getDzChar();
    }

    /**
     * With an empty list the handles are left as they were; the view is invalidated either way.
     */
    public void refreshHandles() {
        if (selectedChars.size() > 0) {
            startHandle.setDzChar(selectedChars.get(0));
            endHandle.setDzChar(selectedChars.get(selectedChars.size() - 1));
        }
        reader.postInvalidate();
    }

    /**
     * Returns the live list, not a copy, so callers' changes show in the next draw.
     */
    public List<DzChar> getSelectedChars() {
        return selectedChars;
    }

    public ReaderPopWindow getPopWindow() {
        if (popWindow == null) {
            popWindow = new ReaderPopWindow(reader);
        }
        return popWindow;
    }

    /**
     * A showing popup counts as a selection even when no chars are selected.
     */
    public boolean hasSelection() {
        return isPopShowing() || getSelectedCount() > 0;
    }

}
