/*
 * Fills the layout from a TagAdapter and makes each tag toggle its selected state on click before
 * reporting the click to the listener. setAdapter removes all children and wires one click
 * listener per tag. toggleSelect applies the limit from setMaxSelectCount, which is read at each
 * click. Selection lives only in each child's selected flag.
 */
package com.mitalio.acty.view.tagflowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * 标签流式布局：由 TagAdapter 生成标签，点击标签时切换选中状态并回调 OnTagClickListener。
 */
public class TagFlowLayout extends FlowLayout {

    private int mSelectedMax = -1; // 最多选中数，-1 不限
    private OnTagClickListener mOnTagClickListener;

    public interface OnTagClickListener {
        /**
         * The click handler ignores the returned boolean.
         */
        boolean onTagClick(View view, int position, FlowLayout parent);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnTagClickListener(OnTagClickListener onTagClickListener) {
        mOnTagClickListener = onTagClickListener;
    }

    public void setMaxSelectCount(int count) {
        mSelectedMax = count;
    }

    public <T> void setAdapter(TagAdapter<T> adapter) {
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Captured so that each listener reports its own item's position.
            final int position = i;
            View tagView = adapter.getView(this, i, adapter.getItem(i));
            tagView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Selection changes before the listener runs, so the listener sees the new
                    // state through view.isSelected().
                    toggleSelect(v);
                    if (mOnTagClickListener != null) {
                        mOnTagClickListener.onTagClick(v, position, TagFlowLayout.this);
                    }
                }
            });
            addView(tagView);
        }
    }

    private void toggleSelect(View tagView) {
        if (tagView.isSelected()) {
            tagView.setSelected(false);
            return;
        }
        // Counts the tags already selected; the tapped one is not among them, because the method
        // returned above if it was.
        int selected = 0;
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i).isSelected()) {
                selected++;
            }
        }
        if (mSelectedMax == 1) {
            // 单选：取消之前选中的标签
            for (int i = 0; i < getChildCount(); i++) {
                getChildAt(i).setSelected(false);
            }
        } else if (mSelectedMax > 0 && selected >= mSelectedMax) {
            // A limit above 1 is already reached, so the tap stays unselected; for example, a max
            // of 3 with 3 selected. A max of 0 or below sets no limit.
            return;
        }
        tagView.setSelected(true);
    }
}
