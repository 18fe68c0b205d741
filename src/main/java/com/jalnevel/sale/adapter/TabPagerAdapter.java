package com.jalnevel.sale.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * Tab适配器
 */
public class TabPagerAdapter extends FragmentPagerAdapter {

    /** Fragment数组集合 */
    ArrayList<Fragment> fragments = new ArrayList<>();
    /** FragmentPage数组集合对应标签标题 */
    private String[] titles;

    /**
     * 构造方法
     *
     * @param fm Fragment管理器
     * @param fragments Fragment集合
     * @param tabTitles FragmentPage标签标题
     */
    public TabPagerAdapter(android.support.v4.app.FragmentManager fm, ArrayList<Fragment> fragments, String[] tabTitles) {
        // The fragment list is kept by reference, while the titles are cloned.
        super(fm);

        this.fragments = fragments;
        this.titles = tabTitles.clone();// 复制数组
    }

    /**
     * 获取索引项
     *
     * @param position 索引值
     *
     * @return Fragment
     */
    @Override
    public Fragment getItem(int position) {
        // The page count comes from titles, so fragments needs at least titles.length entries or
        // get throws IndexOutOfBoundsException.
        return fragments.get(position);
    }

    /**
     * 获取集合长度
     */
    @Override
    public int getCount() {
        return titles.length;
    }

    /**
     * 获取对应索引字符串信息
     *
     * @param position 索引值
     */
    @Override
    public CharSequence getPageTitle(int position) {
        // The index wraps: position 5 with 3 titles gives title 2. toUpperCase uses the default
        // locale.
        return titles[position % titles.length].toUpperCase();
    }

    /**
     * 销毁某内容时的回调
     *
     * @param container 容器组
     * @param position 某条目的索引值
     * @param object 条目对象
     */
    @Override
    public void destroyItem(ViewGroup container,int position,Object object) {
        super.destroyItem(container, position, object);
    }

}
