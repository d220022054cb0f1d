/*
 * Shows billing-rule amounts handed over in the starting Intent and places a phone call when the
 * call view is tapped. initData reads the five extras money1 to money5 into their text views. call
 * dials the number shown on the tapped TextView.
 */
package com.brinelor.zczc.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brinelor.zczc.R;

public class PriceRuleActivity extends BaseActivity {

    @BindView(R.id.img_back)
    ImageView mImgBack;
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.title_right_tv)
    TextView mTitleRightTv;
    @BindView(R.id.title_right_img)
    ImageView mTitleRightImg;
    @BindView(R.id.rel_title)
    RelativeLayout mRelTitle;
    @BindView(R.id.money1)
    TextView mMoney1;
    @BindView(R.id.money2)
    TextView mMoney2;
    @BindView(R.id.money3)
    TextView mMoney3;
    @BindView(R.id.money4)
    TextView mMoney4;
    @BindView(R.id.money5)
    TextView mMoney5;


    @Override
    protected int getLayoutResId() {
        return R.layout.activity_price_rule;
    }

    @Override
    protected void initData(Bundle savedInstance) {
        initTitle("计费规则");
        Intent intent = getIntent();
        // A missing extra returns null, which TextView displays as empty text.
        mMoney1.setText(intent.getStringExtra("money1"));
        mMoney2.setText(intent.getStringExtra("money2"));
        mMoney3.setText(intent.getStringExtra("money3"));
        mMoney4.setText(intent.getStringExtra("money4"));
        mMoney5.setText(intent.getStringExtra("money5"));


    }

    @OnClick(R.id.call)
    public void call(TextView view) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_CALL);
        intent.setData(Uri.parse("tel:"+view.getText().toString().trim()));
        startActivity(intent);
    }
}
