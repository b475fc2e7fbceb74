/*
 * Runs the main screen: a four-tab bar that swaps Home, Report, Wallet and Account fragments into
 * R.id.linear_ly, a drawer whose three items open WebViewActivity with a title and link, and a
 * logout button. At creation it fetches account details with the stored API token, saves user
 * fields and the wallet balance into Sharepraf, and writes the full name into the drawer header.
 * Tab listeners set selectedTab and repaint the bar; onBackPressed reads it to return to home
 * before leaving. Logging out, by button or by an expired-token reply, clears three preferences,
 * opens LoginActivity and finishes this activity.
 */
package com.selriren.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.selriren.App;
import com.selriren.R;
import com.selriren.fragments.AccountFragment;
import com.selriren.fragments.HomeFragment;
import com.selriren.fragments.ReportFragment;
import com.selriren.fragments.WalletFragment;
import com.selriren.utils.Helper;
import com.selriren.utils.Sharepraf;
import com.google.android.material.navigation.NavigationView;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class HomeActivity extends AppCompatActivity {
    TextView tv_home,tv_report,tv_wallet,tv_account;
    ImageView iv_home,iv_notification,iv_menu_drawer,iv_report,iv_account,iv_wallet,iv_contact,iv_exit_app;

    /**
     * 0 is home, 1 report, 2 wallet and 3 account; set by the tab listeners and by back handling,
     * and read only by onBackPressed.
     */
    int selectedTab=0;
    LinearLayout ly_home,ly_report,ly_wallet,ly_account;

    /**
     * One builder is kept and reused: each logout tap sets its message and buttons again and
     * creates a fresh dialog from it.
     */
    AlertDialog.Builder builder;

    public DrawerLayout drawerLayout;
    public ActionBarDrawerToggle actionBarDrawerToggle;
    TextView user_name;
    StringRequest mStringRequest;
    RequestQueue mRequestQueue;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        builder=new AlertDialog.Builder(this);
        ly_home=findViewById(R.id.ly_home);
        ly_report=findViewById(R.id.ly_report);
        ly_wallet=findViewById(R.id.ly_wallet);
        ly_account=findViewById(R.id.ly_account);

        drawerLayout=findViewById(R.id.my_drawer_layout);
        // The toggle is registered as a drawer listener and synced so that its state matches the
        // drawer's current open or closed state.
        actionBarDrawerToggle = new ActionBarDrawerToggle(this, drawerLayout, R.string.nav_open, R.string.nav_close);
        drawerLayout.addDrawerListener(actionBarDrawerToggle);
        actionBarDrawerToggle.syncState();

        NavigationView navigationView = findViewById(R.id.nav_view);

        // The header is inflated at runtime and user_name is found inside the returned header
        // view; the account request later writes the full name into it.
        View hView =  navigationView.inflateHeaderView(R.layout.navigation_layout);
        user_name = hView.findViewById(R.id.user_name);

        navigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem menuItem) {
                // Each of the three known items opens WebViewActivity with a title and link extra
                // and then closes the drawer; any other item id does nothing.
                if(menuItem.getItemId()==R.id.term_condition){

                    Intent intent=new Intent(HomeActivity.this,WebViewActivity.class);
                    intent.putExtra("title","Term and Condition");
                    intent.putExtra("link","https://portal.example/terms-and-conditions.html");
                    startActivity(intent);
                    // The drawer is closed right after launching, so it is already shut when the
                    // user comes back.
                    drawerLayout.closeDrawer(Gravity.START);
                }
                else if(menuItem.getItemId()==R.id.privacy_policy){
                    Intent intent=new Intent(HomeActivity.this,WebViewActivity.class);
                    intent.putExtra("title","Privacy Policy");
                    intent.putExtra("link","https://portal.example/privacy-policy.html");
                    startActivity(intent);
                    drawerLayout.closeDrawer(Gravity.START);
                }

                else if(menuItem.getItemId()==R.id.contact_us)
                {
                    Intent intent=new Intent(HomeActivity.this,WebViewActivity.class);
                    intent.putExtra("title","Contact Us");
                    intent.putExtra("link","https://portal.example/contact-us.html");
                    startActivity(intent);
                    drawerLayout.closeDrawer(Gravity.START);
                }

                // False is returned for every item, so NavigationView does not mark the tapped
                // item as selected.
                return false;
            }
        });
        iv_home=findViewById(R.id.iv_home);
        iv_menu_drawer=findViewById(R.id.iv_menu_drawer);
        iv_report=findViewById(R.id.iv_report);
        iv_wallet=findViewById(R.id.iv_wallet);
        iv_contact=findViewById(R.id.iv_contact);
        iv_account=findViewById(R.id.iv_account);
        iv_notification=findViewById(R.id.iv_notification);

        tv_home=findViewById(R.id.tv_home);
        tv_report=findViewById(R.id.tv_report);
        tv_wallet=findViewById(R.id.tv_wallet);
        tv_account=findViewById(R.id.tv_account);

        iv_exit_app=findViewById(R.id.iv_exit_app);


        // Home is shown at start, which matches the initial selectedTab of 0.
        setFragmentView(new HomeFragment());

        iv_menu_drawer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                drawerLayout.openDrawer(Gravity.START);
            }
        });

        // This icon and iv_contact only show a placeholder toast.
        iv_notification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Toast.makeText(HomeActivity.this, "coming soon", Toast.LENGTH_SHORT).show();
            }
        });
        iv_contact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Toast.makeText(HomeActivity.this, "Coming soon", Toast.LENGTH_SHORT).show();
            }
        });
        ly_home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Each tab listener sets selectedTab, tints its own icon and label with the primary
                // color and the other three gray, then swaps the fragment. These three steps must
                // stay in agreement across all four tabs and onBackPressed.
                selectedTab=0;
                iv_home.setColorFilter(getResources().getColor(R.color.primary), android.graphics.PorterDuff.Mode.SRC_ATOP);
                iv_report.setColorFilter(getResources().getColor(R.color.gray), android.graphics.PorterDuff.Mode.SRC_ATOP);
                iv_wallet.setColorFilter(getResources().getColor(R.color.gray), android.graphics.PorterDuff.Mode.SRC_ATOP);
                iv_account.setColorFilter(getResources().getColor(R.color.gray), android.graphics.PorterDuff.Mode.SRC_ATOP);
                tv_home.setTextColor(getResources().getColor(R.color.primary));
                tv_report.setTextColor(getResources().getColor(R.color.gray));
                tv_wallet.setTextColor(getResources().getColor(R.color.gray));
                tv_account.setTextColor(getResources().getColor(R.color.gray));


                // setFragmentView replaces the fragment with a new instance on every tap, so a
                // tab's fragment does not keep its state between visits; the same holds for the
                // other three tabs.
                setFragmentView(new HomeFragment());
            }
        });
        ly_report.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedTab=1;
                iv_home.setColorFilter(getResources().getColor(R.color.gray), android.graphics.PorterDuff.Mode.SRC_ATOP);
                iv_report.setColorFilter(getResources().getColor(R.color.primary), android.graphics.PorterDuff.Mode.SRC_ATOP);
                iv_wallet.setColorFilter(getResources().getColor(R.color.gray), android.graphics.PorterDuff.Mode.SRC_ATOP);
                iv_account.setColorFilter(getResources().getColor(R.color.gray), android.graphics.PorterDuff.Mode.SRC_ATOP);

                tv_home.setTextColor(getResources().getColor(R.color.gray));
                tv_report.setTextColor(getResources().getColor(R.color.primary));
                tv_wallet.setTextColor(getResources().getColor(R.color.gray));
                tv_account.setTextColor(getResources().getColor(R.color.gray));
                setFragmentView(new ReportFragment());
            }
        });
        ly_wallet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedTab=2;
                iv_home.setColorFilter(getResources().getColor(R.color.gray), android.graphics.PorterDuff.Mode.SRC_ATOP);
                iv_report.setColorFilter(getResources().getColor(R.color.gray), android.graphics.PorterDuff.Mode.SRC_ATOP);
                iv_wallet.setColorFilter(getResources().getColor(R.color.primary), android.graphics.PorterDuff.Mode.SRC_ATOP);
                iv_account.setColorFilter(getResources().getColor(R.color.gray), android.graphics.PorterDuff.Mode.SRC_ATOP);

                tv_home.setTextColor(getResources().getColor(R.color.gray));
                tv_report.setTextColor(getResources().getColor(R.color.gray));
                tv_wallet.setTextColor(getResources().getColor(R.color.primary));
                tv_account.setTextColor(getResources().getColor(R.color.gray));
                setFragmentView(new WalletFragment());
            }
        });
        ly_account.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedTab=3;
                iv_home.setColorFilter(getResources().getColor(R.color.gray), android.graphics.PorterDuff.Mode.SRC_ATOP);
                iv_report.setColorFilter(getResources().getColor(R.color.gray), android.graphics.PorterDuff.Mode.SRC_ATOP);
                iv_wallet.setColorFilter(getResources().getColor(R.color.gray), android.graphics.PorterDuff.Mode.SRC_ATOP);
                iv_account.setColorFilter(getResources().getColor(R.color.primary), android.graphics.PorterDuff.Mode.SRC_ATOP);

                tv_home.setTextColor(getResources().getColor(R.color.gray));
                tv_report.setTextColor(getResources().getColor(R.color.gray));
                tv_wallet.setTextColor(getResources().getColor(R.color.gray));
                tv_account.setTextColor(getResources().getColor(R.color.primary));
                setFragmentView(new AccountFragment());
            }
        });

        iv_exit_app.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Because of setCancelable(false), the dialog closes only through Yes or No, not
                // through back or a tap outside it.
                builder.setMessage("Are you sure you want o logout?")
                        .setCancelable(false)
                        .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                // Clears the login flag, the token and the retailer phone, the
                                // same three writes as the expired-token path below; the merchant,
                                // pipe, mobile and balance values saved from the account request
                                // are left in place.
                                Sharepraf.putBoolean(Helper.IS_LOGIN,false);
                                Sharepraf.putString(Helper.API_TOKEN,"");
                                Sharepraf.putString(Helper.RETAILER_PHONE,"");
                                startActivity(new Intent(HomeActivity.this,LoginActivity.class));
                                // finish removes this activity, so back from LoginActivity does
                                // not return to this home screen.
                                finish();
                            }
                        })
                        .setNegativeButton("No", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        });
                AlertDialog alert = builder.create();
                alert.setTitle("Logout");
                alert.show();
            }
        });

        // The account request is sent once per onCreate, after all listeners are set, so a
        // recreated activity fetches the details again.
        mRequestQueue = App.requestQueue(this);
        mStringRequest = new StringRequest(Request.Method.GET,Helper.ACCOUNT_DETAILS,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e("TAG", "onResponse: "+response );
                        try{
                            JSONObject jsonObject1=new JSONObject(response);
                            // A reply with success false changes nothing and shows nothing.
                            if(jsonObject1.getBoolean("success")==true)
                            {
                                // merchant_id, aeps_pipe, mobile_no and full_name come from
                                // data.user, but wallet_balance comes from data itself. A missing
                                // key throws and stops the writes that follow: without aeps_pipe,
                                // merchant_id is saved, but the mobile number, balance and name
                                // are not.
                                JSONObject jsonObject = jsonObject1.getJSONObject("data");
                                JSONObject jsonObject2 = jsonObject.getJSONObject("user");

                                Sharepraf.putString(Helper.MERCHANT_ID,jsonObject2.getString("merchant_id"));
                                Sharepraf.putString(Helper.AEPS_PIPE,jsonObject2.getString("aeps_pipe"));
                                Sharepraf.putString(Helper.MOBILE_NUMBER,jsonObject2.getString("mobile_no"));


                                // Stored as the text sent, so a balance of 12.75 keeps its paise.
                                Sharepraf.putString(Helper.WALLET_BALANCE,jsonObject.getString("wallet_balance"));

                                // Done last, so the drawer shows the name only when every
                                // preceding field was read.
                                user_name.setText(jsonObject2.getString("full_name"));
                            }
                        }catch (JSONException q)
                        {
                            Log.e("TAG", "onResponse: "+q.getMessage() );
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                try {
                    // With no reply, networkResponse is null and this line throws; that case and
                    // any non-JSON body land in the catch below, which shows the generic toast.
                    String responseBody = new String( error.networkResponse.data, "UTF-8" );
                        JSONObject data = new JSONObject( responseBody);
                        // Only this exact, case-sensitive message logs the user out; any other
                        // server message is read and then ignored, with no toast.
                        String msg=data.getString("message");
                        // An expired token logs the user out.
                        if(msg.equals("Invalid or expired API token"))
                        {
                            // Same three writes as the logout button; keep the two lists in
                            // agreement.
                            Sharepraf.putBoolean(Helper.IS_LOGIN,false);
                            Sharepraf.putString(Helper.API_TOKEN,"");
                            Sharepraf.putString(Helper.RETAILER_PHONE,"");
                            startActivity(new Intent(HomeActivity.this,LoginActivity.class));
                            finish();
                        }
                }catch (Exception q)
                {
                    // Also reached when the error body has no message key.
                    Toast.makeText(HomeActivity.this, "something went wrong", Toast.LENGTH_SHORT).show();

                }
            }
        }
        )
        {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                // Read each time Volley builds the request; an empty string is sent when no token
                // is stored.
                params.put("Api-Token", Sharepraf.getString(Helper.API_TOKEN,""));
                return params;
            }
        };


        mRequestQueue.add(mStringRequest);


    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both default to an empty string when no result intent is returned; getStringExtra yields
        // null for an absent extra.
        String status="", message="";
        if (data != null) {
            message = data.getStringExtra("message");
            status = data.getStringExtra("statusCode");
        }
        if (requestCode == 300 && resultCode == RESULT_OK) {
            try {
                // For code 300 the data extra is parsed as JSON and its whole text is toasted;
                // text that cannot be parsed is only logged.
                JSONObject jsonTransactionJsonObject = new JSONObject(data.getStringExtra("data"));
                Toast.makeText(HomeActivity.this, ""+jsonTransactionJsonObject, Toast.LENGTH_SHORT).show();
            } catch (JSONException e) {
                Log.e("TAG", "onActivityResult: "+e.getMessage() );
            }
        } else if (requestCode == 400 && resultCode == RESULT_OK) {
            // For code 400 only the statusCode extra is shown; concatenating with an empty string
            // turns a null into the text null.
            Toast.makeText(HomeActivity.this, ""+status, Toast.LENGTH_SHORT).show();
        } else if (resultCode == RESULT_CANCELED) {
            message.equalsIgnoreCase("");
        }
    }


    /**
     * Replaces whatever fragment is in R.id.linear_ly. It does not use the back stack, so back
     * navigation between tabs is handled only through selectedTab in onBackPressed.
     */
    public void  setFragmentView(Fragment fragment){
        // commit schedules the transaction on the main thread rather than running it at once, and
        // it throws IllegalStateException if called after the activity has saved its state.
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.linear_ly, fragment).commit();
    }

    @Override
    public void onBackPressed() {
        // Tabs do not use the fragment back stack, so back always returns to home first. For
        // example, going to Report and then Wallet leaves selectedTab at 2; one back repaints the
        // bar for home and shows a new HomeFragment, and a second back reaches super.
        if(selectedTab!=0)
        {
            selectedTab=0;
            iv_home.setColorFilter(getResources().getColor(R.color.primary), android.graphics.PorterDuff.Mode.SRC_ATOP);
            iv_report.setColorFilter(getResources().getColor(R.color.gray), android.graphics.PorterDuff.Mode.SRC_ATOP);
            iv_wallet.setColorFilter(getResources().getColor(R.color.gray), android.graphics.PorterDuff.Mode.SRC_ATOP);
            iv_account.setColorFilter(getResources().getColor(R.color.gray), android.graphics.PorterDuff.Mode.SRC_ATOP);
            tv_home.setTextColor(getResources().getColor(R.color.primary));
            tv_report.setTextColor(getResources().getColor(R.color.gray));
            tv_wallet.setTextColor(getResources().getColor(R.color.gray));
            tv_account.setTextColor(getResources().getColor(R.color.gray));


            setFragmentView(new HomeFragment());
        }
        else
        {
            // Reached only on the home tab, where the default back handling runs.
            super.onBackPressed();
        }
    }


}
