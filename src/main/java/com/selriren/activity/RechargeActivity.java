/*
 * Runs a mobile recharge screen. On creation it fetches operators and circles from the server into
 * two spinners and keeps the selected server ids in the operator and circle fields. The
 * browse-plan link opens a plan picker for the current ids and writes the chosen amount into the
 * amount field. The recharge button checks the mobile number, then recharge() posts a JSON body
 * with the number, ids and amount under an Api-Token header. Success and failure responses each
 * show a modal dialog whose Okay button opens RechargeStatusActivity with the reference,
 * timestamp, number and amount as extras, while an HTTP error shows the server's message and goes
 * back.
 */
package com.selriren.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.selriren.dialog.BrowsePlanDialog;
import com.selriren.dialog.LoadingDialog;
import com.selriren.interfaces.GetData;
import com.selriren.model.CircleModel;
import com.selriren.model.OperatorsModel;
import com.selriren.utils.Helper;
import com.selriren.utils.Sharepraf;
import com.jaredrummler.materialspinner.MaterialSpinner;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the view references, the parsed operator and circle lists with matching name lists for the
 * spinners, and one AlertDialog builder that all three result dialogs reuse.
 */
public class RechargeActivity extends AppCompatActivity {
    ImageView back_btn;
    TextView recharge_btn, browse_plan;
    MaterialSpinner operator_sv, circle_sv;
    LinearLayout circle_ly;
    EditText et_mobile_number, et_recharge_amount;
    /**
     * String.matches must cover the whole input, so only exactly ten digits pass: "0123456789"
     * matches, while a 9-digit number or one with a leading "+" fails.
     */
    String MobilePattern = "[0-9]{10}";
    LoadingDialog loadingDialog;
    /**
     * Each model list and its name list are filled in the same order, so a spinner position
     * indexes both; the circle pair follows the same rule.
     */
    ArrayList<OperatorsModel> operator_list;
    ArrayList<CircleModel> circle_list;
    ArrayList<String> operator_Strings, circle_Strings;
    /**
     * Shared by every result dialog, so each use overwrites the message and button set by the one
     * before.
     */
    AlertDialog.Builder builder;
    /**
     * Kept in a field so the plan callback can dismiss the very dialog it was created with.
     */
    BrowsePlanDialog browsePlanDialog;
    /**
     * Server ids of the operator and circle the spinners show. 0 means none has been loaded yet,
     * so a server id of 0 would also read as not loaded.
     */
    int operator = 0, circle = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge);

        back_btn = findViewById(R.id.back_btn);
        recharge_btn = findViewById(R.id.recharge_btn);
        operator_sv = findViewById(R.id.operator_sv);
        circle_sv = findViewById(R.id.circle_sv);
        et_mobile_number = findViewById(R.id.et_mobile_number);
        et_recharge_amount = findViewById(R.id.et_recharge_amount);
        browse_plan = findViewById(R.id.browse_plan);
        circle_ly = findViewById(R.id.circle_ly);

        // Set up once here; recharge() shows it, and the response handlers dismiss it.
        loadingDialog = new LoadingDialog();
        loadingDialog.dialog(this);
        circle_list = new ArrayList<>();
        operator_list = new ArrayList<>();
        circle_Strings = new ArrayList<>();
        operator_Strings = new ArrayList<>();
        builder = new AlertDialog.Builder(this);

        back_btn.setOnClickListener(v -> onBackPressed());

        browse_plan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The plan dialog needs both ids, so it is blocked until getOperatorAndCircle has
                // stored a non-zero operator and circle; the operator check comes first, so with
                // neither loaded only the operator toast shows.
                if(operator != 0){
                    if(circle != 0){
                        browsePlanDialog = BrowsePlanDialog
                                .newInstance(operator, circle, new GetData() {
                                    @Override
                                    public void OnGetData(int amount) {
                                        // Writes the picked plan's amount as text, e.g. 199
                                        // becomes "199", then closes the dialog; the user can
                                        // still edit the amount before recharging.
                                        et_recharge_amount.setText(String.valueOf(amount));
                                        browsePlanDialog.dismiss();
                                    }
                                });
                        browsePlanDialog.show(getSupportFragmentManager(), "TAG");
                    }else{
                        Toast.makeText(RechargeActivity.this, "Please select Circles", Toast.LENGTH_SHORT).show();
                    }
                }else{
                    Toast.makeText(RechargeActivity.this, "Please select Operators", Toast.LENGTH_SHORT).show();
                }
            }
        });

        recharge_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the mobile number is validated here. The amount, operator and circle are
                // sent as they stand, with 0 for an operator or circle never loaded.
                if (et_mobile_number.getText().toString().length() != 0) {
                    if (et_mobile_number.getText().toString().matches(MobilePattern)) {
                        try {
                            // recharge() throws JSONException only while building the body, before
                            // the request is queued, so a failure here is logged and nothing is
                            // sent.
                            recharge();
                        } catch (JSONException e) {
                            Log.e("TAG", "onClick: " + e.getMessage());
                        }
                    } else {
                        Toast.makeText(RechargeActivity.this, "Enter valid mobile number", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(RechargeActivity.this, "Enter Mobile Number", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Called after both listeners are set; the spinners fill later, when the GET response
        // arrives.
        getOperatorAndCircle();
    }

    /**
     * Fetches operators and circles in one GET and fills both spinners. The ids shown are kept in
     * operator and circle.
     */
    public void getOperatorAndCircle() {
        // This GET sends no Api-Token header, unlike the POST in recharge().
        RequestQueue mRequestQueue = App.requestQueue(this);
        StringRequest mStringRequest = new StringRequest(Request.Method.GET,
                Helper.FETCH_OPERATOR_AND_CIRCLE,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e("TAG", "onResponse :" + response);

                        try {
                            // Expects {"data": {"operators": [...], "circles": [...]}}, with each
                            // item holding an int id and a string name; a missing key throws into
                            // the catch below, leaving whatever was added before the failure.
                            JSONObject jsonObject = new JSONObject(response);
                            JSONObject data = jsonObject.getJSONObject("data");
                            JSONArray operators = data.getJSONArray("operators");
                            for (int i = 0; i < operators.length(); i++) {
                                JSONObject jsonObject1 = operators.getJSONObject(i);
                                OperatorsModel operatorsModel = new OperatorsModel();
                                operatorsModel.setId(jsonObject1.getInt("id"));
                                operatorsModel.setName(jsonObject1.getString("name"));
                                operator_list.add(operatorsModel);
                            }

                            // setItems runs on every pass with the growing list, so the spinner
                            // holds every name after the last pass. With an empty array it is
                            // never called. setItems shows the first name, so its id is taken
                            // until the user picks another.
                            for (int j = 0; j < operator_list.size(); j++) {
                                operator_Strings.add(operator_list.get(j).getName());
                                operator_sv.setItems(operator_Strings);
                                operator = operator_list.get(0).getId();
                            }

                            // position is the index into the list given to setItems, which matches
                            // operator_list because both were built in the same order.
                            operator_sv.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(MaterialSpinner view, int position, long id, Object item) {
                                    // A user selection replaces the first operator's id.
                                    operator = operator_list.get(position).getId();
                                }
                            });

                            // Read only after the operator spinner is filled, so a malformed
                            // circles array still leaves the operators usable.
                            JSONArray circles = data.getJSONArray("circles");

                            for (int i=0; i<circles.length(); i++){
                                JSONObject jsonObject1 = circles.getJSONObject(i);
                                CircleModel circleModel = new CircleModel();
                                circleModel.setId(jsonObject1.getInt("id"));
                                circleModel.setName(jsonObject1.getString("name"));
                                circle_list.add(circleModel);
                            }

                            // Same pattern as the operators: the first circle's id is the default
                            // until the user picks another.
                            for (int i=0; i<circle_list.size(); i++){
                                circle_Strings.add(circle_list.get(i).getName());
                                circle_sv.setItems(circle_Strings);
                                circle = circle_list.get(0).getId();
                            }

                            circle_sv.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(MaterialSpinner view, int position, long id, Object item) {
                                    circle = circle_list.get(position).getId();
                                }
                            });
                        } catch (Exception e) {
                            // Parse failures are only printed; any id whose list was never filled
                            // stays 0, and the browse-plan check reports it as not selected.
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // A failed fetch is only logged, so the spinners stay empty and both ids
                        // stay 0.
                        Log.e("TAG", "Error :" + error.getMessage());

                    }
                });

        mRequestQueue.add(mStringRequest);
    }

    /**
     * Builds the recharge JSON from the current fields and queues a POST. The loading dialog is
     * shown first and is closed in the success, failure and error handlers. Each call creates a
     * new partner_request_id, so two taps send two separate requests.
     */
    public void recharge() throws org.json.JSONException {
        loadingDialog.showDialog();
        RequestQueue mRequestQueue = App.requestQueue(this);
        JSONObject recharge = new JSONObject();
        recharge.put("mobile_no", et_mobile_number.getText().toString());
        // operator and circle go as JSON numbers, while amount is the raw text of its field, e.g.
        // "199", sent unchecked.
        recharge.put("operator_code", operator);
        recharge.put("amount", et_recharge_amount.getText().toString());
        // A fixed prefix plus a random UUID gives each submission its own partner request id.
        recharge.put("partner_request_id", "BSEVATES-" + UUID.randomUUID());
        recharge.put("circle", circle);
        recharge.put("recharge_type", "1");
        recharge.put("user_var1", "TEST_R1");

        // Serialised once here; getBody below sends these bytes in place of the null body given to
        // the constructor.
        final String mRequestBody = recharge.toString();

        // JsonObjectRequest parses a successful response body as a JSON object for the listener;
        // the null request argument is overridden by getBody.
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
                Request.Method.POST,
                Helper.RECHARGE,
                null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.e("TAG", "onResponse :" + response);
                        try {
                            // The success flag picks the dialog; a missing success or message key
                            // jumps to the catch, which only dismisses the loading dialog.
                            if (response.getBoolean("success") == true) {
                                Toast.makeText(RechargeActivity.this, "" + response.getString("message"), Toast.LENGTH_SHORT).show();
                                loadingDialog.dismissDialog();
                                // The message appears twice on this path, first as a toast and
                                // then in the non-cancelable dialog.
                                builder.setMessage(response.getString("message"))
                                        .setCancelable(false)
                                        .setPositiveButton("Okay", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                                dialog.cancel();
                                                try {
                                                    // refId and timestamp come from the same response;
                                                    // if either is missing, the JSONException is logged
                                                    // and no status screen opens, although the dialog is
                                                    // already closed.
                                                    Intent i = new Intent(RechargeActivity.this, RechargeStatusActivity.class);
                                                    i.putExtra("refId", response.getString("refId"));
                                                    i.putExtra("timestamp", response.getString("timestamp"));
                                                    i.putExtra("mo_no", et_mobile_number.getText().toString());
                                                    i.putExtra("amount", et_recharge_amount.getText().toString());
                                                    // Passes success, which is true on this path, so the
                                                    // status screen takes its success branch.
                                                    i.putExtra("success", response.getBoolean("success"));
                                                    startActivity(i);
                                                    // Finishing removes the filled form, so going back
                                                    // from the status screen does not return to it.
                                                    finish();
                                                }catch (JSONException e){
                                                    Log.e("TAG", "onClick: "+e.getMessage());
                                                }

                                            }

                                        });
                                AlertDialog alert = builder.create();
                                alert.setTitle("Payment Successful");
                                alert.show();
                            } else {
                                loadingDialog.dismissDialog();
                                builder.setMessage(response.getString("message"))
                                        .setCancelable(false)
                                        .setPositiveButton("Okay", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                                dialog.cancel();
                                                // No success extra is put, so the status screen
                                                // reads its default of false and shows the failed
                                                // layout with its own dashes.
                                                Intent i = new Intent(RechargeActivity.this, RechargeStatusActivity.class);
                                                i.putExtra("refId", "-");
                                                i.putExtra("timestamp", "-");
                                                i.putExtra("mo_no", et_mobile_number.getText().toString());
                                                i.putExtra("amount", et_recharge_amount.getText().toString());
                                                // This screen is not finished here, so going back
                                                // returns to the form with the entered values.
                                                startActivity(i);
                                            }

                                        });
                                AlertDialog alert = builder.create();
                                alert.setTitle("Payment Failed");
                                alert.show();

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            loadingDialog.dismissDialog();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Stays null when no network response arrived, so new JSONObject below
                        // throws and the generic toast shows instead of a dialog.
                        String responseBody = null;
                        try {
                            // no network response on timeouts and connection errors
                            if (error.networkResponse != null) {
                                // Decodes the raw error bytes as UTF-8 so the server's JSON error
                                // text can be parsed.
                                responseBody = new String(error.networkResponse.data, "UTF-8");
                            }
                        } catch (UnsupportedEncodingException ignored) {

                        }
                        Log.e("TAG", "onErrorResponse :" + responseBody);
                        try {
                            JSONObject data = new JSONObject(responseBody);
                            // When the error body is JSON with a message, that text is shown in a
                            // dialog whose Okay leaves the screen through onBackPressed.
                            builder.setMessage(data.getString("message"))
                                    .setCancelable(false)
                                    .setPositiveButton("Okay", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            dialog.cancel();
                                            onBackPressed();
                                        }

                                    });
                            AlertDialog alert = builder.create();
                            alert.setTitle("Payment Failed");
                            alert.show();
                        } catch (Exception e) {
                            Toast.makeText(RechargeActivity.this, "something went wrong", Toast.LENGTH_SHORT).show();
                        }
                        // Runs after either branch, so the loading dialog closes whether or not
                        // the error body parsed.
                        loadingDialog.dismissDialog();
                    }
                }
        ) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> params = new HashMap<>();
                params.put("Api-Token", Sharepraf.getString(Helper.API_TOKEN, ""));
                return params;
            }

            @Override
            public byte[] getBody() {
                try {
                    // Encodes the serialised JSON as UTF-8 bytes for the POST body.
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
