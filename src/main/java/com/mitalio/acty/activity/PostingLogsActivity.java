/*
 * Shows a paged, pull-to-refresh list of posting log records fetched from a server, optionally
 * limited to one device by the "mac" intent extra and filtered by a search keyword. getList builds
 * a JSON request from pageIndex, pageSize, the keyword, the MAC and a user id, and parses the
 * response's LIST into PostingLogsInfo entries in the shared mlist. On page 0 it builds a new
 * adapter from mlist; on later pages it appends mlist to the existing adapter. Pull-to-refresh,
 * the Enter key and tag clicks in the search popup all reset pageIndex and clear mlist before
 * calling getList, while load-more increments pageIndex first and loadFailed steps it back when no
 * page is added. str_keyword decides which branch parses a response and which keyword load-more
 * resends. Typed searches are kept as up to ten recent terms, stored in SharedPreferences as one
 * comma-joined string.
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
import com.mitalio.acty.model.PostingLogsInfo;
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
 * 发帖记录
 */
public class PostingLogsActivity extends BaseActivity implements View.OnClickListener{
	/**
	 * Set to this activity in initView, then used to build the popup's inflater and each new list
	 * adapter.
	 */
	private Context mContext;
	private View view_top,view_pop;
	private ImageView img_back;
	private TextView tv_title;
	private LinearLayout ll_search;
	private PullToRefreshListView mListview;

	/**
	 * Zero-based page sent as PAGEINDEX, where 0 means a fresh first page. It is read again when
	 * the response arrives, not copied at request time, so the response handlers see its value at
	 * that moment.
	 */
	private int pageIndex=0;
	/**
	 * Recomputed only when a page-0 request succeeds with rows, and compared with pageIndex to
	 * enable or disable load-more.
	 */
	private int count_pages;//总页数
	private final int pageSize = 20;//每页获取的数量
	/**
	 * Holds only the rows of the latest response, because every request path clears it first. On
	 * page 0 it is passed to the new adapter; on later pages its rows go to the adapter through
	 * addAll.
	 */
	private List<PostingLogsInfo> mlist = new ArrayList<PostingLogsInfo>();
	//搜索
	private SearchPopWindow searchPopWindow;
	private TagFlowLayout pop_tag_flowlayout;
	/**
	 * Recent search terms, oldest first, at most ten. This list backs the popup's tag adapter.
	 */
	private List<String> search_list = new ArrayList<>();
	private ImageView pop_img_delete;
	private EditText pop_et_search;
	/**
	 * Kept in a field so the watcher added on the previous opening can be removed before a new one
	 * is added.
	 */
	private TextWatcher pop_et_watcher;
	/**
	 * Empty means an unfiltered list. A non-empty value sends the response to the search branch
	 * and is the keyword load-more asks for.
	 */
	private String str_keyword = "";//记录搜索
	/**
	 * Empty means all devices. It is sent as MAC on every request.
	 */
	private String str_mac = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_postinglogs);
		initView();
	}

	private void initView(){
		mContext = this;
		view_top = findViewById(R.id.activity_postinglogs_top_view);
		img_back = findViewById(R.id.activity_postinglogs_top_left);
		tv_title = findViewById(R.id.activity_postinglogs_top_center);
		ll_search = findViewById(R.id.activity_postinglogs_ll_search);
		mListview = findViewById(R.id.activity_postinglogs_listview);
		
		// A null or empty extra both count as no device, so the list covers all devices.
		if (!TextUtils.isEmpty(getIntent().getStringExtra("mac"))) {
			str_mac = getIntent().getStringExtra("mac");
			tv_title.setText("发帖记录 "+"个人设备");
		}else {
			tv_title.setText("发帖记录 "+"所有设备");
		}
		
		img_back.setOnClickListener(this);
		img_back.setVisibility(View.VISIBLE);
		ll_search.setOnClickListener(this);

		mListview.setPullToRefreshListener(pullToRefreshListener);
		mListview.setCanRefresh(true);//下拉刷新功能
		mListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The row is read from the list view's own adapter, not from mlist, because mlist
				// holds only the last fetched page. putExtra with an object needs PostingLogsInfo
				// to be Serializable or Parcelable.
				PostingLogsInfo mInfo = (PostingLogsInfo) parent.getAdapter().getItem(position);
				Intent intent = new Intent(PostingLogsActivity.this,PostingLogsDetailsActivity.class);
				intent.putExtra("postinglogsinfo", mInfo);
				startActivity(intent);
			}
		});

		//获取数据
		getList("");
		//读取本地保存的搜索记录
		SharedPreferences sp = getSharedPreferences("sharedpreferences_searchlist", Context.MODE_PRIVATE);
		// The saved string is split back into terms in the order it was joined below, oldest
		// first. A term that itself contains a comma comes back as separate entries.
		if (!(sp.getString("postinglogs_searchlist", null) == null)) {
			String[] str_list = sp.getString("postinglogs_searchlist",null).split(",");
			for(int i=0;i<str_list.length;i++){
				search_list.add(str_list[i]);
			}
		}
		// The popup is created once here; initPopview reuses its view each time the popup opens.
		searchPopWindow = new SearchPopWindow(this);
		view_pop = searchPopWindow.getPopView();
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.activity_postinglogs_top_left:
			finish();
			break;
		case R.id.activity_postinglogs_ll_search://搜索
			// Runs before every show, so the field starts empty and the tags reflect the current
			// search_list.
			initPopview();
			searchPopWindow.showAsDropDown(view_top, 0, 0);
			break;
		default:
			break;
		}
	}

	private void initPopview(){
		final LayoutInflater mInflater = LayoutInflater.from(mContext);
		pop_et_search = view_pop.findViewById(R.id.popwindow_search_et_search);
		pop_img_delete = view_pop.findViewById(R.id.popwindow_search_img_delete);
		pop_tag_flowlayout = view_pop.findViewById(R.id.popwindow_search_tag_flowlayout);
		pop_et_search.setText("");
		pop_et_search.setHint("请输入发帖主题或内容");
		pop_et_search.requestFocus();
		InputMethodManager imm = (InputMethodManager) pop_et_search.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		// toggleSoftInput flips the keyboard's state, so it shows the keyboard only when the
		// keyboard is hidden at this point.
		imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);//弹出键盘

		// Without this removal every opening would add one more watcher to the same field.
		pop_et_search.removeTextChangedListener(pop_et_watcher);
		pop_et_search.addTextChangedListener(pop_et_watcher = new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {}
			@Override
			public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {}
			@Override
			public void afterTextChanged(Editable editable) {
				int textLength = pop_et_search.getText().length();
				if (textLength > 0) {
					pop_img_delete.setVisibility(View.VISIBLE);
				}else {
					pop_img_delete.setVisibility(View.GONE);
				}
			}
		});
		//键盘监听搜索按键
		pop_et_search.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Only the key-down of Enter triggers a search. Returning false lets the event
				// continue to the view's default handling.
				if(keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN){
					int textLength = pop_et_search.getText().length();
					if (textLength > 0) {
						String str_search = pop_et_search.getText().toString();
						//List数据
						if (!search_list.contains(str_search)) {
							search_list.add(str_search);
						}
						if (search_list.size() > 10) {
							search_list.remove(0);
						}
						//本地存储
						SharedPreferences sp = getSharedPreferences("sharedpreferences_searchlist", Context.MODE_PRIVATE);
						SharedPreferences.Editor editor = sp.edit();
						// The list is non-empty here because str_search was just added or was
						// already present. For example, ["a","b","c"] is joined to "a,b,c". commit
						// writes synchronously.
						String str_searchlist = search_list.get(0);
						for(int j=1;j<search_list.size();j++){
							str_searchlist = str_searchlist+","+search_list.get(j);
						}
						editor.putString("postinglogs_searchlist",str_searchlist);
						editor.commit();
						// Paging is reset and str_keyword is set before the request, so its
						// response is parsed by the search branch as a first page.
						pageIndex = 0;
						mlist.clear();
						str_keyword = str_search;
						getList(str_search);
						searchPopWindow.dismiss();
					}else {
						showToast("请输入您要搜索的内容");
					}
				}
				return false;
			}
		});
		pop_img_delete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				pop_et_search.setText("");
				pop_img_delete.setVisibility(View.GONE);
			}
		});
		// At most one tag can be selected at a time.
		pop_tag_flowlayout.setMaxSelectCount(1);//设置最大选择数量
		pop_tag_flowlayout.setAdapter(new TagAdapter<String>(search_list) {
			@Override
			public View getView(FlowLayout parent, int position, String s) {
				TextView tv = (TextView) mInflater.inflate(R.layout.tagflowlayout_item_tv, pop_tag_flowlayout, false);
				tv.setText(s);
				return tv;
			}
		});
		pop_tag_flowlayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
			//item点击监听
			@Override
			public boolean onTagClick(View view, int position, FlowLayout parent) {
				// A tag click runs the same search as Enter, but it does not reorder or save the
				// history.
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
	 * Shows the loading view and posts the request asynchronously. Success with rows fills mlist,
	 * then either installs a new adapter on page 0 or appends to the existing one. Failure, a
	 * non-1 FLAG, an empty result or a parse error all end in loadFailed. An empty search instead
	 * falls back to an unfiltered refresh.
	 */
	private void getList(String keyword) {
		showLoading();

		JSONObject json = new JSONObject();
		try {
			// DAYS is always sent as 0, and LOCALID comes from Dictionary.userLocalid.
			json.put("DAYS", 0);
			json.put("PAGEINDEX", pageIndex);
			json.put("PAGESIZE", pageSize);
			json.put("KEYWORD", keyword);
			json.put("MAC", str_mac);
			json.put("LOCALID", Dictionary.userLocalid);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		RequestParams params = Constant.getRequestParams(json.toString());
		HttpClient.post(Constant.METHOD_POSTLOGLIST, params, new TextHttpResponseHandler() {
			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				showToast("服务器连接失败，请检查网络！");
				hiddenLoadingView();
				// Clearing the keyword when a first page fails makes the next request and response
				// take the unfiltered path. A failed load-more keeps it, so its retry stays in the search.
				if (pageIndex == 0) {
					str_keyword = "";
				}
				loadFailed();
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, String responseString) {
				try {
					hiddenLoadingView();
					JSONObject jsonObject = new JSONObject(responseString);
					// Any FLAG other than 1 shows the empty-data toast and undoes the page step
					// through loadFailed.
					if (jsonObject.getInt("FLAG") == 1) {
						if (TextUtils.isEmpty(str_keyword)) {//非搜索情况
							if (jsonObject.getInt("COUNT") > 0) {
								JSONArray jsonArray = jsonObject.getJSONArray("LIST");
								for (int i = 0; i < jsonArray.length(); i++) {
									JSONObject jsonObject1 = jsonArray.getJSONObject(i);
									String posiname = jsonObject1.getString("POSTNAME");
									// org.json returns the text "null" for a JSON null. In that
									// case the title comes from CONTENT, from index 12 up to index
									// 30. For example, a 40-character content gives characters 12
									// to 29, which is 18 characters. Content of 12 characters or
									// fewer leaves the title "null", shown as no subject.
									if ("null".equals(posiname)||posiname==null) {
										String str = jsonObject1.getString("CONTENT");
										if (str.length()>30) {
											posiname = str.substring(12,30);
										}else if (str.length()>12) {
											posiname = str.substring(12,str.length());
										}

									}
									PostingLogsInfo mInfo = new PostingLogsInfo(jsonObject1.getString("ID"),
											jsonObject1.getString("NET_ENDING_NAME"),
											jsonObject1.getString("NET_ENDING_MAC"),
											jsonObject1.getString("NET_ENDING_IP"),
											jsonObject1.getString("TIME"),
											jsonObject1.getString("KEYWORD1"),
											posiname,
											jsonObject1.getString("CONTENT"),
                                            jsonObject1.getString("GROUPNAME"),
                                            jsonObject1.getString("GROUPID"));
									mlist.add(mInfo);
								}
								if (pageIndex==0) {
									// Total pages is COUNT rounded up. For example, COUNT 45 gives
									// 45/20 = 2 with remainder 5, so 3 pages, while COUNT 40 gives
									// exactly 2.
									count_pages = (jsonObject.getInt("COUNT") / pageSize);
									count_pages = jsonObject.getInt("COUNT") % pageSize == 0 ? count_pages:count_pages + 1;//计算总页数
									// A new adapter replaces the old one, so a refresh or a new
									// search drops every row shown before.
									myListviewAdapter = new MyListviewAdapter(mContext, mlist);
									mListview.setAdapter(myListviewAdapter);
									mListview.refreshComplete(new Date());
								}else {
									// Load-more pages are appended, so earlier pages stay visible.
									myListviewAdapter.addAll(mlist);
									myListviewAdapter.notifyDataSetChanged();
									mListview.loadMoreComplete();
								}
								// Load-more stays on while pages remain. With 3 pages, pageIndex 1
								// gives 3 > 2, which is true, and pageIndex 2 gives 3 > 3, which
								// is false.
								mListview.setCanLoadMore(count_pages > (pageIndex + 1));
							}else {
								// The toast wording depends on whether the list is limited to one
								// device.
								if (TextUtils.isEmpty(str_mac)){
									showToast("暂无数据");
								}else {
									showToast("该设备没有发帖日志！");
								}
								// A refresh that finds nothing empties the rows shown before.
								if (pageIndex == 0 && myListviewAdapter != null) {
									myListviewAdapter.replaceAll(mlist);
									myListviewAdapter.notifyDataSetChanged();
									mListview.setCanLoadMore(false);
								}
								// An empty result on a later page also steps pageIndex back, so
								// the next load-more asks for the same page.
								loadFailed();
							}
						}else {//说明有搜索事件触发
							// Rows are parsed exactly as in the unfiltered branch, including the
							// CONTENT-based title when POSTNAME is null.
							if (jsonObject.getInt("COUNT") > 0) {
								JSONArray jsonArray = jsonObject.getJSONArray("LIST");
								for (int i = 0; i < jsonArray.length(); i++) {
									JSONObject jsonObject1 = jsonArray.getJSONObject(i);
									String posiname = jsonObject1.getString("POSTNAME");
									if ("null".equals(posiname)||posiname==null) {
										String str = jsonObject1.getString("CONTENT");
										if (str.length()>30) {
											posiname = str.substring(12,30);
										}else if (str.length()>12) {
											posiname = str.substring(12,str.length());
										}

									}
									PostingLogsInfo mInfo = new PostingLogsInfo(jsonObject1.getString("ID"),
											jsonObject1.getString("NET_ENDING_NAME"),
											jsonObject1.getString("NET_ENDING_MAC"),
											jsonObject1.getString("NET_ENDING_IP"),
											jsonObject1.getString("TIME"),
											jsonObject1.getString("KEYWORD1"),
											posiname,
											jsonObject1.getString("CONTENT"),
                                            jsonObject1.getString("GROUPNAME"),
                                            jsonObject1.getString("GROUPID"));
									mlist.add(mInfo);
								}
								if (pageIndex==0) {
									count_pages = (jsonObject.getInt("COUNT") / pageSize);
									count_pages = jsonObject.getInt("COUNT") % pageSize == 0 ? count_pages:count_pages + 1;//计算总页数
									myListviewAdapter = new MyListviewAdapter(mContext, mlist);
									mListview.setAdapter(myListviewAdapter);
									mListview.refreshComplete(new Date());

								}else {
									myListviewAdapter.addAll(mlist);
									myListviewAdapter.notifyDataSetChanged();
									mListview.loadMoreComplete();
								}
								// Same page rule as the unfiltered branch. count_pages here is the
								// total for the search results.
								mListview.setCanLoadMore(count_pages > (pageIndex + 1));
							}else {
								// A search with no match drops the keyword and reloads the full
								// list, so load-more goes on from what is shown.
								showToast("未找到匹配数据！");
								str_keyword = "";
								mListview.loadMoreComplete();
								// onRefresh resets pageIndex, clears mlist and the keyword, and
								// requests page 0 again.
								pullToRefreshListener.onRefresh();
							}
						}
					}else {
						showToast(R.string.toast_empty_data);
						loadFailed();
					}
				} catch (Exception e) {
					// A missing key or malformed JSON lands here. Rows already added to mlist in
					// this pass stay in mlist until the next request clears it.
					e.printStackTrace();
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
		// The guard keeps a failed first page from taking pageIndex below 0.
		if (pageIndex > 0) {
			pageIndex--;
		}
		mListview.refreshComplete(null);
		mListview.loadMoreComplete();
	}

	private MyListviewAdapter myListviewAdapter;

	/**
	 * Binds each PostingLogsInfo to one list row: title, group label and background, device name,
	 * formatted time and KEYWORD1.
	 */
	class MyListviewAdapter extends SimpleBaseAdapter<PostingLogsInfo> {
		public MyListviewAdapter(Context context, List<PostingLogsInfo> data) {
			super(context, data, R.layout.activity_postinglogs_listview_item);
		}

		@Override
		public void reuseItemView(int position, View convertView, ViewHolder holder) {
			PostingLogsInfo mInfo = getItem(position);
			TextView tv_title = holder.getView(R.id.item_tv_title);
            TextView tv_group = holder.getView(R.id.item_tv_group);
			TextView tv_name = holder.getView(R.id.item_tv_username);
			TextView tv_url = holder.getView(R.id.item_tv_url);
			TextView tv_time = holder.getView(R.id.item_tv_time);

			// org.json turns a JSON null into the text "null", which shows here as the no-subject
			// placeholder.
			if ("null".equals(mInfo.getPOSTNAME())) {
				tv_title.setText("暂无主题");
			}else {
				tv_title.setText(mInfo.getPOSTNAME());
			}
            // GROUPNAME takes precedence over GROUPID. Without a name, group ids 2, 0, -1 and -2
            // map to fixed labels and backgrounds, and any other id shows as unknown.
            if (!"null".equals(mInfo.getGROUPNAME()) && mInfo.getGROUPNAME() != null){
                tv_group.setText(mInfo.getGROUPNAME());
                tv_group.setBackgroundResource(R.mipmap.fenzu5);
            }else if (!"null".equals(mInfo.getGROUPID()) &&  mInfo.getGROUPID() != null){
                if ("2".equals(mInfo.getGROUPID())) {
                    tv_group.setText("默认分组");
                    tv_group.setBackgroundResource(R.mipmap.fenzu1);
                }else if ("0".equals(mInfo.getGROUPID())) {
                    tv_group.setText("黑名单");
                    tv_group.setBackgroundResource(R.mipmap.fenzu2);
                }else if ("-1".equals(mInfo.getGROUPID())) {
                    tv_group.setText("临时组");
                    tv_group.setBackgroundResource(R.mipmap.fenzu3);
                }else if ("-2".equals(mInfo.getGROUPID())) {
                    tv_group.setText("未授权");
                    tv_group.setBackgroundResource(R.mipmap.fenzu4);
                }else {
                    tv_group.setText("未知");
                    tv_group.setBackgroundResource(R.mipmap.fenzu1);
                }
            }else {
                tv_group.setText("未知");
                tv_group.setBackgroundResource(R.mipmap.fenzu1);
            }
			// KEYWORD1 is shown in the row's url field.
			tv_name.setText(mInfo.getNET_ENDING_NAME());
			tv_time.setText(getTime(mInfo.getTIME()));
			tv_url.setText(mInfo.getKEYWORD1());
		}
	}
	
	//将20150806153715格式化成 15:37  2015.08.06
		private String getTime(String time){
			// Reads fixed positions: 0-4 year, 4-6 month, 6-8 day, 8-10 hour and 10-12 minute, and
			// ignores any seconds. A string shorter than 12 characters throws
			// StringIndexOutOfBoundsException while the row is being bound.
			return time.substring(8, 10) + ":" +
					time.substring(10, 12) + "  " +
					time.substring(0, 4) + "." +
					time.substring(4, 6) + "." +
					time.substring(6, 8);
		}

	//刷新分页
	PullToRefreshListView.PullToRefreshListener pullToRefreshListener=new PullToRefreshListView.PullToRefreshListener() {
		//下拉刷新
		@Override
		public void onRefresh() {
			// A refresh always clears any active search and starts again from page 0.
			pageIndex = 0;
			mlist.clear();
			//刷新时，若有搜索条件，取消搜索条件。
			str_keyword = "";
			getList(str_keyword);
		}

		//加载更多
		@Override
		public void onLoadMore() {
			// pageIndex is increased before the request and loadFailed undoes it if no page
			// arrives. mlist is cleared so only the new page is appended, and str_keyword is kept
			// so load-more stays within the current search.
			pageIndex += 1;
			mlist.clear();
			getList(str_keyword);
		}
	};

}
