/*
 * Sets up a RecyclerView adapter over a list of MoneyTransferAdapter items. Each row is inflated
 * from the money_transfer_adapter layout, and the row count is the size of the list passed to the
 * constructor. That list is held by reference, so the count follows the caller's list.
 */
package com.selriren.adapter.reports;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selriren.R;

import java.util.ArrayList;

public class AEPSTransactionAdapter extends RecyclerView.Adapter<AEPSTransactionAdapter.ViewHolder> {

    Activity activity;
    ArrayList<MoneyTransferAdapter> transactionModels;

    public AEPSTransactionAdapter(Activity activity, ArrayList<MoneyTransferAdapter> transactionModels) {
        this.activity = activity;
        this.transactionModels = transactionModels;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Rows are created unattached, because RecyclerView adds them to parent itself.
        return new AEPSTransactionAdapter.ViewHolder(
                LayoutInflater.from(activity).inflate(R.layout.money_transfer_adapter, parent, false)
        );
    }

    @Override
    public void onBindViewHolder(@NonNull AEPSTransactionAdapter.ViewHolder holder, int position) {


    }

    @Override
    public int getItemCount() {
        // A null list passed to the constructor makes this throw.
        return transactionModels.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView tv_status, tv_rrn, tv_amount, tv_addhaar_number, tv_service, tv_bank_name, tv_complaint;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

        }
    }
}
