/*
 * Base for the app's fragments: onCreateView inflates getLayoutResId and binds the views with
 * ButterKnife, then onActivityCreated calls initData, so subclasses can use getView and the host
 * activity there. Navigation and request-error display go through the host activity, which
 * therefore has to be a BaseActivity. Each fragment shows its own LoadingFragment through its
 * fragment manager and drops it on dismiss, so the next request starts with a fresh dialog.
 */
package com.brinelor.zczc.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.brinelor.zczc.ui.activity.BaseActivity;

import butterknife.ButterKnife;

/**
 * The fragment counterpart of BaseActivity: inflates getLayoutResId, binds its views, then runs
 * initData. Each fragment has its own loading dialog; request errors show through the host
 * BaseActivity.
 */
public abstract class BaseFragment extends Fragment implements View.OnClickListener {

    /**
     * Set in onAttach, so it is usable from onCreateView onward.
     */
    protected Context mContext;
    private LoadingFragment loadingDialog;

    protected abstract int getLayoutResId();

    protected abstract void initData(Bundle savedInstanceState);

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Not attached to the container here because the fragment manager adds the returned view
        // itself.
        View view = inflater.inflate(getLayoutResId(), container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initData runs once the host activity exists and the view has been created and bound.
        initData(savedInstanceState);
    }

    private BaseActivity host() {
        // The cast throws ClassCastException if the fragment is hosted by an activity that does
        // not extend BaseActivity.
        return (BaseActivity) getActivity();
    }

    public void showLoadingDialog() {
        if (loadingDialog == null) loadingDialog = new LoadingFragment();
        try {
            // Showing commits a fragment transaction, which can throw once the activity has saved
            // its state; the error is logged and no dialog appears.
            loadingDialog.show(getFragmentManager(), "加载中...");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void dismissLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismissAllowingStateLoss();
            // Cleared so the next showLoadingDialog builds a new dialog instead of reusing a
            // dismissed one.
            loadingDialog = null;
        }
    }

    public void showRequestError(int responeStatus, String errmsg) {
        host().showRequestError(responeStatus, errmsg);
        // Any open loading dialog is closed, since a failed request has finished.
        dismissLoadingDialog();
    }

    public void showToast(String message) {
        Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
    }

    public void gotoActivity(Class<?> toClass) {
        gotoActivity(toClass, null);
    }

    public void gotoActivity(Class<?> toClass, Bundle b) {
        // Started by the host activity, so any result goes to the activity rather than this
        // fragment.
        host().gotoActivity(toClass, b);
    }

    public void gotoActivityForResult(Class<?> toClass, int requestCode) {
        gotoActivityForResult(toClass, requestCode, null);
    }

    public void gotoActivityForResult(Class<?> toClass, int requestCode, Bundle data) {
        Intent intent = new Intent(mContext, toClass);
        if (data != null) {
            intent.putExtras(data);
        }
        // Uses the fragment's startActivityForResult, so this fragment's onActivityResult receives
        // requestCode.
        startActivityForResult(intent, requestCode);
    }

    @Override
    public void onClick(View v) {
    }
}
