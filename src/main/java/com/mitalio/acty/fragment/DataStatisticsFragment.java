/*
 * Shows usage statistics for a chosen span of 1, 7 or 30 days. initData posts the span and the
 * user's local id, parses the reply with Gson into DataStatisticsInfo, and hands it to a line
 * chart of per-entry percentages, a four-bar chart of counts and five ranking views. The title
 * text and arrow open a popup of three spans; picking a different one changes the title, closes
 * the popup, updates selectDays and requests again. selectDays is shared state: it goes to the
 * server, to the line chart's axis formatter, and to the alarm-log and ranking-detail screens. The
 * views and charts must be set up before any response arrives, so initView runs before initData.
 */
package com.mitalio.acty.fragment;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.AxisValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.Utils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.mitalio.acty.Constant;
import com.mitalio.acty.Dictionary;
import com.mitalio.acty.R;
import com.mitalio.acty.activity.AlarmLogsActivity;
import com.mitalio.acty.activity.RankingDetailsActivity;
import com.mitalio.acty.model.DataStatisticsInfo;
import com.mitalio.acty.model.ViolationWeb;
import com.mitalio.acty.util.DayAxisValueFormatter;
import com.mitalio.acty.util.ViolationWebAxisValueFormatter;
import com.mitalio.acty.view.RankingTop5View;

import cz.msebera.android.httpclient.Header;

import gavin.app.BaseFragment;
import gavin.net.HttpClient;
import gavin.util.DensityUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class DataStatisticsFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Popup labels in the same order as the views array and the pop_text_1..3 ids; onClick maps
     * index 0, 1, 2 to 1, 7 and 30 days, and the title text is compared against these strings to
     * mark the current choice.
     */
    private String[] popItem = {"今天", "前7天", "前30天",};
    /**
     * Root view inflated once and kept across onCreateView calls, so charts and listeners survive
     * when the fragment's view is recreated.
     */
    private View v;

    private LineChart mChart;
    private BarChart barChart;
    private TextView text, gradeText, scaleText, barMaxDataText;
    private ImageView image;
    private RelativeLayout layout;
    private PopupWindow mPopupWindow;
    private TextView[] views;
    /**
     * Starts at 1 to match the first label; sent as DAYS and passed on to the detail screens.
     */
    private int selectDays = 1;

    private RankingTop5View webVisitRankingView, webTypeRankingView, postSumeRankingView,
            fluxSumeRankingView, emailSumeRankingView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (v == null) {
            v = inflater.inflate(R.layout.fragment_data_statistics, null);
        }
        // A view can have only one parent, so the cached root is detached from any earlier
        // container before it is returned again.
        ViewGroup parent = (ViewGroup) v.getParent();
        if (parent != null) {
            parent.removeView(v);
        }
        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView must come first because the response callback writes into the charts, text
        // views and ranking views that initView looks up.
        initView();
        initData();
    }

    private void initView() {
        layout = v.findViewById(R.id.title_layout);
        text = v.findViewById(R.id.top_center);
        text.setOnClickListener(this);
        image = v.findViewById(R.id.top_arrows_image);
        image.setOnClickListener(this);
        v.findViewById(R.id.alarm_image_view).setOnClickListener(this);
        gradeText = v.findViewById(R.id.grade_text);
        scaleText = v.findViewById(R.id.scale_text);
        barMaxDataText = v.findViewById(R.id.bar_max_data_text);

        mChart = v.findViewById(R.id.home_data_line_chart);
        barChart = v.findViewById(R.id.home_data_bar_chart);

        webVisitRankingView = v.findViewById(R.id.web_visit_count_view);
        webTypeRankingView = v.findViewById(R.id.web_type_view);
        postSumeRankingView = v.findViewById(R.id.post_sum_view);
        fluxSumeRankingView = v.findViewById(R.id.flux_sum_view);
        emailSumeRankingView = v.findViewById(R.id.email_sum_view);
        webVisitRankingView.setOnClickListener(this);
        webTypeRankingView.setOnClickListener(this);
        postSumeRankingView.setOnClickListener(this);
        fluxSumeRankingView.setOnClickListener(this);
        emailSumeRankingView.setOnClickListener(this);

        initLineChat();
        initBarChart();
    }

    private void initData() {
        // Both callbacks hide the loading view, so it never stays up after a reply or a failure.
        showLoading();
        JSONObject json = new JSONObject();
        try {
            json.put("DAYS", selectDays);
            json.put("LOCALID", Dictionary.userLocalid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestParams params = Constant.getRequestParams(json.toString());
        HttpClient.post(Constant.PATH_DATA_STATISTICS_PORT, params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                hiddenLoadingView();
                showToast("网络连接错误！");
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                hiddenLoadingView();
                Gson gson = new Gson();
                DataStatisticsInfo response = gson.fromJson(responseString, new TypeToken<DataStatisticsInfo>() {
                }.getType());

                // Only FLAG 1 fills the screen; a null result or any other flag shows the
                // empty-data toast and leaves the charts with their previous content.
                if (response != null && response.getFLAG() == 1) {
                    setLineData(response.getListIllegalWeb());
                    // The line chart is filled before the bar chart and the rankings, each from a
                    // different part of the same response.
                    loadBarData(response);

                    webVisitRankingView.setData(response.getWebsumlist());
                    webTypeRankingView.setData(response.getWebtypesumlist());
                    postSumeRankingView.setData(response.getPostsumlist());
                    fluxSumeRankingView.setData(response.getFluxsumlist());
                    emailSumeRankingView.setData(response.getEmailsumlist());
                } else {
                    showToast(R.string.toast_empty_data);
                }
            }
        });
    }

    //Line Chat
    private ViolationWebAxisValueFormatter xAxisFormatter;

    /**
     * Configures the line chart once: the y range is pinned to 0..100 because each point is a
     * percentage, and both y axes and the legend are hidden so only the filled curve and bottom x
     * labels show.
     */
    private void initLineChat() {
        mChart.setDrawGridBackground(false);
        //设置右下角描述内容
        mChart.setDescription("");
        mChart.setNoDataTextDescription("You need to provide data for the chart.");
        //是否可以进行拖动 缩放
        mChart.setDragEnabled(false);
        mChart.setScaleEnabled(false);
        mChart.setPinchZoom(true);
        mChart.setBackgroundResource(R.color.blueColor);
        if (xAxisFormatter == null) {
            xAxisFormatter = new ViolationWebAxisValueFormatter();
        }
        XAxis xAxis = mChart.getXAxis();
        xAxis.enableGridDashedLine(10f, 10f, 0f);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);//X轴位置
        xAxis.setAxisLineWidth(1f);//X轴上线的宽度
        // Granularity 1 keeps x labels on whole indexes, which is what the formatter's label list
        // is keyed by.
        xAxis.setGranularity(1f);//X轴间隔
        xAxis.setGridColor(ContextCompat.getColor(context, R.color.lineColor));//网格线颜色
        xAxis.setValueFormatter(xAxisFormatter);//X轴坐标数据格式化

        //Y轴
        YAxis leftAxis = mChart.getAxisLeft();
        leftAxis.removeAllLimitLines();//移除所有限制线
        leftAxis.setAxisMaxValue(100f);
        leftAxis.setAxisMinValue(0f);
        leftAxis.enableGridDashedLine(10f, 10f, 0f);
        leftAxis.setDrawZeroLine(false);
        leftAxis.setDrawLimitLinesBehindData(true);
        //设置是否显示右边Y轴
        mChart.getAxisRight().setEnabled(false);
        //设置是否显示左边Y轴
        mChart.getAxisLeft().setEnabled(false);

        //获取图例比例标识
        Legend mLegend = mChart.getLegend();
        mLegend.setEnabled(false);//隐藏比例标识
    }

    /**
     * Turns the sorted entries into one point per entry, the ratio of CNT to MCNT times 100, with
     * x as the list index rather than a time, and sums all CNT and MCNT to grade the whole span.
     */
    private void setLineData(List<ViolationWeb> listIllegalWeb) {
        // Sorts the caller's list in place using ViolationWeb's own ordering; that order decides
        // each entry's x index and label.
        Collections.sort(listIllegalWeb);//排序
        ArrayList<Entry> values = new ArrayList<>();
        ArrayList<String> xValues = new ArrayList<>();
        double errorGrade = 0,
                allGrade = 0;//实际值
        for (int i = 0; i < listIllegalWeb.size(); i++) {
            ViolationWeb violationWeb = listIllegalWeb.get(i);
            String timeStr = violationWeb.getHTIME();
            // An entry with MCNT 0 is drawn at 0 and adds nothing to either total, which avoids
            // dividing by zero for that point.
            if (violationWeb.getMCNT() != 0) {
                double percent = violationWeb.getCNT() / violationWeb.getMCNT() * 100;
                errorGrade += violationWeb.getCNT();
                allGrade += violationWeb.getMCNT();
                values.add(new Entry(i, (float) percent));
            } else {
                values.add(new Entry(i, 0f));
            }
            // Labels are added for every entry, including zero ones, so label i always lines up
            // with point i.
            xValues.add(timeStr);
        }
        // Overall grade from the totals, not an average of points: CNT sums of 30 over MCNT sums
        // of 100 give 30, which falls in the 20..39 band. With no usable entries both totals are
        // 0, 0/0 is NaN, the int cast gives 0, and the grade shows 0%.
        int grade = (int) (errorGrade / allGrade * 100);
        scaleText.setText(String.valueOf(grade) + "%");
        // Bands from worst to best: 60 and up, 40 to 59, 20 to 39, below 20.
        if (grade >= 60) {
            gradeText.setText("差");
        } else if (grade < 60 && grade >= 40) {
            gradeText.setText("中");
        } else if (grade < 40 && grade >= 20) {
            gradeText.setText("良");
        } else {
            gradeText.setText("优");
        }
        // The formatter receives the labels together with selectDays, so label text can depend on
        // the span being shown.
        xAxisFormatter.setXValue(xValues, selectDays);

        LineDataSet set1 = null;
        // On reloads the existing dataset keeps its styling and only its values are replaced; the
        // styling branch below runs only for the first data.
        if (mChart.getData() != null &&
                mChart.getData().getDataSetCount() > 0) {
            set1 = (LineDataSet) mChart.getData().getDataSetByIndex(0);
            set1.setValues(values);
        } else {
            // create a dataset and give it a type
            set1 = new LineDataSet(values, "DataSet 1");
            // 用y轴的集合来设置参数
            set1.enableDashedLine(10f, 5f, 0f);//线模式为虚线，如果是直线则为 set1.disableDashedLine();
            set1.enableDashedHighlightLine(10f, 5f, 0f);// 高亮虚线 参数为 线段长度、间隔长度、相位
            set1.setColor(ContextCompat.getColor(context, R.color.lineColor));//折线颜色
            set1.setLineWidth(0f);//折线宽度
            set1.setDrawFilled(true);
            set1.setDrawCircles(false);//不绘制圆点
            set1.setDrawValues(false);//是否显示 数字
            // Drawable fills need API 18; older devices get a plain colour fill instead.
            if (Utils.getSDKInt() >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                // fill drawable only supported on api level 18 and above
                Drawable drawable = ContextCompat.getDrawable(context, R.drawable.fade_red);
                set1.setFillDrawable(drawable);
            } else {
                set1.setFillColor(Color.parseColor("#fc4349"));//填充颜色
            }
            set1.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
        }
        // create a data object with the datasets
        ArrayList<ILineDataSet> dataSets = new ArrayList<>();
        dataSets.add(set1); // add the datasets
        LineData data = new LineData(dataSets);

        // The animation is set up before setData so the new data is drawn with the left-to-right
        // sweep.
        mChart.animateX(2500);
        // set data
        mChart.setData(data);
        mChart.invalidate();//刷新图表
    }

    //Bar Chart
    private void initBarChart() {
        barChart.setDescription("");
        barChart.setDrawBarShadow(false);
        //设置阴影

        barChart.setDrawValueAboveBar(true);
        // if more than 60 entries are displayed in the chart, no values will be
        // drawn

        barChart.setMaxVisibleValueCount(60);

        barChart.setDragEnabled(false);
        barChart.setScaleEnabled(false);
        barChart.setPinchZoom(true);

        barChart.setDrawGridBackground(false);
        //是否设置网格

        AxisValueFormatter xAxisFormatter = new DayAxisValueFormatter(barChart);

        XAxis xAxis = barChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        //设置x轴的显示位置
        xAxis.setDrawGridLines(false);
        xAxis.setGranularity(1f);
        xAxis.setLabelCount(4);
        xAxis.setValueFormatter(xAxisFormatter);
        //设置formatter
        YAxis leftAxis = barChart.getAxisLeft();
        leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        //设置y轴的位置
        leftAxis.setSpaceTop(5f);
        leftAxis.setAxisMinValue(0f);
        leftAxis.setDrawGridLines(false);
        leftAxis.setEnabled(false);
        barChart.getAxisRight().setEnabled(false);

        barChart.animateY(2500);
        Legend legend = barChart.getLegend();
        legend.setEnabled(false);
    }

    /**
     * Two colours that the bar dataset cycles through by entry index, so bars 0 and 2 take the
     * first colour and bars 1 and 3 the second.
     */
    public final int[] barChartArray = {
            Color.parseColor("#fc4349"), Color.parseColor("#2d3e50")
    };

    private void loadBarData(DataStatisticsInfo response) {

        ArrayList<BarEntry> yVals1 = new ArrayList<>();

        // Fixed x slots 0..3 for the email, post, search and USB counts; a reload replaces the
        // values in the same slots.
        yVals1.add(new BarEntry(0, response.getEmialCnt()));
        yVals1.add(new BarEntry(1, response.getPostCnt()));
        yVals1.add(new BarEntry(2, response.getSearchCnt()));
        yVals1.add(new BarEntry(3, response.getUsbCnt()));
        //可以添加多组数据
        BarDataSet set1 = null;

        if (barChart.getData() != null &&
                barChart.getData().getDataSetCount() > 0) {
            set1 = (BarDataSet) barChart.getData().getDataSetByIndex(0);
            set1.setValues(yVals1);
        } else {
            set1 = new BarDataSet(yVals1, "Data Set");
            set1.setColors(barChartArray);
            set1.setDrawValues(false);
        }

        ArrayList<IBarDataSet> dataSets = new ArrayList<>();
        dataSets.add(set1);
        BarData data = new BarData(dataSets);
        data.setValueTextSize(9f);
        // A width of 0.2 of each x step leaves wide gaps between the four bars.
        data.setBarWidth(0.2f);
        barChart.setData(data);
        // Read after setData so the axis range has been recomputed; it is the axis top including
        // the 5 percent headroom, so a largest bar of 100 gives about 105.
        float maxValue = barChart.getYChartMax();
        barMaxDataText.setText((int) maxValue + "次");
        barChart.invalidate();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.top_center:
            case R.id.top_arrows_image:
                showPopupWin(layout);
                break;
            case R.id.alarm_image_view:
                Intent startAlarmActy = new Intent(context, AlarmLogsActivity.class);
                // The alarm log screen gets the same span as the statistics on screen.
                startAlarmActy.putExtra("days", selectDays);
                startActivity(startAlarmActy);
                break;
            case R.id.web_visit_count_view:
                // Each ranking passes its own title, detail path and the response field name under
                // key, plus the current span inside skipUI.
                skipUI(webVisitRankingView.isEmpty(), "网站访问次数排名", Constant.PATH_WEB_SUM_DETAIL, "websumlist");
                break;
            case R.id.web_type_view:
                skipUI(webTypeRankingView.isEmpty(), "网站类型排名", Constant.PATH_WEB_TYPE_SUM_DETAIL, "webtypesumlist");
                break;
            case R.id.post_sum_view:
                skipUI(postSumeRankingView.isEmpty(), "发帖数量排名", Constant.PATH_POST_SUM_DETAIL, "postsumlist");
                break;
            case R.id.flux_sum_view:
                skipUI(fluxSumeRankingView.isEmpty(), "流量使用排名", Constant.PATH_FLU_SUM_DETAILL, "fluxsumlist");
                break;
            case R.id.email_sum_view:
                skipUI(emailSumeRankingView.isEmpty(), "发送邮件排名", Constant.PATH_EMAIL_SUM_DETAILL, "emailsumlist");
                break;
            case R.id.pop_text_1:
                // initClick returns false when the chosen span is already shown, so no request is
                // repeated for it.
                if (initClick(0)) {
                    selectDays = 1;
                    initData();
                }
                break;
            case R.id.pop_text_2:
                if (initClick(1)) {
                    selectDays = 7;
                    initData();
                }
                break;
            case R.id.pop_text_3:
                if (initClick(2)) {
                    selectDays = 30;
                    initData();
                }
                break;
        }
    }

    /**
     * An empty ranking only shows a toast; otherwise the detail screen opens with the title, path,
     * key and current span.
     */
    private void skipUI(boolean isEmpty, String titleName, String path, String key) {
        if (isEmpty) {
            showToast("无数据");
        } else {
            Intent intent = new Intent(context, RankingDetailsActivity.class);
            intent.putExtra("titleName", titleName);
            intent.putExtra("path", path);
            intent.putExtra("key", key);
            intent.putExtra("days", selectDays);
            startActivity(intent);
        }
    }

    //顶部title点击事件及Popwin部分
    private void showPopupWin(View v) {
        // The popup and its three item views are built on first use and then reused; views is
        // filled in popItem order so index i matches label i.
        if (mPopupWindow == null || views == null) {
            View popupView = LayoutInflater.from(context).inflate(R.layout.home_data_title_popwin_layout, null);
            //创建PopupWindow
            mPopupWindow = new PopupWindow(popupView,
                    DensityUtils.dip2px(100),
                    DensityUtils.dip2px(150), true) {
                @Override
                public void dismiss() {
                    super.dismiss();
                    ObjectAnimator.ofFloat(image, "rotation", 180, 0).setDuration(100).start();
                }
            };
            mPopupWindow.setTouchable(true);
            mPopupWindow.setOutsideTouchable(true);
            mPopupWindow.setAnimationStyle(R.style.home_popwindow_anim_style);
            // A non-null background lets outside touches dismiss the window.
            mPopupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
            //设置监听器
            TextView text1 = popupView.findViewById(R.id.pop_text_1);
            text1.setOnClickListener(this);
            TextView text2 = popupView.findViewById(R.id.pop_text_2);
            text2.setOnClickListener(this);
            TextView text3 = popupView.findViewById(R.id.pop_text_3);
            text3.setOnClickListener(this);
            views = new TextView[3];
            views[0] = text1;
            views[1] = text2;
            views[2] = text3;
        }

        // Highlights the item whose label equals the current title and clears the other two.
        String textStr = text.getText().toString().trim();
        for (int i = 0; i < popItem.length; i++) {
            if (popItem[i].equals(textStr))
                views[i].setSelected(true);
            else
                views[i].setSelected(false);
        }
        ObjectAnimator.ofFloat(image, "rotation", 0, 180).setDuration(100).start();
        // The x offset centres the popup under the title bar: with an anchor 400 px wide and a
        // popup 300 px wide, the offset is 200 - 150 = 50.
        mPopupWindow.showAsDropDown(v, (v.getWidth() / 2) - (mPopupWindow.getWidth() / 2), 0);
    }

    /**
     * Returns true only when the chosen label differs from the current title, after updating the
     * title and closing the popup; otherwise it reports that this span is already shown.
     */
    private boolean initClick(int index) {
        boolean changed = false;
        String titleName = text.getText().toString().trim();
        if (titleName.equals(popItem[index])) {
            showToast("数据已经是：" + popItem[index]);
        } else {
            text.setText(popItem[index]);
            if (mPopupWindow != null)
                mPopupWindow.dismiss();
            changed = true;
        }
        return changed;
    }
}
