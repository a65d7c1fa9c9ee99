/*
 * Chart marker that writes the highlighted point's Y value into a text label and places itself
 * centred just above that point. The type given at construction picks the text format: a traffic
 * amount scaled into B, K, M, G or T, a whole-number percentage, or a bare whole number. The
 * layout passed in must contain the tvContent and radar_layout views, which are looked up once in
 * the constructor and reused on every refresh.
 */
package com.mitalio.acty.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.mitalio.acty.R;

import java.text.DecimalFormat;

/**
 * 自定义雷达图MarkerView
 */
@SuppressLint("ViewConstructor")
public class RadarMarkerView extends MarkerView {

    /**
     * Type codes compared with type in refreshContent; any other value gets the bare whole-number
     * format.
     */
    public static int TRAFFIC_LOG_TYPE = 1;
    public static int BROWSER_LOG_TYPE = 0;
    private TextView tvContent;
    private RelativeLayout radarLayout;
    /**
     * The "##0" pattern prints at least one digit and no decimals, so 37.6 becomes "38".
     */
    private DecimalFormat format = new DecimalFormat("##0");
    /**
     * Two fixed decimals for the scaled traffic figures, e.g. 1.953125 becomes "1.95".
     */
    private DecimalFormat df = new DecimalFormat("#0.00");
    private int type;


    /**
     * 构造
     *
     * @param context  上下文
     * @param layoutId 布局
     * @param type     类型，见 TRAFFIC_LOG_TYPE、BROWSER_LOG_TYPE
     */
    public RadarMarkerView(Context context, int layoutId, int type) {
        super(context, layoutId);
        this.type = type;
        // Both lookups depend on the layout passed to super; a layout without these ids leaves the
        // fields null.
        tvContent = findViewById(R.id.tvContent);
        radarLayout = findViewById(R.id.radar_layout);
    }

    // callbacks every time the MarkerView is redrawn, can be used to update the
    // content (user-interface)
    // 每次MarkerView重绘时回调的回调，可用于更新内容（用户界面）
    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        // An unscaled value is labelled M, and the branches rescale from there: 2048000 gives
        // 2048000/1048576 = "1.95 T", 2048 gives 2048/1024 = "2.00 G", 5 gives "5.00 M", and 0.002
        // gives 0.002*1024 = "2.05 K".
        if (type == TRAFFIC_LOG_TYPE) {
            float yValue = e.getY();
            if (yValue == 0) {
                tvContent.setText("0 M");
            } else if (yValue >= 1024 * 1000) {
                tvContent.setText(df.format((yValue / (1024 * 1024))) + " T");
            } else if (yValue < 1024 * 1000 && yValue >= 1000) {
                tvContent.setText(df.format((yValue / (1024))) + " G");
            } else if (yValue > 0.004 && yValue < 1000) {
                tvContent.setText(df.format((yValue)) + " M");
            } else if (yValue <= 0.004 && yValue > (1.0 / (1000 * 256))) {
                tvContent.setText(df.format((yValue * 1024)) + " K");
            } else {
                tvContent.setText(df.format((yValue * 1024 * 1024)) + " B");
            }
        } else if (type == BROWSER_LOG_TYPE) {
            tvContent.setText(format.format(e.getY()) + " %");
        } else {
            tvContent.setText(format.format(e.getY()));
        }
    }

    /**
     * Negative half the marker width shifts it left so the marker's centre sits on the point.
     */
    @Override
    public int getXOffset(float xpos) {
        // this will center the marker-view horizontally
        return -(getWidth() / 2);
    }

    /**
     * Negative full height lifts the marker above the point, with a further 10-pixel gap.
     */
    @Override
    public int getYOffset(float ypos) {
        // this will cause the marker-view to be above the selected value
        return -getHeight() - 10;
    }

    /**
     * Replaces the background of the radar_layout container found in the constructor.
     */
    public void setLayoutBg(int bgResouce) {
        radarLayout.setBackgroundResource(bgResouce);
    }
}
