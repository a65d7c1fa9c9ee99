/*
 * Compound view that shows up to five ranked rows, each with a rank icon, a name and a count, or
 * an empty-state image when there is no data. init reads the title and the rankingViewType
 * attribute, inflates ranking_top_5_view into this view, and caches the icon, name and score views
 * as three parallel arrays indexed by rank. setData fills those arrays from the list in order and
 * blanks the rows past the list's end. isEmpty reports which state the last setData call left.
 */
package com.mitalio.acty.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mitalio.acty.R;
import com.mitalio.acty.model.RankingDetailsInfo;

import java.util.List;

/**
 * 首页排行top5图
 */
public class RankingTop5View extends LinearLayout {
    /**
     * Starts true, so isEmpty reports empty until setData has been given a non-empty list.
     */
    private boolean isEmpty = true;//是否为空数据

    //数据layout
    private LinearLayout contentLayout;
    //空数据视图
    private ImageView emptyView;
    //首页数据排行Top5 图标
    private int[] imageResourceArray = {R.mipmap.home_data_ranking_1_image, R.mipmap.home_data_ranking_2_image, R.mipmap.home_data_ranking_3_image,
            R.mipmap.home_data_ranking_4_image, R.mipmap.home_data_ranking_5_image};
    //首页数据排行Top5 图标显示
    private ImageView[] imageViews;
    //首页数据排行Top5 text显示
    private TextView[] textViews;
    //首页数据排行Top5 score显示
    private TextView[] scoreTextArray;
    //显示数据类别 2 显示网址类型，其他显示计算机名
    private int type;
    //自定义属性
    private AttributeSet attrs;

    /**
     * attrs stays null here, so no values from a layout tag reach init.
     */
    public RankingTop5View(Context context) {
        super(context);
        init(context);
    }

    public RankingTop5View(Context context, AttributeSet attrs) {
        super(context, attrs);
        // attrs must be stored before init, because init reads the field rather than a parameter.
        this.attrs = attrs;
        init(context);
    }

    public RankingTop5View(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.attrs = attrs;
        init(context);
    }

    private void init(Context context) {
        // The TypedArray is recycled right after the two reads; later reads from it are not
        // allowed.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RankingTop5View);
        // Defaults to 1, and any value other than 2 makes the rows show computer names.
        type = a.getInt(R.styleable.RankingTop5View_rankingViewType, 1);
        String titleName = a.getString(R.styleable.RankingTop5View_rankingTitle);
        a.recycle();
        // Inflated with attachToRoot true, so the layout's views become children of this view and
        // findViewById below can reach them.
        LayoutInflater.from(context).inflate(R.layout.ranking_top_5_view, this, true);
        TextView titleText = findViewById(R.id.ranking_title_text);//标题
        titleText.setText(titleName);

        emptyView = findViewById(R.id.empty_layout_view);
        contentLayout = findViewById(R.id.content_layout);

        // Entry i of each of these three arrays, and of imageResourceArray, belongs to rank i+1,
        // so all four must keep the same order and length of five.
        imageViews = new ImageView[]{(ImageView) findViewById(R.id.ranking_top_1_image),
                (ImageView) findViewById(R.id.ranking_top_2_image),
                (ImageView) findViewById(R.id.ranking_top_3_image),
                (ImageView) findViewById(R.id.ranking_top_4_image),
                (ImageView) findViewById(R.id.ranking_top_5_image)};

        textViews = new TextView[]{(TextView) findViewById(R.id.ranking_top_1_text),
                (TextView) findViewById(R.id.ranking_top_2_text),
                (TextView) findViewById(R.id.ranking_top_3_text),
                (TextView) findViewById(R.id.ranking_top_4_text),
                (TextView) findViewById(R.id.ranking_top_5_text)};

        scoreTextArray = new TextView[]{(TextView) findViewById(R.id.ranking_top_score_1_text),
                (TextView) findViewById(R.id.ranking_top_score_2_text),
                (TextView) findViewById(R.id.ranking_top_score_3_text),
                (TextView) findViewById(R.id.ranking_top_score_4_text),
                (TextView) findViewById(R.id.ranking_top_score_5_text)};
    }

    /**
     * 添加数据
     *
     * @param list 排行数据
     */
    public void setData(List<RankingDetailsInfo> list) {
        // A null or empty list switches to the empty-state image and hides the rows.
        if (list == null || list.size() == 0) {//没有数据
            isEmpty = true;
            emptyView.setVisibility(VISIBLE);
            contentLayout.setVisibility(GONE);
        } else {
            isEmpty = false;
            emptyView.setVisibility(GONE);
            contentLayout.setVisibility(VISIBLE);
            // Only the first five list items are shown. With a three-item list, rows 0 to 2 are
            // filled and rows 3 and 4 are cleared, so rows from an earlier, longer list don't
            // linger.
            for (int i = 0; i < textViews.length; i++) {
                if (list.size() <= i) {
                    // A null bitmap removes the rank icon from the unused row.
                    imageViews[i].setImageBitmap(null);
                    textViews[i].setText("");
                    scoreTextArray[i].setText("");
                } else {
                    RankingDetailsInfo rankingDetailsInfo = list.get(i);
                    imageViews[i].setImageResource(imageResourceArray[i]);
                    // The count is cast to int before printing, so any fractional part is dropped.
                    scoreTextArray[i].setText(String.valueOf((int) rankingDetailsInfo.getCNT()));
                    if (type == 2) {
                        textViews[i].setText(rankingDetailsInfo.getURLTYPE());
                    } else {
                        textViews[i].setText(rankingDetailsInfo.getS_COMPUTERNAME());
                    }
                }
            }
        }
    }

    public boolean isEmpty() {
        return isEmpty;
    }
}
