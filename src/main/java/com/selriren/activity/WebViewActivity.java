package com.selriren.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.selriren.R;

/**
 * Shows the "title" extra and loads the "link" extra, for the drawer's pages.
 */
public class WebViewActivity extends AppCompatActivity {
    ImageView back_btn;
    TextView main_title;
    WebView web_view;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        back_btn = findViewById(R.id.back_btn);
        main_title = findViewById(R.id.main_title);
        web_view = findViewById(R.id.web_view);

        main_title.setText(getIntent().getStringExtra("title"));
        // Links open inside this screen rather than in a browser.
        web_view.setWebViewClient(new WebViewClient());
        web_view.loadUrl(getIntent().getStringExtra("link"));

        back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
