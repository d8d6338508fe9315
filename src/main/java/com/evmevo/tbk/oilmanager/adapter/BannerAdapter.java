/*
 * Serves pager pages straight from a caller's list of ImageViews: each page is the view at its
 * position, added to the container when built and removed when destroyed, with the view itself as
 * the page key.
 */
package com.evmevo.tbk.oilmanager.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

/**
 * 轮播图适配器: one page per ImageView, the list kept by reference.
 */
public class BannerAdapter extends PagerAdapter {
    private final List<ImageView> list;

    public BannerAdapter(List<ImageView> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages.
        return list == null ? 0 : list.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = list.get(position);
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
