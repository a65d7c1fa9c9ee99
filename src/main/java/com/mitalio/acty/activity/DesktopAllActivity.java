package com.mitalio.acty.activity;

import android.content.Context;
import android.content.Intent;
import android.database.DataSetObserver;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.mitalio.acty.Constant;
import com.mitalio.acty.Dictionary;
import com.mitalio.acty.R;
import com.mitalio.acty.model.DeskTopLogResponse;
import com.mitalio.acty.model.DesktopLogEntity;
import com.mitalio.acty.util.CustomGridview;
import com.mitalio.acty.view.PinnedsectionListviewMy;

import cz.msebera.android.httpclient.Header;

import gavin.app.BaseActivity;
import gavin.net.HttpClient;
import gavin.widget.PullToRefreshListView;
import gavin.widget.SimpleBaseAdapter;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class DesktopAllActivity extends BaseActivity {

	private TextView top_center;
	private ImageView top_left_image;
	private Context mContext;
	private DisplayImageOptions options;
	private PullToRefreshListView pullListview;
	private PullListViewAdapter pullAdapter;
	public LayoutInflater inflater;
	private List<DesktopLogEntity> ItemData;
	private List<DesktopLogEntity> pinndata;
	private List<String> date;
	private int PAGEINDEX = 0;
	private int count_pages;
	private final int PAGESIZE = 20;
	private String KeyWord = "";
	private String strMAC="";
	private static Animation operatingAnim;
	/**
	 * Field counts for MosaicTIME: 5 keeps hour and minute, 3 stops at the day.
	 */
	public static final int TIME = 5;
	public static final int NOTIME = 3;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_desktopall_layout);
		init();
	}



	private void init() {


		mContext = this;
		pinndata = new ArrayList<DesktopLogEntity>();
		ItemData = new ArrayList<DesktopLogEntity>();
		date = new ArrayList<String>();
		pullListview = findViewById(R.id.pulldesktoplog_listview);
		top_left_image=findViewById(R.id.top_left_image);
		top_center=findViewById(R.id.top_center_text);
		pullListview.setPullToRefreshListener(dataLoader);
		pullListview.setCanRefresh(true);
		inflater = LayoutInflater.from(this);
		Bundle bundle=getIntent().getExtras();
		try {
			// Missing extras throw here and select the all-devices title; extras with an empty
			// "mac" leave the title as laid out.
			if (!TextUtils.isEmpty(bundle.getString("mac"))) {
				strMAC=bundle.getString("mac");
				top_center.setText("桌面日志 个人设备");
			}
		} catch (Exception e) {
			e.printStackTrace();
			top_center.setText("桌面日志 所有设备");
		}
		pullAdapter = new PullListViewAdapter();
		pullListview.setAdapter(pullAdapter);
		operatingAnim = AnimationUtils.loadAnimation(mContext, R.anim.desktop_image_load_tip);
		LinearInterpolator lin = new LinearInterpolator();
		operatingAnim.setInterpolator(lin);
		options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.mipmap.ic_launcher)
				.showImageOnFail(R.mipmap.ic_launcher)
				.delayBeforeLoading(500)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.considerExifParams(true)
				.cacheInMemory(true)
				.cacheOnDisc(true)
				.build();

		top_left_image.setVisibility(View.VISIBLE);
		top_left_image.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				finish();
			}
		});
	}

	/**
	 * Splits a 12-character string into six pairs joined by "-", so "001122334455" becomes
	 * "00-11-22-33-44-55". Shorter input throws StringIndexOutOfBoundsException.
	 */
	public static String MosaicMAC(String MAC){
		String mMAC = "";
		for (int i = 0; i < 6; i++) {
			if(i==0){
				mMAC = MAC.substring(i, i+2)+"-";
			}else if (i==5){
				mMAC =mMAC+MAC.substring(i+i,i+2+i);
			}else {
				mMAC =mMAC+MAC.substring(i+i,i+2+i)+"-";
			}
		}
		return mMAC;
	}


	/**
	 * Formats a digit string laid out as yyyyMMddHHmm, keeping the first type fields.
	 * "111122334455" gives "1111年22月33日" with NOTIME (3) and "1111年22月33日 44:55" with TIME (5).
	 * Types 1 to 5 need at least 4, 6, 8, 10 or 12 characters. Type 0 returns "", and values above
	 * 5 add nothing. The parameter TIME hides the class constant here.
	 */
	public static String MosaicTIME(String TIME,int type){
		String time = "";
		for (int i = 0; i < type; i++) {
			switch (i) {
			case 0:
				time =TIME.substring(i, i+4)+"年";
				break;
			case 1:
				time =time+TIME.substring(i+2+i,i+4+i)+"月";
				break;
			case 2:
				time =time+TIME.substring(i+2+i,i+4+i)+"日";
				break;
			case 3:
				time =time+" "+TIME.substring(i+2+i,i+4+i)+":";
				break;
			case 4:
				time =time+TIME.substring(i+2+i,i+4+i);
				break;
			}

		}
		return time;
	}
	class PullListViewAdapter extends BaseAdapter {
		PinnListViewAdapter PinnItemadapter;
		ViewHolder holder;

		@Override
		public int getCount() {
			// The outer pull-to-refresh list always holds exactly one row, which hosts the
			// pinned-section list.
			return 1;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 1;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = inflater.inflate(R.layout.activity_desktoplog, null);

				holder.PinnListview = convertView
						.findViewById(R.id.desktoplog_listview);
				// Data is first fetched when that single row is inflated; the response callback
				// later uses this holder's list view.
				getDesktoplog(PAGEINDEX, PAGESIZE, KeyWord,strMAC,Dictionary.userLocalid);

			}
			return convertView;
		}

		private void getDesktoplog(int pageIndex, int pageSize, String keyWord,String mMAC,String localid) {
			// The loading view only shows while no day has been collected, that is, on the first
			// page after opening or refreshing.
			if (date.size()==0) {
				showLoading();
			}
			JSONObject json=new JSONObject();
			try {
				json.put("DAYS", 0);
				json.put("PAGEINDEX", pageIndex);
				json.put("PAGESIZE", pageSize);
				json.put("KEYWORD", keyWord);
				json.put("MAC",mMAC);
				json.put("LOCALID", localid);
			} catch (JSONException e) {
				e.printStackTrace();
			}

			RequestParams params = Constant.getRequestParams(json.toString());
			HttpClient.post(Constant.MEHTOD_DESKTOPLIST, params,
					new TextHttpResponseHandler() {

						@Override
						public void onFailure(int statusCode, Header[] headers,
								String responseString, Throwable throwable) {
							hiddenLoadingView();
							// A failed load-more goes back a page, so the next one asks for the same page.
							if (pageIndex > 0) PAGEINDEX = pageIndex - 1;
							pullListview.refreshComplete(null);
							pullListview.loadMoreComplete();
							showToast("服务器连接失败，请检查网络！");
						}

						@Override
						public void onSuccess(int statusCode, Header[] headers,
								String responseString) {
							try {
								hiddenLoadingView();
								// Completed before parsing, so an empty or malformed answer still
								// ends the refresh or load-more.
								pullListview.refreshComplete(null);
								pullListview.loadMoreComplete();
								JSONObject jsonObject=new JSONObject(responseString);
								Gson gson=new Gson();
								DeskTopLogResponse response=gson.fromJson(jsonObject.toString(),new TypeToken<DeskTopLogResponse>(){}.getType());
								// Any FLAG other than 1 only shows the empty-data toast.
								if (response.getFLAG()==1) {
									if(response.getLIST().size()!=0){

										if (date.size()==0) {
											date.add(MosaicTIME(response.getLIST().get(0).getPAGEDATE(), NOTIME));
										}

										// collect the distinct day titles of the received entries
										for (int i = 0; i < response.getLIST().size(); i++) {
											String str_date=MosaicTIME(response.getLIST().get(i).getPAGEDATE(), NOTIME);
											String timedate="";
											int number=1;
											for (int j = 0; j < date.size(); j++) {
												if (!str_date.equals(date.get(j))) {
													timedate=str_date;
													number=0;
												}else if (str_date.equals(date.get(j))) {
													number=1;
													break;
												}
											}

											if (number==0) {
												date.add(timedate);
											}

										}

										// Each day title yields a type-0 header followed at once
										// by one type-1 row; the position±1 lookups in
										// PinnListViewAdapter depend on this pairing. The rows are
										// rebuilt from every day collected so far.
										pinndata.clear();
										for (int i = 0; i < date.size(); i++) {
											DesktopLogEntity group=new DesktopLogEntity();
											group.setType(DesktopLogEntity.GROUP);
											group.setTitle(date.get(i));
											pinndata.add(group);
											for (int j = 0; j < response.getLIST().size(); j++) {
												String str_point=MosaicTIME(response.getLIST().get(j).getPAGEDATE(), NOTIME);

												if (str_point.equals(date.get(i))) {
													ItemData.add(response.getLIST().get(j));
												}
											}

											for (int j = 0; j < 1; j++) {
												DesktopLogEntity child=new DesktopLogEntity();
												child.setType(DesktopLogEntity.CHILD);
												// Every child row shares the same ItemData list,
												// which grows across days and pages until a refresh
												// clears it.
												child.setDesktopLogEntity(ItemData);
												pinndata.add(child);
											}
										}
										hiddenLoadingView();

										if(response.getLIST().size()!=0){

											if (PAGEINDEX == 0) {
												// Page count rounds up: COUNT 45 with PAGESIZE 20
												// gives 2 full pages plus 5 left over, so 3 pages.
												// It is only computed on the first page.
												int pg = response.getCOUNT() / PAGESIZE;
												int result = response.getCOUNT() % PAGESIZE;
												count_pages = result == 0 ? pg : pg + 1;
												PinnItemadapter=new PinnListViewAdapter(mContext, pinndata);
												holder.PinnListview.setAdapter(PinnItemadapter);
												pullListview.refreshComplete(new Date());
											} else {
												PinnItemadapter=new PinnListViewAdapter(mContext, pinndata);
												holder.PinnListview.setAdapter(PinnItemadapter);
												pullListview.loadMoreComplete();
											}
											// Load more stays on while pages remain; with 3 pages
											// it turns off once PAGEINDEX reaches 2.
											pullListview.setCanLoadMore(count_pages > PAGEINDEX + 1);

										}

									}else {

										showToast(R.string.toast_empty_data);
										// An empty page clears the keyword for later requests.
										KeyWord="";
										if (TextUtils.isEmpty(strMAC)) {
											if (PinnItemadapter != null) PinnItemadapter.notifyDataSetChanged();
										}else{
											showToast("此设备暂时没有数据");
										}
									}
								}else
								{
									showToast(R.string.toast_empty_data);
								}

							} catch (Exception e) {
								e.printStackTrace();
							}


						}

					});

		}
		class GridviewAdapter extends BaseAdapter{
			private List<DesktopLogEntity> listdata;
			private int positon;

			public GridviewAdapter(List<DesktopLogEntity> listdata,int positon) {
				this.listdata=listdata;
				this.positon=positon;
			}

			@Override
			public int getCount() {
				return listdata.size();
			}
			@Override
			public Object getItem(int i) {
				return listdata.get(i);
			}
			@Override
			public long getItemId(int i) {
				return i;
			}
			@Override
			public View getView(int i, View view, ViewGroup viewGroup) {
				final ViewHolder holder;
				if (view == null) {
					holder = new ViewHolder();
					view = inflater.inflate(R.layout.activity_desktoplog_gridview_item,null);
					holder.imageView=view.findViewById(R.id.activity_desktoplog_item_gridview_image);

					view.setTag(holder);
				} else {
					holder = (ViewHolder) view.getTag();
				}
				holder.imageView.setTag(listdata.get(i).getID());
				JSONObject json=new JSONObject();
				try {
					json.put("ID", listdata.get(i).getID());
					json.put("PAGEDATE", listdata.get(i).getPAGEDATE());
					json.put("LOCALID", listdata.get(i).getLOCALID());
					json.put("TYPE", "small");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				WindowManager wm = (WindowManager) mContext
						.getSystemService(Context.WINDOW_SERVICE);
				int width = wm.getDefaultDisplay().getWidth();
				ViewGroup.LayoutParams lp=holder.imageView.getLayoutParams();
				// Rows are a quarter of the screen width less 3 px, so a 1080 px wide screen gives
				// 267 px.
				lp.height=width/4-3;
				String url ="http://service.example/swglservice/appservice/DesktopImg?json="+json.toString();
				imageLoader.displayImage(url, holder.imageView,options,
						new SimpleImageLoadingListener(){
							@Override
							public void onLoadingStarted(String imageUri, View view) {
								// Bounds adjustment stays off while loading. Once loading ends,
								// whether it succeeded or failed, it is turned on with centre
								// crop.
								holder.imageView.setAdjustViewBounds(false);
							}

							@Override
							public void onLoadingFailed(String imageUri, View view,
									FailReason failReason) {
								holder.imageView.setAdjustViewBounds(true);
								holder.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
								holder.imageView.clearAnimation();

							}

							@Override
							public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
								holder.imageView.setAdjustViewBounds(true);
								holder.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
								holder.imageView.clearAnimation();
							}
						});
				return view;
			}
		}


		class PinnListViewAdapter extends SimpleBaseAdapter<DesktopLogEntity> implements PinnedsectionListviewMy.PinnedSectionListAdapter {
			private List<DesktopLogEntity> itemdata;

			public PinnListViewAdapter(Context context, List<DesktopLogEntity> data) {
				super(context, data, R.layout.activity_desktoplog_item);

			}

			@Override
			public void reuseItemView(int position, View convertView, SimpleBaseAdapter<DesktopLogEntity>.ViewHolder holder) {

				TextView item_text=holder.getView(R.id.desktoplog_item_textview);
				CustomGridview gridView =holder.getView(R.id.desktoplog_item_gridview);
				final int type = getItemViewType(position);
				switch (type) {

				case DesktopLogEntity.GROUP:
					item_text.setVisibility(View.VISIBLE);
					gridView.setVisibility(View.GONE);
					int num=0;
					// A header reads its count from the entry right after it, so every type-0
					// header must be followed by its type-1 row; a header in the last position
					// throws IndexOutOfBoundsException.
					for (int i = 0; i < data.get(position+1).getDesktopLogEntity().size(); i++) {
						if (data.get(position).getTitle().equals(MosaicTIME(data.get(position+1).getDesktopLogEntity().get(i).getPAGEDATE(), NOTIME))) {
							num++;
						}
					}

					item_text.setText(data.get(position).getTitle()+"("+num+")");
					item_text.setBackgroundResource(R.color.translucent);

					break;
				case DesktopLogEntity.CHILD:
					item_text.setVisibility(View.GONE);
					gridView.setVisibility(View.VISIBLE);
					itemdata=new ArrayList<DesktopLogEntity>();

					// The child row carries the whole accumulated ItemData list; the grid shows
					// only entries whose day matches the header just above it.
					for (int j = 0; j < data.get(position).getDesktopLogEntity().size(); j++) {
						if (data.get(position-1).getTitle().equals(MosaicTIME(data.get(position).getDesktopLogEntity().get(j).getPAGEDATE(), NOTIME))) {
							itemdata.add(data.get(position).getDesktopLogEntity().get(j));
						}
					}


					GridviewAdapter gridviewAdapter=new GridviewAdapter(itemdata,position);
					gridView.setAdapter(gridviewAdapter);
					break;
				default:
					break;
				}
				gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
						// The grid adapter returns the entity itself, which is handed to the
						// detail screen.
						DesktopLogEntity desktopLogEntity=(DesktopLogEntity) adapterView.getAdapter().getItem(i);

						Intent intent=new Intent(mContext, PictureDetailsActivity.class);
						intent.putExtra("titlename", "图片详情");
						intent.putExtra("typeNum", 1);
						intent.putExtra("desktopLogEntity", desktopLogEntity);
						startActivity(intent);

					}
				});
			}

			@Override
			public boolean areAllItemsEnabled() {
				return true;
			}

			@Override
			public boolean isEnabled(int position) {
				// Rows are not clickable themselves; taps go to the grid's item listener.
				return false;
			}

			@Override
			public void registerDataSetObserver(DataSetObserver observer) {

			}

			@Override
			public void unregisterDataSetObserver(DataSetObserver observer) {

			}



			@Override
			public boolean hasStableIds() {
				return false;
			}

			@Override
			public int getItemViewType(int position) {
				return data.get(position).getType();
			}

			@Override
			public int getViewTypeCount() {
				return DesktopLogEntity.TYPE_COUNT;
			}

			@Override
			public boolean isEmpty() {
				return false;
			}

			@Override
			public boolean isItemViewTypePinned(int viewType) {
				// Only day headers (type 0) stay pinned at the top while scrolling.
				switch (viewType) {
				case DesktopLogEntity.GROUP:
					return true;
				case DesktopLogEntity.CHILD:
					return false;
				}
				return false;
			}
		}

		public class ViewHolder {
			ImageView imageView;
			PinnedsectionListviewMy PinnListview;
		}

	}

	PullToRefreshListView.PullToRefreshListener dataLoader = new PullToRefreshListView.PullToRefreshListener() {

		@Override
		public void onRefresh() {
			// A refresh restarts from page 0 and drops all days, rows and entries before
			// refetching.
			PAGEINDEX = 0;
			pinndata.clear();
			date.clear();
			ItemData.clear();
			pullAdapter.getDesktoplog(PAGEINDEX, PAGESIZE, KeyWord,strMAC,Dictionary.userLocalid);
		}

		@Override
		public void onLoadMore() {
			PAGEINDEX++;
			// date and ItemData are kept, and the rows are rebuilt once the answer arrives, so the
			// list shows every page loaded so far.
			pullAdapter.getDesktoplog(PAGEINDEX, PAGESIZE, KeyWord,strMAC,Dictionary.userLocalid);
		}
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Both image caches are emptied when the screen closes, so thumbnails are fetched again
		// next time.
		imageLoader.clearDiskCache();
		imageLoader.clearMemoryCache();
	}

}
