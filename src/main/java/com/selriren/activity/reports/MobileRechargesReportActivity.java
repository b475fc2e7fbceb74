/*
 * Shows a report of mobile recharges between a start and an end date, fetched from the server and
 * listed in a RecyclerView. onCreate fills both dates with yesterday and today and loads at once;
 * each date pick rewrites start_date or end_date and reloads. The two pickers share myCalendar, so
 * each opens on the last date picked in either one. GetMobileRechargeDetails reads the current
 * start_date and end_date fields, refills the shared mobileRechargesModels list and binds or
 * refreshes the adapter, showing the loading dialog until its response or error handler runs.
 */
package com.selriren.activity.reports;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.selriren.App;
import com.selriren.R;
import com.selriren.adapter.reports.MobileRechargeAdapter;
import com.selriren.dialog.LoadingDialog;
import com.selriren.model.MobileRechargesModel;
import com.selriren.utils.Helper;
import com.selriren.utils.Sharepraf;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MobileRechargesReportActivity extends AppCompatActivity {
    /**
     * Shared by both pickers and moved on every pick; it also supplies the initial start date.
     */
    Calendar myCalendar = Calendar.getInstance();
    ImageView back_btn, search_img;
    SimpleDateFormat dateFormat;
    /**
     * Dates as yyyy-MM-dd strings, copied into the query of each load.
     */
    String start_date, end_date;
    LinearLayout start_date_ly, end_date_ly;
    TextView start_date_tv, end_date_tv, main_title;
    /**
     * Rows of the current report; each successful load clears and refills this one list, and every
     * adapter wraps it.
     */
    ArrayList<MobileRechargesModel> mobileRechargesModels;
    LoadingDialog loadingDialog;
    RecyclerView rv_transaction;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mobile_recharges_report);
        back_btn = findViewById(R.id.back_btn);
        main_title = findViewById(R.id.main_title);
        search_img = findViewById(R.id.search_img);
        start_date_ly = findViewById(R.id.start_date_ly);
        end_date_ly = findViewById(R.id.end_date_ly);
        start_date_tv = findViewById(R.id.start_date_tv);
        end_date_tv = findViewById(R.id.end_date_tv);
        rv_transaction = findViewById(R.id.rv_transaction);
        loadingDialog = new LoadingDialog();
        loadingDialog.dialog(this);
        mobileRechargesModels = new ArrayList<>();
        // Moves the calendar back one day, so the default range runs from yesterday to today and
        // the first picker opens on yesterday.
        myCalendar.add(Calendar.DATE, -1);
        // Locale.US keeps the digits ASCII whatever the device locale, so the query values stay in
        // yyyy-MM-dd form.
        dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        start_date_tv.setText(dateFormat.format(myCalendar.getTime()));
        start_date = start_date_tv.getText().toString();
        // A fresh Calendar gives today, since myCalendar was moved back a day above.
        end_date_tv.setText(dateFormat.format(Calendar.getInstance().getTime()));
        end_date = end_date_tv.getText().toString();
        GetMobileRechargeDetails();
        back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        search_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens SearchActivity with no extras.
                startActivity(new Intent(MobileRechargesReportActivity.this, SearchActivity.class));
            }
        });

        start_date_ly.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GetStartDate();

            }
        });

        end_date_ly.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GetEndDate();
            }
        });
    }

    /**
     * Opens a picker on myCalendar's date. A pick writes the date into myCalendar, start_date and
     * its label, then reloads with the new range.
     */
    public void GetStartDate() {
        dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month,
                                  int day) {
                myCalendar.set(Calendar.YEAR, year);
                myCalendar.set(Calendar.MONTH, month);
                myCalendar.set(Calendar.DAY_OF_MONTH, day);
                start_date = dateFormat.format(myCalendar.getTime());
                start_date_tv.setText(start_date);
                GetMobileRechargeDetails();
            }

        };
        DatePickerDialog dialog = new DatePickerDialog(this, date, myCalendar.get(Calendar.YEAR), myCalendar.get(Calendar.MONTH), myCalendar.get(Calendar.DAY_OF_MONTH));
        // Limits picks to dates up to the current day; one second is taken off the current time.
        dialog.getDatePicker().setMaxDate(System.currentTimeMillis() - 1000);
        dialog.show();

    }

    /**
     * Same flow as GetStartDate but writes end_date. Because myCalendar is shared, picking an end
     * date also moves where the start picker next opens.
     */
    public void GetEndDate() {
        dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month,
                                  int day) {
                myCalendar.set(Calendar.YEAR, year);
                myCalendar.set(Calendar.MONTH, month);
                myCalendar.set(Calendar.DAY_OF_MONTH, day);
                end_date = dateFormat.format(myCalendar.getTime());
                end_date_tv.setText(end_date);
                GetMobileRechargeDetails();
            }

        };
        DatePickerDialog dialog = new DatePickerDialog(this, date, myCalendar.get(Calendar.YEAR), myCalendar.get(Calendar.MONTH), myCalendar.get(Calendar.DAY_OF_MONTH));
        dialog.getDatePicker().setMaxDate(System.currentTimeMillis() - 1000);
        dialog.show();

    }

    /**
     * Sends a GET with the two dates as query parameters and the stored Api-Token header. A true
     * success flag replaces the rows with the "recharge_report" array; a false flag keeps the
     * earlier rows and shows no message. The response handler then refreshes any bound adapter and
     * dismisses the dialog.
     */
    public void GetMobileRechargeDetails() {
        loadingDialog.showDialog();
        RequestQueue mRequestQueue = App.requestQueue(MobileRechargesReportActivity.this);
        // The dates go into the URL unescaped; yyyy-MM-dd text has no characters that need
        // escaping.
        StringRequest mStringRequest = new StringRequest(Request.Method.GET, Helper.MOBILE_RECHARGE_TRANSACTIONS + "?start_date=" + start_date + "&end_date=" + end_date,
                response -> {
                    Log.e("TAG", "onResponse: " + response);
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        if (jsonObject.getBoolean("success")) {
                            JSONArray array = jsonObject.getJSONArray("recharge_report");
                            // Replace rows from an earlier load instead of appending to them. On an
                            // empty array the list stays empty and a toast appears.
                            mobileRechargesModels.clear();
                            if (array.length() > 0) {
                                for (int i = 0; i < array.length(); i++) {
                                    JSONObject object = array.getJSONObject(i);
                                    MobileRechargesModel rechargesModel = new MobileRechargesModel();
                                    // getInt and getString throw if a field is missing, so one
                                    // malformed row aborts the whole load. Rows already parsed
                                    // stay in the list, and the adapter is refreshed below.
                                    rechargesModel.setId(object.getInt("id"));
                                    rechargesModel.setRetailer_id(object.getString("retailer_id"));
                                    rechargesModel.setOrder_id(object.getString("order_id"));
                                    rechargesModel.setMobile_no(object.getString("mobile_no"));
                                    rechargesModel.setOperator_code(object.getString("operator_code"));
                                    rechargesModel.setCircle(object.getString("circle"));
                                    rechargesModel.setAmount(object.getString("amount"));
                                    rechargesModel.setPipe(object.getString("pipe"));
                                    rechargesModel.setProvider_ref_id(object.getString("provider_ref_id"));
                                    rechargesModel.setDate(object.getString("date"));
                                    rechargesModel.setHash(object.getString("hash"));
                                    rechargesModel.setStatus(object.getString("status"));
                                    mobileRechargesModels.add(rechargesModel);
                                }
                                // Each non-empty load sets a new layout manager and a new adapter,
                                // both over the same list.
                                rv_transaction.setLayoutManager(new LinearLayoutManager(this));
                                MobileRechargeAdapter adapter = new MobileRechargeAdapter(this, mobileRechargesModels);
                                rv_transaction.setAdapter(adapter);
                            } else {
                                Toast.makeText(MobileRechargesReportActivity.this, "No data found", Toast.LENGTH_SHORT).show();
                            }
                        }
                    } catch (JSONException e) {
                        Log.e("TAG", "onResponse: " + e.getMessage());
                    }
                    // An adapter bound by an earlier load wraps the same list, so it shows what
                    // the list now holds.
                    if (rv_transaction.getAdapter() != null) {
                        rv_transaction.getAdapter().notifyDataSetChanged();
                    }
                    loadingDialog.dismissDialog();
                },
                error -> {
                    // Reads the server's message from the error body. If there is no network
                    // response, as on a timeout or with no connection, or the body is not JSON
                    // with a "message" field, the catch shows a generic toast instead.
                    try {
                        JSONObject jsonObject = new JSONObject((new String(error.networkResponse.data, "UTF-8")));
                        String message = jsonObject.getString("message");
                        Toast.makeText(MobileRechargesReportActivity.this, "" + message, Toast.LENGTH_SHORT).show();
                    } catch (Exception e) {
                        Toast.makeText(MobileRechargesReportActivity.this, "something went wrong", Toast.LENGTH_SHORT).show();
                    }
                    loadingDialog.dismissDialog();
                }
        ) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                // Read on each request; if no token is stored the header goes out with an empty
                // value.
                params.put("Api-Token", Sharepraf.getString(Helper.API_TOKEN, ""));
                return params;
            }
        };
        mRequestQueue.add(mStringRequest);
    }
}
