/*
 * Collects a new recipient's bank details and submits them under the user id from the launching
 * intent's "userid" extra, sent as dmtUserId. onCreate starts two requests together: the bank
 * list, which fills the AutoCompleteTextView's suggestions, and the device's public IP, which is
 * kept in IP for the submission. The add button checks that a bank was entered, that the IFSC
 * passes Common.isIfscCodeValid and that both account fields match. It then calls
 * AddRecipientDetails, which posts the form as a JSON body with the stored Api-Token header.
 */
package com.selriren.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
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
import com.selriren.utils.Common;
import com.selriren.utils.Helper;
import com.selriren.utils.Sharepraf;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddRecipientDetailsActivity extends AppCompatActivity {

    ImageView back_btn;
    AutoCompleteTextView bank_sv;
    ArrayList<String> bank_list=new ArrayList<>();
    /**
     * select_bank is whatever text bank_sv holds at click time. An AutoCompleteTextView also
     * accepts text that is not one of the suggestions.
     */
    String select_bank,IP,userid;
    EditText et_recipient_name,et_account_number,et_confirm_account_number,et_ifsc,et_mobile_number;
    LoadingDialog loadingDialog;
    TextView add_recipient_btn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_recipient_details);

        // If the extra is missing, userid is null and dmtUserId is left out of the body, because
        // org.json's put with a null value removes the key.
        userid=getIntent().getStringExtra("userid");
        loadingDialog=new LoadingDialog();
        loadingDialog.dialog(this);
        // The request starts before the views are looked up. That works because Volley posts its
        // response to the main thread after onCreate has returned and bank_sv is assigned.
        GetBankList();
        getIP();

        back_btn=findViewById(R.id.back_btn);
        bank_sv=findViewById(R.id.bank_sv);
        et_recipient_name=findViewById(R.id.et_recipient_name);
        et_account_number=findViewById(R.id.et_account_number);
        et_confirm_account_number=findViewById(R.id.et_confirm_account_number);
        et_ifsc=findViewById(R.id.et_ifsc);
        et_mobile_number=findViewById(R.id.et_mobile_number);
        add_recipient_btn=findViewById(R.id.add_recipient_btn);

        back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        add_recipient_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The checks run in order (bank, IFSC, matching account numbers) and stop at the
                // first failure. Name and mobile number are not checked.
                if(!bank_sv.getText().toString().equals("")){
                    select_bank=bank_sv.getText().toString();
                    if(!Common.isIfscCodeValid(et_ifsc.getText().toString())){
                        Toast.makeText(AddRecipientDetailsActivity.this, "Please enter valid IFSC code", Toast.LENGTH_SHORT).show();
                    }else if(et_account_number.getText().toString().equals(et_confirm_account_number.getText().toString())){
                        try {
                            AddRecipientDetails();
                        } catch (Exception e) {
                            Log.e("TAG", "onClick: "+e.getMessage());
                        }
                    }else {
                        Toast.makeText(AddRecipientDetailsActivity.this, "Account number not match", Toast.LENGTH_SHORT).show();
                    }
                }else {
                    Toast.makeText(AddRecipientDetailsActivity.this, "Please select bank", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
    /**
     * A GET without the Api-Token header. On success it appends each bank name to bank_list and
     * binds the list to bank_sv.
     */
    public void GetBankList()
    {
        loadingDialog.showDialog();
        RequestQueue mRequestQueue = App.requestQueue(this);
        StringRequest mStringRequest = new StringRequest(Request.Method.GET, Helper.GET_BANK_LIST, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("TAG", "onResponse :"+response );
                JSONObject jsonObject= null;
                try {
                    jsonObject = new JSONObject(response);
                    if(jsonObject.getBoolean("success")){
                        JSONArray bank_array=jsonObject.getJSONArray("banks");

                        for (int i = 0; i < bank_array.length(); i++) {
                            bank_list.add(bank_array.getString(i));
                        }

                        // Opens the full suggestion list on any touch. Returning false lets the
                        // field still take focus and place the cursor.
                        bank_sv.setOnTouchListener(new View.OnTouchListener() {
                            public boolean onTouch(View arg0, MotionEvent arg1) {
                                ((AutoCompleteTextView) arg0).showDropDown();
                                return false;
                            }
                        });
                        ArrayAdapter<String> adapter = new ArrayAdapter<String>(AddRecipientDetailsActivity.this, R.layout.support_simple_spinner_dropdown_item, bank_list);
                        // A threshold of 1 filters the suggestions after the first typed
                        // character.
                        bank_sv.setThreshold(1);
                        bank_sv.setAdapter(adapter);
                        loadingDialog.dismissDialog();
                    }else {
                        Toast.makeText(AddRecipientDetailsActivity.this, ""+jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                        loadingDialog.dismissDialog();
                    }

                } catch (JSONException e) {
                    Log.e("TAG", "onResponse: "+e.getMessage());
                    loadingDialog.dismissDialog();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("TAG", "Error :"+error.getMessage());
                loadingDialog.dismissDialog();
            }
        });
        mRequestQueue.add(mStringRequest);
    }

    public void getIP(){
        // A public service that answers with the caller's IP as plain text. The whole response
        // body is stored in IP.
        String Url = "https://ipinfo.io/ip";
        RequestQueue queue = App.requestQueue(this);
        StringRequest stringRequest = new StringRequest(Request.Method.GET, Url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                IP=response;
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On failure IP stays null, and the submission then goes out without an ipAddress
                // key.
                Log.e("TAG", "onErrorResponse: "+error.getMessage());
            }
        });
        queue.add(stringRequest);
    }

    /**
     * Builds the seven-field JSON from the form, select_bank, IP and userid. On success it closes
     * the screen; otherwise it shows the server's message. The declared JSONException can only
     * come from building the body, before the request is queued.
     */
    public void AddRecipientDetails() throws JSONException {
        loadingDialog.showDialog();
        RequestQueue mRequestQueue = App.requestQueue(this);

        JSONObject jsonObject=new JSONObject();
        jsonObject.put("recipientName",et_recipient_name.getText().toString());
        jsonObject.put("bankName",select_bank);
        jsonObject.put("accountNumber",et_account_number.getText().toString());
        jsonObject.put("ifsc",et_ifsc.getText().toString());
        jsonObject.put("mobileNumber",et_mobile_number.getText().toString());
        jsonObject.put("ipAddress",IP);
        jsonObject.put("dmtUserId",userid);

        final String mRequestBody=jsonObject.toString();

        StringRequest mStringRequest = new StringRequest(Request.Method.POST, Helper.ADD_RECIPIENT_DETAILS, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("TAG", "onResponse :"+response );
                JSONObject jsonObject= null;
                try {
                    jsonObject = new JSONObject(response);
                    if(jsonObject.getBoolean("success")){
                        Toast.makeText(AddRecipientDetailsActivity.this, "Add recipient details successfully", Toast.LENGTH_SHORT).show();
                        loadingDialog.dismissDialog();
                        // On success the screen closes. A response with success false shows the
                        // server's message and leaves the form open.
                        onBackPressed();
                    }else {
                        Toast.makeText(AddRecipientDetailsActivity.this, ""+jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                        loadingDialog.dismissDialog();
                    }
                } catch (JSONException e) {
                    Log.e("TAG", "onResponse: "+e.getMessage());
                    loadingDialog.dismissDialog();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("TAG", "Error :"+error.getMessage());
                loadingDialog.dismissDialog();
            }
        }){
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("Api-Token", Sharepraf.getString(Helper.API_TOKEN,""));
                return params;
            }

            @Override
            public byte[] getBody() {
                try {
                    // Sends the JSON text itself as the body instead of form parameters.
                    return mRequestBody == null ? null : mRequestBody.getBytes("utf-8");
                } catch (UnsupportedEncodingException uee) {
                    VolleyLog.wtf("Unsupported Encoding while trying to get the bytes of %s using %s", mRequestBody, "utf-8");
                    return null;
                }
            }
        };
        mRequestQueue.add(mStringRequest);
    }


}
