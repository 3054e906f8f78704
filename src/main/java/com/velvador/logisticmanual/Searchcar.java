/*
 * Shows a paged list of vehicle listings from a signed HTTP API and lets the user filter them by
 * car length and car type through drop-down popup grids. onViewCreated reads the stored ticket,
 * wires the list and pull-to-refresh, then starts the first vehicle search and the request that
 * fills the length and type option lists. Each request signs a key-sorted string of its parameters
 * with CRC32 and sends the signature in headers, and each callback writes results into shared
 * fields. Search results are appended to cgs and pushed to the adapter through mHandler, while the
 * popup confirm buttons rebuild the carlength or carstyle filter and restart the search from page
 * one.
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
import com.velvador.logisticmanual.adapter.VehicleAdapter;
import com.velvador.logisticmanual.bean.Carlengthinfo;
import com.velvador.logisticmanual.bean.City;
import com.velvador.logisticmanual.bean.DataBean;
import com.velvador.logisticmanual.bean.Pic;
import com.velvador.logisticmanual.bean.Vehicle;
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
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Click listeners and network callbacks share most fields: paging state is held in pageindex (page
 * asked for) and topTime (cursor from the server), and the active filters in carlength and
 * carstyle.
 */
public class Searchcar extends Fragment {
    @BindView(R.id.titlebar)
    CommonTitleBar titlebar;
    @BindView(R.id.linsearchcarlength)
    LinearLayout linsearchcarlength;
    @BindView(R.id.linsearchcartype)
    LinearLayout linsearchcartype;
    @BindView(R.id.tvcarlength)
    TextView tvcarlength;
    @BindView(R.id.ivcarlengthjt)
    ImageView ivcarlengthjt;
    @BindView(R.id.tvcartype)
    TextView tvcartype;
    @BindView(R.id.ivcartypejt)
    ImageView ivcartypejt;
    @BindView(R.id.rcvhotrank)
    RecyclerView rcvhotrank;
    @BindView(R.id.srlhotrank)
    SmartRefreshLayout srlhotrank;
    @BindView(R.id.btncar)
    Button btncar;
    private EditText etmainsearch;
    private Button btnmainsearch;
    private LinearLayout linpop;
    private LinearLayout linpopusually;
    private ScrollViewWithGridView gvpopinfo;
    private ScrollViewWithGridView gvpopcarlength;
    private ScrollViewWithGridView gvpopcartype;
    private GridCarAdapter infoadapter;
    private GridCarAdapter carlengthadapter;
    private Button btnclear;
    private Button btnsure;
    private GridCarAdapter typeadapter;
    private GridCarAdapter cartypeadapter;
    private ScrollViewWithGridView gvpoptype;
    private GridAdapter adapterpro;
    private ScrollViewWithGridView gvhs;
    private TextView tvarea;
    private Button btnpopaddressback;
    private LinearLayout linmaindj;
    private LinearLayout linmainwxp;
    private LinearLayout linmainlhd;
    private LinearLayout linmainll;
    private ImageView ivjoin;
    private GridAdapter adapterhs;
    private ScrollViewWithGridView gvpop;
    private Button btnreset;
    private FragmentManager fm;
    private RequestOptions options;
    /**
     * Session ticket loaded from preferences in onViewCreated; it goes into each query string and
     * each signature, so it has to be loaded before any request is built.
     */
    private String ticket ="";
    /**
     * Raw TopTime value from the last successful search; it is parsed into toptime for every page
     * after the first, while page one always sends 0.
     */
    private String topTime = "0";
    private String pageIndex;
    private String pagecount;
    private String parameters;
    /**
     * Page to request next: reset to 1 by pull-to-refresh and by both confirm buttons, incremented
     * by load-more. Responses whose PageIndex differs from it are not added to the list.
     */
    private int pageindex = 1;
    private long toptime;
    /**
     * Vehicles collected across pages; the same list is given to the adapter by setNewData and is
     * indexed by position in the item click handler, so its order must match what is shown.
     */
    private List<Vehicle> cgs = new ArrayList<>();
    private Vehicle cg;
    private String data ;
    private String nonce ;
    private String stamp ;
    private String crc ;
    private String search;
    private String message;
    private String memberid;
    private VehicleAdapter vehicleadapter;
    private SharedPreferences preferences;
    private String VersionCode = "";
    private String Version = "";
    private String DownloadUrl = "";
    private String MustUpdate = "";
    private int versionCode = 0;
    private String version = "";
    private List<Pic> showpics = new ArrayList<>();
    private DataBean dbimg;
    private Pic pic;
    private List<Pic> posterpics = new ArrayList<>();
    private RequestOptions circleoptions;
    private RequestOptions option;
    private String token = "";
    private String slat = "";
    private String slon = "";
    private List<DataBean> imgs;
    private String platform;
    private WeakHandler mHandler;
    private int disheight = 0;
    private String remarks;
    private String caption = "";
    private String recordcount;
    private Carlengthinfo cl;
    /**
     * Car length options filled by getSearchOftenCarInfo; when entry 0 is checked the confirm
     * button sends no length filter at all, so entry 0 acts as the catch-all choice.
     */
    private List<Carlengthinfo> cls = new ArrayList<>();
    /**
     * Car type options filled by getSearchOftenCarInfo, with the same rule that a checked entry 0
     * means no type filter.
     */
    private List<Carlengthinfo> cts = new ArrayList<>();
    private String place = "";
    private String level = "";
    private String code = "";
    private String startcode = "";
    private String endcode = "";
    private City ct;
    private List<City> hs = new ArrayList<>();
    private List<City> ctes = new ArrayList<>();
    private SharedPreferences.Editor editors;
    private PopupWindow pop;
    private String Name = "";
    private String sourcecode = "";
    private String sourcename = "";
    private String targetcode = "";
    private String targetname = "";
    /**
     * Fixed option lists built in init; in the shown code the reset buttons only re-check their
     * first entries.
     */
    private List<Carlengthinfo> ins = new ArrayList<>();
    private List<Carlengthinfo> ts = new ArrayList<>();
    private String cargoload = "";
    /**
     * Indices of the checked entries in cls, kept in step with each entry's check flag. Once a
     * click has been handled it is never empty; it holds just 0 when no specific length is chosen.
     */
    private List<Integer> selectcarlength = new ArrayList<>();
    /**
     * Indices of the checked entries in cts, handled by the same rules as selectcarlength.
     */
    private List<Integer> selectcartype = new ArrayList<>();
    private String cargosort = "";
    private String cargostyle = "";
    /**
     * Sent as carLength in the search body: empty means no filter, otherwise the checked titles
     * joined with a vertical bar.
     */
    private String carlength = "";
    /**
     * Sent as carStyle in the search body, built the same way as carlength from cts.
     */
    private String carstyle = "";
    public static String tmpcode = "";
    private int diswidth = 0;
    /**
     * Public and static, so it can be read without a reference to this fragment; it is reassigned
     * from ticket each time onViewCreated runs.
     */
    public static String tickets = "";//全局静态变量

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // All three request builders here use tag(this), so this call cancels any search or option
        // request still in flight when the fragment is destroyed.
        OkGo.getInstance().cancelTag(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent; ButterKnife then fills the @BindView fields, which
        // onViewCreated and the popups depend on.
        View view = inflater.inflate(R.layout.searchcars, null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Ticket and token come from the private preferences file; a missing key yields an empty
        // string, which still gets sent and signed.
        preferences = getActivity().getSharedPreferences("logisticmanualinfo", Context.MODE_PRIVATE);
        ticket = preferences.getString("ticket", "");
        token = preferences.getString("token", "");
        tickets = ticket;
        // Fills ins and ts before any popup or reset button can touch them.
        init();
        WindowManager wm = getActivity().getWindowManager();
        //手机的宽度
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        // Screen size in pixels is cached here, while the popups work out their own height through
        // ScreenUtil.
        diswidth = outMetrics.widthPixels;
        disheight = outMetrics.heightPixels;
        // Three Glide transforms are prepared: a 20 px corner radius, a 120 px corner radius and a
        // circular crop.
        RoundedCorners roundedCorners= new RoundedCorners(20);
        options = RequestOptions.bitmapTransform(roundedCorners) ;
        RoundedCorners roundedCorner= new RoundedCorners(120);
        option = RequestOptions.bitmapTransform(roundedCorner) ;
        circleoptions=RequestOptions.circleCropTransform();
        fm = getFragmentManager();

        vehicleadapter = new VehicleAdapter(R.layout.itemvehicle);
        // Opens the detail screen for the tapped listing and passes its id, member id and log
        // data; the position indexes cgs, which the adapter holds after setNewData.
        vehicleadapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(getContext(),Searchcardetail.class);
                intent.putExtra("stationid", cgs.get(position).getId());
                intent.putExtra("memberid", cgs.get(position).getMemberId());
                intent.putExtra("logdata", cgs.get(position).getLogData());
                startActivity(intent);
            }
        });

        rcvhotrank.setLayoutManager(new LinearLayoutManager(getContext()));
        rcvhotrank.setAdapter(vehicleadapter);
        srlhotrank.setRefreshHeader(new ClassicsHeader(getContext()));
        srlhotrank.setRefreshFooter(new ClassicsFooter(getContext()));

        // Pull-down restarts from page one: the list is cleared and redrawn empty at once, then
        // fetched again. finishRefresh runs as soon as the request is queued, not when the
        // response arrives.
        srlhotrank.setOnRefreshListener(new OnRefreshListener() {

            @Override
            public void onRefresh(final RefreshLayout refreshLayout) {
                cgs.clear();
                vehicleadapter.notifyDataSetChanged();
                pageindex = 1 ;
                searchvehicle();
                srlhotrank.finishRefresh();

            }
        });

        // Asks for the next page, and the response is appended only if its PageIndex matches the
        // incremented pageindex. A failed request leaves pageindex advanced, so the next load-more
        // asks for the page after it.
        srlhotrank.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                pageindex ++;
                searchvehicle();
                srlhotrank.finishLoadMore();

            }

        });
        // The first search goes out with pageindex 1 and empty filters, while
        // getSearchOftenCarInfo loads cls and cts for the popups at the same time.
        searchvehicle();
        getSearchOftenCarInfo();
        // Each tap builds a fresh popup over the current cls list; if the option request has not
        // answered yet, the grid shows whatever cls holds at that moment.
        linsearchcarlength.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupmorelength();
            }
        });
        linsearchcartype.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupmoretype();
            }
        });
        btncar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(),Addcar.class);
                startActivity(intent);
            }
        });

        // Search callbacks post here. Message 0 (page one) hands cgs to the adapter, and message 1
        // (later pages) only redraws, because the adapter already holds cgs. It is created after
        // the first searchvehicle call and must exist before that response is handled.
        mHandler = new WeakHandler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    case 0:
                        vehicleadapter.setNewData(cgs);
                        vehicleadapter.notifyDataSetChanged();
                        break;
                    case 1:
                        vehicleadapter.notifyDataSetChanged();
                        break;
                }
                return false;
            }
        });

    }

    /**
     * In each list the first entry is created with its third argument set to true, the same flag
     * setclear sets on index 0, so the first option starts selected.
     */
    private void init() {
        cl = new Carlengthinfo("时间", "", true);
        ins.add(cl);
        cl = new Carlengthinfo("距离", "", false);
        ins.add(cl);
        cl = new Carlengthinfo("不限", "", true);
        ts.add(cl);
        cl = new Carlengthinfo("整车", "", false);
        ts.add(cl);
        cl = new Carlengthinfo("零担", "", false);
        ts.add(cl);
    }

    /**
     * Loads one page of vehicles for the current pageindex and filters. The filters go in the JSON
     * body, and paging and identity go in the query and in the signed string. It only appends to
     * cgs; callers that start over must clear cgs and set pageindex to 1 first.
     */
    private void searchvehicle() {

        // Page one always sends a cursor of 0. Later pages reuse the server's last TopTime, so if
        // page one returned TopTime "12345", page two sends topTime=12345. If topTime is null,
        // toptime keeps its previous value.
        if (pageindex == 1) {
            toptime = 0;
        } else {
            if (topTime != null) {
                toptime = Long.parseLong(topTime);
            }
        }
        String url = Apiurl.SearchVehicle + "?ticket=" + ticket + "&pageIndex=" + pageindex + "&topTime=" + toptime;
        // A new UUID nonce and timestamp for every call are stored in fields and used both in the
        // signed string and in the headers, so the two always match.
        nonce = UUID.randomUUID().toString();
        stamp = Ts.tm();
        System.out.println(stamp);
        System.out.println(nonce);
        // Keys are concatenated with their values in alphabetical key order with no separators,
        // for example nonce…pageIndex2platform…ticket…timestamp…topTime12345, and that string is
        // what the CRC32 signature covers.
        data = "nonce" + nonce + "pageIndex" + pageindex + "platform" + Apiurl.platform + "ticket" + ticket + "timestamp" + stamp + "topTime" + toptime;
        Crc crc32 = new Crc();
        crc = crc32.getCrc32(data);
        // Any checksum string that is not exactly 8 characters long is passed through
        // addZeroForNum with length 8 before it is sent as the signature header.
        if(crc.length()!=8){
            crc = crc32.addZeroForNum(crc,8);
        }
        System.out.println("crc" + crc);
        // City fields are always sent empty; only carLength and carStyle carry the popup filters,
        // and an empty string means no filter.
        HashMap<String, String> params = new HashMap<>();
        params.put("cityCode", "");
        params.put("cityName", "");
        params.put("carLength", carlength);
        params.put("carStyle", carstyle);

        JSONObject jsonObject = new JSONObject(params);

        // tag(this) ties the call to this fragment so onDestroy can cancel it. The body is the
        // JSON filter object, and the signature header covers only the query values, not the body.
        OkGo.<String>post(url)//
                .tag(this)//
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
                            // A code of "0" marks success; any other code shows the server's msg
                            // text in a toast and leaves the list unchanged.
                            if (code.equals("0")) {
                                JSONObject jo = new JSONObject(data);
                                // The cursor is kept even when the page check below rejects the
                                // items, so the next page request uses it.
                                topTime = jo.getString("TopTime");
                                String ItemCount = jo.getString("ItemCount");
                                pageIndex = jo.getString("PageIndex");
                                pagecount = jo.getString("PageCount");
                                // Items are added only when the server's page number equals the
                                // page asked for, which keeps a late response for another page out
                                // of cgs.
                                if (pageindex ==Integer.parseInt(pageIndex)) {
                                    JSONArray array = jo.getJSONArray("Items");
                                    for (int i = 0; i < array.length(); i++) {
                                        JSONObject temp = array.getJSONObject(i);
                                        String Id = temp.getString("Id");
                                        String RouteId = temp.getString("RouteId");
                                        String MemberId = temp.getString("MemberId");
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
                                        String IsVIP = temp.getString("IsVIP");
                                        String Favorite = temp.getString("Favorite");
                                        String ViewTime = temp.getString("ViewTime");
                                        String CreateTime = temp.getString("CreateTime");
                                        // Every listed key is read with getString, so one missing
                                        // key raises JSONException. Items already added from this
                                        // page stay in cgs, but no handler message is sent for
                                        // them.
                                        cg = new Vehicle(Id, RouteId, MemberId, LogoImage, Caption,
                                                AuthType, Source, Middle, Target, Manager,
                                                Telephone, TownName, YardName,  Address,
                                                Distance, CarLength, CarType, LogData,
                                                IsVIP, Favorite, ViewTime, CreateTime);
                                        cgs.add(cg);
                                        System.out.println(cg.toString());
                                    }

                                }
                                // Page one replaces the adapter's data with cgs; later pages only
                                // need a redraw, because cgs is already the adapter's list.
                                if (pageindex == 1) {
                                    mHandler.sendEmptyMessage(0);
                                } else {
                                    mHandler.sendEmptyMessage(1);
                                }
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

    /**
     * Builds the car length popup from scratch on each call: a grid over cls, reset and confirm
     * buttons, a height fitted below the filter bar, and a slide-in animation.
     */
    private void popupmorelength() {
        pop = new PopupWindow(getContext());
        View view = getLayoutInflater().inflate(R.layout.popcarmorelength, null);
        linpop = view.findViewById(R.id.linpop);
        gvpopcarlength = view.findViewById(R.id.gvpopcarlength);
        btnreset = view.findViewById(R.id.btnreset);
        btnsure = view.findViewById(R.id.btnsure);
        // The adapter holds cls itself, not a copy, so changes to check flags show after
        // notifyDataSetChanged.
        carlengthadapter = new GridCarAdapter(getContext(), cls);
        gvpopcarlength.setAdapter(carlengthadapter);
        // Entry 0 excludes all others, and at least one entry stays selected. From [0], tapping 3
        // gives [3]; tapping 3 again keeps [3]; tapping 5 gives [3,5]; tapping 3 gives [5];
        // tapping 0 gives [0].
        gvpopcarlength.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                int cx = i;
                boolean fs = false;
                for (int j = 0; j < selectcarlength.size(); j++) {
                    System.out.println("c" + (i == selectcarlength.get(j)));
                    // Choosing any entry drops the catch-all index 0, and j is stepped back so the
                    // element that slides into this slot is still checked.
                    if (selectcarlength.get(j) == 0) {
                        cls.get(0).setCheck(false);
                        selectcarlength.remove(j--);
                    } else {
                        if (i == selectcarlength.get(j)) {
                            fs = true;
                            System.out.println("cx" + i);
                            // A tapped entry that is already selected is removed only if another
                            // selection remains; if it is the last one, fs is still true, so it
                            // stays checked.
                            if (selectcarlength.size() > 1) {
                                cls.get(i).setCheck(false);
                                selectcarlength.remove(j);
                                carlengthadapter.notifyDataSetChanged();
                            }
                            break;
                        }
                    }
                }

                // Tapping entry 0 unchecks every other entry and empties the list, and the block
                // below then adds 0 back on its own.
                if (i == 0) {
                    for (int j = 1; j < cls.size(); j++) {
                        cls.get(j).setCheck(false);
                    }
                    selectcarlength.clear();
                }
                if (!fs) {
                    selectcarlength.add(cx);
                    cls.get(cx).setCheck(true);
                    carlengthadapter.notifyDataSetChanged();
                }
                carlengthadapter.notifyDataSetChanged();
            }
        });
        // Re-checks the first entry of ins, ts and cls and sets the selection back to [0],
        // clearing the stored filter values. Nothing is searched again and the bar label is left
        // as it is until confirm is pressed.
        btnreset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setclear(ins);
                setclear(ts);
                setclear(cls);
                selectcarlength.clear();
                selectcarlength.add(0);
                cargosort = "";
                cargoload = "";
                cargostyle = "";
                carlength = "";
                if (infoadapter != null) {
                    infoadapter.notifyDataSetChanged();
                }
                if (typeadapter != null) {
                    typeadapter.notifyDataSetChanged();
                }
                if (carlengthadapter != null) {
                    carlengthadapter.notifyDataSetChanged();
                }
                }
        });

        // Rebuilds carlength from the check flags, updates the bar label, closes the popup and
        // reloads from page one with the new filter.
        btnsure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                carlength = "";
                for (int i = 0; i < cls.size(); i++) {
                    if (cls.get(i).isCheck()) {
                        if (i == 0) {
                            // A checked entry 0 ends the loop with an empty filter, even if other
                            // flags were somehow set.
                            carlength = "";
                            break;
                        } else {
                            // If entries 2 and 4 are checked with titles A and B, this builds
                            // "A|B|", and the trailing bar is cut below to give "A|B".
                            carlength += cls.get(i).getTitle() + "|";
                        }
                    }
                }
                if (carlength.length() > 0) {
                    carlength = carlength.substring(0, carlength.length() - 1);
                    tvcarlength.setText(carlength);
                    tvcarlength.setTextColor(Color.parseColor("#fd6000"));
                } else {
                    tvcarlength.setText("车长");
                    tvcarlength.setTextColor(Color.parseColor("#8A000000"));

                }
                System.out.println("xc" + carlength);
                pop.dismiss();
                // The old results are cleared and redrawn before the new search, because
                // searchvehicle only appends to cgs.
                cgs.clear();
                vehicleadapter.notifyDataSetChanged();
                pageindex = 1;
                searchvehicle();
                }
        });
        pop.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        int height = ScreenUtil.getScreenSize(getContext())[1];
        // Height is the screen height minus the filter bar's height, the status bar height and a
        // fixed 127 px, so the popup fits below the bar.
        pop.setHeight(height - linsearchcarlength.getHeight() - getStatusBarHeight(getContext()) - 127);
        ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
        pop.setBackgroundDrawable(dw);
        // A focusable popup with touches outside it disabled; the transparent background drawable
        // is set along with these flags.
        pop.setFocusable(true);
        pop.setOutsideTouchable(false);
        pop.setContentView(view);
        linpop.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.activity_translate_in));
        // Anchored under the length filter bar and offset 17 px right and 7 px down.
        pop.showAsDropDown(linsearchcarlength, 17, 7, 0);
        pop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });
    }

    /**
     * The car type popup mirrors popupmorelength, but works on cts, selectcartype, cartypeadapter
     * and carstyle and is anchored under the type filter bar.
     */
    private void popupmoretype() {
        pop = new PopupWindow(getContext());
        View view = getLayoutInflater().inflate(R.layout.popcarmoretype, null);
        linpop = view.findViewById(R.id.linpop);
        gvpopcartype = view.findViewById(R.id.gvpopcartype);
        btnreset = view.findViewById(R.id.btnreset);
        btnsure = view.findViewById(R.id.btnsure);
        cartypeadapter = new GridCarAdapter(getContext(), cts);
        gvpopcartype.setAdapter(cartypeadapter);
        // Uses the same selection rules as the length grid: index 0 excludes the others, and the
        // last selected entry cannot be unchecked by tapping it again.
        gvpopcartype.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                int cx = i;
                boolean tfs = false;
                for (int j = 0; j < selectcartype.size(); j++) {
                    System.out.println("c" + (i == selectcartype.get(j)));
                    if (selectcartype.get(j) == 0) {
                        cts.get(0).setCheck(false);
                        selectcartype.remove(j--);
                    } else {
                        if (i == selectcartype.get(j)) {
                            tfs = true;
                            System.out.println("cx" + i);
                            if (selectcartype.size() > 1) {
                                cts.get(i).setCheck(false);
                                selectcartype.remove(j);
                                cartypeadapter.notifyDataSetChanged();
                            }
                            break;
                        }
                    }
                }

                if (i == 0) {
                    for (int j = 1; j < cts.size(); j++) {
                        cts.get(j).setCheck(false);
                    }
                    selectcartype.clear();
                }
                if (!tfs) {
                    selectcartype.add(cx);
                    cts.get(cx).setCheck(true);
                    cartypeadapter.notifyDataSetChanged();
                }
                cartypeadapter.notifyDataSetChanged();
            }
        });
        // Sets the type grid back to its first entry and [0], clearing carstyle and the other
        // stored values, without searching again.
        btnreset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setclear(ins);
                setclear(ts);
                setclear(cts);
                selectcartype.clear();
                selectcartype.add(0);
                cargosort = "";
                cargoload = "";
                cargostyle = "";
                carstyle = "";
                if (infoadapter != null) {
                    infoadapter.notifyDataSetChanged();
                }
                if (typeadapter != null) {
                    typeadapter.notifyDataSetChanged();
                }
                if (cartypeadapter != null) {
                    cartypeadapter.notifyDataSetChanged();
                }
            }
        });

        // Joins the checked type titles with a vertical bar into carstyle (empty if entry 0 is
        // checked), updates the label, and reloads from page one.
        btnsure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                carstyle = "";
                for (int i = 0; i < cts.size(); i++) {
                    if (cts.get(i).isCheck()) {
                        if (i == 0) {
                            carstyle = "";
                            break;
                        } else {
                            carstyle += cts.get(i).getTitle() + "|";
                        }
                    }
                }
                if (carstyle.length() > 0) {
                    carstyle = carstyle.substring(0, carstyle.length() - 1);
                    tvcartype.setText(carstyle);
                    tvcartype.setTextColor(Color.parseColor("#fd6000"));
                } else {
                    tvcartype.setText("车型");
                    tvcartype.setTextColor(Color.parseColor("#8A000000"));
                }
                System.out.println("xc" + carstyle);
                pop.dismiss();
                cgs.clear();
                vehicleadapter.notifyDataSetChanged();
                pageindex = 1;
                searchvehicle();
            }
        });
        pop.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        int height = ScreenUtil.getScreenSize(getContext())[1];
        pop.setHeight(height - linsearchcartype.getHeight() - getStatusBarHeight(getContext()) - 127);
        ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
        pop.setBackgroundDrawable(dw);
        pop.setFocusable(true);
        pop.setOutsideTouchable(false);
        pop.setContentView(view);
        linpop.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.activity_translate_in));
        pop.showAsDropDown(linsearchcartype, 17, 7, 0);
        pop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });
    }

    /**
     * Requests a place list for place, level and code. Historys are appended to hs and Citys to
     * ctes, then the check mark, level, area title and back button visibility are updated from the
     * reply.
     */
    private void getSearchFilterArray() {
        String url = Apiurl.SearchFilterArray + "?ticket=" + ticket + "&place=" + place + "&level=" + level + "&code=" + code;
        String nonce = UUID.randomUUID().toString();
        stamp = Ts.tm();
        System.out.println(stamp);
        System.out.println(nonce);
        // Signed string in alphabetical key order: code, level, nonce, place, platform, ticket,
        // timestamp. The nonce here is a local variable, while stamp is the shared field.
        String uvdata = "code" + code +"level" + level + "nonce" + nonce + "place" + place + "platform" + Apiurl.platform + "ticket" + ticket + "timestamp" + stamp ;
        Crc crc32 = new Crc();
        String crc = crc32.getCrc32(uvdata);
        if(crc.length()!=8){
            crc = crc32.addZeroForNum(crc,8);
        }
        System.out.println("crc" + crc);
        OkGo.<String>post(url)//
                .tag(this)//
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
                                String Historys = jo.getString("Historys");
                                JSONArray arrayhs = jo.getJSONArray("Historys");
                                for (int i = 0; i < arrayhs.length(); i++) {
                                    JSONObject temp = arrayhs.getJSONObject(i);
                                    String Id = temp.getString("Id");
                                    String Code = temp.getString("Code");
                                    String Name = temp.getString("Name");
                                    String Lat = temp.getString("Lat");
                                    String Lng = temp.getString("Lng");
                                    // History entries whose Lat is exactly "0" are skipped.
                                    if (!Lat.equals("0")) {
                                        ct = new City(Id, Code, Name, Lat, Lng, false);
                                        hs.add(ct);
                                        System.out.println(ct.toString());
                                    }
                                }
                                String Citys = jo.getString("Citys");
                                JSONArray arraycity = jo.getJSONArray("Citys");
                                boolean fs = false;
                                for (int i = 0; i < arraycity.length(); i++) {
                                    JSONObject temp = arraycity.getJSONObject(i);
                                    String Id = temp.getString("Id");
                                    String Code = temp.getString("Code");
                                    String Name = temp.getString("Name");
                                    String Lat = temp.getString("Lat");
                                    String Lng = temp.getString("Lng");
                                    // For "source" the city matching startcode is checked, and for
                                    // "target" the one matching endcode; with no stored code the
                                    // first city is checked.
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
                                // If a stored code matched no city, or the place was not a source
                                // or target lookup, the first entry of ctes is checked instead.
                                if (!fs) {
                                    ctes.get(0).setCheck(true);
                                }
                                // Level and Name from the reply replace the request values, so the
                                // next call for this place uses the level the server returned.
                                level = jo.getString("Level");
                                Name = jo.getString("Name");
                                // At "province" level the back button is hidden; at any other
                                // level it is shown.
                                if (level.equals("province")) {
                                    btnpopaddressback.setVisibility(View.GONE);
                                } else {
                                    btnpopaddressback.setVisibility(View.VISIBLE);
                                }
                                tvarea.setText(Name);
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

    /**
     * Loads the car length and car type options used by both popups. It empties cls and cts first,
     * then refills them from the CarLength and CarStyle arrays and does not notify any adapter,
     * because the popups build their adapters when opened.
     */
    private void getSearchOftenCarInfo() {
        cls.clear();
        cts.clear();
        String url = Apiurl.SearchOftenCarInfo + "?ticket=" + ticket + "&caption=" + caption;
        String nonce = UUID.randomUUID().toString();
        stamp = Ts.tm();
        System.out.println(stamp);
        System.out.println(nonce);
        // Signed string in alphabetical key order: caption, nonce, platform, ticket, timestamp.
        String uvdata = "caption" + caption + "nonce" + nonce + "platform" + Apiurl.platform + "ticket" + ticket + "timestamp" + stamp ;
        Crc crc32 = new Crc();
        String crc = crc32.getCrc32(uvdata);
        if(crc.length()!=8){
            crc = crc32.addZeroForNum(crc,8);
        }
        System.out.println("crc" + crc);
        OkGo.<String>post(url)//
                .tag(this)//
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
                                String CarLength = jo.getString("CarLength");
                                JSONArray arraylength = jo.getJSONArray("CarLength");
                                for (int i = 0; i < arraylength.length(); i++) {
                                    JSONObject temp = arraylength.getJSONObject(i);
                                    String title = temp.getString("title");
                                    String active = temp.getString("active");
                                    // The first length option starts checked, and index 0 is added
                                    // to selectcarlength so the check flags and the index list
                                    // agree.
                                    if (i == 0) {
                                        cl = new Carlengthinfo(title, active, true);
                                        selectcarlength.add(0);
                                    } else {
                                        cl = new Carlengthinfo(title, active, false);
                                    }
                                    cls.add(cl);
                                    System.out.println(cl.toString());
                                }
                                String CarStyle = jo.getString("CarStyle");
                                JSONArray arraystyle = jo.getJSONArray("CarStyle");
                                for (int i = 0; i < arraystyle.length(); i++) {
                                    JSONObject temp = arraystyle.getJSONObject(i);
                                    String title = temp.getString("title");
                                    String active = temp.getString("active");
                                    // Same rule for types: the first style starts checked, and 0
                                    // is added to selectcartype.
                                    if (i == 0) {
                                        cl = new Carlengthinfo(title, active, true);
                                        selectcartype.add(0);
                                    } else {
                                        cl = new Carlengthinfo(title, active, false);
                                    }
                                    cts.add(cl);
                                    System.out.println(cl.toString());
                                }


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

    //清除已选数据
    private void setclear(List<Carlengthinfo> data) {
        // Checks index 0 and unchecks the rest; an empty list is left untouched.
        for (int i = 0; i < data.size(); i++) {
            if (i == 0) {
                data.get(i).setCheck(true);
            } else {
                data.get(i).setCheck(false);
            }
        }
    }

    /**
     * Looks up the system dimension named status_bar_height and returns it in pixels. If the
     * lookup gave id 0, getDimensionPixelSize would throw Resources.NotFoundException.
     */
    public static int getStatusBarHeight(Context context) {
        Resources resources = context.getResources();
        int resourceId = resources.getIdentifier("status_bar_height",
                "dimen", "android");
        int height = resources.getDimensionPixelSize(resourceId);
        return height;
    }


    /**
     * Grid adapter for Carlengthinfo options that reads the given list directly, so callers change
     * check flags on the list and then call notifyDataSetChanged.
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

        /**
         * Returns the position itself rather than the item, and getItemId returns 0 for every row.
         */
        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        public void setPosition(int position) {
            this.sPosition = position;
        }

        /**
         * A row is reused only if it carries a ViewHolder1 tag; otherwise a new itemcar row is
         * inflated and tagged.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder1 holder;
            if (convertView == null || convertView.getTag() == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.itemcar, parent, false);
                holder = new ViewHolder1();
                holder.tvgrid = convertView.findViewById(R.id.tvitemtitle);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder1) convertView.getTag();
            }
            // Checked entries use white text on the shape_green background, and unchecked ones
            // black text on shape_corner_frame, so the look follows isCheck alone.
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
     * Caches the title TextView of a GridCarAdapter row in the view's tag.
     */
    public class ViewHolder1 {
        TextView tvgrid;
    }

    /**
     * Grid adapter for City entries that shows each name and marks the checked one only by text
     * colour, with no background change.
     */
    class GridAdapter extends BaseAdapter {
        private Context context;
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
            this.sPosition = position;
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
            // Checked cities use the #008c8c text colour, and unchecked ones black.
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
     * Sets Mainmenu.tz to true on every resume of this fragment.
     */
    @Override
    public void onResume() {
        super.onResume();
        Mainmenu.tz = true;
    }
}
