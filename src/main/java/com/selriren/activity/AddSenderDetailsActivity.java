/*
 * Collects a sender's name, mobile number, address and pincode from four text fields and posts
 * them as JSON to Helper.ADD_SENDER, along with the device's public IP and the stored API token.
 * onCreate starts getIP at once, so the IP lookup runs while the user is typing. getIP writes the
 * IP field from its callback, and AddSender reads that field when the button is tapped. AddSender
 * shows the loading dialog, builds the body and leaves the Volley callbacks to report the outcome
 * with a toast. On success the screen closes through onBackPressed.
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

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.selriren.App;
import com.selriren.R;
import com.selriren.dialog.LoadingDialog;
import com.selriren.utils.Helper;
import com.selriren.utils.Sharepraf;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AddSenderDetailsActivity extends AppCompatActivity {

    ImageView back_btn;
    EditText ev_sender_name,ev_sender_mobile_no,ev_sender_address,ev_sender_pincode;
    TextView add_sender_btn;
    /**
     * Written only by getIP's success callback; it is null until that reply arrives and stays null
     * if the lookup fails.
     */
    String IP;
    LoadingDialog loadingDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_sender_details);
        // Started before the views are bound, so the lookup has as long as possible to answer
        // before the user taps the add button.
        getIP();
        back_btn=findViewById(R.id.back_btn);
        ev_sender_name=findViewById(R.id.ev_sender_name);
        ev_sender_mobile_no=findViewById(R.id.ev_sender_mobile_no);
        ev_sender_address=findViewById(R.id.ev_sender_address);
        ev_sender_pincode=findViewById(R.id.ev_sender_pincode);
        add_sender_btn=findViewById(R.id.add_sender_btn);
        loadingDialog=new LoadingDialog();
        loadingDialog.dialog(AddSenderDetailsActivity.this);


        back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        add_sender_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // AddSender throws JSONException only while building the body; in that case the
                // exception is logged here and no request is sent.
                try {
                    AddSender();
                }catch (Exception w)
                {
                    Log.e("TAG", "onClick: "+w.getMessage() );
                }
            }
        });
    }
    // Looks up the device's public IP, which is sent along with the sender details.
    public void getIP(){
        String stringUrl = "https://ipinfo.io/ip";

        RequestQueue queue = App.requestQueue(this);

        StringRequest stringRequest = new StringRequest(Request.Method.GET, stringUrl, new Response.Listener<String>() {
                    @Override
                    public void onResponse(String ip) {
                        // Volley delivers this on the main thread, the same thread on which
                        // AddSender reads IP, so both touch the field from one thread.
                        IP=ip;

                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                      // On failure IP is left unchanged, which is null unless an earlier lookup
                      // succeeded.
                      Log.e("TAG", "onErrorResponse: "+volleyError.getMessage() );
                    }
                });
        queue.add(stringRequest);
    }
    /**
     * The loading dialog is shown first and is dismissed on any reply, a parse error or a network
     * error. A refusal shows the server's message.
     */
    public void AddSender() throws JSONException {
        loadingDialog.showDialog();
        RequestQueue mRequestQueue;
        mRequestQueue = App.requestQueue(this);
        JSONObject jsonObject=new JSONObject();
        jsonObject.put("senderName",ev_sender_name.getText().toString());
        jsonObject.put("senderMobileNo",ev_sender_mobile_no.getText().toString());
        jsonObject.put("address",ev_sender_address.getText().toString());
        jsonObject.put("pincode",ev_sender_pincode.getText().toString());
        // If IP is still null, org.json's put removes the key, so the body is sent without
        // ipAddress rather than with a null value.
        jsonObject.put("ipAddress",IP);
        final String mRequestBody = jsonObject.toString();
        // The null request body is replaced by the getBody override below, which returns the bytes
        // of mRequestBody; the reply is still parsed as a JSONObject.
        JsonObjectRequest jsonObjectRequest=new JsonObjectRequest(Request.Method.POST, Helper.ADD_SENDER, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.e("TAG", "onResponse :"+response );
                try {
                    // A reply without a boolean success field throws here, and the catch only
                    // dismisses the dialog, with no toast.
                    if(response.getBoolean("success")==true)
                    {
                        Toast.makeText(AddSenderDetailsActivity.this, "Add sender details successfully", Toast.LENGTH_SHORT).show();
                        loadingDialog.dismissDialog();
                        // The screen is left only on success; on a refusal the fields keep their
                        // text for another try.
                        onBackPressed();
                    }else {
                        Toast.makeText(AddSenderDetailsActivity.this, ""+response.getString("message"), Toast.LENGTH_SHORT).show();
                        loadingDialog.dismissDialog();
                    }
                }catch (Exception w)
                {
                    w.printStackTrace();
                    loadingDialog.dismissDialog();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                String responseBody = null;
                try {
                    // networkResponse is null when no reply came, such as on a timeout or with no
                    // connection; responseBody then stays null, the parse below throws and the
                    // generic toast is shown.
                    if (error.networkResponse != null) {
                        responseBody = new String( error.networkResponse.data, "UTF-8" );
                    }
                } catch (UnsupportedEncodingException e) {

                }
                Log.e("TAG", "onErrorResponse :"+responseBody );
                try {
                    JSONObject data = new JSONObject( responseBody);

                    Toast.makeText(AddSenderDetailsActivity.this, ""+data.getString("message"), Toast.LENGTH_SHORT).show();

                } catch (Exception e) {
                    Toast.makeText(AddSenderDetailsActivity.this, "something went wrong", Toast.LENGTH_SHORT).show();
                }
                // Runs after either toast, so every error path dismisses the dialog.
                loadingDialog.dismissDialog();
            }
        })
        {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                // Read from Sharepraf when Volley builds the request; an empty string is sent when
                // no token is stored.
                params.put("Api-Token", Sharepraf.getString(Helper.API_TOKEN,""));
                return params;
            }
            @Override
            public byte[] getBody() {
                try {
                    // Encoded as UTF-8 to match the charset that JsonObjectRequest declares in its
                    // content type.
                    return mRequestBody == null ? null : mRequestBody.getBytes("utf-8");
                } catch (UnsupportedEncodingException uee) {
                    VolleyLog.wtf("Unsupported Encoding while trying to get the bytes of %s using %s", mRequestBody, "utf-8");
                    return null;
                }
            }
        };
        mRequestQueue.add(jsonObjectRequest);
    }
}
