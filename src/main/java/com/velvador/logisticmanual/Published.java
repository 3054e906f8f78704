/*
 * Shows the cargo listings returned for the stored ticket and lets the user take a listing
 * offline, refresh it, or share it to WeChat. SearchOwnerCargo sends a POST signed with a nonce, a
 * timestamp and a checksum, and fills the cgs list that InfoAdapter renders. The row buttons store
 * cargoid and active and then call ModifyCargo, which sends the change and reloads the list.
 * Sharing opens a full-screen popup; each option builds a web-page message on a worker thread,
 * gets a thumbnail through thumb and bmpToByteArray, and sends it with the WeChat API created in
 * onStart. Loading starts from onResume or from setUserVisibleHint, and userVisibleState decides
 * which of the two runs.
 */
package com.velvador.logisticmanual;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.badoo.mobile.util.WeakHandler;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.velvador.logisticmanual.bean.Cargo;
import com.velvador.logisticmanual.common.Apiurl;
import com.velvador.logisticmanual.common.Ts;
import com.velvador.logisticmanual.crc.Crc;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.base.Request;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The adapter is built in onStart, and the loading paths in onResume and setUserVisibleHint fill
 * cgs, which the adapter shows and the button handlers index by row position.
 */
public class Published extends Fragment {

    @BindView(R.id.rcvhotrank)
    RecyclerView rcvhotrank;
    @BindView(R.id.srlhotrank)
    SmartRefreshLayout srlhotrank;
    @BindView(R.id.btnnewpublish)
    Button btnnewpublish;

    @BindView(R.id.linzmd)
    LinearLayout linzmd;
    @BindView(R.id.tvzmd)
    TextView tvzmd;

    private WeakHandler mHandler;
    private SharedPreferences preferences;
    private PopupWindow popdl;
    private View viewdl;
    private LinearLayout linpopdlcj,linpopdlcf;
    /**
     * toptime is the number actually sent; topTime keeps the TopTime text from the last successful
     * response and is parsed into toptime only for pages after the first.
     */
    private long toptime;
    /**
     * The ticket goes into the query string, the form params and the signature string; it comes
     * from preferences in onResume or from Main.tickets in setUserVisibleHint.
     */
    private String ticket = "";
    private String topTime = "0";
    /**
     * pageindex is the page requested, while pageIndex holds the page number the server reported;
     * a response is applied only when the two match.
     */
    private int pageindex = 1;
    private InfoAdapter infoadapter;
    private String message, pageIndex, pagecount, stamp;
    private String nonce, data, crc, parameters, platform, memberid, recordcount, remarks;
    private Cargo cg;
    /**
     * cgs backs the adapter, and row positions from click callbacks index it directly, so it must
     * hold the same entries in the same order as the rows on screen.
     */
    private List<Cargo> cgs = new ArrayList<>();
    private boolean first = true;
    private PopupWindow pop;
    private LinearLayout ll_popup;
    /**
     * cargoid and active carry the target listing and the action into ModifyCargo, which reads
     * these fields instead of taking parameters; shareid ends the share state and falls back to
     * "0".
     */
    private String cargoid = "", active = "", ispublic = "", ShareImage = "", stationid = "", shareid = "",Caption = "";
    private static final String APP_ID = "YOUR_WECHAT_APP_ID";
    /**
     * Created and registered with APP_ID in onStart; both share threads send their requests
     * through it.
     */
    private IWXAPI api;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated with no parent, so the container's layout params are not applied;
        // ButterKnife then binds the annotated fields to views in this layout.
        View view = inflater.inflate(R.layout.newpublish, null);
        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        btnnewpublish.setVisibility(View.GONE);
        // onStart runs on every return to this screen, so the WeChat API object and the adapter
        // are rebuilt each time; the new adapter shows nothing until the next load calls
        // setNewData.
        api = WXAPIFactory.createWXAPI(getContext(), APP_ID, true);
        api.registerApp(APP_ID);

        //init infoadapter
        infoadapter = new InfoAdapter(R.layout.iteminfo);
        // Only views registered here report to the child click listener; the three ids are the row
        // buttons that InfoAdapter.convert labels.
        infoadapter.addChildClickViewIds(R.id.btnone, R.id.btntwo, R.id.btnthree);
        infoadapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // btnone sends "close" and btntwo sends "refresh". Each stores the row's id and
                // its action in fields that ModifyCargo reads, so these assignments must come
                // before the call.
                if (view.getId() == R.id.btnone) {
                    cargoid = cgs.get(position).getId();
                    active = "close";
                    ModifyCargo();
                } else if (view.getId() == R.id.btntwo) {
                    cargoid = cgs.get(position).getId();
                    active = "refresh";
                    ModifyCargo();
                } else if (view.getId() == R.id.btnthree) {
                    // Only the position is passed; popshare reads the row from cgs again when a
                    // share option runs.
                    popshare(position);
                }
            }
        });
        rcvhotrank.setLayoutManager(new LinearLayoutManager(getContext()));
        rcvhotrank.setAdapter(infoadapter);

        //smartrefreshlayout
        srlhotrank.setEnableRefresh(false);
        srlhotrank.setRefreshHeader(new ClassicsHeader(getContext()));
        // With refresh disabled, the user cannot pull to reach this listener. When it does run, it
        // clears the rows and resets to page 1, and finishRefresh stops the header before the
        // asynchronous reply arrives.
        srlhotrank.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                cgs.clear();
                infoadapter.notifyDataSetChanged();
                pageindex = 1;
                SearchOwnerCargo();
                srlhotrank.finishRefresh();
            }
        });
    }

    //SearchOwnerCargo
    private void SearchOwnerCargo() {
        // Page 1 always sends topTime 0. Later pages parse the TopTime text saved from the
        // previous response, and a non-numeric value makes parseLong throw NumberFormatException.
        if (pageindex == 1) {
            toptime = 0;
        } else {
            if (topTime != null) {
                toptime = Long.parseLong(topTime);
            }
        }
        // The ticket, page and topTime values go into the query string, the form params and the
        // signature string, so all three must carry the same values.
        String url = Apiurl.SearchOwnerCargo + "?ticket=" + ticket+"&pageIndex="+pageindex+"&topTime="+toptime;
        // A fresh random nonce and a new timestamp for each request make each signature differ,
        // even when the parameters repeat.
        nonce = UUID.randomUUID().toString();
        stamp = Ts.tm();
        System.out.println(stamp);
        System.out.println(nonce);
        // Each key is written followed by its value, keys in alphabetical order and no separators.
        // For example, nonce n1, page 1, platform P, ticket T, timestamp S and topTime 0 give
        // "noncen1pageIndex1platformPticketTtimestampStopTime0".
        data = "nonce" + nonce + "pageIndex" + pageindex + "platform" + Apiurl.platform + "ticket" + ticket + "timestamp" + stamp + "topTime" + toptime;
        Crc crc32 = new Crc();
        crc = crc32.getCrc32(data);
        // When the checksum text from getCrc32 is not eight characters long, it is passed through
        // addZeroForNum with 8, so the signature header has a fixed width.
        if (crc.length() != 8) {
            crc = crc32.addZeroForNum(crc, 8);
        }
        System.out.println("crc" + crc);
        // The request is tagged with this fragment, so onDestroy can cancel it through OkGo's tag.
        OkGo.<String>post(url)
                .tag(this)
                .headers("platform", Apiurl.platform)
                .headers("timestamp", stamp)
                .headers("nonce", nonce)
                .headers("signature", crc)
                .params("ticket", ticket)
                .params("pageIndex",pageindex)
                .params("topTime",toptime)
                .upString("已发布")
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> content) {
                        System.out.println("con" + content.body());
                        String results = content.body();
                        try {
                            JSONObject jsono = new JSONObject(results);
                            // code, msg and data are all read with getString. A missing key throws
                            // JSONException, which the catch below handles, and then no adapter
                            // update takes place.
                            String code = jsono.getString("code");
                            message = jsono.getString("msg");
                            String data = jsono.getString("data");
                            System.out.println("code" + code);
                            System.out.println("message" + message);
                            System.out.println("data" + data);
                            if (code.equals("0")) {
                                JSONObject jsondata = new JSONObject(data);
                                // TopTime is saved for the next page request, and PageIndex is
                                // compared with the requested page below.
                                topTime = jsondata.getString("TopTime");
                                String ItemCount = jsondata.getString("ItemCount");
                                pageIndex = jsondata.getString("PageIndex");
                                pagecount = jsondata.getString("PageCount");

                                // A reply for a page other than the one now requested adds no
                                // items; for example, requesting page 1 and getting PageIndex "2"
                                // leaves cgs as it was.
                                if (pageindex == Integer.parseInt(pageIndex)) {
                                    if (pageindex == 1) {
                                        // Clearing here as well as in the refresh listener means a
                                        // page-1 reply replaces the list instead of appending to
                                        // rows left by an earlier load.
                                        cgs.clear();
                                    }
                                    JSONArray items = jsondata.getJSONArray("Items");
                                    for (int i = 0; i < items.length(); i++) {
                                        // getString turns JSON numbers into their text. If any key
                                        // is missing, the JSONException stops the loop, so items
                                        // added so far stay in cgs but the adapter update below is
                                        // skipped.
                                        JSONObject itemsj = items.getJSONObject(i);
                                        //Id
                                        // 货源编号
                                        String Id = itemsj.getString("Id");
                                        //HeadImage
                                        // 货主头像
                                        String HeadImage = itemsj.getString("HeadImage");
                                        //Nickname
                                        // 货主昵称
                                        String Nickname = itemsj.getString("Nickname");
                                        //Manager
                                        // 站部经理
                                        String Manager = itemsj.getString("Manager");
                                        //IssueCount
                                        // 发布数量
                                        String IssueCount = itemsj.getString("IssueCount");
                                        //IssueRegion
                                        // 发布区域
                                        String IssueRegion = itemsj.getString("IssueRegion");
                                        //SourceCity
                                        // 起始城市
                                        String SourceCity = itemsj.getString("SourceCity");
                                        //SourceTown
                                        // 起始乡镇
                                        String SourceTown = itemsj.getString("SourceTown");
                                        //TargetCity
                                        // 终点城市
                                        String TargetCity = itemsj.getString("TargetCity");
                                        //TargetTown
                                        // 终点乡镇
                                        String TargetTown = itemsj.getString("TargetTown");
                                        //Stevedoring
                                        // 是否有装卸费
                                        String Stevedoring = itemsj.getString("Stevedoring");
                                        //Caption
                                        // 货源说明
                                        String Caption = itemsj.getString("Caption");
                                        //Package
                                        // 包装
                                        String Package = itemsj.getString("Package");
                                        //WeightLeft
                                        // 最小重量
                                        String WeightLeft = itemsj.getString("WeightLeft");
                                        //WeightRight
                                        // 最大重量
                                        String WeightRight = itemsj.getString("WeightRight");
                                        //VolumeLeft
                                        // 最小体积
                                        String VolumeLeft = itemsj.getString("VolumeLeft");
                                        //VolumeRight
                                        // 最大体积
                                        String VolumeRight = itemsj.getString("VolumeRight");
                                        //VolumeUnit
                                        // 体积单位
                                        String VolumeUnit = itemsj.getString("VolumeUnit");
                                        //CargoStyle
                                        // 货物样式
                                        String CargoStyle = itemsj.getString("CargoStyle");
                                        //CargoLength
                                        // 货物长度
                                        String CargoLength = itemsj.getString("CargoLength");
                                        //CarLength
                                        // 车厢长度
                                        String CarLength = itemsj.getString("CarLength");
                                        //CargoContent
                                        // 货物描述
                                        String CargoContent = itemsj.getString("CargoContent");
                                        //VehicleContent
                                        // 限制描述
                                        String VehicleContent = itemsj.getString("VehicleContent");
                                        //Distance
                                        // 起点到用户所在位置距离
                                        String Distance = itemsj.getString("Distance");
                                        //ViewCount
                                        // 浏览次数
                                        String ViewCount = itemsj.getString("ViewCount");
                                        //UpdateTime
                                        // 更新时间
                                        String UpdateTime = itemsj.getString("UpdateTime");
                                        // The constructor takes the 26 values by position, so
                                        // their order here must match Cargo's parameter order.
                                        cg = new Cargo(Id, HeadImage, Nickname, Manager, IssueCount, IssueRegion, SourceCity,
                                                SourceTown, TargetCity, TargetTown, Stevedoring, Caption, Package, WeightLeft, WeightRight, VolumeLeft,
                                                VolumeRight, VolumeUnit, CargoStyle, CargoLength, CarLength, CargoContent, VehicleContent, Distance, ViewCount, UpdateTime);
                                        cgs.add(cg);
                                        System.out.println(cg.toString());
                                    }
                                }
                            } else {
                                // A non-zero code shows the server's msg text and adds no items,
                                // but the adapter refresh below still runs.
                                Toast.makeText(getContext(), message, Toast.LENGTH_LONG).show();
                            }
                            // Page 1 hands cgs itself to the adapter through setNewData. Later
                            // pages only notify, which relies on the adapter already holding cgs.
                            if (pageindex == 1) {
                                infoadapter.setNewData(cgs);
                                infoadapter.notifyDataSetChanged();
                            } else {
                                infoadapter.notifyDataSetChanged();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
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

    //ModifyCargo
    private void ModifyCargo() {
        // Only the ticket goes in the query. The signature string drops pageIndex and topTime,
        // e.g. "noncen1platformPticketTtimestampS", and cargoId and active travel only in the JSON
        // body.
        String url = Apiurl.ModifyCargo + "?ticket=" + ticket;
        nonce = UUID.randomUUID().toString();
        stamp = Ts.tm();
        System.out.println(stamp);
        System.out.println(nonce);
        data = "nonce" + nonce + "platform" + Apiurl.platform + "ticket" + ticket + "timestamp" + stamp;
        Crc crc32 = new Crc();
        crc = crc32.getCrc32(data);
        if (crc.length() != 8) {
            crc = crc32.addZeroForNum(crc, 8);
        }
        System.out.println("crc" + crc);
        // HashMap gives no key order, so the JSON body may list cargoId and active in either
        // order.
        Map<String, String> params = new HashMap<>();
        params.put("cargoId", cargoid);
        params.put("active", active);
        JSONObject jsonObject = new JSONObject(params);
        OkGo.<String>post(url)
                .tag(this)
                .headers("platform", Apiurl.platform)
                .headers("timestamp", stamp)
                .headers("nonce", nonce)
                .headers("signature", crc)
                .upString(jsonObject.toString())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> content) {
                        System.out.println("con" + content.body());
                        String results = content.body();
                        try {
                            JSONObject jsono = new JSONObject(results);
                            String code = jsono.getString("code");
                            message = jsono.getString("msg");
                            String data = jsono.getString("data");
                            System.out.println("code" + code);
                            System.out.println("message" + message);
                            System.out.println("data" + data);
                            // On code "0" the list is reloaded with the current pageindex, so the
                            // changed listing shows its new state; then a fixed "operation
                            // succeeded" toast appears.
                            if (code.equals("0")) {
                                SearchOwnerCargo();
                                Toast.makeText(getContext(), "操作成功", Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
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

    /**
     * Each call builds a new popup and stores it in popdl, which both option listeners dismiss.
     * position is read from cgs again when each share thread runs, so whatever sits at that index
     * then is what gets shared.
     */
    private void popshare(final int position) {
        viewdl = getLayoutInflater().inflate(R.layout.popupshare, null);
        linpopdlcj=viewdl.findViewById(R.id.linpopdlcj);
        linpopdlcf=viewdl.findViewById(R.id.linpopdlcf);

        // This option sends to a single WeChat chat (WXSceneSession). The title holds the route
        // and the description holds the cargo and vehicle text joined by a newline.
        linpopdlcj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 缩略图需从网络加载，放在子线程中执行
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            String start, end;
                            // indexOf > 0 means the city text contains "省" (province) or "区"
                            // (district) after its first character. Such a value is replaced by
                            // the town, e.g. a SourceCity ending in 省 uses SourceTown instead; any
                            // other city is used as it is.
                            if (cgs.get(position).getSourceCity().indexOf("省") > 0 || cgs.get(position).getSourceCity().indexOf("区") > 0) {
                                start = cgs.get(position).getSourceTown();
                            } else {
                                start = cgs.get(position).getSourceCity();
                            }
                            if (cgs.get(position).getTargetCity().indexOf("省") > 0 || cgs.get(position).getTargetCity().indexOf("区") > 0) {
                                end = cgs.get(position).getTargetTown();
                            } else {
                                end = cgs.get(position).getTargetCity();
                            }
                            // Different bounds give a range, equal positive bounds give one value,
                            // and equal zero bounds give nothing: 5 and 10 give "5-10吨", 8 and 8
                            // give "8吨", 0 and 0 give "". A non-numeric equal bound makes
                            // parseDouble throw, and the catch below then sends nothing.
                            if (!TextUtils.equals(cgs.get(position).getWeightLeft(), cgs.get(position).getWeightRight())) {
                                ShareImage = cgs.get(position).getWeightLeft() + "-" + cgs.get(position).getWeightRight() + "吨";
                            } else if (Double.parseDouble(cgs.get(position).getWeightLeft()) > 0.00) {
                                ShareImage = cgs.get(position).getWeightLeft() + "吨";
                            } else {
                                ShareImage = "";
                            }
                            // Volume follows the same three cases with "方" and is appended
                            // directly. Weight 5-10 with volume 0/0 yields "5-10吨", while weight
                            // 0/0 with volume 20/30 yields "20-30方".
                            ShareImage += !TextUtils.equals(cgs.get(position).getVolumeLeft(), cgs.get(position).getVolumeRight()) ? cgs.get(position).getVolumeLeft() + "-" + cgs.get(position).getVolumeRight() + "方" : Double.parseDouble(cgs.get(position).getVolumeLeft()) > 0.00 ? cgs.get(position).getVolumeLeft() + "方" : "";
                            String title = "货源:" + start + "→" + end;
                            String location = "CARGO";
                            System.out.println("ssy" + cgs.get(position).getId());
                            System.out.println("ssh" + shareid);
                            // The state parameter is "CARGO", the listing id and shareid joined by
                            // underscores; id 123 with shareid "0" gives CARGO_123_0.
                            String url = "https://open.weixin.qq.com/connect/oauth2/authorize?appid=YOUR_WECHAT_OFFICIAL_ACCOUNT_APP_ID&redirect_uri=http://www.freight.example/WechatAccess.ashx&response_type=code&scope=snsapi_base&state=" + location + "_" + cgs.get(position).getId() + "_" + shareid + "#wechat_redirect";
                            WXWebpageObject webpage = new WXWebpageObject();
                            webpage.webpageUrl = url;
                            WXMediaMessage msg = new WXMediaMessage(webpage);
                            msg.title = title;
                            msg.description = cgs.get(position).getCargoContent() + "\n" + cgs.get(position).getVehicleContent();
                            // 200 by 200 is the scaled size, so thumb hands a square bitmap to
                            // bmpToByteArray.
                            msg.thumbData = thumb("https://api.freight.example:7979/UploadFiles/Original/wx_huo.png", 200, 200);
                            //构造一个 Req

                            SendMessageToWX.Req req = new SendMessageToWX.Req();
                            req.transaction = "";
                            req.message = msg;
                            req.scene = SendMessageToWX.Req.WXSceneSession;
                            //调用 api 接口，发送数据到微信
                            api.sendReq(req);
                        } catch (Exception e) {
                            e.printStackTrace();

                        }
                    }
                }).start();
                // The popup is dismissed at once on the UI thread, while the share thread keeps
                // running on its own.
                popdl.dismiss();
            }
        });
        // This option posts to the WeChat timeline (WXSceneTimeline). It repeats the route, weight
        // and volume logic but puts everything, caption included, into the title and leaves the
        // description empty.
        linpopdlcf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            String start, end;
                            if (cgs.get(position).getSourceCity().indexOf("省") > 0 || cgs.get(position).getSourceCity().indexOf("区") > 0) {
                                start = cgs.get(position).getSourceTown();
                            } else {
                                start = cgs.get(position).getSourceCity();
                            }
                            if (cgs.get(position).getTargetCity().indexOf("省") > 0 || cgs.get(position).getTargetCity().indexOf("区") > 0) {
                                end = cgs.get(position).getTargetTown();
                            } else {
                                end = cgs.get(position).getTargetCity();
                            }
                            if (!TextUtils.equals(cgs.get(position).getWeightLeft(), cgs.get(position).getWeightRight())) {
                                ShareImage = cgs.get(position).getWeightLeft() + "-" + cgs.get(position).getWeightRight() + "吨";
                            } else if (Double.parseDouble(cgs.get(position).getWeightLeft()) > 0.00) {
                                ShareImage = cgs.get(position).getWeightLeft() + "吨";
                            } else {
                                ShareImage = "";
                            }
                            ShareImage += !TextUtils.equals(cgs.get(position).getVolumeLeft(), cgs.get(position).getVolumeRight()) ? cgs.get(position).getVolumeLeft() + "-" + cgs.get(position).getVolumeRight() + "方" : Double.parseDouble(cgs.get(position).getVolumeLeft()) > 0.00 ? cgs.get(position).getVolumeLeft() + "方" : "";
                            String title = "货源:" + start + "→" + end;
                            // Route A→B with weight "5-10吨" and caption C gives the title "货源:A→B
                            // 5-10吨  C", with parts separated by two spaces.
                            title += "  " + ShareImage + "  " + cgs.get(position).getCaption();
                            String location = "CARGO";
                            System.out.println("ssy" + cgs.get(position).getId());
                            System.out.println("ssh" + shareid);
                            String url = "https://open.weixin.qq.com/connect/oauth2/authorize?appid=YOUR_WECHAT_OFFICIAL_ACCOUNT_APP_ID&redirect_uri=http://www.freight.example/WechatAccess.ashx&response_type=code&scope=snsapi_base&state=" + location + "_" + cgs.get(position).getId() + "_" + shareid + "#wechat_redirect";
                            WXWebpageObject webpage = new WXWebpageObject();
                            webpage.webpageUrl = url;
                            WXMediaMessage msg = new WXMediaMessage(webpage);
                            msg.title = title;
                            msg.description = "";
                            msg.thumbData = thumb("https://api.freight.example:7979/UploadFiles/Original/wx_huo.png", 200, 200);
                            //构造一个 Req

                            SendMessageToWX.Req req = new SendMessageToWX.Req();
                            req.transaction = "";
                            req.message = msg;
                            req.scene = SendMessageToWX.Req.WXSceneTimeline;
                            //调用 api 接口，发送数据到微信
                            api.sendReq(req);
                        } catch (Exception e) {
                            e.printStackTrace();

                        }
                    }
                }).start();
                popdl.dismiss();
            }
        });

        // The popup is full screen and focusable, so it takes touch and key input, and it is
        // centred over the activity's decor view.
        popdl = new PopupWindow(viewdl, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popdl.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        viewdl.setFocusable(true);
        viewdl.setFocusableInTouchMode(true);
        // Children that handle a touch, such as the two option rows, consume it first, so this
        // listener only sees other touches and closes the popup. Returning false leaves the event
        // unconsumed.
        viewdl.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (popdl.isShowing()) {
                    popdl.dismiss();
                }
                return false;
            }
        });
        // The back key closes the popup; the setFocusable calls above let viewdl receive key
        // events.
        viewdl.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK && popdl.isShowing()) {
                    popdl.dismiss();
                }
                return false;
            }
        });
    }

    //分享的缩略图数据;图片取不到时为null,不带缩略图分享
    static byte[] thumb(String url, int width, int height) {
        // The download runs on the calling thread. Android throws when network access happens on
        // the main thread, and that exception, like any other, ends in null here.
        try {
            Bitmap bmp = BitmapFactory.decodeStream(new URL(url).openStream());
            // The image is scaled to exactly width by height with filtering, ignoring aspect
            // ratio. If the stream does not decode, bmp is null and this call throws, which also
            // gives null.
            Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, width, height, true);
            bmp.recycle();
            return bmpToByteArray(thumbBmp, true);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The bitmap is drawn into a new RGB_565 bitmap, which has no alpha, and encoded as JPEG.
     * width takes the larger side and height the smaller, so a 200 by 200 thumbnail is copied
     * whole at 200 by 200.
     */
    public static byte[] bmpToByteArray(final Bitmap bmp, final boolean needRecycle) {
        int width;
        int height;
        if (bmp.getHeight() > bmp.getWidth()) {
            width = bmp.getHeight();
            height = bmp.getWidth();
        } else {
            width = bmp.getWidth();
            height = bmp.getHeight();
        }

        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);

        while (true) {
            canvas.drawBitmap(bmp, new Rect(0, 0, width, height), new Rect(0, 0, width, height), null);
            // With needRecycle true, the source is recycled once it has been drawn; thumb passes
            // true because only the scaled copy remains in use.
            if (needRecycle) {
                bmp.recycle();
            }

            ByteArrayOutputStream output = new ByteArrayOutputStream();
            // The copy is encoded at JPEG quality 50, and the work bitmap is recycled afterwards
            // because only the bytes are returned.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 50, output);
            bitmap.recycle();
            byte[] bytes = output.toByteArray();
            // Closing a ByteArrayOutputStream does not throw in practice, so the first pass
            // returns the encoded bytes.
            try {
                output.close();
                return bytes;
            } catch (Exception e) {
            }
            width = bmp.getHeight();
            height = bmp.getHeight();
        }
    }

    /**
     * Binds one Cargo to each row using the iteminfo layout passed in onStart; the row buttons it
     * labels are the ones registered for child clicks there.
     */
    class InfoAdapter extends BaseQuickAdapter<Cargo, BaseViewHolder> {

        public InfoAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder helper, Cargo item) {
            // Start and end join city and town with a dot, e.g. "CityA.TownB". The button labels
            // read offline, refresh and share, matching the close, refresh and share actions
            // chosen in onStart's click listener.
            helper.setText(R.id.tvstart, item.getSourceCity() + "." + item.getSourceTown())
                    .setText(R.id.tvend, item.getTargetCity() + "." + item.getTargetTown())
                    .setText(R.id.tvtime, item.getUpdateTime())
                    .setText(R.id.tvcarinfo, item.getCargoContent())
                    .setText(R.id.tvgoodinfo, item.getVehicleContent())
                    .setText(R.id.btnone, "下线")
                    .setText(R.id.btntwo, "刷新")
                    .setText(R.id.btnthree, "分享");
        }
    }

    /**
     * The ticket and station id are read from preferences again on each resume; an empty station
     * id becomes "0", so shareid is never empty in the share state.
     */
    public void onResume() {
        super.onResume();
        preferences = getActivity().getSharedPreferences("logisticmanualinfo", Context.MODE_PRIVATE);
        ticket = preferences.getString("ticket", "");
        shareid = preferences.getString("stationid", "");
        ispublic = preferences.getString("IsPublic", "");
        if (shareid.equals("")) {
            shareid = "0";
        }
        // The list loads here only if setUserVisibleHint has not run since the last pause. That
        // method sets the marker and loads by itself, so this check prevents a second request for
        // the same appearance.
        if (userVisibleState.equals("")) {
            SearchOwnerCargo();
        }
        Mainmenu.tz = true;
    }

    public void onPause() {
        super.onPause();
        // Clearing the marker lets the next onResume load again, unless a visibility hint arrives
        // first.
        userVisibleState = "";
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels every request tagged with this fragment, so pending list and modify requests
        // stop once the fragment is destroyed.
        OkGo.getInstance().cancelTag(this);
    }

    /**
     * An empty value means no visibility hint has arrived since the last onPause; any hint,
     * visible or not, sets it to a non-empty marker.
     */
    private String userVisibleState = "";

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // The marker is set even for a hidden hint, so onResume skips its load until the next
        // onPause. Only a visible hint loads, and it takes the ticket from Main.tickets instead of
        // preferences.
        userVisibleState = "isa";
        if (isVisibleToUser) {
            ticket = Main.tickets;
            SearchOwnerCargo();

        }
        super.setUserVisibleHint(isVisibleToUser);
    }
    public static String tickets = "";
}
