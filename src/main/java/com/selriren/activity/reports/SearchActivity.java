/*
 * Shows a screen with a back button and a list filled by SearchAdapter. That adapter inflates five
 * rows and binds no data to them, so the screen shows the same row layout five times. Nothing is
 * passed in from MoneyTransferReportActivity, which opens this screen.
 */
package com.selriren.activity.reports;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selriren.R;
import com.selriren.adapter.SearchAdapter;

public class SearchActivity extends AppCompatActivity {

    ImageView back_btn;
    RecyclerView rv_search_list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);

        back_btn=findViewById(R.id.back_btn);
        rv_search_list=findViewById(R.id.rv_search_list);

        back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // The layout manager is set before the adapter so the RecyclerView can lay out the rows as
        // soon as it has data.
        rv_search_list.setLayoutManager(new LinearLayoutManager(this));
        SearchAdapter searchAdapter=new SearchAdapter(this);
        rv_search_list.setAdapter(searchAdapter);
    }
}
