/*
 * Shows a paged list of route records fetched from one of four server queries, chosen by the
 * "state" extra on the hosting activity's intent. SearchStation builds the query URL and a CRC32
 * signature over the request values, then posts with OkGo, tagged with the fragment so
 * onDestroyView can cancel it. A response with code "0" appends parsed Rank items to the shared
 * rks list and sends a message to mHandler, which makes the adapter redraw. Pull-to-refresh clears
 * the list and restarts at page 1, load-more asks for the next page, and the TopTime from the last
 * response rides along with later pages. Tapping a row opens Detailinfo with that row's ids.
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
import com.lzy.okgo.request.PostRequest;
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

public class Lhdinfo extends Fragment {
    /**
     * Takes what-codes sent from the response callback: 2 hands rks to the adapter as its data, 3
     * only redraws, and 0, 1 and any other code do nothing.
     */
    private WeakHandler mHandler;
    @BindView(R.id.rcvhotrank)
    RecyclerView rcvhotrank;
    @BindView(R.id.srlhotrank)
    SmartRefreshLayout srlhotrank;
    private SharedPreferences preferences;
    /**
     * Query selector from the intent extra; "1" to "4" pick the favorite, view, click and share
     * endpoints, and any other value leaves url as it was, initially empty.
     */
    private String state="";

    private Rank rk;
    private Img brimg;
    /**
     * Backing list for the adapter, growing page by page; only the refresh listener clears it.
     */
    private List<Rank> rks;
    private List<Img> brimgs;
    private RequestOptions options;

    private RankAdapter rankadapter;
    private String data;

    /**
     * Read once from preferences with an empty default; sent in the URL, as a form param and
     * inside the signed string.
     */
    private String ticket;
    /**
     * Page number sent to the server, 1-based; refresh resets it to 1 and load-more increments it
     * before each request, and a failed request steps it back, so the next load-more asks again.
     */
    private int pageindex=1;
    private String recordcount;
    private String pagecount;
    private String pageIndex;
    private String remarks;
    /**
     * Numeric topTime sent with each request: 0 on page 1, otherwise parsed from the topTime
     * string.
     */
    private long toptime;

    private String platform;
    private String stamp;
    private String nonce;
    private String crc;
    private String url="";
    private String message;
    private String pagedata;
    private String parameters;
    /**
     * TopTime string from the last successful response; null until the first one arrives.
     */
    private String topTime;
    /**
     * Sent as the only field, "authType", of the JSON request body.
     */
    private String authtype="落货点";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.tinfo, null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Same preferences file as elsewhere in the app; the login ticket must already be stored
        // here or an empty ticket is sent.
        preferences = getActivity().getSharedPreferences("logisticmanualinfo", Context.MODE_PRIVATE);
        ticket=preferences.getString("ticket","");

        Bundle extras = getActivity().getIntent().getExtras();
        // The activity's intent must carry extras with a non-null "state" string, since extras and
        // state are dereferenced here and in SearchStation.
        state = extras.getString("state");
        System.out.println("ste"+state);
        rks = new ArrayList<>();

        // Rounds logo images in convert with a 20 px corner radius.
        RoundedCorners roundedCorners= new RoundedCorners(20);
        options = RequestOptions.bitmapTransform(roundedCorners);

        // Created without data; it receives rks through setNewData when the first page arrives
        // (message 2).
        rankadapter = new RankAdapter(R.layout.itemoldhotrank);
        rankadapter.setAnimationEnable(false);
        rcvhotrank.setLayoutManager(new LinearLayoutManager(getContext()));
        rcvhotrank.setAdapter(rankadapter);

        srlhotrank.setRefreshHeader(new ClassicsHeader(getContext()));
        srlhotrank.setRefreshFooter(new ClassicsFooter(getContext()));
        srlhotrank.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Clears the visible list and restarts at page 1; the header is closed right away
                // while the request still runs, and the list refills when message 2 arrives.
                rks.clear();
                rankadapter.notifyDataSetChanged();
                pageindex = 1;
                SearchStation();
                srlhotrank.finishRefresh();
            }
        });

        srlhotrank.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Page number is raised before the request; onError or a non-zero code steps it
                // back, and onFinish closes the footer.
                pageindex++;
                SearchStation();
            }
        });

        rankadapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(getContext(), Detailinfo.class);
                // position indexes rks directly, which is the same list the adapter shows after
                // setNewData.
                intent.putExtra("stationid",rks.get(position).getId());
                intent.putExtra("routeid",rks.get(position).getRouteId());
                intent.putExtra("logdata",rks.get(position).getLogData());
                startActivity(intent);
            }

        });

        // First page is requested as soon as the view exists.
        SearchStation();

        mHandler = new WeakHandler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    case 0:
                        break;
                    case 1:
                        break;
                    case 2:
                        // Gives the adapter rks as its list, so later appends to rks only need a
                        // redraw (message 3).
                        rankadapter.setNewData(rks);
                        rankadapter.notifyDataSetChanged();
                        break;
                    case 3:
                        rankadapter.notifyDataSetChanged();
                        break;
                    default:
                        break;
                }
                // Returning false marks the message as not consumed by this callback.
                return false;
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels every request tagged with this fragment so no callback touches views after they
        // are gone.
        OkGo.getInstance().cancelTag(this);
    }

    /**
     * 按收藏/查看/点击/分享查询线路
     */
    private void SearchStation() {
        // Page 1 always sends topTime 0; later pages resend the last TopTime received, e.g. a
        // page-1 response with TopTime "12345" makes page 2 send topTime=12345; if none has
        // arrived yet, toptime keeps its previous value.
        if (pageindex==1){
            toptime=0;
        }else {
            if (topTime!=null){
                toptime=Long.parseLong(topTime);
            }
        }
        // Each endpoint gets the same three query values; only the base path differs by state.
        if (state.equals("1")){
            url = Apiurl.SearchFavorite+"?ticket="+ticket+"&pageIndex="+pageindex+"&topTime="+toptime;
        }else if (state.equals("2")){
            url = Apiurl.SearchView+"?ticket="+ticket+"&pageIndex="+pageindex+"&topTime="+toptime;
        }else if (state.equals("3")){
            url = Apiurl.SearchClick+"?ticket="+ticket+"&pageIndex="+pageindex+"&topTime="+toptime;
        }else if (state.equals("4")){
            url = Apiurl.SearchShare+"?ticket="+ticket+"&pageIndex="+pageindex+"&topTime="+toptime;
        }

        // A fresh nonce and timestamp per request; both go into the signed string and into the
        // headers, so the two must match.
        nonce = UUID.randomUUID().toString();
        stamp = Ts.tm();
        System.out.println(stamp);
        System.out.println(nonce);
        // Key names in alphabetical order, each followed directly by its value with no separators,
        // e.g. page 2 and toptime 0 yield "...pageIndex2platform...topTime0".
        data="nonce"+nonce+"pageIndex"+pageindex+"platform"+ Apiurl.platform+"ticket"+ticket+"timestamp"+stamp+"topTime"+toptime;
        Crc crc32 = new Crc();
        crc = crc32.getCrc32(data);
        if (crc.length()!=8){
            crc= crc32.addZeroForNum(crc, 8);//前补零到8位
        }
        System.out.println("crc"+crc);

        // JSON body holding only authType; paging values travel in the URL and params instead.
        HashMap<String, String> params = new HashMap<>();
        params.put("authType",authtype);
        JSONObject jsonObject=new JSONObject(params);

        // Headers carry platform, timestamp, nonce and the signature computed from the same
        // values; ticket, pageIndex and topTime are also added as params.
        OkGo.<String>post(url)
                .tag(this)
                .headers("platform", Apiurl.platform)
                .headers("timestamp", stamp)
                .headers("nonce", nonce)
                .headers("signature", crc)
                .params("ticket", ticket)
                .params("pageIndex", pageindex)
                .params("topTime", toptime)
                .upString(jsonObject.toString())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> content) {
                        System.out.println("con"+content.body());
                        String body = content.body();
                        try {
                            JSONObject jsonObj = new JSONObject(body);
                            // code, msg and data must all be present; a missing key throws
                            // JSONException, which is only printed, leaving pageindex unchanged
                            // while onFinish still closes the footer.
                            String code = jsonObj.getString("code");
                            message = jsonObj.getString("msg");
                            String data = jsonObj.getString("data");
                            System.out.println("code" + code);
                            System.out.println("message" + message);
                            System.out.println("data" + data);
                            if (code.equals("0")) {
                                JSONObject dataobject=new JSONObject(data);
                                // Saved for the next load-more request's topTime.
                                topTime = dataobject.getString("TopTime");
                                dataobject.getString("ItemCount");
                                pageIndex = dataobject.getString("PageIndex");
                                pagecount = dataobject.getString("PageCount");
                                // Items are appended only when the server's PageIndex matches the
                                // page this fragment asked for; a mismatching page adds nothing
                                // but still triggers a redraw below.
                                if (pageindex==Integer.parseInt(pageIndex)){
                                    JSONArray array = dataobject.getJSONArray("Items");
                                    for (int i = 0; i < array.length(); i++) {
                                        JSONObject object = array.getJSONObject(i);
                                        String Id = object.getString("Id");
                                        String RouteId = object.getString("RouteId");
                                        String LogoImage = object.getString("LogoImage");
                                        String Caption = object.getString("Caption");
                                        String AuthType  = object.getString("AuthType");
                                        String Source = object.getString("Source");
                                        String Middle = object.getString("Middle");
                                        String Target = object.getString("Target");
                                        String Manager = object.getString("Manager");
                                        String Telephone = object.getString("Telephone");
                                        String TownName = object.getString("TownName");
                                        String YardName = object.getString("YardName");
                                        String Address = object.getString("Address");
                                        String Distance = object.getString("Distance");
                                        String CarLength = object.getString("CarLength");
                                        String CarType = object.getString("CarType");
                                        String LogData = object.getString("LogData");
                                        String Favorite = object.getString("Favorite");
                                        String CreateTime = object.getString("CreateTime");
                                        rk = new Rank(Id, RouteId, LogoImage, Caption, AuthType, Source, Middle, Target
                                                , Manager, Telephone, TownName, YardName, Address, Distance, CarLength, CarType, LogData, Favorite, CreateTime);
                                        // Every key read above must exist or JSONException stops
                                        // the loop; items appended before the failing one stay in
                                        // rks and no redraw message is sent.
                                        rks.add(rk);
                                        System.out.println(rk.toString());
                                    }

                                }

                                // Page 1 sends message 2 to set the adapter's data; later pages
                                // send 3 to redraw the already-attached list.
                                if (pageindex == 1) {
                                    mHandler.sendEmptyMessage(2);
                                } else {
                                    mHandler.sendEmptyMessage(3);
                                }
                            }else {
                                // A non-zero code steps the page back so the next load-more asks
                                // for the same page, and shows the server's msg.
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
                        // A network or HTTP failure also steps the page back, with no message
                        // shown.
                        pageindex--;
                    }

                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // Runs after both success and error, so the load-more footer always
                        // closes.
                        srlhotrank.finishLoadMore();
                    }
                });
    }
    /**
     * Binds each Rank to an itemoldhotrank row: caption, type, route line, manager, address,
     * distance and logo.
     */
    class RankAdapter extends BaseQuickAdapter<Rank, BaseViewHolder> {
        public RankAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder helper, Rank item) {
            helper.setText(R.id.tvitemoldname, item.getCaption());
            helper.setText(R.id.tvitemoldtype, item.getAuthType());
            // Empty Target shows Source→Middle, empty Middle shows Source→Target; if both are set,
            // the line shows Source→Middle→Target.
            if (item.getTarget().equals("")){
                helper.setText(R.id.tvitemoldline, item.getSource()+"→"+item.getMiddle());
            }else if (item.getMiddle().equals("")){
                helper.setText(R.id.tvitemoldline, item.getSource()+"→"+item.getTarget());
            }else {
                helper.setText(R.id.tvitemoldline, item.getSource()+"→"+item.getMiddle()+"→"+item.getTarget());
            }
            helper.setText(R.id.tvitemoldmanager, item.getManager());
            // Address appears as "TownName.YardName:Address" and distance with a "km" suffix, e.g.
            // "12" becomes "12km".
            helper.setText(R.id.tvitemoldaddress, item.getTownName()+"."+item.getYardName()+":"+item.getAddress());
            helper.setText(R.id.tvitemolddistance, item.getDistance()+"km");
            ImageView imageView = helper.getView(R.id.ivitemoldhead);
            // Logo comes from the server's upload path plus the item's file name, drawn with the
            // rounded-corner options.
            Glide.with(getContext()).load("https://api.logistics.example:7979/UploadFiles/LogoImage/" + item.getLogoImage()).apply(options).into(imageView);
        }
    }

}
