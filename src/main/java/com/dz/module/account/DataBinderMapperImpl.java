/*
 * Maps the account module's layout resource ids to their data binding classes. A static table
 * turns each known layout resource id into a small local constant; getDataBinder switches on that
 * constant, checks the root view's tag against the one expected string for that layout, and
 * constructs the matching binding. Ids missing from the table yield null, and collectDependencies
 * lists the other mappers. The table is filled once in the static initializer and only read
 * afterwards.
 */
package com.dz.module.account;

import android.databinding.DataBinderMapper;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.dz.module.account.databinding.AccountAboutBinding;
import com.dz.module.account.databinding.AccountBindBinding;
import com.dz.module.account.databinding.AccountBindPhoneBinding;
import com.dz.module.account.databinding.AccountBookCurrencyItemBinding;
import com.dz.module.account.databinding.AccountLotteryBinding;
import com.dz.module.account.databinding.AccountLoginFormBinding;
import com.dz.module.account.databinding.AccountMainBinding;
import com.dz.module.account.databinding.AccountPayMethodItemBinding;
import com.dz.module.account.databinding.AccountPaySheetBinding;
import com.dz.module.account.databinding.AccountRecyclerBinding;
import com.dz.module.account.databinding.AccountSafeBinding;
import com.dz.module.account.databinding.BookItemBinding;
import com.dz.module.account.databinding.HeadBinding;
import com.dz.module.account.databinding.PackageItemBinding;
import com.dz.module.account.databinding.RechargeItemBinding;
import com.dz.module.account.databinding.RechargeListBinding;
import com.dz.module.account.databinding.RemainBinding;
import com.dz.module.account.databinding.VoiceBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds no instance state; every lookup goes through the shared static table.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    /**
     * The local constants start at 1 and run to 18 without gaps, because SparseIntArray.get
     * returns 0 for a missing key and getDataBinder treats anything not above 0 as unknown; a new
     * layout needs its own unused positive number.
     */
    private static final int LAYOUT_ACCOUNTABOUTACTIVITY = 1;

    private static final int LAYOUT_ACCOUNTBINDPHONEACTIVITY = 2;

    /**
     * This constant is for account_bind_phone_activity1, a separate layout resource from
     * account_bind_phone_activity, with its own tag and binding class.
     */
    private static final int LAYOUT_ACCOUNTBINDPHONEACTIVITY1 = 3;

    private static final int LAYOUT_ACCOUNTCLOULDBOOKSHLEFACTIVITY = 4;

    private static final int LAYOUT_ACCOUNTDYNAMICBINDINGCODEACTIVITY = 5;

    private static final int LAYOUT_ACCOUNTFRAGMENT = 6;

    private static final int LAYOUT_ACCOUNTITEMCLOUDBOOKSHELF = 7;

    private static final int LAYOUT_ACCOUNTITEMRECHARGEDEFAULT = 8;

    private static final int LAYOUT_ACCOUNTITEMRECHARGELIST = 9;

    private static final int LAYOUT_ACCOUNTMYACCOUNTACTIVITY = 10;

    private static final int LAYOUT_ACCOUNTMYACCOUNTHEADCELL = 11;

    private static final int LAYOUT_ACCOUNTMYACCOUNTSTICKY = 12;

    private static final int LAYOUT_ACCOUNTPLUGINMANAGEMENTACTIVITY = 13;

    private static final int LAYOUT_ACCOUNTRECHARGEACTIVITY = 14;

    private static final int LAYOUT_ACCOUNTRECHARGEITEMPAYWAY = 15;

    private static final int LAYOUT_ACCOUNTRECHARGELISTITEM = 16;

    private static final int LAYOUT_ACCOUNTRECHARGELOTTERY = 17;

    private static final int LAYOUT_ACCOUNTSAFEACTIVITY = 18;

    /**
     * The initial capacity of 18 equals the number of put calls below, so filling the table needs
     * no growth; adding more entries still works, the array just grows.
     */
    private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(18);

    static {
        // Each entry keys an R.layout id to one of the constants above; a layout resource with no
        // entry here is never bound by this mapper.
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.account_about_activity, LAYOUT_ACCOUNTABOUTACTIVITY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.account_bind_phone_activity, LAYOUT_ACCOUNTBINDPHONEACTIVITY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.account_bind_phone_activity1, LAYOUT_ACCOUNTBINDPHONEACTIVITY1);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.account_clould_book_shlef_activity, LAYOUT_ACCOUNTCLOULDBOOKSHLEFACTIVITY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.account_dynamic_binding_code_activity, LAYOUT_ACCOUNTDYNAMICBINDINGCODEACTIVITY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.account_fragment, LAYOUT_ACCOUNTFRAGMENT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.account_item_cloud_book_shelf, LAYOUT_ACCOUNTITEMCLOUDBOOKSHELF);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.account_item_recharge_default, LAYOUT_ACCOUNTITEMRECHARGEDEFAULT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.account_item_recharge_list, LAYOUT_ACCOUNTITEMRECHARGELIST);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.account_my_account_activity, LAYOUT_ACCOUNTMYACCOUNTACTIVITY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.account_my_account_head_cell, LAYOUT_ACCOUNTMYACCOUNTHEADCELL);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.account_my_account_sticky, LAYOUT_ACCOUNTMYACCOUNTSTICKY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.account_plugin_management_activity, LAYOUT_ACCOUNTPLUGINMANAGEMENTACTIVITY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.account_recharge_activity, LAYOUT_ACCOUNTRECHARGEACTIVITY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.account_recharge_item_pay_way, LAYOUT_ACCOUNTRECHARGEITEMPAYWAY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.account_recharge_list_item, LAYOUT_ACCOUNTRECHARGELISTITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.account_recharge_lottery, LAYOUT_ACCOUNTRECHARGELOTTERY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.account_safe_activity, LAYOUT_ACCOUNTSAFEACTIVITY);
    }

    /**
     * Returns the binding for a single root view, or null when layoutId is not one of the account
     * layouts in the table.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        // SparseIntArray.get returns 0 when layoutId is absent, so an unknown layout falls through
        // to the null return at the end. Example: R.layout.account_fragment gives 6, which selects
        // the LAYOUT_ACCOUNTFRAGMENT case.
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if(localizedLayoutId > 0) {
            // The tag is read only for known layouts; a known layout whose root view has no tag
            // throws RuntimeException instead of returning null.
            final Object tag = view.getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            // Each case compares the tag against a single literal, the layout/ prefix plus the
            // layout name plus _0, and builds the binding class paired with it; any other tag,
            // including one belonging to a different layout, throws IllegalArgumentException
            // naming the layout and the received tag. Continuing the example, a view tagged
            // layout/account_fragment_0 with layout id account_fragment yields a new
            // AccountMainBinding.
            switch(localizedLayoutId) {
                case  LAYOUT_ACCOUNTABOUTACTIVITY: {
                    // equals is called on the literal rather than on the tag, so a tag of any type
                    // is accepted without a cast and a non-String tag simply fails the match.
                    if ("layout/account_about_activity_0".equals(tag)) {
                        return new AccountAboutBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for account_about_activity is invalid. Received: " + tag);
                }
                case  LAYOUT_ACCOUNTBINDPHONEACTIVITY: {
                    if ("layout/account_bind_phone_activity_0".equals(tag)) {
                        // The binding class names differ from the layout names, so each case is
                        // the only place tying a layout to its class; renaming either side means
                        // editing that case.
                        return new AccountLoginFormBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for account_bind_phone_activity is invalid. Received: " + tag);
                }
                case  LAYOUT_ACCOUNTBINDPHONEACTIVITY1: {
                    if ("layout/account_bind_phone_activity1_0".equals(tag)) {
                        return new AccountBindBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for account_bind_phone_activity1 is invalid. Received: " + tag);
                }
                case  LAYOUT_ACCOUNTCLOULDBOOKSHLEFACTIVITY: {
                    if ("layout/account_clould_book_shlef_activity_0".equals(tag)) {
                        return new AccountRecyclerBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for account_clould_book_shlef_activity is invalid. Received: " + tag);
                }
                case  LAYOUT_ACCOUNTDYNAMICBINDINGCODEACTIVITY: {
                    if ("layout/account_dynamic_binding_code_activity_0".equals(tag)) {
                        return new AccountSafeBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for account_dynamic_binding_code_activity is invalid. Received: " + tag);
                }
                case  LAYOUT_ACCOUNTFRAGMENT: {
                    if ("layout/account_fragment_0".equals(tag)) {
                        return new AccountMainBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for account_fragment is invalid. Received: " + tag);
                }
                case  LAYOUT_ACCOUNTITEMCLOUDBOOKSHELF: {
                    if ("layout/account_item_cloud_book_shelf_0".equals(tag)) {
                        return new BookItemBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for account_item_cloud_book_shelf is invalid. Received: " + tag);
                }
                case  LAYOUT_ACCOUNTITEMRECHARGEDEFAULT: {
                    if ("layout/account_item_recharge_default_0".equals(tag)) {
                        return new PackageItemBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for account_item_recharge_default is invalid. Received: " + tag);
                }
                case  LAYOUT_ACCOUNTITEMRECHARGELIST: {
                    if ("layout/account_item_recharge_list_0".equals(tag)) {
                        return new RechargeItemBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for account_item_recharge_list is invalid. Received: " + tag);
                }
                case  LAYOUT_ACCOUNTMYACCOUNTACTIVITY: {
                    if ("layout/account_my_account_activity_0".equals(tag)) {
                        return new RechargeListBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for account_my_account_activity is invalid. Received: " + tag);
                }
                case  LAYOUT_ACCOUNTMYACCOUNTHEADCELL: {
                    if ("layout/account_my_account_head_cell_0".equals(tag)) {
                        return new RemainBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for account_my_account_head_cell is invalid. Received: " + tag);
                }
                case  LAYOUT_ACCOUNTMYACCOUNTSTICKY: {
                    if ("layout/account_my_account_sticky_0".equals(tag)) {
                        return new HeadBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for account_my_account_sticky is invalid. Received: " + tag);
                }
                case  LAYOUT_ACCOUNTPLUGINMANAGEMENTACTIVITY: {
                    if ("layout/account_plugin_management_activity_0".equals(tag)) {
                        return new VoiceBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for account_plugin_management_activity is invalid. Received: " + tag);
                }
                case  LAYOUT_ACCOUNTRECHARGEACTIVITY: {
                    if ("layout/account_recharge_activity_0".equals(tag)) {
                        return new AccountPaySheetBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for account_recharge_activity is invalid. Received: " + tag);
                }
                case  LAYOUT_ACCOUNTRECHARGEITEMPAYWAY: {
                    if ("layout/account_recharge_item_pay_way_0".equals(tag)) {
                        return new AccountPayMethodItemBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for account_recharge_item_pay_way is invalid. Received: " + tag);
                }
                case  LAYOUT_ACCOUNTRECHARGELISTITEM: {
                    if ("layout/account_recharge_list_item_0".equals(tag)) {
                        return new AccountBookCurrencyItemBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for account_recharge_list_item is invalid. Received: " + tag);
                }
                case  LAYOUT_ACCOUNTRECHARGELOTTERY: {
                    if ("layout/account_recharge_lottery_0".equals(tag)) {
                        return new AccountLotteryBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for account_recharge_lottery is invalid. Received: " + tag);
                }
                case  LAYOUT_ACCOUNTSAFEACTIVITY: {
                    if ("layout/account_safe_activity_0".equals(tag)) {
                        return new AccountBindPhoneBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for account_safe_activity is invalid. Received: " + tag);
                }
            }
        }
        // Reached only when layoutId is not in the table, since every one of the 18 cases either
        // returns a binding or throws.
        return null;
    }

    /**
     * Overload for a layout given as several root views. It returns null when views is null or
     * empty, otherwise looks up the id the same way; for a known layout it only checks that the
     * first view carries a tag, throwing RuntimeException if not, and then still returns null
     * because no case here builds a binding.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        // Checked before indexing views[0], so an empty array cannot raise
        // ArrayIndexOutOfBoundsException.
        if(views == null || views.length == 0) {
            return null;
        }
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if(localizedLayoutId > 0) {
            // Only the first view's tag is inspected; the remaining views are not checked.
            final Object tag = views[0].getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    /**
     * Returns a new list on each call holding four mappers, one from the data binding library's
     * base adapters and one each from the base, bridge and common modules; the initial capacity of
     * 4 matches the four adds.
     */
    @Override
    public List<DataBinderMapper> collectDependencies() {
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(4);
        result.add(new com.android.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new com.dz.module.base.DataBinderMapperImpl());
        result.add(new com.dz.module.bridge.DataBinderMapperImpl());
        result.add(new com.dz.module.common.DataBinderMapperImpl());
        return result;
    }
}
