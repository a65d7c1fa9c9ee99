/*
 * Shows the server alarm log as a paged pull-to-refresh list, requesting each page from the
 * alarm-log endpoint with the day span, page index, keyword and local id. Pulling down resets to
 * page 0 with no keyword, and pulling up advances the page. A search popup starts a keyword search
 * from typed text or from a saved history tag. The page index, the working list mlist and the
 * keyword are shared by all these paths and by the response handler. The handler uses pageIndex to
 * decide whether to build a new adapter or append to the existing one. Tapping a row opens the
 * detail screen for that entry.
 */
package com.mitalio.acty.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.mitalio.acty.Constant;
import com.mitalio.acty.Dictionary;
import com.mitalio.acty.R;
import com.mitalio.acty.model.AlarmLogsInfo;
import com.mitalio.acty.view.SearchPopWindow;
import com.mitalio.acty.view.tagflowlayout.FlowLayout;
import com.mitalio.acty.view.tagflowlayout.TagAdapter;
import com.mitalio.acty.view.tagflowlayout.TagFlowLayout;

import cz.msebera.android.httpclient.Header;

import gavin.app.BaseActivity;
import gavin.net.HttpClient;
import gavin.widget.PullToRefreshListView;
import gavin.widget.SimpleBaseAdapter;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//服务器告警记录
public class AlarmLogsActivity extends BaseActivity implements
		View.OnClickListener {

	private Context mContext;
	private View view_top;
	private ImageView img_back;
	private TextView tv_title;
	private LinearLayout ll_search;// 搜索的布局

	private PullToRefreshListView mListview;
	private MyListViewAdapter myListViewAdapter;
	/**
	 * Zero-based page sent as PAGEINDEX. onLoadMore increments it before requesting, and
	 * loadFailed steps it back.
	 */
	private int pageIndex = 0;
	private int pageSize = 20;
	/**
	 * Holds only the page just fetched: every request path clears it first. The handler then
	 * passes it to a new adapter for page 0, or adds its rows to the existing adapter for later
	 * pages.
	 */
	private List<AlarmLogsInfo> mlist = new ArrayList<AlarmLogsInfo>();
	private SearchPopWindow searchPopWindow;// 搜索栏
	private View view_pop;
	private EditText pop_et_search;
	private TextWatcher pop_et_watcher;
	private ImageView pop_img_delete;
	private TagFlowLayout pop_tag_flowlayout;// 搜索标签
	/**
	 * Search history, oldest first and capped at 10 entries, persisted as one comma-joined string.
	 */
	private List<String> search_list = new ArrayList<String>();// 搜索关键词
	/**
	 * Non-empty while the list shows search results. The response handler checks it to pick the
	 * no-match branch.
	 */
	private String str_keyword = "";// 搜索关键词(包括搜索标签和键盘的回车搜索)
	private String str_mac = "";
	/**
	 * Day span sent as DAYS. It stays 0 when the launching intent has no "days" extra.
	 */
	private int days = 0;// 统计传递的参数
	/**
	 * Total page count, computed from COUNT only on page 0 responses. It decides whether pull-up
	 * loading stays enabled.
	 */
	private int count_pages;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_alarmlogs);
		initView();
	}

	private void initView() {
		mContext = this;
		// -1 is the default for a missing extra, so days keeps 0 in that case.
		if (getIntent().getIntExtra("days", -1) != -1) {
			days = getIntent().getIntExtra("days", -1);
		}
		view_top = findViewById(R.id.activity_alarmlogs_top_view);
		img_back = findViewById(R.id.activity_alarmlogs_top_left);
		tv_title = findViewById(R.id.activity_alarmlogs_top_center);
		ll_search = findViewById(R.id.activity_alarmlogs_ll_search);
		mListview = findViewById(R.id.activity_alarmlogs_listview);
		tv_title.setText("服务器告警记录");
		img_back.setOnClickListener(this);
		ll_search.setOnClickListener(this);
		mListview.setPullToRefreshListener(pullToRefreshListener);
		mListview.setCanRefresh(true);
		mListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				AlarmLogsInfo mInfo = (AlarmLogsInfo) parent.getAdapter()
						.getItem(position);
				Intent intent = new Intent(AlarmLogsActivity.this,
						AlarmLogsDetailsActivity.class);
				// The entry travels as a Parcelable under this key, and the detail screen reads it
				// back with the same key.
				intent.putExtra("AlarmLogsInfo", mInfo);
				startActivity(intent);
			}
		});

		// First load: page 0 with no keyword, started before the search popup and history are
		// prepared.
		getList("");

		// 搜索PopWindow操作
		searchPopWindow = new SearchPopWindow(this);
		view_pop = searchPopWindow.getPopView();
		// 读取本地化存储的搜索历史
		SharedPreferences sp = getSharedPreferences(
				"sharedpreferences_searchlist", Context.MODE_PRIVATE);
		// History is read from and written under this same file and key, so both places must use
		// matching names.
		if (sp.getString("postinglogs_searchlist", null) != null) {
			String[] str_list = sp.getString("postinglogs_searchlist", null)
					.split(",");
			for (int i = 0; i < str_list.length; i++) {
				search_list.add(str_list[i]);
			}
		}
	}

	// 搜索PopWindow的初始化
	private void initPopview() {
		final LayoutInflater mInflater = LayoutInflater.from(mContext);
		pop_et_search = view_pop
				.findViewById(R.id.popwindow_search_et_search);
		pop_img_delete = view_pop
				.findViewById(R.id.popwindow_search_img_delete);
		pop_tag_flowlayout = view_pop
				.findViewById(R.id.popwindow_search_tag_flowlayout);

		// et_search内容的刷新
		pop_et_search.setText("");
		pop_et_search.setHint("请输入告警内容");
		pop_et_search.requestFocus();
		InputMethodManager imm = (InputMethodManager) pop_et_search
				.getContext()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
		// This setup runs every time the popup opens, so removing the previous watcher first keeps
		// a single watcher on the field.
		pop_et_search.removeTextChangedListener(pop_et_watcher);
		pop_et_search.addTextChangedListener(pop_et_watcher = new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				int textLength = pop_et_search.getText().length();
				if (textLength > 0) {
					pop_img_delete.setVisibility(View.VISIBLE);
				} else {
					pop_img_delete.setVisibility(View.GONE);
				}
			}
		});

		// 设置et_search的键盘搜索监听
		pop_et_search.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Only ACTION_DOWN is handled, so one Enter press starts one search rather than
				// two.
				if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
					// 回车键搜索
					int textLength = pop_et_search.getText().length();
					if (textLength > 0) {
						String str_search = pop_et_search.getText().toString();
						// A repeated keyword is not added again and keeps its old position, so it
						// can still be the first one dropped.
						if (!search_list.contains(str_search)) {
							// 将新增的搜索关键词加入到search_list
							search_list.add(str_search);
						}
						// Example: with 10 entries, adding an 11th removes index 0, the oldest.
						if (search_list.size() > 10) {
							// 超过10个搜索关键词后移除最早加入的关键词
							search_list.remove(0);
						}
						// 本地化存储搜索历史
						SharedPreferences sp = getSharedPreferences(
								"sharedpreferences_searchlist", Context.MODE_PRIVATE);
						SharedPreferences.Editor editor = sp.edit();
						// search_list is non-empty here, because the keyword was either just added
						// or already present.
						String str_searchlist = search_list.get(0);
						for (int i = 1; i < search_list.size(); i++) {
							str_searchlist += "," + search_list.get(i);
						}
						editor.putString("postinglogs_searchlist",
								str_searchlist);
						editor.commit();

						// 刷新adapter，重置pageIndex，赋值str_keyword，然后调用getList(str_search)
						pageIndex = 0;
						mlist.clear();
						str_keyword = str_search;
						getList(str_search);

						searchPopWindow.dismiss();
					} else {
						showToast("请输入您要搜索的内容");
					}
				}
				// Returning false leaves the key event to the field's default handling as well.
				return false;
			}
		});

		// 设置搜索删除键的监听
		pop_img_delete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				pop_et_search.setText("");
				pop_img_delete.setVisibility(View.GONE);
			}
		});

		// 设置标签流布局
		pop_tag_flowlayout.setMaxSelectCount(1);
		// Tags are rebuilt from search_list each time the popup opens, so they reflect the history
		// at that moment.
		TagAdapter tagAdapter = new TagAdapter<String>(search_list) {
			@Override
			public View getView(FlowLayout parent, int position, String s) {
				TextView tv = (TextView) mInflater.inflate(
						R.layout.tagflowlayout_item_tv, pop_tag_flowlayout,
						false);
				tv.setText(s);
				return tv;
			}
		};
		pop_tag_flowlayout.setAdapter(tagAdapter);
		pop_tag_flowlayout
				.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
					@Override
					public boolean onTagClick(View view, int position,
							FlowLayout parent) {
						// 刷新adapter，重置pageIndex，赋值str_keyword，然后调用getList(str_search)
						pageIndex = 0;
						mlist.clear();
						str_keyword = search_list.get(position);
						getList(search_list.get(position));

						searchPopWindow.dismiss();
						return true;
					}
				});
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.activity_alarmlogs_top_left:
			finish();
			break;
		case R.id.activity_alarmlogs_ll_search:// 搜索框
			// The popup is shown first, then its views and listeners are initialized again on
			// every opening.
			searchPopWindow.showAsDropDown(view_top, 0, 0);
			initPopview();
			break;
		default:
			break;
		}
	}

	/* PullToRefreshListView.PullToRefreshListener的实现 */
	PullToRefreshListView.PullToRefreshListener pullToRefreshListener = new PullToRefreshListView.PullToRefreshListener() {

		@Override
		public void onRefresh() {// 下拉刷新
			pageIndex = 0;
			mlist.clear();
			// Pull-down always drops any active search and reloads the unfiltered list.
			str_keyword = "";
			getList(str_keyword);
		}

		@Override
		public void onLoadMore() {// 上拉加载
			pageIndex++;
			// mlist is cleared so that it holds only the next page, which the handler then appends
			// to the adapter.
			mlist.clear();
			getList(str_keyword);
		}
	};

	private void getList(String keyword) {
		showLoading();
		JSONObject json = new JSONObject();

		try {
			json.put("DAYS", days);
			json.put("PAGEINDEX", pageIndex);
			json.put("PAGESIZE", pageSize);
			json.put("KEYWORD", keyword);
			json.put("MAC", str_mac);
			json.put("LOCALID", Dictionary.userLocalid);

		} catch (JSONException e) {
			e.printStackTrace();
		}

		RequestParams params = Constant.getRequestParams(json.toString());

		HttpClient.post(Constant.METHOD_ALARMLOGLIST, params,
				new TextHttpResponseHandler() {

					@Override
					public void onFailure(int statusCode, Header[] headers,
							String responseString, Throwable throwable) {
						hiddenLoadingView();
						showToast("服务器连接失败，请检查网络！");
						loadFailed();
					}

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							String responseString) {
						try {
							hiddenLoadingView();
							JSONObject jsonObject = new JSONObject(
									responseString);
							// FLAG 1 marks a successful reply. Any other value shows the
							// empty-data toast and rolls back the page.
							if (jsonObject.getInt("FLAG") == 1) {
								// Both branches parse rows the same way. They differ only when
								// COUNT is 0: without a keyword the list is emptied, with one the
								// search is abandoned.
								if (TextUtils.isEmpty(str_keyword)) {
									if (jsonObject.getInt("COUNT") > 0) {
										JSONArray jsonArray = jsonObject
												.getJSONArray("LIST");
										for (int i = 0; i < jsonArray.length(); i++) {
											JSONObject jsonObject1 = jsonArray
													.getJSONObject(i);
											AlarmLogsInfo mInfo = new AlarmLogsInfo(
													jsonObject1
															.getString("S_ID"),
													jsonObject1
															.getString("S_SEND"),
													jsonObject1
															.getString("S_RECEIVE"),
													jsonObject1
															.getString("S_CONTENT"),
													jsonObject1
															.getString("S_TYPE"),
													jsonObject1
															.getString("S_TIME"),
													jsonObject1
															.getString("LOCALID"),
													jsonObject1
															.getString("PAGEDATE"),
													jsonObject1.getInt("ROWNO"));
											mlist.add(mInfo);
										}
										// The page count is the ceiling of COUNT / pageSize.
										// Example: COUNT 45 with pageSize 20 gives pg 2 and
										// remainder 5, so 3 pages.
										if (pageIndex == 0) {
											int pg = jsonObject.getInt("COUNT")
													/ pageSize;
											int result = jsonObject
													.getInt("COUNT")
													% pageSize;
											count_pages = result == 0 ? pg : pg + 1;
											// A new adapter replaces the old one, so rows from
											// earlier loads are dropped.
											myListViewAdapter = new MyListViewAdapter(
													mContext, mlist);
											mListview
													.setAdapter(myListViewAdapter);
											mListview
													.refreshComplete(new Date());
										} else {
											myListViewAdapter.addAll(mlist);
											myListViewAdapter
													.notifyDataSetChanged();
											mListview.loadMoreComplete();
										}
										// Load-more stays enabled while pages remain. With 3
										// pages, after pageIndex 1 the check 3 > 2 allows one
										// more; after pageIndex 2 it turns off.
										mListview
												.setCanLoadMore((count_pages > (pageIndex + 1)) ? true
														: false);
									} else {
										if (!TextUtils.isEmpty(str_mac)) {
											showToast("该设备没有告警日志！");
										} else {
											showToast("暂无数据");
										}
										// 刷新没有数据时清掉原来的行
										if (pageIndex == 0 && myListViewAdapter != null) {
											myListViewAdapter.replaceAll(mlist);
											myListViewAdapter.notifyDataSetChanged();
											mListview.setCanLoadMore(false);
										}
										loadFailed();
									}
								} else {
									if (jsonObject.getInt("COUNT") > 0) {
										JSONArray jsonArray = jsonObject
												.getJSONArray("LIST");
										for (int i = 0; i < jsonArray.length(); i++) {
											JSONObject jsonObject1 = jsonArray
													.getJSONObject(i);
											AlarmLogsInfo mInfo = new AlarmLogsInfo(
													jsonObject1
															.getString("S_ID"),
													jsonObject1
															.getString("S_SEND"),
													jsonObject1
															.getString("S_RECEIVE"),
													jsonObject1
															.getString("S_CONTENT"),
													jsonObject1
															.getString("S_TYPE"),
													jsonObject1
															.getString("S_TIME"),
													jsonObject1
															.getString("LOCALID"),
													jsonObject1
															.getString("PAGEDATE"),
													jsonObject1.getInt("ROWNO"));
											mlist.add(mInfo);
										}
										if (pageIndex == 0) {
											int pg = jsonObject.getInt("COUNT")
													/ pageSize;
											int result = jsonObject
													.getInt("COUNT")
													% pageSize;
											count_pages = result == 0 ? pg : pg + 1;
											myListViewAdapter = new MyListViewAdapter(
													mContext, mlist);
											mListview
													.setAdapter(myListViewAdapter);
											mListview
													.refreshComplete(new Date());
										} else {
											myListViewAdapter.addAll(mlist);
											myListViewAdapter
													.notifyDataSetChanged();
											mListview.loadMoreComplete();
										}
										mListview
												.setCanLoadMore((count_pages > (pageIndex + 1)) ? true
														: false);
									} else {
										// A search with no matches clears the keyword and reloads
										// the unfiltered first page through the pull-down handler.
										showToast("未找到匹配数据！");
										str_keyword = "";// 清空搜索关键词
										// 重新加载全部记录，加载更多接着显示的列表翻页
										mListview.loadMoreComplete();
										pullToRefreshListener.onRefresh();
									}
								}
							} else {
								showToast(R.string.toast_empty_data);
								loadFailed();
							}

						} catch (Exception e) {
							e.printStackTrace();
							loadFailed();
						}

					}
				});
	}

	// 没有取到这一页：结束刷新和加载更多；加载更多失败时退回页码，下次仍取这一页
	private void loadFailed() {
		if (pageIndex > 0) {
			pageIndex--;
		}
		mListview.refreshComplete(null);
		mListview.loadMoreComplete();
	}

	/**
	 * Binds each entry's content, formatted time and receiver to the row layout.
	 */
	class MyListViewAdapter extends SimpleBaseAdapter<AlarmLogsInfo> {

		public MyListViewAdapter(Context context, List<AlarmLogsInfo> data) {
			super(context, data, R.layout.activity_alarmlogs_listview_item);
		}

		@Override
		public void reuseItemView(int position, View convertView,
				ViewHolder holder) {
			AlarmLogsInfo mInfo = getItem(position);
			TextView tv_title = holder
					.getView(R.id.activity_alarmlogs_item_tv_title);
			TextView tv_next = holder
					.getView(R.id.activity_alarmlogs_item_tv_next);
			TextView tv_ip = holder
					.getView(R.id.activity_alarmlogs_item_tv_ip);
			tv_title.setText(mInfo.getS_CONTENT());
			tv_next.setText(getTime(mInfo.getS_TIME()));
			tv_ip.setText(mInfo.getS_RECEIVE());
		}

	}

	/**
	 * Reads the first 12 characters as yyyyMMddHHmm and returns "HH:mm  yyyy.MM.dd". A shorter
	 * string throws StringIndexOutOfBoundsException.
	 */
	private String getTime(String time) {
		return time.substring(8, 10) + ":" + time.substring(10, 12)
				+ "  " + time.substring(0, 4) + "." + time.substring(4, 6)
				+ "." + time.substring(6, 8);
	}
}
