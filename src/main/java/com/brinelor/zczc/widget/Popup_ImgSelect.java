package com.brinelor.zczc.widget;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;

import com.brinelor.zczc.R;
import com.brinelor.zczc.util.CommonUtil;

/**
 * Bottom popup choosing where a picture comes from: the camera or the gallery. The caller dims the
 * window before showing it; every dismissal restores the window's alpha.
 */
public class Popup_ImgSelect extends PopupWindow {
    private OnClickListener mOnClickListener;

    /**
     * @param isCertificate the picture is of a certificate (ID card, driving licence): a line above
     *                      the choices asks for a clear photo of it.
     */
    public Popup_ImgSelect(final Activity context, boolean isCertificate) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.pop_img_select, null);
        view.findViewById(R.id.pop_img_tip).setVisibility(isCertificate ? View.VISIBLE : View.GONE);
        view.findViewById(R.id.pop_img_take).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                mOnClickListener.takephoto();
            }
        });
        view.findViewById(R.id.pop_img_pick).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                mOnClickListener.pickphoto();
            }
        });
        view.findViewById(R.id.pop_img_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setContentView(view);
        setWidth(LayoutParams.MATCH_PARENT);
        setHeight(LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                CommonUtil.backgroundAlpha(context, 1f);
            }
        });
    }

    public void setOnClickListener(OnClickListener listener) {
        mOnClickListener = listener;
    }

    public interface OnClickListener {
        void takephoto();

        void pickphoto();
    }
}
