/*
 * Shows a paged list of search-engine log records fetched from a server, for one device when a
 * "mac" extra is given or for all devices otherwise, and lets the user filter it by keyword. Every
 * load goes through getList, which posts the page number, page size, keyword and device. It then
 * either replaces the shown list (page 0) or appends to it (later pages). Pull-to-refresh resets
 * to page 0 with no keyword, and load-more advances pageIndex and repeats the current keyword,
 * while loadFailed steps it back when nothing was added. The search popup keeps up to ten recent
 * terms in SharedPreferences and starts a page-0 load for a typed or tapped term, and tapping a
 * row opens its details screen.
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
import com.mitalio.acty.model.SearchEngineLogsInfo;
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

/**
 * Implements OnClickListener itself so the back button and the search bar share the onClick switch
 * below.
 */
public class SearchEngineLogsActivity extends BaseActivity implements
		View.OnClickListener {

	private Context mContext;

	private ImageView img_back;
	private TextView tv_title;
	private LinearLayout ll_search;
	private EditText pop_et_search;
	/**
	 * Kept so that initPopview can remove the watcher added the last time the popup opened before
	 * adding a new one.
	 */
	private TextWatcher pop_et_watcher;
	private ImageView pop_img_delete;
	private TagFlowLayout pop_tag_flowlayout;

	private PullToRefreshListView mListview;

	/**
	 * Anchor the search popup drops down from.
	 */
	private View view_top;
	/**
	 * Zero-based page number sent as PAGEINDEX. A refresh or a new search resets it to 0,
	 * load-more raises it, and loadFailed lowers it again.
	 */
	private int pageIndex = 0;
	private int pageSize = 20;
	/**
	 * Number of pages for the current query, worked out only when page 0 arrives. For example,
	 * COUNT 45 with pageSize 20 gives 45 / 20 = 2, plus one for the remainder 5, so 3.
	 */
	private int count_pages;

	private MyListviewAdapter myListviewAdapter;

	/**
	 * Holds the rows parsed from the latest response. It is cleared before each request, so after
	 * load-more it carries only the new page, which is then handed to the adapter's addAll.
	 */
	private List<SearchEngineLogsInfo> mlist = new ArrayList<SearchEngineLogsInfo>();

	private SearchPopWindow searchPopWindow;
	private View view_pop;
	/**
	 * Recent search terms, oldest first, at most ten after each save. They are restored from
	 * SharedPreferences and shown as tags in the popup.
	 */
	private List<String> search_list = new ArrayList<>();

	/**
	 * Keyword of the current listing, where empty means unfiltered. onSuccess branches on this
	 * field rather than on getList's argument, so callers set it before calling getList.
	 */
	private String str_keyword = "";
	/**
	 * Empty unless the intent carries a non-empty "mac" extra. It is sent as MAC and also picks
	 * the empty-result message.
	 */
	private String str_mac = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_searchenginelogs);

		initView();

	}

	private void initView() {
		mContext = this;
		view_top = findViewById(R.id.activity_searchenginelogs_top_view);
		img_back = findViewById(R.id.activity_searchenginelogs_top_left);
		tv_title = findViewById(R.id.activity_searchenginelogs_top_center);
		ll_search = findViewById(R.id.activity_searchenginelogs_ll_search);
		mListview = findViewById(R.id.activity_searchenginelogs_listview);

		// A non-empty "mac" narrows the list to one device and the title says so; otherwise the
		// title covers all devices.
		if (!TextUtils.isEmpty(getIntent().getStringExtra("mac"))) {
			str_mac = getIntent().getStringExtra("mac");
			tv_title.setText("搜索引擎记录 个人设备");

		} else {
			tv_title.setText("搜索引擎记录 所有设备");
		}

		img_back.setOnClickListener(this);
		ll_search.setOnClickListener(this);
		mListview.setPullToRefreshListener(pullToRefreshListener);
		mListview.setCanRefresh(true);
		mListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				SearchEngineLogsInfo mInfo = (SearchEngineLogsInfo) parent
						.getAdapter().getItem(position);
				Intent intent = new Intent(SearchEngineLogsActivity.this,SearchRecordDetailsActivity.class);
				// putExtra with an object needs SearchEngineLogsInfo to be Parcelable or
				// Serializable. The details screen reads it under this same key.
				intent.putExtra("SearchEngineLogsInfo",mInfo);
				startActivity(intent);
			}
		});

		// The first page is requested at once with no keyword. str_keyword is still empty here, so
		// the reply takes the unfiltered branch.
		getList("");

		searchPopWindow = new SearchPopWindow(this);
		view_pop = searchPopWindow.getPopView();

		// 读取保存的搜索历史
		SharedPreferences sp = getSharedPreferences(
				"sharedpreferences_searchlist", MODE_PRIVATE); //私有数据
		// The history is stored as one comma-joined string, so splitting on commas rebuilds the
		// list in saved order. If nothing was saved, search_list stays empty.
		if (sp.getString("postinglogs_searchlist", null) != null) {
			String[] str_list = sp.getString("postinglogs_searchlist", null).split(",");
			for (int i = 0; i < str_list.length; i++) {
				search_list.add(str_list[i]);
			}

		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.activity_searchenginelogs_top_left:
				finish();
				break;
			case R.id.activity_searchenginelogs_ll_search:
				// The popup is shown first and then its views are rebound, so each opening starts
				// with an empty field and a tag list built from the current history.
				searchPopWindow.showAsDropDown(view_top, 0, 0);
				initPopview();
				break;
			default:
				break;
		}
	}

	/**
	 * Runs on every opening of the popup and rebinds listeners on the same views. setOnKeyListener
	 * and setOnClickListener replace their previous listeners, but the text watcher has to be
	 * removed explicitly.
	 */
	private void initPopview() {
		final LayoutInflater mInflater = LayoutInflater.from(mContext);

		pop_et_search = view_pop
				.findViewById(R.id.popwindow_search_et_search);
		pop_img_delete = view_pop
				.findViewById(R.id.popwindow_search_img_delete);
		pop_tag_flowlayout = view_pop
				.findViewById(R.id.popwindow_search_tag_flowlayout);

		pop_et_search.setText("");
		pop_et_search.setHint("请输入搜索引擎主题或内容");
		pop_et_search.requestFocus();
		InputMethodManager imm = (InputMethodManager) pop_et_search
				.getContext().getSystemService(INPUT_METHOD_SERVICE);
		// toggleSoftInput flips the keyboard state, bringing it up for the focused field when it
		// is hidden.
		imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);

		// Without this removal, each opening would stack one more watcher on the field.
		pop_et_search.removeTextChangedListener(pop_et_watcher);
		pop_et_search.addTextChangedListener(pop_et_watcher = new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence charSequence, int i,
										  int i1, int i2) {

			}

			@Override
			public void onTextChanged(CharSequence charSequence, int i, int i1,
									  int i2) {

			}

			@Override
			public void afterTextChanged(Editable editable) {
				// The delete icon is visible only while the field holds text.
				int textLength = pop_et_search.getText().length();
				if (textLength > 0) {
					pop_img_delete.setVisibility(View.VISIBLE);
				} else {
					pop_img_delete.setVisibility(View.GONE);
				}
			}
		});

		pop_et_search.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
				// Only the key-down of Enter runs a search, so the matching key-up does not search
				// a second time.
				if (keyCode == KeyEvent.KEYCODE_ENTER && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {

					int text_length = pop_et_search.getText().length();
					if (text_length > 0) {
						String str_search = pop_et_search.getText()
								.toString();

						// A repeated term is not added again. A new term goes to the end, and once
						// the list passes ten the oldest, at index 0, is dropped.
						if (!search_list.contains(str_search)) {
							search_list.add(str_search);
						}
						if (search_list.size() > 10) {
							search_list.remove(0);
						}

						SharedPreferences sp = getSharedPreferences(
								"sharedpreferences_searchlist", MODE_PRIVATE);
						SharedPreferences.Editor editor = sp.edit();
						// search_list holds at least the current term here, so get(0) exists. The
						// rest are appended with commas, so [a, b, c] becomes "a,b,c".
						String str_searchlist = search_list.get(0);
						for (int i = 1; i < search_list.size(); i++) {
							str_searchlist = str_searchlist
									+ ","
									+ search_list.get(i);
						}
						editor.putString("postinglogs_searchlist",
								str_searchlist);
						editor.commit();


						// A new search restarts at page 0 with cleared rows. str_keyword is set
						// before getList so that the reply is handled as a search.
						pageIndex = 0;
						mlist.clear();
						str_keyword = str_search;
						getList(str_search);
						searchPopWindow.dismiss();

					} else {
						showToast("请输入您要搜索的内容");
					}

				}
				// Returning false leaves the key event to the field's other handling.
				return false;
			}
		});

		pop_img_delete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				pop_et_search.setText("");
				pop_img_delete.setVisibility(View.GONE);
			}
		});

		// At most one tag can be selected; a tap only starts a search.
		pop_tag_flowlayout.setMaxSelectCount(1);
		pop_tag_flowlayout.setAdapter(new TagAdapter<String>(search_list) {

			@Override
			public View getView(FlowLayout parent, int position, String s) {
				TextView tv = (TextView) mInflater.inflate(
						R.layout.tagflowlayout_item_tv,
						pop_tag_flowlayout, false);
				tv.setText(s);
				return tv;
			}
		});

		pop_tag_flowlayout
				.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
					@Override
					public boolean onTagClick(View view, int position,
											  FlowLayout parent) {

						// Works like submitting the term with Enter, except that the history is
						// not changed.
						pageIndex = 0;
						mlist.clear();
						str_keyword = search_list.get(position);
						getList(search_list.get(position));
						searchPopWindow.dismiss();
						return true;
					}
				});
	}

	/**
	 * Builds the request body from the current paging fields and the given keyword, then posts it.
	 * On reply it parses LIST into mlist and hands that to the list view.
	 */
	private void getList(String keyword) {

		showLoading();

		JSONObject json = new JSONObject();
		try {
			json.put("DAYS", 0);
			json.put("PAGEINDEX", pageIndex);
			json.put("PAGESIZE", pageSize);
			json.put("KEYWORD", keyword);
			json.put("MAC", str_mac);
			json.put("LOCALID", Dictionary.userLocalid);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// The JSON text is wrapped by Constant.getRequestParams before posting.
		RequestParams params = Constant.getRequestParams(json.toString());
		HttpClient.post(Constant.METHOD_KEYWORDLIST, params,
				new TextHttpResponseHandler() {

					@Override
					public void onFailure(int statusCode, Header[] headers,
										  String responseString, Throwable throwable) {
						// On a network or HTTP failure the loading view is hidden, and loadFailed
						// undoes a load-more page step.
						showToast("服务器连接失败，请检查网络！");
						hiddenLoadingView();
						loadFailed();
					}

					@Override
					public void onSuccess(int statusCode, Header[] headers,
										  String responseString) {
						try {

							// The loading view is hidden before parsing, so it closes even when
							// parsing throws below.
							hiddenLoadingView();
							JSONObject jsonObject = new JSONObject(
									responseString);
							// FLAG 1 marks a successful reply. Any other value shows an empty-data
							// toast and counts as a failed load.
							if (jsonObject.getInt("FLAG") == 1) {
								// An empty keyword means the plain list; the search branch below
								// parses the same way and differs only in what it does with an
								// empty result.
								if (TextUtils.isEmpty(str_keyword)) {
									if (jsonObject.getInt("COUNT") > 0) {
										JSONArray jsonArray = jsonObject
												.getJSONArray("LIST");
										for (int i = 0; i < jsonArray.length(); i++) {
											JSONObject jsonObject1 = jsonArray
													.getJSONObject(i);
											// getString throws when a key is absent, which lands
											// in the catch at the end and counts as a failed load.
											// A JSON null arrives as the text "null".
											SearchEngineLogsInfo mInfo = new SearchEngineLogsInfo(
													jsonObject1.getString("ID"),
													jsonObject1
															.getString("NET_ENDING_IP"),
													jsonObject1.getString("NET_ENDING_NAME"),
													jsonObject1.getString("TIME"),
													jsonObject1.getString("NET_ENDING_MAC"),
													jsonObject1.getString("KEYWORD1"),
													jsonObject1.getString("KEYWORD2"),
													jsonObject1.getString("KEYWORD3"),
													jsonObject1.getString("USER_NAME"),
													jsonObject1.getString("S_ENGINENAME"),
													jsonObject1.getString("GROUPNAME"),
													jsonObject1.getString("GROUPID"));

											mlist.add(mInfo);
										}

										// 判断一共有多少？
										if (pageIndex == 0) {
											count_pages = jsonObject
													.getInt("COUNT")
													/ pageSize;
											if (jsonObject.getInt("COUNT")
													% pageSize != 0) {
												count_pages++;
											}
											// Page 0 gets a new adapter over mlist, replacing the
											// previous listing, while later pages are appended to
											// the existing adapter.
											myListviewAdapter = new MyListviewAdapter(
													mContext, mlist);
											mListview
													.setAdapter(myListviewAdapter);
											mListview.refreshComplete(new Date());
										} else {
											myListviewAdapter.addAll(mlist);
											myListviewAdapter
													.notifyDataSetChanged();

											mListview.loadMoreComplete();
										}

										// Load-more stays on while pages remain. With count_pages
										// 3 it is enabled after pages 0 and 1 and turned off once
										// pageIndex is 2.
										mListview.setCanLoadMore(count_pages > pageIndex + 1);
									} else {
										// The message depends on whether a device filter is in
										// effect.
										if (TextUtils.isEmpty(str_mac)) {
											showToast("暂无数据");
										} else {
											showToast("该设备没有搜索引擎日志！");
										}
										// A refresh that finds nothing empties the rows shown
										// before.
										if (pageIndex == 0 && myListviewAdapter != null) {
											myListviewAdapter.replaceAll(mlist);
											myListviewAdapter.notifyDataSetChanged();
											mListview.setCanLoadMore(false);
										}
										// Also returns a load-more pageIndex to the last loaded
										// page and stops both indicators.
										loadFailed();
									}
								} else {
									// 这是搜索
									if (jsonObject.getInt("COUNT") > 0) {
										JSONArray jsonArray = jsonObject
												.getJSONArray("LIST");
										for (int i = 0; i < jsonArray.length(); i++) {
											JSONObject jsonObject1 = jsonArray
													.getJSONObject(i);
											SearchEngineLogsInfo mInfo = new SearchEngineLogsInfo(
													jsonObject1.getString("ID"),
													jsonObject1
															.getString("NET_ENDING_IP"),
													jsonObject1.getString("NET_ENDING_NAME"),
													jsonObject1.getString("TIME"),
													jsonObject1.getString("NET_ENDING_MAC"),
													jsonObject1.getString("KEYWORD1"),
													jsonObject1.getString("KEYWORD2"),
													jsonObject1.getString("KEYWORD3"),
													jsonObject1.getString("USER_NAME"),
													jsonObject1.getString("S_ENGINENAME"),
													jsonObject1.getString("GROUPNAME"),
													jsonObject1.getString("GROUPID"));
											mlist.add(mInfo);
										}

										// 判断一共有多少？
										if (pageIndex == 0) {
											count_pages = jsonObject
													.getInt("COUNT")
													/ pageSize;
											if (jsonObject.getInt("COUNT")
													% pageSize != 0) {
												count_pages++;
											}
											myListviewAdapter = new MyListviewAdapter(
													mContext, mlist);
											mListview
													.setAdapter(myListviewAdapter);
											mListview.refreshComplete(new Date());
										} else {
											myListviewAdapter.addAll(mlist);
											myListviewAdapter
													.notifyDataSetChanged();
											mListview.loadMoreComplete();
										}

										mListview.setCanLoadMore(count_pages > pageIndex + 1);
									} else {
										showToast("未找到匹配数据！");
										// With no matches the keyword is dropped and the unfiltered
										// list is reloaded, so a following load-more goes on from
										// what is shown.
										str_keyword = "";
										mListview.loadMoreComplete();
										// onRefresh resets pageIndex and mlist and issues the
										// unfiltered request. The popup was already dismissed when
										// the search started.
										pullToRefreshListener.onRefresh();
									}

								}

							} else {
								// 错误
								showToast(R.string.toast_empty_data);
								loadFailed();
							}

						} catch (Exception e) {
							e.printStackTrace();
							// Any parse or binding exception ends the indicators the same way as a
							// failed request.
							loadFailed();
						}
					}
				});
	}

	/**
	 * No page was added: ends the refresh and load-more indicators, and a failed load-more steps
	 * pageIndex back so that the next one asks for the same page.
	 */
	private void loadFailed() {
		if (pageIndex > 0) {
			pageIndex--;
		}
		mListview.refreshComplete(null);
		mListview.loadMoreComplete();
	}

	/**
	 * 时间格式转换
	 *
	 */
	private String getTime(String time) {
		// Reads characters 0-3, 4-5 and 6-7 as year, month and day, and 8-9 and 10-11 as hour and
		// minute. It prints the time first, then the dotted date. A string shorter than 12
		// characters makes substring throw.
		return time.substring(8, 10) + ":"
				+ time.substring(10, 12) + "  " + time.substring(0, 4) + "."
				+ time.substring(4, 6) + "." + time.substring(6, 8);
	}

	/**
	 * Both actions clear mlist before requesting. Refresh drops the keyword, while load-more keeps
	 * it so the next page belongs to the same search.
	 */
	PullToRefreshListView.PullToRefreshListener pullToRefreshListener = new PullToRefreshListView.PullToRefreshListener() {

		@Override
		public void onRefresh() {
			pageIndex = 0;
			mlist.clear();
			str_keyword = "";
			getList(str_keyword);
		}

		@Override
		public void onLoadMore() {
			// Raised before the request; loadFailed lowers it again if the page does not come.
			pageIndex++;
			mlist.clear();
			getList(str_keyword);
		}

	};

	/**
	 * Binds each log row. It is an inner class so that it can call the activity's getTime.
	 */
	class MyListviewAdapter extends SimpleBaseAdapter<SearchEngineLogsInfo> {

		public MyListviewAdapter(Context context, List<SearchEngineLogsInfo> data) {
			super(context, data, R.layout.activity_postinglogs_listview_item);
		}

		@Override
		public void reuseItemView(int position, View convertView,
								  SimpleBaseAdapter<SearchEngineLogsInfo>.ViewHolder holder) {
			SearchEngineLogsInfo mInfo = getItem(position);

			TextView tv_title = holder.getView(R.id.item_tv_title);
			TextView tv_group = holder.getView(R.id.item_tv_group);
			TextView tv_name = holder.getView(R.id.item_tv_username);
			TextView tv_url = holder.getView(R.id.item_tv_url);
			TextView tv_time = holder.getView(R.id.item_tv_time);

			// The row title shows KEYWORD2.
			tv_title.setText(mInfo.getKEYWORD2());
			// 分组名称
			if ("null".equals(mInfo.getGROUPNAME())
					|| null == mInfo.getGROUPNAME()) {
				// Without a group name the label comes from GROUPID: 2, 0, -1 and -2 each map to a
				// fixed label and background, and any other id shows as unknown.
				if ("null".equals(mInfo.getGROUPID())) {
					tv_group.setText("未知");
					tv_group.setBackgroundResource(R.mipmap.fenzu1);
				} else if (null == mInfo.getGROUPID()) {
					tv_group.setText("未知");
					tv_group.setBackgroundResource(R.mipmap.fenzu1);
				} else if ("2".equals(mInfo.getGROUPID())) {
					tv_group.setText("默认分组");
					tv_group.setBackgroundResource(R.mipmap.fenzu1);
				} else if ("0".equals(mInfo.getGROUPID())) {
					tv_group.setText("黑名单");
					tv_group.setBackgroundResource(R.mipmap.fenzu2);
				} else if ("-1".equals(mInfo.getGROUPID())) {
					tv_group.setText("临时组");
					tv_group.setBackgroundResource(R.mipmap.fenzu3);
				} else if ("-2".equals(mInfo.getGROUPID())) {
					tv_group.setText("未授权");
					tv_group.setBackgroundResource(R.mipmap.fenzu4);
				} else {
					tv_group.setText("未知");
					tv_group.setBackgroundResource(R.mipmap.fenzu1);
				}
			} else {
				// A real group name is shown as given, on its own background.
				tv_group.setText(mInfo.getGROUPNAME());
				tv_group.setBackgroundResource(R.mipmap.fenzu5);
			}

			tv_name.setText(mInfo.getNET_ENDING_NAME());
			tv_url.setText(mInfo.getS_ENGINENAME());
			// TIME must be in the compact digit form that getTime slices.
			tv_time.setText(getTime(mInfo.getTIME()));
		}

	}
}
