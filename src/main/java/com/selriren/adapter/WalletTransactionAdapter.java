/*
 * Shows a list of wallet transactions in a RecyclerView, one row per model in the list passed to
 * the constructor. onCreateViewHolder inflates a row and ViewHolder looks up its five views once.
 * onBindViewHolder then copies the model at that position into those views. The list is kept by
 * reference, not copied, so getItemCount follows whatever the caller's list holds.
 */
package com.selriren.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selriren.R;
import com.selriren.model.WalletTransactionModel;

import java.util.ArrayList;

public class WalletTransactionAdapter extends RecyclerView.Adapter<WalletTransactionAdapter.ViewHolder> {

    Activity activity;
    ArrayList<WalletTransactionModel> walletTransactionModels;

    public WalletTransactionAdapter(Activity activity, ArrayList<WalletTransactionModel> walletTransactionModels) {
        this.activity = activity;
        this.walletTransactionModels = walletTransactionModels;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches rows itself; passing parent still
        // lets the row's layout params apply.
        return new ViewHolder(
                LayoutInflater.from(activity).inflate(R.layout.wallet_transaction_adapter, parent, false)
        );
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        holder.tv_transaction_id.setText(walletTransactionModels.get(position).getTransaction_id());
        // Remarks and time share one view, so remarks "Refund" and time "10:15" show as "Refund,
        // 10:15".
        holder.tv_transaction_date.setText(walletTransactionModels.get(position).getRemarks() +
                ", " + walletTransactionModels.get(position).getTransaction_time());
        // An amount with no decimal point gets ".00" appended, so "250" shows as "250.00" while
        // "250.5" shows unchanged; a null amount throws here.
        if (walletTransactionModels.get(position).getAmount().contains(".")) {
            holder.tv_transaction_amount.setText(walletTransactionModels.get(position).getAmount());
        } else {
            holder.tv_transaction_amount.setText(walletTransactionModels.get(position).getAmount() + ".00");
        }

        holder.tv_transaction_status.setText(walletTransactionModels.get(position).getTransaction_status());

        // The match is exact and case-sensitive, so "credit" or any other type gets the debit
        // icon. Both branches set the icon, so a recycled row never keeps its old one.
        if (walletTransactionModels.get(position).getType().equals("CREDIT")) {
            holder.transaction_img_status.setImageDrawable(activity.getDrawable(R.drawable.credit_img));
        } else {
            holder.transaction_img_status.setImageDrawable(activity.getDrawable(R.drawable.debit_img));

        }

    }

    @Override
    public int getItemCount() {
        return walletTransactionModels.size();
    }

    /**
     * Holds the row's views so each bind reuses them instead of searching the layout again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView tv_transaction_id, tv_transaction_date, tv_transaction_amount, tv_transaction_status;
        ImageView transaction_img_status;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            tv_transaction_id = itemView.findViewById(R.id.tv_transaction_id);
            tv_transaction_date = itemView.findViewById(R.id.tv_transaction_date);
            tv_transaction_amount = itemView.findViewById(R.id.tv_transaction_amount);
            tv_transaction_status = itemView.findViewById(R.id.tv_transaction_status);
            transaction_img_status = itemView.findViewById(R.id.transaction_img_status);

        }
    }
}
