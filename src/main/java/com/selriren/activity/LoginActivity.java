/*
 * Decides on launch whether to skip login; otherwise it sends the typed credentials to the login
 * endpoint through the shared Volley queue. A success answer stores the API token, phone number
 * and login flag in Sharepraf, which later screens read for their Api-Token header, then replaces
 * this screen with HomeActivity. A failure shows the server's message when the error body is JSON
 * with a message field, and a generic toast otherwise.
 */
package com.selriren.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.selriren.App;
import com.selriren.R;
import com.selriren.dialog.LoadingDialog;
import com.selriren.utils.Helper;
import com.selriren.utils.Sharepraf;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Launcher. A retailer who is logged in goes straight to HomeActivity; otherwise the mobile number
 * and password are posted to Helper.LOGIN and the returned token is stored.
 */
public class LoginActivity extends AppCompatActivity {
    EditText et_mobile_number, et_password;
    TextView login_btn;
    LoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Checked before setContentView. The early return keeps a logged-in launch from inflating
        // the form or wiring the button, whose fields would stay null.
        if (Sharepraf.getBoolean(Helper.IS_LOGIN, false)) {
            openHome();
            return;
        }
        setContentView(R.layout.activity_login);
        et_mobile_number = findViewById(R.id.et_mobile_number);
        et_password = findViewById(R.id.et_password);
        login_btn = findViewById(R.id.login_btn);
        // One spinner per screen; dialog() must run before Login calls showDialog.
        loadingDialog = new LoadingDialog();
        loadingDialog.dialog(this);

        login_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only emptiness is checked; the number and password go to the server as typed,
                // with no length or format test.
                if (et_mobile_number.getText().toString().isEmpty()) {
                    Toast.makeText(LoginActivity.this, "Enter Mobile Number", Toast.LENGTH_SHORT).show();
                } else if (et_password.getText().toString().isEmpty()) {
                    Toast.makeText(LoginActivity.this, "Enter Password", Toast.LENGTH_SHORT).show();
                } else {
                    try {
                        Login();
                    } catch (JSONException e) {
                        Log.e("TAG", "onClick: " + e.getMessage());
                    }
                }
            }
        });
    }

    /**
     * Expected answer: success flag, then data.api_token and data.mobile_no.
     */
    public void Login() throws JSONException {
        // Shown before the request is queued and dismissed first in both listeners, so it closes
        // whatever the outcome.
        loadingDialog.showDialog();
        RequestQueue mRequestQueue = App.requestQueue(this);
        JSONObject login = new JSONObject();
        login.put("mobile_no", et_mobile_number.getText().toString());
        login.put("password", et_password.getText().toString());
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, Helper.LOGIN, login,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        loadingDialog.dismissDialog();
                        try {
                            // A false flag leaves the user on this screen with the spinner closed
                            // and no message.
                            if (response.getBoolean("success")) {
                                JSONObject data = response.getJSONObject("data");
                                // The login flag is set only after the token and phone are stored,
                                // and a missing field throws before anything after it is written.
                                Sharepraf.putString(Helper.API_TOKEN, data.getString("api_token"));
                                Sharepraf.putString(Helper.RETAILER_PHONE, data.getString("mobile_no"));
                                Sharepraf.putBoolean(Helper.IS_LOGIN, true);
                                openHome();
                            }
                        } catch (JSONException e) {
                            Log.e("TAG", "onResponse: " + e.getMessage());
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                loadingDialog.dismissDialog();
                try {
                    // networkResponse is null when no HTTP answer arrived, as on a timeout. That
                    // case, a non-JSON body or a missing message all fall to the generic toast
                    // below.
                    JSONObject data = new JSONObject(new String(error.networkResponse.data, "UTF-8"));
                    Toast.makeText(LoginActivity.this, data.getString("message"), Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    Toast.makeText(LoginActivity.this, "something went wrong", Toast.LENGTH_SHORT).show();
                }
            }
        });
        mRequestQueue.add(jsonObjectRequest);
    }

    void openHome() {
        startActivity(new Intent(this, HomeActivity.class));
        // Finishing removes login from the back stack, so Back from home does not return here.
        finish();
    }
}
