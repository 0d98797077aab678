/*
 * Popup menu anchored under a view near the right edge of the screen. Each showAt rebuilds its two
 * items from scratch: a fixed management entry, plus a mode entry whose label follows the saved
 * bookShelfMode. Each row reports its index and bean to the ItemClickListener, then closes the
 * popup. The context must be an Activity, because dismiss casts it to reset the window's alpha.
 */
package com.dz.module.shelf.ui.menu;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.dz.module.base.utils.ScreenUtils;
import com.dz.module.base.view.recycler.SRecyclerView;
import com.dz.module.base.view.recycler.SRecyclerViewCell;
import com.dz.module.base.view.recycler.SRecyclerViewHolder;
import com.dz.module.common.data.local.sp.SpData;
import com.dz.module.shelf.ShelfResources;
import com.dz.module.shelf.bean.ShelfMenuPopBean;
import com.dz.module.shelf.ui.cell.ShelfMenuPopWindowCell;
import com.jaychang.srv.SimpleCell;

import java.util.ArrayList;

/**
 * 右侧弹窗
 */
public class ShelfMenuPopup extends PopupWindow {
    private Context context;
    private LayoutInflater inflater;
    private View contentView;
    /**
     * Captured once at construction and used only to size the popup width.
     */
    private int screenWidth;
    private ItemClickListener itemClickListener;
    private SRecyclerView recyclerView;
    /**
     * Rebuilt on every bindMenuItems call, so buildCells always reflects the current shelf mode.
     */
    private ArrayList<ShelfMenuPopBean> menuItems;



    public ShelfMenuPopup(Context context, ItemClickListener itemClickListener) {
        super(context);
        this.context = context;
        this.itemClickListener = itemClickListener;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        screenWidth = ScreenUtils.getScreenWidth(context);
        initViews();
    }

    private void bindMenuItems() {
        menuItems = new ArrayList<>();
        String[] menuString = new String[2];
        String name = "列表模式";
        // With a saved mode of "2" the second label becomes 封面模式; any other value, null included,
        // keeps 列表模式.
        if (TextUtils.equals("2", SpData.getInstance().bookShelfMode.getValue())) {
            name = "封面模式";
        }
        menuString[0]="书架管理";
        menuString[1]=name;

        for (int i = 0; i < menuString.length; i++) {
            ShelfMenuPopBean shelfMenuPopBean = new ShelfMenuPopBean();
            shelfMenuPopBean.name =menuString[i];
            menuItems.add(shelfMenuPopBean);
        }

        // menuItems is refilled before buildCells runs, so the new cells match the current mode.
        recyclerView.f();

        recyclerView.b(buildCells());
    }

    private void initViews() {
        contentView = inflater.inflate(ShelfResources.LayoutIds.shelf_menu_pop_window, null);

        setContentView(contentView);

        recyclerView = contentView.findViewById(ShelfResources.ViewIds.recyclerView);

        // Half the screen minus 40 dp; on a 1080 px wide screen at density 3 this is 540 - 120 =
        // 420 px.
        setWidth(screenWidth / 2 - ScreenUtils.dip2px(context,40));
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        setOutsideTouchable(true);
        setFocusable(true);
        update();
        // Touches that reach the content view dismiss the popup, and returning false leaves the
        // event unconsumed.
        contentView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                dismiss();
                return false;
            }
        });

        // A ColorDrawable built with no color is transparent, so the popup's own look comes from
        // the recycler view background set in computeOffset.
        setBackgroundDrawable(new ColorDrawable());
    }

    private ArrayList<SimpleCell> buildCells() {
        ArrayList<SimpleCell> list = new ArrayList<>();
        if (menuItems == null || menuItems.size() == 0) {
            return list;
        }
        for (int i = 0; i < menuItems.size(); i++) {
            ShelfMenuPopWindowCell shelfMenuPopWindowCell = new ShelfMenuPopWindowCell(menuItems.get(i));
            shelfMenuPopWindowCell.setOnItemClickListener(new SRecyclerViewCell.OnCellClickListener() {
                @Override
                public void onCellClick(SRecyclerViewCell cell, SRecyclerViewHolder cellHolder, Object cellItem) {

                    // The index is looked up at click time from the cell passed in, not captured
                    // when the cell is built.
                    int position = recyclerView.indexOfCell(cell);

                    if (itemClickListener != null)
                        itemClickListener.onItemClick(position, cellItem);

                    dismiss();
                }
            });

            list.add(shelfMenuPopWindowCell);
        }

        return list;
    }

    @Override
    public void dismiss() {

        super.dismiss();
        // This throws ClassCastException when the popup was built with a context that is not an
        // Activity; otherwise the window's alpha is set back to fully opaque.
        WindowManager.LayoutParams lp = ((Activity)context).getWindow().getAttributes();
        lp.alpha = 1.0f;
        ((Activity)context).getWindow().setAttributes(lp);
    }

    public void showAt(View view) {
        // The items are rebound before measuring and showing, so the menu always reflects the
        // saved mode at the moment it opens.
        bindMenuItems();
        int[] offset = computeOffset(view, contentView);
        // Only offset[1] is used: the popup is pinned to the top-right with no horizontal offset,
        // just below the anchor.
        showAtLocation(view, Gravity.TOP | Gravity.RIGHT, ScreenUtils.dip2px(context,0), offset[1]);

    }

    /**
     * Besides computing offsets, it also sets the recycler view background and the animation
     * style, so it must run before showAtLocation for both to apply.
     */
    private int[] computeOffset(View anchor, View popup) {
        int[] xoff_yoff = new int[2];
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        int anchorTop = location[1];
        int anchorHeight = anchor.getHeight();

        int screenWidth = ScreenUtils.getScreenWidth(anchor.getContext());

        int dropDownWidth = screenWidth;

        popup.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int dropDownHeight = popup.getMeasuredWidth();

        xoff_yoff[0] = dropDownWidth - dropDownHeight;
        // For an anchor whose top is 100 px on screen and whose height is 48 px, the popup's y
        // offset is 148.
        xoff_yoff[1] = anchorTop + anchorHeight;
        recyclerView.setBackgroundResource(ShelfResources.DrawableIds.ic_hw_shelf_menubk);



        // The animation style is set before showAtLocation so it applies to this showing.
        setAnimationStyle(ShelfResources.StyleIds.menuPopWindowAnim);

        return xoff_yoff;
    }



    /**
     * Receives the clicked row's index in the recycler view and its ShelfMenuPopBean, passed as
     * Object.
     */
    public interface ItemClickListener {
        void onItemClick(int position, Object item);
    }

}
