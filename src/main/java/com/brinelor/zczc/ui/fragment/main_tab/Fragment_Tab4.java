/*
 * Shows the personal-centre tab, with its layout switched between logged-in and logged-out states
 * depending on whether the token in AppContext is empty. onResume re-checks the token each time,
 * so returning from the login screen refreshes the view. Most clickable entries send the user to
 * LoginActivity while there is no token and to their own screen otherwise. The view fields are
 * filled by the ButterKnife binding and must be bound before onResume or either show method runs.
 */
package com.brinelor.zczc.ui.fragment.main_tab;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brinelor.zczc.R;
import com.brinelor.zczc.app.AppContext;
import com.brinelor.zczc.config.ImageLoader;
import com.brinelor.zczc.ui.activity.login.LoginActivity;
import com.brinelor.zczc.ui.activity.login.RegistActivity;
import com.brinelor.zczc.ui.activity.mine.MyAccountActivity;
import com.brinelor.zczc.ui.activity.mine.PersonalCenterActivity;
import com.brinelor.zczc.ui.activity.mine.authentication.AuthActivity;
import com.brinelor.zczc.ui.activity.order.OrderActivity;
import com.brinelor.zczc.ui.fragment.BaseFragment;

/**
 * Description:个人中心
 */
public class Fragment_Tab4 extends BaseFragment {
    /**
     * Assigned by the binding and set back to null by its unbind, so the fields are only usable
     * between those two calls.
     */
    @BindView(R.id.logo)
    ImageView mLogo;
    @BindView(R.id.toLogin)
    Button mToLogin;
    @BindView(R.id.toRegist)
    Button mToRegist;
    @BindView(R.id.layout1)
    LinearLayout mLayout1;
    @BindView(R.id.layout2)
    LinearLayout mLayout2;
    @BindView(R.id.layout3)
    LinearLayout mLayout3;
    @BindView(R.id.layout4)
    LinearLayout mLayout4;
    @BindView(R.id.loginandregist)
    LinearLayout mLoginandregist;
    @BindView(R.id.aa)
    LinearLayout mAa;
    @BindView(R.id.layout_mine)
    LinearLayout mLayoutMine;
    @BindView(R.id.phoneNum)
    TextView mPhoneNum;

    /**
     * Supplies the layout whose ids every binding in this class refers to.
     */
    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_tab4;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {


    }

    /**
     * Logged-in state is decided only by whether the token is empty; a null or "" token both count
     * as logged out.
     */
    @Override
    public void onResume() {
        super.onResume();
        //用于登录成功后 return刷新界面
        if (TextUtils.isEmpty(AppContext.getInstance().getToken())) {
            showUnLogin();
        } else {
            showLogined();
        }
    }

    /**
     * The avatar opens the personal centre when a token exists, otherwise it sends the user to log
     * in.
     */
    @OnClick(R.id.logo)
    public void logo() {
        if (TextUtils.isEmpty(AppContext.getInstance().getToken())) {
            gotoActivity(LoginActivity.class);
        } else {
            gotoActivity(PersonalCenterActivity.class);
        }
    }

    @OnClick(R.id.toLogin)
    public void toLogin() {
        gotoActivity(LoginActivity.class);
    }

    @OnClick(R.id.toRegist)
    public void toRegist() {
        gotoActivity(RegistActivity.class);
    }

    /**
     * The same token check guards layout1, layout2 and layout3. Each of them goes to LoginActivity
     * when the token is empty.
     */
    @OnClick(R.id.layout1)
    public void layout1() {
        if (TextUtils.isEmpty(AppContext.getInstance().getToken())) {
            gotoActivity(LoginActivity.class);
        } else {
            gotoActivity(AuthActivity.class);
        }
    }

    @OnClick(R.id.layout2)
    public void layout2() {
        if (TextUtils.isEmpty(AppContext.getInstance().getToken())) {
            gotoActivity(LoginActivity.class);
        } else {
            gotoActivity(OrderActivity.class);
        }

    }

    @OnClick(R.id.layout3)
    public void layout3() {
        if (TextUtils.isEmpty(AppContext.getInstance().getToken())) {
            gotoActivity(LoginActivity.class);
        } else {
            gotoActivity(MyAccountActivity.class);
        }
    }

    /**
     * Unlike the other entries, this one does not check the token or navigate; it only shows the
     * loading dialog.
     */
    @OnClick(R.id.layout4)
    public void layout4() {
        showLoadingDialog();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    //登陆状态
    public void showLogined() {
        // Hides the login/register buttons and shows the account block. getUserInfo() must be
        // non-null whenever a token exists, or the avatar line throws.
        mAa.setVisibility(View.VISIBLE);
        mLoginandregist.setVisibility(View.GONE);
        mPhoneNum.setText(AppContext.getInstance().getPhone());
        // The avatar URL is a fixed prefix plus the user's head_pic path. mine_logo serves as the
        // placeholder while the image loads.
        ImageLoader.showCircleByUrlWithPlaceholder(mContext, "http://api.example/" + AppContext.getInstance().getUserInfo().getHead_pic(), mLogo, R.mipmap.mine_logo);
    }

    //未登陆状态
    public void showUnLogin() {
        // The avatar is reset to the default image so a previous user's picture does not stay
        // after logging out.
        mAa.setVisibility(View.GONE);
        mLoginandregist.setVisibility(View.VISIBLE);
        mLogo.setImageResource(R.mipmap.mine_logo);
    }

}
