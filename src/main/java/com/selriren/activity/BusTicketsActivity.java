/*
 * Inflates R.layout.activity_bus_tickets and adds no listeners, requests or state of its own.
 */
package com.selriren.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.selriren.R;

public class BusTicketsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bus_tickets);
    }
}
