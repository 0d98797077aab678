/*
 * Looks up UI pages among the activities held by ActivityStack, either by page id or by page name.
 * Both lookups walk the stack by index from 0. Fragment containers are asked to search their own
 * fragments, and a plain BaseActivity is compared directly. findPage stops at the first hit, while
 * findPages gathers every hit into a new list. The single instance is built when the class loads
 * and keeps the ActivityStack singleton from then on.
 */
package com.dz.module.common.activity;

import android.app.Activity;

import com.dz.module.base.utils.ActivityStack;
import com.dz.module.common.base.BaseActivity;
import com.dz.module.common.base.FragmentContainerActivity;
import com.dz.module.common.base.UiPage;

import java.util.ArrayList;

public class ActivityPageFinder {

    /**
     * Created when the class loads, so getInstance never returns null and needs no locking.
     */
    private static ActivityPageFinder instance = new ActivityPageFinder();
    private ActivityStack activityTracker;

    private ActivityPageFinder () {
        activityTracker = ActivityStack.getInstance();
    }

    public static ActivityPageFinder getInstance () {
        return instance;
    }

    /**
     * Returns the first page whose id equals pageId, in stack index order. Returns null when
     * nothing matches, which includes an empty stack.
     */
    public UiPage findPage (String pageId) {
        // The size is read once, so the loop bound does not follow changes made to the stack
        // during the search.
        int count = activityTracker.size();
        for (int i = 0; i < count; i++) {
            Activity activity = ActivityStack.getInstance().getActivity(i);
            // A fragment container whose lookup finds nothing lets the search go on,
            // so activities after it are still checked.
            if (activity instanceof FragmentContainerActivity) {
                UiPage page = ((FragmentContainerActivity) activity).findFragmentByPageId(pageId);
                if (page != null) {
                    return page;
                }
            } else if (activity instanceof BaseActivity) {
                BaseActivity baseActivity = (BaseActivity) activity;
                if (baseActivity.getPageId().equals(pageId)) {
                    return baseActivity;
                }
            }
        }
        return null;
    }

    /**
     * Always returns a new list, which is empty when nothing matches and is never null. A match
     * from each container or activity is added in stack order.
     */
    public ArrayList<UiPage> findPages (String pageName) {
        ArrayList<UiPage> result = new ArrayList<>();
        int count = activityTracker.size();
        for (int i = 0; i < count; i++) {
            Activity activity = ActivityStack.getInstance().getActivity(i);
            if (activity instanceof FragmentContainerActivity) {
                // Like findPage, this keeps scanning after a fragment container and adds all of
                // its matches.
                result.addAll(((FragmentContainerActivity) activity).findFragmentsByName(pageName));
            } else if (activity instanceof BaseActivity) {
                BaseActivity baseActivity = (BaseActivity) activity;
                if (baseActivity.getPageName().equals(pageName)) {
                    result.add(baseActivity);
                }
            }
        }
        return result;
    }

}
