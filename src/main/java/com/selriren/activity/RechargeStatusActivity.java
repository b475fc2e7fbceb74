/*
 * Shows the result of a recharge from the extras RechargeActivity sends: the success flag picks
 * the icon and title, and the reference, timestamp, mobile number and amount fill four text views.
 * The home and back buttons both just finish the screen.
 */
package com.selriren.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.selriren.R;

public class RechargeStatusActivity extends AppCompatActivity {
    ImageView back_btn, status_img;
    TextView tv_reference_no, tv_transaction_date, tv_customer_mobile_no,
            tv_amount, status_txt, ho_home_btn;
    boolean success;
    String refId, timestamp, mo_no, amount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge_status);
        // A missing success extra reads as false, so any launch without it shows the failed
        // layout.
        success = getIntent().getBooleanExtra("success", false);
        back_btn = findViewById(R.id.back_btn);
        status_img = findViewById(R.id.status_img);
        status_txt = findViewById(R.id.status_txt);
        tv_reference_no = findViewById(R.id.tv_reference_no);
        tv_transaction_date = findViewById(R.id.tv_transaction_date);
        tv_customer_mobile_no = findViewById(R.id.tv_customer_mobile_no);
        tv_amount = findViewById(R.id.tv_amount);
        ho_home_btn = findViewById(R.id.ho_home_btn);

        if (success) {
            refId = getIntent().getStringExtra("refId");
            timestamp = getIntent().getStringExtra("timestamp");
            mo_no = getIntent().getStringExtra("mo_no");
            amount = getIntent().getStringExtra("amount");
            status_img.setImageDrawable(getDrawable(R.drawable.successfull));
            status_txt.setText("Payment Successful");
        } else {
            status_img.setImageDrawable(getDrawable(R.drawable.failed));
            status_txt.setText("Payment Failed");
            // On failure the reference and timestamp are always dashes, whatever the extras hold;
            // only the number and amount come from the intent.
            refId = "-";
            timestamp = "-";
            mo_no = getIntent().getStringExtra("mo_no");
            amount = getIntent().getStringExtra("amount");
        }

        // A missing string extra gives null, which setText shows as empty text.
        tv_reference_no.setText(refId);
        tv_transaction_date.setText(timestamp);
        tv_customer_mobile_no.setText(mo_no);
        tv_amount.setText(amount);

        ho_home_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
}
