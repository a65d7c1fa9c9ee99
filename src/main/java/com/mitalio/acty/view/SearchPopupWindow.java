/*
 * Search popup. The one-argument constructor inflates the search layout, labels its bottom text,
 * schedules a soft-keyboard toggle shortly afterwards, and fills a flow layout with a fixed set of
 * tag words. showShareWindow must then be called to set that view as content, make it fill the
 * screen and take focus, and give it a dim background and slide animation. No method in this class
 * shows the window itself. The five-argument constructor only stores the strings it is given.
 */
package com.mitalio.acty.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.mitalio.acty.R;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

public class SearchPopupWindow extends PopupWindow implements View.OnClickListener {
	private LinearLayout weixin;
	private LinearLayout circle;
	private LinearLayout qq;
	private LinearLayout qqzong;
	private ImageView shareclose;
	private ImageView tencent;
	private ImageView sina;
	private View view;
	private Context context;
	private TextView search_bottom;

	/**
	 * Each string becomes one tag in the flow layout, in this order.
	 */
	private String[] mNames = new String[]{"welcome", "android", "TextView", "apple", "jamy", "kobe bryant",
			"jordan", "layout", "viewgroup","margin","padding", "text", "name", "type", "search","logcat"};
	
	public SearchPopupWindow(Context cx) {
		context = cx;
		view = LayoutInflater.from(context).inflate(R.layout.search, null);
		search_bottom = view.findViewById(R.id.search_bottom);
		search_bottom.setText("按时间搜索>");
		search_bottom.setTextColor(Color.WHITE);

		// The keyboard request runs on a timer thread about 10 ms later, so it does not wait for
		// the tags added next.
		openKeyboard();
		initChildViews();
	}

	private String share_url;
	private String title;
	private String zhaiyao;
	private String share_image;


	public SearchPopupWindow(Context cx, String share_url, String title,
                             String zhaiyao, String share_image) {
		context = cx;
		this.share_url = share_url;
		this.title = title;
		this.zhaiyao = zhaiyao;
		this.share_image = share_image;
	}

	/**
	 * Uses the view inflated by the one-argument constructor, so it belongs after that
	 * constructor. Its background is 0x99 alpha, a lighter dim than the 0xB0 used by the other
	 * popups.
	 */
	public void showShareWindow() {
		setContentView(view);// 设置View
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		setFocusable(true);// 设置弹出窗体可获得焦点
		setAnimationStyle(R.style.AnimBottom);
		ColorDrawable dw = new ColorDrawable(0x99000000);
		setBackgroundDrawable(dw);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		
	}

	private long prelongTim = 0;
	private long cha;
	private int dianjinum = 1;
	private HashMap<String, Object> map;
	private XCFlowLayout mFlowLayout;

	// 向流式布局添加标签
	private void initChildViews() {
		mFlowLayout = view.findViewById(R.id.flowlayout);  
        // One params object is shared by every tag, so all tags get the same margins of 5 pixels
        // on each side.
        ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(  
        ViewGroup.MarginLayoutParams.WRAP_CONTENT,  

        ViewGroup.MarginLayoutParams.WRAP_CONTENT);  
        
        lp.leftMargin = 5;  
        lp.rightMargin = 5;  
        lp.topMargin = 5;  
        lp.bottomMargin = 5;  
        
        for (int i = 0; i < mNames.length; i++) {  
            // This local view hides the field of the same name, so inside the loop view means the
            // new tag.
            TextView view = new TextView(context);  
            view.setText(mNames[i]);  
            view.setTextColor(Color.WHITE);  
            view.setGravity(Gravity.CENTER);  
            view.setBackgroundDrawable(context.getResources().getDrawable(R.mipmap.sort_exit_item));  
            mFlowLayout.addView(view, lp);  
        }  
		
	}

	// 打开输入法键盘
	private void openKeyboard() {
		// The Timer runs the task once on its own thread after 10 ms. Cancelling it inside the
		// task ends that thread.
		final Timer timer = new Timer();
		timer.schedule(new TimerTask() {
			public void run() {
				InputMethodManager inputMethodManager = (InputMethodManager) context
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				// toggleSoftInput flips the keyboard: it shows it if hidden and hides it if shown.
				inputMethodManager.toggleSoftInput(0,// 从不强制显示键盘
						InputMethodManager.HIDE_NOT_ALWAYS);
				timer.cancel();// 只用一次，结束计时线程
			}
		}, 10);
	}
}
