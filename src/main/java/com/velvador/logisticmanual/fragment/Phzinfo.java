/*
 * Shows a paged list of stations loaded from one of four server lists, picked by the "state" extra
 * of the host activity's intent ("1" to "4"). onViewCreated reads the saved ticket, sets up the
 * list adapter and the pull-to-refresh and load-more listeners, and asks for the first page.
 * SearchStation builds the request with a CRC-based signature and posts it. The response is parsed
 * into Rank objects appended to rks, then a WeakHandler message refreshes the adapter. The page
 * counter and the server's TopTime carry over between calls, and tapping a row opens Detailinfo
 * with that row's id, route id and log data.
 */
package com.velvador.logisticmanual.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.badoo.mobile.util.WeakHandler;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.velvador.logisticmanual.Detailinfo;
import com.velvador.logisticmanual.R;
import com.velvador.logisticmanual.bean.Img;
import com.velvador.logisticmanual.bean.Rank;
import com.velvador.logisticmanual.common.Apiurl;
import com.velvador.logisticmanual.common.Ts;
import com.velvador.logisticmanual.crc.Crc;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Phzinfo extends Fragment {
    private SharedPreferences preferences;
    /**
     * Holds the PageIndex the server echoes back, compared with the pageindex counter before items
     * are accepted.
     */
    private String pageIndex;
    private String recordcount;
    private String pagecount;
    private String message;
    private String pagedata;
    private String url="";
    private List<Img>brimgs;
    private Img brimg;
    /**
     * One-based page counter sent with each request: reset to 1 on refresh, raised on load-more,
     * lowered when a request fails.
     */
    private int pageindex=1;
    /**
     * Set from the intent extra; a value other than "1" to "4" leaves url as it was, initially
     * empty.
     */
    private String state="";
    @BindView(R.id.rcvhotrank)
    RecyclerView rcvhotrank;
    @BindView(R.id.srlhotrank)
    SmartRefreshLayout srlhotrank;
    private RankAdapter rankadapter;
    private WeakHandler mHandler;
    /**
     * Shared list: the adapter shows it after setNewData(rks), and every accepted response appends
     * to it.
     */
    private List<Rank> rks;
    private RequestOptions options;
    private Rank rk;
    /**
     * Fixed value sent as authType in the JSON body of every request.
     */
    private String authtype="配货站";
    private String data;
    private String ticket;
    private String nonce;
    private String stamp;
    private String crc;
    /**
     * toptime is the numeric value sent with a request; topTime keeps the TopTime string from the
     * last successful response.
     */
    private long toptime;
    private String topTime;
    private String remarks;
    private String parameters;
    private String platform;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.tinfo, null);
        ButterKnife.bind(this, view);
        return view;
    }
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The ticket defaults to an empty string when it was never saved.
        preferences = getActivity().getSharedPreferences("logisticmanualinfo", Context.MODE_PRIVATE);
        ticket = preferences.getString("ticket", "");
        // The extra picks which list SearchStation requests.
        state = getActivity().getIntent().getExtras().getString("state");
        System.out.println("ste" +state);
        rks = new ArrayList<Rank>();
        RoundedCorners roundedCorners = new RoundedCorners(20);//数值越大，弧度越大
        options = RequestOptions.bitmapTransform(roundedCorners);
        // Each row is inflated from itemoldhotrank and filled by RankAdapter.convert.
        rankadapter = new Phzinfo.RankAdapter(R.layout.itemoldhotrank);
        rankadapter.setAnimationEnable(false);
        rcvhotrank.setLayoutManager(new LinearLayoutManager(getContext()));
        rcvhotrank.setAdapter(rankadapter);
        srlhotrank.setRefreshHeader(new ClassicsHeader(getContext()));
        srlhotrank.setRefreshFooter(new ClassicsFooter(getContext()));
        srlhotrank.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh empties the list and restarts at page 1, so the reply is shown through
                // message 2, which sets rks as the adapter's data.
                rks.clear();
                rankadapter.notifyDataSetChanged();
                pageindex=1;
                SearchStation();
                // The header closes at once; the rows arrive later through the handler.
                srlhotrank.finishRefresh();
            }
        });
        srlhotrank.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The counter advances before the request; a failed request steps it back, so the
                // next load-more asks for that page again.
                pageindex = pageindex + 1;
                SearchStation();
            }
        });
        rankadapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                Intent intent = new Intent(getContext(), Detailinfo.class);
                // position indexes rks, which is the adapter's own data once setNewData(rks) has
                // run.
                intent.putExtra("stationid",rks.get(position).getId());
                intent.putExtra("routeid",rks.get(position).getRouteId());
                intent.putExtra("logdata",rks.get(position).getLogData());
                startActivity(intent);
            }
        });
        SearchStation();
        // The response callback posts here: 2 for page 1 sets rks as the adapter data, 3 for later
        // pages only notifies because rks is already that data. Messages 0 and 1 do nothing.
        mHandler = new WeakHandler(new Handler.Callback() {
            @SuppressLint("NotifyDataSetChanged")
            @Override
            public boolean handleMessage(@NonNull Message msg) {
                switch (msg.what) {
                    case 0:
                        break;
                    case 1:
                        break;
                    case 2:
                        rankadapter.setNewData(rks);
                        rankadapter.notifyDataSetChanged();
                        break;
                    case 3:
                        rankadapter.notifyDataSetChanged();
                        break;
                }
                return false;
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels every request SearchStation tagged with this fragment, so no callback touches
        // the views after they are gone.
        OkGo.getInstance().cancelTag(this);
    }

    private void SearchStation() {
        // Page 1 sends topTime 0; later pages send the TopTime of the last successful response.
        // Before any response, topTime is null and toptime keeps its old value.
        if (pageindex==1){
            toptime=0;
        }else {
            if (topTime!=null) {
                toptime = Long.parseLong(topTime);
            }
        }
        // ticket, pageIndex and topTime travel both in the query string and as form params below.
        if (state.equals("1")){
            url= Apiurl.SearchFavorite+"?ticket="+ticket+"&pageIndex="+pageindex+"&topTime="+toptime;
        }else if (state.equals("2")){
            url= Apiurl.SearchView+"?ticket="+ticket+"&pageIndex="+pageindex+"&topTime="+toptime;
        }else if (state.equals("3")){
            url= Apiurl.SearchClick+"?ticket="+ticket+"&pageIndex="+pageindex+"&topTime="+toptime;
        }else if (state.equals("4")){
            url= Apiurl.SearchShare+"?ticket="+ticket+"&pageIndex="+pageindex+"&topTime="+toptime;
        }
        // A fresh nonce and timestamp go into each request, so each signature differs.
        nonce= UUID.randomUUID().toString();
        stamp= Ts.tm();
        System.out.println(stamp);
        System.out.println(nonce);
        // Keys and values are joined with no separators, keys in alphabetical order. For page 2
        // with topTime 0 the text holds "pageIndex2platform" and ends with "topTime0".
        data="nonce"+nonce+"pageIndex"+ pageindex +"platform"+ Apiurl.platform +"ticket"+ ticket +"timestamp"+stamp+"topTime"+toptime;
        Crc crc32=new Crc();
        crc=crc32.getCrc32(data);
        // A shorter result is padded to 8 characters by addZeroForNum before it is sent as the
        // signature header.
        if (crc.length()!=8){
            crc=crc32.addZeroForNum(crc,8);
        }
        System.out.println("crc"+crc);
        // The request body is the JSON object {"authType": authtype}.
        Map<String,String> params=new HashMap<>();
        params.put("authType",authtype);
        JSONObject jsonObject=new JSONObject(params);
        // tag(this) is what cancelTag in onDestroyView matches.
        OkGo.<String>post(url)
                .tag(this)
                .headers("platform", Apiurl.platform)
                .headers("timestamp",stamp)
                .headers("nonce",nonce)
                .headers("signature",crc)
                .params("ticket",ticket)
                .params("pageIndex", pageindex)
                .params("topTime",toptime)
                .upString(jsonObject.toString())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> content) {
                        System.out.println("con"+content.body());
                        String body = content.body();

                        try {
                            // The reply carries code, msg and data, where data is itself JSON text
                            // and is parsed a second time.
                            JSONObject jsonObject=new JSONObject(body);
                            String code=jsonObject.getString("code");
                            message=jsonObject.getString("msg");
                            String data=jsonObject.getString("data");
                            System.out.println("code"+code);
                            System.out.println("message"+message);
                            System.out.println("data"+data);
                            if (code.equals("0")){
                                JSONObject jo=new JSONObject(data);
                                // Kept for the next load-more request.
                                topTime=jo.getString("TopTime");
                                jo.getString("ItemCount");
                                pageIndex=jo.getString("PageIndex");
                                pagecount=jo.getString("PageCount");
                                // Items count only when the server's page matches the one
                                // requested. If page 3 was asked for and PageIndex is 2, nothing
                                // is appended, but the handler is still notified.
                                if (pageindex==Integer.parseInt(pageIndex)) {
                                    JSONArray array = jo.getJSONArray("Items");
                                    for (int i = 0; i < array.length(); i++) {
                                        JSONObject temp = array.getJSONObject(i);
                                        // Each getString throws JSONException on a missing key,
                                        // which ends the loop; rows parsed before it stay in rks,
                                        // and no handler message is sent.
                                        String Id=temp.getString("Id");
                                        String RouteId=temp.getString("RouteId");
                                        String LogoImage=temp.getString("LogoImage");
                                        String Caption=temp.getString("Caption");
                                        String AuthType=temp.getString("AuthType");
                                        String Source=temp.getString("Source");
                                        String Middle=temp.getString("Middle");
                                        String Target=temp.getString("Target");
                                        String Manager=temp.getString("Manager");
                                        String Telephone=temp.getString("Telephone");
                                        String TownName=temp.getString("TownName");
                                        String YardName=temp.getString("YardName");
                                        String Address=temp.getString("Address");
                                        String Distance=temp.getString("Distance");
                                        String CarLength=temp.getString("CarLength");
                                        String CarType=temp.getString("CarType");
                                        String LogData=temp.getString("LogData");
                                        String Favorite=temp.getString("Favorite");
                                        String CreateTime=temp.getString("CreateTime");

                                        rk=new Rank(Id,RouteId,LogoImage,Caption,AuthType,Source,Middle,Target,Manager,Telephone,
                                                TownName,YardName,Address, Distance,CarLength,CarType,LogData,Favorite,CreateTime);
                                        rks.add(rk);
                                        System.out.println(rk.toString());
                                    }
                                }

                                    // Picks the handler message: 2 sets rks as the adapter data, 3
                                    // only redraws.
                                    if (pageindex == 1) {
                                        mHandler.sendEmptyMessage(2);
                                    } else {
                                        mHandler.sendEmptyMessage(3);
                                    }


                            }else
                            {

                                // A nonzero code shows the server's msg. The fragment is still
                                // attached: onDestroyView cancels the requests in flight.
                                pageindex--;
                                // The message comes from the msg field read above.
                                Toast.makeText(getContext(),message, Toast.LENGTH_LONG).show();

                            }
                        } catch (JSONException e) {
                            // A parse error is only printed; pageindex is not stepped back on this
                            // path.
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // Network or HTTP failure steps the counter back, as the load-more comment
                        // describes.
                        pageindex--;
                    }

                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);

                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // Runs after success or error, closing the load-more footer either way.
                        srlhotrank.finishLoadMore();
                    }
                });
    }

    /**
     * Binds one Rank to one row; options and getContext come from the enclosing fragment.
     */
    class RankAdapter extends BaseQuickAdapter<Rank, BaseViewHolder> {

        public RankAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder holder, Rank rk) {
            //设置数据
            holder.setText(R.id.tvitemoldname, rk.getCaption());
            holder.setText(R.id.tvitemoldtype, rk.getAuthType());
            // When both Target and Middle are non-empty, the line shows Source→Middle→Target.
            if (rk.getTarget().equals("")) {
                // With Target empty, Middle is shown even if it is empty too: Source "A", Middle
                // "", Target "" gives "A→".
                holder.setText(R.id.tvitemoldline, rk.getSource() + "→" + rk.getMiddle());
            } else if (rk.getMiddle().equals("")) {
                holder.setText(R.id.tvitemoldline, rk.getSource() + "→" + rk.getTarget());
            } else {
                holder.setText(R.id.tvitemoldline, rk.getSource() + "→" + rk.getMiddle() + "→" + rk.getTarget());
            }
            holder.setText(R.id.tvitemoldmanager, rk.getManager());
            // Shown as TownName.YardName:Address, so "X", "Y", "Z" becomes "X.Y:Z".
            holder.setText(R.id.tvitemoldaddress, rk.getTownName() +"."+ rk.getYardName() +":"+ rk.getAddress());
            // Distance is shown as the server sent it with "km" appended.
            holder.setText(R.id.tvitemolddistance, rk.getDistance()+"km");
            ImageView ivitemoldhead = holder.getView(R.id.ivitemoldhead);
            // The logo file name is appended to a fixed upload path and drawn with the
            // rounded-corner options built in onViewCreated.
            Glide.with(getContext()).load("https://api.freight.example:7979/UploadFiles/LogoImage/" + rk.getLogoImage())
                    .apply(options).into(ivitemoldhead);
        }
    }

}
