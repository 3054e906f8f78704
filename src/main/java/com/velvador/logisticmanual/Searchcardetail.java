/*
 * Shows one station's detail card. onCreate reads the session ticket and the viewer's own station
 * id from shared preferences, and the target station, member and log data from the launching
 * intent. It then builds list adapters over empty lists and calls quarystation, whose signed reply
 * fills the station fields and the vehicle, line, route and picture lists. After that it sends
 * message 0 so the WeakHandler binds every view and refreshes the adapters. Follow, call and share
 * each send their own signed request; a call first fetches numbers, then message 2 either dials
 * directly or opens the Popcall chooser. When the viewer owns the station and has no QR image,
 * tapping the QR slot starts a pick, crop and upload chain through onActivityResult and uploadpic.
 */
package com.velvador.logisticmanual;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cc.shinichi.library.ImagePreview;
import cc.shinichi.library.tool.image.DownloadPictureUtil;
import cc.shinichi.library.view.listener.OnBigImageLongClickListener;

import com.badoo.mobile.util.WeakHandler;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.donkingliang.imageselector.utils.ImageSelector;
import com.velvador.logisticmanual.bean.Callphone;
import com.velvador.logisticmanual.bean.Carb;
import com.velvador.logisticmanual.bean.Carline;
import com.velvador.logisticmanual.bean.DataBean;
import com.velvador.logisticmanual.bean.Pic;
import com.velvador.logisticmanual.bean.Route;
import com.velvador.logisticmanual.common.Apiurl;
import com.velvador.logisticmanual.common.Ts;
import com.velvador.logisticmanual.crc.Crc;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BottomPopupView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RequestExecutor;
import com.yanzhenjie.permission.runtime.Permission;
import com.youth.banner.Banner;
import com.youth.banner.indicator.RectangleIndicator;
import com.youth.banner.util.BannerUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//卡片搜索页
public class Searchcardetail extends Activity {

    //上传图片的地址
    private static final String path = "https://api.logistics-directory.example:7979/UploadFiles/";
    //原图地址
    private static final String picpath = "https://api.logistics-directory.example:7979/UploadFiles/Original/";

    /**
     * Opened in onCreate on the "logisticmanualinfo" file; only the ticket and stationid keys are
     * read, both defaulting to an empty string when absent.
     */
    private SharedPreferences preferences;

    @BindView(R.id.titlebar)
    CommonTitleBar titlebar;
    /**
     * Hidden in favour of detailvideo when the reply carries a video file name; otherwise it pages
     * through the Banners pictures collected in imgs, with a rectangle indicator spaced 4 dp
     * apart.
     */
    @BindView(R.id.mainbanner)
    Banner mainbanner;

    /**
     * Receives the caption in handler case 0, the same text that goes into the title bar.
     */
    @BindView(R.id.tvdlinfocaptionname)
    TextView tvdlinfocaptionname;
    /**
     * Tapping it, like ivposcall, clears cps and runs callphone, which fetches the numbers and
     * then dials or offers a choice through handler message 2.
     */
    @BindView(R.id.btndlinfocall)
    Button btndlinfocall;

    @BindView(R.id.tvdlinfoaddress)
    TextView tvdlinfoaddress;
    /**
     * Same action as btndlinfocall, routed through the shared onViewClicked switch.
     */
    @BindView(R.id.ivposcall)
    ImageView ivposcall;

    /**
     * Holds Description; when that is an empty string, the handler hides its block and heading
     * instead.
     */
    @BindView(R.id.tvdlinfointroduce)
    TextView tvdlinfointroduce;
    @BindView(R.id.tvdlinfoname)
    TextView tvdlinfoname;
    @BindView(R.id.tvdlinfosee)
    TextView tvdlinfosee;
    @BindView(R.id.ivdlinfoposition)
    ImageView ivdlinfoposition;
    @BindView(R.id.lvdlinforoute)
    ScrollViewWithListView lvdlinforoute;
    /**
     * Head image loaded from the HeadImage upload folder with Glide's circle crop.
     */
    @BindView(R.id.ivdtinfohead)
    ImageView ivdtinfohead;
    /**
     * Swaps between the collectbg and collectdjbg drawables whenever Favorite is "false" or
     * "true", both at first bind and after updatefavorite replies.
     */
    @BindView(R.id.ivdlinfocollect)
    ImageView ivdlinfocollect;

    @BindView(R.id.tvdlinfointro)
    TextView tvdlinfointro;
    @BindView(R.id.tvdlinfolicense)
    TextView tvdlinfolicense;
    @BindView(R.id.tvdlinfoshow)
    TextView tvdlinfoshow;

    /**
     * Label next to the follow icon: "关注" when not followed and "已关注" when followed.
     */
    @BindView(R.id.tvdlinfogz)
    TextView tvdlinfogz;

    /**
     * Shows showpics through PicAdapter; its heading tvdlinfoshow is hidden when that list is
     * empty.
     */
    @BindView(R.id.lvdlinfoshow)
    ScrollViewWithListView lvdlinfoshow;
    @BindView(R.id.detailvideo)
    FullScreenVideoView detailvideo;
    @BindView(R.id.tvdlinfocard)
    TextView tvdlinfocard;
    /**
     * Shows cardpics through CardAdapter; its heading tvdlinfocard is hidden when that list is
     * empty.
     */
    @BindView(R.id.lvdlinfocard)
    ScrollViewWithListView lvdlinfocard;
    @BindView(R.id.tvdlinforoute)
    TextView tvdlinforoute;
    @BindView(R.id.tvdlinfolines)
    TextView tvdlinfolines;
    /**
     * Lines served by the station, fed from ces through DirectionAdapter; onCreate and the handler
     * test this view and tvdlinfolines for null, so a layout without them still works.
     */
    @BindView(R.id.lvdlinfolines)
    ScrollViewWithListView lvdlinfolines;
    /**
     * Hidden together with tvdlinfolicense when the reply has no License entries.
     */
    @BindView(R.id.lindlinfolicense)
    LinearLayout lindlinfolicense;
    /**
     * Hidden together with tvdlinfointro when Description is an empty string.
     */
    @BindView(R.id.lindlinfointroduce)
    LinearLayout lindlinfointroduce;
    /**
     * Tapping it runs updatefavorite, which asks the server to flip the follow state and then
     * redraws the icon and label from the reply.
     */
    @BindView(R.id.lindlinfocollect)
    LinearLayout lindlinfocollect;
    /**
     * Tapping it opens the share chooser built by popshare.
     */
    @BindView(R.id.lindlinfoshare)
    LinearLayout lindlinfoshare;
    /**
     * Tapping it opens Report with this station id as its only extra.
     */
    @BindView(R.id.lindlinfomistake)
    LinearLayout lindlinfomistake;

    /**
     * The license area has two image slots; a single License entry fills the first slot and two
     * entries fill both, each from the ShowImage upload folder with rounded corners.
     */
    @BindView(R.id.ivlinfolicense1)
    ImageView ivlinfolicense1;
    @BindView(R.id.ivdlinfolicense2)
    ImageView ivdlinfolicense2;

    /**
     * Loaded from the AppletImage upload folder; tapping previews the original-size file, and a
     * long press in the preview offers a save menu.
     */
    @BindView(R.id.ivdlinfoapplet)
    ImageView ivdlinfoapplet;
    /**
     * Shows the owner's personal QR image named by WechatImage; its click behaviour is set in
     * handler case 0 and is replaced there for an owner who has none yet.
     */
    @BindView(R.id.ivdlinfowechat)
    ImageView ivdlinfowechat;
    @BindView(R.id.tvdlinfowechat)
    TextView tvdlinfowechat;


    /**
     * Logo loaded from LogoImage or VehicleImage depending on AuthType; tapping previews the
     * original-size copy from the same folder.
     */
    @BindView(R.id.ivdtinfologophoto)
    ImageView ivdtinfologophoto;


    /**
     * Session ticket read from preferences; each request sends it in the query string and folds it
     * into the signed string, and it is empty when nothing was stored.
     */
    private String ticket;
    /**
     * Member id from the intent, normalised in onCreate: an empty value becomes "0" and any other
     * is negated, so "15" is sent as "-15".
     */
    private String memberid = "";
    /**
     * The viewer's own station id from preferences, or "0" when none is stored. Equality with
     * stationid marks the viewer as owner, which enables line editing and the QR upload; it is
     * also quarystation's raw body and the shareId in shared mini program links.
     */
    private String shareid = "";
    /**
     * Overwritten by every request method just before it builds its signature, so these hold only
     * the latest request's values; data is also overwritten by uploadpic's reply.
     */
    private String nonce;
    private String stamp;
    private String data;
    /**
     * Station whose card is shown; taken from the intent extra "stationid" and sent with the
     * query, follow, call and share requests.
     */
    private String stationid;
    /**
     * These text fields are filled from the quarystation reply and stay null until then; handler
     * case 0 reads them, and it only runs after the reply has set them.
     */
    private String Caption;
    private String Description;
    private String TownName;
    private String Address;
    private String PointImage;
    private String HeadImage;
    private String Manager;
    private String ViewCount;
    private String showimage;
    /**
     * Scratch value for a route row's kind, recomputed for each route in quarystation just before
     * its Route is built.
     */
    private String type = "0";
    /**
     * Last "msg" from any reply; handler case 1 shows whichever request stored it most recently.
     */
    private String message;
    private String routeid;
    /**
     * Route rows for MyAdapter, appended by quarystation; each carries a type from "1" to "5" that
     * selects its row layout.
     */
    private List<Route> rts;
    /**
     * License pictures from the reply, drawn by the handler into the two license image slots.
     */
    private List<Pic> licensepics;
    /**
     * Scratch objects reassigned for each parsed entry; only the lists they are added to keep
     * them.
     */
    private Route rt;

    private Pic pic;
    private Carb carinfo;
    private Carline ce;


    /**
     * These adapters are static, so each new instance of this activity overwrites them; their data
     * lives in the instance lists they read on every getCount.
     */
    public static MyAdapter adapter;
    public static PicAdapter picAdapter;
    public static CardAdapter cardAdapter;
    public static CarinfoAdapter carinfoAdapter;
    public static DirectionAdapter directionAdapter;

    /**
     * Second part of the card address, joined between TownName and Address, and passed to Pos.
     */
    private String YardName;
    /**
     * Log data from the intent, sent with quarystation and sharestation and included in both
     * signatures; inside the banner loop a local of the same name holds each banner's own LogData
     * instead.
     */
    private String logdata;
    private String bannerimage;

    /**
     * Reused for every Pos and Report launch; each click builds a fresh Intent before starting it.
     */
    private Intent intent;
    private String platform;
    /**
     * Passed to WXAPIFactory.createWXAPI and registerApp in onCreate; both share options send
     * their requests through the resulting api.
     */
    private static final String APP_ID = "YOUR_WECHAT_APP_ID";
    //IWXAPI 是第三方app和微信通信的openapi接口
    private IWXAPI api;

    /**
     * Main number from the callphone reply; Popcall overwrites it with the number the user picks,
     * and handler case 2 dials it directly when no extra numbers came back.
     */
    private String Telephone = "";
    /**
     * Target follow state sent by updatefavorite: the opposite of Favorite, so "false" gives
     * "true" and "true" gives "false"; any other Favorite leaves the previous value in place,
     * which starts as an empty string.
     */
    private String active = "";
    /**
     * Follow state as the strings "true" or "false" from the server; any other value leaves the
     * follow icon and label untouched.
     */
    private String Favorite = "";

    /**
     * Video file name; an empty name keeps the banner visible and makes onResume skip playback.
     */
    private String Video = "";

    /**
     * Sent in uploadpic's query string and signature as the title field.
     */
    private String title = "二维码";
    /**
     * File name the upload reply returns for a successful QR image upload.
     */
    private String FileName = "";
    /**
     * Card coordinates as text, passed unchanged to Pos when the position image is tapped.
     */
    private String latitude = "";
    private String longitude = "";
    /**
     * File name of the mini program share thumbnail, looked up under the ShareImage upload folder.
     */
    private String ShareImage = "";

    /**
     * Banner entries, each a DataBean holding the full BannerImage address and that banner's
     * LogData; handler case 0 hands the list to ImageNetAdapter.
     */
    private List<DataBean> imgs;
    private DataBean dbimg;
    /**
     * Id returned by callphone; clickresult sends it back to report a placed call, so it always
     * refers to the most recent callphone reply.
     */
    private String ClickId = "";
    /**
     * Extra numbers from the callphone reply; both call views clear it first, so it holds only the
     * latest reply, and its size decides between dialling directly and showing Popcall.
     */
    private List<Callphone> cps;
    private Callphone cp;
    /**
     * Created anew each time a Popcall is built, so it reads cps as it stands when the sheet
     * opens.
     */
    private CallAdapter calladapter;


    private String cargoid = "0";
    /**
     * Screen height in pixels read in onCreate; Popcall caps its height at three quarters of it.
     */
    private int height = 0;

    /**
     * Vehicles from the reply, one Carb per entry, shown by CarinfoAdapter.
     */
    private List<Carb> carinfos;

    /**
     * Lines from the reply, one Carline per entry; DirectionAdapter shows them, and the owner's
     * item click opens Direction with the tapped line's id.
     */
    private List<Carline> ces;
    /**
     * Card kind from the reply; the value "司机" (driver) makes the logo load from the VehicleImage
     * folder and sets logofolder for the later preview and timeline share.
     */
    private String AuthType = "";
    /**
     * File names of the mini program and personal QR images, loaded from their own upload folders;
     * WechatImage equal to "hbk.png" selects the no-image branches in handler case 0.
     */
    private String AppletImage = "";
    private String WechatImage = "";

    /**
     * Logo file name, combined with logofolder for the preview and the timeline share thumbnail.
     */
    private String LogoImage;
    //logo所在目录:司机的在VehicleImage
    private String logofolder = "LogoImage/";

    //列表最近绘制的条目位置
    private int lastPosition = -1;
    //位置图:车辆卡片不显示,名片详情(Detailinfo)显示
    protected int posvisibility = View.GONE;


    /**
     * Sets up the screen and starts loading. The order matters: the lists, adapters and
     * RequestOptions must exist before quarystation's reply writes into the lists and the handler
     * refreshes the adapters.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The searchcardetail layout must provide every bound id except the optional line views;
        // ButterKnife.bind right after links the fields.
        setContentView(R.layout.searchcardetail);
        ButterKnife.bind(this);
        imgs = new ArrayList<>();

        // Private preferences shared with the rest of the app under this file name.
        preferences = getSharedPreferences("logisticmanualinfo", MODE_PRIVATE);
        ticket = preferences.getString("ticket", "");
        shareid = preferences.getString("stationid", "");
        // A viewer without a stored station is represented as "0", which is then sent as the query
        // body and share id.
        if (shareid.equals("")) {
            shareid = "0";
        }
        // The launching intent must carry an extras bundle; memberid must be present because
        // equals is called on it next, and stationid, routeid and logdata are read the same way.
        stationid = getIntent().getExtras().getString("stationid");
        memberid = getIntent().getExtras().getString("memberid");
        routeid = getIntent().getExtras().getString("routeid");
        logdata = getIntent().getExtras().getString("logdata");


        if (memberid.equals("")) {
            memberid = "0";
        } else {
            // parseInt needs a decimal integer string: "15" becomes "-15" and "-4" becomes "4",
            // while a non-numeric value throws NumberFormatException.
            memberid = 0 - Integer.parseInt(memberid) + "";
        }

        // The resulting api is registered with the same id on the next line and later carries both
        // share requests from popshare.
        api = WXAPIFactory.createWXAPI(this, APP_ID, true);
        //将应用的appId注册到微信
        api.registerApp(APP_ID);

        //获取屏幕高度
        Display display = getWindowManager().getDefaultDisplay();
        // Stored only for Popcall's maximum height.
        height = display.getHeight();

        // The 20-pixel rounded-corner options live in a field because the handler and the picture
        // and vehicle adapters all apply them. The circle options created below are used only for
        // the head image.
        RoundedCorners roundedCorners = new RoundedCorners(20);
        options = RequestOptions.bitmapTransform(roundedCorners);
        //用圆形的工具类把图片圆形化
        RequestOptions circleoptions = RequestOptions.circleCropTransform();

        //获取屏幕宽度
        WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);

        // width ends up as screen width minus 15 dp. On a 1080-pixel screen with density 3 that is
        // 1080 - 45 = 1035, and the adapters then size each picture to 1035 by 1035 / 5 * 3 = 621
        // pixels using integer division.
        DisplayMetrics dm = new DisplayMetrics();
        dm = getResources().getDisplayMetrics();
        //屏幕宽度
        width = wm.getDefaultDisplay().getWidth();
        //屏幕密度
        density = dm.density;

        System.out.println("x" + width);
        System.out.println("y" + density);
        width = (int) (width - density * 15);
        System.out.println("z" + width);
        // The lists are created before the adapters because every adapter's getCount reads its
        // list as soon as the list view asks.
        rts = new ArrayList<Route>();
        licensepics = new ArrayList<Pic>();
        showpics = new ArrayList<Pic>();
        cardpics = new ArrayList<Pic>();
        cps = new ArrayList<Callphone>();
        carinfos = new ArrayList<Carb>();
        ces = new ArrayList<Carline>();


        adapter = new MyAdapter(Searchcardetail.this);
        lvdlinforoute.setAdapter(adapter);

        picAdapter = new PicAdapter(Searchcardetail.this);
        lvdlinfoshow.setAdapter(picAdapter);

        cardAdapter = new CardAdapter(Searchcardetail.this);
        lvdlinfocard.setAdapter(cardAdapter);


        carinfoAdapter = new CarinfoAdapter(Searchcardetail.this);
        lvdlinforoute.setAdapter(carinfoAdapter);


        // Built even when lvdlinfolines is absent, because the handler notifies it without a null
        // check.
        directionAdapter = new DirectionAdapter(Searchcardetail.this);

        //名片详情(Detailinfo)没有订阅线路列表
        if (lvdlinfolines != null) {
            lvdlinfolines.setAdapter(directionAdapter);
            // Only the station's owner, whose stored station id equals the shown one, can tap a
            // line to open Direction for that line's id.
            if (shareid.equals(stationid)) {
                lvdlinfolines.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        startActivity(new Intent(Searchcardetail.this, Direction.class).putExtra("directionid", ces.get(i).getId()));
                    }
                });
            }
        }


        // Only the left button is handled; other title bar actions fall through the switch.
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


        // The reply arrives asynchronously and posts to mHandler, which is assigned just below;
        // processing the response relies on that assignment having happened first.
        quarystation();

        // Message 0 binds the loaded station to the views, 1 shows the last server message, 2
        // places or offers a call after callphone; other codes do nothing.
        mHandler = new WeakHandler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {

                switch (msg.what) {
                    case 0:
                        // An empty name skips the whole video branch and leaves the banner in
                        // view.
                        if (Video.length() != 0) {
                            mainbanner.setVisibility(View.GONE);
                            detailvideo.setVisibility(View.VISIBLE);
                            // The address is the video host plus the file name; the same string is
                            // captured as videourl for the frame grab below.
                            detailvideo.setVideoURI(Uri.parse("http://video.logistics-directory.example/Video/" + Video));
                            final String videourl = "http://video.logistics-directory.example/Video/" + Video;
                            //首帧在后台线程取，取完释放
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    // Reading a frame from a network address runs on its own
                                    // thread so the main thread is not blocked; the bitmap is
                                    // handed back through detailvideo.post because views may only
                                    // be changed on the main thread.
                                    MediaMetadataRetriever media = new MediaMetadataRetriever();
                                    media.setDataSource(videourl, new HashMap());

                                    final Bitmap bitmap = media.getFrameAtTime(0);
                                    try {
                                        // release runs right after the grab; on platform versions
                                        // where it declares IOException, a failure is only
                                        // printed.
                                        media.release();
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }

                                    detailvideo.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            // The grabbed first frame stays as the view's
                                            // background until rendering starts, when the info
                                            // listener below clears it.
                                            detailvideo.setBackground(new BitmapDrawable(Resources.getSystem(), bitmap));
                                        }
                                    });
                                }
                            }).start();

                            // Playback starts here; onResume starts it again when the activity
                            // returns to the foreground.
                            detailvideo.start();

                            //视频播放时循环播放
                            detailvideo.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                                @Override
                                public void onPrepared(MediaPlayer mediaPlayer) {
                                }
                            });
                            // Restarting on completion makes the video loop without end.
                            detailvideo.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                @Override
                                public void onCompletion(MediaPlayer mp) {
                                    detailvideo.start();
                                }
                            });
                            //错误处理
                            detailvideo.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                                @Override
                                public boolean onError(MediaPlayer mp, int what, int extra) {
                                    Toast.makeText(Searchcardetail.this, "播放出错", Toast.LENGTH_SHORT).show();
                                    // Returning false reports the error as not handled, so the
                                    // player's own error handling still runs after the toast.
                                    return false;
                                }
                            });


                            detailvideo.setOnInfoListener(new MediaPlayer.OnInfoListener() {
                                @Override
                                public boolean onInfo(MediaPlayer mp, int what, int extra) {
                                    // Once the first video frame is drawn, the background becomes
                                    // transparent so the still frame no longer covers the playing
                                    // video.
                                    if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                                        detailvideo.setBackgroundColor(0x00000000);
                                    }
                                    return true;
                                }
                            });
                        }


                        // The banner is configured even when the video branch has hidden it.
                        mainbanner.setAdapter(new ImageNetAdapter(imgs));
                        mainbanner.setIndicator(new RectangleIndicator(Searchcardetail.this));
                        mainbanner.setIndicatorSpace((int) BannerUtils.dp2px(4f));
                        //设置指示器圆角
                        mainbanner.setIndicatorRadius(0);

                        // posvisibility is View.GONE here, so the position image stays hidden on
                        // this screen.
                        ivdlinfoposition.setVisibility(posvisibility);
                        // For driver cards logofolder switches to VehicleImage before any click
                        // can happen, so the logo preview and the timeline share thumbnail use the
                        // same folder as this load.
                        if (AuthType.equals("司机")) {
                            logofolder = "VehicleImage/";
                            Glide.with(Searchcardetail.this).load(path + "VehicleImage/" + LogoImage).apply(options).into(ivdtinfologophoto);
                        } else {
                            Glide.with(Searchcardetail.this).load(path + "LogoImage/" + LogoImage).apply(options).into(ivdtinfologophoto);
                        }

                        Glide.with(Searchcardetail.this).load(path + "HeadImage/" + HeadImage).apply(circleoptions).into(ivdtinfohead);

                        // PointImage is used as a complete address, with no upload folder prefix.
                        Glide.with(Searchcardetail.this).load(PointImage).apply(options).into(ivdlinfoposition);

                        // Previews read from picpath, the original-size folder, while the
                        // thumbnails on screen come from the upload folder.
                        ivdtinfologophoto.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                ImagePreview
                                        .getInstance()
                                        .setContext(Searchcardetail.this)
                                        .setIndex(0)
                                        .setShowDownButton(false)
                                        .setImage(picpath + logofolder + LogoImage)
                                        .start();
                            }
                        });

                        // Opens Pos with the card's own coordinates and address; target is empty
                        // because no particular route is involved.
                        ivdlinfoposition.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                intent = new Intent(Searchcardetail.this, Pos.class);
                                intent.putExtra("lat", latitude);
                                intent.putExtra("lon", longitude);
                                intent.putExtra("caption", Caption);
                                intent.putExtra("target", "");
                                intent.putExtra("townname", TownName);
                                intent.putExtra("yardname", YardName);
                                intent.putExtra("address", Address);
                                startActivity(intent);

                            }
                        });


                        // Done here rather than in onCreate because Caption is only known after
                        // the reply.
                        titlebar.getCenterTextView().setText(Caption);

                        tvdlinfocaptionname.setText(Caption);

                        // Joins the three address parts with dots, so "A", "B" and "C" show as
                        // "A.B.C".
                        tvdlinfoaddress.setText(TownName + "." + YardName + "." + Address);
                        tvdlinfointroduce.setText(Description);
                        tvdlinfoname.setText(Manager);
                        // Appends "次" (times) to the view count, so "12" shows as "12次".
                        tvdlinfosee.setText(ViewCount + "次");
                        // "false" shows the unfollowed icon with "关注", "true" the followed icon
                        // with "已关注"; other text leaves both unchanged.
                        if (Favorite.equals("false")) {
                            //未收藏
                            ivdlinfocollect.setImageDrawable(getDrawable(R.mipmap.collectbg));
                            tvdlinfogz.setText("关注");

                        } else if (Favorite.equals("true")) {
                            //已收藏
                            ivdlinfocollect.setImageDrawable(getDrawable(R.mipmap.collectdjbg));
                            tvdlinfogz.setText("已关注");

                        }


                        // Both QR images load from their upload folders without rounding; the
                        // previews below read the original-size copies.
                        Glide.with(Searchcardetail.this).load(path + "WechatImage/" + WechatImage).into(ivdlinfowechat);
                        Glide.with(Searchcardetail.this).load(path + "AppletImage/" + AppletImage).into(ivdlinfoapplet);


                        ivdlinfowechat.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // For "hbk.png" only a toast saying no personal QR code was
                                // uploaded appears; any other name opens the preview with a
                                // long-press save menu.
                                if (WechatImage.equals("hbk.png")) {
                                    Toast.makeText(Searchcardetail.this, "该用户尚未上传个人微信二维码！", Toast.LENGTH_LONG).show();
                                } else {
                                    //查看大图
                                    ImagePreview.getInstance()
                                            .setContext(Searchcardetail.this)
                                            .setIndex(0)
                                            .setShowDownButton(false)
                                            .setImage(picpath + "WechatImage/" + WechatImage)
                                            .setBigImageLongClickListener(new OnBigImageLongClickListener() {
                                                @Override
                                                public boolean onLongClick(final Activity activity, View view, int position) {
                                                    // The popup and its animated panel go into the
                                                    // shared pop and ll_popup fields, so the applet
                                                    // preview's long press replaces them with its own.
                                                    pop = new PopupWindow(Searchcardetail.this);
                                                    View view1 = getLayoutInflater().inflate(R.layout.popuppic, null, false);
                                                    ll_popup = view1.findViewById(R.id.ll_popup);
                                                    pop.setWidth(ActionBar.LayoutParams.MATCH_PARENT);
                                                    pop.setHeight(ActionBar.LayoutParams.WRAP_CONTENT);
                                                    // A background drawable is set because older
                                                    // platform versions dismiss a PopupWindow on outside
                                                    // touch only when it has one.
                                                    pop.setBackgroundDrawable(new BitmapDrawable());
                                                    pop.setFocusable(true);
                                                    pop.setOutsideTouchable(true);
                                                    pop.setContentView(view1);
                                                    RelativeLayout parent = view1.findViewById(R.id.parent);
                                                    Button bt1 = view1.findViewById(R.id.item_popuppic);
                                                    Button bt2 = view1.findViewById(R.id.item_popupcancel);
                                                    // Tapping the area around the panel closes the menu
                                                    // and stops the slide-in animation.
                                                    parent.setOnClickListener(new View.OnClickListener() {
                                                        @Override
                                                        public void onClick(View v) {
                                                            pop.dismiss();
                                                            ll_popup.clearAnimation();
                                                        }
                                                    });
                                                    // Saves the original-size QR image through the
                                                    // preview library's download helper, then closes the
                                                    // menu.
                                                    bt1.setOnClickListener(new View.OnClickListener() {
                                                        @Override
                                                        public void onClick(View v) {

                                                            DownloadPictureUtil.downloadPicture(Searchcardetail.this, picpath + "WechatImage/" + WechatImage);
                                                            pop.dismiss();
                                                            ll_popup.clearAnimation();

                                                        }
                                                    });
                                                    bt2.setOnClickListener(new View.OnClickListener() {
                                                        @Override
                                                        public void onClick(View v) {


                                                            pop.dismiss();
                                                            ll_popup.clearAnimation();

                                                        }
                                                    });

                                                    // The panel slides in while the popup opens at the
                                                    // bottom of the preview's view.
                                                    ll_popup.startAnimation(AnimationUtils.loadAnimation(Searchcardetail.this, R.anim.activity_translate_in));
                                                    pop.showAtLocation(view, Gravity.BOTTOM, 0, 0);
                                                    return false;
                                                }
                                            })
                                            .start();
                                }
                            }
                        });

                        // Same preview and long-press save flow as the personal QR image, but for
                        // the mini program image and without the "hbk.png" check.
                        ivdlinfoapplet.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                                ImagePreview.getInstance()
                                        .setContext(Searchcardetail.this)
                                        .setIndex(0)
                                        .setShowDownButton(false)
                                        .setImage(picpath + "AppletImage/" + AppletImage)
                                        .setBigImageLongClickListener(new OnBigImageLongClickListener() {
                                            @Override
                                            public boolean onLongClick(final Activity activity, View view, int position) {
                                                pop = new PopupWindow(Searchcardetail.this);
                                                View view1 = getLayoutInflater().inflate(R.layout.popuppic, null, false);
                                                ll_popup = view1.findViewById(R.id.ll_popup);
                                                pop.setWidth(ActionBar.LayoutParams.MATCH_PARENT);
                                                pop.setHeight(ActionBar.LayoutParams.WRAP_CONTENT);
                                                pop.setBackgroundDrawable(new BitmapDrawable());
                                                pop.setFocusable(true);
                                                pop.setOutsideTouchable(true);
                                                pop.setContentView(view1);
                                                RelativeLayout parent = view1.findViewById(R.id.parent);
                                                Button bt1 = view1.findViewById(R.id.item_popuppic);
                                                Button bt2 = view1.findViewById(R.id.item_popupcancel);
                                                parent.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        pop.dismiss();
                                                        ll_popup.clearAnimation();
                                                    }
                                                });
                                                bt1.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {

                                                        DownloadPictureUtil.downloadPicture(Searchcardetail.this, picpath + "AppletImage/" + AppletImage);
                                                        pop.dismiss();
                                                        ll_popup.clearAnimation();

                                                    }
                                                });
                                                bt2.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {


                                                        pop.dismiss();
                                                        ll_popup.clearAnimation();

                                                    }
                                                });

                                                ll_popup.startAnimation(AnimationUtils.loadAnimation(Searchcardetail.this, R.anim.activity_translate_in));
                                                pop.showAtLocation(view, Gravity.BOTTOM, 0, 0);
                                                return false;
                                            }
                                        })
                                        .start();
                            }
                        });


                        // For an owner without a personal QR image this replaces the listener set
                        // above, since a view holds only one click listener. Tapping then opens
                        // ImageSelector for a single picture, whose result returns under
                        // ALBUM_REQUEST_CODE.
                        if (shareid.equals(stationid) && WechatImage.equals("hbk.png")) {
                            ivdlinfowechat.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {

                                    ImageSelector.builder()
                                            .useCamera(true) // 设置是否使用拍照
                                            .setSingle(true)  //设置是否单选
                                            .setMaxSelectCount(1) // 图片的最大选择数量，小于等于0时，不限数量。
                                            .canPreview(true) //是否可以预览图片，默认为true
                                            .start(Searchcardetail.this, ALBUM_REQUEST_CODE);
                                }
                            });

                        }

                        // An empty Description hides both the introduction heading and its block.
                        if (Description.equals("")) {
                            tvdlinfointro.setVisibility(View.GONE);
                            lindlinfointroduce.setVisibility(View.GONE);
                        }

                        // No license pictures hides the heading and the block; one or two fill the
                        // image slots from the ShowImage folder.
                        if (licensepics.size() == 0) {
                            tvdlinfolicense.setVisibility(View.GONE);
                            lindlinfolicense.setVisibility(View.GONE);
                        } else if (licensepics.size() == 1) {
                            Glide.with(Searchcardetail.this).load(path + "ShowImage/" + licensepics.get(0).getPic()).apply(options).into(ivlinfolicense1);
                        } else if (licensepics.size() == 2) {
                            Glide.with(Searchcardetail.this).load(path + "ShowImage/" + licensepics.get(0).getPic()).apply(options).into(ivlinfolicense1);
                            Glide.with(Searchcardetail.this).load(path + "ShowImage/" + licensepics.get(1).getPic()).apply(options).into(ivdlinfolicense2);
                        }


                        // Empty picture lists hide only their headings; the list views simply have
                        // no rows.
                        if (showpics.size() == 0) {
                            tvdlinfoshow.setVisibility(View.GONE);
                        }
                        if (cardpics.size() == 0) {
                            tvdlinfocard.setVisibility(View.GONE);
                        }

                        // The line heading exists only in some layouts, hence the null check.
                        if (ces.size() == 0 && tvdlinfolines != null) {
                            tvdlinfolines.setVisibility(View.GONE);
                        }


                        // All adapters are refreshed only now, because quarystation's callback
                        // sends message 0 after it has built the last list.
                        adapter.notifyDataSetChanged();
                        picAdapter.notifyDataSetChanged();
                        cardAdapter.notifyDataSetChanged();
                        carinfoAdapter.notifyDataSetChanged();
                        directionAdapter.notifyDataSetChanged();

                        break;
                    case 1:

                        // Shows whatever message the most recent reply stored; nothing else
                        // changes.
                        Toast.makeText(Searchcardetail.this, message, Toast.LENGTH_SHORT).show();
                        break;
                    case 2:
                        // If checkPermission returns false nothing is dialled for this message.
                        // With no extra numbers the main Telephone is dialled at once and
                        // clickresult reports it; otherwise the Popcall bottom sheet lets the user
                        // pick a number.
                        if (checkPermission()) {
                            if (cps.size() == 0) {
                                Intent intent = new Intent(Intent.ACTION_CALL);
                                Uri data = Uri.parse("tel:" + Telephone);
                                intent.setData(data);
                                startActivity(intent);
                                clickresult();
                            } else if (cps.size() > 0) {
                                // XPopup builds and shows the sheet; its own onCreate binds the
                                // list and fills it from cps.
                                new XPopup.Builder(Searchcardetail.this).asCustom(new Popcall(Searchcardetail.this)).show();
                            }
                        }


                        break;
                    default:
                        break;
                }

                return false;
            }
        });


    }

    /**
     * Panel and popup of the QR long-press menu, shared by both QR previews and replaced on each
     * long press.
     */
    private LinearLayout ll_popup;

    private PopupWindow pop;


    /**
     * Loads the station card: builds the query address and signature, posts the same values as
     * form parameters with shareid as the raw body, and on code "0" parses the reply into fields
     * and lists before sending message 0; other codes show the server message in a toast.
     */
    private void quarystation() {

        //一,查询联盟
        String urls = Apiurl.QueryVehicle + "?ticket=" + ticket + "&stationId=" + stationid + "&memberId=" + memberid + "&logData=" + logdata;
        // A fresh random nonce and a Ts.tm() value are made for each request and sent both as
        // headers and inside the signed string.
        nonce = UUID.randomUUID().toString();
        stamp = Ts.tm();
        System.out.println(stamp);
        System.out.println(nonce);
        // The signed string concatenates each key and its value with no separators, keys in
        // alphabetical order: logData, memberId, nonce, platform, stationId, ticket, timestamp;
        // changing a sent value without changing it here gives a different signature.
        data = "logData" + logdata + "memberId" + memberid + "nonce" + nonce + "platform" + Apiurl.platform + "stationId" + stationid + "ticket" + ticket + "timestamp" + stamp;
        Crc crc32 = new Crc();
        crc = crc32.getCrc32(data);
        // The signature header is eight characters; a six-character result from getCrc32, for
        // example, gets two zeros in front.
        if (crc.length() != 8) {
            //不满8位
            crc = crc32.addZeroForNum(crc, 8);
            //从前面添加0
        }
        System.out.println("crc" + crc);
        // tag(this) lets onDestroy cancel this request through cancelTag.
        OkGo.<String>post(urls)
                .tag(this)
                .headers("platform", Apiurl.platform)
                .headers("timestamp", stamp)
                .headers("nonce", nonce)
                .headers("signature", crc)
                .params("ticket", ticket)
                .params("stationId", stationid)
                .params("memberId", memberid)
                .params("logData", logdata)
                .upString(shareid)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> content) {
                        System.out.println("con" + content.body());
                        String body = content.body();
                        try {
                            // Any missing key makes getString throw JSONException; the catch below
                            // only prints it, so no message is sent and the views stay unbound.
                            JSONObject jsonObject = new JSONObject(body);
                            String code = jsonObject.getString("code");
                            message = jsonObject.getString("msg");
                            String data = jsonObject.getString("data");
                            System.out.println("code" + code);
                            System.out.println("message" + message);
                            System.out.println("data" + data);
                            // Code "0" means success; any other code shows msg in a toast and
                            // leaves the lists empty.
                            if (code.equals("0")) {
                                JSONObject jo = new JSONObject(data);
                                String ID = jo.getString("Id");
                                Caption = jo.getString("Caption");
                                AuthType = jo.getString("AuthType");
                                LogoImage = jo.getString("LogoImage");
                                ShareImage = jo.getString("ShareImage");
                                TownName = jo.getString("TownName");
                                YardName = jo.getString("YardName");
                                Address = jo.getString("Address");
                                PointImage = jo.getString("PointImage");
                                HeadImage = jo.getString("HeadImage");
                                Manager = jo.getString("Manager");
                                ViewCount = jo.getString("ViewCount");
                                latitude = jo.getString("Latitude");
                                longitude = jo.getString("Longitude");
                                Description = jo.getString("Description");
                                AppletImage = jo.getString("AppletImage");
                                WechatImage = jo.getString("WechatImage");
                                Favorite = jo.getString("Favorite");
                                Video = jo.getString("Video");

                                //联盟的车辆
                                String Vehicles = jo.getString("Vehicles");
                                // Each entry becomes a Carb appended to carinfos; the list is not
                                // cleared here, which relies on quarystation running once per
                                // activity instance.
                                JSONArray jsonvehicles = new JSONArray(Vehicles);
                                for (int i = 0; i < jsonvehicles.length(); i++) {
                                    JSONObject tempvehicles = jsonvehicles.getJSONObject(i);
                                    //车辆ID
                                    String VehiclesId = tempvehicles.getString("Id");
                                    //车辆所属联盟ID
                                    String StationId = tempvehicles.getString("StationId");
                                    //车辆所属卡片ID
                                    String MemberId = tempvehicles.getString("MemberId");
                                    //车牌号
                                    String CarNumber = tempvehicles.getString("CarNumber");
                                    //车辆长度
                                    String CarLength = tempvehicles.getString("CarLength");
                                    //车型
                                    String CarStyle = tempvehicles.getString("CarStyle");
                                    String CarPicture = tempvehicles.getString("CarPicture");
                                    //车辆图片
                                    String CarBody = tempvehicles.getString("CarBody");
                                    //司机行驶证
                                    String CarLicense = tempvehicles.getString("CarLicense");
                                    //空载/重载
                                    String Status = tempvehicles.getString("Status");
                                    //空载/重载
                                    String StatusName = tempvehicles.getString("StatusName");
                                    //注册时间
                                    String CreateTime = tempvehicles.getString("CreateTime");

                                    carinfo = new Carb(VehiclesId, StationId, MemberId, CarNumber, CarLength, CarStyle, CarPicture, CarBody, CarLicense, Status, StatusName, CreateTime);
                                    carinfos.add(carinfo);
                                    System.out.println(carinfo.toString());
                                }


                                //联盟的线路
                                String Directions = jo.getString("Directions");
                                // Each entry becomes a Carline in ces, the list behind
                                // DirectionAdapter and the owner's line click.
                                JSONArray jsondirections = new JSONArray(Directions);
                                for (int i = 0; i < jsondirections.length(); i++) {
                                    JSONObject tempdirections = jsondirections.getJSONObject(i);
                                    //路线ID
                                    String DirectionsId = tempdirections.getString("Id");
                                    //卡片ID
                                    String MemberId = tempdirections.getString("MemberId");
                                    //出发地点编码
                                    String SourceCode = tempdirections.getString("SourceCode");
                                    //出发地点名称
                                    String SourceName = tempdirections.getString("SourceName");
                                    //目的地编码
                                    String TargetCode = tempdirections.getString("TargetCode");
                                    //目的地名称
                                    String TargetName = tempdirections.getString("TargetName");
                                    //父级地点编码
                                    String ParentCode = tempdirections.getString("ParentCode");
                                    //父级地点名称
                                    String ParentName = tempdirections.getString("ParentName");
                                    //车辆长度
                                    String CarLength = tempdirections.getString("CarLength");
                                    //车型
                                    String CarStyle = tempdirections.getString("CarStyle");
                                    //信息内容
                                    String VehicleContent = tempdirections.getString("VehicleContent");
                                    //活动标志
                                    String Active = tempdirections.getString("Active");
                                    //操作者信息
                                    String Operator = tempdirections.getString("Operator");
                                    //更新时间
                                    String UpdateTime = tempdirections.getString("UpdateTime");
                                    String CreateTime = tempdirections.getString("CreateTime");


                                    ce = new Carline(DirectionsId, MemberId, SourceCode, SourceName, TargetCode, TargetName, ParentCode, ParentName, CarLength, CarStyle, VehicleContent, Active, Operator, UpdateTime, CreateTime);
                                    ces.add(ce);
                                    System.out.println(ce.toString());
                                }


                                //联盟详情的线路分类
                                String Routes = jo.getString("Routes");

                                // getString turns a JSON null into the text "null", so that text
                                // and an empty string both leave rts empty.
                                if (!Routes.equals("null")) {
                                    if (Routes.length() > 0) {
                                        JSONArray jsonroutes = new JSONArray(Routes);
                                        for (int i = 0; i < jsonroutes.length(); i++) {
                                            JSONObject temproute = jsonroutes.getJSONObject(i);
                                            //路线分类ID
                                            String routeId = temproute.getString("Id");
                                            //地点编码
                                            String CityCode = temproute.getString("CityCode");
                                            //出发地
                                            String Source = temproute.getString("Source");
                                            //中转地
                                            String Middle = temproute.getString("Middle");
                                            //目的地
                                            String Target = temproute.getString("Target");
                                            String Coverage = temproute.getString("Coverage");
                                            //地址所在乡镇
                                            String TownName = temproute.getString("TownName");
                                            //地址所在村庄
                                            String YardName = temproute.getString("YardName");
                                            //联系人
                                            String Manager = temproute.getString("Manager");
                                            //地址详细地址
                                            String Address = temproute.getString("Address");
                                            String Latitude = temproute.getString("Latitude");
                                            String Longitude = temproute.getString("Longitude");
                                            String Repeat = temproute.getString("Repeat");
                                            String Distance = temproute.getString("Distance");
                                            String Telephone = temproute.getString("Telephone");
                                            String Operator = temproute.getString("Operator");
                                            //会员状态
                                            String IsVIP = temproute.getString("IsVIP");


                                            // Chooses the row layout from which optional parts
                                            // exist, treating coordinates as absent only when both
                                            // are the exact text "0". No coverage, coordinates or
                                            // phone gives "1"; coverage only gives "2"; a phone
                                            // without coordinates gives "3"; coordinates without a
                                            // phone give "4"; both give "5". For example Coverage
                                            // "x", Latitude "0", Longitude "0" and a non-empty
                                            // Telephone give "3".
                                            if (Coverage.equals("") && Latitude.equals("0") && Longitude.equals("0") && Telephone.equals("")) {
                                                type = "1";
                                            } else if (Latitude.equals("0") && Longitude.equals("0") && Telephone.equals("")) {
                                                type = "2";
                                            } else if (Latitude.equals("0") && Longitude.equals("0")) {
                                                type = "3";
                                            } else if (Telephone.equals("")) {
                                                type = "4";
                                            } else {
                                                type = "5";
                                            }


                                            // The type stored here is what
                                            // MyAdapter.getItemViewType reads to choose the
                                            // layout.
                                            rt = new Route(routeId, CityCode, Source, Middle, Target, Coverage, TownName, YardName, Manager, Address, Latitude, Longitude, Repeat, Distance, Telephone, Operator, IsVIP, type);
                                            rts.add(rt);
                                            System.out.println(rt);
                                        }


                                    }
                                }


                                // Each License entry's Image file name becomes a Pic in
                                // licensepics; showimage is reused as scratch by this loop and the
                                // two below.
                                String License = jo.getString("License");
                                JSONArray jsonlicense = new JSONArray(License);
                                for (int i = 0; i < jsonlicense.length(); i++) {
                                    JSONObject templicense = jsonlicense.getJSONObject(i);

                                    //证照图地址
                                    showimage = templicense.getString("Image");

                                    pic = new Pic(showimage);
                                    licensepics.add(pic);
                                    System.out.println(pic);
                                }


                                //展示图显示
                                String Shows = jo.getString("Shows");
                                // Shows entries fill showpics, which PicAdapter draws from the
                                // ShowImage folder.
                                JSONArray jsonshows = new JSONArray(Shows);
                                for (int i = 0; i < jsonshows.length(); i++) {
                                    JSONObject tempshows = jsonshows.getJSONObject(i);

                                    //展示图地址
                                    showimage = tempshows.getString("Image");

                                    pic = new Pic(showimage);
                                    showpics.add(pic);
                                    System.out.println(pic);
                                }


                                //车货展示
                                String Cards = jo.getString("Cards");
                                // Cards entries fill cardpics; CardAdapter also loads them from
                                // the ShowImage folder.
                                JSONArray jsoncards = new JSONArray(Cards);
                                for (int i = 0; i < jsoncards.length(); i++) {
                                    JSONObject tempcards = jsoncards.getJSONObject(i);

                                    showimage = tempcards.getString("Image");

                                    pic = new Pic(showimage);
                                    cardpics.add(pic);
                                    System.out.println(pic);
                                }


                                //联盟详情的轮播图
                                String Banners = jo.getString("Banners");
                                // Each banner's full BannerImage address and its own LogData go
                                // into imgs; the locals logdata and bannerimage shadow the fields
                                // of the same name, which stay unchanged.
                                JSONArray jsonbanner = new JSONArray(Banners);
                                for (int i = 0; i < jsonbanner.length(); i++) {
                                    JSONObject tempbanner = jsonbanner.getJSONObject(i);

                                    //banner的id
                                    String ids = tempbanner.getString("Id");
                                    //联盟信息站
                                    String stationids = tempbanner.getString("StationId");
                                    //banner地址
                                    String bannerimage = tempbanner.getString("Image");
                                    String logdata = tempbanner.getString("LogData");
                                    dbimg = new DataBean(path + "BannerImage/" + bannerimage, logdata);
                                    imgs.add(dbimg);

                                }


                                // Sent only after every list is filled, so the handler's
                                // visibility checks and adapter refresh see complete data.
                                mHandler.sendEmptyMessage(0);
                            } else {
                                Toast.makeText(Searchcardetail.this, message, Toast.LENGTH_LONG).show();
                            }
                        } catch (JSONException e) {
                            // A parse failure stops processing where it occurred; lists filled
                            // before that point keep their entries but no message is sent.
                            e.printStackTrace();
                        }
                    }

                    // Network failures only reach the superclass handler, so the screen stays
                    // unbound.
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
     * Last computed signature; each request method overwrites it before posting.
     */
    private String crc;
    /**
     * Created in onCreate after quarystation has started; every callback that needs the UI posts a
     * message code to it.
     */
    private WeakHandler mHandler;

    /**
     * ButterKnife wires these five views to this method during bind. Both call views clear cps
     * before callphone, so the chooser shows only the latest reply's numbers.
     */
    @OnClick({R.id.ivposcall, R.id.lindlinfocollect, R.id.btndlinfocall, R.id.lindlinfoshare, R.id.lindlinfomistake})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivposcall:
                cps.clear();
                callphone();


                break;

            case R.id.btndlinfocall:
                cps.clear();
                callphone();

                break;
            case R.id.lindlinfocollect:
                updatefavorite();
                break;
            case R.id.lindlinfoshare:

                //弹出分享界面
                popshare();
                break;
            case R.id.lindlinfomistake:

                // The report screen receives only the station id.
                intent = new Intent(Searchcardetail.this, Report.class);
                intent.putExtra("stationid", stationid);
                startActivity(intent);
                break;
        }
    }


    /**
     * Lists the lines in ces with parent name, start and end place on alternating backgrounds; it
     * reads ces on every call, so notifyDataSetChanged after ces changes is enough to redraw.
     */
    public class DirectionAdapter extends BaseAdapter {
        private Context context; //定义上下文
        private LayoutInflater inflater; //定义Inflater对象

        /**
         * The inflater is created once from the given context and reused for every row.
         */
        public DirectionAdapter(Context context) {
            super();
            this.context = context;
            inflater = LayoutInflater.from(context); //通过LayoutInflater的from()方法创建对象的实例
        }

        @Override
        public int getCount() { //返回值是ListView中总的条目数目
            return ces.size();
        }

        @Override
        public Object getItem(int position) { //初始化ListView中每一行的数据
            return ces.get(position);
        }

        @Override
        public long getItemId(int i) { //返回当前条目的ID
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) { //创建每一行的条目视图
            // Every adapter writes the position it last drew into the shared lastPosition field.
            lastPosition = i;
            ViewHolderDirection holder = null; //创建ViewHolder对象
            // A row is inflated once and its child views cached in its tag; a recycled row skips
            // findViewById and only rebinds below.
            if (view == null) { //判断convertView当前行的条目视图是否创建
                holder = new ViewHolderDirection(); //若当前行的条目视图未创建，再创建ViewHolder对象
                view = inflater.inflate(R.layout.itemdirection, null); //根据资源文件创建视图

                holder.linname = view.findViewById(R.id.linname);
                holder.tvname = view.findViewById(R.id.tvname);
                holder.tvstartaddress = view.findViewById(R.id.tvstartaddress);
                holder.tvendaddress = view.findViewById(R.id.tvendaddress);

                view.setTag(holder); //给view设置一个Tag，一组数据缓存起来
            } else {
                holder = (ViewHolderDirection) view.getTag(); //若已创建，则取出对应的Tag
            }


            // Even rows use shape_carline_two and odd rows shape_carline_one, so positions 0, 1, 2
            // go two, one, two.
            if (i % 2 == 0) {
                holder.linname.setBackgroundResource(R.drawable.shape_carline_two);
            } else {
                holder.linname.setBackgroundResource(R.drawable.shape_carline_one);
            }


            holder.tvname.setText(ces.get(i).getParentName());
            holder.tvstartaddress.setText(ces.get(i).getSourceName());
            holder.tvendaddress.setText(ces.get(i).getTargetName());

            return view;
        }
    }

    /**
     * Child views of one itemdirection row, kept as that row's tag.
     */
    class ViewHolderDirection {

        public LinearLayout linname;
        public TextView tvname;
        public TextView tvstartaddress;
        public TextView tvendaddress;
    }


    /**
     * Lists vehicles from carinfos with a body photo, the plate number and a length/style line.
     */
    public class CarinfoAdapter extends BaseAdapter {
        private Context context; //定义上下文
        private LayoutInflater inflater; //定义Inflater对象

        public CarinfoAdapter(Context context) {
            super();
            this.context = context;
            inflater = LayoutInflater.from(context); //通过LayoutInflater的from()方法创建对象的实例
        }

        @Override
        public int getCount() { //返回值是ListView中总的条目数目
            return carinfos.size();
        }

        @Override
        public Object getItem(int position) { //初始化ListView中每一行的数据
            return carinfos.get(position);
        }

        @Override
        public long getItemId(int i) { //返回当前条目的ID
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) { //创建每一行的条目视图
            lastPosition = i;
            ViewHolderCarinfo holder = null; //创建ViewHolder对象
            if (view == null) { //判断convertView当前行的条目视图是否创建
                holder = new ViewHolderCarinfo(); //若当前行的条目视图未创建，再创建ViewHolder对象
                view = inflater.inflate(R.layout.itemcarinfo, null); //根据资源文件创建视图
                holder.ivcarinfoimg = view.findViewById(R.id.ivcarinfoimg);
                //动态修改ScrollView中的图片的尺寸
                LinearLayout.LayoutParams parms = new LinearLayout.LayoutParams(width, width / 5 * 3);

                // The photo size is set once when the row is inflated: width by width / 5 * 3
                // pixels, for example 1035 by 621.
                holder.ivcarinfoimg.setLayoutParams(parms);

                holder.tvcarnum = view.findViewById(R.id.tvcarnum);
                holder.tvcarstatus = view.findViewById(R.id.tvcarstatus);
                view.setTag(holder); //给view设置一个Tag，一组数据缓存起来
            } else {
                holder = (ViewHolderCarinfo) view.getTag(); //若已创建，则取出对应的Tag
            }

            String img = carinfos.get(i).getCarBody();

            // An empty CarBody skips the Glide load.
            if (!img.equals("")) {

                Glide.with(Searchcardetail.this).load(path + "VehicleImage/" + img).apply(options).into(holder.ivcarinfoimg);
            }

            holder.tvcarnum.setText(carinfos.get(i).getCarNumber());
            // Length and style joined by a slash, so "9.6" and "X" give "9.6/X".
            holder.tvcarstatus.setText(carinfos.get(i).getCarLength() + "/" + carinfos.get(i).getCarStyle());

            return view;
        }
    }

    class ViewHolderCarinfo {

        public ImageView ivcarinfoimg;
        public TextView tvcarnum;
        public TextView tvcarstatus;
    }


    /**
     * Shows the Shows pictures from showpics; tapping one previews its original-size copy.
     */
    public class PicAdapter extends BaseAdapter {
        private Context context; //定义上下文
        private LayoutInflater inflater; //定义Inflater对象

        public PicAdapter(Context context) {
            super();
            this.context = context;
            inflater = LayoutInflater.from(context); //通过LayoutInflater的from()方法创建对象的实例
        }

        @Override
        public int getCount() { //返回值是ListView中总的条目数目
            return showpics.size();
        }

        @Override
        public Object getItem(int position) { //初始化ListView中每一行的数据
            return showpics.get(position);
        }

        @Override
        public long getItemId(int i) { //返回当前条目的ID
            return i;
        }

        /**
         * i is final so the click listener set below can read this row's position later.
         */
        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) { //创建每一行的条目视图
            lastPosition = i;

            ViewHolderPic holder = null; //创建ViewHolder对象
            if (view == null) { //判断convertView当前行的条目视图是否创建
                holder = new ViewHolderPic(); //若当前行的条目视图未创建，再创建ViewHolder对象
                view = inflater.inflate(R.layout.itempic, null); //根据资源文件创建视图
                holder.ivitempic = view.findViewById(R.id.ivitempic);

                //动态修改ScrollView中的图片的尺寸
                LinearLayout.LayoutParams parms = new LinearLayout.LayoutParams(width, width / 5 * 3);

                holder.ivitempic.setLayoutParams(parms);


                view.setTag(holder); //给view设置一个Tag，一组数据缓存起来
            } else {
                holder = (ViewHolderPic) view.getTag(); //若已创建，则取出对应的Tag
            }

            String img = showpics.get(i).getPic();

            if (!img.equals("")) {
                Glide.with(Searchcardetail.this).load(path + "ShowImage/" + img).apply(options).into(holder.ivitempic);
            }

            // A new listener is set on each bind, so a recycled row opens the picture for its
            // current position.
            holder.ivitempic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ImagePreview
                            .getInstance()
                            .setContext(Searchcardetail.this)
                            .setIndex(0)
                            .setShowDownButton(false)
                            .setImage(picpath + "ShowImage/" + showpics.get(i).getPic())
                            .start();
                }
            });

            return view;
        }
    }

    class ViewHolderPic {

        public ImageView ivitempic;
    }


    /**
     * Same as PicAdapter but over cardpics, using the same itempic layout and ShowImage folder.
     */
    public class CardAdapter extends BaseAdapter {
        private Context context; //定义上下文
        private LayoutInflater inflater; //定义Inflater对象

        public CardAdapter(Context context) {
            super();
            this.context = context;
            inflater = LayoutInflater.from(context); //通过LayoutInflater的from()方法创建对象的实例
        }

        @Override
        public int getCount() { //返回值是ListView中总的条目数目
            return cardpics.size();
        }

        @Override
        public Object getItem(int position) { //初始化ListView中每一行的数据
            return cardpics.get(position);
        }

        @Override
        public long getItemId(int i) { //返回当前条目的ID
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) { //创建每一行的条目视图
            lastPosition = i;

            ViewHolderCard holder = null; //创建ViewHolder对象
            if (view == null) { //判断convertView当前行的条目视图是否创建
                holder = new ViewHolderCard(); //若当前行的条目视图未创建，再创建ViewHolder对象
                view = inflater.inflate(R.layout.itempic, null); //根据资源文件创建视图
                holder.ivitempic = view.findViewById(R.id.ivitempic);

                //动态修改ScrollView中的图片的尺寸
                LinearLayout.LayoutParams parms = new LinearLayout.LayoutParams(width, width / 5 * 3);

                holder.ivitempic.setLayoutParams(parms);

                view.setTag(holder); //给view设置一个Tag，一组数据缓存起来
            } else {
                holder = (ViewHolderCard) view.getTag(); //若已创建，则取出对应的Tag
            }

            String img = cardpics.get(i).getPic();

            if (!img.equals("")) {
                Glide.with(Searchcardetail.this).load(path + "ShowImage/" + img).apply(options).into(holder.ivitempic);
            }

            holder.ivitempic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ImagePreview
                            .getInstance()
                            .setContext(Searchcardetail.this)
                            .setIndex(0)
                            .setShowDownButton(false)
                            .setImage(picpath + "ShowImage/" + cardpics.get(i).getPic())
                            .start();
                }
            });

            return view;
        }
    }

    class ViewHolderCard {

        public ImageView ivitempic;
    }

    /**
     * Lists routes from rts with a different row layout per route, chosen by each Route's type
     * text.
     */
    public class MyAdapter extends BaseAdapter {
        private Context context; //定义上下文
        private LayoutInflater inflater; //定义Inflater对象

        public MyAdapter(Context context) {
            super();
            this.context = context;
            inflater = LayoutInflater.from(context); //通过LayoutInflater的from()方法创建对象的实例
        }

        @Override
        public int getCount() { //返回值是ListView中总的条目数目
            System.out.println("xx" + rts.size());
            return rts.size();
        }

        @Override
        public Object getItem(int position) { //初始化ListView中每一行的数据
            return rts.get(position);
        }

        @Override
        public long getItemId(int i) { //返回当前条目的ID
            return i;
        }

        /**
         * Maps "1" to "5" to view types 1 to 5 and anything else to BaseAdapter's default; routes
         * built by quarystation always carry one of "1" to "5".
         */
        @Override
        public int getItemViewType(int position) {

            String rtype = rts.get(position).getType();
            if (rtype.equals("1")) {
                return 1;
            } else if (rtype.equals("2")) {
                return 2;

            } else if (rtype.equals("3")) {
                return 3;

            } else if (rtype.equals("4")) {
                return 4;

            } else if (rtype.equals("5")) {
                return 5;

            }

            return super.getItemViewType(position);
        }

        /**
         * Must exceed the largest type returned above, so six covers 0 to 5; the list recycles a
         * row only into the same type, which keeps each holder cast valid.
         */
        @Override
        public int getViewTypeCount() {
            return 6;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) { //创建每一行的条目视图
            lastPosition = i;

            if (getItemViewType(i) == 0) {

                ViewHolder holder = null; //创建ViewHolder对象
                if (view == null) { //判断convertView当前行的条目视图是否创建
                    holder = new ViewHolder(); //若当前行的条目视图未创建，再创建ViewHolder对象
                    view.setTag(holder); //给view设置一个Tag，一组数据缓存起来
                } else {
                    holder = (ViewHolder) view.getTag(); //若已创建，则取出对应的Tag
                }

            } else if (getItemViewType(i) == 1) {
                // Type 1 shows only start, optional middle and end, plus the VIP badge.
                ViewHolder holder = null; //创建ViewHolder对象
                if (view == null) { //判断convertView当前行的条目视图是否创建
                    holder = new ViewHolder(); //若当前行的条目视图未创建，再创建ViewHolder对象
                    view = inflater.inflate(R.layout.itemroutetitle, null); //根据资源文件创建视图

                    holder.tvitemroutestart = view.findViewById(R.id.tvitemroutestart);
                    holder.tvitemroutemiddle = view.findViewById(R.id.tvitemroutemiddle);
                    holder.tvitemrouteend = view.findViewById(R.id.tvitemrouteend);
                    holder.ivitemroutejt = view.findViewById(R.id.ivitemroutejt);
                    holder.ivlinerz = view.findViewById(R.id.ivlinerz);
                    view.setTag(holder); //给view设置一个Tag，一组数据缓存起来
                } else {
                    holder = (ViewHolder) view.getTag(); //若已创建，则取出对应的Tag
                }

                // The badge shows only for the exact text "true".
                if (rts.get(i).getIsVIP().equals("true")) {
                    holder.ivlinerz.setVisibility(View.VISIBLE);
                } else {
                    holder.ivlinerz.setVisibility(View.GONE);
                }
                holder.tvitemroutestart.setText(rts.get(i).getSource());
                // The middle text and arrow are set in both branches because a recycled row may
                // still show the previous route's middle.
                if (!rts.get(i).getMiddle().equals("")) {
                    holder.tvitemroutemiddle.setText(rts.get(i).getMiddle());
                    holder.ivitemroutejt.setVisibility(View.VISIBLE);
                } else {
                    holder.tvitemroutemiddle.setText("");
                    holder.ivitemroutejt.setVisibility(View.GONE);
                }
                holder.tvitemrouteend.setText(rts.get(i).getTarget());


            } else if (getItemViewType(i) == 2) {
                // Type 2 adds the coverage text to the title-only layout.
                ViewHolder holder = null; //创建ViewHolder对象
                if (view == null) { //判断convertView当前行的条目视图是否创建
                    holder = new ViewHolder(); //若当前行的条目视图未创建，再创建ViewHolder对象
                    view = inflater.inflate(R.layout.itemroutecontent, null); //根据资源文件创建视图

                    holder.tvitemroutestart = view.findViewById(R.id.tvitemroutestart);
                    holder.tvitemroutemiddle = view.findViewById(R.id.tvitemroutemiddle);
                    holder.tvitemrouteend = view.findViewById(R.id.tvitemrouteend);
                    holder.tvitemroutecontent = view.findViewById(R.id.tvitemroutecontent);
                    holder.ivitemroutejt = view.findViewById(R.id.ivitemroutejt);
                    holder.ivlinerz = view.findViewById(R.id.ivlinerz);
                    view.setTag(holder); //给view设置一个Tag，一组数据缓存起来
                } else {
                    holder = (ViewHolder) view.getTag(); //若已创建，则取出对应的Tag
                }

                if (rts.get(i).getIsVIP().equals("true")) {
                    holder.ivlinerz.setVisibility(View.VISIBLE);
                } else {
                    holder.ivlinerz.setVisibility(View.GONE);
                }
                holder.tvitemroutestart.setText(rts.get(i).getSource());
                if (!rts.get(i).getMiddle().equals("")) {
                    holder.tvitemroutemiddle.setText(rts.get(i).getMiddle());
                    holder.ivitemroutejt.setVisibility(View.VISIBLE);
                } else {
                    holder.tvitemroutemiddle.setText("");
                    holder.ivitemroutejt.setVisibility(View.GONE);
                }
                holder.tvitemrouteend.setText(rts.get(i).getTarget());
                holder.tvitemroutecontent.setText(rts.get(i).getCoverage());
            } else if (getItemViewType(i) == 3) {

                // Type 3 adds coverage, contact name and a tappable masked phone number.
                ViewHolder holder = null; //创建ViewHolder对象
                if (view == null) { //判断convertView当前行的条目视图是否创建
                    holder = new ViewHolder(); //若当前行的条目视图未创建，再创建ViewHolder对象
                    view = inflater.inflate(R.layout.itemroutetel, null); //根据资源文件创建视图

                    holder.tvitemroutestart = view.findViewById(R.id.tvitemroutestart);
                    holder.tvitemroutemiddle = view.findViewById(R.id.tvitemroutemiddle);
                    holder.tvitemrouteend = view.findViewById(R.id.tvitemrouteend);
                    holder.tvitemroutecontent = view.findViewById(R.id.tvitemroutecontent);
                    holder.tvitemroutemanager = view.findViewById(R.id.tvitemroutemanager);
                    holder.tvitemroutetel = view.findViewById(R.id.tvitemroutetel);
                    holder.linitemroutetel = view.findViewById(R.id.linitemroutetel);
                    holder.ivitemroutejt = view.findViewById(R.id.ivitemroutejt);
                    holder.ivlinerz = view.findViewById(R.id.ivlinerz);
                    view.setTag(holder); //给view设置一个Tag，一组数据缓存起来
                } else {
                    holder = (ViewHolder) view.getTag(); //若已创建，则取出对应的Tag
                }


                if (rts.get(i).getIsVIP().equals("true")) {
                    holder.ivlinerz.setVisibility(View.VISIBLE);
                } else {
                    holder.ivlinerz.setVisibility(View.GONE);
                }
                holder.tvitemroutestart.setText(rts.get(i).getSource());
                if (!rts.get(i).getMiddle().equals("")) {
                    holder.tvitemroutemiddle.setText(rts.get(i).getMiddle());
                    holder.ivitemroutejt.setVisibility(View.VISIBLE);
                } else {
                    holder.tvitemroutemiddle.setText("");
                    holder.ivitemroutejt.setVisibility(View.GONE);
                }
                holder.tvitemrouteend.setText(rts.get(i).getTarget());
                holder.tvitemroutecontent.setText(rts.get(i).getCoverage());
                holder.tvitemroutemanager.setText(rts.get(i).getManager());
                // The shown number keeps the first three characters and everything from the eighth
                // on, with four stars between, so "abcdefghijk" shows as "abc****hijk"; a number
                // shorter than seven characters throws StringIndexOutOfBoundsException.
                String tl = rts.get(i).getTelephone();

                //电话号码中间四位隐藏
                tl = tl.subSequence(0, 3) + "****" + tl.subSequence(7, tl.length());
                holder.tvitemroutetel.setText(tl);

                holder.linitemroutetel.setOnClickListener(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Dials the full unmasked number after the permission check;
                                // unlike the header call views it uses neither callphone nor
                                // clickresult.
                                if (checkPermission()) {

                                    Intent intent = new Intent(Intent.ACTION_CALL);
                                    Uri data = Uri.parse("tel:" + rts.get(i).getTelephone());
                                    intent.setData(data);
                                    startActivity(intent);
                                }
                            }
                        });

            } else if (getItemViewType(i) == 4) {

                // Type 4 adds coverage, address, distance and a tappable position block.
                ViewHolder holder = null; //创建ViewHolder对象
                if (view == null) { //判断convertView当前行的条目视图是否创建
                    holder = new ViewHolder(); //若当前行的条目视图未创建，再创建ViewHolder对象
                    view = inflater.inflate(R.layout.itemroutepos, null); //根据资源文件创建视图

                    holder.tvitemroutestart = view.findViewById(R.id.tvitemroutestart);
                    holder.tvitemroutemiddle = view.findViewById(R.id.tvitemroutemiddle);
                    holder.tvitemrouteend = view.findViewById(R.id.tvitemrouteend);
                    holder.tvitemroutecontent = view.findViewById(R.id.tvitemroutecontent);
                    holder.tvitemrouteaddress = view.findViewById(R.id.tvitemrouteaddress);
                    holder.tvitemroutedistance = view.findViewById(R.id.tvitemroutedistance);
                    holder.linitemroutepos = view.findViewById(R.id.linitemroutepos);
                    holder.ivitemroutejt = view.findViewById(R.id.ivitemroutejt);
                    holder.ivlinerz = view.findViewById(R.id.ivlinerz);
                    view.setTag(holder); //给view设置一个Tag，一组数据缓存起来
                } else {
                    holder = (ViewHolder) view.getTag(); //若已创建，则取出对应的Tag
                }


                if (rts.get(i).getIsVIP().equals("true")) {
                    holder.ivlinerz.setVisibility(View.VISIBLE);
                } else {
                    holder.ivlinerz.setVisibility(View.GONE);
                }
                holder.tvitemroutestart.setText(rts.get(i).getSource());
                if (!rts.get(i).getMiddle().equals("")) {
                    holder.tvitemroutemiddle.setText(rts.get(i).getMiddle());
                    holder.ivitemroutejt.setVisibility(View.VISIBLE);
                } else {
                    holder.tvitemroutemiddle.setText("");
                    holder.ivitemroutejt.setVisibility(View.GONE);
                }
                holder.tvitemrouteend.setText(rts.get(i).getTarget());
                holder.tvitemroutecontent.setText(rts.get(i).getCoverage());
                // The address shows as "town.yard address" and the distance gets a "km" suffix, so
                // "12.5" shows as "12.5km".
                holder.tvitemrouteaddress.setText(rts.get(i).getTownName() + "." + rts.get(i).getYardName() + " " + rts.get(i).getAddress());
                holder.tvitemroutedistance.setText(rts.get(i).getDistance() + "km");

                holder.linitemroutepos.setOnClickListener(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Opens Pos with this route's coordinates, target and address plus
                                // the card caption.
                                intent = new Intent(Searchcardetail.this, Pos.class);
                                intent.putExtra("lat", rts.get(i).getLatitude());
                                intent.putExtra("lon", rts.get(i).getLongitude());
                                intent.putExtra("caption", Caption);
                                intent.putExtra("target", rts.get(i).getTarget());
                                intent.putExtra("townname", rts.get(i).getTownName());
                                intent.putExtra("yardname", rts.get(i).getYardName());
                                intent.putExtra("address", rts.get(i).getAddress());
                                startActivity(intent);
                            }
                        });
            } else if (getItemViewType(i) == 5) {

                // Type 5 has every part, but coverage may still be empty because classification
                // only required coordinates and a phone.
                ViewHolder holder = null; //创建ViewHolder对象
                if (view == null) { //判断convertView当前行的条目视图是否创建
                    holder = new ViewHolder(); //若当前行的条目视图未创建，再创建ViewHolder对象
                    view = inflater.inflate(R.layout.itemrouteall, null); //根据资源文件创建视图

                    holder.tvitemroutestart = view.findViewById(R.id.tvitemroutestart);
                    holder.tvitemroutemiddle = view.findViewById(R.id.tvitemroutemiddle);
                    holder.tvitemrouteend = view.findViewById(R.id.tvitemrouteend);
                    holder.tvitemroutecontent = view.findViewById(R.id.tvitemroutecontent);
                    holder.tvitemroutemanager = view.findViewById(R.id.tvitemroutemanager);
                    holder.tvitemroutetel = view.findViewById(R.id.tvitemroutetel);
                    holder.tvitemrouteaddress = view.findViewById(R.id.tvitemrouteaddress);
                    holder.tvitemroutedistance = view.findViewById(R.id.tvitemroutedistance);
                    holder.linitemroutetel = view.findViewById(R.id.linitemroutetel);
                    holder.linitemroutepos = view.findViewById(R.id.linitemroutepos);
                    holder.lincoverage = view.findViewById(R.id.lincoverage);


                    holder.ivitemroutejt = view.findViewById(R.id.ivitemroutejt);
                    holder.ivlinerz = view.findViewById(R.id.ivlinerz);
                    view.setTag(holder); //给view设置一个Tag，一组数据缓存起来
                } else {
                    holder = (ViewHolder) view.getTag(); //若已创建，则取出对应的Tag
                }


                if (rts.get(i).getIsVIP().equals("true")) {
                    holder.ivlinerz.setVisibility(View.VISIBLE);
                } else {
                    holder.ivlinerz.setVisibility(View.GONE);
                }
                // Hides the coverage block for such routes and shows it again on recycled rows
                // that have coverage.
                if (rts.get(i).getCoverage().equals("")) {
                    holder.lincoverage.setVisibility(View.GONE);
                } else {
                    holder.lincoverage.setVisibility(View.VISIBLE);
                }
                holder.tvitemroutestart.setText(rts.get(i).getSource());
                if (!rts.get(i).getMiddle().equals("")) {
                    holder.tvitemroutemiddle.setText(rts.get(i).getMiddle());
                    holder.ivitemroutejt.setVisibility(View.VISIBLE);
                } else {
                    holder.tvitemroutemiddle.setText("");
                    holder.ivitemroutejt.setVisibility(View.GONE);
                }
                holder.tvitemrouteend.setText(rts.get(i).getTarget());
                holder.tvitemroutecontent.setText(rts.get(i).getCoverage());
                holder.tvitemroutemanager.setText(rts.get(i).getManager());
                // Masked like type 3, with the same seven-character minimum.
                String tl = rts.get(i).getTelephone();

                //电话号码中间四位隐藏
                tl = tl.subSequence(0, 3) + "****" + tl.subSequence(7, tl.length());
                holder.tvitemroutetel.setText(tl);

                holder.tvitemrouteaddress.setText(rts.get(i).getTownName() + "." + rts.get(i).getYardName() + " " + rts.get(i).getAddress());
                holder.tvitemroutedistance.setText(rts.get(i).getDistance() + "km");
                // The phone and position blocks behave as in types 3 and 4.
                holder.linitemroutetel.setOnClickListener(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (checkPermission()) {
                                    Intent intent = new Intent(Intent.ACTION_CALL);
                                    Uri data = Uri.parse("tel:" + rts.get(i).getTelephone());
                                    intent.setData(data);
                                    startActivity(intent);
                                }
                            }
                        });
                holder.linitemroutepos.setOnClickListener(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                intent = new Intent(Searchcardetail.this, Pos.class);
                                intent.putExtra("lat", rts.get(i).getLatitude());
                                intent.putExtra("lon", rts.get(i).getLongitude());
                                intent.putExtra("caption", Caption);
                                intent.putExtra("target", rts.get(i).getTarget());
                                intent.putExtra("townname", rts.get(i).getTownName());
                                intent.putExtra("yardname", rts.get(i).getYardName());
                                intent.putExtra("address", rts.get(i).getAddress());
                                startActivity(intent);
                            }
                        });
            }

            return view;
        }
    }

    /**
     * One holder class serves every route layout; each branch fills only the fields its layout
     * has, and the rest stay null.
     */
    class ViewHolder {

        public TextView tvitemroutestart;
        public TextView tvitemroutemiddle;
        public TextView tvitemrouteend;
        public TextView tvitemroutecontent;
        public TextView tvitemroutemanager;
        public TextView tvitemroutetel;
        public TextView tvitemrouteaddress;
        public TextView tvitemroutedistance;
        public LinearLayout linitemroutetel;
        public LinearLayout linitemroutepos;
        public LinearLayout lincoverage;

        public ImageView ivitemroutejt;
        public ImageView ivlinerz;
    }

    private List<Pic> showpics;
    private List<Pic> cardpics;
    /**
     * Content width after the 15 dp margin, computed in onCreate; also sent as both crop sides.
     */
    private int width = 0;
    /**
     * Screen density from onCreate, used only for the margin.
     */
    private float density = 0;

    /**
     * Rounded-corner Glide options created in onCreate and shared by the handler and the picture
     * adapters.
     */
    private RequestOptions options;
    private final static int REQUEST_CAMERA_CODE = 2;
    /**
     * Request codes matched in onActivityResult: ALBUM for the image picker and CROP for
     * ImageCropActivity.
     */
    private final static int ALBUM_REQUEST_CODE = 3;
    private final static int CROP = 4;

    /**
     * Flips the follow state: sends the opposite of Favorite as active, then takes the server's
     * returned Favorite as the new state and updates icon, label and toast from it.
     */
    private void updatefavorite() {

        if (Favorite.equals("false")) {
            active = "true";
        } else if (Favorite.equals("true")) {
            active = "false";
        }

        // Besides the query string, ticket, stationId and active are sent as form parameters and
        // in the signed string.
        String urls = Apiurl.UpdateFavorite + "?ticket=" + ticket + "&stationId=" + stationid + "&active=" + active;
        nonce = UUID.randomUUID().toString();
        stamp = Ts.tm();
        System.out.println(stamp);
        System.out.println(nonce);
        // Keys in alphabetical order as in quarystation: active, nonce, platform, stationId,
        // ticket, timestamp.
        data = "active" + active + "nonce" + nonce + "platform" + Apiurl.platform + "stationId" + stationid + "ticket" + ticket + "timestamp" + stamp;
        Crc crc32 = new Crc();
        crc = crc32.getCrc32(data);
        if (crc.length() != 8) {
            //不满8位
            crc = crc32.addZeroForNum(crc, 8);
            //从前面添加0
        }
        System.out.println("crc" + crc);
        OkGo.<String>post(urls)
                .tag(this)
                .headers("platform", Apiurl.platform)
                .headers("timestamp", stamp)
                .headers("nonce", nonce)
                .headers("signature", crc)
                .params("ticket", ticket)
                .params("stationId", stationid)
                .params("active", active)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> content) {
                        System.out.println("con" + content.body());
                        String body = content.body();
                        try {
                            JSONObject jsonObject = new JSONObject(body);
                            String code = jsonObject.getString("code");
                            message = jsonObject.getString("msg");
                            String data = jsonObject.getString("data");
                            System.out.println("code" + code);
                            System.out.println("message" + message);
                            System.out.println("data" + data);
                            if (code.equals("0")) {
                                JSONObject jo = new JSONObject(data);
                                // The server's value replaces the local one, so the screen shows
                                // what the server stored rather than the requested active.
                                Favorite = jo.getString("Favorite");
                                if (Favorite.equals("false")) {
                                    //未收藏
                                    ivdlinfocollect.setImageDrawable(getDrawable(R.mipmap.collectbg));
                                    tvdlinfogz.setText("关注");
                                    Toast.makeText(Searchcardetail.this, "取消关注成功", Toast.LENGTH_SHORT).show();

                                } else if (Favorite.equals("true")) {
                                    //已收藏
                                    ivdlinfocollect.setImageDrawable(getDrawable(R.mipmap.collectdjbg));
                                    tvdlinfogz.setText("已关注");
                                    Toast.makeText(Searchcardetail.this, "关注成功", Toast.LENGTH_SHORT).show();

                                }
                            } else {
                                //登录异常或其他操作异常,提示信息
                                mHandler.sendEmptyMessage(1);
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
     * Handles picker, camera and crop results; only RESULT_OK with data continues, so cancelling
     * any step leaves the QR image as it was.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case ALBUM_REQUEST_CODE:
                //单选才是裁剪
                if (resultCode == RESULT_OK && data != null) {

                    // This local imgs shadows the banner list field; the picker returns its paths
                    // under "select_result".
                    ArrayList<String> imgs = data.getStringArrayListExtra("select_result");
                    System.out.println("imgs" + imgs);
                    boolean isCameraImage = data.getBooleanExtra("is_camera_image", false);
                    System.out.println("imcame" + isCameraImage);
                    // Only a single selected path goes on to cropping; wd and hg are both width,
                    // asking for a square crop.
                    if (imgs.size() == 1) {

                        String imgpath = imgs.get(0);
                        Intent intents = new Intent(Searchcardetail.this, ImageCropActivity.class);
                        intents.putExtra("pic", imgpath);
                        intents.putExtra("wd", width);
                        intents.putExtra("hg", width);
                        startActivityForResult(intents, CROP);
                    }

                }
                break;
            case CROP:
                if (resultCode == RESULT_OK && data != null) {
                    // The cropped file goes to uploadpic under a random UUID name ending in
                    // ".jpg", so every upload gets a new name.
                    String result = data.getExtras().getString("cropresult");
                    System.out.println("mmm" + result);
                    String guidc = UUID.randomUUID().toString();
                    String fileName = guidc + ".jpg";
                    uploadpic(fileName, result);

                }
                break;
            case REQUEST_CAMERA_CODE:
                if (resultCode == RESULT_OK && data != null) {
                    // This local path shadows the static upload folder address; the camera result
                    // is cropped the same way as a picked picture.
                    String path = data.getStringExtra("result");
                    System.out.println("xxx" + path);

                    Intent intents = new Intent(Searchcardetail.this, ImageCropActivity.class);
                    intents.putExtra("pic", path);
                    intents.putExtra("wd", width);
                    intents.putExtra("hg", width);
                    startActivityForResult(intents, CROP);

                }
                break;
            default:
                break;
        }
    }


    /**
     * Uploads a cropped image: the file goes as the data parameter along with its local path and
     * generated name, while title travels in the query and the signature.
     */
    private void uploadpic(final String filename, final String filepath) {

        String urls = Apiurl.UploadImage + "?ticket=" + ticket + "&title=" + title;
        nonce = UUID.randomUUID().toString();
        stamp = Ts.tm();
        System.out.println(stamp);
        System.out.println(nonce);
        // Signed pairs in alphabetical order: nonce, platform, ticket, timestamp, title.
        data = "nonce" + nonce + "platform" + Apiurl.platform + "ticket" + ticket + "timestamp" + stamp + "title" + title;
        Crc crc32 = new Crc();
        crc = crc32.getCrc32(data);
        if (crc.length() != 8) {
            //不满8位
            crc = crc32.addZeroForNum(crc, 8);
            //从前面添加0
        }
        System.out.println("crc" + crc);

        File file = new File(filepath);
        // The File parameter makes OkGo send the form as a multipart upload.
        OkGo.<String>post(urls)
                .tag(this)
                .headers("platform", Apiurl.platform)
                .headers("timestamp", stamp)
                .headers("nonce", nonce)
                .headers("signature", crc)
                .params("data", file)
                .params("filePath", filepath)
                .params("name", filename)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> content) {
                        System.out.println("con" + content.body());
                        String body = content.body();
                        try {
                            JSONObject jsonObject = new JSONObject(body);
                            String code = jsonObject.getString("code");
                            message = jsonObject.getString("msg");
                            // This writes the shared data field, whereas the other callbacks use a
                            // local.
                            data = jsonObject.getString("data");
                            System.out.println("code" + code);
                            System.out.println("message" + message);
                            System.out.println("data" + data);
                            if (code.equals("0")) {
                                JSONObject jsondata = new JSONObject(data);
                                // A successful upload keeps the server's file name in FileName.
                                FileName = jsondata.getString("FileName");

                            } else {
                                Toast.makeText(Searchcardetail.this, message, Toast.LENGTH_LONG).show();

                            }

                            // Runs after either branch, so the cropped local file appears in the
                            // QR slot whenever the reply parses.
                            Glide.with(Searchcardetail.this).load(filepath).into(ivdlinfowechat);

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
     * Fetches the numbers for this station. It signs only nonce, platform, ticket and timestamp,
     * and sends stationId with a routeId of "0" as a JSON body. On success it stores ClickId,
     * Telephone and any extra numbers, then sends message 2.
     */
    private void callphone() {

        String urls = Apiurl.DialingNumber + "?ticket=" + ticket;
        nonce = UUID.randomUUID().toString();
        stamp = Ts.tm();
        System.out.println(stamp);
        System.out.println(nonce);
        data = "nonce" + nonce + "platform" + Apiurl.platform + "ticket" + ticket + "timestamp" + stamp;
        Crc crc32 = new Crc();
        crc = crc32.getCrc32(data);
        if (crc.length() != 8) {
            //不满8位
            crc = crc32.addZeroForNum(crc, 8);
            //从前面添加0
        }
        System.out.println("crc" + crc);


        HashMap<String, String> params = new HashMap<String, String>();
        params.put("stationId", stationid);
        params.put("routeId", "0");


        // The map becomes a body such as {"stationId":"12","routeId":"0"}; key order in the text
        // follows HashMap iteration.
        final JSONObject jsonObject = new JSONObject(params);
        OkGo.<String>post(urls)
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
                        String body = content.body();
                        try {
                            JSONObject jsonObject = new JSONObject(body);
                            String code = jsonObject.getString("code");
                            message = jsonObject.getString("msg");
                            String data = jsonObject.getString("data");
                            System.out.println("code" + code);
                            System.out.println("message" + message);
                            System.out.println("data" + data);
                            if (code.equals("0")) {
                                JSONObject jo = new JSONObject(data);

                                ClickId = jo.getString("ClickId");
                                Telephone = jo.getString("Telephone");

                                String Numbers = jo.getString("Numbers");
                                // An empty Numbers string skips parsing and leaves cps empty, so
                                // message 2 dials Telephone directly.
                                if (!Numbers.equals("")) {
                                    JSONArray jsonnumber = new JSONArray(Numbers);

                                    for (int i = 0; i < jsonnumber.length(); i++) {

                                        JSONObject temp = jsonnumber.getJSONObject(i);
                                        String id = temp.getString("Id");
                                        // Local stationid, title and active shadow the fields of
                                        // the same names, which stay unchanged.
                                        String stationid = temp.getString("StationId");
                                        String title = temp.getString("Title");
                                        String phone = temp.getString("Phone");
                                        String active = temp.getString("Active");
                                        String createtime = temp.getString("CreateTime");
                                        String updatetime = temp.getString("UpdateTime");


                                        cp = new Callphone(id, stationid, title, phone, active, createtime, updatetime);
                                        cps.add(cp);
                                    }
                                }

                                String Others = jo.getString("Others");


                                // Message 2 runs the permission check and the dial-or-choose step
                                // on the handler.
                                mHandler.sendEmptyMessage(2);

                            } else {
                                //登录异常或其他操作异常,提示信息
                                mHandler.sendEmptyMessage(1);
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
     * Option rows of the share popup, reassigned each time popshare inflates it.
     */
    private LinearLayout linpopdlcf;
    private LinearLayout linpopdlcj;


    /**
     * Reports a placed call by sending the latest ClickId with Result "success"; a success reply
     * needs no action and a failure shows the message through the handler.
     */
    private void clickresult() {

        String urls = Apiurl.ClickResult + "?ticket=" + ticket;
        nonce = UUID.randomUUID().toString();
        stamp = Ts.tm();
        System.out.println(stamp);
        System.out.println(nonce);
        // Same four signed pairs as callphone; the JSON body fields are not part of the signed
        // string.
        data = "nonce" + nonce + "platform" + Apiurl.platform + "ticket" + ticket + "timestamp" + stamp;
        Crc crc32 = new Crc();
        crc = crc32.getCrc32(data);
        if (crc.length() != 8) {
            //不满8位
            crc = crc32.addZeroForNum(crc, 8);
            //从前面添加0
        }
        System.out.println("crc" + crc);


        // ClickId is empty until a callphone reply has set it.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("ClickId", ClickId);
        params.put("Result", "success");


        final JSONObject jsonObject = new JSONObject(params);
        OkGo.<String>post(urls)
                .tag(this)
                .headers("platform", Apiurl.platform)
                .headers("timestamp", stamp)
                .headers("nonce", nonce)
                .headers("signature", crc)
                .params("ticket", ticket)
                .upString(jsonObject.toString())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> content) {
                        System.out.println("con" + content.body());
                        String body = content.body();
                        try {
                            JSONObject jsonObject = new JSONObject(body);
                            String code = jsonObject.getString("code");
                            message = jsonObject.getString("msg");
                            String data = jsonObject.getString("data");
                            System.out.println("code" + code);
                            System.out.println("message" + message);
                            System.out.println("data" + data);
                            if (code.equals("0")) {

                            } else {
                                //登录异常或其他操作异常,提示信息
                                mHandler.sendEmptyMessage(1);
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
     * Tells the server a share happened, with stationId and logData in the query, form and
     * signature and an empty raw body; both share options call it from their thread right after
     * handing the message to WeChat.
     */
    private void sharestation() {
        String urls = Apiurl.ShareStation + "?ticket=" + ticket + "&stationId=" + stationid + "&logData=" + logdata;
        nonce = UUID.randomUUID().toString();
        stamp = Ts.tm();
        System.out.println(stamp);
        System.out.println(nonce);
        data = "logData" + logdata + "nonce" + nonce + "platform" + Apiurl.platform + "stationId" + stationid + "ticket" + ticket + "timestamp" + stamp;
        Crc crc32 = new Crc();
        crc = crc32.getCrc32(data);
        if (crc.length() != 8) {
            //不满8位
            crc = crc32.addZeroForNum(crc, 8);
            //从前面添加0
        }
        System.out.println("crc" + crc);

        // Empty raw body; all values travel in the query and form parameters.
        String dt = "";
        OkGo.<String>post(urls)
                .tag(this)
                .headers("platform", Apiurl.platform)
                .headers("timestamp", stamp)
                .headers("nonce", nonce)
                .headers("signature", crc)
                .params("ticket", ticket)
                .params("stationId", stationid)
                .params("logData", logdata)
                .upString(dt)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> content) {
                        System.out.println("con" + content.body());
                        String body = content.body();
                        try {
                            JSONObject jsonObject = new JSONObject(body);
                            String code = jsonObject.getString("code");
                            message = jsonObject.getString("msg");
                            String data = jsonObject.getString("data");
                            System.out.println("code" + code);
                            System.out.println("message" + message);
                            System.out.println("data" + data);
                            if (code.equals("0")) {

                            } else {
                                //登录异常或其他操作异常,提示信息
                                mHandler.sendEmptyMessage(1);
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


    private View viewdl;
    private PopupWindow popdl;

    /**
     * Shows a full-window share chooser: one option sends a mini program card to a chat, the other
     * a webpage to the timeline. Each builds its message on a new thread and closes the popup
     * without waiting.
     */
    private void popshare() {


        viewdl = getLayoutInflater().inflate(R.layout.popupshare, null);
        linpopdlcj = viewdl.findViewById(R.id.linpopdlcj);
        linpopdlcf = viewdl.findViewById(R.id.linpopdlcf);
        linpopdlcj.setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        //分享小程序到微信会话
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    // Title suffix from the first route only: Source "A", Middle
                                    // "B", Target "C" gives "A→C"; with Target empty it gives
                                    // "A→B"; with both empty it stays empty.
                                    String rn = "";
                                    if (rts.size() > 0) {
                                        if (!rts.get(0).getMiddle().equals("")) {
                                            rn = rts.get(0).getSource() + "→" + rts.get(0).getMiddle();
                                        }
                                        if (!rts.get(0).getTarget().equals("")) {
                                            rn = rts.get(0).getSource() + "→" + rts.get(0).getTarget();
                                        }
                                    }
                                    WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
                                    miniProgramObj.webpageUrl = "https://mp.weixin.qq.com/mp/profile_ext?action=home&__biz=YOUR_ACCOUNT_BIZ&scene=124&uin=&key=&devicetype=Windows+10+x64&version=63010048&lang=zh_CN&a8scene=7&fontgear=2"; // 兼容低版本的网页链接
                                    miniProgramObj.miniprogramType = WXMiniProgramObject.MINIPTOGRAM_TYPE_RELEASE;// 正式版:0，测试版:1，体验版:2
                                    miniProgramObj.userName = "YOUR_MINI_PROGRAM_ID";   // 小程序原始id
                                    // The mini program page receives this station's id and the
                                    // sharer's shareid.
                                    miniProgramObj.path = "/pages/index/index?stationId=" + stationid + "&shareId=" + shareid;  //小程序页面路径；


                                    WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
                                    // Two spaces separate the caption from the route suffix, so
                                    // "Card" and "A→C" give "Card  A→C".
                                    msg.title = Caption + "  " + rn; // 小程序消息title
                                    msg.description = "";                   // 小程序消息desc
                                    // Thumbnail built by Published.thumb from the ShareImage
                                    // folder file, with the arguments 250 and 200.
                                    msg.thumbData = Published.thumb(path + "ShareImage/" + ShareImage, 250, 200);  // 小程序消息封面图片


                                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                                    req.transaction = "";
                                    req.message = msg;
                                    req.scene = SendMessageToWX.Req.WXSceneSession;  // 目前支持会话
                                    // sendReq hands the message to WeChat; sharestation then
                                    // reports the share without waiting for any share result.
                                    api.sendReq(req);
                                    sharestation();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            }
                        }).start();

                        popdl.dismiss();
                    }
                });

        linpopdlcf.setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        //分享网页到朋友圈
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                String rn = "";
                                try {
                                    if (rts.size() > 0) {
                                        // Joins the targets of VIP routes with "、": targets "A"
                                        // and "B" give "A、B、", the trailing mark is cut to "A、B",
                                        // and the suffix becomes ":A、B专线"; with no VIP route the
                                        // suffix stays empty.
                                        for (int i = 0; i < rts.size(); i++) {
                                            if (rts.get(i).getIsVIP().equals("true")) {
                                                rn = rn + rts.get(i).getTarget() + "、";

                                            }
                                        }
                                    }
                                    if (!rn.equals("")) {
                                        rn = rn.substring(0, rn.length() - 1);
                                        rn = ":" + rn + "专线";
                                    }
                                    //用于分享的网页
                                    String url = "https://mp.weixin.qq.com/mp/profile_ext?action=home&__biz=YOUR_ACCOUNT_BIZ&scene=124&uin=&key=&devicetype=Windows+10+x64&version=63010048&lang=zh_CN&a8scene=7&fontgear=2";
                                    WXWebpageObject webpage = new WXWebpageObject();
                                    webpage.webpageUrl = url;
                                    WXMediaMessage msg = new WXMediaMessage(webpage);
                                    msg.title = Caption + "  " + rn;
                                    msg.description = "";
                                    // Thumbnail from the logo, using the folder handler case 0
                                    // chose from AuthType, with both size arguments 200.
                                    msg.thumbData = Published.thumb(path + logofolder + LogoImage, 200, 200);
                                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                                    req.transaction = "";
                                    req.message = msg;
                                    // Timeline scene, unlike the chat session used by the mini
                                    // program option.
                                    req.scene = SendMessageToWX.Req.WXSceneTimeline;
                                    api.sendReq(req);
                                    sharestation();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            }
                        }).start();

                        popdl.dismiss();
                    }
                });

        // Focusable popup covering the whole window, centred on the decor view.
        popdl = new PopupWindow(viewdl, ActionBar.LayoutParams.MATCH_PARENT,
                ActionBar.LayoutParams.MATCH_PARENT, true);
        popdl.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        viewdl.setFocusable(true);
        viewdl.setFocusableInTouchMode(true);
        // Any touch that reaches the popup's root view closes it; returning false leaves the event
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
        // Back closes the popup; the root view was made focusable above so it can receive key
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


    //压缩图
    public static byte[] bmpToByteArray(Bitmap bmp, boolean needRecycle) {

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


            if (needRecycle)

                bmp.recycle();

            ByteArrayOutputStream output = new ByteArrayOutputStream();

            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, output);

            bitmap.recycle();

            byte[] bytes = output.toByteArray();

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
     * Returns whether CALL_PHONE is held right now. When it is not, a runtime request starts with
     * a rationale dialog and the method returns false at once. onGranted and onDenied set b[0]
     * only after that value was returned, so the caller can act only on a later tap.
     */
    private boolean checkPermission() {

        // A one-element array lets the anonymous callbacks assign the result, since captured
        // locals must be effectively final.
        final boolean[] b = {false};
        String[] permissions = {Permission.CALL_PHONE};
        if (AndPermission.hasPermissions(this, permissions)) {
            b[0] = true;
        } else {
            AndPermission.with(this)
                    .runtime()
                    .permission(Permission.CALL_PHONE)
                    .rationale(new Rationale<List<String>>() {
                        @Override
                        public void showRationale(Context context, List<String> data, final RequestExecutor executor) {
                            // Confirming continues the system request; cancelling stops it.
                            List<String> permissionNames = Permission.transformText(context, data);
                            String message = "请授权该下的权限\n" + permissionNames;
                            new AlertDialog.Builder(context)
                                    .setCancelable(false)
                                    .setTitle("提示")
                                    .setMessage(message)
                                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            executor.execute();
                                        }
                                    })
                                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            executor.cancel();
                                        }
                                    })
                                    .show();
                        }
                    }).onGranted(new Action<List<String>>() {
                @Override
                public void onAction(List<String> data) {
                    b[0] = true;
                }
            }).onDenied(new Action<List<String>>() {
                @Override
                public void onAction(List<String> data) {
                    // When the user chose never to be asked again, a dialog offers the app's
                    // settings screen, started with request code 1.
                    if (AndPermission.hasAlwaysDeniedPermission(Searchcardetail.this, data)) {
                        List<String> permissionNames = Permission.transformText(Searchcardetail.this, data);
                        String message = "请授权该下的权限\n" + permissionNames;
                        new AlertDialog.Builder(Searchcardetail.this)
                                .setCancelable(false)
                                .setTitle("提示")
                                .setMessage(message)
                                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        AndPermission
                                                .with(Searchcardetail.this)
                                                .runtime()
                                                .setting().start(1);
                                    }
                                })
                                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                    }
                                })
                                .show();
                    }
                    b[0] = false;
                }
            }).start();
        }
        return b[0];
    }

    /**
     * Resumes the video when the card has one; before the reply arrives Video is empty and nothing
     * happens.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (Video.length() != 0) {
            detailvideo.start();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels every pending request this activity made with tag(this).
        OkGo.getInstance().cancelTag(this);
    }

    /**
     * Rows of the number chooser, showing each extra number's title and phone from cps.
     */
    public class CallAdapter extends BaseAdapter {
        private Context context; //定义上下文
        private LayoutInflater inflater; //定义Inflater对象

        public CallAdapter(Context context) {
            super();
            this.context = context;
            inflater = LayoutInflater.from(context); //通过LayoutInflater的from()方法创建对象的实例
        }

        @Override
        public int getCount() { //返回值是ListView中总的条目数目
            return cps.size();
        }

        @Override
        public Object getItem(int position) { //初始化ListView中每一行的数据
            return cps.get(position);
        }

        @Override
        public long getItemId(int i) { //返回当前条目的ID
            return i;
        }

        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) { //创建每一行的条目视图
            lastPosition = i;
            ViewHolderCall holder = null; //创建ViewHolder对象
            if (view == null) { //判断convertView当前行的条目视图是否创建
                holder = new ViewHolderCall(); //若当前行的条目视图未创建，再创建ViewHolder对象
                view = inflater.inflate(R.layout.itemcall, null); //根据资源文件创建视图

                holder.tvitemcalladdress = view.findViewById(R.id.tvitemcalladdress);//获取标题
                holder.tvitemcallnumber = view.findViewById(R.id.tvitemcallnumber);//获取号码

                view.setTag(holder); //给view设置一个Tag，一组数据缓存起来
            } else {
                holder = (ViewHolderCall) view.getTag(); //若已创建，则取出对应的Tag
            }

            String title = cps.get(i).getTitle();

            holder.tvitemcalladdress.setText(title);
            String phonenumber = cps.get(i).getPhone();

            holder.tvitemcallnumber.setText(phonenumber);

            return view;
        }
    }

    class ViewHolderCall {

        public TextView tvitemcalladdress;
        public TextView tvitemcallnumber;
    }


    /**
     * Bottom sheet listing the extra numbers; tapping one dials it, reports the click and closes
     * the sheet. Handler case 2 shows it only after checkPermission has returned true.
     */
    class Popcall extends BottomPopupView {
        public Popcall(Context context) {
            super(context);
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.popcall;
        }

        @BindView(R.id.lvcall)
        ListView lvcall;

        @Override
        protected void onCreate() {
            super.onCreate();
            // Binds lvcall inside the sheet's own view tree rather than the activity's.
            ButterKnife.bind(this);

            // A new adapter over cps each time the sheet is created, so it lists the latest
            // callphone reply.
            calladapter = new CallAdapter(Searchcardetail.this);
            lvcall.setAdapter(calladapter);


            lvcall.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                    // The chosen number replaces Telephone before dialling.
                    Telephone = cps.get(i).getPhone();


                    Intent intent = new Intent(Intent.ACTION_CALL);
                    //设置拨号数据
                    Uri data = Uri.parse("tel:" + Telephone);
                    intent.setData(data);
                    //开始拨号
                    startActivity(intent);
                    // Reports the click with the ClickId from the callphone reply that filled this
                    // list.
                    clickresult();
                    dismiss();


                }
            });


            calladapter.notifyDataSetChanged();

        }

        @Override
        protected int getMaxHeight() {
            // Division comes first: a 2340-pixel screen gives 2340 / 4 * 3 = 1755 pixels.
            return height / 4 * 3;
        }
    }
}
