/*
 * Shows a paged list of server-side desktop thumbnails, grouped by day, with pull-to-refresh and
 * load-more. onCreate reads an optional device MAC from the intent, then getDesktoplog posts a
 * JSON query. Its response handler merges each page into date, ItemData and waiData, which the
 * outer adapter draws as pinned day headers, each followed by a grid of thumbnails. PAGEINDEX is
 * the shared cursor: onRefresh resets it and clears all three lists, onLoadMore advances it, and
 * the handler reads it to choose between creating the adapter and notifying it. Tapping a
 * thumbnail opens PictureDetailsActivity with that entry, and static helpers turn compact digit
 * strings into display text.
 */
package com.mitalio.acty.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.database.DataSetObserver;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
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

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class DesktopLogActivity extends BaseActivity {
    public LayoutInflater inflater;
    private PinnListViewAdapter PinnItemadapter;
    private ImageView top_left_image;
    /**
     * Flat row list the outer adapter shows: for each day a GROUP row with the day title, then one
     * CHILD row carrying entries. It is rebuilt after every successful page.
     */
    private List<DesktopLogEntity> waiData;
    /**
     * Every entry received since the last refresh, appended page by page. Each CHILD row holds
     * this same list and is filtered by day when drawn.
     */
    private List<DesktopLogEntity> ItemData;
    /**
     * Distinct day titles built by MosaicTIME, in the order first seen. Only a refresh clears
     * them, so headers from earlier pages persist.
     */
    private List<String> date;
    private PinnedsectionListviewMy pinnedsectionListviewMy;
    /**
     * Zero-based page requested last. The response handler treats 0 as a first load or refresh.
     */
    private int PAGEINDEX=0;
    private final int PAGESIZE=20;
    private String KeyWord="";
    private String strMAC="";
    /**
     * Total page count, set only when page 0 arrives, as COUNT divided by PAGESIZE rounded up.
     */
    private int count_pages;
    private DisplayImageOptions options;
    private Context mContext;
    private TextView top_center;
    /**
     * Segment counts for MosaicTIME: 3 gives the year, month and day part, and 5 adds hour and
     * minute.
     */
    public static final int  NOTIME=3;
    public static final int  TIME=5;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_desktop_activity);
        // init must run first, because the request's handler uses the list view and the three
        // lists that init creates.
        init();
        showLoading();
        getDesktoplog(PAGEINDEX,PAGESIZE,KeyWord, strMAC, Dictionary.userLocalid);
    }

    private void init(){
        mContext=this;
        Bundle extras = getIntent().getExtras();
        // With no extras, getString on null throws. The catch keeps strMAC empty, and the empty
        // MAC is then sent in the request.
        try {
            if(!TextUtils.isEmpty(extras.getString("mac"))){
                strMAC=extras.getString("mac");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        waiData = new ArrayList<>();
        ItemData = new ArrayList<>();
        date=new ArrayList<>();
        pinnedsectionListviewMy=findViewById(R.id.desktoplog_listview);
        top_left_image=findViewById(R.id.top_left_image);
        top_center=findViewById(R.id.top_center_text);
        top_center.setText("桌面日志 所有设备");
        pinnedsectionListviewMy.setPullToRefreshListener(dataLoader);
        pinnedsectionListviewMy.setCanRefresh(true);
        inflater=LayoutInflater.from(DesktopLogActivity.this);
        // Thumbnails are cached in memory and on disk, and the launcher icon is shown for an empty
        // URI or a failed load.
        options = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.mipmap.ic_launcher)
                .showImageOnFail(R.mipmap.ic_launcher)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .build();
        top_left_image.setVisibility(View.VISIBLE);
        top_left_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
    /**
     * Registered with the list view in init. Both callbacks reuse the current KeyWord and strMAC.
     */
    PinnedsectionListviewMy.PullToRefreshListener dataLoader=new PinnedsectionListviewMy.PullToRefreshListener() {
        @Override
        public void onRefresh() {
            // A refresh restarts from page 0 and empties all three lists, so the handler rebuilds
            // from scratch and creates a new adapter.
            PAGEINDEX=0;
            waiData.clear();
            date.clear();
            ItemData.clear();
            getDesktoplog(PAGEINDEX,PAGESIZE,KeyWord,strMAC,Dictionary.userLocalid);
        }

        @Override
        public void onLoadMore() {
            // The index is advanced before the request is sent, so the response handler sees the
            // new page number. The rows stay until the answer arrives.
            PAGEINDEX++;
            getDesktoplog(PAGEINDEX,PAGESIZE,KeyWord,strMAC,Dictionary.userLocalid);
        }
    };

    private void getDesktoplog(int PageIndex, int PageSize, String keyWord,String MAC,String LOCALID){
        JSONObject json = new JSONObject();
        try {
            json.put("DAYS",0);
            json.put("PAGEINDEX",PageIndex);
            json.put("PAGESIZE", PageSize);
            json.put("KEYWORD", keyWord);
            json.put("MAC", MAC);
            json.put("LOCALID", LOCALID);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        final RequestParams params =Constant.getRequestParams(json.toString());
        HttpClient.post(Constant.MEHTOD_DESKTOPLIST, params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                hiddenLoadingView();
                // A failed load-more goes back a page, so the next one asks for the same page.
                if (PageIndex>0) PAGEINDEX=PageIndex-1;
                // Both indicators are completed, since the failing request may have been either a
                // refresh or a load-more.
                pinnedsectionListviewMy.refreshComplete(null);
                pinnedsectionListviewMy.loadMoreComplete();
                showToast("服务器连接失败，请检查网络！");
            }
            @Override
            public void onSuccess(int statusCode, Header[] headers, String content) {
                try {
                    // The loading view is hidden and the refresh and load-more indicators are
                    // completed before parsing, so a malformed or empty response still removes
                    // them. The catch below then swallows the parse error.
                    hiddenLoadingView();
                    pinnedsectionListviewMy.refreshComplete(null);
                    pinnedsectionListviewMy.loadMoreComplete();
                    JSONObject jObject = new JSONObject(content);
                    Gson gson = new Gson();
                    // Gson maps the parsed object back from its text. FLAG, LIST and COUNT drive
                    // everything below.
                    DeskTopLogResponse resposne = gson.fromJson(
                            jObject.toString(),
                            new TypeToken<DeskTopLogResponse>() {
                            }.getType());
                    if(resposne.getFLAG()==1){
                        if(resposne.getLIST().size()!=0)
                        {
                            // collect the distinct days of the returned entries
                            if (date.size() == 0) {
                                // Seeding the first day is required: with date empty, the inner
                                // loop below would not run, result would stay true, and no day
                                // would ever be added.
                                String str_date = MosaicTIME(resposne.getLIST().get(0).getPAGEDATE(),NOTIME);
                                date.add(str_date);
                            }
                            // Example: date is empty and the page's days are A, A, B. A is seeded,
                            // both A entries match and are skipped, and B differs from A and is
                            // appended, leaving [A, B].
                            for (int i=0;i< resposne.getLIST().size();i++) {
                                String time = MosaicTIME(resposne.getLIST().get(i).getPAGEDATE(),NOTIME);
                                String str_date="";
                                boolean result=true;
                                // The loop stops at the first collected day that matches, so a day
                                // is appended only when it differs from every day in date.
                                for (int j = 0; j < date.size(); j++) {
                                    if (!time.equals(date.get(j))) {
                                        str_date=time;
                                        result=false;
                                    }else{
                                        if (time.equals(date.get(j))) {
                                            result=true;
                                            break;
                                        }
                                    }
                                }
                                if(!result)
                                {
                                    date.add(str_date);
                                }
                            }
                            // each day becomes a header row followed by a grid row; the rows are
                            // rebuilt from every day collected so far
                            waiData.clear();
                            // For each day only entries of this response are appended to ItemData,
                            // so entries from earlier pages already in ItemData are not added
                            // twice.
                            for (int i = 0; i <date.size() ; i++) {
                                DesktopLogEntity desktopLogEntity1 = new DesktopLogEntity();
                                desktopLogEntity1.setType(DesktopLogEntity.GROUP);
                                desktopLogEntity1.setTitle(date.get(i));
                                waiData.add(desktopLogEntity1);
                                for (int j=0;j<resposne.getLIST().size();j++)
                                {
                                    if(MosaicTIME(resposne.getLIST().get(j).getPAGEDATE(),NOTIME).equals(date.get(i))){
                                        ItemData.add(resposne.getLIST().get(j));
                                    }
                                }
                                // Runs once. Every CHILD row gets a reference to the same ItemData
                                // rather than a per-day copy, and the adapter picks out the day's
                                // entries in getView.
                                for (int k = 0; k <1 ; k++) {
                                    DesktopLogEntity desktopLogEntity = new DesktopLogEntity();
                                    desktopLogEntity.setType(DesktopLogEntity.CHILD);
                                    desktopLogEntity.setDesktopLogEntity(ItemData);
                                    waiData.add(desktopLogEntity);
                                }
                            }
                            if(resposne.getLIST().size()!=0)
                            {
                                // Page 0 creates the adapter over waiData. Later pages mutate the
                                // same waiData object in place, so notifying the existing adapter
                                // is enough.
                                if (PAGEINDEX==0) {
                                    // Rounding up: COUNT 45 with PAGESIZE 20 gives 2, and the
                                    // remainder 5 raises it to 3.
                                    count_pages=resposne.getCOUNT()/PAGESIZE;
                                    count_pages=resposne.getCOUNT()%PAGESIZE!=0?count_pages+1:count_pages;
                                    PinnItemadapter=new PinnListViewAdapter(waiData);
                                    pinnedsectionListviewMy.setAdapter(PinnItemadapter);
                                    pinnedsectionListviewMy.refreshComplete(new Date());
                                }else {
                                    PinnItemadapter.notifyDataSetChanged();
                                    pinnedsectionListviewMy.loadMoreComplete();
                                }
                                // With 3 pages, load-more stays on after pages 0 and 1 and turns
                                // off once PAGEINDEX is 2.
                                pinnedsectionListviewMy.setCanLoadMore(count_pages > PAGEINDEX + 1);
                            }
                        }else {
                            // An empty page clears the keyword. The adapter is re-notified only
                            // when strMAC is empty; with a MAC set, a second toast is shown
                            // instead.
                            showToast("未找到匹配数据！");
                            KeyWord="";
                            if (TextUtils.isEmpty(strMAC))
                            {
                                if (PinnItemadapter!=null) PinnItemadapter.notifyDataSetChanged();
                            }else {
                                showToast("此设备暂时没有数据");
                            }
                        }
                    }else {
                        // A FLAG other than 1 shows the server's MSG text.
                        showToast(jObject.getString("MSG"));
                    }
                }catch (Exception ex){
                    ex.printStackTrace();
                }
            }
        });
    }
    /**
     * Renders waiData with two view types that share one layout. The list view pins GROUP rows as
     * section headers.
     */
    class PinnListViewAdapter extends BaseAdapter implements PinnedsectionListviewMy.PinnedSectionListAdapter {
        private List<DesktopLogEntity> data;
        private GridviewAdapter gridviewAdapter;
        private List<DesktopLogEntity> itemdata;
        public PinnListViewAdapter(List<DesktopLogEntity> data) {
            this.data=data;
        }

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public Object getItem(int i) {
            return data.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup viewGroup) {
            ViewHolder holder = null;
                // Both types inflate the same layout and differ only in which child is visible, so
                // a recycled view of either type can be reused.
                if (convertView==null){
                    holder = new ViewHolder();
                    convertView = inflater.inflate(R.layout.activity_desktoplog_item, null);
                    holder .item_text= convertView.findViewById(R.id.desktoplog_item_textview);
                    holder.gridView=convertView.findViewById(R.id.desktoplog_item_gridview);
                    convertView.setTag(holder);
                } else {
                    holder = (ViewHolder) convertView.getTag();
                }
            int type=getItemViewType(position);
            switch (type){
                case DesktopLogEntity.GROUP:
                    holder.item_text.setVisibility(View.VISIBLE);
                    holder.gridView.setVisibility(View.GONE);
                    // Counts entries in the following CHILD row whose PAGEDATE day equals this
                    // title, so three matches show the title followed by (3). This needs a CHILD
                    // right after each GROUP, which the building loop always adds.
                    int num=0;
                    for (int i = 0; i < data.get(position+1).getDesktopLogEntity().size() ; i++) {
                        if(data.get(position).getTitle().equals(MosaicTIME(data.get(position+1).getDesktopLogEntity().get(i).getPAGEDATE(),NOTIME))){
                            num++;
                        }
                    }
                    holder.item_text.setText(data.get(position).getTitle()+"("+num+")");
                    holder.item_text.setBackgroundResource(R.color.translucent);
                    break;
                case DesktopLogEntity.CHILD:
                    holder.item_text.setVisibility(View.GONE);
                    holder.gridView.setVisibility(View.VISIBLE);
                    // A fresh list per bind holds only entries whose TIME day equals the title of
                    // the GROUP row just above. The shared gridviewAdapter field is overwritten on
                    // every bind.
                    itemdata=new ArrayList<>();
                    for (int i = 0; i < data.get(position).getDesktopLogEntity().size(); i++) {
                        if(data.get(position-1).getTitle().equals(MosaicTIME(data.get(position).getDesktopLogEntity().get(i).getTIME(),NOTIME))){
                            itemdata.add(data.get(position).getDesktopLogEntity().get(i));
                        }
                    }
                    gridviewAdapter = new GridviewAdapter(itemdata);
                    holder.gridView.setAdapter(gridviewAdapter);
                    break;
            }
            // The listener is set for both types, though on a GROUP row the grid is hidden. The
            // tapped entry comes from the grid's own adapter and is passed to
            // PictureDetailsActivity as an extra.
            holder.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    DesktopLogEntity desktopLogEntity =(DesktopLogEntity) parent.getAdapter().getItem(position);
                    Intent intent = new Intent();
                    intent.putExtra("titlename","图片详情");
                    intent.putExtra("typeNum",1);
                    intent.putExtra("desktopLogEntity", desktopLogEntity);
                    intent.setClass(mContext,PictureDetailsActivity.class);
                    startActivity(intent);
                }
            });
            return convertView;
        }

        @Override
        public int getItemViewType(int i) {
            // The type stored on each row, GROUP or CHILD, selects the branch in getView and
            // decides pinning.
            return data.get(i).getType();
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
        public boolean areAllItemsEnabled() {
            return true;
        }

        /**
         * Rows themselves are not clickable; taps are handled by the grid items inside CHILD rows.
         */
        @Override
        public boolean isEnabled(int position) {
            return false;
        }

        /**
         * Only day headers stay pinned at the top while scrolling.
         */
        @Override
        public boolean isItemViewTypePinned(int viewType) {
            boolean result;
            switch (viewType){
                case DesktopLogEntity.GROUP:result=true;
                    break;
                case DesktopLogEntity.CHILD:result=false;
                    break;
                default:result=false;
            }
            return result;
        }
        /**
         * Shared by both adapters: the outer one fills item_text and gridView, and the grid
         * adapter fills only imageView.
         */
        public class ViewHolder{
            TextView item_text;
            ImageView imageView;
            CustomGridview gridView;
        }
        class GridviewAdapter extends BaseAdapter{
            private List<DesktopLogEntity> listdata;
            public GridviewAdapter(List<DesktopLogEntity> listdata) {
                this.listdata=listdata;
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
            public View getView(int i, View convertView, ViewGroup viewGroup) {
                ViewHolder holder = null;
                if (convertView==null){
                    holder = new ViewHolder();
                    convertView = inflater.inflate(R.layout.activity_desktoplog_gridview_item, null);
                    holder .imageView= convertView.findViewById(R.id.activity_desktoplog_item_gridview_image);
                    convertView.setTag(holder);
                } else {
                    holder = (ViewHolder) convertView.getTag();
                }
                // The thumbnail query carries the entry's ID, PAGEDATE and LOCALID plus TYPE
                // small, and is sent as the json URL parameter.
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("ID",listdata.get(i).getID());
                    jsonObject.put("PAGEDATE",listdata.get(i).getPAGEDATE());
                    jsonObject.put("LOCALID",listdata.get(i).getLOCALID());
                    jsonObject.put("TYPE","small");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                WindowManager wm = (WindowManager)mContext.getSystemService(Context.WINDOW_SERVICE);
                int width = wm.getDefaultDisplay().getWidth();
                ViewGroup.LayoutParams layoutParams =holder .imageView.getLayoutParams();
                // The height is a quarter of the screen width minus 3 pixels, so a width of 1080
                // gives 267.
                layoutParams.height=width/4-3;
                String url = "http://app.example/swglservice/appservice/DesktopImg?json="+jsonObject.toString();
                // ImageLoader loads asynchronously with the caching and placeholder options built
                // in init.
                ImageLoader.getInstance().displayImage(url,holder .imageView,options);
                return convertView;
            }
        }
        /**
         * The Handler binds to the looper of the thread that builds the adapter, so updateItem
         * runs there after updateItemData posts the index.
         */
        @SuppressLint("HandlerLeak")
        private Handler han = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                updateItem(msg.arg1);
            }
        };
        /**
         * The item must already be in data. If no ID matches, index stays -1 and data.set throws.
         * When several rows share the ID, the last match wins.
         */
        public void updateItemData(DesktopLogEntity item)
        {
            Message msg = Message.obtain();
            int index = -1;
            for (int i = 0; i < data.size(); i++) {
                if(data.get(i).getID() == item.getID())
                    index = i;
            }
            msg.arg1 = index;
            // The list is changed before the message is sent, so updateItem reads the new entry.
            data.set(index,item);
            han.sendMessage(msg);
        }

        private void updateItem(int index)
        {
            if (this.data != null)
            {
                // Adapter positions map to on-screen children by subtracting the first visible
                // position: index 7 with first visible position 4 is child 3.
                int start = pinnedsectionListviewMy.getFirstVisiblePosition();
                View view = pinnedsectionListviewMy.getChildAt(index - start);
                TextView txt =view.findViewById(R.id.desktoplog_item_textview);
                CustomGridview gridView=view.findViewById(R.id.desktoplog_item_gridview);
                DesktopLogEntity entity = (DesktopLogEntity) getItem(index);
                // A GROUP row gets its title without the count suffix that getView adds. A CHILD
                // row gets a grid over its entry's whole list, with no day filtering.
                if (entity.getType()==DesktopLogEntity.GROUP){
                    txt.setText(entity.getTitle());
                }else {
                    gridviewAdapter=new GridviewAdapter(entity.getDesktopLogEntity());
                    gridView.setAdapter(gridviewAdapter);
                }
            }
        }
    }
    /**
     * Splits a 12-character string into six pairs joined by dashes, so AABBCCDDEEFF gives
     * AA-BB-CC-DD-EE-FF. Shorter input throws from substring.
     */
    public static String MosaicMAC(String MAC){
        String mMAC="";
        for(int i=0;i<6;i++){
            if(i==0){
                mMAC=MAC.substring(i,i+2)+"-";
            }else if (i!=5){
                mMAC+=MAC.substring(i+i,i+2+i)+"-";
            }else {
                mMAC+=MAC.substring(i+i,i+2+i);
            }
        }
        return mMAC;
    }

    /**
     * Reads fixed positions of a yyyyMMddHHmm-style string. Case i reads two characters from 2i+2,
     * so pairs start at 4, 6, 8 and 10. Type 3 gives yyyy年MM月dd日, and type 5 appends a space and
     * HH:mm.
     */
    public static String MosaicTIME(String TIME,int type){
        String time="";
        for(int i=0;i<type;i++){
            switch (i){
                case 0:time=TIME.substring(i,i+4)+"年";
                    break;
                case 1:time+=TIME.substring(i+2+i,i+4+i)+"月";
                    break;
                case 2:time+=TIME.substring(i+2+i,i+4+i)+"日";
                    break;
                case 3:time+=" "+TIME.substring(i+2+i,i+4+i)+":";
                    break;
                case 4:time+=TIME.substring(i+2+i,i+4+i);
                    break;
            }

        }
        return time;
    }

    /**
     * Same input layout, different order: type 5 gives HH:mm, two spaces, then yyyy.MM.dd. Smaller
     * types stop earlier, so type 2 gives only HH:mm and two spaces.
     */
    public static String TimeDate(String TIME,int type ){
        String time="";
        for(int i=0;i<type;i++){
            switch (i){
                case 0:time=TIME.substring(8,10)+":";
                    break;
                case 1:time+=TIME.substring(10,12)+"  ";
                    break;
                case 2:time+=TIME.substring(0,4)+".";
                    break;
                case 3:time+=TIME.substring(4,6)+".";
                    break;
                case 4:time+=TIME.substring(6,8);
                    break;
            }
        }
        return time;
    }
}
