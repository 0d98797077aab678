/*
 * Shows one PageComponent as a Fragment. initView reads the component class from the
 * "componentClazz" argument. initData points the page container at this fragment, then builds that
 * class by reflection, passing the fragment's context and the whole argument Bundle, and adds it
 * as a page. goBack pops the container's top page. The title bar is hidden, and message and click
 * callbacks do nothing.
 */
package com.dz.module.common.base;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.dz.module.base.event.BaseEvent;
import com.dz.module.common.ResourceIds;
import com.dz.module.common.binding.PageContainerBinding;
import com.dz.module.common.base.component.UiComponent;
import com.dz.module.common.ui.component.PageComponent;

/**
 * 可用于承载单一的PageComponent,也就是能把PageComponent变成一个对外的Fragment
 */

public class PageContainerFragment extends BaseFragment<PageContainerBinding> {
    private Class<? extends UiComponent> componentClass;

    @Override
    protected void initView() {
        // The cast is unchecked. If the key is missing, this stores null, and createComponent's
        // getConstructor call then throws inside its try block.
        componentClass = (Class<? extends UiComponent>) getArguments().getSerializable("componentClazz");
    }

    @Override
    protected void initTitleBar(TitleBarComponent titleBarComponent) {
        titleBarComponent.hideTitleBar();
    }

    @Override
    public void onMessage(BaseEvent baseEvent) {

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void goBack() {
        // Back navigation is handed to the page container rather than handled by the fragment.
        contentBinding.pageContainer.popTopPage();
    }

    @Override
    protected void initBinding() {
        inflateLayout(ResourceIds.LayoutResources.fragment_page_container);
    }

    @Override
    protected void initData() {
        contentBinding.pageContainer.setUiContainer(this);
        createComponent(componentClass, getArguments());
    }

    /**
     * Any reflective failure, including a class that is not a PageComponent, is printed, and no
     * page is added.
     */
    public void createComponent(Class componentClazz, Bundle args) {
        try {
            // The class must be a PageComponent with a (Context, Bundle) constructor; the given
            // arguments are handed to it unchanged.
            PageComponent component = (PageComponent) componentClazz.getConstructor(Context.class, Bundle.class).newInstance(getContext(), args);
            contentBinding.pageContainer.addPage(component);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
