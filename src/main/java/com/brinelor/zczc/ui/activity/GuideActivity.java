/*
 * Shows the first-run guide layout; its start button opens MainActivity and closes the guide.
 */
package com.brinelor.zczc.ui.activity;

import android.os.Bundle;
import android.view.View;

import com.brinelor.zczc.R;

/**
 * The guide a first open shows, leading on to MainActivity.
 */
public class GuideActivity extends BaseActivity {

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_guide;
    }

    @Override
    protected void initData(Bundle savedInstance) {
        findViewById(R.id.btn_start).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        gotoActivity(MainActivity.class);
        // Finishing the guide means Back from MainActivity leaves the app instead of returning
        // here.
        finish();
    }
}
