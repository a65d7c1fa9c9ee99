/*
 * Shows the details of one search-log record that arrives as a Parcelable Intent extra under
 * "SearchEngineLogsInfo". onCreate inflates the layout, and initView fills every field from that
 * record once. After that only onClick changes state: tapping the arrow swaps a short and a full
 * view of the same keyword text and turns the arrow half a circle. is_visibility and
 * mLastToDegrees remember which view shows and where the arrow stopped.
 */
package com.mitalio.acty.activity;

import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.mitalio.acty.R;
import com.mitalio.acty.model.SearchEngineLogsInfo;
import com.mitalio.acty.view.CheckOverSizeTextView;

import gavin.app.BaseActivity;

public class SearchRecordDetailsActivity extends BaseActivity implements View.OnClickListener {

    private ImageView img_back,
            img_searchcontent_more;


    private TextView tv_title,
            tv_equipmentname,
            tv_macaddress,
            tv_ipaddress,
            tv_searchtime,
            tv_searchengine,
            tv_searchcontent_short;

    private CheckOverSizeTextView tv_searchcontent;

    /**
     * Angle the arrow was left at by the last rotation; it cycles 0, 180, 0, so each tap turns the
     * arrow onward from where it stopped.
     */
    private float mLastToDegrees = 0f;
    /**
     * True while the short keyword view is showing, so the next tap expands; it is flipped after
     * every tap.
     */
    private boolean is_visibility=true;
    private SearchEngineLogsInfo mInfo;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_searchrecorddetails);
        initView();
    }

    private void initView() {
        // The record must be present in the Intent, since every setText below reads from it.
        mInfo = getIntent().getParcelableExtra("SearchEngineLogsInfo");

        img_back = findViewById(R.id.activity_searchrecorddetails_top_left);
        tv_title = findViewById(R.id.activity_searchrecorddetails_top_center);
        tv_equipmentname = findViewById(R.id.activity_searchrecorddetails_tv_equipmentname);
        tv_macaddress = findViewById(R.id.activity_searchrecorddetails_tv_macaddress);
        tv_ipaddress = findViewById(R.id.activity_searchrecorddetails_tv_ipaddress);
        tv_searchtime = findViewById(R.id.activity_searchrecorddetails_tv_searchtime);
        tv_searchengine = findViewById(R.id.activity_searchrecorddetails_tv_searchengine);
        tv_searchcontent_short = findViewById(R.id.activity_searchrecorddetails_tv_searchcontent_short);
        img_searchcontent_more = findViewById(R.id.activity_searchrecorddetails_searchcontent_img_more);
        tv_searchcontent = findViewById(R.id.activity_searchrecorddetails_tv_searchcontent);
        img_back.setOnClickListener(this);
        tv_title.setText("搜索记录详情");
        img_searchcontent_more.setOnClickListener(this);

        tv_equipmentname.setText(mInfo.getNET_ENDING_NAME());
        // The MAC passes through DesktopLogActivity.MosaicMAC before display instead of being
        // shown as received.
        tv_macaddress.setText(DesktopLogActivity.MosaicMAC(mInfo.getNET_ENDING_MAC()));
        tv_ipaddress.setText(mInfo.getNET_ENDING_IP());
        tv_searchtime.setText(getTime(mInfo.getTIME()));
        tv_searchengine.setText(mInfo.getS_ENGINENAME());
        tv_searchcontent_short.setText(mInfo.getKEYWORD2());
        tv_searchcontent.setText(mInfo.getKEYWORD2());

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.activity_searchrecorddetails_top_left:
                finish();
                break;
            case R.id.activity_searchrecorddetails_searchcontent_img_more:
                if (is_visibility) {
                    tv_searchcontent_short.setVisibility(View.GONE);
                    tv_searchcontent.setVisibility(View.VISIBLE);
                } else {
                    tv_searchcontent_short.setVisibility(View.VISIBLE);
                    tv_searchcontent.setVisibility(View.GONE);
                }
                is_visibility = !is_visibility;
                startAnimator(img_searchcontent_more);
                break;
            default:
                break;
        }
    }

    private void startAnimator(ImageView img) {
        // Rotates from the last stop angle by a further 180 degrees around the view's centre
        // (pivot 0.5, 0.5 relative to itself).
        RotateAnimation rotateAnimation = new RotateAnimation(mLastToDegrees,
                mLastToDegrees + 180f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);

        rotateAnimation.setDuration(100);
        // Keeps the end angle once the 100 ms animation ends; without it the arrow would snap back
        // to its unrotated drawable.
        rotateAnimation.setFillAfter(true);
        img.startAnimation(rotateAnimation);
        mLastToDegrees += 180f;
        // Example: first tap 0 to 180, stored 180; second tap 180 to 360, stored 360 and then
        // reset to 0, the same visual angle.
        if (mLastToDegrees == 360) {
            mLastToDegrees = 0f;
        }

    }

    // Turns "yyyyMMddHHmm" into "HH:mm  yyyy.MM.dd"
    private String getTime(String time) {
        // Characters 8-9 give the hour, 10-11 the minute, 0-3 the year, 4-5 the month and 6-7 the
        // day; input shorter than 12 characters makes substring throw
        // StringIndexOutOfBoundsException.
        return time.substring(8, 10) + ":" + time.substring(10, 12) + "  " + time.substring(0, 4) + "." + time.substring(4, 6) + "." + time.substring(6, 8);
    }
}
