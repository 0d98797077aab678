/*
 * Hosts a stack of BaseFragment pages in one container view. initData opens the fragment class
 * named in the launching intent, and pushFragment lays each new page over the previous one.
 * BaseFragment.finishFragment pops pages through removeFromStack and getTopFragment. fragmentStack
 * is the state both sides share, and the container's page name follows whichever fragment is on
 * top. Back presses are delegated to the top fragment.
 */
package com.dz.module.common.base;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.Window;

import com.dz.module.base.event.BaseEvent;
import com.dz.module.base.event.ConfigManager;
import com.dz.module.base.utils.Logger;
import com.dz.module.common.R;

import java.util.ArrayList;
import java.util.Vector;

public class FragmentContainerActivity extends BaseActivity {

    /**
     * Ordered bottom to top; the last entry is the visible page.
     */
    private Vector<BaseFragment> fragmentStack = new Vector<>();
    private BaseFragment currentFragment;


    /**
     * SAVE_INSTANCE 保存
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * SAVE_INSTANCE 恢复
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

    }

    @Override
    protected void initActivity() {
        initPage();
        initContentView();
        initEventBus();
        initData();
    }


    @Override
    protected void initEventBus() {
        // Reverses the ConfigManager registration made by initPage.
        ConfigManager.getInstance().unregister(this);
    }

    //初始化toolbar
    @Override
    protected void initTitleBar(TitleBarComponent titleBar) {

    }

    @Override
    protected void initContentView() {
        // Requested again ahead of setContentView, since window features must precede it.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);//竖屏
        setContentView(R.layout.activity_fragment_container);
    }

    @Override
    protected void initData() {
        try {
            Intent intent = getIntent();
            // The whole extras bundle becomes the fragment's arguments. Missing extras throw, and
            // the exception is caught, which leaves the container empty.
            Class<BaseFragment> target = (Class<BaseFragment>) intent.getExtras().getSerializable("fragmentClazz");
            if (target != null) {
                openFragment(target, intent.getExtras());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onMessage(BaseEvent event) {
    }

    /**
     * 打开页面
     */
    public void openFragment(Class<? extends BaseFragment> target, Bundle bundle) {
        try {
            // newInstance needs a public no-argument constructor. On failure the error is printed
            // and nothing is pushed.
            currentFragment = target.newInstance();
            currentFragment.setArguments(bundle);
            pushFragment(currentFragment);
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResumeFragments() {
        super.onResumeFragments();
    }

    /**
     * push到栈里
     */
    public void pushFragment(BaseFragment target) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        final FragmentTransaction ft = fragmentManager.beginTransaction();

        // 栈里已有页面时使用切换动画
        if (fragmentStack.size() > 0) {
            ft.setCustomAnimations(R.anim.next_in, R.anim.next_out, R.anim.quit_in, R.anim.quit_out);
        }

        // Tagged with the fragment's simple class name.
        ft.add(R.id.contentView, target, target.getClass().getSimpleName());

        // 获取当前栈顶Fragment，
        BaseFragment currentFragmentTmp = getTopFragment();
        if (currentFragmentTmp != null) {
            // 隐藏当前的Fragment
            ft.hide(currentFragmentTmp);
        }
        // 显示目标的Fragment
        ft.show(target);
        ft.commitAllowingStateLoss();
        // The top was read before this add, so it is the previous page. The stack changes
        // immediately, while the committed transaction runs later.
        fragmentStack.add(target);
    }

    @Override
    public String getPageName() {
        BaseFragment baseFragment = getTopFragment();
        // Feeds the base class's same-name limit and disposal by name. No fragment exists when
        // initPage or the pageId initializer run, so both see the placeholder.
        return baseFragment != null ? baseFragment.getPageName() : "+++++++BaseFragment+++++++++++++";
    }

    @Override
    public void onBackPressed() {
        BaseFragment baseFragment = getTopFragment();
        if (baseFragment != null) {
            // Goes through goBack, so the last remaining fragment finishes this activity via
            // finishFragment.
            baseFragment.goBack();
        } else {
            finish();
            Logger.info("fragmentContainerActivity finish");
        }
    }


    /**
     * 获取栈顶的Fragment
     */
    public BaseFragment getTopFragment() {
        // 父类构造期间 getPageName() 会在字段初始化前调用，此时栈为 null
        if (fragmentStack != null && fragmentStack.size() > 0) {
            return fragmentStack.get(fragmentStack.size() - 1);
        } else {
            return null;
        }

    }

    public Vector<BaseFragment> getFragmentStack() {
        return fragmentStack;
    }

    public void removeFromStack(BaseFragment baseFragment) {
        fragmentStack.remove(baseFragment);
    }


    @Override
    public void onClick(View v) {

    }

    /**
     * 根据页面Id查找页面
     */
    public BaseFragment findFragmentByPageId(String pageId) {
        // Returns the first match in bottom-to-top order, or null if none; pageId must not be
        // null.
        for (BaseFragment fragment : fragmentStack) {
            if (pageId.equals(fragment.getPageId())) {
                return fragment;
            }
        }
        return null;
    }

    /**
     * 根据页面名称查找所有符合页面
     */
    public ArrayList<BaseFragment> findFragmentsByName(String pageName) {
        // Collects matches in bottom-to-top order, and returns an empty list when none match.
        ArrayList<BaseFragment> list = new ArrayList<>();
        for (BaseFragment fragment : fragmentStack) {
            if (pageName.equals(fragment.getPageName())) {
                list.add(fragment);
            }
        }
        return list;
    }


}
