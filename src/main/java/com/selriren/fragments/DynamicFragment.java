/*
 * Builds one plan-browser page. It parses the plans JSON from its arguments, keeps the plans whose
 * category equals its plan name, and shows them in a RecyclerView made in code. A tapped plan's
 * int amount is turned to text and passed to the OnClickPlan given to newInstance.
 */
package com.selriren.fragments;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selriren.adapter.BrowsePlanAdapter;
import com.selriren.interfaces.OnClickPlan;
import com.selriren.model.BrowsePlanModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One tab of the plan browser: lists the plans in the "plan_data" argument (a JSON array) whose
 * category is the "plan_name" argument. A picked plan's amount goes to the OnClickPlan.
 */
public class DynamicFragment extends Fragment {
    /**
     * Set only through newInstance; every tap from BrowsePlanAdapter is routed through it.
     */
    OnClickPlan mOnClickPlan;

    public static DynamicFragment newInstance(OnClickPlan mOnClickPlan) {
        DynamicFragment fragment = new DynamicFragment();
        fragment.mOnClickPlan = mOnClickPlan;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ArrayList<BrowsePlanModel> browsePlanModels = new ArrayList<>();
        try {
            // Every page parses the whole array and filters it, so n tabs parse the same JSON n
            // times.
            JSONArray plans = new JSONArray(getArguments().getString("plan_data"));
            for (int i = 0; i < plans.length(); i++) {
                JSONObject plan = plans.getJSONObject(i);
                // The match is exact and case-sensitive, so a category that differs in case or
                // spacing matches no page.
                if (plan.getString("category").equals(getArguments().getString("plan_name"))) {
                    BrowsePlanModel browsePlanModel = new BrowsePlanModel();
                    // A non-numeric amount throws and ends the loop, but the plans gathered before
                    // it are still listed.
                    browsePlanModel.setAmount(plan.getInt("amount"));
                    browsePlanModel.setValidity(plan.getString("validity"));
                    browsePlanModel.setDescription(plan.getString("description"));
                    browsePlanModels.add(browsePlanModel);
                }
            }
        } catch (JSONException e) {
            Log.e("TAG", "onCreateView: " + e.getMessage());
        }
        // No layout is inflated; the list itself is the page's root view.
        RecyclerView rv_plans = new RecyclerView(getActivity());
        rv_plans.setLayoutManager(new LinearLayoutManager(getActivity()));
        rv_plans.setAdapter(new BrowsePlanAdapter(getActivity(), browsePlanModels,
                amount -> mOnClickPlan.onClick(String.valueOf(amount))));
        return rv_plans;
    }
}
