/*
 * Shows StoreChapterDialogCell rows in a real SRecyclerView inside an activity and reads each
 * row's text back through its data binding. The test expects the rows in the order passed to b, a
 * changed row after update, and only the second row once b is given the first cell. It checks the
 * rows after every step.
 */
package com.dz.module.base.view.recycler;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.View;

import com.dz.module.store.bean.StoreChapterDialogBean;
import com.dz.module.store.databinding.ChapterDialogCellBinding;
import com.dz.module.store.ui.cell.StoreChapterDialogCell;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SRecyclerViewTest {
    /**
     * A field so that shown can lay out and read the same list.
     */
    private SRecyclerView list;

    @Test
    public void showsCellsInflatedThroughDataBindingAsTheyAreAddedUpdatedAndRemoved() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        list = new SRecyclerView(activity);
        activity.setContentView(list);
        // Kept so it can be updated and passed to b later.
        StoreChapterDialogCell first = new StoreChapterDialogCell(range(1, 50));
        list.b(Arrays.asList(first, new StoreChapterDialogCell(range(51, 100))));
        assertEquals(Arrays.asList("1-50 章", "51-100 章"), shown());

        // Updating the cell's bean must redraw its row in place, leaving the second row alone.
        first.update(range(101, 150));
        assertEquals(Arrays.asList("101-150 章", "51-100 章"), shown());

        list.b(first);
        assertEquals(Arrays.asList("51-100 章"), shown());
    }

    private static StoreChapterDialogBean range(int start, int end) {
        StoreChapterDialogBean bean = new StoreChapterDialogBean();
        bean.startChapterIndex = start;
        bean.endChapterIndex = end;
        return bean;
    }

    /** Lays the list out and reads each row's text through the row's binding. */
    private java.util.List<String> shown() {
        shadowOf(Looper.getMainLooper()).idle();
        // Forces a measure and layout at 480x800 so the visible rows exist as children.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        java.util.List<String> texts = new java.util.ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Every child is a StoreChapterDialogCell row, so the binding cast holds.
            SRecyclerViewHolder holder = (SRecyclerViewHolder) list.getChildViewHolder(list.getChildAt(i));
            texts.add(((ChapterDialogCellBinding) holder.getBinding()).contentView.getText().toString());
        }
        return texts;
    }
}
