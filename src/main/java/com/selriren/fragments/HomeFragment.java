/*
 * Home tab that opens the recharge and bus-ticket screens directly and, for money transfer, asks
 * for the sender's mobile number in an AlertDialog. SearchSender looks that number up with the
 * stored API token. It opens SenderDetailsActivity with the found sender's id, or
 * AddSenderDetailsActivity when no sender comes back, and lookup failures give a generic toast.
 */
package com.selriren.fragments;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.selriren.App;
import com.selriren.R;
import com.selriren.activity.AddSenderDetailsActivity;
import com.selriren.activity.BusTicketsActivity;
import com.selriren.activity.RechargeActivity;
import com.selriren.activity.SenderDetailsActivity;
import com.selriren.utils.Helper;
import com.selriren.utils.Sharepraf;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Home tab: the services. Money transfer first finds the sender by mobile number.
 */
public class HomeFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        view.findViewById(R.id.mobile_recharge).setOnClickListener(v -> startActivity(new Intent(getActivity(), RechargeActivity.class)));
        view.findViewById(R.id.bus_tickets).setOnClickListener(v -> startActivity(new Intent(getActivity(), BusTicketsActivity.class)));
        view.findViewById(R.id.money_transfer).setOnClickListener(v -> {
            // Built fresh on each tap, so the dialog never shows a number typed earlier. The phone
            // input type only picks the keyboard and does not validate what is typed.
            EditText et_sender_mobile = new EditText(getActivity());
            et_sender_mobile.setInputType(InputType.TYPE_CLASS_PHONE);
            new AlertDialog.Builder(getActivity())
                    .setTitle("Sender Mobile Number")
                    .setView(et_sender_mobile)
                    .setPositiveButton("Search", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            // The number is not checked, so an empty entry is still searched.
                            SearchSender(et_sender_mobile.getText().toString());
                        }
                    })
                    .show();
        });
        return view;
    }

    /**
     * Expected answer: success flag and "sender", the sender found or null.
     */
    public void SearchSender(String mobile_no) {
        // The number is appended as typed, with no URL encoding, and becomes the last part of the
        // URL.
        StringRequest mStringRequest = new StringRequest(Request.Method.GET, Helper.SEARCH_USERS + mobile_no,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            // optJSONObject gives null for a missing, JSON-null or non-object
                            // sender, so each of those opens the add-sender screen; the success
                            // flag is not read.
                            JSONObject sender = new JSONObject(response).optJSONObject("sender");
                            if (sender != null) {
                                startActivity(new Intent(getActivity(), SenderDetailsActivity.class)
                                        .putExtra("userid", String.valueOf(sender.getInt("id"))));
                            } else {
                                startActivity(new Intent(getActivity(), AddSenderDetailsActivity.class));
                            }
                        } catch (JSONException e) {
                            // Reached when the body is not JSON or the sender has no usable int
                            // id.
                            Toast.makeText(getActivity(), "something went wrong", Toast.LENGTH_SHORT).show();
                        }
                    }
                }, error -> Toast.makeText(getActivity(), "something went wrong", Toast.LENGTH_SHORT).show()) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("Api-Token", Sharepraf.getString(Helper.API_TOKEN, ""));
                return params;
            }
        };
        // Needs the fragment attached, since the queue is found through getActivity.
        App.requestQueue(getActivity()).add(mStringRequest);
    }
}
