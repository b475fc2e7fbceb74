/*
 * Shows mobile recharge records in a RecyclerView, one row per model. onCreateViewHolder inflates
 * a row, and ViewHolder finds its seven text views once. onBindViewHolder then fills amount,
 * status, order id, date, number and operator from the model at that position, and wires the
 * complaint view. The list is held by reference, so the row count follows the caller's list.
 */
package com.selriren.adapter.reports;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selriren.R;
import com.selriren.model.MobileRechargesModel;

import java.util.ArrayList;

public class MobileRechargeAdapter extends RecyclerView.Adapter<MobileRechargeAdapter.ViewHolder> {


    Activity activity;
    ArrayList<MobileRechargesModel> mobileRechargesModels;

    public MobileRechargeAdapter(Activity activity, ArrayList<MobileRechargesModel> mobileRechargesModels) {
        this.activity = activity;
        this.mobileRechargesModels = mobileRechargesModels;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches each row itself.
        return new ViewHolder(
                LayoutInflater.from(activity).inflate(R.layout.mobile_recharge_adapter, parent, false)
        );
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        // Whole amounts gain ".00" after the rupee sign, so "99" shows "₹ 99.00" and "99.5" shows
        // "₹ 99.5".
        if (mobileRechargesModels.get(position).getAmount().contains(".")) {
            holder.tv_amount.setText("₹ " + mobileRechargesModels.get(position).getAmount());
        } else {
            holder.tv_amount.setText("₹ " + mobileRechargesModels.get(position).getAmount() + ".00");
        }

        // The check ignores case, so "success" also gets status_back; any other status, such as
        // "PENDING", gets faild_status_back. Each branch sets a background, so a recycled row
        // never keeps the colour of the record it showed before.
        if (mobileRechargesModels.get(position).getStatus().equalsIgnoreCase("SUCCESS")) {
            holder.tv_status.setBackground(activity.getDrawable(R.drawable.status_back));
        } else {
            holder.tv_status.setBackground(activity.getDrawable(R.drawable.faild_status_back));
        }

        holder.tv_status.setText(mobileRechargesModels.get(position).getStatus());
        holder.tv_transaction_id.setText(mobileRechargesModels.get(position).getOrder_id());
        holder.tv_date.setText(mobileRechargesModels.get(position).getDate());

        holder.tv_mobile_no.setText(mobileRechargesModels.get(position).getMobile_no());

        // Codes "1" to "4" have operator names. Any other code clears the text the recycled
        // holder last had.
        if (mobileRechargesModels.get(position).getOperator_code().equals("1")){
            holder.tv_operator.setText("Airtel");
        } else if (mobileRechargesModels.get(position).getOperator_code().equals("2")){
            holder.tv_operator.setText("VI");
        } else if (mobileRechargesModels.get(position).getOperator_code().equals("3")){
            holder.tv_operator.setText("BSNL");
        } else if (mobileRechargesModels.get(position).getOperator_code().equals("4")){
            holder.tv_operator.setText("Jio");
        } else {
            holder.tv_operator.setText("");
        }

        // A new listener is set on every bind and replaces the previous one, so a recycled row
        // never carries an old handler; a tap shows only a short toast.
        holder.tv_complaint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(activity,"Click",Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public int getItemCount() {
        return mobileRechargesModels.size();
    }

    /**
     * Caches the row's views so that repeated binds skip the layout search.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView tv_status, tv_amount, tv_transaction_id, tv_date, tv_mobile_no,tv_operator,tv_complaint;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            tv_amount = itemView.findViewById(R.id.tv_amount);
            tv_status = itemView.findViewById(R.id.tv_status);
            tv_transaction_id = itemView.findViewById(R.id.tv_transaction_id);
            tv_date = itemView.findViewById(R.id.tv_date);
            tv_mobile_no = itemView.findViewById(R.id.tv_mobile_no);
            tv_operator = itemView.findViewById(R.id.tv_operator);
            tv_complaint = itemView.findViewById(R.id.tv_complaint);




        }
    }
}
