/*
 * Lets the user top up a wallet. It shows the current balance, builds an amount in a text field,
 * asks the backend to create a payment, and hands the returned gateway data to WLCheckoutActivity.
 * onCreate registers this activity as the checkout listener and fetches the balance. The add
 * button calls AddFund, whose success response becomes the checkout request JSON. When the
 * checkout reports back through either listener method, its msg is kept in status and GetStatus
 * posts it through StatusCallback, whose reply opens WalletPaymentActivity and closes this screen.
 * One LoadingDialog is shared by all these requests, shown before each and dismissed by their
 * handlers.
 */
package com.selriren.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.selriren.App;
import com.selriren.R;
import com.selriren.dialog.LoadingDialog;
import com.selriren.utils.Helper;
import com.selriren.utils.Sharepraf;
import com.weipl.checkout.WLCheckoutActivity;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements PaymentResponseListener so that the checkout's outcome arrives at
 * wlCheckoutPaymentResponse or wlCheckoutPaymentError on this activity.
 */
public class AddFundActivity extends AppCompatActivity implements WLCheckoutActivity.PaymentResponseListener{

    ImageView back_btn;
    EditText ev_fund_amount;
    TextView tv_amount,one_thousand_plus,two_thousand_plus,ten_thousand_plus,add_fund_btn;
    /**
     * Running total for the quick-add buttons. It is reloaded from the field whenever the field
     * holds text, so it only carries an old value when the field is empty.
     */
    int fund_option;
    /**
     * Holds the checkout's msg between the listener callback and GetStatus.doInBackground, which
     * reads it when the task runs.
     */
    String status;
    LoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_fund);

        back_btn=findViewById(R.id.back_btn);
        tv_amount=findViewById(R.id.tv_amount);
        ev_fund_amount=findViewById(R.id.ev_fund_amount);
        one_thousand_plus=findViewById(R.id.one_thousand_plus);
        two_thousand_plus=findViewById(R.id.two_thousand_plus);
        ten_thousand_plus=findViewById(R.id.ten_thousand_plus);
        add_fund_btn=findViewById(R.id.add_fund_btn);

        // The listener is set through a static setter before any checkout is opened, so the later
        // WLCheckoutActivity.open in AddFund reports back to this instance.
        WLCheckoutActivity.setPaymentResponseListener(this);
        WLCheckoutActivity.preloadData(getApplicationContext());

        loadingDialog=new LoadingDialog();
        loadingDialog.dialog(this);
        // Shows the shared dialog itself, so the screen is blocked until the balance request
        // answers or fails.
        getWalletFund();

        back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        one_thousand_plus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Starts from the typed amount, so "2500" in the field becomes 3500.
                // Integer.valueOf is applied to the raw field text.
                if(!ev_fund_amount.getText().toString().isEmpty()){
                    fund_option=Integer.valueOf(ev_fund_amount.getText().toString());
                }

                fund_option=fund_option+1000;
                ev_fund_amount.setText(String.valueOf(fund_option));
            }
        });

        // Same steps as the 1000 button, with a step of 2000.
        two_thousand_plus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(!ev_fund_amount.getText().toString().isEmpty()){
                    fund_option=Integer.valueOf(ev_fund_amount.getText().toString());
                }
                fund_option=fund_option+2000;
                ev_fund_amount.setText(String.valueOf(fund_option));
            }
        });

        // Same steps as the 1000 button, with a step of 10000.
        ten_thousand_plus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(!ev_fund_amount.getText().toString().isEmpty()){
                    fund_option=Integer.valueOf(ev_fund_amount.getText().toString());
                }
                fund_option=fund_option+10000;
                ev_fund_amount.setText(String.valueOf(fund_option));
            }
        });

        add_fund_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Only emptiness is checked here. The amount goes to the server exactly as typed,
                // as a string.
                if(ev_fund_amount.getText().length()>0){
                    try {
                        AddFund();
                    } catch (JSONException e) {
                        Log.e("TAG", "onClick: "+e.getMessage());
                    }
                }else {
                    Toast.makeText(AddFundActivity.this, "Enter Amount", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Posts {"amount": <field text>} as a raw JSON body. On success it turns the response's
     * gatewayData into the checkout request: a features object plus consumerData with the token,
     * ids, contact details, one item and colours. The declared JSONException can only come from
     * building the body, before the request is queued.
     */
    public void AddFund() throws JSONException {
        loadingDialog.showDialog();
        RequestQueue mRequestQueue = App.requestQueue(this);
        JSONObject jsonObject=new JSONObject();
        jsonObject.put("amount", ev_fund_amount.getText().toString());
        // The body is serialised once here and captured by the getBody override below.
        final String mRequestBody=jsonObject.toString();
        StringRequest mStringRequest = new StringRequest(Request.Method.POST, Helper.ADD_FUND, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("TAG", "onResponse: "+response);
                JSONObject jsonObject=null;
                try {
                    jsonObject=new JSONObject(response);
                    if(jsonObject.getBoolean("success")){
                        // gatewayData must hold a hash string and a data array. Entries are read
                        // by position: 0 merchantId, 1 txnId, 2 item amount, 8 consumerId, 9
                        // mobile, 10 email, 14 itemId. An array shorter than 15 entries throws,
                        // and the broad catch below handles it.
                        JSONObject jsonObject1=jsonObject.getJSONObject("gatewayData");
                        JSONObject reqJson = new JSONObject();
                        JSONObject features=new JSONObject();
                        features.put("enableExpressPay",false);
                        features.put("enableInstrumentDeRegistration",false);
                        features.put("enableAbortResponse",true);
                        features.put("enableMerTxnDetails",true);
                        reqJson.put("features",features);

                        JSONObject consumer=new JSONObject();
                        consumer.put("deviceId","ANDROIDSH2");
                        consumer.put("token",jsonObject1.getString("hash"));
                        consumer.put("paymentMode","all");
                        consumer.put("merchantLogoUrl","https://merchant.example/assets/images/favicon.png");
                        consumer.put("merchantId",jsonObject1.getJSONArray("data").getString(0));
                        consumer.put("currency", "INR");
                        consumer.put("consumerId", jsonObject1.getJSONArray("data").getString(8));
                        consumer.put("consumerMobileNo", jsonObject1.getJSONArray("data").getString(9));
                        consumer.put("consumerEmailId", jsonObject1.getJSONArray("data").getString(10));
                        consumer.put("txnId", jsonObject1.getJSONArray("data").getString(1));
                        // A single item carries the whole amount from data index 2, with comAmt
                        // fixed at "0".
                        JSONArray items= new JSONArray();
                        JSONObject item1= new JSONObject();
                        item1.put("itemId", jsonObject1.getJSONArray("data").getString(14));
                        item1.put("amount", jsonObject1.getJSONArray("data").getString(2));
                        item1.put("comAmt", "0");
                        items.put(item1);
                        consumer.put("items", items);

                        JSONObject customStyle = new JSONObject();
                        customStyle.put("PRIMARY_COLOR_CODE", "#2F2583");
                        customStyle.put("SECONDARY_COLOR_CODE", "#ffffff");
                        customStyle.put("BUTTON_COLOR_CODE_1", "#207EC8");
                        customStyle.put("BUTTON_COLOR_CODE_2", "#ffffff");
                        consumer.put("customStyle", customStyle);
                        reqJson.put("consumerData",consumer);
                        // open only launches the checkout screen. The result comes back later
                        // through the listener methods, so the dialog can be closed right away.
                        WLCheckoutActivity.open(AddFundActivity.this, reqJson);
                        loadingDialog.dismissDialog();
                    }else {
                        Toast.makeText(AddFundActivity.this, ""+jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                        loadingDialog.dismissDialog();
                    }

                } catch (Exception e) {
                    // Any failure here, such as a missing key or a short data array, is only
                    // logged. The dialog closes and the user sees no message.
                    e.printStackTrace();
                    loadingDialog.dismissDialog();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("TAG", "onErrorResponse :"+ error.toString());
                loadingDialog.dismissDialog();
            }
        })
        {
            @Override
            public byte[] getBody() {
                try {
                    // Overriding getBody sends the JSON text itself instead of form parameters. A
                    // null body would send no content.
                    return mRequestBody == null ? null : mRequestBody.getBytes("utf-8");
                } catch (UnsupportedEncodingException uee) {
                    VolleyLog.wtf("Unsupported Encoding while trying to get the bytes of %s using %s", mRequestBody, "utf-8");
                    return null;
                }
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                // The token comes from the stored preferences. An empty string is sent when none
                // is saved.
                params.put("Api-Token", Sharepraf.getString(Helper.API_TOKEN,""));
                return params;
            }
        };
        mRequestQueue.add(mStringRequest);
    }

    /**
     * A GET of the wallet transactions that shows data.total_balance prefixed with the rupee sign.
     * If success is false the label keeps its layout text and only the dialog closes.
     */
    public void getWalletFund(){
        loadingDialog.showDialog();
        RequestQueue mRequestQueue = App.requestQueue(this);
        StringRequest mStringRequest = new StringRequest(Request.Method.GET, Helper.WALLET_TRANSACTION, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("TAG", "onResponse: "+response );
                JSONObject jsonObject;
                try {
                    jsonObject=new JSONObject(response);
                    if(jsonObject.getBoolean("success")){
                        JSONObject object=jsonObject.getJSONObject("data");
                        tv_amount.setText("₹ "+object.getString("total_balance"));
                    }
                    loadingDialog.dismissDialog();
                } catch (JSONException e) {
                    e.printStackTrace();
                    loadingDialog.dismissDialog();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("TAG", "onErrorResponse :"+ error.toString());
                loadingDialog.dismissDialog();
            }
        })
        {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("Api-Token", Sharepraf.getString(Helper.API_TOKEN,""));
                return params;
            }
        };

        mRequestQueue.add(mStringRequest);
    }



    /**
     * Errors and normal responses take the same path: both hand msg to the status endpoint. A
     * payload without msg is rethrown as a RuntimeException.
     */
    @Override
    public void wlCheckoutPaymentError(JSONObject jsonObject) {
        try {
            this.status= jsonObject.getString("msg");
            new GetStatus().execute();
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Same handling as wlCheckoutPaymentError. The server decides the outcome from msg.
     */
    @Override
    public void wlCheckoutPaymentResponse(JSONObject jsonObject) {
        try {
            this.status= jsonObject.getString("msg");
            new GetStatus().execute();
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Shows the loading dialog on the UI thread and then starts StatusCallback. The dialog is
     * closed by StatusCallback's error paths or when the activity finishes.
     */
    public class GetStatus extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... voids) {
            // StatusCallback only builds and enqueues a Volley request, so this returns at once.
            // The network call runs on Volley's own threads.
            StatusCallback(status);
            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            loadingDialog.showDialog();
        }

        @Override
        protected void onPostExecute(Void unused) {
            super.onPostExecute(unused);
        }
    }

    /**
     * Posts msg and type=app as form parameters through getParams, since no getBody override
     * replaces them. On success it opens WalletPaymentActivity with the transaction details from
     * data.
     */
    public void StatusCallback(String msg) {
        RequestQueue mRequestQueue = App.requestQueue(AddFundActivity.this);
        Log.e("TAG", "StatusCallback: "+msg );
        StringRequest mStringRequest = new StringRequest(Request.Method.POST, Helper.FUND_STATUS_CALLBACK,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Volley delivers responses on the main thread, so this Handler posts to
                        // the main looper. The response is handled one second later.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                Log.e("TAG", "onResponse:status :- " + response);
                                try {
                                    JSONObject jsonObject = new JSONObject(response);
                                    // data must contain transaction_status, txn_id,
                                    // transaction_datetime and amount. If any is missing, the user
                                    // gets the generic toast and the dialog closes.
                                    JSONObject js=jsonObject.getJSONObject("data");
                                    Intent intent=new Intent(AddFundActivity.this,WalletPaymentActivity.class);
                                    intent.putExtra("status",js.getString("transaction_status"));
                                    intent.putExtra("txn",js.getString("txn_id"));
                                    intent.putExtra("date",js.getString("transaction_datetime"));
                                    intent.putExtra("amount",js.getString("amount"));
                                    startActivity(intent);
                                    // Finishing removes this screen from the back stack, so going
                                    // back from the payment result does not return to the top-up
                                    // form. The dialog goes with it.
                                    finish();

                                } catch (Exception e) {
                                    e.printStackTrace();
                                    Toast.makeText(AddFundActivity.this, "something went wrong", Toast.LENGTH_SHORT).show();
                                    loadingDialog.dismissDialog();
                                }
                            }
                        },1000);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        try {
                            // Reads the server's JSON error message from the raw error body. With
                            // no network response, networkResponse is null, the catch runs and
                            // shows the generic toast.
                            JSONObject jsonObject=new JSONObject(new String(error.networkResponse.data,"UTF-8"));
                            Toast.makeText(AddFundActivity.this, ""+jsonObject.getString("message"), Toast.LENGTH_SHORT).show();

                        }catch (Exception e){
                            Toast.makeText(AddFundActivity.this, "something went wrong", Toast.LENGTH_SHORT).show();
                        }
                        loadingDialog.dismissDialog();
                    }
                }
        ){
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("msg", msg);
                params.put("type", "app");
                return params;
            }

        };
        mRequestQueue.add(mStringRequest);
    }

}
