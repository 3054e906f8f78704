/*
 * Shows a paged, pull-to-refresh list of route and station records fetched from one of four server
 * search endpoints, picked by the "state" extra of the host activity's intent. onViewCreated wires
 * the list, the refresh layout and the row click handler, then calls SearchStation for page one.
 * Refresh resets to page one; load-more increments pageindex before calling SearchStation again.
 * SearchStation signs the request with a CRC32 over its parameters and posts it tagged with this
 * fragment. It parses the JSON reply into Rank objects appended to the shared rks list and posts a
 * handler message so the adapter redraws. Tapping a row opens Detailinfo with that row's ids and
 * log data.
 */
package com.velvador.logisticmanual.fragment;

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
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Wxpinfo extends Fragment {
    /**
     * Backing list read by the click handler and handed to the adapter by message 2; replies
     * append to it and refresh clears it.
     */
    private List<Rank> rks;
    private RankAdapter rankadapter;
    private RequestOptions options;
    /**
     * Sent as topTime: 0 for page one, otherwise the TopTime returned by the last successful
     * reply.
     */
    private long toptime;
    /**
     * One-based page being requested; raised before load-more and lowered again when a request
     * fails or returns a non-zero code, so the next attempt asks for the same page.
     */
    private int pageindex = 1;

    @BindView(R.id.rcvhotrank)
    RecyclerView rcvhotrank;
    @BindView(R.id.srlhotrank)
    SmartRefreshLayout srlhotrank;
    private WeakHandler mHandler;
    private Rank rk;
    private List<Img> brimgs;
    private Img brimg;
    private String nonce;
    private String crc;
    private String stamp;
    private String data;
    private String platform;
    private String parameters;
    /**
     * Raw TopTime string from the last code-0 reply; while it is still null, later pages reuse
     * whatever toptime already holds.
     */
    private String topTime;
    private String pageIndex;

    private String pagecount;
    private String message;

    private String recordcount;
    private String remarks;
    private String pagedata;
    private SharedPreferences preferences;
    private String ticket;


    /**
     * Picks the endpoint in SearchStation: "1" to "4" map to SearchFavorite, SearchView,
     * SearchClick and SearchShare; any other value leaves url as previously set, initially empty.
     */
    private String state = "";
    private String url = "";
    /**
     * Sent as the authType field of the JSON request body.
     */
    private String authtype = "危险品";


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,

    Bundle savedInstanceState) {

       // Inflated without a parent, so the root's layout attributes from XML are not applied;
       // ButterKnife then fills rcvhotrank and srlhotrank through Wxpinfo_ViewBinding.
       View view = inflater.inflate(R.layout.tinfo,null);
        ButterKnife.bind(this,view);
        return view;



    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // An absent ticket yields an empty string, which is still sent in the URL, the params and
        // the signed string.
        preferences = getActivity().getSharedPreferences("logisticmanualinfo", Context.MODE_PRIVATE);
        ticket = preferences.getString("ticket", "");
        Bundle bundle = getActivity().getIntent().getExtras();
        // The activity must carry extras that include "state", because SearchStation calls equals
        // on it.
        state = bundle.getString("state");
        System.out.println("ste"+state);
        rks = new ArrayList<>();
        // A 20 px corner radius is applied to every logo loaded in RankAdapter.convert.
        RoundedCorners roundedCorners = new RoundedCorners(20);
        options = RequestOptions.bitmapTransform(roundedCorners);
        rankadapter = new RankAdapter(R.layout.itemoldhotrank);
        rankadapter.setAnimationEnable(false);
        rcvhotrank.setLayoutManager(new LinearLayoutManager(getContext()));
        rcvhotrank.setAdapter(rankadapter);
        srlhotrank.setRefreshHeader(new ClassicsHeader(getContext()));
        srlhotrank.setRefreshFooter(new ClassicsFooter(getContext()));
        srlhotrank.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Clearing and notifying first empties the screen; the page-one reply then hands
                // rks to the adapter through message 2.
                rks.clear();
                rankadapter.notifyDataSetChanged();
                pageindex = 1;
                SearchStation();

                // The refresh header is closed right away, not when the reply arrives; load-more
                // is closed in onFinish instead.
                srlhotrank.finishRefresh();
            }
        });
        srlhotrank.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Incremented before the request; onError and non-zero reply codes undo it.
                pageindex++;
                SearchStation();
            }
        });
        rankadapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    Intent intent = new Intent(getContext(), Detailinfo.class);
                // Position indexes rks, the list given to the adapter by message 2.
                intent.putExtra("stationid", rks.get(position).getId());
                intent.putExtra("routeid",rks.get(position).getRouteId());
                intent.putExtra("logdata", rks.get(position).getLogData());

                startActivity(intent);


            }
        });
        // Page one is requested here; mHandler, which the success callback uses, is created right
        // after.
        SearchStation();
        // Only messages 2 and 3 do anything: 2 (page one) gives rks to the adapter, 3 (later
        // pages) just redraws, since the new rows were appended to rks.
        mHandler = new WeakHandler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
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
        // Drops pending requests tagged with this fragment so their callbacks do not touch views
        // after they are gone.
        OkGo.getInstance().cancelTag(this);
    }
    /**
     * Builds the URL, signature, headers and body for pageindex, then handles the reply. For page
     * one the signed string is
     * "nonce"+uuid+"pageIndex1platform"+platform+"ticket"+ticket+"timestamp"+stamp+"topTime0".
     */
    private void SearchStation() {
        if(pageindex==1){
            toptime=0;
        }else {
            if(topTime!=null) {
                // A non-numeric TopTime makes parseLong throw NumberFormatException.
                toptime = Long.parseLong(topTime);
            }
        }
        if(state.equals("1")){
            url = Apiurl.SearchFavorite+"?ticket="+ticket+"&pageIndex="+pageindex+"&topTime="+toptime;
        }else if(state.equals("2")){
            url = Apiurl.SearchView+"?ticket="+ticket+"&pageIndex="+pageindex+"&topTime="+toptime;
        }else if(state.equals("3")){
            url = Apiurl.SearchClick+"?ticket="+ticket+"&pageIndex="+pageindex+"&topTime="+toptime;
        }else if(state.equals("4")){
            url = Apiurl.SearchShare+"?ticket="+ticket+"&pageIndex="+pageindex+"&topTime="+toptime;
        }

        // A new nonce and timestamp are made for each request; both are sent as headers and also
        // enter the signed string.
        nonce = UUID.randomUUID().toString();
        stamp = Ts.tm();
        System.out.println(stamp);
        System.out.println(nonce);
        // Signature input: parameter names and values in alphabetical key order
        data = "nonce"+ nonce+"pageIndex"+pageindex+"platform"+ Apiurl.platform+"ticket"+ticket+"timestamp"+stamp+"topTime"+toptime;
        // The signature must be 8 characters; a checksum of any other length is passed to
        // addZeroForNum with width 8.
        Crc crc32 = new Crc();
        crc = crc32.getCrc32(data);
        if(crc.length()!=8){
            crc= crc32.addZeroForNum(crc,8);
        }

        System.out.println("crc" + crc);
        HashMap<String, String> param=new HashMap<String,String>();
        param.put("authType", authtype);

        JSONObject jsonObject=new JSONObject(param);
        // ticket, pageIndex and topTime go as request params and authType as the JSON string body;
        // tag(this) ties the call to cancelTag in onDestroyView.
        OkGo.<String>post(url)
                .tag(this)
                .headers("platform", Apiurl.platform)
                .headers("timestamp", stamp)
                .headers("nonce", nonce)
                .headers("signature", crc)
                .params("ticket",ticket)
                .params("pageIndex",pageindex)
                .params("topTime",toptime)
                .upString(jsonObject.toString())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> content) {
//提交成功的回调
                        System.out.println("con" + content.body());
                        String body = content.body();
                        try {
                            JSONObject jsonObject = new JSONObject(body);

                            // The reply envelope holds code, msg and data, and data is JSON text
                            // parsed again below; any missing key throws JSONException, which is
                            // only printed.
                            String code = jsonObject.getString("code");
                            message = jsonObject.getString("msg");
                            String data = jsonObject.getString("data");

                            System.out.println("code" + code);
                            System.out.println("message" + message);
                            System.out.println("data" + data);
                            if (code.equals("0")) {
                                JSONObject jo = new JSONObject(data);
                                // Saved for the next page's topTime.
                                topTime = jo.getString("TopTime");
                                jo.getString("ItemCount");
                                pageIndex = jo.getString("PageIndex");
                                pagecount = jo.getString("PageCount");
                                // Items are appended only when the server's PageIndex matches the
                                // requested page; asking for 3 and getting "2" appends nothing,
                                // yet message 3 is still posted.
                                if (pageindex == Integer.parseInt(pageIndex)) {
                                    JSONArray array = jo.getJSONArray("Items");

                                    for (int i = 0; i < array.length(); i++) {
                                        JSONObject temp = array.getJSONObject(i);
                                        String Id = temp.getString("Id");
                                        String RouteId = temp.getString("RouteId");
                                        String LogoImage = temp.getString("LogoImage");
                                        String Caption = temp.getString("Caption");
                                        String AuthType = temp.getString("AuthType");
                                        String Source = temp.getString("Source");
                                        String Middle = temp.getString("Middle");
                                        String Target = temp.getString("Target");
                                        String Manager = temp.getString("Manager");
                                        String Telephone = temp.getString("Telephone");
                                        String TownName = temp.getString("TownName");
                                        String YardName = temp.getString("YardName");
                                        String Address = temp.getString("Address");
                                        String Distance = temp.getString("Distance");
                                        String CarLength = temp.getString("CarLength");
                                        String CarType = temp.getString("CarType");
                                        String LogData = temp.getString("LogData");
                                        String Favorite = temp.getString("Favorite");
                                        String CreateTime = temp.getString("CreateTime");
                                        // Rank takes these 19 fields in this order.
                                        rk = new Rank(Id,RouteId,LogoImage,Caption,AuthType,Source,
                                                Middle,Target,Manager,Telephone,TownName,YardName,Address,
                                                Distance,CarLength,CarType,LogData,Favorite,CreateTime);
                                        rks.add(rk);
                                        System.out.println(rk.toString());
                                    }
                                }

                                // Page one sends 2 so the adapter gets rks; later pages send 3
                                // only to redraw.
                                if(pageindex==1) {
                                    mHandler.sendEmptyMessage(2);
                                }else {
                                    mHandler.sendEmptyMessage(3);
                                }
                            }else {
                                // Undo the increment so the next load-more retries this page, and
                                // show the server's msg.
                                pageindex--;
                                Toast.makeText(getContext(), message, Toast.LENGTH_LONG).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // Transport or HTTP failures roll back the page the same way.
                        pageindex--;
                    }

                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // Closes the load-more footer after success and failure alike.
                        srlhotrank.finishLoadMore();
                    }

                });


    }
    /**
     * Binds one Rank per row using the itemoldhotrank layout.
     */
    class RankAdapter extends BaseQuickAdapter<Rank, BaseViewHolder> {
        public RankAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder viewHolder, Rank item) {
            viewHolder.setText(R.id.tvitemoldname,item.getCaption());
            viewHolder.setText(R.id.tvitemoldtype,item.getAuthType());
            // Empty Target gives "Source→Middle", else empty Middle gives "Source→Target", else
            // all three; Source "A", Middle "", Target "C" shows "A→C", and empty Middle and
            // Target show "A→".
            if(item.getTarget().equals("")){
                viewHolder.setText(R.id.tvitemoldline,item.getSource()+"→"+item.getMiddle());

            }else if(item.getMiddle().equals("")){
                viewHolder.setText(R.id.tvitemoldline,item.getSource()+"→"+item.getTarget());

            }else {
                viewHolder.setText(R.id.tvitemoldline,item.getSource()+"→"+item.getMiddle()+"→"+item.getTarget());
            }
            viewHolder.setText(R.id.tvitemoldmanager,item.getManager());
            // Shown as "Town.Yard:Address", with the distance followed by "km".
            viewHolder.setText(R.id.tvitemoldaddress,item.getTownName()+"."+item.getYardName()+":"+item.getAddress());
            viewHolder.setText(R.id.tvitemolddistance,item.getDistance()+"km");
            ImageView imageView = viewHolder.getView(R.id.ivitemoldhead);
            // The logo file name is appended to a fixed upload path and loaded with the
            // rounded-corner options.
            Glide.with(getContext())
                    .load("https://api.logistics.example:7979/UploadFiles/LogoImage/"+ item.getLogoImage())
                    .apply(options)
                    .into(imageView);
        }

    }
}
