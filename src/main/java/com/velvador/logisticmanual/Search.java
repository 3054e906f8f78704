/*
 * Shows a fragment that lists cargo postings fetched from the server one page at a time, and lets
 * the user narrow them by source place, target place, sort order, cargo style, car length and car
 * style. Any filter change resets pageindex to 1, clears cgs and calls searchcargo. Its callback
 * appends the parsed Cargo rows to cgs and posts a message to mHandler so the CargoAdapter
 * redraws. The three popups share the pop field. Two of them drive a drill-down place picker
 * through getSearchFilterArray, which refills hs and ctes and updates level and Name; the third
 * edits the option lists ins, ts, cls and cts, which its confirm button turns into body fields.
 * Every request sends a nonce, a timestamp and a CRC32 signature of its query values as headers.
 */
package com.velvador.logisticmanual;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.badoo.mobile.util.WeakHandler;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.velvador.logisticmanual.adapter.CargoAdapter;
import com.velvador.logisticmanual.bean.Cargo;
import com.velvador.logisticmanual.bean.Carlengthinfo;
import com.velvador.logisticmanual.bean.City;
import com.velvador.logisticmanual.bean.DataBean;
import com.velvador.logisticmanual.bean.Pic;
import com.velvador.logisticmanual.common.Apiurl;
import com.velvador.logisticmanual.common.ScreenUtil;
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

/**
 * Fragment for the cargo search screen. ButterKnife fills the bound views in onCreateView, and all
 * other setup runs in onViewCreated, so preferences, mHandler, cargoadapter and the Glide options
 * are unset before that callback.
 */
public class Search extends Fragment {
    @BindView(R.id.linsearchstart)
    LinearLayout linsearchstart;
    @BindView(R.id.linsearchend)
    LinearLayout linsearchend;
    @BindView(R.id.tvstart)
    TextView tvstart;
    @BindView(R.id.tvend)
    TextView tvend;
    @BindView(R.id.linsearchmore)
    LinearLayout linsearchmore;
    @BindView(R.id.tvselect)
    TextView tvselect;
    @BindView(R.id.tvcargostyle)
    TextView tvcargostyle;
    @BindView(R.id.tvcarlength)
    TextView tvcarlength;
    @BindView(R.id.rcvhotrank)
    RecyclerView rcvhotrank;
    @BindView(R.id.srlhotrank)
    SmartRefreshLayout srlhotrank;
    @BindView(R.id.btngoods)
    Button btngoods;
    @BindView(R.id.ivselectjt)
    ImageView ivselectjt;
    @BindView(R.id.ivstartjt)
    ImageView ivstartjt;
    @BindView(R.id.ivendjt)
    ImageView ivendjt;
    @BindView(R.id.tvcarstyle)
    TextView tvcarstyle;
    /**
     * One popup reference is reused by popupstart, popupend and popupmore, and each call replaces
     * it with a new PopupWindow. Handlers that call pop.dismiss() read the field, so they act on
     * whichever popup was opened last.
     */
    private PopupWindow pop;
    private SharedPreferences.Editor editors;
    private String memberid;
    private SharedPreferences preferences;
    /**
     * Session ticket read from shared preferences in onViewCreated. It goes into every query
     * string and every signature string; when nothing was stored, the empty default is sent and
     * signed.
     */
    private String ticket = "";
    private String platform;
    private long toptime;
    /**
     * TopTime string from the last successful searchcargo response. It is parsed into toptime for
     * pages after the first, while page 1 always sends 0.
     */
    private String topTime = "0";
    /**
     * Page number to request next. A value of 1 means a fresh search, and a response is appended
     * only when its PageIndex equals this value.
     */
    private int pageindex = 1;
    private String pageIndex;
    private String recordcount;
    private String pagecount;
    private String message;
    public static String tmpcode = "";
    /**
     * Public static copy of ticket, assigned in onViewCreated next to the instance field.
     */
    public static String tickets = "";
    private Cargo cg;
    /**
     * Loaded cargo rows, and the same list handed to the adapter by setNewData. Item clicks index
     * into it, and a refresh or any filter change clears it before page 1 is reloaded.
     */
    private List<Cargo> cgs = new ArrayList<>();
    private CargoAdapter cargoadapter;
    /**
     * Built in onViewCreated. searchcargo's callback sends what 0 after page 1 and what 1 after
     * later pages.
     */
    private WeakHandler mHandler;
    private String VersionCode = "";
    private String Version = "";
    private String DownloadUrl = "";
    private String MustUpdate = "";
    /**
     * Signature parts of the latest searchcargo call. getSearchFilterArray and
     * getSearchOftenCarInfo keep their own local nonce and crc, but both overwrite stamp.
     */
    private String data, nonce, stamp, crc;
    private int versionCode = 0;
    private String version = "";
    private String search;
    private String parameters;
    private EditText etmainsearch;
    private Button btnmainsearch;
    private LinearLayout linmaindj, linmainlhd, linmainll, linmainwxp;

    private DataBean dbimg;
    private List<DataBean> imgs;
    private RequestOptions options, option, circleoptions;
    private Pic pic;
    private List<Pic> showpics = new ArrayList<>();
    private List<Pic> posterpics = new ArrayList<>();
    private String token = "";
    private String remarks;
    private String slat ="",slon = "";

    private int disheight = 0;//屏幕高度
    private LinearLayout linpop, linpopusually;
    private Button btnclear,btnsure,btnreset;
    private String caption = "";
    private ImageView ivjoin;

    /**
     * Car-length options from getSearchOftenCarInfo. Index 0 is the no-filter entry: checking it
     * unchecks the others, and if it is checked on confirm, carlength is sent empty.
     */
    private List<Carlengthinfo> cls=new ArrayList<>();
    /**
     * Car-style options from getSearchOftenCarInfo. Index 0 plays the same no-filter role as in
     * cls.
     */
    private List<Carlengthinfo> cts=new ArrayList<>();
    private Carlengthinfo cl;
    /**
     * Side the place picker is editing, "source" or "target". It is sent to getSearchFilterArray,
     * which uses it to decide whether startcode or endcode marks the preselected city.
     */
    private String place = "";
    /**
     * Level for getSearchFilterArray. The openers and the clear buttons set "auto", the back
     * button sets an empty string, and each successful response overwrites it with the server's
     * Level. The city grid click compares that value with "town".
     */
    private String level = "";
    /**
     * Region code sent to getSearchFilterArray. When a picker opens it is the current selection,
     * after a tap on a city above town level it is that city's code, and on back it is the code of
     * grid entry 0.
     */
    private String code = "";
    /**
     * Codes of the chosen source and target; both are empty when cleared. getSearchFilterArray
     * uses them to mark the matching city as checked.
     */
    private String startcode = "";
    private String endcode = "";
    private GridAdapter adapterhs, adapterpro;
    private GridCarAdapter carlengthadapter, cartypeadapter, infoadapter,typeadapter;
    private TextView tvarea;
    private Button btnpopaddressback;
    /**
     * History entries from getSearchFilterArray, shown in gvhs. Entries whose Lat is "0" are left
     * out.
     */
    private List<City> hs = new ArrayList<>();
    /**
     * City entries from getSearchFilterArray, shown in gvpop. Above town level, entry 0 labels the
     * choice with Name and its code is reused by the back button, so it stands for the whole area
     * being shown.
     */
    private List<City> ctes = new ArrayList<>();
    private ScrollViewWithGridView gvhs, gvpop, gvpopinfo, gvpoptype,gvpopcarlength,gvpopcartype;
    private City ct;


    /**
     * Area name from the last getSearchFilterArray response. It labels the choice when grid entry
     * 0 is picked. At town level, a name containing a dot is cut down to its second dot-separated
     * part, and that cut value is stored back here.
     */
    private String Name = "";
    //排序条件
    private String sourcecode = "", sourcename = "";
    /**
     * Chosen target code and name, sent as targetCode and targetName in searchcargo's body.
     * sourcecode and sourcename do the same for the source side, and all four are reset to empty
     * by the clear buttons.
     */
    private String targetcode="",targetname="";


    /**
     * Sort options built in init. Exactly one entry is checked at any time, and its title becomes
     * cargosort when the more-popup is confirmed.
     */
    private List<Carlengthinfo> ins=new ArrayList<>();
    /**
     * Cargo-style options built in init. Only one can be chosen, and index 0 means no cargo-style
     * filter.
     */
    private List<Carlengthinfo> ts=new ArrayList<>();
    private FragmentManager fm;
    private String cargoload = "";
    /**
     * Indices of the checked car-length options, in the order they were tapped. A list holding
     * only 0 means no length filter, and the list is kept in step with the check flags in cls.
     */
    private List<Integer> selectcarlength=new ArrayList<>();
    /**
     * Indices of the checked car-style options, under the same rules as selectcarlength but
     * applied to cts.
     */
    private List<Integer> selectcartype=new ArrayList<>();
    /**
     * Filter values sent in searchcargo's body. The more-popup's confirm button fills them, and
     * reset or a tap on a filter tag sets them back to empty.
     */
    private String cargosort = "";
    private String cargostyle = "";
    private String carlength = "";
    private String carstyle="";

    /**
     * Screen width in pixels, filled in onViewCreated and used to cap the widths of the length and
     * style tags.
     */
    private int diswidth=0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.searchgoods, null);
        // Fills the @BindView fields from the inflated view. Nothing reads them before
        // onViewCreated, which runs after this view is returned.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Ticket and token come from the same private preferences file, and the ticket is also
        // copied to the static tickets field.
        preferences = getActivity().getSharedPreferences("logisticmanualinfo", Context.MODE_PRIVATE);
        ticket=preferences.getString("ticket","");
        token=preferences.getString("token","");
        tickets = ticket;
        // init has to run before popupmore, because the sort grid and the cargo-style grid read
        // ins and ts.
        init();
        WindowManager wm = getActivity().getWindowManager();
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        // Width and height are stored in pixels. Only diswidth feeds a layout decision in this
        // class; the popups size themselves from ScreenUtil instead.
        diswidth=outMetrics.widthPixels;
        disheight=outMetrics.heightPixels;
        RoundedCorners roundedCorners = new RoundedCorners(20);
        options = RequestOptions.bitmapTransform(roundedCorners);
        RoundedCorners roundedCorner = new RoundedCorners(120);
        option = RequestOptions.bitmapTransform(roundedCorner);
        circleoptions = RequestOptions.circleCropTransform();
        fm=getFragmentManager();
        cargoadapter = new CargoAdapter(R.layout.itemsearchgoods);
        // Opens the detail screen for the tapped row. The position indexes cgs, which is the list
        // the adapter shows.
        cargoadapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent=new Intent(getContext(), Searchdetail.class);
                intent.putExtra("cargoid",cgs.get(position).getId());
                startActivity(intent);
            }
        });
        rcvhotrank.setLayoutManager(new LinearLayoutManager(getContext()));
        rcvhotrank.setAdapter(cargoadapter);
        srlhotrank.setRefreshHeader(new ClassicsHeader(getContext()));
        srlhotrank.setRefreshFooter(new ClassicsFooter(getContext()));
        srlhotrank.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A refresh drops the loaded rows and starts again from page 1, for which
                // searchcargo sends topTime 0.
                cgs.clear();
                cargoadapter.notifyDataSetChanged();
                pageindex = 1;
                searchcargo();
                srlhotrank.finishRefresh();
            }
        });
        srlhotrank.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Load-more requests the next page. The reply is appended only if its PageIndex
                // equals this incremented value.
                ++pageindex;
                searchcargo();
                srlhotrank.finishLoadMore();
            }
        });
        // The first page and the car option lists are requested as soon as the view exists.
        // getSearchOftenCarInfo also seeds selectcarlength and selectcartype with 0.
        searchcargo();
        getSearchOftenCarInfo();
        linsearchstart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reopens the picker at the current source selection: code is startcode (empty
                // when none is chosen) and level is auto. The lists are emptied before the request
                // so the grids refill from scratch. getSearchFilterArray is called before
                // popupstart creates the adapters and tvarea it updates; its response handler only
                // runs on a later callback, after those views exist.
                code=startcode;
                place="source";
                level="auto";
                hs.clear();
                ctes.clear();
                getSearchFilterArray();
                tvstart.setTextColor(Color.parseColor("#008c8c"));
                ivstartjt.setImageResource(R.mipmap.downtjbg);
                popupstart();
            }
        });
        linsearchend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same steps as the source opener, but for the target side. It starts from endcode
                // and sets place to target before popupend builds the views.
                code=endcode;
                place = "target";
                level="auto";
                hs.clear();
                ctes.clear();
                getSearchFilterArray();
                tvend.setTextColor(Color.parseColor("#008c8c"));
                ivendjt.setImageResource(R.mipmap.downtjbg);
                popupend();
            }
        });
        linsearchmore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Highlights the More label and arrow, and popupmore's dismiss listener sets both
                // back.
                tvselect.setTextColor(Color.parseColor("#008c8c"));
                ivselectjt.setImageResource(R.mipmap.downtjbg);
                popupmore();
            }
        });
        // At this point layout may not have run, in which case tvcargostyle.getWidth() is 0 and
        // each cap is half the screen width, e.g. 540 px on a 1080 px screen. Once tvcargostyle
        // has a width w, each cap becomes (diswidth - w) / 2.
        tvcarlength.setMaxWidth((diswidth-tvcargostyle.getWidth())/2);
        tvcarstyle.setMaxWidth((diswidth-tvcargostyle.getWidth())/2);
        tvcargostyle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the cargo-style tag removes only that filter: ts goes back to index 0
                // checked, cargostyle is emptied and the list reloads from page 1.
                tvcargostyle.setVisibility(View.GONE);
                setclear(ts);
                cargostyle = "";
                cgs.clear();
                cargoadapter.notifyDataSetChanged();
                pageindex=1;
                searchcargo();
            }
        });
        tvcarlength.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Removes the car-length filter. selectcarlength is reset to [0] so it agrees with
                // cls after setclear has checked index 0.
                tvcarlength.setVisibility(View.GONE);
                setclear(cls);
                selectcarlength.clear();
                selectcarlength.add(0);
                carlength = "";
                cgs.clear();
                cargoadapter.notifyDataSetChanged();
                pageindex=1;
                searchcargo();
            }
        });
        tvcarstyle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Removes the car-style filter in the same way, putting cts and selectcartype back
                // to the no-filter entry.
                tvcarstyle.setVisibility(View.GONE);
                setclear(cts);
                selectcartype.clear();
                selectcartype.add(0);
                carstyle = "";
                cgs.clear();
                cargoadapter.notifyDataSetChanged();
                pageindex=1;
                searchcargo();
            }
        });
        btngoods.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens Deploycargo with an empty cargoid extra. This differs from the item click,
                // which passes the id of the row.
                Intent intent = new Intent(getContext(), Deploycargo.class);
                intent.putExtra("cargoid", "");
                startActivity(intent);
            }
        });
        // Receives searchcargo's messages. What 0, sent after page 1, hands cgs to the adapter
        // again with setNewData; what 1, sent after later pages, only redraws, because the rows
        // were appended to the list the adapter already holds.
        mHandler = new WeakHandler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    case 0:
                        cargoadapter.setNewData(cgs);
                        cargoadapter.notifyDataSetChanged();
                        break;
                    case 1:
                        cargoadapter.notifyDataSetChanged();
                        break;
                }
                return false;
            }
        });
    }
    //获取车源信息类型

    private void init(){
        // Builds the fixed option lists. ins holds two sort titles with the first checked, and ts
        // holds three cargo-style titles with the first checked; every active value is empty.
        cl = new Carlengthinfo("时间","",true);
        ins.add(cl);
        cl = new Carlengthinfo("距离","",false);
        ins.add(cl);
        cl = new Carlengthinfo("不限","",true);
        ts.add(cl);
        cl = new Carlengthinfo("整车","",false);
        ts.add(cl);
        cl = new Carlengthinfo("零担","",false);
        ts.add(cl);
    }
    //获取货源信息
    private void searchcargo() {
        // Page 1 always sends topTime 0. Later pages resend the TopTime from the previous
        // response, parsed as a long, and a non-numeric TopTime would make parseLong throw here.
        if (pageindex == 1) {
            toptime = 0;
        } else {
            if (topTime != null) {
                toptime = Long.parseLong(topTime);
            }
        }

        // Paging values travel in the query string and filters in the JSON body. Only the
        // query-string values and the header values go into the signature.
        String url = Apiurl.SearchCargo + "?ticket=" + ticket + "&pageIndex=" + pageindex + "&topTime=" + toptime;
        // A new UUID nonce and a new timestamp on each call make each signature string different.
        nonce = UUID.randomUUID().toString();
        stamp = Ts.tm();
        System.out.println(stamp);
        System.out.println(nonce);
        // Name and value pairs are joined in alphabetical order of the names, with no separators.
        // For page 1 the string reads
        // "nonce<uuid>pageIndex1platform<p>ticket<t>timestamp<s>topTime0".
        data = "nonce" + nonce + "pageIndex" + pageindex + "platform" + Apiurl.platform + "ticket" + ticket + "timestamp" + stamp + "topTime" + toptime;
        System.out.println(data);
        Crc crc32 = new Crc();
        crc = crc32.getCrc32(data);
        // Only an 8-character CRC string is sent unchanged; a string of any other length is passed
        // through addZeroForNum with 8 first.
        if (crc.length() != 8) {
            crc = crc32.addZeroForNum(crc, 8);
        }
        System.out.println("crc" + crc);
        // Every filter key is put unconditionally, so filters that are not set are still sent, as
        // empty strings.
        HashMap<String,String> params=new HashMap<>();
        params.put("sourceCode", sourcecode);
        params.put("sourceName", sourcename);
        params.put("targetCode", targetcode);
        params.put("targetName", targetname);
        params.put("cargoSort", cargosort);
        params.put("cargoLoad", cargoload);
        params.put("cargoStyle", cargostyle);
        params.put("carLength", carlength);
        params.put("carStyle", carstyle);
        JSONObject jsonObject = new JSONObject(params);
        // The request is tagged with this fragment so that onDestroyView can cancel it if it is
        // still running.
        OkGo.<String>post(url).tag(this)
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
                            // Response envelope: code "0" means success, msg is shown as a toast
                            // otherwise, and data is read as a string and parsed again as the page
                            // object.
                            JSONObject jsonObject = new JSONObject(body);
                            String code = jsonObject.getString("code");
                            message = jsonObject.getString("msg");
                            String data = jsonObject.getString("data");
                            System.out.println("code" + code);
                            System.out.println("message" + message);
                            System.out.println("data" + data);
                            if (code.equals("0")) {
                                JSONObject jo = new JSONObject(data);
                                topTime = jo.getString("TopTime");
                                String itemCount = jo.getString("ItemCount");
                                pageIndex = jo.getString("PageIndex");
                                pagecount = jo.getString("PageCount");
                                // Ignores a page whose PageIndex differs from the page last
                                // requested. For example, if a refresh set pageindex back to 1
                                // while page 3 was in flight, the late page-3 reply adds no rows.
                                if (pageindex == Integer.parseInt(pageIndex)) {
                                    JSONArray array = jo.getJSONArray("Items");
                                    for (int i = 0; i < array.length(); i++) {
                                        JSONObject temp = array.getJSONObject(i);
                                        // Each field is read with getString, so a missing key
                                        // throws a JSONException and abandons the rest of the
                                        // page. Rows added before that point stay in cgs, and no
                                        // handler message is sent.
                                        String Id = temp.getString("Id");
                                        String HeadImage = temp.getString("HeadImage");
                                        String Nickname = temp.getString("Nickname");
                                        String Manager = temp.getString("Manager");
                                        String IssueCount = temp.getString("IssueCount");
                                        String IssueRegion = temp.getString("IssueRegion");
                                        String SourceCity = temp.getString("SourceCity");
                                        String SourceTown = temp.getString("SourceTown");
                                        String TargetCity = temp.getString("TargetCity");
                                        String TargetTown = temp.getString("TargetTown");
                                        String Stevedoring = temp.getString("Stevedoring");
                                        String Caption = temp.getString("Caption");
                                        String Package = temp.getString("Package");
                                        String WeightLeft = temp.getString("WeightLeft");
                                        String WeightRight = temp.getString("WeightRight");
                                        String VolumeLeft = temp.getString("VolumeLeft");
                                        String VolumeRight = temp.getString("VolumeRight");
                                        String VolumeUnit = temp.getString("VolumeUnit");
                                        String CargoStyle = temp.getString("CargoStyle");
                                        String CargoLength = temp.getString("CargoLength");
                                        String CarLength = temp.getString("CarLength");
                                        String CargoContent = temp.getString("CargoContent");
                                        String VehicleContent = temp.getString("VehicleContent");
                                        String Distance = temp.getString("Distance");
                                        String ViewCount = temp.getString("ViewCount");
                                        String UpdateTime = temp.getString("UpdateTime");
                                        cg = new Cargo(Id, HeadImage, Nickname, Manager, IssueCount, IssueRegion, SourceCity, SourceTown, TargetCity, TargetTown, Stevedoring, Caption,
                                                Package, WeightLeft, WeightRight, VolumeLeft, VolumeRight, VolumeUnit, CargoStyle, CargoLength, CarLength, CargoContent, VehicleContent, Distance,
                                                ViewCount, UpdateTime);
                                        cgs.add(cg);
                                        System.out.println(cg.toString());
                                    }
                                }
                                // The message is chosen by the current pageindex, so page 1 gets
                                // the full setNewData path and later pages get a plain redraw.
                                if (pageindex == 1) {
                                    mHandler.sendEmptyMessage(0);
                                } else {
                                    mHandler.sendEmptyMessage(1);
                                }
                            } else {
                                // A non-zero code leaves cgs as it was and only shows the server's
                                // msg.
                                Toast.makeText(getContext(), message, Toast.LENGTH_LONG).show();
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
    //弹出始发地选择
    private void popupstart() {
        // Each opening builds a new popup from popcity and binds the shared picker fields (linpop,
        // tvarea, gvhs, gvpop, btnclear and the adapters) to its views.
        pop = new PopupWindow(getContext());
        View view = getLayoutInflater().inflate(R.layout.popcity, null);
        linpop = view.findViewById(R.id.linpop);
        linpopusually = view.findViewById(R.id.linpopusually);
        tvarea = view.findViewById(R.id.tvarea);
        btnpopaddressback = view.findViewById(R.id.btnpopaddressback);
        gvhs = view.findViewById(R.id.gvhs);
        gvpop = view.findViewById(R.id.gvpop);
        btnclear = view.findViewById(R.id.btnclear);
        // Shows the area name from the previous response until the new one arrives.
        tvarea.setText(Name);
        // Both adapters wrap hs and ctes directly, so getSearchFilterArray only has to refill
        // those lists and call notifyDataSetChanged.
        adapterhs = new GridAdapter(getContext(), hs);
        gvhs.setAdapter(adapterhs);
        gvhs.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // A history entry is a final choice: it becomes the source filter at once, the
                // popup closes and the list reloads from page 1.
                hs.get(position).setCheck(true);
                btnpopaddressback.setVisibility(View.VISIBLE);
                startcode = hs.get(position).getCode();
                tvstart.setText(hs.get(position).getName());
                tvstart.setTextColor(Color.parseColor("#fe6100"));
                pop.dismiss();
                sourcecode=hs.get(position).getCode();
                sourcename=hs.get(position).getName();
                cgs.clear();
                cargoadapter.notifyDataSetChanged();
                pageindex=1;
                searchcargo();
            }
        });
        adapterpro = new GridAdapter(getContext(), ctes);
        gvpop.setAdapter(adapterpro);
        gvpop.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                ctes.get(position).setCheck(true);
                btnpopaddressback.setVisibility(View.VISIBLE);
                // What happens depends on the level of the last response. At town level any entry
                // is final; at other levels entry 0 is final and any other entry drills one level
                // down.
                if (level.equals("town")) {//区县
                    if (position == 0) {
                        // A Name such as "X.Y" is shortened to "Y" for the label, and Name keeps
                        // the shortened value afterwards. For entries other than 0, the entry's
                        // own name is shown instead.
                        if (Name.contains(".")){
                            String[] ns=Name.split("\\.");
                            Name=ns[1];
                        }
                        tvstart.setText(Name);
                    }else {
                        tvstart.setText(ctes.get(position).getName());
                    }
                    startcode=ctes.get(position).getCode();
                    tvstart.setTextColor(Color.parseColor("#fe6100"));
                    pop.dismiss();
                    sourcecode=ctes.get(position).getCode();
                    sourcename=ctes.get(position).getName();
                    cgs.clear();
                    cargoadapter.notifyDataSetChanged();
                    pageindex=1;
                    searchcargo();
                } else {
                    // Entry 0 above town level selects the area being shown. When Name equals the
                    // literal compared here, the label returns to the grey placeholder as if no
                    // filter were set, but sourcecode and sourcename still take entry 0's values.
                    if (position == 0) {
                        startcode = ctes.get(0).getCode();
                        if (Name.equals("全国")) {
                            tvstart.setText("始发地");
                            tvstart.setTextColor(Color.parseColor("#666666"));
                        } else {
                            tvstart.setText(Name);
                            tvstart.setTextColor(Color.parseColor("#fe6100"));
                        }
                        pop.dismiss();
                        sourcecode=ctes.get(position).getCode();
                        sourcename=ctes.get(position).getName();
                        cgs.clear();
                        cargoadapter.notifyDataSetChanged();
                        pageindex=1;
                        searchcargo();
                    }else {//城市
                        // Drills down: the tapped entry's code becomes the next request code,
                        // level keeps the value from the last response, and the popup stays open
                        // while the grids refill.
                        code=ctes.get(position).getCode();
                        hs.clear();
                        ctes.clear();
                        getSearchFilterArray();
                    }
                }
            }
        });
        // Back starts hidden. Each successful getSearchFilterArray response shows it at every
        // level except province, and so do grid taps.
        btnpopaddressback.setVisibility(View.GONE);
        btnpopaddressback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Going back sends an empty level together with entry 0's code, the code of the
                // area now shown. It reads ctes before clearing it, so the list needs at least one
                // entry at that moment.
                level = "";
                code = ctes.get(0).getCode();
                hs.clear();
                ctes.clear();
                getSearchFilterArray();
            }
        });
        btnclear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Puts the source filter and the picker state back to what linsearchstart sets on
                // open, reloads page 1 and closes the popup.
                tvstart.setText("始发地");
                tvstart.setTextColor(Color.parseColor("#666666"));
                startcode = "";
                code=startcode;
                place="source";
                level="auto";
                sourcecode="";
                sourcename="";
                cgs.clear();
                cargoadapter.notifyDataSetChanged();
                pageindex=1;
                searchcargo();
                pop.dismiss();
            }
        });
        System.out.println("hs" + ScreenUtil.getScreenSize(getContext())[1]);
        System.out.println("hsd" + disheight);
        pop.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        // Height is the second value from ScreenUtil.getScreenSize minus the filter row, the
        // status bar and a fixed 127 px. For example, 2340 - 120 - 80 - 127 = 2013 px.
        pop.setHeight(ScreenUtil.getScreenSize(getContext())[1] - linsearchstart.getHeight() - getStatusBarHeight(getContext()) - 127);
        ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
        pop.setBackgroundDrawable(dw);
        pop.setFocusable(true);
        pop.setOutsideTouchable(false);
        pop.setContentView(view);
        linpop.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.activity_translate_in));
        // Both place popups hang from linsearchstart, so the target picker opens in the same spot
        // as the source picker.
        pop.showAsDropDown(linsearchstart, Gravity.CENTER, 7, 0);
        // On every dismissal the label color is worked out again from its text, because a tap may
        // have changed it, and the arrow icon is switched back.
        pop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (tvstart.getText().toString().equals("始发地")){
                    tvstart.setTextColor(Color.parseColor("#666666"));
                }else {
                    tvstart.setTextColor(Color.parseColor("#fe6100"));
                }
                ivstartjt.setImageResource(R.mipmap.upjtbg);
            }
        });
    }
    //弹出目的地选择
    private void popupend() {
        // Target-side copy of popupstart: it writes endcode, targetcode, targetname and tvend and
        // uses its own placeholder text, and is otherwise the same step for step, so changes to
        // one should be mirrored in the other.
        pop = new PopupWindow(getContext());
        View view = getLayoutInflater().inflate(R.layout.popcity, null);
        linpop = view.findViewById(R.id.linpop);
        linpopusually = view.findViewById(R.id.linpopusually);
        tvarea = view.findViewById(R.id.tvarea);
        btnpopaddressback = view.findViewById(R.id.btnpopaddressback);
        gvhs = view.findViewById(R.id.gvhs);
        gvpop = view.findViewById(R.id.gvpop);
        btnclear = view.findViewById(R.id.btnclear);
        tvarea.setText(Name);
        adapterhs = new GridAdapter(getContext(), hs);
        gvhs.setAdapter(adapterhs);
        gvhs.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                hs.get(position).setCheck(true);
                btnpopaddressback.setVisibility(View.VISIBLE);
                // A history tap sets the target filter directly and reloads page 1, matching the
                // source picker's history grid.
                endcode = hs.get(position).getCode();
                tvend.setText(hs.get(position).getName());
                tvend.setTextColor(Color.parseColor("#fe6100"));
                pop.dismiss();
                targetcode=hs.get(position).getCode();
                targetname=hs.get(position).getName();
                cgs.clear();
                cargoadapter.notifyDataSetChanged();
                pageindex=1;
                searchcargo();
            }
        });
        adapterpro = new GridAdapter(getContext(), ctes);
        gvpop.setAdapter(adapterpro);
        gvpop.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                ctes.get(position).setCheck(true);
                btnpopaddressback.setVisibility(View.VISIBLE);
                // Same level-dependent handling as the source grid, with entry 0 above town level
                // selecting the whole area shown.
                if (level.equals("town")) {//区县
                    if (position == 0) {
                        if (Name.contains(".")){
                            String[] ns=Name.split("\\.");
                            Name=ns[1];
                        }
                        tvend.setText(Name);
                    }else {
                        tvend.setText(ctes.get(position).getName());
                    }
                    endcode=ctes.get(position).getCode();
                    tvend.setTextColor(Color.parseColor("#fe6100"));
                    pop.dismiss();
                    targetcode=ctes.get(position).getCode();
                    targetname=ctes.get(position).getName();
                    cgs.clear();
                    cargoadapter.notifyDataSetChanged();
                    pageindex=1;
                    searchcargo();
                } else {
                    if (position == 0) {
                        // Entry 0 above town level picks the area shown. The placeholder branch
                        // still copies entry 0's code and name into targetcode and targetname.
                        endcode = ctes.get(0).getCode();
                        if (Name.equals("全国")) {
                            tvend.setText("目的地");
                            tvend.setTextColor(Color.parseColor("#666666"));
                        } else {
                            tvend.setText(Name);
                            tvend.setTextColor(Color.parseColor("#fe6100"));
                        }
                        pop.dismiss();
                        targetcode=ctes.get(position).getCode();
                        targetname=ctes.get(position).getName();
                        cgs.clear();
                        cargoadapter.notifyDataSetChanged();
                        pageindex=1;
                        searchcargo();
                    }else {//城市
                        code=ctes.get(position).getCode();
                        hs.clear();
                        ctes.clear();
                        getSearchFilterArray();
                    }
                }
            }
        });
        // Back stays hidden until a response or a tap shows it. Pressing it sends an empty level
        // with entry 0's code, exactly as in the source picker.
        btnpopaddressback.setVisibility(View.GONE);
        btnpopaddressback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                level = "";
                code = ctes.get(0).getCode();
                hs.clear();
                ctes.clear();
                getSearchFilterArray();
            }
        });
        // Clears only the target filter and the target picker state; any source selection is kept
        // in the reloaded search.
        btnclear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tvend.setText("目的地");
                tvend.setTextColor(Color.parseColor("#666666"));
                endcode = "";
                code=endcode;
                place="target";
                level="auto";
                targetcode="";
                targetname="";
                cgs.clear();
                cargoadapter.notifyDataSetChanged();
                pageindex=1;
                searchcargo();
                pop.dismiss();
            }
        });
        pop.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        // Uses the same height formula as the source picker, still measured against
        // linsearchstart.
        pop.setHeight(ScreenUtil.getScreenSize(getContext())[1] - linsearchstart.getHeight() - getStatusBarHeight(getContext()) - 127);
        ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
        pop.setBackgroundDrawable(dw);
        pop.setFocusable(true);
        pop.setOutsideTouchable(false);
        pop.setContentView(view);
        linpop.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.activity_translate_in));
        pop.showAsDropDown(linsearchstart, Gravity.CENTER, 7, 0);
        pop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Grey is kept only while the label shows the placeholder set by the clear button;
                // any chosen place keeps the accent color.
                if (tvend.getText().toString().equals("目的地")){
                    tvend.setTextColor(Color.parseColor("#666666"));
                }else {
                    tvend.setTextColor(Color.parseColor("#fe6100"));
                }
                ivendjt.setImageResource(R.mipmap.upjtbg);
            }
        });
    }
    //弹出更多选择

    private void popupmore() {
        // Builds the more-filters popup around the four option lists. Taps only change check flags
        // and the selection index lists; nothing is sent until the confirm button.
        pop = new PopupWindow(getContext());
        View view = getLayoutInflater().inflate(R.layout.popmore, null);
        linpop = view.findViewById(R.id.linpop);
        gvpopinfo = view.findViewById(R.id.gvpopinfo);
        gvpoptype = view.findViewById(R.id.gvpoptype);
        gvpopcarlength = view.findViewById(R.id.gvpopcarlength);
        gvpopcartype = view.findViewById(R.id.gvpopcartype);
        btnreset = view.findViewById(R.id.btnreset);
        btnsure = view.findViewById(R.id.btnsure);
        infoadapter = new GridCarAdapter(getContext(), ins);
        gvpopinfo.setAdapter(infoadapter);
        // Only one sort can be chosen: the tapped option is checked and every other one unchecked.
        gvpopinfo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                for(int i=0;i<ins.size();i++){
                    if (position==i){
                        ins.get(i).setCheck(true);
                    }else {
                        ins.get(i).setCheck(false);
                    }
                }
                infoadapter.notifyDataSetChanged();
            }
        });
        typeadapter = new GridCarAdapter(getContext(), ts);
        gvpoptype.setAdapter(typeadapter);
        // Only one cargo style can be chosen, with the same rule as the sort grid; index 0 stands
        // for no style.
        gvpoptype.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                for(int i=0;i<ts.size();i++){
                    if (position==i){
                        ts.get(i).setCheck(true);
                    }else {
                        ts.get(i).setCheck(false);
                    }
                }
                typeadapter.notifyDataSetChanged();
            }
        });
        carlengthadapter = new GridCarAdapter(getContext(), cls);
        gvpopcarlength.setAdapter(carlengthadapter);
        gvpopcarlength.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // Several lengths can be chosen, and index 0 excludes all the others. The loop
                // first removes any 0 from selectcarlength and unchecks cls[0]. A tapped index
                // that is already selected is unchecked and removed only when another selection
                // remains, so the last real choice cannot be toggled off. Tapping 0 unchecks every
                // other entry and empties the list, and an index that was not found is then added
                // and checked. For example, starting from [0]: tap 3 gives [3], tap 5 gives [3,
                // 5], tap 3 again gives [5], tapping 5 then changes nothing, and tap 0 gives [0].
                boolean fs=false;
                for (int i=0;i<selectcarlength.size();i++){
                    System.out.println("c"+(position==selectcarlength.get(i)));
                    if (selectcarlength.get(i)==0){
                        cls.get(0).setCheck(false);
                        // Index i is moved back one step after the removal so the entry that slid
                        // into slot i is still checked.
                        selectcarlength.remove(i--);
                    }else {
                        if (position == selectcarlength.get(i)) {
                            fs=true;
                            System.out.println("cx" + position);
                            if (selectcarlength.size()>1){
                                cls.get(position).setCheck(false);
                                selectcarlength.remove(i);
                                carlengthadapter.notifyDataSetChanged();
                            }
                            break;
                        }
                    }
                }
                if (position==0){
                    for (int i=1;i<cls.size();i++){
                        cls.get(i).setCheck(false);
                    }
                    selectcarlength.clear();
                }
                if (!fs) {
                    selectcarlength.add(position);
                    cls.get(position).setCheck(true);
                    carlengthadapter.notifyDataSetChanged();
                }
                carlengthadapter.notifyDataSetChanged();
            }
        });
        cartypeadapter = new GridCarAdapter(getContext(), cts);
        gvpopcartype.setAdapter(cartypeadapter);
        gvpopcartype.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // Same selection rules as the car-length grid, applied to cts and selectcartype.
                boolean tfs=false;

                for (int i=0;i<selectcartype.size();i++){
                    System.out.println("c"+(position==selectcartype.get(i)));
                    if (selectcartype.get(i)==0){
                        cts.get(0).setCheck(false);
                        selectcartype.remove(i--);
                    }else {
                        if (position == selectcartype.get(i)) {
                            tfs=true;
                            System.out.println("cx" + position);
                            if (selectcartype.size()>1){
                                cts.get(position).setCheck(false);
                                selectcartype.remove(i);
                                cartypeadapter.notifyDataSetChanged();
                            }
                            break;
                        }
                    }
                }
                if (position==0){
                    for (int i=1;i<cts.size();i++){
                        cts.get(i).setCheck(false);
                    }
                    selectcartype.clear();
                }
                if (!tfs) {
                    selectcartype.add(position);
                    cts.get(position).setCheck(true);
                    cartypeadapter.notifyDataSetChanged();
                }
                cartypeadapter.notifyDataSetChanged();
            }
        });

        btnreset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reset puts every list back to its first entry and empties the five filter
                // values, but does not close the popup or reload. The list and the filter tags
                // stay as they were until confirm.
                setclear(ins);
                setclear(ts);
                setclear(cls);
                setclear(cts);
                selectcarlength.clear();
                selectcartype.clear();
                selectcarlength.add(0);
                selectcartype.add(0);
                cargosort = "";
                cargoload = "";
                cargostyle="";
                carlength = "";
                carstyle="";
                infoadapter.notifyDataSetChanged();
                typeadapter.notifyDataSetChanged();
                carlengthadapter.notifyDataSetChanged();
                cartypeadapter.notifyDataSetChanged();
            }
        });
        btnsure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
              // cargosort takes the title of the checked sort entry, so the sort is sent by its
              // display title.
              for (int i=0;i<ins.size();i++){
                  if (ins.get(i).isCheck()){
                      cargosort=ins.get(i).getTitle();
                  }
              }
                // Index 0 of ts sends an empty cargo style; any other checked entry sends its
                // title.
                for (int i=0;i<ts.size();i++){
                    if (ts.get(i).isCheck()){
                        if (i==0){
                            cargostyle="";
                        }else {
                            cargostyle=ts.get(i).getTitle();
                        }
                    }
                }
                // Each checked length is added as its title followed by "|", and index 0 forces an
                // empty value. For example, checked entries "A" and "B" give "A|B|", which is
                // trimmed below to "A|B".
                carlength="";
                for (int i=0;i<cls.size();i++){
                    if (cls.get(i).isCheck()){
                        if (i==0){
                            carlength="";
                            break;
                        }else {
                            carlength+=cls.get(i).getTitle()+"|";
                        }
                    }
                }
                // Car styles are built in the same way, with index 0 forcing an empty value and
                // the other checked titles joined with "|".
                carstyle="";
                for (int i=0;i<cts.size();i++){
                    if (cts.get(i).isCheck()){
                        if (i==0){
                            carstyle="";
                            break;
                        }else {
                            carstyle+=cts.get(i).getTitle()+"|";
                        }
                    }
                }
                // Each non-empty filter appears as a tag that can be tapped to clear just that
                // filter; empty filters hide their tag.
                if (cargostyle.length()>0){
                    tvcargostyle.setVisibility(View.VISIBLE);
                    tvcargostyle.setText(cargostyle);
                }else {
                    tvcargostyle.setVisibility(View.GONE);
                }
                if(carlength.length()>0){
                    // Removes the trailing "|" left by the join loop; this runs only when at least
                    // one title was added.
                    carlength=carlength.substring(0,carlength.length()-1);
                    tvcarlength.setVisibility(View.VISIBLE);
                    tvcarlength.setText(carlength);
                }else {
                    tvcarlength.setVisibility(View.GONE);
                }
                System.out.println("xc"+carlength);
                if(carstyle.length()>0){
                    carstyle=carstyle.substring(0,carstyle.length()-1);
                    tvcarstyle.setVisibility(View.VISIBLE);
                    tvcarstyle.setText(carstyle);
                }else {
                    tvcarstyle.setVisibility(View.GONE);
                }
                System.out.println("xc"+carstyle);
              // Closes the popup, then reloads page 1 with every body field now matching the
              // confirmed choices.
              pop.dismiss();
              cgs.clear();
              cargoadapter.notifyDataSetChanged();
              pageindex=1;
              searchcargo();
            }
        });
        pop.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        // All three popups share this height formula, so the more-popup has the same height as the
        // place pickers.
        pop.setHeight(ScreenUtil.getScreenSize(getContext())[1] - linsearchstart.getHeight() - getStatusBarHeight(getContext()) - 127);
        ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
        pop.setBackgroundDrawable(dw);
        pop.setFocusable(true);
        pop.setOutsideTouchable(false);
        pop.setContentView(view);
        linpop.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.activity_translate_in));
        pop.showAsDropDown(linsearchmore, Gravity.CENTER, 7, 0);
        pop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // The More label turns grey again whatever was chosen, unlike the place labels,
                // which keep the accent color once a place is set.
                tvselect.setTextColor(Color.parseColor("#666666"));
                ivselectjt.setImageResource(R.mipmap.upjtbg);
            }
        });
    }
    //获取搜索智能筛选
    private void getSearchFilterArray() {
        // Requests the place grid for the current place, level and code. The signature string
        // lists code, level, nonce, place, platform, ticket and timestamp, in that order, with no
        // separators.
        String url = Apiurl.SearchFilterArray + "?ticket=" + ticket + "&place=" + place + "&level=" + level + "&code=" + code;
        // The nonce is local to this call, but the shared stamp field is overwritten.
        String nonce = UUID.randomUUID().toString();
        stamp = Ts.tm();
        System.out.println(stamp);
        System.out.println(nonce);
        String uvdata = "code" + code + "level" + level + "nonce" + nonce + "place" + place + "platform" + Apiurl.platform + "ticket" + ticket + "timestamp" + stamp;
        System.out.println(uvdata);
        Crc crc32 = new Crc();
        String crc = crc32.getCrc32(uvdata);
        if (crc.length() != 8) {
            crc = crc32.addZeroForNum(crc, 8);
        }
        System.out.println("crc" + crc);
        OkGo.<String>post(url).tag(this)
                .headers("platform", Apiurl.platform)
                .headers("timestamp", stamp)
                .headers("nonce", nonce)
                .headers("signature", crc)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> content) {
                        System.out.println("con" + content.body());
                        String body = content.body();
                        // Set when a returned city matches the stored code for the side being
                        // edited. If no city matches, entry 0 is checked after the loop.
                        boolean fs=false;
                        try {
                            JSONObject jsonObject = new JSONObject(body);
                            String code = jsonObject.getString("code");
                            message = jsonObject.getString("msg");
                            String data = jsonObject.getString("data");
                            if (code.equals("0")) {
                                JSONObject jo = new JSONObject(data);
                                String Historys = jo.getString("Historys");
                                JSONArray arrayhs = jo.getJSONArray("Historys");
                                for (int i = 0; i < arrayhs.length(); i++) {
                                    JSONObject temp = arrayhs.getJSONObject(i);
                                    String Id = temp.getString("Id");
                                    String Code = temp.getString("Code");
                                    String Name = temp.getString("Name");
                                    String Lat = temp.getString("Lat");
                                    String Lng = temp.getString("Lng");
                                    // History entries whose Lat is "0" are skipped, so hs can be
                                    // shorter than the array.
                                    if (!Lat.equals("0")) {
                                        ct = new City(Id, Code, Name, Lat, Lng, false);
                                        hs.add(ct);
                                        System.out.println(ct.toString());
                                    }
                                }
                                String Citys = jo.getString("Citys");
                                JSONArray arraycity = jo.getJSONArray("Citys");
                                for (int i = 0; i < arraycity.length(); i++) {
                                    JSONObject temp = arraycity.getJSONObject(i);
                                    String Id = temp.getString("Id");
                                    String Code = temp.getString("Code");
                                    String Name = temp.getString("Name");
                                    String Lat = temp.getString("Lat");
                                    String Lng = temp.getString("Lng");
                                    // The checked flag goes to the entry whose code equals
                                    // startcode or endcode, depending on the side. When no code is
                                    // stored, the first entry is marked.
                                    if (place.equals("source")) {
                                        if (startcode.equals("")) {
                                            if (i == 0) {
                                                ct = new City(Id, Code, Name, Lat, Lng, true);
                                            } else {
                                                ct = new City(Id, Code, Name, Lat, Lng, false);
                                            }
                                        } else {
                                            if (Code.equals(startcode)) {
                                                ct = new City(Id, Code, Name, Lat, Lng, true);
                                                fs = true;
                                            } else {
                                                ct = new City(Id, Code, Name, Lat, Lng, false);
                                            }
                                        }
                                    } else if (place.equals("target")) {
                                        if (endcode.equals("")) {
                                            if (i == 0) {
                                                ct = new City(Id, Code, Name, Lat, Lng, true);
                                            } else {
                                                ct = new City(Id, Code, Name, Lat, Lng, false);
                                            }
                                        } else {
                                            if (Code.equals(endcode)) {
                                                ct = new City(Id, Code, Name, Lat, Lng, true);
                                                fs = true;
                                            } else {
                                                ct = new City(Id, Code, Name, Lat, Lng, false);
                                            }
                                        }
                                    }
                                    ctes.add(ct);
                                    System.out.println(ct.toString());
                                }
                                // Makes sure one city is marked even when the stored code is not
                                // at this level, e.g. when startcode is a town but the grid lists
                                // cities.
                                if (!fs){
                                    ctes.get(0).setCheck(true);
                                }
                                // Level and Name from the response replace the request values, so
                                // the next tap or back press is judged against what is now on
                                // screen.
                                level = jo.getString("Level");
                                Name = jo.getString("Name");
                                // At province level there is nothing above to go back to in this
                                // picker, so the back button is hidden.
                                if (level.equals("province")) {
                                    btnpopaddressback.setVisibility(View.GONE);
                                } else {
                                    btnpopaddressback.setVisibility(View.VISIBLE);
                                }
                                tvarea.setText(Name);
                                // The adapters and tvarea belong to the popup opened most
                                // recently, so this callback relies on popupstart or popupend
                                // having created them first.
                                adapterhs.notifyDataSetChanged();
                                adapterpro.notifyDataSetChanged();
                            } else {
                                Toast.makeText(getContext(), message, Toast.LENGTH_LONG).show();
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
    //获取货源/车源条件选择
    private void getSearchOftenCarInfo() {
        // The car option lists are emptied before the request, and the response refills them.
        cls.clear();
        cts.clear();

        String url = Apiurl.SearchOftenCarInfo + "?ticket=" + ticket + "&caption=" + caption;
        String nonce = UUID.randomUUID().toString();
        stamp = Ts.tm();
        System.out.println(stamp);
        System.out.println(nonce);
        // Signature order is caption, nonce, platform, ticket, timestamp, each name followed at
        // once by its value.
        String uvdata = "caption" + caption + "nonce" + nonce + "platform" + Apiurl.platform + "ticket" + ticket + "timestamp" + stamp;
        System.out.println(uvdata);
        Crc crc32 = new Crc();
        String crc = crc32.getCrc32(uvdata);
        if (crc.length() != 8) {
            crc = crc32.addZeroForNum(crc, 8);
        }
        System.out.println("crc" + crc);
        OkGo.<String>post(url).tag(this)
                .headers("platform", Apiurl.platform)
                .headers("timestamp", stamp)
                .headers("nonce", nonce)
                .headers("signature", crc)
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
                            if (code.equals("0")) {
                                JSONObject jo = new JSONObject(data);
                                String carlength = jo.getString("CarLength");
                                JSONArray arraylength = jo.getJSONArray("CarLength");
                                for (int i = 0; i < arraylength.length(); i++) {
                                    JSONObject temp = arraylength.getJSONObject(i);
                                    String title = temp.getString("title");
                                    String active = temp.getString("active");
                                    // The first entry of each list starts checked as the no-filter
                                    // choice, and 0 is added to the matching selection list so the
                                    // two agree.
                                    if (i==0){
                                        cl = new Carlengthinfo(title, active,true);
                                    }else {
                                        cl = new Carlengthinfo(title, active,false);
                                    }
                                    cls.add(cl);
                                    System.out.println(cl.toString());
                                }
                                selectcarlength.add(0);
                                String carstyle = jo.getString("CarStyle");
                                JSONArray arraystyle = jo.getJSONArray("CarStyle");
                                for (int i = 0; i < arraystyle.length(); i++) {
                                    JSONObject temp = arraystyle.getJSONObject(i);
                                    String title = temp.getString("title");
                                    String active = temp.getString("active");
                                    if (i==0){
                                        cl = new Carlengthinfo(title, active,true);
                                    }else {
                                        cl = new Carlengthinfo(title, active,false);
                                    }
                                    cts.add(cl);
                                    System.out.println(cl.toString());
                                }
                                selectcartype.add(0);
                            } else {
                                // On a non-zero code the option lists stay empty, so the length
                                // and style grids show nothing.
                                Toast.makeText(getContext(), message, Toast.LENGTH_LONG).show();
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
     * Grid adapter for Carlengthinfo option lists. It reads the caller's list directly, so
     * changing check flags and calling notifyDataSetChanged is enough to redraw.
     */
    class GridCarAdapter extends BaseAdapter {
        private Context context;
        private List<Carlengthinfo> data;
        private int sPosition = -1;

        public GridCarAdapter(Context context, List<Carlengthinfo> data) {
            this.context = context;
            this.data = data;
        }


        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        public void setPosition(int position) {
            sPosition = position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder1 holder;
            // Reuses convertView only when it carries a holder tag; otherwise it inflates itemcar
            // and tags the new view.
            if (convertView == null || convertView.getTag() == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.itemcar, parent, false);
                holder = new ViewHolder1();
                holder.tvgrid = convertView.findViewById(R.id.tvitemtitle);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder1) convertView.getTag();
            }
            // Checked options show white text on shape_green, and unchecked ones black text on
            // shape_corner_frame. Both branches set the title, so a reused view shows the title of
            // its new position.
            if (data.get(position).isCheck()) {
                holder.tvgrid.setText(data.get(position).getTitle());
                holder.tvgrid.setTextColor(Color.parseColor("#ffffff"));
                holder.tvgrid.setBackgroundResource(R.drawable.shape_green);
            } else {
                holder.tvgrid.setText(data.get(position).getTitle());
                holder.tvgrid.setTextColor(Color.parseColor("#000000"));
                holder.tvgrid.setBackgroundResource(R.drawable.shape_corner_frame);
            }
            return convertView;
        }
    }
    /**
     * Holds the single title view for GridCarAdapter; GridAdapter uses its own nested ViewHolder
     * of the same shape.
     */
    public class ViewHolder1 {
        TextView tvgrid;
    }

    //适配器
    class GridAdapter extends BaseAdapter {
        private Context context;
        /**
         * City list shared with the fragment, either hs or ctes. getSearchFilterArray refills it
         * in place.
         */
        private List<City> data;
        private int sPosition = -1;

        public GridAdapter(Context context, List<City> data) {
            this.context = context;
            this.data = data;
        }


        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        public void setPosition(int position) {
            sPosition = position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null || convertView.getTag() == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.itemcar, parent, false);
                holder = new ViewHolder();
                holder.tvgrid = convertView.findViewById(R.id.tvitemtitle);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // A checked city changes only the text color and the background stays as inflated, so
            // city cells look different from the option cells although both use itemcar.
            if (data.get(position).isCheck()) {
                holder.tvgrid.setText(data.get(position).getName());
                holder.tvgrid.setTextColor(Color.parseColor("#008c8c"));
            } else {
                holder.tvgrid.setText(data.get(position).getName());
                holder.tvgrid.setTextColor(Color.parseColor("#000000"));
            }
            return convertView;
        }

        public class ViewHolder {
            TextView tvgrid;
        }
    }
    /**
     * Checks only the first entry: the no-filter choice for ts, cls and cts, or the first sort for
     * ins. An empty list is left unchanged.
     */
    private void setclear(List<Carlengthinfo> data){
        for (int i=0;i<data.size();i++){
            if (i==0){
                data.get(i).setCheck(true);
            }else {
                data.get(i).setCheck(false);
            }
        }
    }
    /**
     * Looks up the platform's status_bar_height dimension by name and returns it in pixels. If the
     * lookup returns id 0, getDimensionPixelSize throws Resources.NotFoundException.
     */
    public static int getStatusBarHeight(Context context) {
        Resources resources = context.getResources();
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        return resources.getDimensionPixelSize(resourceId);
    }
    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including a return from the detail or posting screen started by
        // this fragment.
        Mainmenu.tz = true;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels every OkGo request tagged with this fragment, so pending searches and filter
        // lookups are cancelled once the view is destroyed.
        OkGo.getInstance().cancelTag(this);
    }

}
