/*
 * Lets the user register a bank account: on open it fetches bank names and offers them as
 * suggestions in an autocomplete field, and a button checks the form and posts the details.
 * GetBankList fills bank_list once from onCreate. The click handler copies the bank field into
 * select_bank and then calls AddBankDetails, which reads select_bank, account_type and the text
 * fields, so select_bank must be set before that call. Both requests go through the queue from
 * App.requestQueue and show the shared LoadingDialog until their response or error handler runs.
 */
package com.selriren.activity.reports;

import android.os.Bundle;
import android.util.Log;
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
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.selriren.App;
import com.selriren.R;
import com.selriren.dialog.LoadingDialog;
import com.selriren.utils.Common;
import com.selriren.utils.Helper;
import com.selriren.utils.Sharepraf;
import com.jaredrummler.materialspinner.MaterialSpinner;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddBankActivity extends AppCompatActivity {
    ImageView back_btn;
    EditText et_account_holder_name, et_account_number, et_confirm_account_number, et_ifsc;
    TextView add_bank_btn;
    // account_type starts as "current", the item the spinner shows before any pick.
    String select_bank, account_type = "current";
    /**
     * Bank names from the server, appended by GetBankList and wrapped directly by the autocomplete
     * adapter, so the adapter reads this same list.
     */
    ArrayList<String> bank_list = new ArrayList<>();
    /**
     * Shared by both requests; each request shows it when it starts, and the handlers of
     * GetBankList dismiss it on every path.
     */
    LoadingDialog loadingDialog;
    MaterialSpinner account_type_sv;
    AutoCompleteTextView bank_sv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_bank);
        back_btn = findViewById(R.id.back_btn);
        et_account_holder_name = findViewById(R.id.et_account_holder_name);
        bank_sv = findViewById(R.id.bank_sv);
        et_account_number = findViewById(R.id.et_account_number);
        et_confirm_account_number = findViewById(R.id.et_confirm_account_number);
        et_ifsc = findViewById(R.id.et_ifsc);
        account_type_sv = findViewById(R.id.account_type_sv);
        add_bank_btn = findViewById(R.id.add_bank_btn);
        loadingDialog = new LoadingDialog();
        // Set up once here, before GetBankList below first shows it.
        loadingDialog.dialog(this);

        // The item order must match the listener below, which maps position 0 to "current" and any
        // other position to "savings".
        List<String> type = new ArrayList<>();
        type.add("current");
        type.add("savings");
        account_type_sv.setItems(type);
        account_type_sv.setOnItemSelectedListener((view, position, id, item) -> {
            if (position == 0) {
                account_type = "current";
            } else {
                account_type = "savings";
            }
        });
        // The reply arrives asynchronously, so the bank field offers no suggestions until the
        // response handler attaches the adapter.
        GetBankList();

        back_btn.setOnClickListener(v -> onBackPressed());
        add_bank_btn.setOnClickListener(v -> {

            // Checks run in order: bank field not empty, then Common.isIfscCodeValid on the IFSC
            // text, then the two account-number fields being equal. The first failing check shows
            // its toast and nothing is sent. The bank is whatever text the field holds, whether
            // picked from the list or typed.
            if (!bank_sv.getText().toString().equals("")) {
                select_bank = bank_sv.getText().toString();
                if (!Common.isIfscCodeValid(et_ifsc.getText().toString())) {
                    Toast.makeText(AddBankActivity.this, "Please enter valid IFSC code", Toast.LENGTH_SHORT).show();
                } else {
                    if (et_account_number.getText().toString().equals(et_confirm_account_number.getText().toString())) {
                        // A JSONException while building the body is logged here, and no request
                        // is queued.
                        try {
                            AddBankDetails();
                        } catch (Exception e) {
                            Log.e("TAG", "onClick: " + e.getMessage());
                        }
                    } else {
                        Toast.makeText(AddBankActivity.this, "Account number not match", Toast.LENGTH_SHORT).show();
                    }

                }
            } else {
                Toast.makeText(AddBankActivity.this, "Please select bank", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Fetches bank names with a plain GET and no extra headers. On a true success flag it adds
     * each entry of the "banks" array to bank_list and attaches the autocomplete adapter; on a
     * false flag it toasts the server's message. The dialog is dismissed on each path, including
     * malformed JSON and network errors. For example, a "banks" array holding two names yields two
     * suggestions.
     */
    public void GetBankList() {
        loadingDialog.showDialog();
        RequestQueue mRequestQueue = App.requestQueue(AddBankActivity.this);
        StringRequest mStringRequest = new StringRequest(Request.Method.GET, Helper.GET_BANK_LIST,
                response -> {
                    Log.e("TAG", "onResponse :" + response);
                    try {
                        JSONObject object = new JSONObject(response);
                        if (object.getBoolean("success")) {
                            JSONArray array = object.getJSONArray("banks");
                            for (int i = 0; i < array.length(); i++) {
                                bank_list.add(array.getString(i));
                            }

                            ArrayAdapter<String> adapter;
                            // Show the full bank list as soon as the field is touched
                            bank_sv.setOnTouchListener((v, event) -> {
                                ((AutoCompleteTextView) v).showDropDown();
                                // Returning false lets the field's normal touch handling, such as
                                // focus and cursor placement, run after the dropdown opens.
                                return false;
                            });
                            adapter = new ArrayAdapter<>(this, R.layout.support_simple_spinner_dropdown_item, bank_list);
                            // With a threshold of 1, typing a single character already filters the
                            // suggestions.
                            bank_sv.setThreshold(1);
                            bank_sv.setAdapter(adapter);
                            loadingDialog.dismissDialog();
                        } else {
                            Toast.makeText(AddBankActivity.this, "" + object.getString("message"), Toast.LENGTH_SHORT).show();
                            loadingDialog.dismissDialog();
                        }
                    } catch (JSONException e) {
                        Log.e("TAG", "onResponse: " + e.getMessage());
                        loadingDialog.dismissDialog();
                    }
                },
                error -> {
                    Log.e("TAG", "Error :" + error.getMessage());
                    loadingDialog.dismissDialog();
                }
        );
        mRequestQueue.add(mStringRequest);
    }

    /**
     * Builds the JSON body from the form and posts it with the stored Api-Token header. On a true
     * success flag it toasts and closes the screen through onBackPressed; on a false flag it shows
     * the server's message and the user stays on the form. The dialog is dismissed after any
     * parsed or unparsable response and after an error.
     */
    public void AddBankDetails() throws JSONException {
        loadingDialog.showDialog();
        RequestQueue mRequestQueue = App.requestQueue(AddBankActivity.this);
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("bankName", select_bank);
        jsonObject.put("accountNo", et_account_number.getText().toString());
        jsonObject.put("ifsc", et_ifsc.getText().toString());
        jsonObject.put("accountName", et_account_holder_name.getText().toString());
        jsonObject.put("accountType", account_type);
        // Serialized once here, so getBody returns the same text each time Volley calls it.
        final String mRequestBody = jsonObject.toString();
        StringRequest mStringRequest = new StringRequest(Request.Method.POST, Helper.ADD_BANK,
                response -> {
                    Log.e("TAG", "onResponse :" + response);
                    JSONObject object = null;
                    try {
                        object = new JSONObject(response);

                        if (object.getBoolean("success")) {
                            Toast.makeText(AddBankActivity.this, "Add Bank details successfully", Toast.LENGTH_SHORT).show();
                            onBackPressed();
                        } else {
                            Toast.makeText(AddBankActivity.this, "" + object.getString("message"), Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        Log.e("TAG", "onResponse: " + e.getMessage());
                    }
                    loadingDialog.dismissDialog();
                },
                error -> {
                    Log.e("TAG", "Error :" + error.getMessage());
                    loadingDialog.dismissDialog();
                }
        ) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                // Read when the request is sent; if no token is stored the header goes out with an
                // empty value.
                params.put("Api-Token", Sharepraf.getString(Helper.API_TOKEN, ""));
                return params;
            }

            @Override
            public byte[] getBody() {
                try {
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
