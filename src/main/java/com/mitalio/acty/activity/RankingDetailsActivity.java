/*
 * Fetches a ranking list from the server path given in the Intent and shows it in a ListView, with
 * a popup menu that re-sorts it by name, ascending count or descending count. onCreate reads the
 * title, path, JSON key and day count from the Intent, then posts DAYS and LOCALID. When the
 * response has a FLAG of 1, the array under the key is parsed into lists, which the adapter
 * displays. The sort menu is built on its first opening, and each menu item sorts lists in place
 * and hands it to the adapter. popState remembers the chosen item so the menu highlights it next
 * time. The JSON key also decides the row format: "webtypesumlist" rows show a URL type and hide
 * MAC and IP, and "fluxsumlist" counts get an " M" suffix.
 */
package com.mitalio.acty.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.mitalio.acty.Constant;
import com.mitalio.acty.Dictionary;
import com.mitalio.acty.R;
import com.mitalio.acty.model.RankingDetailsInfo;

import cz.msebera.android.httpclient.Header;

import gavin.app.BaseActivity;
import gavin.net.HttpClient;
import gavin.util.DensityUtils;
import gavin.util.JSONParser;
import gavin.widget.SimpleBaseAdapter;

import java.text.Collator;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 排名详情
 */
public class RankingDetailsActivity extends BaseActivity implements View.OnClickListener {

    private String path;

    private ListView listView;

    /**
     * This is the name of the array read from the response, and it also selects the row format and
     * whether the name sort is offered.
     */
    private String jsonKey;

    /**
     * Stays null until the first successful response. It is shared by the network callback and the
     * sort handlers, which sort it in place.
     */
    private List<RankingDetailsInfo> lists;

    private RankingDetailsAdapter rankingDetailsAdapter;

    /**
     * 比较器
     */
    private Comparator<RankingDetailsInfo> nameComparator;
    private Comparator<RankingDetailsInfo> ascendingComparator;
    private Comparator<RankingDetailsInfo> descendingComparator;

    /**
     * sort menu
     */
    private PopupWindow popupPopupWindow;
    /**
     * Index 0 is sort by name, 1 is ascending count and 2 is descending count, matching the
     * popState values set in onClick.
     */
    private String[] popItem = new String[]{"按姓名排列", "按次数从少到多", "按次数从多到少"};
    /**
     * Ordered as [name item, ascending item, descending item] so that an index equals the popState
     * value that select highlights.
     */
    private TextView[] viewArray;

    /**
     * Starts at 2, so the descending item is highlighted on first opening, although lists keeps
     * the server's order until an item is tapped.
     */
    private int popState = 2;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ranking_details);
        initView();
    }


    private void initView() {
        findViewById(R.id.top_left_image).setVisibility(View.VISIBLE);
        findViewById(R.id.top_left_image).setOnClickListener(this);
        TextView title_name = findViewById(R.id.top_center_text);
        ImageView img_sort = findViewById(R.id.top_sort_image);
        img_sort.setVisibility(View.VISIBLE);
        img_sort.setOnClickListener(this);

        /**
         * 比较器
         */
        nameComparator = new NameSortRankingComparator();
        ascendingComparator = new RankingComparator();
        descendingComparator = new FlashbackRankingComparator();


        listView = findViewById(R.id.ranking_details_list_view);

        Intent intent = getIntent();
        String titleName = intent.getStringExtra("titleName");
        title_name.setText(titleName);
        path = intent.getStringExtra("path");
        jsonKey = intent.getStringExtra("key");
        // days falls back to 1 when the extra is missing.
        int days = intent.getIntExtra("days", 1);
        /**
         * 获取数据
         */
        initData(days, path);
    }

    private void initData(int day, String path) {
        showLoading();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("DAYS", day);
            jsonObject.put("LOCALID", Dictionary.userLocalid);
        } catch (JSONException e) {
            // A failed put is only printed, and the request is still sent with whatever fields
            // were added.
            e.printStackTrace();
        }
        RequestParams params = Constant.getRequestParams(jsonObject.toString());

        HttpClient.post(path, params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                hiddenLoadingView();
                showToast("网络连接错误！");
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                hiddenLoadingView();
                final int JSON_NOT_ERROR_1 = 1;
                try {
                    JSONObject jsonObject = new JSONObject(responseString);
                    // A FLAG other than 1 shows the empty-data toast. A missing FLAG or key throws
                    // JSONException, which is printed, and nothing is shown.
                    if (jsonObject.getInt("FLAG") == JSON_NOT_ERROR_1) {
                        JSONArray jsonArray = jsonObject.getJSONArray(jsonKey);
                        lists = JSONParser.listFromJson(jsonArray.toString(),
                                RankingDetailsInfo.class);
                        // The first response creates and attaches the adapter, and any later one
                        // replaces its data.
                        if (rankingDetailsAdapter == null) {
                            rankingDetailsAdapter = new RankingDetailsAdapter(context, lists);
                            listView.setAdapter(rankingDetailsAdapter);
                        } else {
                            rankingDetailsAdapter.replaceAll(lists);
                            rankingDetailsAdapter.notifyDataSetChanged();
                        }

                    } else {
                        // 没有查到数据
                        showToast(R.string.toast_empty_data);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_left_image: {
                finish();
            }
            break;
            case R.id.top_sort_image: {
                showPopupWin(v);
            }
            break;
            case R.id.sort_pop_text_3: {
                // popState is set before the guard, so the choice is remembered for highlighting
                // even with no data. In that case the early return skips dismiss and the popup
                // stays open.
                popState = 0;
                if (rankingDetailsAdapter == null || lists == null || lists.size() == 0)
                    return;
                // Sorts the shared list in place and then passes that same list to the adapter.
                Collections.sort(lists, nameComparator);
                rankingDetailsAdapter.replaceAll(lists);
                rankingDetailsAdapter.notifyDataSetChanged();
                popupPopupWindow.dismiss();
            }
            break;
            case R.id.sort_pop_text_1: {
                popState = 1;
                if (rankingDetailsAdapter == null || lists == null || lists.size() == 0)
                    return;
                Collections.sort(lists, ascendingComparator);
                rankingDetailsAdapter.replaceAll(lists);
                rankingDetailsAdapter.notifyDataSetChanged();
                popupPopupWindow.dismiss();
            }
            break;
            case R.id.sort_pop_text_2: {
                popState = 2;
                if (rankingDetailsAdapter == null || lists == null || lists.size() == 0)
                    return;
                Collections.sort(lists, descendingComparator);
                rankingDetailsAdapter.replaceAll(lists);
                rankingDetailsAdapter.notifyDataSetChanged();
                popupPopupWindow.dismiss();
            }
            break;
        }
    }

    private void showPopupWin(View v) {
        // 弹窗显示选择框
        if (popupPopupWindow == null || viewArray == null) {
            View popupView = LayoutInflater.from(context).inflate(R.layout.activity_device_sort_popuwindow, null);

            // The window is 140 by 120 dp, and the final true makes it focusable.
            popupPopupWindow = new PopupWindow(popupView, DensityUtils.dip2px(140), DensityUtils.dip2px(120), true);
            popupPopupWindow.setTouchable(true);
            popupPopupWindow.setOutsideTouchable(true);
            popupPopupWindow.setAnimationStyle(R.style.home_popwindow_anim_style);
            // A non-null background drawable is set alongside setOutsideTouchable, because on
            // older Android versions a PopupWindow needs one for outside touches to dismiss it.
            popupPopupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));

            TextView pop_item_1 = popupView.findViewById(R.id.sort_pop_text_1);
            pop_item_1.setText(popItem[1]);
            pop_item_1.setOnClickListener(this);
            TextView pop_item_2 = popupView.findViewById(R.id.sort_pop_text_2);
            pop_item_2.setText(popItem[2]);
            pop_item_2.setOnClickListener(this);
            TextView pop_item_3 = popupView.findViewById(R.id.sort_pop_text_3);
            // The name-sort item is shown only when the key is not "webtypesumlist", since those
            // rows show a URL type while the name comparator reads the computer name. The item
            // stays in viewArray either way, so select indices remain valid.
            if (!jsonKey.equals("webtypesumlist")) {
                pop_item_3.setVisibility(View.VISIBLE);
                pop_item_3.setText(popItem[0]);
                pop_item_3.setOnClickListener(this);
                popupView.findViewById(R.id.sort_pop_line_3).setVisibility(View.VISIBLE);
            }

            viewArray = new TextView[]{pop_item_3, pop_item_1, pop_item_2};

        }
        select(popState);
        // The popup opens below the sort icon, shifted up by 20 pixels.
        popupPopupWindow.showAsDropDown(v, 0, -20);

    }

    /**
     * Marks exactly the item whose index equals number as selected and clears all the others.
     */
    private void select(int number) {
        for (int i = 0; i < viewArray.length; i++) {
            if (i == number) {
                viewArray[i].setSelected(true);
            } else {
                viewArray[i].setSelected(false);
            }
        }
    }


    /**
     * ListView适配器
     */
    class RankingDetailsAdapter extends SimpleBaseAdapter<RankingDetailsInfo> {
        public RankingDetailsAdapter(Context context, List<RankingDetailsInfo> rankingDetailsLists) {
            super(context, rankingDetailsLists, R.layout.ranking_details_list_item);
        }

        @Override
        public void reuseItemView(int position, View convertView, ViewHolder holder) {
            RankingDetailsInfo rankingDetailsInfo = getItem(position);
            LinearLayout layoutDesciption = holder.getView(R.id.device_details_layout);
            TextView name = holder.getView(R.id.name_text);
            TextView tvMac = holder.getView(R.id.mac_text);
            TextView tvIp = holder.getView(R.id.ip_text);
            TextView sore = holder.getView(R.id.sore_text);
            TextView numberText = holder.getView(R.id.ranking_number_text);
            // The rank shown is position plus one, so it follows the list's current sort order
            // rather than any value from the server.
            numberText.setText(String.valueOf(position + 1));
            if (jsonKey.equals("fluxsumlist")) {
                // The (int) cast truncates CNT, so for example 12.7 is shown as "12 M".
                sore.setText((int) (rankingDetailsInfo.getCNT()) + " M");
            } else {
                sore.setText(String.valueOf((int) (rankingDetailsInfo.getCNT())));
            }

            if (jsonKey.equals("webtypesumlist")) {
                name.setText(rankingDetailsInfo.getURLTYPE());
                layoutDesciption.setVisibility(View.GONE);
            } else {
                name.setText(rankingDetailsInfo.getS_COMPUTERNAME());
                layoutDesciption.setVisibility(View.VISIBLE);
                tvMac.setText("Mac:" + rankingDetailsInfo.getS_COMPUTERMAC());
                tvIp.setText("Ip:" + rankingDetailsInfo.getS_COMPUTERIP());
            }
        }

    }


    /*
       * 以中文排序
       * 
       * */
    class NameSortRankingComparator implements Comparator<RankingDetailsInfo> {

        @Override
        public int compare(RankingDetailsInfo info1, RankingDetailsInfo info2) {
            String name1 = info1.getS_COMPUTERNAME();
            String name2 = info2.getS_COMPUTERNAME();

            // Uses the collation rules for Locale.CHINA to order names, rather than raw character
            // codes, and builds a new Collator on each comparison.
            Comparator cmp = Collator.getInstance(Locale.CHINA);
            return cmp.compare(name1, name2);
        }

    }


    /*
     * 以数字降序排列
     * 
     * */
    class FlashbackRankingComparator implements Comparator<RankingDetailsInfo> {

        @Override
        public int compare(RankingDetailsInfo info1, RankingDetailsInfo info2) {
            double sore1 = info1.getCNT();
            double sore2 = info2.getCNT();

            // Larger counts sort first. For example, comparing 5 with 3 returns -1, so 5 goes
            // before 3.
            if (sore1 < sore2) {
                return 1;
            } else if (sore1 == sore2) {
                return 0;
            } else {
                return -1;
            }
        }

    }


    /*
     * 以数字升序排列
     * */
    class RankingComparator implements Comparator<RankingDetailsInfo> {

        @Override
        public int compare(RankingDetailsInfo info1, RankingDetailsInfo info2) {
            double sore1 = info1.getCNT();
            double sore2 = info2.getCNT();

            // The sign of the difference decides the order, so smaller counts sort first. For
            // example, 3 − 5 = −2 returns -1, so 3 goes before 5.
            double difference = sore1 - sore2;
            if (difference > 0) {
                return 1;
            } else if (difference == 0) {
                return 0;
            } else {
                return -1;
            }
        }

    }


}
