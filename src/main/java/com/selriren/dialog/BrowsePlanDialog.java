/*
 * Posts the operator code and circle to the browse-plan endpoint when the view is created, then
 * builds one tab per distinct plan category and one ViewPager page per tab. Each page gets the
 * full plans JSON and filters it by its category. A picked amount comes back as text and reaches
 * the GetData callback as an int. Two listeners keep tab selection and swiping in step, and
 * operator, circle and mGetData must be set through newInstance before the dialog shows.
 */
package com.selriren.dialog;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.android.material.tabs.TabLayout;
import com.selriren.App;
import com.selriren.R;
import com.selriren.adapter.DynamicFragmentAdapter;
import com.selriren.interfaces.GetData;
import com.selriren.utils.Helper;
import com.selriren.utils.Sharepraf;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Plan browser for one operator and circle: a tab per plan category. The amount of the plan picked
 * goes to the GetData callback.
 */
public class BrowsePlanDialog extends DialogFragment {
    /**
     * Set by newInstance as plain fields, not as fragment arguments.
     */
    int operator, circle;
    GetData mGetData;
    TabLayout plan_tabs;
    ViewPager plan_pager;

    public static BrowsePlanDialog newInstance(int operator, int circle, GetData mGetData) {
        BrowsePlanDialog browsePlanDialog = new BrowsePlanDialog();
        browsePlanDialog.operator = operator;
        browsePlanDialog.circle = circle;
        browsePlanDialog.mGetData = mGetData;
        return browsePlanDialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_browse_plan, container, false);
        plan_tabs = view.findViewById(R.id.plan_tabs);
        plan_pager = view.findViewById(R.id.plan_pager);
        try {
            // Runs from onCreateView so the tabs and pager exist before the answer fills them; a
            // JSON error while building the body is only logged.
            GetPlans();
        } catch (JSONException e) {
            Log.e("TAG", "onCreateView: " + e.getMessage());
        }
        return view;
    }

    /**
     * Expected answer: success flag and data, an array of plans with category, amount, validity
     * and description.
     */
    public void GetPlans() throws JSONException {
        JSONObject body = new JSONObject();
        body.put("operator_code", operator);
        body.put("circle", circle);
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, Helper.BROWSE_PLAN, body,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            JSONArray plans = response.getJSONArray("data");
                            ArrayList<String> categories = new ArrayList<>();
                            for (int i = 0; i < plans.length(); i++) {
                                // A missing category throws and ends the loop, leaving the tabs
                                // added so far but no pager adapter.
                                String category = plans.getJSONObject(i).getString("category");
                                // Keeps categories in first-seen order without duplicates, so
                                // Data, Talktime, Data gives two tabs, Data then Talktime. Index i
                                // of categories is tab i and page i.
                                if (!categories.contains(category)) {
                                    categories.add(category);
                                    plan_tabs.addTab(plan_tabs.newTab().setText(category));
                                }
                            }
                            // Each page's plan_name is its tab's category.
                            plan_pager.setAdapter(new DynamicFragmentAdapter(getChildFragmentManager(), categories.size(),
                                    plans.toString(), null, amount -> mGetData.OnGetData(Integer.parseInt(amount))) {
                                @Override
                                public Fragment getItem(int position) {
                                    // Assigned just before delegating, so whatever super.getItem
                                    // reads from plan_name is the category at this position.
                                    plan_name = categories.get(position);
                                    return super.getItem(position);
                                }
                            });
                            // Swipes move the selected tab and tab taps move the pager; both
                            // listeners are needed for the two-way link.
                            plan_pager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(plan_tabs));
                            plan_tabs.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(plan_pager));
                        } catch (JSONException e) {
                            Log.e("TAG", "onResponse: " + e.getMessage());
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Any network or server failure gives only this toast, and the dialog stays open
                // with no tabs.
                Toast.makeText(getActivity(), "something went wrong", Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("Api-Token", Sharepraf.getString(Helper.API_TOKEN, ""));
                return params;
            }
        };
        // App.requestQueue takes the application context through the activity, so the dialog must
        // be attached when GetPlans runs.
        App.requestQueue(getActivity()).add(jsonObjectRequest);
    }
}
