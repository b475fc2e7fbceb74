/*
 * Shows money transfer records in a RecyclerView, one row per model. onCreateViewHolder inflates a
 * row, and ViewHolder looks up its six text views once. onBindViewHolder copies the amount,
 * status, reference number, date and account number from the model at that position into those
 * views. The list is kept by reference, so the row count follows the caller's list.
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
import com.selriren.model.MoneyTransferModel;

import java.util.ArrayList;

public class MoneyTransferAdapter extends RecyclerView.Adapter<MoneyTransferAdapter.ViewHolder> {


    Activity activity;
    ArrayList<MoneyTransferModel> transactionModels;

    public MoneyTransferAdapter(Activity activity, ArrayList<MoneyTransferModel> transactionModels) {
        this.activity = activity;
        this.transactionModels = transactionModels;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Rows are inflated unattached; RecyclerView adds them to parent.
        return new ViewHolder (
                LayoutInflater.from(activity).inflate(R.layout.money_transfer_adapter, parent, false)
        );
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        // A total without a decimal point gains ".00", so "1500" shows as "₹ 1500.00" while
        // "1500.75" is shown as given.
        if (transactionModels.get(position).getTotal_amount().contains(".")) {
            holder.tv_amount.setText("₹ " + transactionModels.get(position).getTotal_amount());
        } else {
            holder.tv_amount.setText("₹ " + transactionModels.get(position).getTotal_amount() + ".00");
        }

        // Any case of "SUCCESS" selects status_back, and every other status selects
        // faild_status_back. Both branches set a background, so a reused row always matches its
        // current record.
        if (transactionModels.get(position).getTxn_status().equalsIgnoreCase("SUCCESS")){
            holder.tv_status.setBackground(activity.getDrawable(R.drawable.status_back));
        }else {
            holder.tv_status.setBackground(activity.getDrawable(R.drawable.faild_status_back));
        }

        holder.tv_status.setText(transactionModels.get(position).getTxn_status());
        holder.tv_ref_no.setText(transactionModels.get(position).getRef_no());
        holder.tv_added_date.setText(transactionModels.get(position).getAdded_date());
        holder.tv_account_no.setText(transactionModels.get(position).getAccount_no());

        // Set on each bind, replacing the previous listener; a tap only shows a short toast.
        holder.tv_complaint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(activity,"Click",Toast.LENGTH_SHORT).show();
            }
        });

    }

    @Override
    public int getItemCount() {
        return transactionModels.size();
    }

    /**
     * Keeps the row's views so binds don't repeat findViewById.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView tv_status, tv_ref_no, tv_amount, tv_added_date, tv_account_no, tv_complaint;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            tv_amount = itemView.findViewById(R.id.tv_amount);
            tv_status = itemView.findViewById(R.id.tv_status);
            tv_ref_no = itemView.findViewById(R.id.tv_ref_no);
            tv_added_date = itemView.findViewById(R.id.tv_added_date);
            tv_account_no = itemView.findViewById(R.id.tv_account_no);
            tv_complaint = itemView.findViewById(R.id.tv_complaint);



        }
    }

}
