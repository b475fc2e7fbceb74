/*
 * Shows money transfer records for a date range, requesting only transfers whose status is
 * Success. onCreate sets a default range running from yesterday to today and loads it at once.
 * Each date picker writes into the shared myCalendar, updates start_date or end_date, and reloads.
 * GetMoneyTransferDetails sends a GET request carrying both dates and an Api-Token header, then
 * parses the rows into transactionModels and binds them to the list. Because both pickers share
 * myCalendar, each dialog opens at whichever date was last set in either picker.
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
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.selriren.App;
import com.selriren.R;
import com.selriren.adapter.reports.MoneyTransferAdapter;
import com.selriren.dialog.LoadingDialog;
import com.selriren.model.MoneyTransferModel;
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

public class MoneyTransferReportActivity extends AppCompatActivity {
    ImageView back_btn,search_img;
    TextView main_title,start_date_tv,end_date_tv;
    RecyclerView rv_transaction;
    LinearLayout start_date_ly,end_date_ly;

    LoadingDialog loadingDialog;

    /**
     * Both hold yyyy-MM-dd strings that go straight into the query string. They are kept equal to
     * the text of start_date_tv and end_date_tv.
     */
    String start_date,end_date;
    /**
     * The one list behind the adapter. It is cleared and refilled on each successful load rather
     * than replaced, so an adapter bound earlier still sees the current rows.
     */
    ArrayList<MoneyTransferModel>transactionModels;

    /**
     * Shared by onCreate and both pickers. It holds yesterday after onCreate, and each pick
     * overwrites its year, month and day.
     */
    Calendar myCalendar = Calendar.getInstance();
    /**
     * Locale.US keeps the digits and format fixed whatever the device locale is, which matters
     * because the server receives these strings.
     */
    SimpleDateFormat dateFormat;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_money_transfer_report);
        back_btn=findViewById(R.id.back_btn);
        main_title=findViewById(R.id.main_title);
        search_img=findViewById(R.id.search_img);
        start_date_ly=findViewById(R.id.start_date_ly);
        end_date_ly=findViewById(R.id.end_date_ly);
        start_date_tv=findViewById(R.id.start_date_tv);
        end_date_tv=findViewById(R.id.end_date_tv);
        rv_transaction=findViewById(R.id.rv_transaction);


        // The dialog must exist and be bound to this activity before the first
        // GetMoneyTransferDetails call, because that method shows it.
        loadingDialog=new LoadingDialog();
        loadingDialog.dialog(this);

        transactionModels=new ArrayList<>();

        // Moves the shared calendar back one day, so the default range is yesterday to today.
        myCalendar.add(Calendar.DATE,-1);
        dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        start_date_tv.setText(dateFormat.format(myCalendar.getTime()));
        // start_date is read back from the view, so the field and the label hold the same text.
        start_date=start_date_tv.getText().toString();



        // A fresh Calendar is used for the end date, so myCalendar stays at yesterday and the
        // first picker opens there.
        end_date_tv.setText(dateFormat.format(Calendar.getInstance().getTime()));
        end_date=end_date_tv.getText().toString();

        // Loads with the default range immediately, before the user picks any date.
        GetMoneyTransferDetails();

        back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        search_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens SearchActivity and passes it no extras.
                startActivity(new Intent(MoneyTransferReportActivity.this, SearchActivity.class));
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
     * Shows a picker seeded from myCalendar. On confirmation it stores the date in myCalendar,
     * formats it into start_date and the label, and reloads. Each bound can be moved on its own,
     * and the request sends both as they were picked.
     */
    public void GetStartDate()
    {
        dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

        DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month,
                                  int day) {

                // DatePicker months are zero-based, the same as Calendar.MONTH, so the value is
                // passed through unchanged.
                myCalendar.set(Calendar.YEAR, year);
                myCalendar.set(Calendar.MONTH, month);
                myCalendar.set(Calendar.DAY_OF_MONTH, day);

                start_date = dateFormat.format(myCalendar.getTime());
                start_date_tv.setText(start_date);

                GetMoneyTransferDetails();

            }
        };

        DatePickerDialog dialog = new DatePickerDialog(this, date, myCalendar.get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                myCalendar.get(Calendar.DAY_OF_MONTH));
        // The upper limit is one second before now. Future days cannot be chosen, but today still
        // can.
        dialog.getDatePicker().setMaxDate(System.currentTimeMillis() - 1000);
        dialog.show();
    }
    /**
     * Mirrors GetStartDate but writes end_date. It opens at the last date picked in either dialog,
     * or at yesterday if no date has been picked yet.
     */
    public void GetEndDate()
    {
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

                GetMoneyTransferDetails();

            }
        };

        DatePickerDialog dialog = new DatePickerDialog(this, date, myCalendar.get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                myCalendar.get(Calendar.DAY_OF_MONTH));
        dialog.getDatePicker().setMaxDate(System.currentTimeMillis() - 1000);
        dialog.show();
    }
    /**
     * Loads the report for the current start_date and end_date and fills the list. The loading
     * dialog opens here, and both listeners dismiss it on every path.
     */
    public void GetMoneyTransferDetails()
    {
        loadingDialog.showDialog();
        RequestQueue mRequestQueue = App.requestQueue(this);
        // The dates need no URL encoding because yyyy-MM-dd contains only digits and hyphens.
        // txn_status is fixed to Success, so other statuses are never requested.
        StringRequest mStringRequest = new StringRequest(Request.Method.GET, Helper.MONEY_TRANSFER_TRANSACTIONS
                + "?start_date=" + start_date + "&end_date=" + end_date + "&txn_status=Success", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("TAG", "onResponse: "+response );
                try {
                    JSONObject jsonObject=new JSONObject(response);
                    // getBoolean throws if "success" is missing, which sends control to the catch.
                    // When it is false, the list keeps its previous rows and no toast is shown.
                    Boolean success=jsonObject.getBoolean("success");

                    if (success)
                    {
                        JSONArray jsonArray=jsonObject.getJSONArray("dmt_transactions_report");
                        // results of an earlier date range are replaced, not appended. An empty
                        // array leaves the list empty and shows a toast.
                        transactionModels.clear();
                        if (jsonArray.length()>0)
                        {
                            for (int i=0;i<jsonArray.length();i++)
                            {
                                // getInt and getString throw on a missing key. One incomplete row
                                // therefore ends the loop and skips the adapter setup below; an
                                // adapter bound before is refreshed after the catch.
                                JSONObject jsonObject1=jsonArray.getJSONObject(i);
                               MoneyTransferModel transactionModel=new MoneyTransferModel();
                                transactionModel.setId(jsonObject1.getInt("id"));
                                transactionModel.setUser_id(jsonObject1.getInt("user_id"));
                                transactionModel.setDmt_user_id(jsonObject1.getInt("dmt_user_id"));
                                transactionModel.setBank_id(jsonObject1.getInt("bank_id"));
                                transactionModel.setAmount(jsonObject1.getString("amount"));
                                transactionModel.setCharges(jsonObject1.getString("charges"));
                                transactionModel.setTotal_amount(jsonObject1.getString("total_amount"));
                                transactionModel.setRef_no(jsonObject1.getString("ref_no"));
                                transactionModel.setBank_ref_no(jsonObject1.getString("bank_ref_no"));
                                transactionModel.setTxn_status(jsonObject1.getString("txn_status"));
                                transactionModel.setTxn_mode(jsonObject1.getString("txn_mode"));
                                transactionModel.setJournal_no(jsonObject1.getString("journal_no"));
                                transactionModel.setError_code(jsonObject1.getString("error_code"));
                                transactionModel.setAdded_date(jsonObject1.getString("added_date"));
                                transactionModel.setIp_address(jsonObject1.getString("ip_address"));
                                transactionModel.setStatus(jsonObject1.getInt("status"));
                                transactionModel.setHash(jsonObject1.getString("hash"));
                                transactionModel.setBank_name(jsonObject1.getString("bank_name"));
                                transactionModel.setAccount_no(jsonObject1.getString("account_no"));
                                transactionModel.setIfsc(jsonObject1.getString("ifsc"));
                                transactionModels.add(transactionModel);
                            }
                            // Each non-empty load sets a new layout manager and a new adapter,
                            // replacing the previous ones. Both wrap the same transactionModels
                            // list.
                            rv_transaction.setLayoutManager(new LinearLayoutManager(MoneyTransferReportActivity.this));
                            MoneyTransferAdapter adapter=new MoneyTransferAdapter(MoneyTransferReportActivity.this,transactionModels);
                            rv_transaction.setAdapter(adapter);
                        }
                        else
                            Toast.makeText(MoneyTransferReportActivity.this, "No Data Found", Toast.LENGTH_SHORT).show();


                    }
                }catch (JSONException e)
                {
                    // Parse failures are only logged. The user sees no message, but the code below
                    // still refreshes the list and dismisses the dialog.
                    Log.e("TAG", "onResponse: "+e.getMessage() );
                }
                // An adapter bound by an earlier load wraps the same list, so it shows what the
                // list now holds.
                if (rv_transaction.getAdapter()!=null)
                {
                    rv_transaction.getAdapter().notifyDataSetChanged();
                }
                loadingDialog.dismissDialog();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                try {
                    // The error body is expected to be JSON with a "message" field. With no
                    // network response, for example on a timeout, networkResponse is null.
                    // Dereferencing it throws, and the general catch then shows the generic toast.
                    JSONObject errors = new JSONObject(new String(error.networkResponse.data, "UTF-8"));
                    String respoMsg = errors.getString("message");
                    Toast.makeText(MoneyTransferReportActivity.this, ""+respoMsg, Toast.LENGTH_SHORT).show();
                }catch (Exception e)
                {
                    Toast.makeText(MoneyTransferReportActivity.this, "something went wrong", Toast.LENGTH_SHORT).show();
                }

                // On error the list is left untouched, so rows from the previous range stay
                // visible.
                loadingDialog.dismissDialog();
            }
        }){

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // Sent with every request. The token is read from Sharepraf under
                // Helper.API_TOKEN, and an empty string is sent when none is stored.
                Map<String, String> params = new HashMap<>();
                params.put("Api-Token", Sharepraf.getString(Helper.API_TOKEN,""));
                return params;
            }

        };
        mRequestQueue.add(mStringRequest);
    }
}
