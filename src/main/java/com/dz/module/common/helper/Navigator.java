/*
 * Routes every page open in the app. jumpTo sorts a target class into activity, fragment or
 * component, while openWebView and openUri pass their work to WebViewActivity and
 * SchemeRouterActivity. Fragments are wrapped in FragmentContainerActivity through the
 * "fragmentClazz" extra. Components go into a PageContainerFragment, and one already on top is
 * reused. Every launch ends in jumpToActivity, which starts from the top activity of
 * ActivityStack.
 */
package com.dz.module.common.helper;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.dz.module.base.app.BaseApp;
import com.dz.module.base.utils.ActivityStack;
import com.dz.module.base.utils.Logger;
import com.dz.module.common.base.BaseActivity;
import com.dz.module.common.base.BaseFragment;
import com.dz.module.common.base.FragmentContainerActivity;
import com.dz.module.common.base.PageContainerFragment;
import com.dz.module.common.base.component.UiComponent;
import com.dz.module.common.router.SchemeRouterActivity;
import com.dz.module.common.ui.component.PageComponent;
import com.dz.module.common.ui.page.WebViewActivity;

/**
 * 页面跳转工具类，可以针对Activity和Fragment工作
 */

public class Navigator {

    public static void openWebView(String url, String title, boolean showTitle, boolean needAddParams) {
        WebViewActivity.openUrl(url, title, showTitle, needAddParams);
    }

    public static void openUri(String uri) {
        try {
            // Any exception from parsing or dispatching the uri is printed and dropped, so a bad
            // uri opens nothing.
            Logger.log("jumpToUi: uri=" + uri);
            SchemeRouterActivity.dispatchUri(Uri.parse(uri));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 跳转至目标Activity,Fragment或者Component
     *
     * @param targetClazz 目标Activity.Class
     */
    public static void jumpTo(Class targetClazz) {
        jumpTo(targetClazz, null);
    }

    /**
     * 跳转至目标Activity,Fragment或者Component
     *
     * @param targetClazz 目标Activity.Class
     */
    public static void jumpTo(Class targetClazz, Bundle bundle) {
        // A class matching none of the three branches is silently ignored.
        if (BaseActivity.class.isAssignableFrom(targetClazz)) {
            jumpToActivity(targetClazz, bundle);
        } else if (BaseFragment.class.isAssignableFrom(targetClazz)) {
            jumpToFragment(targetClazz, bundle);
        } else if (PageComponent.class.isAssignableFrom(targetClazz)) {
            jumpToComponent(targetClazz, bundle);
        }
    }

    /**
     * 跳转到指定的Activity
     *
     * @param targetClazz Activity class
     * @param bundle      targetClazz里所需要的参数
     */
    private static void jumpToActivity(Class<? extends Activity> targetClazz, Bundle bundle) {
        Logger.log("jumpToActivity:" + targetClazz.getName());
        // Locking on Navigator.class makes concurrent jumps run one at a time, so each one reads
        // the top activity and starts its intent without overlap.
        synchronized (Navigator.class) {
            BaseActivity topAc = (BaseActivity) ActivityStack.getInstance().getTopActivity();
            Context context = topAc;
            if (context == null) {
                Logger.log("topActivity: null");
                // With no activity on the stack the Application context is used, and Android
                // requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a non-activity
                // context.
                context = BaseApp.getInstance();
            } else {
                Logger.log("topActivity:" + topAc.getClass().getName());
            }
            Intent intent = new Intent(context, targetClazz);
            if (context instanceof Application) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            if (bundle != null) {
                intent.putExtras(bundle);
            }
            context.startActivity(intent);

            if (topAc != null) {
                String sc = topAc.getPageName();
                String tar = targetClazz.getName();
                // The check runs from targetClazz's side: it is true when the target is
                // FragmentContainerActivity or a superclass of it. The log then names the wrapped
                // fragment from the extra that jumpToFragment sets.
                if (targetClazz.isAssignableFrom(FragmentContainerActivity.class)) {
                    Class clazz = (Class) bundle.getSerializable("fragmentClazz");
                    tar = clazz.getName();
                }
                Logger.log(sc + "   +++" + tar);
            }
        }
    }

    /**
     * 跳转至Fragment
     *
     * @param fragmentClazz 要打开的Fragment的Class
     * @param args          参数
     */
    private static void jumpToFragment(Class fragmentClazz, Bundle args) {
        if (args == null) {
            args = new Bundle();
        }

        // This is the key that jumpToActivity reads back to log the wrapped fragment's name.
        args.putSerializable("fragmentClazz", fragmentClazz);
        jumpToActivity(FragmentContainerActivity.class, args);
    }

    /**
     * 跳转至组件
     *
     * @param componentClazz 要打开的组件的Class
     * @param args           参数
     */
    private static void jumpToComponent(Class<? extends UiComponent> componentClazz, Bundle args) {
        if (args == null) {
            args = new Bundle();
        }

        args.putSerializable("componentClazz", componentClazz);
        BaseActivity topAc = (BaseActivity) ActivityStack.getInstance().getTopActivity();
        // A component stays in the current screen only when a FragmentContainerActivity is on top.
        // The exact name match means a subclass of PageContainerFragment on top gets a new
        // PageContainerFragment through openFragment.
        if (topAc instanceof FragmentContainerActivity) {
            FragmentContainerActivity fa = (FragmentContainerActivity) topAc;
            BaseFragment lastFragment = fa.getTopFragment();

            if (lastFragment != null
                    && lastFragment.getClass().getName().equals(PageContainerFragment.class.getName())) {
                PageContainerFragment pcf = (PageContainerFragment) lastFragment;
                pcf.createComponent(componentClazz, args);
            } else {
                fa.openFragment(PageContainerFragment.class, args);
            }
        } else {
            // Otherwise a new container activity opens, and args carry both componentClazz and the
            // fragmentClazz added by jumpToFragment.
            jumpToFragment(PageContainerFragment.class, args);
        }
    }
}
