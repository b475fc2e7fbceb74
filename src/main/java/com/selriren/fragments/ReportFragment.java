/*
 * Report tab with no state or requests of its own. Its view holds two buttons, one starting
 * MobileRechargesReportActivity and one starting MoneyTransferReportActivity, each through a plain
 * Intent with no extras, so the report screens get nothing from this tab.
 */
package com.selriren.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.selriren.R;
import com.selriren.activity.reports.MobileRechargesReportActivity;
import com.selriren.activity.reports.MoneyTransferReportActivity;

/**
 * Report tab: opens the mobile-recharge and money-transfer reports.
 */
public class ReportFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_report, container, false);
        view.findViewById(R.id.recharge_report).setOnClickListener(v -> startActivity(new Intent(getActivity(), MobileRechargesReportActivity.class)));
        view.findViewById(R.id.money_transfer_report).setOnClickListener(v -> startActivity(new Intent(getActivity(), MoneyTransferReportActivity.class)));
        return view;
    }
}
