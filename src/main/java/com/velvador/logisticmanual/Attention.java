/*
 * Shows one of four paged station lists, picked by the state extra, and loads it page by page from
 * the server. onCreate reads the ticket from preferences, wires the title bar, list,
 * pull-to-refresh and load-more, then calls SearchStation for page one. SearchStation builds a
 * signed POST for the current pageindex. On a successful reply it appends Rank rows to rks and
 * posts message 2 or 3 to mHandler, which updates RankAdapter on the main thread. pageindex and
 * topTime are shared between these calls: refresh resets the page to 1, load-more advances it, and
 * a failed reply steps it back.
 */
package com.velvador.logisticmanual;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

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
import com.velvador.logisticmanual.bean.Img;
import com.velvador.logisticmanual.bean.Rank;
import com.velvador.logisticmanual.common.Apiurl;
import com.velvador.logisticmanual.common.Ts;
import com.velvador.logisticmanual.crc.Crc;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.base.Request;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Attention extends Activity {
    private SharedPreferences preferences;
    /**
     * Shared by every RankAdapter row, so each logo is drawn with corners rounded by 20 pixels;
     * onCreate assigns the same transform again.
     */
    private static RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(20));
    private String state = "";//选择查询哪个列表的标志位
    /**
     * authtype stays empty here and is sent as authType in the request body; url is rebuilt by
     * each SearchStation call.
     */
    private String ticket, platform, data, crc, nonce, stamp, message, url = "", authtype = "";
    private Rank rk;
    private List<Rank> rks;
    private RankAdapter rankadapter;
    private Img brimg;
    private List<Img> brimgs;
    /**
     * The page being asked for, starting at 1. It is compared with the PageIndex in each reply
     * before that reply's items are kept.
     */
    private int pageindex = 1;
    private WeakHandler mHandler;
    /**
     * Strings copied from the last successful reply; topTime is sent back with every later page.
     */
    private String topTime, pageIndex, pagecount, pagedata, recordcount;
    private long toptime;
    private String parameters, remarks;
    @BindView(R.id.titlebar)
    CommonTitleBar titlebar;
    @BindView(R.id.rcvhotrank)
    RecyclerView rcvhotrank;
    @BindView(R.id.srlhotrank)
    SmartRefreshLayout srlhotrank;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.attention);
        ButterKnife.bind(this);
        // The ticket saved under logisticmanualinfo goes into the query, the form params and the
        // signed data of every request; an empty string is used when none is stored.
        preferences = getSharedPreferences("logisticmanualinfo", Context.MODE_PRIVATE);
        ticket = preferences.getString("ticket", "");
        // state selects which list this screen shows; SearchStation matches it against "1" to "4".
        state = this.getIntent().getExtras().getString("state");
        System.out.println("ste" + state);
        titlebar.setListener(new CommonTitleBar.OnTitleBarListener() {
            @Override
            public void onClicked(View v, int action, String extra) {
                switch (action) {
                    case CommonTitleBar.ACTION_LEFT_BUTTON:
                        finish();
                        break;
                }
            }
        });
        rks = new ArrayList<>();
        options = RequestOptions.bitmapTransform(new RoundedCorners(20));
        // One adapter is kept for the life of the screen, and it draws rows from rks once message
        // 2 hands that list over.
        rankadapter = new RankAdapter(R.layout.itemoldhotrank);
        rankadapter.setAnimationEnable(false);
        rcvhotrank.setLayoutManager(new LinearLayoutManager(Attention.this));
        rcvhotrank.setAdapter(rankadapter);
        srlhotrank.setRefreshHeader(new ClassicsHeader(this));
        srlhotrank.setRefreshFooter(new ClassicsFooter(this));
        srlhotrank.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                //清空此集合的所有数据
                rks.clear();
                rankadapter.notifyDataSetChanged();
                pageindex = 1;
                SearchStation();
                // finishRefresh runs right after the request is queued, so the header closes
                // before the reply arrives; the rows appear later through mHandler.
                srlhotrank.finishRefresh();
            }
        });
        srlhotrank.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // pageindex moves ahead before the reply comes back; a failed load steps it back,
                // so the next load asks for that page again.
                pageindex = pageindex + 1;
                SearchStation();
                srlhotrank.finishLoadMore();
            }
        });
        rankadapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Opens Detailinfo for the tapped row, reading its Rank from rks at the adapter
                // position.
                Intent intent = new Intent(Attention.this, Detailinfo.class);
                intent.putExtra("stationid", rks.get(position).getId());//站点ID
                intent.putExtra("routeid", rks.get(position).getRouteId());//线路ID
                intent.putExtra("logdata", rks.get(position).getLogData());//日志详情
                startActivity(intent);
            }
        });
        // The reply is handled on the main thread after onCreate has returned, so mHandler, set
        // below, is there by then.
        SearchStation();
        // Runs on the main thread, where the adapter may be touched; messages 0 and 1 do nothing.
        // Message 2, sent after page one, hands rks to the adapter. Message 3, sent after later
        // pages, only asks for a redraw.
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

    private void SearchStation() {
        // Page one always sends topTime 0. Later pages send the TopTime from the last good reply,
        // and keep the previous toptime if no reply has set it yet.
        if (pageindex == 1) {
            toptime = 0;
        } else {
            if (topTime != null) {
                toptime = Long.parseLong(topTime);
            }
        }
        // state "1" to "4" picks the favorite, view, click or share endpoint. Any other value
        // leaves url as it was set before, which is empty on the first call.
        if (state.equals("1")) {
            url = Apiurl.SearchFavorite + "?ticket=" + ticket + "&pageIndex=" + pageindex + "&topTime=" + toptime;
        } else if (state.equals("2")) {
            url = Apiurl.SearchView + "?ticket=" + ticket + "&pageIndex=" + pageindex + "&topTime=" + toptime;
        } else if (state.equals("3")) {
            url = Apiurl.SearchClick + "?ticket=" + ticket + "&pageIndex=" + pageindex + "&topTime=" + toptime;
        } else if (state.equals("4")) {
            url = Apiurl.SearchShare + "?ticket=" + ticket + "&pageIndex=" + pageindex + "&topTime=" + toptime;
        }
        // A fresh nonce and timestamp are made for each call and sent both in the headers and
        // inside the signed data.
        nonce = UUID.randomUUID().toString();
        stamp = Ts.tm();
        System.out.println(stamp);
        System.out.println(nonce);
        // The signed string joins each key with its value, in alphabetical key order. For example,
        // page 2 with topTime 5 gives nonce…pageIndex2platform…ticket…timestamp…topTime5, with the
        // nonce, platform, ticket and stamp values after their keys.
        data = "nonce" + nonce + "pageIndex" + pageindex + "platform" + Apiurl.platform + "ticket" + ticket + "timestamp" + stamp+"topTime"+toptime;
        Crc crc32 = new Crc();
        crc = crc32.getCrc32(data);
        // Whenever the value from getCrc32 is not 8 characters long, it is passed with 8 to
        // addZeroForNum; the result is sent as the signature header.
        if (crc.length()!=8){
            crc=crc32.addZeroForNum(crc,8);
        }
        System.out.println("crc" + crc);

        // The JSON body carries only authType, alongside the form params ticket, pageIndex and
        // topTime.
        HashMap<String, String> mapparameters = new HashMap<>();
        mapparameters.put("authType", authtype);
        JSONObject objparameters = new JSONObject(mapparameters);
            // The tag lets onDestroy cancel the requests, so no reply is handled after finish.
            OkGo.<String>post(url)
                    .tag(this)

                    .headers("platform", Apiurl.platform)//平台
                    .headers("timestamp", stamp)//时间戳
                    .headers("nonce", nonce)//随机数
                    .headers("signature", crc)//校验码
                    .params("ticket", ticket)
                    .params("pageIndex", pageindex)
                    .params("topTime", toptime)
                    .upString(objparameters.toString())
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(com.lzy.okgo.model.Response<String> content) {
                            System.out.println("con" + content.body());
                            String body = content.body();
                            try {
                                JSONObject jo = new JSONObject(body);
                                // getString throws JSONException for any missing key. The catch
                                // below only prints it, so pageindex is not stepped back and no
                                // message reaches mHandler.
                                String code = jo.getString("code");
                                message = jo.getString("msg");
                                String data = jo.getString("data");
                                System.out.println("code" + code);
                                System.out.println("message" + message);
                                System.out.println("data" + data);
                                // Code "0" is the only success path. Any other code steps
                                // pageindex back and shows msg as a long toast.
                                if (code.equals("0")) {
                                    JSONObject jsondata = new JSONObject(data);
                                    topTime = jsondata.getString("TopTime");
                                    jsondata.getString("ItemCount");
                                    pageIndex = jsondata.getString("PageIndex");
                                    pagecount = jsondata.getString("PageCount");
                                    // Items are kept only when the reply's PageIndex equals the
                                    // page now wanted. For example, if load-more has moved
                                    // pageindex to 3 before a page 2 reply lands, that reply adds
                                    // nothing but still triggers a redraw through message 3.
                                    if (pageindex == Integer.parseInt(pageIndex)) {
                                        JSONArray jsonArray = jsondata.getJSONArray("Items");
                                        // A key missing from one item stops the loop, leaving the
                                        // earlier items of that page in rks without a redraw
                                        // message.
                                        for (int i = 0; i < jsonArray.length(); i++) {
                                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                                            String Id = jsonObject.getString("Id");
                                            String RouteId = jsonObject.getString("RouteId");
                                            String LogoImage = jsonObject.getString("LogoImage");
                                            String Caption = jsonObject.getString("Caption");
                                            String AuthType = jsonObject.getString("AuthType");
                                            String Source = jsonObject.getString("Source");
                                            String Middle = jsonObject.getString("Middle");
                                            String Target = jsonObject.getString("Target");
                                            String Manager = jsonObject.getString("Manager");
                                            String Telephone = jsonObject.getString("Telephone");
                                            String TownName = jsonObject.getString("TownName");
                                            String YardName = jsonObject.getString("YardName");
                                            String Address = jsonObject.getString("Address");
                                            String Distance = jsonObject.getString("Distance");
                                            String CarLength = jsonObject.getString("CarLength");
                                            String CarType = jsonObject.getString("CarType");
                                            String LogData = jsonObject.getString("LogData");

                                            String Favorite = jsonObject.getString("Favorite");
                                            String CreateTime = jsonObject.getString("CreateTime");
                                            rk = new Rank(Id, RouteId, LogoImage, Caption, AuthType, Source,
                                                    Middle, Target, Manager, Telephone, TownName, YardName,
                                                    Address, Distance, CarLength, CarType, LogData, Favorite, CreateTime);
                                            rks.add(rk);
                                            System.out.println(rk.toString());
                                        }
                                    }
                                    // Which message is sent depends on pageindex when the reply is
                                    // handled, not when the request was made.
                                    if (pageindex == 1) {
                                        mHandler.sendEmptyMessage(2);
                                    } else {
                                        mHandler.sendEmptyMessage(3);
                                    }
                                } else {
                                    pageindex = pageindex - 1;
                                    Toast.makeText(Attention.this, message, Toast.LENGTH_LONG).show();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(com.lzy.okgo.model.Response<String> response) {
                            super.onError(response);
                            // A network or server error steps pageindex back the same way as a
                            // non-zero code, but with no toast.
                            pageindex = pageindex - 1;
                        }

                        @Override
                        public void onStart(Request<String, ? extends Request> request) {
                            super.onStart(request);
                        }

                        @Override
                        public void onFinish() {
                            super.onFinish();
                        }
                    });
        }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        OkGo.getInstance().cancelTag(this);
    }

    /**
     * Binds one Rank to each row of the itemoldhotrank layout. Being static, it holds no reference
     * to the activity and reaches Glide through getContext.
     */
    static class RankAdapter extends BaseQuickAdapter<Rank, BaseViewHolder> {
        public RankAdapter(int layoutId) {
            super(layoutId);
        }

        @Override
        protected void convert(BaseViewHolder holder, Rank rankitem) {
            holder.setText(R.id.tvitemoldname, rankitem.getCaption());
            holder.setText(R.id.tvitemoldtype, rankitem.getAuthType());
            // The route shows Source and one endpoint, Middle when Target is empty, Target when
            // Middle is empty, otherwise Source→Middle→Target.
            if (rankitem.getTarget().equals("")) {
                // For example, Source "A", Middle "B" and Target "" show A→B. When both Middle and
                // Target are empty this branch is taken and the line ends in the arrow.
                holder.setText(R.id.tvitemoldline, rankitem.getSource()+"→"+rankitem.getMiddle());
            } else if (rankitem.getMiddle().equals("")) {
                holder.setText(R.id.tvitemoldline, rankitem.getSource()+"→"+rankitem.getTarget());
            } else {
                holder.setText(R.id.tvitemoldline, rankitem.getSource()+"→"+rankitem.getMiddle()+"→"+rankitem.getTarget());
            }
            holder.setText(R.id.tvitemoldmanager, rankitem.getManager());
            // The address reads TownName.YardName:Address and the distance gets a km suffix, both
            // as plain string joins.
            holder.setText(R.id.tvitemoldaddress, rankitem.getTownName()+"."+rankitem.getYardName()+":"+rankitem.getAddress());
            holder.setText(R.id.tvitemolddistance, rankitem.getDistance()+"km");
            ImageView ivhead = holder.getView(R.id.ivitemoldhead);
            // The logo file name from the reply is appended to a fixed upload path and loaded with
            // the shared rounded-corner options.
            Glide.with(getContext()).load("https://api.freight.example:7979/UploadFiles/LogoImage/" + rankitem.getLogoImage()).apply(options).into(ivhead);
        }
    }
}
