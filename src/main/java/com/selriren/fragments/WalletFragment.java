/*
 * Wallet tab that shows the wallet balance and the transaction list fetched from the
 * wallet-transaction endpoint with the stored API token, and opens AddFundActivity from its
 * button. The fetch runs in onResume rather than onCreateView, so returning from adding funds or
 * from any other screen reloads both. Each successful answer replaces the list's adapter with a
 * new one built from that answer. Failures are only logged, leaving the last shown values in
 * place.
 */
package com.selriren.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.selriren.App;
import com.selriren.R;
import com.selriren.activity.AddFundActivity;
import com.selriren.adapter.WalletTransactionAdapter;
import com.selriren.model.WalletTransactionModel;
import com.selriren.utils.Helper;
import com.selriren.utils.Sharepraf;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Wallet tab: the balance and the wallet transactions, reloaded each time the tab shows, and the
 * way to add fund.
 */
public class WalletFragment extends Fragment {
    /**
     * Set in onCreateView, which runs before onResume, so the response handler can write to them.
     */
    TextView tv_wallet_balance;
    RecyclerView rv_wallet_transaction;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_wallet, container, false);
        tv_wallet_balance = view.findViewById(R.id.tv_wallet_balance);
        rv_wallet_transaction = view.findViewById(R.id.rv_wallet_transaction);
        // The layout manager is set once here; each response only swaps the adapter.
        rv_wallet_transaction.setLayoutManager(new LinearLayoutManager(getActivity()));
        view.findViewById(R.id.add_fund_btn).setOnClickListener(v -> startActivity(new Intent(getActivity(), AddFundActivity.class)));
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume sends a new request, so quick returns can queue several, and the last one
        // to answer decides what is shown.
        GetWalletTransactions();
    }

    /**
     * Expected answer: success flag, data.total_balance and data.transactions.
     */
    public void GetWalletTransactions() {
        StringRequest mStringRequest = new StringRequest(Request.Method.GET, Helper.WALLET_TRANSACTION,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // A false flag changes nothing on screen.
                            if (jsonObject.getBoolean("success")) {
                                JSONObject data = jsonObject.getJSONObject("data");
                                // The balance is shown as the server's text with a rupee prefix,
                                // so "1500.00" shows as ₹ 1500.00.
                                tv_wallet_balance.setText("₹ " + data.getString("total_balance"));
                                JSONArray transactions = data.getJSONArray("transactions");
                                ArrayList<WalletTransactionModel> walletTransactionModels = new ArrayList<>();
                                for (int i = 0; i < transactions.length(); i++) {
                                    // All six fields are required. One missing in any row throws
                                    // and ends the parse with the balance already updated but the
                                    // list left as before.
                                    JSONObject object = transactions.getJSONObject(i);
                                    WalletTransactionModel model = new WalletTransactionModel();
                                    model.setTransaction_id(object.getString("transaction_id"));
                                    model.setRemarks(object.getString("remarks"));
                                    model.setTransaction_time(object.getString("transaction_time"));
                                    model.setAmount(object.getString("amount"));
                                    model.setTransaction_status(object.getString("transaction_status"));
                                    model.setType(object.getString("type"));
                                    walletTransactionModels.add(model);
                                }
                                // A new adapter per answer, so the list shows exactly this
                                // answer's transactions, and an empty array clears it.
                                rv_wallet_transaction.setAdapter(new WalletTransactionAdapter(getActivity(), walletTransactionModels));
                            }
                        } catch (JSONException e) {
                            Log.e("TAG", "onResponse: " + e.getMessage());
                        }
                    }
                }, error -> Log.e("TAG", "onErrorResponse: " + error)) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("Api-Token", Sharepraf.getString(Helper.API_TOKEN, ""));
                return params;
            }
        };
        // getActivity must be non-null here, which holds while onResume runs.
        App.requestQueue(getActivity()).add(mStringRequest);
    }
}
