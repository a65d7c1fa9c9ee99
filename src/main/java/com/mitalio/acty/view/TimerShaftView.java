/*
 * Three-option selector laid out as a timeline, where each option is a circle image plus a name
 * label and tapping either one picks that option. Selection state lives in isSelect. setPitchOn
 * rewrites isSelect so that at most one entry is true, switches the chosen circle to its selected
 * image and enlarges its label. onClick ignores taps on the option already selected. For any other
 * option it selects it and then calls the matching method of the registered ButtonOnClickListener.
 * Nothing is selected until setPitchOn or a tap runs.
 */
package com.mitalio.acty.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mitalio.acty.R;

/**
 * 时间轴样式自定义view
 */
public class TimerShaftView extends LinearLayout implements View.OnClickListener {

    private ImageView circleImageOne;
    private ImageView circleImageTwo;
    private ImageView circleImageThree;
    private TextView nameTextOne;
    private TextView nameTextTwo;
    private TextView nameTextThree;
    //各个选项未选择状态的图片
    private int[] circleImageBgArray = {R.mipmap.timer_shaft_circle_image_1, R.mipmap.timer_shaft_circle_image_2,
            R.mipmap.timer_shaft_circle_image_3};
    //各个选项选中后状态的图片
    private int[] circleImageSelectBgArray = {R.mipmap.timer_shaft_circle_select_image_1,
            R.mipmap.timer_shaft_circle_select_image_2, R.mipmap.timer_shaft_circle_select_image_3};
    /**
     * Indexed 0 to 2 in the same order as the two image-resource arrays, so index i pairs circle
     * i, label i and its two images.
     */
    private ImageView[] imageViews;
    private TextView[] textViews;
    /**
     * All false at first, so the first tap on any option goes through to the listener.
     */
    private boolean[] isSelect = new boolean[]{false, false, false};
    private Context context;
    /**
     * May be null. onClick checks it before each call, so taps still change the selection without
     * a listener.
     */
    private ButtonOnClickListener buttonOnClickListener;

    public TimerShaftView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public TimerShaftView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public TimerShaftView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    private void init() {
        // attachToRoot is true, so the six views looked up below are children of this layout.
        LayoutInflater.from(context).inflate(R.layout.timer_shaft_view_layout, this, true);
        circleImageOne = findViewById(R.id.timer_shaft_circle_1_image);
        circleImageOne.setOnClickListener(this);
        circleImageTwo = findViewById(R.id.timer_shaft_circle_2_image);
        circleImageTwo.setOnClickListener(this);
        circleImageThree = findViewById(R.id.timer_shaft_circle_3_image);
        circleImageThree.setOnClickListener(this);
        nameTextOne = findViewById(R.id.timer_shaft_name_1_text);
        nameTextOne.setOnClickListener(this);
        nameTextTwo = findViewById(R.id.timer_shaft_name_2_text);
        nameTextTwo.setOnClickListener(this);
        nameTextThree = findViewById(R.id.timer_shaft_name_3_text);
        nameTextThree.setOnClickListener(this);
        imageViews = new ImageView[]{circleImageOne, circleImageTwo, circleImageThree};
        textViews = new TextView[]{nameTextOne, nameTextTwo, nameTextThree};
    }

    /**
     * Passing null stops the callbacks but keeps the selection behaviour.
     */
    public void setButtonOnClickListener(ButtonOnClickListener buttonOnClickListener) {
        this.buttonOnClickListener = buttonOnClickListener;
    }

    @Override
    public void onClick(View view) {
        // The circle and the name of one option share a case, so tapping either has the same
        // effect.
        switch (view.getId()) {
            case R.id.timer_shaft_circle_1_image:
            case R.id.timer_shaft_name_1_text:
                if (!isSelect[0]) {
                    // The visuals switch before the listener runs, so the callback sees the new
                    // option already highlighted.
                    setPitchOn(0);
                    if (buttonOnClickListener != null)
                        buttonOnClickListener.ButtonOnClickOne();
                }
                break;
            case R.id.timer_shaft_circle_2_image:
            case R.id.timer_shaft_name_2_text:
                if (!isSelect[1]) {
                    setPitchOn(1);
                    if (buttonOnClickListener != null)
                        buttonOnClickListener.ButtonOnClickTwo();
                }
                break;
            case R.id.timer_shaft_circle_3_image:
            case R.id.timer_shaft_name_3_text:
                if (!isSelect[2]) {
                    setPitchOn(2);
                    if (buttonOnClickListener != null)
                        buttonOnClickListener.ButtonOnClickThree();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 设置选中
     */
    public void setPitchOn(int index) {
        // Calling this directly updates the visuals without notifying the listener. For example,
        // setPitchOn(1) gives option 1 its selected image and 14 dip text, and options 0 and 2 get
        // their plain images and 12 dip text. An index outside 0 to 2 leaves all three unselected.
        for (int i = 0; i < imageViews.length; i++) {
            if (index == i) {
                imageViews[i].setImageResource(circleImageSelectBgArray[i]);
                textViews[i].setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                isSelect[i] = true;
            } else {
                imageViews[i].setImageResource(circleImageBgArray[i]);
                textViews[i].setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
                isSelect[i] = false;
            }
        }
    }

    /**
     * 点击事件回调
     */
    public interface ButtonOnClickListener {

        /**
         * 第一个条目的点击事件
         */
        void ButtonOnClickOne();

        /**
         * 第二个条目的点击事件
         */
        void ButtonOnClickTwo();

        /**
         * 第三个条目的点击事件
         */
        void ButtonOnClickThree();

    }

}
