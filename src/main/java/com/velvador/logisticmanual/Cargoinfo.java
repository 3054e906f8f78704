/*
 * Lets the user pick a cargo name, then enter its packing, weight range and volume range, and
 * returns these to the calling activity as result extras. Names come from history and
 * recommendation grids, filled by one request at startup, and from a keyword list that refreshes
 * as the user types. Picking any name stores it in cargoname and requests its packing options, and
 * the response opens the Popweight bottom popup. That inner class reads and writes the activity's
 * fields directly, pre-fills them from the starting intent, and validates them on confirm. Every
 * request is signed the same way.
 */
package com.velvador.logisticmanual;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.donkingliang.labels.LabelsView;
import com.velvador.logisticmanual.bean.Cargohistory;
import com.velvador.logisticmanual.bean.Carlengthinfo;
import com.velvador.logisticmanual.common.Apiurl;
import com.velvador.logisticmanual.common.Ts;
import com.velvador.logisticmanual.crc.Crc;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BottomPopupView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.base.Request;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Cargoinfo extends Activity {

    @BindView(R.id.titlebar)
    CommonTitleBar titlebar;
    @BindView(R.id.ibtndel)
    ImageButton ibtndel;
    /**
     * The history grid. It is filled from the "mines" array and emptied locally by ibtndel.
     */
    @BindView(R.id.gvpophistory)
    ScrollViewWithGridView gvpophistory;
    @BindView(R.id.gvpoprecommend)
    ScrollViewWithGridView gvpoprecommend;
    @BindView(R.id.etcargoname)
    EditText etcargoname;
    @BindView(R.id.ivdel)
    ImageView ivdel;
    /**
     * Holds the history and recommendation sections. It is swapped with the search list depending
     * on whether the name field has text.
     */
    @BindView(R.id.lincargoall)
    LinearLayout lincargoall;
    @BindView(R.id.lvcargosearch)
    ListView lvcargosearch;
    /**
     * Read once in onCreate for the ticket.
     */
    private SharedPreferences preferences;
    private GridAdapter hsadapter, rsadapter;
    /**
     * areaCode is never reassigned in this class, so the often-caption request always sends and
     * signs an empty area code.
     */
    private String ticket = "", message = "", place = "", topTime = "0", areaCode = "", pagecount, recordcount, pageIndex, memberid, remarks;
    /**
     * hs backs the history grid, rs the recommendation grid and searchcargo the keyword list. The
     * adapters hold these same list objects, so the lists are changed in place and then notified,
     * never replaced.
     */
    private List<Cargohistory> hs = new ArrayList<>(), rs = new ArrayList<>(), searchcargo = new ArrayList<>();
    /**
     * ch and cl are scratch holders reused by every parsing loop and by init. Each list keeps its
     * own reference to the object it was given.
     */
    private Cargohistory ch;
    private Carlengthinfo cl;
    /**
     * data, crc, nonce and stamp are overwritten by whichever request was built last. Each request
     * copies them into its headers when it is built, so they carry nothing from one call to the
     * next.
     */
    private String data;
    private String crc;
    private String keyword = "";
    private provinceAdapter adaptersearch;
    /**
     * The name shown in the popup and sent with the packing request. It is set from the incoming
     * caption or from a tapped grid or list item.
     */
    private String cargoname = "";
    /**
     * Packing options from the latest packing response. The response appends to this list, so item
     * taps clear it first to keep labels from an earlier name from piling up.
     */
    private List<Carlengthinfo> packs = new ArrayList<>();
    /**
     * Fixed volume-unit choices, built once in init. Their index order is the order the popup's
     * unit labels use.
     */
    private List<Carlengthinfo> units = new ArrayList<>();
    /**
     * Current cargo values. onCreate seeds them from the intent extras, and the popup's confirm
     * handler edits them and returns them.
     */
    private String caption = "", style = "", pack = "", weightLeft = "", weightRight = "", volumeLeft = "", volumeRight = "", volumeUnit = "", inputpack = "";
    private String nonce, stamp, parameters;
    private static final int REQUEST_CARGO = 1010;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cargoinfo);
        ButterKnife.bind(this);
        preferences = getSharedPreferences("logisticmanualinfo", MODE_PRIVATE);
        // A missing ticket becomes an empty string, which is still signed and sent.
        ticket = preferences.getString("ticket", "");
        titlebar.setListener(new CommonTitleBar.OnTitleBarListener() {
            @Override
            public void onClicked(View v, int action, String extra) {
                // Only the left title-bar button is handled. It closes the screen without setting
                // a result.
                if (action == CommonTitleBar.ACTION_LEFT_BUTTON) {
                    finish();
                }
            }
        });
        // Units must exist before any popup opens, because Popweight builds its labels and
        // preselection from them.
        init();
        // getExtras and each key are read without checks, so the caller must pass all seven
        // extras. caption and the four range values are later compared with equals, so they must
        // not be null.
        caption = getIntent().getExtras().getString("caption");
        pack = getIntent().getExtras().getString("package");
        weightLeft = getIntent().getExtras().getString("weightleft");
        weightRight = getIntent().getExtras().getString("weightright");
        volumeLeft = getIntent().getExtras().getString("volumeleft");
        volumeRight = getIntent().getExtras().getString("volumeright");
        volumeUnit = getIntent().getExtras().getString("volumeunit");
        // A non-empty incoming caption skips the picking step and goes straight to the packing
        // request, which opens the popup with the earlier values. packs is still empty at this
        // point, so it is not cleared.
        if (!caption.equals("")) {
            cargoname = caption;
            SearchOftenPackage();
        }
        hsadapter = new GridAdapter(this, hs);
        gvpophistory.setAdapter(hsadapter);
        gvpophistory.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Cleared before the request because its response appends to packs.
                packs.clear();
                cargoname = hs.get(position).getCaption();
                SearchOftenPackage();
            }
        });
        rsadapter = new GridAdapter(this, rs);
        gvpoprecommend.setAdapter(rsadapter);
        gvpoprecommend.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                packs.clear();
                cargoname = rs.get(position).getCaption();
                SearchOftenPackage();
            }
        });
        adaptersearch = new provinceAdapter(this, searchcargo);
        lvcargosearch.setAdapter(adaptersearch);
        lvcargosearch.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                packs.clear();
                cargoname = searchcargo.get(position).getCaption();
                SearchOftenPackage();
            }
        });
        etcargoname.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit that leaves text sends a new keyword search, and its results replace
                // the list contents when they arrive. Emptying the field only switches the views
                // back and keeps the old results.
                keyword = s.toString();
                if (!keyword.equals("")) {
                    SearchCaptionKeyword();
                    ivdel.setVisibility(View.VISIBLE);
                    lvcargosearch.setVisibility(View.VISIBLE);
                    lincargoall.setVisibility(View.GONE);

                } else {
                    lvcargosearch.setVisibility(View.GONE);
                    ivdel.setVisibility(View.GONE);
                    lincargoall.setVisibility(View.VISIBLE);
                }
            }
        });
        // Started after both grid adapters exist, because its response notifies them.
        SearchOftenCaption();
    }

    @OnClick({R.id.ibtndel, R.id.ivdel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Clears the history on this screen only: the list is emptied and the grid and its
            // button are hidden, with no request sent.
            case R.id.ibtndel:
                ibtndel.setVisibility(View.GONE);
                gvpophistory.setVisibility(View.GONE);
                hs.clear();
                hsadapter.notifyDataSetChanged();
                break;
            case R.id.ivdel:
                // Setting empty text fires afterTextChanged, which hides the search list and shows
                // the sections again.
                etcargoname.setText("");
                break;
        }
    }

    private void init() {
        // Eight fixed units in display order. The popup's unit listener and confirm handler map a
        // label index straight back into this list.
        cl = new Carlengthinfo("方", "", true);
        units.add(cl);
        cl = new Carlengthinfo("件", "", false);
        units.add(cl);
        cl = new Carlengthinfo("桶", "", false);
        units.add(cl);
        cl = new Carlengthinfo("袋", "", false);
        units.add(cl);
        cl = new Carlengthinfo("台", "", true);
        units.add(cl);
        cl = new Carlengthinfo("辆", "", false);
        units.add(cl);
        cl = new Carlengthinfo("米", "", false);
        units.add(cl);
        cl = new Carlengthinfo("筐", "", false);
        units.add(cl);
    }

    private void SearchOftenCaption() {
        String url = Apiurl.SearchOftenCaption + "?ticket=" + ticket + "&areaCode=" + areaCode;
        nonce = UUID.randomUUID().toString();
        stamp = Ts.tm();
        System.out.println(stamp);
        System.out.println(nonce);
        // The signature input is each parameter name followed by its raw value, with names in
        // alphabetical order. For example, with nonce N, platform P, ticket T and timestamp S it
        // is "areaCode" + "nonce" + N + "platform" + P + "ticket" + T + "timestamp" + S.
        data = "areaCode" + areaCode + "nonce" + nonce + "platform" + Apiurl.platform + "ticket" + ticket + "timestamp" + stamp;
        Crc crc32 = new Crc();
        crc = crc32.getCrc32(data);
        // When getCrc32 returns a string that is not 8 characters long, it is handed to
        // addZeroForNum with a target width of 8.
        if (crc.length() != 8) {
            crc = crc32.addZeroForNum(crc, 8);
        }
        System.out.println("crc" + crc);
        // Tagging with the activity groups this screen's requests under one tag. The platform,
        // timestamp, nonce and signature headers carry exactly the values signed above.
        OkGo.<String>post(url)
                .tag(this)
                .headers("platform", Apiurl.platform)
                .headers("timestamp", stamp)
                .headers("nonce", nonce)
                .headers("signature", crc)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> content) {
                        System.out.println("con" + content.body());
                        String contents = content.body();
                        JSONObject jo = null;
                        try {
                            JSONObject jsonObject = new JSONObject(contents);
                            // A code of "0" means success, and anything else shows msg as a long
                            // toast. A body that is not JSON, or that lacks code, msg or data, is
                            // logged and otherwise ignored.
                            String code = jsonObject.getString("code");
                            message = jsonObject.getString("msg");
                            String data = jsonObject.getString("data");
                            System.out.println("code" + code);
                            System.out.println("message" + message);
                            System.out.println("data" + data);
                            String Caption = "", Style = "";
                            if (code.equals("0")) {
                                // On success, data is an object with two arrays of Caption/Style
                                // pairs: "mines" fills the history grid and "others" the
                                // recommendations. Both are appended rather than replaced, and
                                // this request is started only from onCreate.
                                jo = new JSONObject(data);
                                String mines = jo.getString("mines");
                                JSONArray mine = jo.getJSONArray("mines");
                                for (int i = 0; i < mine.length(); i++)
                                {
                                    JSONObject can = mine.getJSONObject(i);
                                    Caption = can.getString("Caption");
                                    Style = can.getString("Style");
                                    ch = new Cargohistory(Caption, Style);
                                    hs.add(ch);
                                    System.out.println(ch.toString());
                                }
                                String others = jo.getString("others");
                                JSONArray other = jo.getJSONArray("others");
                                for (int j = 0; j < other.length(); j++)
                                {
                                    JSONObject can = other.getJSONObject(j);
                                    Caption = can.getString("Caption");
                                    Style = can.getString("Style");
                                    ch = new Cargohistory(Caption, Style);
                                    rs.add(ch);
                                    System.out.println(ch.toString());
                                }
                                // Both grids are notified once, after both loops.
                                hsadapter.notifyDataSetChanged();
                                rsadapter.notifyDataSetChanged();
                            } else
                            {
                                Toast.makeText(Cargoinfo.this, message, Toast.LENGTH_LONG).show();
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

    private void SearchCaptionKeyword() {
        String url = Apiurl.SearchCaptionKeyword + "?ticket=" + ticket + "&keyword=" + Uri.encode(keyword);
        nonce = UUID.randomUUID().toString();
        stamp = Ts.tm();
        System.out.println(stamp);
        System.out.println(nonce);
        // The keyword is URL-encoded in the query but signed here unencoded.
        data = "keyword" + keyword + "nonce" + nonce + "platform" + Apiurl.platform + "ticket" + ticket + "timestamp" + stamp;
        Crc crc32 = new Crc();
        crc = crc32.getCrc32(data);
        if (crc.length() != 8) {
            crc = crc32.addZeroForNum(crc, 8);
        }
        System.out.println("crc" + crc);
        OkGo.<String>post(url)
                .tag(this)
                .headers("platform", Apiurl.platform)
                .headers("timestamp", stamp)
                .headers("nonce", nonce)
                .headers("signature", crc)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> content) {
                        System.out.println("con" + content.body());
                        String contents = content.body();
                        try {
                            JSONObject jsonObject = new JSONObject(contents);
                            String code = jsonObject.getString("code");
                            message = jsonObject.getString("msg");
                            String data = jsonObject.getString("data");
                            System.out.println("code" + code);
                            System.out.println("message" + message);
                            System.out.println("data" + data);
                            String Caption = "", Style = "";
                            if (code.equals("0")) {
                                // Here data is read directly as an array, not an object. The list
                                // is cleared only when a successful response arrives, so a failed
                                // search leaves the previous results on screen.
                                JSONArray c = jsonObject.getJSONArray("data");
                                searchcargo.clear();
                                for (int i = 0; i < c.length(); i++)
                                {
                                    JSONObject can = c.getJSONObject(i);
                                    Caption = can.getString("Caption");
                                    Style = can.getString("Style");
                                    ch = new Cargohistory(Caption, Style);
                                    searchcargo.add(ch);
                                    System.out.println(ch.toString());
                                }
                                adaptersearch.notifyDataSetChanged();
                            } else {
                                Toast.makeText(Cargoinfo.this, message, Toast.LENGTH_LONG).show();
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

    private void SearchOftenPackage() {
        // Uses whatever cargoname the caller set just before. The name is encoded in the URL and
        // signed unencoded.
        String url = Apiurl.SearchOftenPackage + "?ticket=" + ticket + "&caption=" + Uri.encode(cargoname);
        nonce = UUID.randomUUID().toString();
        stamp = Ts.tm();
        System.out.println(stamp);
        System.out.println(nonce);
        data = "caption" + cargoname + "nonce" + nonce + "platform" + Apiurl.platform + "ticket" + ticket + "timestamp" + stamp;
        Crc crc32 = new Crc();
        crc = crc32.getCrc32(data);
        if (crc.length() != 8) {
            crc = crc32.addZeroForNum(crc, 8);
        }
        System.out.println("crc" + crc);
        OkGo.<String>post(url)
                .tag(this)
                .headers("platform", Apiurl.platform)
                .headers("timestamp", stamp)
                .headers("nonce", nonce)
                .headers("signature", crc)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> content) {
                        System.out.println("con" + content.body());
                        String contents = content.body();
                        try {
                            JSONObject jsonObject = new JSONObject(contents);
                            String code = jsonObject.getString("code");
                            message = jsonObject.getString("msg");
                            String data = jsonObject.getString("data");
                            System.out.println("code" + code);
                            System.out.println("message" + message);
                            System.out.println("data" + data);
                            String title = "";
                            String active = "";
                            if (code.equals("0")) {
                                JSONArray c = jsonObject.getJSONArray("data");
                                for (int i = 0; i < c.length(); i++)
                                {
                                    // Each element's title and active values become an unselected
                                    // packing option appended to packs.
                                    JSONObject can = c.getJSONObject(i);
                                    title = can.getString("title");
                                    active = can.getString("active");
                                    if (i == 0) {
                                        cl = new Carlengthinfo(title, active, false);
                                    } else {
                                        cl = new Carlengthinfo(title, active, false);
                                    }
                                    packs.add(cl);
                                    System.out.println(cl.toString());
                                }
                                // A new popup is built for each successful response, showing the
                                // current name and these options. An error code shows msg and
                                // opens nothing.
                                Popweight popweight = new Popweight(Cargoinfo.this);
                                new XPopup.Builder(Cargoinfo.this)
                                        .asCustom(popweight)
                                        .show();
                            } else {
                                Toast.makeText(Cargoinfo.this, message, Toast.LENGTH_LONG).show();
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
     * List adapter for keyword results. It shows each caption in the itemtx layout.
     */
    private class provinceAdapter extends BaseAdapter {

        private Context context; //上下文
        private List<Cargohistory> data; //数据源
        private int sPosition = -1;

        public provinceAdapter(Context context, List<Cargohistory> data) {
            this.context = context;
            this.data = data;
        }

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public Object getItem(int i) {
            // Returns the position itself, not the Cargohistory. The click listeners index the
            // backing lists directly instead of calling getItem.
            return i;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        public void setPosition(int position) {
            sPosition = position;
        }

        @Override
        public View getView(int i, View convertView, ViewGroup viewGroup) {
            final ViewHolder1 holder;
            // A recycled view without a holder tag is inflated afresh. Otherwise the cached holder
            // saves another findViewById.
            if (convertView == null || convertView.getTag() == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.itemtx, viewGroup, false);
                holder = new ViewHolder1();
                holder.tvitemtitle = convertView.findViewById(R.id.tvitemtitle);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder1) convertView.getTag();
            }
            holder.tvitemtitle.setText(data.get(i).getCaption());
            return convertView;
        }
    }

    /**
     * Holder cached in a row's tag, so rebinding only sets the text.
     */
    public class ViewHolder1 {
        TextView tvitemtitle;
    }

    /**
     * Grid adapter shared by the history and recommendation grids, each with its own list.
     */
    class GridAdapter extends BaseAdapter {

        private Context context; //上下文
        private List<Cargohistory> data; //数据源
        private int sPosition = -1;

        public GridAdapter(Context context, List<Cargohistory> data) {
            this.context = context;
            this.data = data;
        }

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public Object getItem(int i) {
            return i;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        public void setPosition(int position) {
            sPosition = position;
        }

        @Override
        public View getView(int i, View convertView, ViewGroup viewGroup) {
            final ViewHolder holder;
            if (convertView == null || convertView.getTag() == null) {
                // The itempack layout is inflated, but its text view is looked up by the
                // tvitemtitle id.
                convertView = LayoutInflater.from(context).inflate(R.layout.itempack, viewGroup, false);
                holder = new ViewHolder();
                holder.tvgrid = convertView.findViewById(R.id.tvitemtitle);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.tvgrid.setText(data.get(i).getCaption());
            return convertView;
        }
    }

    public class ViewHolder {
        TextView tvgrid;
    }

    //自定义弹窗视图
    class Popweight extends BottomPopupView {

        /**
         * These fields stay null until onCreate binds them after the popup has inflated its
         * layout.
         */
        @BindView(R.id.tvpopname)
        TextView tvpopname;
        @BindView(R.id.btnpopcancel)
        Button btnpopcancel;
        @BindView(R.id.btnpopsure)
        Button btnpopsure;
        @BindView(R.id.etweighta)
        EditText etweighta;
        @BindView(R.id.etweightb)
        EditText etweightb;
        @BindView(R.id.etunita)
        EditText etunita;
        @BindView(R.id.etunitb)
        EditText etunitb;
        @BindView(R.id.lsvpack)
        LabelsView lsvpack;
        @BindView(R.id.lsvunit)
        LabelsView lsvunit;
        @BindView(R.id.tvunit)
        TextView tvunit;
        @BindView(R.id.etpopweightinput)
        EditText etpopweightinput;

        public Popweight(Context context) {
            super(context);
        }

        /**
         * XPopup inflates this layout as the body of the bottom popup.
         */
        @Override
        protected int getImplLayoutId() {
            return R.layout.popweight;
        }

        @Override
        protected void onCreate() {
            // Binding has to come after super.onCreate, because the views are looked up in the
            // inflated layout.
            super.onCreate();
            ButterKnife.bind(this);
            tvpopname.setText(cargoname);
            //关联数据集合
            lsvpack.setLabels(packs, new LabelsView.LabelTextProvider<Carlengthinfo>() {
                @Override
                public CharSequence getLabelText(TextView label, int position, Carlengthinfo data) {
                    return data.getTitle();
                }
            });
            // Choosing the label titled 其他 shows the free-text field for a custom packing. Any
            // other change hides the field and clears inputpack. isSelect is not checked, so
            // select and deselect are handled alike.
            lsvpack.setOnLabelSelectChangeListener(new LabelsView.OnLabelSelectChangeListener() {
                @Override
                public void onLabelSelectChange(TextView label, Object data, boolean isSelect, int position) {
                    if (packs.get(position).getTitle().equals("其他")) {
                        etpopweightinput.setVisibility(View.VISIBLE);
                    } else {
                        etpopweightinput.setVisibility(View.GONE);
                        inputpack = "";
                    }
                }
            });
            //关联数据集合
            lsvunit.setLabels(units, new LabelsView.LabelTextProvider<Carlengthinfo>() {
                @Override
                public CharSequence getLabelText(TextView label, int position, Carlengthinfo data) {
                    return data.getTitle();
                }
            });
            // Keeps the unit caption beside the volume fields matched to the chosen unit. For
            // example, choosing 件 shows (件).
            lsvunit.setOnLabelSelectChangeListener(new LabelsView.OnLabelSelectChangeListener() {
                @Override
                public void onLabelSelectChange(TextView label, Object data, boolean isSelect, int position) {
                    tvunit.setText("(" + units.get(position).getTitle() + ")");
                }
            });
            // Preselects the packing label whose title equals the incoming pack by passing its
            // single index. With no match, no packing label is preselected, and confirm will ask
            // for one.
            for (int i = 0; i < packs.size(); i++) {
                if (packs.get(i).getTitle().equals(pack)) {
                    int[] a = {i};
                    lsvpack.setSelects(a);
                }
            }
            // Preselects the unit label whose title equals the incoming volumeUnit in the same
            // way.
            for (int i = 0; i < units.size(); i++) {
                if (units.get(i).getTitle().equals(volumeUnit)) {
                    int[] a = {i};
                    lsvunit.setSelects(a);
                }
            }
            // Shows the incoming unit even when it matched no label.
            tvunit.setText("(" + volumeUnit + ")");
            // A stored "0" means no value, so that field is left empty.
            if (!weightLeft.equals("0")) {
                etweighta.setText(weightLeft);
            }
            if (!weightRight.equals("0")) {
                etweightb.setText(weightRight);
            }
            if (!volumeLeft.equals("0")) {
                etunita.setText(volumeLeft);
            }
            if (!volumeRight.equals("0")) {
                etunitb.setText(volumeRight);
            }
        }

        @OnClick({R.id.btnpopcancel, R.id.btnpopsure})
        public void onViewClicked(View view) {
            switch (view.getId()) {
                case R.id.btnpopcancel:
                    dismiss();
                    break;
                case R.id.btnpopsure:
                    // Read before the label check so that a 其他 choice can use it.
                    inputpack = etpopweightinput.getText().toString().trim();
                    caption=cargoname;
                    if (lsvpack.getSelectLabels().size() > 0) {
                        // If more than one label is selected, pack ends up as the title of the
                        // last one.
                        for (int i = 0; i < lsvpack.getSelectLabels().size(); i++) {
                            pack = packs.get(lsvpack.getSelectLabels().get(i)).getTitle();
                        }
                        // 其他 is replaced by the typed text. An empty entry stops confirm with a
                        // toast and leaves the popup open.
                        if (pack.equals("其他")) {
                            if (inputpack.equals("")) {
                                Toast.makeText(Cargoinfo.this, "包装方式不能为空", Toast.LENGTH_SHORT).show();
                                return;
                            } else {
                                pack = inputpack;
                            }
                        }
                    }else
                    {
                        Toast.makeText(Cargoinfo.this, "请选择包装方式", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // With no unit selected, volumeUnit keeps its earlier value from the intent or
                    // from a previous confirm.
                    if (lsvunit.getSelectLabels().size() > 0) {
                        for (int i = 0; i < lsvunit.getSelectLabelDatas().size(); i++) {
                            volumeUnit = units.get(lsvunit.getSelectLabels().get(i)).getTitle();
                        }
                    }
                    weightLeft = etweighta.getText().toString();
                    weightRight = etweightb.getText().toString();
                    volumeLeft = etunita.getText().toString();
                    volumeRight = etunitb.getText().toString();
                    //没有数字(空,或只有"."、"-")按0计
                    if (!weightLeft.matches(".*\\d.*")) {
                        weightLeft = "0";
                    }
                    if (!weightRight.matches(".*\\d.*")) {
                        weightRight = "0";
                    }
                    if (!volumeLeft.matches(".*\\d.*")) {
                        volumeLeft = "0";
                    }
                    if (!volumeRight.matches(".*\\d.*")) {
                        volumeRight = "0";
                    }
                    // When either weight is positive, a zero end copies the other end and reversed
                    // ends are swapped. For example, "" and "5" become 5 to 5; "8" and "3" become
                    // 3 to 8; "0" and "0" stay unchanged.
                    if (Double.parseDouble(weightLeft) > 0 || Double.parseDouble(weightRight) > 0) {
                        if (Double.parseDouble(weightLeft) == 0) {
                            weightLeft = weightRight;
                        } else if (Double.parseDouble(weightRight) == 0) {
                            weightRight = weightLeft;
                        } else if (Double.parseDouble(weightLeft) > Double.parseDouble(weightRight)) {
                            String in = weightRight;
                            weightRight = weightLeft;
                            weightLeft = in;
                        }
                    }
                    // Volume is normalized the same way, independently of weight.
                    if (Double.parseDouble(volumeLeft) > 0 || Double.parseDouble(volumeRight) > 0) {
                        if (Double.parseDouble(volumeLeft) == 0) {
                            volumeLeft = volumeRight;
                        } else if (Double.parseDouble(volumeRight) == 0) {
                            volumeRight = volumeLeft;
                        } else if (Double.parseDouble(volumeLeft) > Double.parseDouble(volumeRight)) {
                            String in = volumeRight;
                            volumeRight = volumeLeft;
                            volumeLeft = in;
                        }
                    }
                    // After normalization the right end is the larger one whenever either end is
                    // positive. So a zero right end for both means no usable weight and no usable
                    // volume.
                    if (Double.parseDouble(weightRight) == 0 && Double.parseDouble(volumeRight) == 0) {
                        Toast.makeText(Cargoinfo.this, "重量/体积不能同时为空", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Returned under the same keys onCreate reads, so the caller can pass them
                    // back in to reopen with these values. The result code is 1.
                    Intent intent=new Intent();
                    intent.putExtra("caption",caption);
                    intent.putExtra("package",pack);
                    intent.putExtra("weightleft",weightLeft);
                    intent.putExtra("weightright",weightRight);
                    intent.putExtra("volumeleft",volumeLeft);
                    intent.putExtra("volumeright",volumeRight);
                    intent.putExtra("volumeunit",volumeUnit);
                    setResult(1,intent);
                    // finish closes the activity and dismiss closes the popup. The activity's
                    // fields are not reset.
                    finish();
                    dismiss();
                    break;

            }
        }
    }

}
