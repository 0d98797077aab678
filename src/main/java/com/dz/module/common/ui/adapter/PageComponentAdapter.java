/*
 * Feeds a ViewPager with PageComponent views, and each page's key object is the component view
 * itself. A component is added to the pager container when its page is instantiated and removed
 * when the page is destroyed; both steps look it up by position in the shared list.
 */
package com.dz.module.common.ui.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.dz.module.common.ui.component.PageComponent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PageComponentAdapter extends PagerAdapter {

    private ArrayList<PageComponent> components = new ArrayList<>();

    public ArrayList<PageComponent> getComponents() {
        return components;
    }

    public void setComponents(ArrayList<PageComponent> components) {
        this.components = components;
    }

    public void addComponents(PageComponent[] components) {
        List<PageComponent> componentList = Arrays.asList(components);
        this.components.addAll(componentList);
    }

    @Override
    public int getCount() {
        return components.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The identity check works because instantiateItem returns the very view it added.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        PageComponent component = components.get(position);
        container.addView(component);
        return component;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Looks the component up by position again, so the list must not be reordered or shrunk
        // while its pages are live.
        PageComponent component = components.get(position);
        container.removeView(component);
    }
}
