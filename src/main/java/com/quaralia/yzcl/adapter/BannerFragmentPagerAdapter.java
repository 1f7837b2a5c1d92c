/*
 * Supplies banner fragments to a ViewPager and makes lists of two or more wrap around. getCount
 * reports Integer.MAX_VALUE for them, getItem folds any position back onto the list, and
 * finishUpdate moves the pager off position 0 so it can also scroll backwards.
 */
package com.quaralia.yzcl.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import com.quaralia.yzcl.fragment.BannerItemFragment;
import com.quaralia.yzcl.model.BannerModel;

import java.util.ArrayList;
import java.util.List;

public class BannerFragmentPagerAdapter extends FragmentStatePagerAdapter {

    private List<BannerModel> list;

    public BannerFragmentPagerAdapter(FragmentManager fm, List<BannerModel> data) {
        super(fm);
        list = data == null ? new ArrayList<BannerModel>() : data;
    }

    @Override
    public int getCount() {
        // 多于一项时无限循环滚动
        if (list.size() > 1) {
            return Integer.MAX_VALUE;
        } else {
            return list.size();
        }
    }

    @Override
    public Fragment getItem(int position) {
        // Wraps by modulo: with 3 banners, position 301 shows index 2.
        return BannerItemFragment.newInstance(list.get(position % list.size()));
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        super.finishUpdate(container);
        if(container instanceof ViewPager){
            ViewPager vp = (ViewPager)container;
            if(vp.getCurrentItem()==0){
                // With 3 banners this jumps to 300, which still shows index 0.
                vp.setCurrentItem(list.size()*100);
            }
        }
    }
}
