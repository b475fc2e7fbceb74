/*
 * Shows one sender, found by the userid extra, together with that sender's saved recipients.
 * onCreate fetches the sender's name, mobile number and KYC state once, while onResume fetches the
 * recipient list again each time the screen comes back, for example after
 * AddRecipientDetailsActivity, which the add button opens with the same user id. Both GET requests
 * add user_id to the end of a Helper URL, send the stored Api-Token header and share one loading
 * dialog, which each response path dismisses.
 */
package com.selriren.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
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
import com.android.volley.toolbox.StringRequest;
import com.selriren.App;
import com.selriren.R;
import com.selriren.adapter.RecipientAdapter;
import com.selriren.dialog.LoadingDialog;
import com.selriren.model.RecipientModel;
import com.selriren.utils.Helper;
import com.selriren.utils.Sharepraf;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SenderDetailsActivity extends AppCompatActivity {
    TextView sender_name_tv, sender_mobile_tv, kyc_status_tv, monthly_limit_tv, utilized_limit_tv,
            balance_limit_tv, add_new_btn;
    RecyclerView recipient_list_rv;
    String user_id;
    ImageView back_btn;
    LoadingDialog loadingDialog;
    ArrayList<RecipientModel> recipientModels;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sender_details);

        // Taken only from the launching intent; if it is absent it is null, and string
        // concatenation turns the request URLs into ones ending in the text "null".
        user_id = getIntent().getStringExtra("userid");

        back_btn = findViewById(R.id.back_btn);
        sender_name_tv = findViewById(R.id.sender_name_tv);
        sender_mobile_tv = findViewById(R.id.sender_mobile_tv);
        kyc_status_tv = findViewById(R.id.kyc_status_tv);
        monthly_limit_tv = findViewById(R.id.monthly_limit_tv);
        utilized_limit_tv = findViewById(R.id.utilized_limit_tv);
        balance_limit_tv = findViewById(R.id.balance_limit_tv);
        add_new_btn = findViewById(R.id.add_new_btn);
        recipient_list_rv = findViewById(R.id.recipient_list_rv);

        loadingDialog = new LoadingDialog();
        loadingDialog.dialog(this);

        // Sender details load once per creation; onResume also runs right after onCreate, so on
        // first open both requests start and share the one loading dialog.
        GetSenderDetails();

        back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        add_new_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the same user id on; coming back here runs onResume, which reloads the
                // recipient list.
                startActivity(new Intent(SenderDetailsActivity.this, AddRecipientDetailsActivity.class)
                        .putExtra("userid", user_id));
            }
        });


    }

    /**
     * Fetches the sender record for user_id and fills the name, mobile and KYC views from it.
     */
    public void GetSenderDetails() {
        loadingDialog.showDialog();
        RequestQueue mRequestQueue = App.requestQueue(this);
        StringRequest mStringRequest = new StringRequest(Request.Method.GET,
                Helper.GET_SENDER_DETAILS + user_id,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e("TAG", "onResponse:status :- " + response);

                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // A false success shows the server's message as a toast and leaves the
                            // views unfilled.
                            boolean success = jsonObject.getBoolean("success");
                            if (success == true) {
                                JSONObject jsonObject1 = jsonObject.getJSONObject("sender_details");
                                // fields not shown are still read, so a missing one fails the parse
                                jsonObject1.getInt("id");
                                String sender_name = jsonObject1.getString("sender_name");
                                String sender_mobile_no = jsonObject1.getString("sender_mobile_no");
                                jsonObject1.getString("address");
                                jsonObject1.getString("pincode");
                                int kyc_status = jsonObject1.getInt("kyc_status");
                                jsonObject1.getInt("added_user_id");
                                jsonObject1.getString("added_date");
                                jsonObject1.getInt("status");
                                jsonObject1.getString("ip_address");

                                sender_name_tv.setText(sender_name);
                                sender_mobile_tv.setText(sender_mobile_no);
                                // Only 0 counts as not completed; any other kyc_status, e.g. 1 or
                                // 2, shows Completed.
                                if(kyc_status == 0){
                                    kyc_status_tv.setText("Not Completed");
                                }else{
                                    kyc_status_tv.setText("Completed");
                                }


                                loadingDialog.dismissDialog();

                            } else {
                                Toast.makeText(SenderDetailsActivity.this, jsonObject.getString("message") + "", Toast.LENGTH_SHORT).show();
                                loadingDialog.dismissDialog();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            loadingDialog.dismissDialog();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        try {
                            // A timeout or connection error has no networkResponse, so this line
                            // throws and the generic toast shows; a body without a message key
                            // leads to the same toast.
                            String responseBody = new String(error.networkResponse.data, "UTF-8");
                            JSONObject data = new JSONObject(responseBody);
                            String message = data.getString("message");
                            Toast.makeText(SenderDetailsActivity.this, message + "", Toast.LENGTH_SHORT).show();
                        } catch (Exception e) {
                            Toast.makeText(SenderDetailsActivity.this, "something went wrong", Toast.LENGTH_SHORT).show();
                        }
                        // Runs after both branches, so the dialog closes whatever the error body
                        // holds.
                        loadingDialog.dismissDialog();
                    }
                }
        ) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // Sends the token stored under Helper.API_TOKEN as the Api-Token header, read when
                // Volley builds the request.
                HashMap<String, String> params = new HashMap<>();
                params.put("Api-Token", Sharepraf.getString(Helper.API_TOKEN, ""));
                return params;
            }
        };

        mRequestQueue.add(mStringRequest);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads recipients every time the screen becomes visible, so a recipient added on
        // another screen shows up on return.
        GetSenderRecipientBankList();
    }

    public void GetSenderRecipientBankList() {
        loadingDialog.showDialog();
        // A new list for each call keeps recipients from an earlier load from being added a second
        // time.
        recipientModels = new ArrayList<>();
        RequestQueue mRequestQueue = App.requestQueue(this);
        StringRequest mStringRequest = new StringRequest(Request.Method.GET,
                Helper.GET_SENDER_RECIPIENT + user_id,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e("TAG", "onResponse: " + response);

                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // When success is false nothing is bound, so any adapter from an
                            // earlier load keeps showing its old list.
                            if (jsonObject.getBoolean("success") == true) {
                                // The key is read as receipient_banks; each entry must carry every
                                // field read below, since one missing key throws and nothing is
                                // bound.
                                JSONArray receipient_banks = jsonObject.getJSONArray("receipient_banks");

                                for (int i = 0; i < receipient_banks.length(); i++) {
                                    JSONObject jsonObject1 = receipient_banks.getJSONObject(i);
                                    RecipientModel recipientModel = new RecipientModel();
                                    recipientModel.setId(jsonObject1.getInt("id"));
                                    recipientModel.setDmt_user_id(jsonObject1.getInt("dmt_user_id"));
                                    recipientModel.setAdded_user_id(jsonObject1.getInt("added_user_id"));
                                    recipientModel.setName(jsonObject1.getString("name"));
                                    recipientModel.setBank_name(jsonObject1.getString("bank_name"));
                                    recipientModel.setAccount_no(jsonObject1.getString("account_no"));
                                    recipientModel.setIfsc(jsonObject1.getString("ifsc"));
                                    recipientModel.setMobile_no(jsonObject1.getString("mobile_no"));
                                    recipientModel.setAdded_date(jsonObject1.getString("added_date"));
                                    recipientModel.setStatus(jsonObject1.getInt("status"));
                                    recipientModel.setDel_status(jsonObject1.getInt("del_status"));
                                    recipientModel.setIp_address(jsonObject1.getString("ip_address"));
                                    recipientModels.add(recipientModel);
                                }

                                // A fresh layout manager and adapter are set on each load instead
                                // of updating the old adapter in place.
                                recipient_list_rv.setLayoutManager(new LinearLayoutManager(SenderDetailsActivity.this));
                                RecipientAdapter recipientAdapter = new RecipientAdapter(
                                        SenderDetailsActivity.this, recipientModels);
                                recipient_list_rv.setAdapter(recipientAdapter);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        // Dismissed once after parsing, whether the list loaded, the server
                        // refused, or the body failed to parse.
                        loadingDialog.dismissDialog();

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        try {
                            // As in GetSenderDetails, a missing network response or message key
                            // falls through to the generic toast.
                            String responseBody = new String(error.networkResponse.data, "UTF-8");
                            JSONObject data = new JSONObject(responseBody);
                            String message = data.getString("message");
                            Toast.makeText(SenderDetailsActivity.this, message + "", Toast.LENGTH_SHORT).show();
                        } catch (Exception e) {
                            Toast.makeText(SenderDetailsActivity.this, "something went wrong", Toast.LENGTH_SHORT).show();
                        }
                        loadingDialog.dismissDialog();
                    }
                }
        ) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // Same header as the sender request, read from Sharepraf each time this request is
                // built.
                HashMap<String, String> params = new HashMap<>();
                params.put("Api-Token", Sharepraf.getString(Helper.API_TOKEN, ""));
                return params;
            }
        };

        mRequestQueue.add(mStringRequest);
    }
}
