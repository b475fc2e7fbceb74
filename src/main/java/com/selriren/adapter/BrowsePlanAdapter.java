/*
 * Lists recharge plans, showing each plan's amount with a rupee sign, its validity and its
 * description. Tapping a row passes that plan's amount string to the OnPlanSelect callback given
 * at construction. The plan list is held by reference, so the caller must notify the adapter after
 * changing it.
 */
package com.selriren.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selriren.R;
import com.selriren.interfaces.OnPlanSelect;
import com.selriren.model.BrowsePlanModel;

import java.util.ArrayList;

public class BrowsePlanAdapter extends RecyclerView.Adapter<BrowsePlanAdapter.ViewHolder> {

    Activity activity;
    ArrayList<BrowsePlanModel> browsePlanModels;
    OnPlanSelect mOnPlanSelect;

    public BrowsePlanAdapter(Activity activity, ArrayList<BrowsePlanModel> browsePlanModels, OnPlanSelect mOnPlanSelect) {
        this.activity = activity;
        this.browsePlanModels = browsePlanModels;
        this.mOnPlanSelect = mOnPlanSelect;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(activity).inflate(R.layout.browse_plan_adapter,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.plan_amount.setText("\u20B9" + browsePlanModels.get(position).getAmount());
        holder.plan_validity.setText(browsePlanModels.get(position).getValidity());
        holder.plan_description.setText(browsePlanModels.get(position).getDescription());
        // A view can hold only one click listener, so each bind replaces the listener a recycled
        // row had before.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time rather than captured when the row was bound.
                // This keeps the reported amount correct after rows move.
                mOnPlanSelect.OnSelectPlan(browsePlanModels.get(holder.getAdapterPosition()).getAmount());
            }
        });
    }

    @Override
    public int getItemCount() {
        return browsePlanModels.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder
    {

        TextView plan_amount,plan_validity,plan_description;

        public ViewHolder(View itemView) {
            super(itemView);
            plan_amount=itemView.findViewById(R.id.plan_amount);
            plan_validity=itemView.findViewById(R.id.plan_validity);
            plan_description=itemView.findViewById(R.id.plan_description);
        }
    }
}
