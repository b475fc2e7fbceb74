/*
 * Lets the retailer send money from one sender to one saved recipient, both named by ids passed in
 * the Intent. On open it fetches the money-transfer charge slabs and lists them through
 * CommissionAdapter; the Transfer button posts the sender id, the recipient id and the typed
 * amount. Both requests carry the stored API token as the Api-Token header and share one
 * LoadingDialog, which each success path and showError close. A successful transfer closes the
 * screen, and any server message is toasted either way.
 */
package com.selriren.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.selriren.App;
import com.selriren.R;
import com.selriren.adapter.CommissionAdapter;
import com.selriren.dialog.LoadingDialog;
import com.selriren.model.CommissionModel;
import com.selriren.utils.Helper;
import com.selriren.utils.Sharepraf;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Transfer to one recipient, chosen by the "userid" (sender) and "userBankId" (recipient) extras.
 * Shows the charge slabs of the money-transfer service and posts the amount typed.
 */
public class TransferAmountActivity extends AppCompatActivity {
    ImageView back_btn;
    RecyclerView rv_commission;
    EditText et_amount;
    TextView transfer_btn;
    String user_id, user_bank_id;
    LoadingDialog loadingDialog;
    /**
     * Slabs are appended, not replaced, so each slab appears once only because GetCommission runs
     * once, from onCreate.
     */
    ArrayList<CommissionModel> commissionModels = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transfer_amount);
        // A missing extra leaves the field null, and JSONObject.put with a null value drops that
        // key from the transfer body.
        user_id = getIntent().getStringExtra("userid");
        user_bank_id = getIntent().getStringExtra("userBankId");
        back_btn = findViewById(R.id.back_btn);
        rv_commission = findViewById(R.id.rv_commission);
        et_amount = findViewById(R.id.et_amount);
        transfer_btn = findViewById(R.id.transfer_btn);
        loadingDialog = new LoadingDialog();
        loadingDialog.dialog(this);
        // Must run after loadingDialog is built, because it shows the spinner at once.
        GetCommission();

        back_btn.setOnClickListener(v -> onBackPressed());
        transfer_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only emptiness is checked; the amount is sent as the typed text and is not
                // parsed or range-checked here.
                if (et_amount.getText().toString().isEmpty()) {
                    Toast.makeText(TransferAmountActivity.this, "Enter Amount", Toast.LENGTH_SHORT).show();
                } else {
                    try {
                        Transfer();
                    } catch (JSONException e) {
                        Log.e("TAG", "onClick: " + e.getMessage());
                    }
                }
            }
        });
    }

    /**
     * Expected answer: success flag and data, an array of slabs with from_amount, to_amount,
     * customer_charges_amount and customer_charges_percentage (null for a flat charge).
     */
    public void GetCommission() {
        loadingDialog.showDialog();
        RequestQueue mRequestQueue = App.requestQueue(this);
        // Appends the service=DMT query to the endpoint text, so the request asks for the
        // money-transfer slabs.
        StringRequest mStringRequest = new StringRequest(Request.Method.GET, Helper.GET_COMMISSION_SERVICE + "service=DMT",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            if (jsonObject.getBoolean("success")) {
                                JSONArray data = jsonObject.getJSONArray("data");
                                for (int i = 0; i < data.length(); i++) {
                                    JSONObject slab = data.getJSONObject(i);
                                    CommissionModel commissionModel = new CommissionModel();
                                    // All four values are kept as strings. A JSON null percentage
                                    // comes back from getString as the text "null", and that is
                                    // what CommissionAdapter receives for a flat-charge slab.
                                    commissionModel.setFrom_amount(slab.getString("from_amount"));
                                    commissionModel.setTo_amount(slab.getString("to_amount"));
                                    commissionModel.setCustomer_charges_amount(slab.getString("customer_charges_amount"));
                                    commissionModel.setCustomer_charges_percentage(slab.getString("customer_charges_percentage"));
                                    commissionModels.add(commissionModel);
                                }
                                // The adapter is built once, after the loop, so it sees the full
                                // list. A false flag or a parse error leaves the list without an
                                // adapter.
                                rv_commission.setLayoutManager(new LinearLayoutManager(TransferAmountActivity.this));
                                rv_commission.setAdapter(new CommissionAdapter(TransferAmountActivity.this, commissionModels));
                            }
                        } catch (JSONException e) {
                            Log.e("TAG", "onResponse: " + e.getMessage());
                        }
                        // Placed outside the try, so the spinner closes on a false flag or
                        // malformed JSON as well as on success.
                        loadingDialog.dismissDialog();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                showError(error);
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                // Falls back to an empty token when none is stored, so the request is still sent
                // with an empty header value.
                params.put("Api-Token", Sharepraf.getString(Helper.API_TOKEN, ""));
                return params;
            }
        };
        mRequestQueue.add(mStringRequest);
    }

    /**
     * Posts the transfer; the server adds the slab's charge. Closes on success.
     */
    public void Transfer() throws JSONException {
        loadingDialog.showDialog();
        RequestQueue mRequestQueue = App.requestQueue(this);
        JSONObject transfer = new JSONObject();
        transfer.put("userId", user_id);
        transfer.put("userBankId", user_bank_id);
        // The amount goes as a JSON string, for example "500" rather than 500.
        transfer.put("amount", et_amount.getText().toString());
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, Helper.INITIATE_TRANSFER, transfer,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        loadingDialog.dismissDialog();
                        // optString yields an empty string when message is missing, giving an
                        // empty toast rather than an exception.
                        Toast.makeText(TransferAmountActivity.this, response.optString("message"), Toast.LENGTH_SHORT).show();
                        // optBoolean reads a missing flag as false, so the screen stays open
                        // unless the answer says success.
                        if (response.optBoolean("success")) {
                            finish();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                showError(error);
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("Api-Token", Sharepraf.getString(Helper.API_TOKEN, ""));
                return params;
            }
        };
        mRequestQueue.add(jsonObjectRequest);
    }

    /**
     * Shared by both requests. It shows the server's message from a JSON error body, falls back to
     * the generic toast when there is no response, a non-JSON body or no message, and always
     * closes the spinner.
     */
    void showError(VolleyError error) {
        try {
            JSONObject data = new JSONObject(new String(error.networkResponse.data, "UTF-8"));
            Toast.makeText(this, data.getString("message"), Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            Toast.makeText(this, "something went wrong", Toast.LENGTH_SHORT).show();
        }
        loadingDialog.dismissDialog();
    }
}
