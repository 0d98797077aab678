/*
 * Shows a bottom-sheet dialog that lists chapter ranges as cells and marks the selected one. The
 * ranges arrive as a serialized list in the fragment arguments. prepareData reads them and
 * bindViews turns them into cells. The host calls setSelectedBean before each show and
 * scrollToSelected afterwards. Tapping a cell moves the selection, posts event "7" with the chosen
 * range and dismisses the dialog.
 */
package com.dz.module.store.ui.dialog;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.dz.module.base.view.recycler.SRecyclerViewCell;
import com.dz.module.base.view.recycler.SRecyclerViewHolder;
import com.dz.module.common.ResourceIds;
import com.dz.module.common.analytics.EventPoster;
import com.dz.module.common.ui.dialog.AlertDialogFragment;
import com.dz.module.store.StoreResource;
import com.dz.module.store.bean.StoreChapterDialogBean;
import com.dz.module.store.databinding.ChapterDialogBinding;
import com.dz.module.store.ui.cell.StoreChapterDialogCell;
import com.jaychang.srv.SimpleCell;

import java.util.ArrayList;

public class StoreChapterDialog extends AlertDialogFragment<ChapterDialogBinding> {


    /**
     * Ranges read back from the arguments. This stays null if no arguments were set, and then
     * buildCells returns an empty list.
     */
    private ArrayList<StoreChapterDialogBean> dialogBeans;
    /**
     * The range to mark as selected. buildCells and updateSelection compare against it by
     * startChapterIndex.
     */
    private StoreChapterDialogBean selectedBean;

    /**
     * 创建 StoreChapterDialog 实例
     */
    public static StoreChapterDialog newInstance(ArrayList<StoreChapterDialogBean> dialogBeans) {
        // The list travels through the fragment arguments, so it is kept with the fragment's saved
        // state. prepareData reads it back under the same key.
        StoreChapterDialog dialog = new StoreChapterDialog();
        Bundle args = new Bundle();
        args.putSerializable("dialog_info_store", dialogBeans);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        //设置dialog的位置
        Window dialogWindow = getDialog().getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Anchors the window at the bottom, stretches it to full width and gives it the
        // action-sheet animation. This is done in onStart because the dialog and its window exist
        // by then.
        lp.gravity = Gravity.BOTTOM;
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.windowAnimations = ResourceIds.StyleResources.ActionSheetDialogAnimation;
        dialogWindow.setAttributes(lp);
    }

    @Override
    protected void createLayout() {
        inflateBinding(StoreResource.LayoutRes.store_chapter_dialog);
    }

    @Override
    protected void prepareData() {
        if (getArguments() != null) {
            // This is an unchecked cast. The value was stored with putSerializable under this key
            // in newInstance.
            dialogBeans = (ArrayList<StoreChapterDialogBean>) getArguments().getSerializable("dialog_info_store");
        }
    }

    @Override
    protected void bindViews() {
        binding.recyclerView.f();
        binding.recyclerView.b(buildCells());

        setClickListeners(new View[]{binding.cancelButton});
    }


    @Override
    public void onClick(View view) {
        if (view == binding.cancelButton) {
            dismiss();
        }
    }

    public void setSelectedBean(StoreChapterDialogBean bean) {
        this.selectedBean = bean;
        updateSelection();
    }

    private ArrayList<SimpleCell> buildCells() {
        ArrayList<SimpleCell> cells = new ArrayList<>();
        if (dialogBeans != null && dialogBeans.size() > 0) {
            final int size = dialogBeans.size();
            for (int i = 0; i < size; i++) {
                StoreChapterDialogBean dialogInfo = dialogBeans.get(i);
                // Marks the bean that matches the selected range and records its row index, which
                // scrollToSelected later reads. For example, with ranges starting at 1, 51 and 101
                // and a selected range starting at 51, the bean at index 1 gets isSelect true and
                // mDialogPosition 1.
                if (selectedBean.startChapterIndex == dialogInfo.startChapterIndex) {
                    dialogInfo.isSelect = true;
                    dialogInfo.mDialogPosition = i;
                }

                StoreChapterDialogCell cell = new StoreChapterDialogCell(dialogInfo);
                cell.setOnItemClickListener(new SRecyclerViewCell.OnCellClickListener() {
                    @Override
                    public void onCellClick(SRecyclerViewCell cell, SRecyclerViewHolder holder, Object item) {
                        // Clears every mark first so that only the tapped range stays selected.
                        // The list is then refreshed before the event is posted and the dialog
                        // closes.
                        clearSelection();
                        selectedBean = (StoreChapterDialogBean) item;
                        selectedBean.isSelect = true;
                        // The row index is taken from the list itself, because the loop variable
                        // is not captured inside this listener.
                        selectedBean.mDialogPosition = binding.recyclerView.indexOfCell(cell);
                        binding.recyclerView.notifyDataChanged();
                        // 通知目录页定位到所选章节区间
                        EventPoster.postWithData("7", selectedBean);
                        dismiss();
                    }
                });
                cells.add(cell);
            }
        }
        return cells;
    }


    private void clearSelection() {
        if (binding != null && binding.recyclerView != null) {
            // Before the view is bound this does nothing. Afterwards it resets isSelect on every
            // cell's item.
            ArrayList<SimpleCell> cells = (ArrayList<SimpleCell>) binding.recyclerView.getAllCells();
            for (SimpleCell cell : cells) {
                final StoreChapterDialogBean item = (StoreChapterDialogBean) cell.getItem();
                item.isSelect = false;
            }
        }
    }


    private void updateSelection() {
        if (binding != null && binding.recyclerView != null) {
            ArrayList<SimpleCell> cells = (ArrayList<SimpleCell>) binding.recyclerView.getAllCells();
            // Matches items by startChapterIndex. The matching item gets the flag and its row
            // index, and the index is also copied into selectedBean so that scrollToSelected can
            // use it. All other items are unmarked. Before the view exists this loop is skipped,
            // and buildCells does the marking when the list is first bound.
            for (int i = 0; i < cells.size(); i++) {
                final StoreChapterDialogBean item = (StoreChapterDialogBean) cells.get(i).getItem();
                if (selectedBean.startChapterIndex == item.startChapterIndex) {
                    item.isSelect = true;
                    item.mDialogPosition = i;
                    selectedBean.mDialogPosition = i;
                } else {
                    item.isSelect = false;
                }
            }
        }
    }


    public void scrollToSelected() {
        if (binding != null && binding.recyclerView != null && selectedBean != null) {
            // scrollToPosition only brings the row into view. The following
            // scrollToPositionWithOffset with offset 0 puts it at the top edge of the list.
            binding.recyclerView.scrollToPosition(selectedBean.mDialogPosition);
            LinearLayoutManager mLayoutManager =
                    (LinearLayoutManager) binding.recyclerView.getLayoutManager();
            mLayoutManager.scrollToPositionWithOffset(selectedBean.mDialogPosition, 0);
        }
    }
}
