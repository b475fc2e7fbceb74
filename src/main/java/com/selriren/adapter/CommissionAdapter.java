/*
 * Shows commission slabs. Each row shows its transaction amount range and the customer charge,
 * either as a percentage or as a fixed rupee amount. The choice between the two depends on whether
 * the percentage field holds the text "null".
 */
package com.selriren.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selriren.R;
import com.selriren.model.CommissionModel;

import java.util.ArrayList;

public class CommissionAdapter extends RecyclerView.Adapter<CommissionAdapter.ViewHolder> {

    Activity mActivity;
    ArrayList<CommissionModel>commissionModelArrayList;

    public CommissionAdapter(Activity mActivity, ArrayList<CommissionModel> commissionModelArrayList) {
        this.mActivity = mActivity;
        this.commissionModelArrayList = commissionModelArrayList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(mActivity).inflate(R.layout.commission_adapter,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The range is shown as from-to. For example, 100 and 1000 display as "100-1000".
        holder.tv_trans_amount.setText(commissionModelArrayList.get(position).getFrom_amount()+"-"+commissionModelArrayList.get(position).getTo_amount());
        String customer_charges_percentage=commissionModelArrayList.get(position).getCustomer_charges_percentage();
        // The four-letter string "null" marks a slab with no percentage, in which case the fixed
        // amount is shown instead.
        if (customer_charges_percentage.equals("null"))
        {
            String amount=commissionModelArrayList.get(position).getCustomer_charges_amount();
            // An amount with a decimal point is shown as it is, for example "12.5" becomes "12.5
            // RS". An amount without one gets ".00" added, for example "50" becomes "50.00 Rs".
            if (amount.contains("."))
              holder.tv_charges.setText(commissionModelArrayList.get(position).getCustomer_charges_amount()+" RS");
            else
                holder.tv_charges.setText(commissionModelArrayList.get(position).getCustomer_charges_amount()+".00 Rs");
        }
        else
            holder.tv_charges.setText(commissionModelArrayList.get(position).getCustomer_charges_percentage()+"%");


    }

    @Override
    public int getItemCount() {
        return commissionModelArrayList.size();
    }
    public class ViewHolder extends RecyclerView.ViewHolder
    {
        TextView tv_trans_amount,tv_charges;
        public ViewHolder(View itemView) {
            super(itemView);
            tv_trans_amount=itemView.findViewById(R.id.tv_trans_amount);
            tv_charges=itemView.findViewById(R.id.tv_charges);
        }
    }
}
