/*
 * Popup that shows the popupwindow_url layout across the full width, at the height of its own
 * content, over a translucent dark background. showPopupWindow toggles it: it opens at the bottom
 * of the parent's window when hidden and is dismissed when shown. getPopView exposes the inflated
 * content to callers.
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
 * 网址弹出框
 */
public class UrlPopupWindow extends PopupWindow {
	
	private View popView;
	
	public UrlPopupWindow(Activity context) {
		super(context);
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		popView = inflater.inflate(R.layout.popupwindow_url, null);
		int h = context.getWindowManager().getDefaultDisplay().getHeight();
		int w = context.getWindowManager().getDefaultDisplay().getWidth();
		setContentView(popView);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		// WRAP_CONTENT height, so the popup takes only the room its content needs at the bottom of
		// the window.
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		setOutsideTouchable(true);
		update();
		//设置背景颜色变暗
		ColorDrawable dw = new ColorDrawable(0xB0000000);
		setBackgroundDrawable(dw);
		setAnimationStyle(R.style.AnimBottom);
	}
	
	public View getPopView() {
		return popView;
	}
	
	public void showPopupWindow(View parent) {
		if (!this.isShowing()) {
			// With BOTTOM and zero offsets, the popup rests on the bottom edge of the parent's
			// window.
			this.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
		} else {
			this.dismiss();
		}
	}
}
