/*
 * Loads one cargo entry by the cargoid extra and fills the screen from it, then a second call
 * lists other entries on the same first route. Every request goes through post(), which signs the
 * sorted URL pairs into a CRC header. Each reply goes through a Reply subclass, which parses code,
 * msg and data and runs ok() only for code "0". The buttons act on fields the load left behind:
 * stationid for follow and call, Favorite and Thumb for the toggles, start, end and their
 * positions for the route, content for sharing. Calling reports its click id back, and sharing
 * sends to WeChat and then records the share.
 */
package com.velvador.logisticmanual;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.velvador.logisticmanual.adapter.LoveAdapter;
import com.velvador.logisticmanual.bean.Cargo;
import com.velvador.logisticmanual.common.Apiurl;
import com.velvador.logisticmanual.common.Ts;
import com.velvador.logisticmanual.crc.Crc;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.TreeMap;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//货源详情页
public class Searchdetail extends Activity {

    @BindView(R.id.titlebar)
    CommonTitleBar titlebar;
    @BindView(R.id.ivdetailphoto)
    ImageView ivdetailphoto;
    @BindView(R.id.tvdetailname)
    TextView tvdetailname;
    @BindView(R.id.tvdetailrz)
    TextView tvdetailrz;
    @BindView(R.id.tvdetailinfo)
    TextView tvdetailinfo;
    @BindView(R.id.tvstartaddressa)
    TextView tvstartaddressa;
    @BindView(R.id.tvstartnamea)
    TextView tvstartnamea;
    @BindView(R.id.tvstartaddressb)
    TextView tvstartaddressb;
    @BindView(R.id.tvstartnameb)
    TextView tvstartnameb;
    @BindView(R.id.lindetailstartb)
    LinearLayout lindetailstartb;
    @BindView(R.id.tvendaddressa)
    TextView tvendaddressa;
    @BindView(R.id.tvendnamea)
    TextView tvendnamea;
    @BindView(R.id.tvendaddressb)
    TextView tvendaddressb;
    @BindView(R.id.tvendnameb)
    TextView tvendnameb;
    @BindView(R.id.lindetailendb)
    LinearLayout lindetailendb;
    @BindView(R.id.tvdetaildistance)
    TextView tvdetaildistance;
    @BindView(R.id.tvdetailmap)
    TextView tvdetailmap;
    @BindView(R.id.tvdetailcargo)
    TextView tvdetailcargo;
    @BindView(R.id.tvdetailcar)
    TextView tvdetailcar;
    @BindView(R.id.tvdetailload)
    TextView tvdetailload;
    @BindView(R.id.tvdetailprice)
    TextView tvdetailprice;
    @BindView(R.id.linprice)
    LinearLayout linprice;
    @BindView(R.id.tvdetailremark)
    TextView tvdetailremark;
    @BindView(R.id.tvdetailupload)
    TextView tvdetailupload;
    @BindView(R.id.tvdetailsee)
    TextView tvdetailsee;
    @BindView(R.id.ivdlinfocollect)
    ImageView ivdlinfocollect;
    @BindView(R.id.lindlinfocollect)
    LinearLayout lindlinfocollect;
    @BindView(R.id.lindlinfoshare)
    LinearLayout lindlinfoshare;
    @BindView(R.id.btndlinfocall)
    Button btndlinfocall;
    @BindView(R.id.ivdlinfothumb)
    ImageView ivdlinfothumb;
    @BindView(R.id.tvdlinfothumb)
    TextView tvdlinfothumb;
    @BindView(R.id.lindlinfothumb)
    LinearLayout lindlinfothumb;
    @BindView(R.id.rcvhotrank)
    RecyclerView rcvhotrank;
    @BindView(R.id.ivdetaillove)
    ImageView ivdetaillove;
    @BindView(R.id.tvlovedx)
    TextView tvlovedx;

    /**
     * The same id creates the SDK handle and registers the app in onCreate.
     */
    private static final String APP_ID = "YOUR_WECHAT_APP_ID";
    private IWXAPI api;
    private SharedPreferences preferences;
    private String ticket;
    /**
     * The user's own station id, "0" when none is saved; it rides in the shared link.
     */
    private String shareid;
    private String cargoid;
    private String nonce;
    private String stamp;
    private String data;
    private String crc;
    private String message;
    //货源发布者的联盟
    private String stationid = "0";
    /**
     * Favorite and Thumb hold the server's text, and only exactly "true" counts as on; ClickId is
     * set by the call reply and read by clickresult().
     */
    private String Favorite = "";
    private String Thumb = "";
    private String ClickId = "";
    //起点、终点的地区名和经纬度,分享内容
    private String start = "";
    private String end = "";
    /**
     * startpos and endpos are "lat,lng" text, e.g. lat 31.2 and lng 121.4 give "31.2,121.4"; all
     * four stay empty until the detail reply.
     */
    private String startpos = "";
    private String endpos = "";
    private String content = "";
    /**
     * Related entries; the same list is handed to loveadapter and indexed by row clicks.
     */
    private List<Cargo> cgs = new ArrayList<>();
    private LoveAdapter loveadapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.searchdetail);
        ButterKnife.bind(this);
        preferences = getSharedPreferences("logisticmanualinfo", MODE_PRIVATE);
        ticket = preferences.getString("ticket", "");
        shareid = preferences.getString("stationid", "");
        // An empty saved id becomes "0", so the share link never carries an empty id.
        if (shareid.equals("")) {
            shareid = "0";
        }
        // Sent as cargoId by the load and thumb calls, and used to drop this entry from the
        // related list.
        cargoid = getIntent().getExtras().getString("cargoid");

        // The third argument turns on the SDK's signature check; registerApp must run before
        // wxshare's sendReq.
        api = WXAPIFactory.createWXAPI(this, APP_ID, true);
        api.registerApp(APP_ID);

        titlebar.setListener(new CommonTitleBar.OnTitleBarListener() {
            @Override
            public void onClicked(View v, int action, String extra) {
                if (action == CommonTitleBar.ACTION_LEFT_BUTTON) {
                    finish();
                }
            }
        });

        //猜你喜欢
        loveadapter = new LoveAdapter(R.layout.itemlove);
        loveadapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Each tap stacks another detail screen on this one; back returns here.
                Intent intent = new Intent(Searchdetail.this, Searchdetail.class);
                intent.putExtra("cargoid", cgs.get(position).getId());
                startActivity(intent);
            }
        });
        rcvhotrank.setLayoutManager(new LinearLayoutManager(this));
        rcvhotrank.setAdapter(loveadapter);

        // Only the detail load starts here; the related search waits for its reply, which supplies
        // the route codes.
        getcargoinfo();
    }

    @OnClick({R.id.tvdetailmap, R.id.lindlinfocollect, R.id.lindlinfoshare, R.id.btndlinfocall, R.id.lindlinfothumb})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // The route link uses start, end and their lat,lng text from the detail reply, which
            // are empty until it arrives; coord_type tells the map app which coordinate system
            // those positions use.
            case R.id.tvdetailmap:
                //路线交给地图应用
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("baidumap://map/direction?origin=name:" + start + "|latlng:" + startpos
                        + "&destination=name:" + end + "|latlng:" + endpos + "&coord_type=bd09ll&mode=driving&src=" + getPackageName()));
                startActivity(intent);
                break;
            case R.id.lindlinfocollect:
                updatefavorite();
                break;
            case R.id.lindlinfoshare:
                popshare();
                break;
            case R.id.btndlinfocall:
                callphone();
                break;
            case R.id.lindlinfothumb:
                updatethumb();
                break;
        }
    }

    //签名:查询参数与nonce、platform、timestamp按键名排序拼接后求Crc;query为键、值交替
    private PostRequest<String> post(String api, String... query) {
        // nonce and stamp are fresh on each call and written to fields, so the headers below carry
        // exactly the values that were signed.
        nonce = UUID.randomUUID().toString();
        stamp = Ts.tm();
        TreeMap<String, String> sign = new TreeMap<>();
        sign.put("nonce", nonce);
        sign.put("platform", Apiurl.platform);
        sign.put("timestamp", stamp);
        String url = api;
        // query needs an even count of name and value items. Pairs enter the URL in call order but
        // the signature in key order, e.g. ("cargoId","7","ticket","T") gives
        // url?cargoId=7&ticket=T.
        for (int i = 0; i < query.length; i += 2) {
            url = url + (i == 0 ? "?" : "&") + query[i] + "=" + query[i + 1];
            sign.put(query[i], query[i + 1]);
        }
        // TreeMap walks keys in String order, so the signed text is each key then its value with
        // no separators, e.g. cargoId 7 and ticket T give
        // "cargoId7nonce...platform...ticketTtimestamp...".
        data = "";
        for (String key : sign.keySet()) {
            data = data + key + sign.get(key);
        }
        Crc crc32 = new Crc();
        crc = crc32.getCrc32(data);
        // A result shorter than eight characters is padded to eight by addZeroForNum.
        if (crc.length() != 8) {
            crc = crc32.addZeroForNum(crc, 8);
        }
        // Callers add a body or form params and then execute(); only the URL pairs are signed,
        // never the body.
        return OkGo.<String>post(url)
                .tag(this)
                .headers("platform", Apiurl.platform)
                .headers("timestamp", stamp)
                .headers("nonce", nonce)
                .headers("signature", crc);
    }

    //解析返回的code、msg、data,失败时提示msg
    private abstract class Reply extends StringCallback {
        @Override
        public void onSuccess(Response<String> content) {
            System.out.println("con" + content.body());
            try {
                // The reply is code, msg and data, with data itself a JSON string. A non-zero code
                // shows msg and skips ok(). A JSONException here or inside ok() is printed and the
                // rest of ok() is skipped, so fields set before the throw keep their new values.
                JSONObject jsonObject = new JSONObject(content.body());
                String code = jsonObject.getString("code");
                message = jsonObject.getString("msg");
                String data = jsonObject.getString("data");
                if (code.equals("0")) {
                    ok(data);
                } else {
                    Toast.makeText(Searchdetail.this, message, Toast.LENGTH_SHORT).show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        /**
         * Gets data as text; each call site parses the shape it expects, or ignores it.
         */
        abstract void ok(String data) throws JSONException;
    }

    private void getcargoinfo() {
        post(Apiurl.GetCargoInfo, "cargoId", cargoid, "ticket", ticket).execute(new Reply() {
            @Override
            void ok(String data) throws JSONException {
                JSONObject jo = new JSONObject(data);
                // These three decide what the follow, thumb and call buttons send or show next.
                stationid = jo.getString("StationId");
                Favorite = jo.getString("Favorite");
                Thumb = jo.getString("Thumb");
                // The head image name is appended to a fixed upload path and shown cropped to a
                // circle.
                Glide.with(Searchdetail.this).load("https://api.cargo-app.example:7979/UploadFiles/HeadImage/" + jo.getString("HeadImage"))
                        .apply(RequestOptions.circleCropTransform()).into(ivdetailphoto);
                tvdetailname.setText(jo.getString("Nickname"));
                tvdetailrz.setText(jo.getString("AuthType"));
                tvdetailinfo.setText("发货" + jo.getString("IssueCount") + "次  " + jo.getString("IssueRegion"));

                // Point A of each side is always shown; point B only when its code is non-empty,
                // otherwise its row is hidden.
                point(jo, "Source", "A", tvstartnamea, tvstartaddressa);
                point(jo, "Target", "A", tvendnamea, tvendaddressa);
                start = jo.getString("SourceRegionA");
                startpos = jo.getString("SourceLatA") + "," + jo.getString("SourceLngA");
                // last selects the target point that ends the route: B when TargetCodeB is
                // non-empty, else A. The route always starts at source A, even if a source B
                // exists; e.g. with a target B, end reads TargetRegionB and endpos reads
                // TargetLatB,TargetLngB.
                String last = "A";
                if (jo.getString("SourceCodeB").equals("")) {
                    lindetailstartb.setVisibility(View.GONE);
                } else {
                    point(jo, "Source", "B", tvstartnameb, tvstartaddressb);
                }
                if (jo.getString("TargetCodeB").equals("")) {
                    lindetailendb.setVisibility(View.GONE);
                } else {
                    point(jo, "Target", "B", tvendnameb, tvendaddressb);
                    last = "B";
                }
                end = jo.getString("TargetRegion" + last);
                endpos = jo.getString("TargetLat" + last) + "," + jo.getString("TargetLng" + last);

                tvdetaildistance.setText("总里程约" + jo.getString("Distance") + "公里");
                tvdetailcargo.setText(jo.getString("CargoContent"));
                tvdetailcar.setText(jo.getString("VehicleContent"));
                // content becomes the share description: cargo text, a line break, then vehicle
                // text.
                content = jo.getString("CargoContent") + "\n" + jo.getString("VehicleContent");
                tvdetailload.setText(jo.getString("LoadTime"));
                String price = jo.getString("Price");
                // A price of "" or "0" hides the row; otherwise, e.g., 300 with unit U shows
                // "300元/U".
                if (price.equals("") || price.equals("0")) {
                    linprice.setVisibility(View.GONE);
                } else {
                    tvdetailprice.setText(price + "元/" + jo.getString("Unit"));
                }
                tvdetailremark.setText(jo.getString("Remark"));
                tvdetailupload.setText(jo.getString("UpdateTime"));
                tvdetailsee.setText(jo.getString("ViewCount") + "人浏览");
                // The icons follow Favorite and Thumb set above; the thumb count comes straight
                // from the reply.
                showfavorite();
                showthumb(jo.getString("ThumbCount"));

                // Runs only if every key read above existed; any missing key throws first and the
                // related list stays empty.
                searchcargo(jo);
            }
        });
    }

    //显示一个装卸点:地区名,位置名称和详细地址
    private void point(JSONObject jo, String side, String ab, TextView name, TextView address) throws JSONException {
        // Keys are built from side and point, e.g. Source with A reads SourceRegionA, SourceTitleA
        // and SourceAddrA; trim removes the joining space when the title or address is empty.
        name.setText(jo.getString(side + "Region" + ab));
        address.setText((jo.getString(side + "Title" + ab) + " " + jo.getString(side + "Addr" + ab)).trim());
    }

    //猜你喜欢:同一路线的货源
    private void searchcargo(JSONObject jo) throws JSONException {
        // The route filter is point A of source and target; the remaining filters go as empty
        // strings.
        HashMap<String, String> params = new HashMap<>();
        params.put("sourceCode", jo.getString("SourceCodeA"));
        params.put("sourceName", jo.getString("SourceRegionA"));
        params.put("targetCode", jo.getString("TargetCodeA"));
        params.put("targetName", jo.getString("TargetRegionA"));
        params.put("cargoSort", "");
        params.put("cargoLoad", "");
        params.put("cargoStyle", "");
        params.put("carLength", "");
        params.put("carStyle", "");
        // Only the first page with topTime 0 is asked for; the filters travel in the JSON body,
        // which the signature does not cover.
        post(Apiurl.SearchCargo, "pageIndex", "1", "ticket", ticket, "topTime", "0")
                .upString(new JSONObject(params).toString())
                .execute(new Reply() {
                    @Override
                    void ok(String data) throws JSONException {
                        JSONArray array = new JSONObject(data).getJSONArray("Items");
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject t = array.getJSONObject(i);
                            // The entry on screen is skipped if the search returns it.
                            if (!t.getString("Id").equals(cargoid)) {
                                cgs.add(new Cargo(t.getString("Id"), t.getString("HeadImage"), t.getString("Nickname"), t.getString("Manager"),
                                        t.getString("IssueCount"), t.getString("IssueRegion"), t.getString("SourceCity"), t.getString("SourceTown"),
                                        t.getString("TargetCity"), t.getString("TargetTown"), t.getString("Stevedoring"), t.getString("Caption"),
                                        t.getString("Package"), t.getString("WeightLeft"), t.getString("WeightRight"), t.getString("VolumeLeft"),
                                        t.getString("VolumeRight"), t.getString("VolumeUnit"), t.getString("CargoStyle"), t.getString("CargoLength"),
                                        t.getString("CarLength"), t.getString("CargoContent"), t.getString("VehicleContent"), t.getString("Distance"),
                                        t.getString("ViewCount"), t.getString("UpdateTime")));
                            }
                        }
                        // With nothing left, the heading image and text are hidden; the adapter
                        // still gets the empty list.
                        if (cgs.size() == 0) {
                            ivdetaillove.setVisibility(View.GONE);
                            tvlovedx.setVisibility(View.GONE);
                        }
                        loveadapter.setNewData(cgs);
                    }
                });
    }

    private void showfavorite() {
        // Only the exact text "true" shows the active icon; anything else, empty included, shows
        // the plain one.
        if (Favorite.equals("true")) {
            ivdlinfocollect.setImageDrawable(getDrawable(R.mipmap.collectdjbg));
        } else {
            ivdlinfocollect.setImageDrawable(getDrawable(R.mipmap.collectbg));
        }
    }

    private void showthumb(String count) {
        if (Thumb.equals("true")) {
            ivdlinfothumb.setImageDrawable(getDrawable(R.mipmap.thumbdjbg));
        } else {
            ivdlinfothumb.setImageDrawable(getDrawable(R.mipmap.thumbbg));
        }
        // count is shown as the server's text, unchanged.
        tvdlinfothumb.setText(count);
    }

    //关注发布者的联盟
    private void updatefavorite() {
        // Asks for the opposite of the current state; Favorite and the icon change only from the
        // reply's value, so a failed call leaves them as they were.
        String active = Favorite.equals("true") ? "false" : "true";
        // The same three values are signed in the URL and also sent as form params; stationid is
        // still "0" if the detail load has not replied.
        post(Apiurl.UpdateFavorite, "active", active, "stationId", stationid, "ticket", ticket)
                .params("ticket", ticket)
                .params("stationId", stationid)
                .params("active", active)
                .execute(new Reply() {
                    @Override
                    void ok(String data) throws JSONException {
                        Favorite = new JSONObject(data).getString("Favorite");
                        showfavorite();
                        Toast.makeText(Searchdetail.this, Favorite.equals("true") ? "关注成功" : "取消关注成功", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    //点赞货源
    private void updatethumb() {
        // Toggles the same way as updatefavorite; the reply's Thumb and ThumbCount redraw the icon
        // and count.
        String active = Thumb.equals("true") ? "false" : "true";
        post(Apiurl.UpdateThumb, "active", active, "cargoId", cargoid, "ticket", ticket).execute(new Reply() {
            @Override
            void ok(String data) throws JSONException {
                JSONObject jo = new JSONObject(data);
                Thumb = jo.getString("Thumb");
                showthumb(jo.getString("ThumbCount"));
            }
        });
    }

    //拨打发布者联盟的电话
    private void callphone() {
        // The body holds stationId and routeId "0"; only ticket is signed.
        HashMap<String, String> params = new HashMap<>();
        params.put("stationId", stationid);
        params.put("routeId", "0");
        post(Apiurl.DialingNumber, "ticket", ticket).upString(new JSONObject(params).toString()).execute(new Reply() {
            @Override
            void ok(String data) throws JSONException {
                JSONObject jo = new JSONObject(data);
                // The dialer opens with the reply's number, then ClickId is reported as success
                // straight away, without waiting on the call itself.
                ClickId = jo.getString("ClickId");
                startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + jo.getString("Telephone"))));
                clickresult();
            }
        });
    }

    /**
     * Sends back the ClickId from the last call reply; nothing is done with the answer beyond the
     * code check.
     */
    private void clickresult() {
        HashMap<String, String> params = new HashMap<>();
        params.put("ClickId", ClickId);
        params.put("Result", "success");
        post(Apiurl.ClickResult, "ticket", ticket).upString(new JSONObject(params).toString()).execute(new Reply() {
            @Override
            void ok(String data) {
            }
        });
    }

    private void sharestation() {
        // Runs from wxshare's worker thread after the share is handed over; logData is signed as
        // empty and the body is empty.
        post(Apiurl.ShareStation, "logData", "", "stationId", stationid, "ticket", ticket).upString("").execute(new Reply() {
            @Override
            void ok(String data) {
            }
        });
    }

    private void popshare() {
        View viewdl = getLayoutInflater().inflate(R.layout.popupshare, null);
        // Full-screen and focusable; tapping the backdrop view dismisses it.
        final PopupWindow popdl = new PopupWindow(viewdl, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        View.OnClickListener share = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //分享到微信会话或朋友圈
                wxshare(v.getId() == R.id.linpopdlcj ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline);
                popdl.dismiss();
            }
        };
        // One listener for both targets: linpopdlcj picks the chat session scene and any other id
        // the timeline, then the popup closes.
        viewdl.findViewById(R.id.linpopdlcj).setOnClickListener(share);
        viewdl.findViewById(R.id.linpopdlcf).setOnClickListener(share);
        viewdl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popdl.dismiss();
            }
        });
        popdl.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    private void wxshare(final int scene) {
        //缩略图需从网络加载,放在子线程中执行
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The link's state parameter carries CARGO_, cargoid and shareid joined by
                // underscores, e.g. cargo 7 shared from station 0 gives CARGO_7_0.
                WXWebpageObject webpage = new WXWebpageObject();
                webpage.webpageUrl = "https://open.weixin.qq.com/connect/oauth2/authorize?appid=YOUR_WECHAT_OFFICIAL_ACCOUNT_APP_ID&redirect_uri=http://www.freight.example/WechatAccess.ashx&response_type=code&scope=snsapi_base&state=CARGO_" + cargoid + "_" + shareid + "#wechat_redirect";
                WXMediaMessage msg = new WXMediaMessage(webpage);
                // The title is the route, e.g. "货源:A→B"; both ends are empty if the detail reply
                // has not come.
                msg.title = "货源:" + start + "→" + end;
                msg.description = content;
                msg.thumbData = Published.thumb("https://api.freight.example:7979/UploadFiles/Original/wx_huo.png", 200, 200);
                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.transaction = "";
                req.message = msg;
                // scene is the session or timeline value chosen in popshare.
                req.scene = scene;
                api.sendReq(req);
                // The share is recorded after sendReq regardless of its return value.
                sharestation();
            }
        }).start();
    }
}
