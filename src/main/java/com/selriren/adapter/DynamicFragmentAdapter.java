/*
 * Provides a fixed number of pager pages. Each page is a DynamicFragment that receives the same
 * plan_data and plan_name arguments. A plan picked in any page reaches the OnClickPlan created
 * here, which passes its amount on to mOnClickFrag. FragmentStatePagerAdapter calls getItem
 * whenever it needs to build a page.
 */
package com.selriren.adapter;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.selriren.fragments.DynamicFragment;
import com.selriren.interfaces.OnClickFrag;
import com.selriren.interfaces.OnClickPlan;

public class DynamicFragmentAdapter extends FragmentStatePagerAdapter {
    /**
     * Fixed at construction. The pager shows exactly this many pages, whatever plan_data contains.
     */
    private int mNumOfTabs;
    public String plan_data, plan_name;
    OnClickFrag mOnClickFrag;

    public DynamicFragmentAdapter(FragmentManager fm, int NumOfTabs, String plan_data, String plan_name, OnClickFrag mOnClickFrag) {
        super(fm);
        this.mNumOfTabs = NumOfTabs;
        this.plan_data = plan_data;
        this.plan_name = plan_name;
        this.mOnClickFrag = mOnClickFrag;
    }

    @Override
    public Fragment getItem(int position) {

        // Each page gets a new Bundle, but all pages receive identical contents. Any difference
        // between pages has to come from DynamicFragment itself.
        Bundle b = new Bundle();
        b.putString("plan_data",plan_data);
        b.putString("plan_name",plan_name);
        // A plan picked in any page is forwarded to mOnClickFrag with its amount string.
        Fragment fragment = DynamicFragment.newInstance(new OnClickPlan() {
            @Override
            public void onClick(String amount) {
                mOnClickFrag.ClickFrag(amount);
            }
        }
                );
        // setArguments runs after newInstance returns, so this Bundle replaces any arguments
        // newInstance may have set.
        fragment.setArguments(b);
        return fragment;
    }


    @Override
    public int getCount() {
        return mNumOfTabs;
    }
}
