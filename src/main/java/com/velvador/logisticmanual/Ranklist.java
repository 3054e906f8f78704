/*
 * Keeps one list, rks, that grows page by page. refresh() empties it and restarts at page 1, and
 * load-more adds one to pageindex. search() signs and posts the request, then appends the items of
 * a reply whose PageIndex equals the page then wanted. Page 1 goes out with topTime 0 and later
 * pages send back the TopTime of the latest reply; the signature is a CRC over every signed key
 * and value in key order, padded to eight characters and sent in headers with the nonce, timestamp
 * and platform.
 */
package com.velvador.logisticmanual;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.velvador.logisticmanual.bean.Rank;
import com.velvador.logisticmanual.common.Apiurl;
import com.velvador.logisticmanual.common.Ts;
import com.velvador.logisticmanual.crc.Crc;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The paged station list of Main and Quaryinfo: rows drawn by Attention's RankAdapter, pull to
 * refresh, load more, a row opens Detailinfo. The screen sets the call and then calls refresh().
 */
class Ranklist {
    private Context context;
    /**
     * topTime is the latest reply's TopTime text and toptime the number sent; message keeps the
     * last msg for the toast.
     */
    private String ticket, nonce, stamp, data, crc, message, topTime;
    private long toptime;
    /**
     * Page numbers start at 1; refresh() resets to 1 and each load-more adds one.
     */
    private int pageindex = 1;
    private List<Rank> rks = new ArrayList<>();
    private Attention.RankAdapter rankadapter;
    // The call: its address, its own query ("&key=value..."), the signed text of its own keys
    // that sort before "nonce" and after "topTime", and the body.
    String api, query = "", before = "", after = "", body = "";

    Ranklist(Context context, RecyclerView rcvhotrank, final SmartRefreshLayout srlhotrank) {
        this.context = context;
        // Read once here, so this instance keeps the ticket saved when it was built; none saved
        // gives an empty string.
        ticket = context.getSharedPreferences("logisticmanualinfo", Context.MODE_PRIVATE).getString("ticket", "");
        rankadapter = new Attention.RankAdapter(R.layout.itemoldhotrank);
        rankadapter.setAnimationEnable(false);
        rcvhotrank.setLayoutManager(new LinearLayoutManager(context));
        rcvhotrank.setAdapter(rankadapter);
        srlhotrank.setRefreshHeader(new ClassicsHeader(context));
        srlhotrank.setRefreshFooter(new ClassicsFooter(context));
        srlhotrank.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                refresh();
                // finishRefresh and finishLoadMore run as soon as the request is sent, so the
                // indicator stops before the reply is in.
                srlhotrank.finishRefresh();
            }
        });
        srlhotrank.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page moves on before its reply arrives; items are added only if the reply's
                // PageIndex still equals pageindex.
                pageindex = pageindex + 1;
                search();
                srlhotrank.finishLoadMore();
            }
        });
        rankadapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(context, Detailinfo.class);
                intent.putExtra("stationid", rks.get(position).getId());//站点ID
                intent.putExtra("routeid", rks.get(position).getRouteId());//线路ID
                intent.putExtra("logdata", rks.get(position).getLogData());//日志详情
                context.startActivity(intent);
            }
        });
    }

    void refresh() {
        // Emptying and notifying first clears the screen before the new first page arrives.
        rks.clear();
        rankadapter.notifyDataSetChanged();
        pageindex = 1;
        search();
    }

    private void search() {
        // Page 1 always sends 0; a later page sends the latest TopTime, and until any reply has
        // set it the previous toptime stays.
        if (pageindex == 1) {
            toptime = 0;
        } else if (topTime != null) {
            toptime = Long.parseLong(topTime);
        }
        // E.g. ticket T, page 2, toptime 1700 and query "&keyword=abc" give
        // api?ticket=T&pageIndex=2&topTime=1700&keyword=abc.
        String url = api + "?ticket=" + ticket + "&pageIndex=" + pageindex + "&topTime=" + toptime + query;
        nonce = UUID.randomUUID().toString();
        stamp = Ts.tm();
        // The signed text is each key followed by its value, with no separators, in key order. The
        // caller's keys that sort before nonce go in before, then nonce, pageIndex, platform,
        // ticket, timestamp and topTime, then after. A key added to query belongs in before or
        // after at its sorted place; the body is not signed.
        data = before + "nonce" + nonce + "pageIndex" + pageindex + "platform" + Apiurl.platform + "ticket" + ticket + "timestamp" + stamp + "topTime" + toptime + after;
        Crc crc32 = new Crc();
        crc = crc32.getCrc32(data);
        // A CRC shorter than eight characters is padded to eight by addZeroForNum.
        if (crc.length() != 8) {
            crc = crc32.addZeroForNum(crc, 8);
        }
        // tag(this) files the request under this Ranklist, the key OkGo uses to cancel requests by
        // tag.
        OkGo.<String>post(url)
                .tag(this)
                .headers("platform", Apiurl.platform)//平台
                .headers("timestamp", stamp)//时间戳
                .headers("nonce", nonce)//随机数
                .headers("signature", crc)//校验码
                .upString(body)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> content) {
                        System.out.println("con" + content.body());
                        try {
                            // The reply is code, msg and data, with data itself a JSON string; any
                            // parse failure is printed and the list stays as it was.
                            JSONObject jo = new JSONObject(content.body());
                            String code = jo.getString("code");
                            message = jo.getString("msg");
                            String data = jo.getString("data");
                            if (code.equals("0")) {
                                JSONObject jsondata = new JSONObject(data);
                                // TopTime is kept even when the page check below drops the items.
                                topTime = jsondata.getString("TopTime");
                                // A reply for another page adds nothing, e.g. page 2's reply
                                // landing after refresh() set pageindex back to 1.
                                if (pageindex == Integer.parseInt(jsondata.getString("PageIndex"))) {
                                    JSONArray jsonArray = jsondata.getJSONArray("Items");
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject item = jsonArray.getJSONObject(i);
                                        rks.add(new Rank(item.getString("Id"), item.getString("RouteId"), item.getString("LogoImage"),
                                                item.getString("Caption"), item.getString("AuthType"), item.getString("Source"),
                                                item.getString("Middle"), item.getString("Target"), item.getString("Manager"),
                                                item.getString("Telephone"), item.getString("TownName"), item.getString("YardName"),
                                                item.getString("Address"), item.getString("Distance"), item.getString("CarLength"),
                                                item.getString("CarType"), item.getString("LogData"), item.getString("Favorite"),
                                                item.getString("CreateTime")));
                                    }
                                }
                                // Page 1 hands rks to the adapter; later pages grow rks and rely
                                // on the notify below.
                                if (pageindex == 1) {
                                    rankadapter.setNewData(rks);
                                }
                                rankadapter.notifyDataSetChanged();
                            } else {
                                // A non-zero code shows msg and leaves the list unchanged.
                                Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
}
