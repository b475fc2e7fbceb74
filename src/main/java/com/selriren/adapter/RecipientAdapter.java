/*
 * Lists saved bank recipients, showing the name, bank, account number, IFSC and mobile number.
 * Tapping a row opens TransferAmountActivity for that recipient. It passes the recipient's
 * dmt_user_id as "userid" and its own id as "userBankId". The recipient list is held by reference,
 * so any change to it must be followed by a notify call.
 */
package com.selriren.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selriren.R;
import com.selriren.activity.TransferAmountActivity;
import com.selriren.model.RecipientModel;

import java.util.ArrayList;

public class RecipientAdapter extends RecyclerView.Adapter<RecipientAdapter.ViewHolder> {

    Activity activity;

    ArrayList<RecipientModel> mRecipientModels;

    public RecipientAdapter(Activity activity, ArrayList<RecipientModel> mRecipientModels) {
        this.activity = activity;
        this.mRecipientModels = mRecipientModels;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(activity).inflate(R.layout.recipient_adapter,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.recipient_name_tv.setText(mRecipientModels.get(position).getName());
        holder.recipient_bank_tv.setText(mRecipientModels.get(position).getBank_name());
        // The account number gets an "A/c No: " prefix.
        holder.recipient_ac_no_tv.setText("A/c No: "+mRecipientModels.get(position).getAccount_no());
        // IFSC and mobile share one line, joined by a comma and a space.
        holder.recipient_ifsc_mobile_tv.setText(mRecipientModels.get(position).getIfsc()+", "+mRecipientModels.get(position).getMobile_no());


        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(activity, TransferAmountActivity.class);
                // Both ids are turned into strings, so TransferAmountActivity must read them as
                // String extras rather than ints.
                intent.putExtra("userid",String.valueOf(mRecipientModels.get(holder.getAdapterPosition()).getDmt_user_id()));
                // The position is read when the row is clicked, so a row that has moved since
                // binding still opens the right recipient.
                intent.putExtra("userBankId",String.valueOf(mRecipientModels.get(holder.getAdapterPosition()).getId()));
                activity.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mRecipientModels.size();
    }
    public class ViewHolder extends RecyclerView.ViewHolder
    {
        TextView recipient_name_tv,recipient_bank_tv,recipient_ac_no_tv,recipient_ifsc_mobile_tv;
        ImageView checked_or_not_img;


        public ViewHolder(View itemView) {
            super(itemView);
            recipient_name_tv=itemView.findViewById(R.id.recipient_name_tv);
            recipient_bank_tv=itemView.findViewById(R.id.recipient_bank_tv);
            recipient_ac_no_tv=itemView.findViewById(R.id.recipient_ac_no_tv);
            recipient_ifsc_mobile_tv=itemView.findViewById(R.id.recipient_ifsc_mobile_tv);
            checked_or_not_img=itemView.findViewById(R.id.checked_or_not_img);
        }
    }
}
