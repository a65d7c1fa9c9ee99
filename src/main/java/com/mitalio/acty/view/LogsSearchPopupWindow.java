/*
 * Full-screen popup that shows the pop_logssearch layout over a translucent dark background and
 * closes itself when its bottom area is tapped. Callers get the inflated content through
 * getPopView. They open or close the popup with showPopupWindow, which shows it at the top of the
 * parent's window when hidden and dismisses it when shown.
 */
package com.mitalio.acty.view;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.mitalio.acty.R;

/**
 * 日志搜索弹出框
 */
public class LogsSearchPopupWindow extends PopupWindow {

    private View popView;

    public LogsSearchPopupWindow(Activity context) {

        super(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        popView = inflater.inflate(R.layout.pop_logssearch, null);
        setContentView(popView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // Focusable, so the popup takes key input and the back key dismisses it.
        setFocusable(true);
        setOutsideTouchable(true);
        update();
        //设置背景颜色变暗
        ColorDrawable dw = new ColorDrawable(0xB0000000);
        // The 0xB0 alpha gives black at about 69% opacity.
        setBackgroundDrawable(dw);
        setAnimationStyle(R.style.AnimBottom);

        popView.findViewById(R.id.pop_logssearch_bottom).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public View getPopView() {
        return popView;
    }

    public void showPopupWindow(View parent) {
        if (!this.isShowing()) {
            // Because width and height match the parent, TOP with zero offsets covers the whole
            // window.
            this.showAtLocation(parent, Gravity.TOP, 0, 0);
        } else {
            this.dismiss();
        }
    }

}
