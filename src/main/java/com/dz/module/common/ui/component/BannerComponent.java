/*
 * Shows an auto-playing image carousel of CommonActiveInfoBean items and opens an item's URI when
 * it is tapped. The component is also the carousel's image loader: it builds rounded image views
 * and loads each item's image URL into them. On first setup it shows a built-in list of four
 * images. bindData later replaces them with real data and keeps that list for click handling.
 * Auto-play starts and stops as the view is attached to and detached from the window.
 */
package com.dz.module.common.ui.component;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.dz.module.base.event.BaseEvent;
import com.dz.module.base.utils.ImageLoader;
import com.dz.module.common.ResourceIds.DrawableResources;
import com.dz.module.common.ResourceIds.LayoutResources;
import com.dz.module.common.binding.BannerBindingBase;
import com.dz.module.common.base.component.UiComponent;
import com.dz.module.common.data.model.bean.CommonActiveInfoBean;
import com.dz.module.common.helper.Navigator;
import com.dz.module.common.view.CornerImageView;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoaderInterface;

import java.util.ArrayList;

public class BannerComponent extends UiComponent<BannerBindingBase, ArrayList<CommonActiveInfoBean>> implements OnBannerListener, ImageLoaderInterface<ImageView> {

    /**
     * Only bindData sets this field. The default images from initView leave it null, so taps on
     * them do nothing.
     */
    private ArrayList<CommonActiveInfoBean> bannerList;

    public BannerComponent(Context context) {
        super(context);
    }

    public BannerComponent(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BannerComponent(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void loadView() {
        setUiContentView(LayoutResources.banner_component);
    }

    @Override
    protected void initData() {

    }

    /**
     * Builds four placeholder items that carry only an image URL and no URI.
     */
    public ArrayList<CommonActiveInfoBean> createDefaultBannerList() {
        ArrayList<CommonActiveInfoBean> bannerList = new ArrayList<>();
        CommonActiveInfoBean bookActiveBean1 = new CommonActiveInfoBean();
        bookActiveBean1.setImageUrl("http://ww4.sinaimg.cn/large/006uZZy8jw1faic1xjab4j30ci08cjrv.jpg");
        CommonActiveInfoBean bookActiveBean2 = new CommonActiveInfoBean();
        bookActiveBean2.setImageUrl("http://ww4.sinaimg.cn/large/006uZZy8jw1faic21363tj30ci08ct96.jpg");
        CommonActiveInfoBean bookActiveBean3 = new CommonActiveInfoBean();
        bookActiveBean3.setImageUrl("http://ww4.sinaimg.cn/large/006uZZy8jw1faic259ohaj30ci08c74r.jpg");
        CommonActiveInfoBean bookActiveBean4 = new CommonActiveInfoBean();
        bookActiveBean4.setImageUrl("http://ww4.sinaimg.cn/large/006uZZy8jw1faic2b16zuj30ci08cwf4.jpg");
        bannerList.add(bookActiveBean1);
        bannerList.add(bookActiveBean2);
        bannerList.add(bookActiveBean3);
        bannerList.add(bookActiveBean4);
        return bannerList;

    }

    @Override
    protected void initView() {
        setView(createDefaultBannerList());
    }

    @Override
    public void bindData(ArrayList<CommonActiveInfoBean> data) {
        bannerList = data;
        setView(data);
    }

    public void setView(ArrayList<CommonActiveInfoBean> bookActiveBeans) {
        // A null or empty list is ignored, leaving the current images in place. Otherwise the
        // images, this loader, this click listener, style 1, a 4000 delay and indicator gravity 7
        // are applied, and start() is called.
        if (bookActiveBeans != null && bookActiveBeans.size() > 0) {
            bodyUiBinding.banner.setImages(bookActiveBeans).setImageLoader(this).setOnBannerListener(this)
                    .setBannerStyle(1)
                    .setDelayTime(4000)
                    .setIndicatorGravity(7).start();

        }
    }


    @Override
    protected void receiveMessage(BaseEvent message) {

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void OnBannerClick(int position) {

        if (bannerList != null) {
            // position indexes bannerList directly, which assumes the carousel shows exactly the
            // list passed to bindData.
            CommonActiveInfoBean active = bannerList.get(position);
            if (active != null && !TextUtils.isEmpty(active.getUri())) {
                Navigator.openUri(active.getUri());
            }
        }

    }

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        // path is the list element itself, since setView hands the bean list to setImages; a list
        // of any other type would fail this cast.
        CommonActiveInfoBean info = (CommonActiveInfoBean) path;
        ImageLoader.load(context,info.getImageUrl(),imageView, DrawableResources.shape_shelf_banner_bk);
    }

    @Override
    public ImageView createImageView(Context context) {
        // Rounded corners of radius 6 with FIT_XY stretching, so each image fills its slot
        // whatever its aspect ratio.
        CornerImageView imageView = new CornerImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView.setDrawableRadius(6.0F);
        return imageView;
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stopping auto-play on detach keeps the carousel from cycling while it is off the window;
        // onAttachedToWindow starts it again.
        if(bodyUiBinding.banner != null){
            bodyUiBinding.banner.stopAutoPlay();
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        if(bodyUiBinding.banner != null){
            bodyUiBinding.banner.startAutoPlay();
        }
        super.onAttachedToWindow();
    }
}
