/*
 * Runs the real-name verification screen. Each time the screen resumes, it requests the ID-card
 * and driver-license records, labels each row by its status, and combines both into a completeness
 * figure of 30, 60 or 100 percent with a tip. The two requests are started together. Each callback
 * parses its reply into a field, updates its own row and then calls updataUI. updataUI applies the
 * combined display only once both fields hold a record. Tapping a row opens the submission screen
 * for that document unless its status is "1" or "2".
 */
package com.brinelor.zczc.ui.activity.mine.authentication;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brinelor.zczc.R;
import com.brinelor.zczc.api.Apis;
import com.brinelor.zczc.entity.DriverLicense;
import com.brinelor.zczc.entity.IDCard;
import com.brinelor.zczc.http.MyCallback;
import com.brinelor.zczc.ui.activity.BaseActivity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.json.JSONObject;

public class AuthActivity extends BaseActivity {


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
    @BindView(R.id.tipMsg)
    TextView mTipMsg;
    @BindView(R.id.ljrzh_phone)
    TextView mLjrzhPhone;
    @BindView(R.id.auth_phone)
    LinearLayout mAuthPhone;
    @BindView(R.id.ljrzh_shenfen)
    TextView mLjrzhShenfen;
    @BindView(R.id.auth_shenfen)
    LinearLayout mAuthShenfen;
    @BindView(R.id.ljrzh_jiazhao)
    TextView mLjrzhJiazhao;
    @BindView(R.id.auth_jiazhao)
    LinearLayout mAuthJiazhao;
    @BindView(R.id.tip_auth)
    TextView mTipAuth;
    @BindView(R.id.img_auth)
    ImageView mImgAuth;
    /**
     * Gray is used for status "1", which is labeled as under review, and green for status "2",
     * which is labeled as verified.
     */
    int color_authing = Color.parseColor("#999999");
    int color_authed = Color.parseColor("#03AB00");
    /**
     * Both stay null until their first successful reply; later resumes overwrite them rather than
     * clearing them.
     */
    IDCard mIDCard;
    DriverLicense mLicense;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_auth;
    }

    @Override
    protected void initData(Bundle savedInstance) {
        initTitle("实名认证");
    }

    @Override
    protected void onResume() {
        super.onResume();
        //分别判断用户的认证情况
        showLoadingDialog();
        getData_IdCard();
        getData_DriverLicense();
    }

    public void getData_IdCard() {
        // The ID-card status comes from the getUserInfo request, and the whole reply body is
        // parsed as an IDCard.
        Apis.getInstance().getUserInfo(getToken(), new MyCallback() {
            @Override
            public void responeData(String body, JSONObject json) {
                // Gson parses the raw body, not the already parsed json object, so the IDCard
                // fields must match the reply's top level.
                mIDCard = new Gson().fromJson(body, new TypeToken<IDCard>() {
                }.getType());
                updateUi_idcard();
            }

            @Override
            public void responeDataFail(int responseStatus, String errMsg) {
                showRequestError(responseStatus, errMsg);
            }
        });
    }

    public void getData_DriverLicense() {
        Apis.getInstance().getDriverLicense(getToken(), new MyCallback() {
            @Override
            public void responeData(String body, JSONObject json) {
                mLicense = new Gson().fromJson(body, new TypeToken<DriverLicense>() {
                }.getType());
                updateUi_license();
            }

            @Override
            public void responeDataFail(int responseStatus, String errMsg) {
                showRequestError(responseStatus, errMsg);
            }
        });
    }

    public void updateUi_idcard() {
        // "1" shows under review in gray and "2" shows verified in green. "3" leaves the label as
        // it is, and any other value, including null, shows verify now in red.
        if ("1".equals(mIDCard.getStatus())) {
            mLjrzhShenfen.setText("审  核  中");
            mLjrzhShenfen.setTextColor(color_authing);
        } else if ("2".equals(mIDCard.getStatus())) {
            mLjrzhShenfen.setText("已  认  证");
            mLjrzhShenfen.setTextColor(color_authed);
        } else if (!"3".equals(mIDCard.getStatus())) {
            mLjrzhShenfen.setText("立即认证");
            mLjrzhShenfen.setTextColor(getResources().getColor(R.color.red));
        }
        // Each row update ends in updataUI, so the combined display waits until the second reply
        // has arrived.
        updataUI();
    }

    public void updateUi_license() {
        if ("1".equals(mLicense.getStatus())) {
            mLjrzhJiazhao.setText("审  核  中");
            mLjrzhJiazhao.setTextColor(color_authing);
        } else if ("2".equals(mLicense.getStatus())) {
            mLjrzhJiazhao.setText("已  认  证");
            mLjrzhJiazhao.setTextColor(color_authed);
        } else if (!"3".equals(mLicense.getStatus())) {
            mLjrzhJiazhao.setText("立即认证");
            mLjrzhJiazhao.setTextColor(getResources().getColor(R.color.red));
        }
        updataUI();
    }

    public void updataUI() {
        // The dialog is closed before the null check so that it disappears even when only one
        // reply has come back.
        dismissLoadingDialog();
        // Example: the ID reply arrives first while mLicense is still null, so this returns; when
        // the license reply comes, both are set and the branches below run.
        if (mIDCard == null || mLicense == null)
            return;
        // Only status "2" counts as verified. ID "2" with license "1" gives 60% and the license
        // prompt, neither verified gives 30%, and both verified gives 100%. Together the four
        // branches cover every pair.
        if ("2".equals(mIDCard.getStatus()) && !"2".equals(mLicense.getStatus())) {
            set60();
            mTipMsg.setText("您目前信用值还不足100%，个人租车前，还需要您完善驾驶证信息的认证。现在认证，还能享有用车红包！");
        } else if (!"2".equals(mIDCard.getStatus()) && "2".equals(mLicense.getStatus())) {
            set60();
            mTipMsg.setText("您目前信用值还不足100%，个人租车前，还需要您完善身份信息的认证。现在认证，还能享有用车红包！");
        } else if (!"2".equals(mIDCard.getStatus()) && !"2".equals(mLicense.getStatus())) {
            set30();
            mTipMsg.setText("您目前信用值还不足60%,用车服务开始前,还需要您完善身份信息的认证。现在认证,还享有用车红包！");
        } else if ("2".equals(mIDCard.getStatus()) && "2".equals(mLicense.getStatus())) {
            set100();
            // With both documents verified, the tip is removed from the layout instead of being
            // set to an empty text.
            mTipMsg.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.auth_phone)
    public void auth_phone() {
    }

    @OnClick(R.id.auth_shenfen)
    public void auth_shenfen() {
        // A null record, meaning no reply yet or a failed request, still opens the ID submission
        // screen. Status "1" or "2" does nothing, and any other status opens it.
        if (mIDCard != null) {
            if ("1".equals(mIDCard.getStatus()) || "2".equals(mIDCard.getStatus())) {
            } else {
                gotoActivity(Auth_ShenfenActivity.class);
            }
        } else {
            gotoActivity(Auth_ShenfenActivity.class);
        }

    }

    @OnClick(R.id.auth_jiazhao)
    public void auth_jiazhao() {
        // The license row follows the same rule: open the submission screen unless the record is
        // under review or verified.
        if (mLicense != null) {
            if ("1".equals(mLicense.getStatus()) || "2".equals(mLicense.getStatus())) {
            } else {
                gotoActivity(Auth_jiazhaoActivity.class);
            }
        } else {
            gotoActivity(Auth_jiazhaoActivity.class);
        }
    }


    /**
     * set30, set60 and set100 each pair a percentage label with its matching image, and only
     * updataUI calls them.
     */
    public void set30() {
        mTipAuth.setText("认证完整度：30%");
        mImgAuth.setImageDrawable(getResources().getDrawable(R.mipmap.auth30));
    }

    public void set60() {
        mTipAuth.setText("认证完整度：60%");
        mImgAuth.setImageDrawable(getResources().getDrawable(R.mipmap.auth60));
    }

    public void set100() {
        mTipAuth.setText("认证完整度：100%");
        mImgAuth.setImageDrawable(getResources().getDrawable(R.mipmap.auth100));
    }


}
