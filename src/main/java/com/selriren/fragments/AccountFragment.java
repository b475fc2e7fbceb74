/*
 * Fills the account tab from values held in Sharepraf and opens AddBankActivity from its button;
 * it makes no request.
 */
package com.selriren.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.selriren.R;
import com.selriren.activity.reports.AddBankActivity;
import com.selriren.utils.Helper;
import com.selriren.utils.Sharepraf;

/**
 * Account tab: the account values HomeActivity stored, and the way to add a bank.
 */
public class AccountFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Values are read once per view creation, so a balance changed elsewhere shows only after
        // the view is rebuilt. Missing keys show empty text, or ₹ 0 for the balance.
        View view = inflater.inflate(R.layout.fragment_account, container, false);
        ((TextView) view.findViewById(R.id.tv_merchant_id)).setText(Sharepraf.getString(Helper.MERCHANT_ID, ""));
        ((TextView) view.findViewById(R.id.tv_mobile_number)).setText(Sharepraf.getString(Helper.MOBILE_NUMBER, ""));
        ((TextView) view.findViewById(R.id.tv_wallet_balance)).setText("₹ " + Sharepraf.getString(Helper.WALLET_BALANCE, "0"));
        view.findViewById(R.id.add_bank_btn).setOnClickListener(v -> startActivity(new Intent(getActivity(), AddBankActivity.class)));
        return view;
    }
}
