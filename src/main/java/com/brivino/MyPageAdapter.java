package com.brivino;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.brivino.model.FaqSectionWithFaqList;

import java.util.ArrayList;
import java.util.List;

/**
 * Pager adapter with one page per FAQ section. getCount reads faqList, which starts out empty
 * so the pager always gets a valid count.
 */
public class MyPageAdapter extends PagerAdapter {
    private List<FaqSectionWithFaqList> faqList = new ArrayList<>();

    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        return super.instantiateItem(container, position);
    }

    @Override
    public int getCount() {
        return faqList.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return false;
    }
}
