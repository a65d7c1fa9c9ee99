/*
 * Displays the details of one removable-disk operation record that arrives as a parcelable in the
 * launching Intent. onCreate inflates the layout, and initView reads the record, binds the views
 * and fills them. onClick handles the back button and the expand/collapse toggle. The toggle swaps
 * a short and a full content view and calls startAnimator to turn the arrow icon. is_visibility
 * and mLastToDegrees are state kept across clicks, and both must change on every toggle to stay in
 * step.
 */
package com.mitalio.acty.activity;

import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.mitalio.acty.R;
import com.mitalio.acty.model.RemovableDiskOperationInfo;
import com.mitalio.acty.view.CheckOverSizeTextView;

import gavin.app.BaseActivity;

public class RemovableDiskOperationDetailsActivity extends BaseActivity implements View.OnClickListener {


    private TextView tv_title;
    private ImageView img_back;
    private TextView tv_equipmentname;
    private TextView tv_macaddress;
    private TextView tv_ipaddress;
    private TextView tv_operatingtime;
    private ImageView img_operatingcontent_more;
    private TextView tv_operatingcontent_short;
    private CheckOverSizeTextView tv_operatingcontent;

    private RemovableDiskOperationInfo mInfo;


    /**
     * Start angle of the next rotation, either 0 or 180, so the arrow turns on from where the last
     * animation left it.
     */
    private float mLastToDegrees = 0;//动画角度
    /**
     * True while the short content view is showing, so the next toggle click expands to the full
     * view.
     */
    private boolean is_visibility = true;//显示状态

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_removablediskoperationdetails);
        initView();


    }


    private void initView() {
        // The key must match the one the sender used. If the extra is absent, mInfo is null and
        // the setText calls below throw a NullPointerException.
        mInfo = getIntent().getParcelableExtra("RemovableDiskOperationInfo");

        img_back = findViewById(R.id.activity_removablediskoperationdetails_top_left);
        tv_title = findViewById(R.id.activity_removablediskoperationdetails_top_center);

        tv_equipmentname = findViewById(R.id.activity_removablediskoperationdetails_tv_equipmentname);
        tv_macaddress = findViewById(R.id.activity_removablediskoperationdetails_tv_macaddress);
        tv_ipaddress = findViewById(R.id.activity_removablediskoperationdetails_tv_ipaddress);
        tv_operatingtime = findViewById(R.id.activity_removablediskoperationdetails_tv_operatingtime);

        img_operatingcontent_more = findViewById(R.id.activity_removablediskoperationdetails_operatingcontent_img_more);
        tv_operatingcontent_short = findViewById(R.id.activity_removablediskoperationdetails_tv_operatingcontent_short);
        tv_operatingcontent = findViewById(R.id.activity_removablediskoperationdetails_tv_operatingcontent);

        img_back.setOnClickListener(this);
        img_operatingcontent_more.setOnClickListener(this);

        tv_title.setText("移动磁盘操作详情");
        tv_equipmentname.setText(mInfo.getNET_ENDING_NAME());
        tv_macaddress.setText(DesktopLogActivity.MosaicMAC(mInfo.getNET_ENDING_MAC()));
        tv_ipaddress.setText(mInfo.getNET_ENDING_IP());
        tv_operatingtime.setText(getTime(mInfo.getMESSAGETIME()));
        // Both content views get the same text; only their visibility differs, and onClick
        // switches between them.
        tv_operatingcontent_short.setText(mInfo.getMESSAGECONTENT());
        tv_operatingcontent.setText(mInfo.getMESSAGECONTENT());


    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.activity_removablediskoperationdetails_top_left://返回
                finish();
                break;
            case R.id.activity_removablediskoperationdetails_operatingcontent_img_more://内容显示/隐藏
                if (is_visibility) {
                    tv_operatingcontent_short.setVisibility(View.GONE);
                    tv_operatingcontent.setVisibility(View.VISIBLE);
                } else {
                    tv_operatingcontent_short.setVisibility(View.VISIBLE);
                    tv_operatingcontent.setVisibility(View.GONE);
                }
                // Flipped only after the views are swapped, so the flag describes the state that
                // the next click will act on.
                is_visibility = !is_visibility ? true : false;
                startAnimator(img_operatingcontent_more);
                break;
        }
    }

    private void startAnimator(ImageView img) {
        RotateAnimation rotateAnimation = new RotateAnimation(
                mLastToDegrees,
                mLastToDegrees + 180,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(100);
        // Keeps the icon at its end angle; without this the arrow would snap back once the 100 ms
        // animation ends.
        rotateAnimation.setFillAfter(true);
        img.startAnimation(rotateAnimation);
        mLastToDegrees += 180;
        // Wraps 360 back to 0, so rotations alternate between 0→180 and 180→360.
        if (mLastToDegrees == 360) {
            mLastToDegrees = 0;
        }
    }

    /**
     * Needs at least 12 characters. Characters 8–9 and 10–11 become the part before and after the
     * colon, followed by characters 0–3, 4–5 and 6–7 joined with dots. Shorter input throws
     * StringIndexOutOfBoundsException.
     */
    private String getTime(String time) {
        return time.substring(8, 10) + ":" + time.substring(10, 12) + "  "
                + time.substring(0, 4) + "." + time.substring(4, 6) + "." + time.substring(6, 8);
    }
}
