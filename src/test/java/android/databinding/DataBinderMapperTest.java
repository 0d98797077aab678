/*
 * Inflates one layout from each of two modules through DataBindingUtil under Robolectric. It
 * checks that the expected generated binding class comes back with its view fields wired. Both
 * checks go through DataBindingUtil, so they cover the mapper lookup for each module rather than
 * calling a binding class directly.
 */
package android.databinding;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.LayoutInflater;

import com.dz.module.common.binding.TitleBinding;
import com.dz.module.store.databinding.ChapterDialogCellBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** DataBindingUtil reaches each module's binding through the app mapper and its dependencies. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DataBinderMapperTest {

    @Test
    public void inflateBindsModuleLayouts() {
        LayoutInflater inflater = LayoutInflater.from(RuntimeEnvironment.getApplication());

        // common: cell_menu_item is bound by the class its mapper entry is joined to
        ViewDataBinding menu = DataBindingUtil.inflate(inflater, com.dz.module.common.R.layout.cell_menu_item, null, false);
        assertTrue(menu instanceof TitleBinding);
        // The field must be the very view found by its id.
        assertSame(menu.getRoot().findViewById(com.dz.module.common.R.id.tv_title), ((TitleBinding) menu).textView);
        // getBinding on the root must return this same binding object.
        assertSame(menu, DataBindingUtil.getBinding(menu.getRoot()));

        // store: a module reached through the app mapper's dependencies
        ViewDataBinding cell = DataBindingUtil.inflate(inflater, com.dz.module.store.R.layout.store_chapter_dialog_cell, null, false);
        assertTrue(cell instanceof ChapterDialogCellBinding);
        // Here the layout's root is itself the bound content view.
        assertSame(cell.getRoot(), ((ChapterDialogCellBinding) cell).contentView);
    }
}
