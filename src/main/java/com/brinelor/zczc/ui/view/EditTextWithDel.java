package com.brinelor.zczc.ui.view;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

import com.brinelor.zczc.R;

/**
 * An EditText with a clear button at its right end, shown while it has focus and holds text.
 * Tapping the button empties the field; the tap still counts as a click on the field.
 */
public class EditTextWithDel extends EditText {

    private final Drawable mDel;

    public EditTextWithDel(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDel = ContextCompat.getDrawable(context, R.mipmap.edit_delete);
        mDel.setBounds(0, 0, mDel.getIntrinsicWidth(), mDel.getIntrinsicHeight());
        updateDel();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
                && event.getX() >= getWidth() - getPaddingRight() - mDel.getIntrinsicWidth()) {
            setText("");
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        updateDel();
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        updateDel();
    }

    private void updateDel() {
        Drawable[] drawables = getCompoundDrawables();
        // mDel is null while the EditText's own constructor sets the first text.
        Drawable right = mDel != null && hasFocus() && length() > 0 ? mDel : null;
        if (drawables[2] != right) {
            setCompoundDrawables(drawables[0], drawables[1], right, drawables[3]);
        }
    }
}
