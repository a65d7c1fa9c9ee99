/*
 * Full-screen popup that shows the popwindow_search layout over a translucent dark background, and
 * dismisses itself when its bottom area is tapped. showPopupWindow toggles it: it opens at the top
 * of the parent's window when hidden and is dismissed when shown. getPopView exposes the inflated
 * content so callers can wire it up.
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
 * 头部搜索弹出框
 */
public class SearchPopWindow extends PopupWindow {

	private View popView;
	public SearchPopWindow(Activity context) {
		
		super(context);
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		popView = inflater.inflate(R.layout.popwindow_search, null);
		setContentView(popView);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		// Focusable, so the back key closes the popup and key input goes to its content.
		setFocusable(true);
		setOutsideTouchable(true);
		update();
		//设置背景颜色变暗
		ColorDrawable dw = new ColorDrawable(0xB0000000);
		setBackgroundDrawable(dw);
		setAnimationStyle(R.style.AnimBottom);
		
		popView.findViewById(R.id.popwindow_search_bottom).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}
	
	public View getPopView() {
		return popView;
	}
	
	/**
	 * A second call while the popup is showing closes it instead of opening it again.
	 */
	public void showPopupWindow(View parent) {
		if (!this.isShowing()) {
			this.showAtLocation(parent, Gravity.TOP, 0, 0);
		} else {
			this.dismiss();
		}
	}
}
