/*
 * Draws a line chart of traffic totals, either for all devices or for the one device whose MAC
 * arrives in the Intent extra "mac". initView sets up the chart once. initData then posts DAYS,
 * LOCALID and an optional MAC, and when FLAG is 1 it passes the sorted "fluxsumlist" rows to
 * setChartDate. The three timer-shaft buttons set selectDays to 1, 7 or 30 and call initData
 * again, so each press replaces the chart data. Through colorIdex, selectDays also picks the line
 * colour and the matching marker background.
 */
package com.mitalio.acty.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.mitalio.acty.Constant;
import com.mitalio.acty.Dictionary;
import com.mitalio.acty.R;
import com.mitalio.acty.model.ViolationWeb;
import com.mitalio.acty.util.RadarMarkerView;
import com.mitalio.acty.util.ViolationWebAxisValueFormatter;
import com.mitalio.acty.view.TimerShaftView;

import cz.msebera.android.httpclient.Header;

import gavin.app.BaseActivity;
import gavin.net.HttpClient;
import gavin.util.JSONParser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TrafficLogActivity extends BaseActivity implements TimerShaftView.ButtonOnClickListener{

    private String macStr;
    /**
     * Number of days sent to the server; it starts at 1, the same value ButtonOnClickOne sets.
     */
    private int selectDays = 1;
    private LineChart mChart;
    private ViolationWebAxisValueFormatter xAxisFormatter;
    private MarkerView trafficMarker;
    /**
     * Marker backgrounds indexed by colorIdex, which returns only 0, 1 or 2, so there is one entry
     * per possible index.
     */
    private int[] markerImageRouser = new int[]{
            R.mipmap.traffic_chart_blue_marker,
            R.mipmap.traffic_chart_red_marker,
            R.mipmap.traffic_chart_yellow_marker
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_traffic_log);
        initView();
        initData();
    }

    private void initView(){

        findView(R.id.top_left_image).setVisibility(View.VISIBLE);
        findView(R.id.top_left_image).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        TextView titleText = findView(R.id.top_center_text);
        macStr = getIntent().getStringExtra("mac");
        // A missing or empty extra means all devices; initData makes the same check to decide
        // whether MAC is sent.
        if (TextUtils.isEmpty(macStr)){
            titleText.setText("流量日志  所有设备");
        }else {
            titleText.setText("流量日志  个人设备");
        }

        TimerShaftView timerShaftView = findViewById(R.id.traffic_log_timer_shaft_view);
        timerShaftView.setButtonOnClickListener(this);
        timerShaftView.setPitchOn(0);

        mChart = findViewById(R.id.traffic_log_chart);
        // The marker shows for a tapped point. Touch stays on for that, while dragging and scaling
        // are off, so the chart always shows the full range.
        trafficMarker = new RadarMarkerView(this, R.layout.traffic_chart_radar_markerview, RadarMarkerView.TRAFFIC_LOG_TYPE);
        mChart.setMarkerView(trafficMarker);
        mChart.setDrawGridBackground(false);
        mChart.setDescription("");
        mChart.setDrawBorders(false);
        mChart.setTouchEnabled(true);
        mChart.setDragEnabled(false);
        mChart.setScaleEnabled(false);
        mChart.setPinchZoom(false);
        // The formatter is created only once; setChartDate gives this same instance new labels on
        // each load.
        if (xAxisFormatter == null) xAxisFormatter = new ViolationWebAxisValueFormatter();
        XAxis xAxis = mChart.getXAxis();
        xAxis.enableGridDashedLine(10f, 10f, 0f);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setAxisLineWidth(1);
        // A granularity of 1 keeps labels on whole-number x values, which are the list indexes
        // used as entry positions.
        xAxis.setGranularity(1f);
        xAxis.setGridColor(ColorTemplate.rgb("#bdbdbd"));
        xAxis.setTextColor(ColorTemplate.rgb("#ffffff"));
        xAxis.setValueFormatter(xAxisFormatter);

        // Reference line at y = 5120 labelled "5G", drawn behind the data.
        LimitLine ll1 = new LimitLine(5120f, "5G");
        ll1.setLineWidth(1f);
        ll1.enableDashedLine(10f, 0f, 0f);
        ll1.setLabelPosition(LimitLine.LimitLabelPosition.LEFT_BOTTOM);
        ll1.setTextSize(10f);
        ll1.setTextColor(ColorTemplate.rgb("#ffffff"));
        ll1.setLineColor(ColorTemplate.rgb("#bdbdbd"));

        YAxis leftAxis = mChart.getAxisLeft();


        // Clears any existing limit lines so ll1 is the only one on the axis.
        leftAxis.removeAllLimitLines();
        // Pins the bottom of the y range at 0.
        leftAxis.setAxisMinValue(0f);
        leftAxis.enableGridDashedLine(10f, 10f, 0f);
        leftAxis.addLimitLine(ll1);
        leftAxis.setDrawZeroLine(false);
        leftAxis.setEnabled(false);
        leftAxis.setDrawLimitLinesBehindData(true);

        mChart.getAxisRight().setEnabled(false);

        Legend l = mChart.getLegend();
        l.setPosition(Legend.LegendPosition.BELOW_CHART_LEFT);
        l.setEnabled(false);
    }

    public void initData() {
        // Both callbacks hide the loading view before any parsing, so a JSONException leaves no
        // spinner, only a printed stack trace.
        showLoading();

        JSONObject json = new JSONObject();
        try {
            // DAYS carries the current selectDays, so a caller must set selectDays before calling
            // initData.
            json.put("DAYS", selectDays);
            json.put("LOCALID", Dictionary.userLocalid);
            if (!TextUtils.isEmpty(macStr)) {
                json.put("MAC", macStr);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestParams params = Constant.getRequestParams(json.toString());
        HttpClient.post(Constant.PATH_FLU_LOG, params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                hiddenLoadingView();
                showToast("网络连接错误！");
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                hiddenLoadingView();
                try {
                    JSONObject jsonObject = new JSONObject(responseString);
                    // Only FLAG 1 counts as success; any other value shows the empty-data toast
                    // and leaves the previous chart unchanged.
                    if (jsonObject.getInt("FLAG") == 1) {
                        JSONArray jsonArray = jsonObject.getJSONArray("fluxsumlist");
                        List<ViolationWeb> lists = JSONParser.listFromJson(jsonArray.toString(), ViolationWeb.class);
                        // The sort uses ViolationWeb's natural ordering, and that order becomes
                        // the left-to-right order on the chart.
                        Collections.sort(lists);
                        setChartDate(lists);
                    } else {
                        showToast(R.string.toast_empty_data);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void setChartDate(List<ViolationWeb> lists) {
        ArrayList<ILineDataSet> dataSets = new ArrayList<ILineDataSet>();
        ArrayList<Entry> values = new ArrayList<>();
        ArrayList<String> xValues = new ArrayList<>();

        for (int i = 0; i < lists.size(); i++){
            ViolationWeb violationWeb = lists.get(i);
            double val = violationWeb.getCNT();
            String timeStr = violationWeb.getHTIME();
            // The x value is the list position, not the time. HTIME goes into xValues at the same
            // index so the formatter can map x = i back to its label. Example: three rows give x =
            // 0, 1, 2 with labels xValues[0], [1], [2]. An empty list gives a dataset with no
            // entries.
            values.add(new Entry(i, (float) val));
            xValues.add(timeStr);
        }

        // Hands the formatter the labels together with the current selectDays.
        xAxisFormatter.setXValue(xValues,selectDays);

        LineDataSet d = new LineDataSet(values, "");
        d.setLineWidth(2.5f);

        // Example: selectDays 7 gives index 1, which picks Constant.colorArray[1] for the line and
        // markerImageRouser[1] for the marker.
        int colorIndex = colorIdex();
        int color = Constant.colorArray[colorIndex];

        d.setColor(color);
        d.setCircleColor(color);
        d.setCircleColorHole(color);

        d.setCircleRadius(3f);
        // A space length of 0 makes this dashed line draw as a solid line.
        d.enableDashedLine(10f, 0f, 10f);
        d.enableDashedHighlightLine(10f, 5f, 0f);
        d.setLineWidth(1);
        d.setDrawCircles(true);
        d.setDrawValues(false);
        d.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
        dataSets.add(d);

        LineData data = new LineData(dataSets);
        mChart.setData(data);

        // Uses the same index as the line colour, so the marker matches the line.
        trafficMarker.setBackgroundResource(markerImageRouser[colorIndex]);

        // Forces a redraw so the newly set data shows.
        mChart.invalidate();
    }


    @Override
    public void ButtonOnClickOne() {
        selectDays = 1;
        initData();
    }

    @Override
    public void ButtonOnClickTwo() {
        selectDays = 7;
        initData();
    }

    @Override
    public void ButtonOnClickThree() {
        selectDays = 30;
        initData();
    }

    /**
     * Maps 1 to 0, 7 to 1, and any other value, including 30, to 2.
     */
    private int colorIdex(){
        int i = 0;
        if (selectDays == 1){
            i = 0;
        }else if (selectDays == 7){
            i = 1;
        }else {
            i = 2;
        }

        return i;
    }
}
