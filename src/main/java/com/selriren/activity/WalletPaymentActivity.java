/*
 * Displays the outcome of an add-fund payment from four Intent extras and closes on the back
 * button; it makes no request.
 */
package com.selriren.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.selriren.R;

/**
 * Result of an add-fund payment: shows the "status", "txn", "date" and "amount" extras.
 */
public class WalletPaymentActivity extends AppCompatActivity {
    ImageView back_btn;
    TextView status_txt, tv_reference_no, tv_transaction_date, tv_amount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet_payment);
        back_btn = findViewById(R.id.back_btn);
        status_txt = findViewById(R.id.status_txt);
        tv_reference_no = findViewById(R.id.tv_reference_no);
        tv_transaction_date = findViewById(R.id.tv_transaction_date);
        tv_amount = findViewById(R.id.tv_amount);

        // Values come only from the Intent, so the launching screen must pass all four extras.
        status_txt.setText(getIntent().getStringExtra("status"));
        tv_reference_no.setText(getIntent().getStringExtra("txn"));
        tv_transaction_date.setText(getIntent().getStringExtra("date"));
        // A missing amount extra shows as "₹ null", since Java string concatenation turns a null
        // String into that text.
        tv_amount.setText("₹ " + getIntent().getStringExtra("amount"));

        back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
