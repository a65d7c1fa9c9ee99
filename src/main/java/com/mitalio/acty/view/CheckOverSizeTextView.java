package com.mitalio.acty.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 详情页显示完整长文本的TextView。
 */
public class CheckOverSizeTextView extends TextView {

    public CheckOverSizeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
