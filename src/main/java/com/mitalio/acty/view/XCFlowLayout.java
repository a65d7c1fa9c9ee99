/*
 * Tag flow layout for the search popup; it adds nothing to FlowLayout, so children wrap exactly as
 * there.
 */
package com.mitalio.acty.view;

import android.content.Context;
import android.util.AttributeSet;

import com.mitalio.acty.view.tagflowlayout.FlowLayout;

/**
 * 搜索弹窗的标签流式布局，排列方式与 FlowLayout 相同。
 */
public class XCFlowLayout extends FlowLayout {

    public XCFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
