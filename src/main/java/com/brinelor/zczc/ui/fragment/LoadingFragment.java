package com.brinelor.zczc.ui.fragment;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;

/**
 * The loading dialog that BaseActivity shows while a request runs.
 */
public class LoadingFragment extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        ProgressDialog dialog = new ProgressDialog(getActivity());
        dialog.setMessage("加载中...");
        return dialog;
    }

    /**
     * Shown once: a second request that starts while the first still runs (tab 0's and tab 3's
     * loads, say) keeps the dialog that is up instead of adding it again.
     */
    @Override
    public void show(FragmentManager manager, String tag) {
        if (getFragmentManager() == null) {
            super.show(manager, tag);
        }
    }
}
