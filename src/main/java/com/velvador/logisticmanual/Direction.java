/*
 * Lets a user build or edit a route subscription made of origin areas, destination areas under one
 * parent entry and vehicle filters, then uploads it. Area lists come from getSearchFilterArray,
 * whose one callback routes each response into the origin popup list, the main destination grid or
 * the town popup list according to lb. lb, place, level and code must therefore be set before
 * every call. GetDirectionInfo preloads a stored subscription and searchoftencarinfo fills the car
 * choices. The popups and grid handlers edit the shared lists addctes, selctes, selends and
 * parentcts, which UploadDirection joins into the request body.
 */
package com.velvador.logisticmanual;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velvador.logisticmanual.bean.Carlengthinfo;
import com.velvador.logisticmanual.bean.City;
import com.velvador.logisticmanual.common.Apiurl;
import com.velvador.logisticmanual.common.Ts;
import com.velvador.logisticmanual.crc.Crc;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.base.Request;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One screen owns all selection state; its inner popups and adapters read and write the outer
 * fields directly instead of receiving their own copies, so a change made in a popup is seen at
 * once by the main grids.
 */
public class Direction extends Activity {

    /**
     * The views annotated here are injected by ButterKnife.bind in onCreate, so they are null
     * until that call has run.
     */
    @BindView(R.id.titlebar)
    CommonTitleBar titlebar;
    @BindView(R.id.lincarlt)
    LinearLayout lincarlt;
    @BindView(R.id.tvcarlengthcartype)
    TextView tvcarlengthcartype;
    @BindView(R.id.btnsure)
    Button btnsure;
    /**
     * Opened in onCreate from the private logisticmanualinfo file; only the ticket is read from
     * it.
     */
    private SharedPreferences preferences;
    private String stamp = "";
    /**
     * Session ticket read once in onCreate; every request puts it in the URL query and also in the
     * string that is signed.
     */
    private String ticket = "";
    private String message = "";
    /**
     * place, level and code form the query of getSearchFilterArray. They are read when the URL is
     * built, and place is read again when the response arrives to decide which row starts checked,
     * so they must not change while a request is pending.
     */
    private String place = "";
    private String level = "";
    private String code = "";
    /**
     * Rows of the main destination grid for the current tlevel, filled by getSearchFilterArray
     * whenever lb is neither source nor targettown; row 0 is the whole-area entry that checking
     * any other row unchecks.
     */
    private List<City> edctes = new ArrayList<>();
    /**
     * Rows of the origin popup; cleared before every drill-down so the next response replaces them
     * instead of appending.
     */
    private List<City> stctes = new ArrayList<>();
    private City ct;
    /**
     * Name of the area returned with the latest list. Where it contains a dot, the text between
     * the first and second dot is used as the label, e.g. A.B gives B.
     */
    private String Name = "";

    /**
     * Shows addctes plus a trailing add tile; must be notified after every change to addctes.
     */
    private GridAddAdapter adapterstart;
    private GridCityAdapter adapterpro;
    private GridAdapter cartypeadapter, carlengthadapter;
    private GridAdapter typeadapter;
    /**
     * Created in Popuplinestart.onCreate over stctes; the response handler notifies it for source
     * responses, so the origin popup must be open when such a response arrives.
     */
    private GridCityAdapter adapterstartpro;
    /**
     * Created in Popuplineend.onCreate over townctes and notified when a targettown response
     * arrives.
     */
    private GridCityAdapter adapterendpro;
    private PopupWindow pop;
    private LinearLayout linpop;
    /**
     * When empty, the first row of an origin list is preselected; otherwise the row whose code
     * equals it is.
     */
    private String startcode = "";
    private String endcode = "";
    /**
     * Car length options from searchoftencarinfo; their check flags hold the user's picks and
     * selectcarlength mirrors them as positions.
     */
    private List<Carlengthinfo> cls = new ArrayList<>();
    /**
     * Car style options, handled the same way with selectcartype.
     */
    private List<Carlengthinfo> cts = new ArrayList<>();
    private Carlengthinfo cl;
    /**
     * Positions checked in cls. Position 0 is kept alone when picked, and the click handler reads
     * this list to decide whether a tap checks or unchecks a cell.
     */
    private List<Integer> selectcarlength = new ArrayList<>();
    private List<Integer> selectcartype = new ArrayList<>();
    /**
     * Sent as the caption parameter and included in the signed string of searchoftencarinfo.
     */
    private String caption = "";
    /**
     * Display height in pixels taken in onCreate; every popup takes three quarters of it.
     */
    private int height = 0;
    /**
     * Extra from the launching intent; an empty value means a new subscription, any other value
     * loads the stored one.
     */
    private String directionid = "";
    private String source = "";
    private String target = "";
    private String parent = "";
    /**
     * carlength and carstyle hold chosen titles joined with 、, or 不限; Popuplinecar parses them to
     * restore checks and rebuilds them on confirm.
     */
    private String carlength = "";
    private String carstyle = "";
    /**
     * Summary text of cargo style, lengths and styles shown in tvcarlengthcartype and uploaded as
     * vehicleContent.
     */
    private String vehiclecontent = "";
    /**
     * Origin grid rows: index 0 is the 不限 entry and the rest match selctes in the same order,
     * which is why removing grid position p removes selctes at p - 1.
     */
    private List<City> addctes = new ArrayList<>();
    /**
     * Routes the next getSearchFilterArray response: source fills stctes, targettown fills
     * townctes, anything else fills edctes, and target additionally updates tlevel and the
     * destination grid marks.
     */
    private String lb = "";
    /**
     * Chosen origins in the order added; joined into sourceCode and sourceName on upload.
     */
    private List<City> selctes = new ArrayList<>();
    /**
     * Town rows shown in Popuplineend for the city at edctes position sg.
     */
    private List<City> townctes = new ArrayList<>();
    /**
     * The three cargo-style choices built in onCreate; the Popuplinecar handler keeps exactly one
     * of them checked.
     */
    private List<Carlengthinfo> ts = new ArrayList<>();
    /**
     * Title of the chosen cargo option; 不限 and empty both mean no cargo filter when vehiclecontent
     * is built, and UploadDirection sends 不限 as an empty string.
     */
    private String cargostyle = "不限";
    /**
     * Holds one entry once set: the top-level destination the user drilled into, or the Parent
     * loaded from the server; picking a different one clears selends.
     */
    private List<City> parentcts = new ArrayList<>();
    /**
     * Chosen destinations sent as the target; holds either a whole-area entry built from row 0 or
     * individual city and town rows.
     */
    private List<City> selends = new ArrayList<>();
    /**
     * Position in edctes of the city whose towns Popuplineend edits; that row's check mark is
     * updated when the popup confirms.
     */
    private int sg = 0;
    private String nonce = "";
    private String data = "";
    private String crc = "";
    /**
     * Subscription id sent with the upload; stays 0 for a new subscription and is replaced by the
     * loaded Id when editing.
     */
    private String id = "0";
    private String sourcecode = "";
    private String sourcename = "";
    private String targetcode = "";
    private String targetname = "";
    private String parentcode = "";
    private String parentname = "";

    /**
     * Assigned by hand in Popuplinestart.onCreate, because the response handler in the outer class
     * updates both views.
     */
    private TextView tvarea;
    private Button btnpopaddressback;
    /**
     * slevel and tlevel hold the Level string returned with the current origin and destination
     * lists; they choose which click logic runs.
     */
    private String slevel = "province";
    private String tlevel = "province";
    /**
     * Latest Name that had no dot; used as the label of the whole-area destination entry at city
     * level.
     */
    private String fname = "";
    @BindView(R.id.btnendback)
    Button btnendback;
    @BindView(R.id.gvpopstart)
    ScrollViewWithGridView gvpopstart;
    @BindView(R.id.gvpop)
    ScrollViewWithGridView gvpop;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.direction);
        ButterKnife.bind(this);
        // Same preferences file name must be used wherever the ticket is stored, or the ticket
        // read below is empty.
        preferences = getSharedPreferences("logisticmanualinfo", MODE_PRIVATE);
        ticket = preferences.getString("ticket", "");
        // The launching intent must carry extras with a directionid string; a null value would
        // fail at the equals check further down.
        directionid = getIntent().getExtras().getString("directionid");
        titlebar.setListener(new CommonTitleBar.OnTitleBarListener() {
            @Override
            public void onClicked(View v, int action, String extra) {
                // Only the left button is handled; it closes the screen without saving.
                if (action == CommonTitleBar.ACTION_LEFT_BUTTON) {
                    finish();
                }
            }
        });

        // Raw display height is stored once and reused for sizing the three bottom popups.
        Display display = this.getWindowManager().getDefaultDisplay();
        height = display.getHeight();
        // Seeds the origin grid with its catch-all 不限 entry, checked because no origin has been
        // chosen yet.
        ct = new City("0", "0", "不限", "0", "0", true);
        addctes.add(ct);
        // Three cargo-style choices; the first starts checked, matching the initial cargostyle
        // value.
        cl = new Carlengthinfo("不限", "", true);
        ts.add(cl);
        cl = new Carlengthinfo("整车", "", false);
        ts.add(cl);
        cl = new Carlengthinfo("零担", "", false);
        ts.add(cl);

        adapterstart = new GridAddAdapter(this, addctes);
        gvpopstart.setAdapter(adapterstart);
        // Position 0 clears all chosen origins and restores the checked 不限 entry; the position
        // equal to addctes.size() is the add tile, which opens the origin popup; any other
        // position removes that origin.
        gvpopstart.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                if (position == 0) {
                    addctes.clear();
                    selctes.clear();
                    ct = new City("0", "0", "不限", "0", "0", true);
                    addctes.add(ct);
                } else {
                    if (position == addctes.size()) {
                        // Set before the popup opens so that the area responses it triggers go
                        // into stctes.
                        lb = "source";
                        new XPopup.Builder(Direction.this).asCustom(new Direction.Popuplinestart(Direction.this)).show();
                    } else {
                        // Removes from both lists in step, keeping addctes equal to the 不限 entry
                        // plus selctes; e.g. tapping position 2 removes addctes item 2 and selctes
                        // item 1.
                        addctes.remove(position);
                        selctes.remove(position - 1);
                        // Once only the 不限 entry is left it is checked again, so the grid never
                        // shows no active choice.
                        if (addctes.size() == 1) {
                            addctes.get(0).setCheck(true);
                        }
                    }
                }

                adapterstart.notifyDataSetChanged();
            }
        });

        // Makes the area responses of the initial load fill the destination grid and update
        // tlevel.
        lb = "target";
        adapterpro = new GridCityAdapter(Direction.this, edctes);
        gvpop.setAdapter(adapterpro);
        gvpop.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // At city level, row 0 picks the whole province as the only destination, while any
                // other row opens the town popup for that city.
                if (tlevel.equals("city")) {

                    if (position == 0) {
                        //组合当前选中的市
                        for(int i=0;i<edctes.size();i++){
                            if(i==0){
                                edctes.get(i).setCheck(true);
                            }else{
                                edctes.get(i).setCheck(false);
                            }
                        }
                        // Replaces every destination with one entry carrying row 0's code and the
                        // fname label.
                        selends.clear();
                        selends.add(new City(edctes.get(0).getId(), edctes.get(0).getCode(), fname, edctes.get(0).getLat(), edctes.get(0).getLng(), edctes.get(0).isCheck()));
                        adapterpro.notifyDataSetChanged();
                    } else {
                        // Remembers the city row in sg and sets lb to targettown so the popup's
                        // request fills townctes instead of edctes.
                        place="target";
                        code=edctes.get(position).getCode();
                        level=tlevel;
                        sg=position;
                        lb="targettown";
                        new XPopup.Builder(Direction.this).asCustom(new Direction.Popuplineend(Direction.this)).show();

                    }

                } else {
                    // At province level the tapped row becomes the parent; if it differs from the
                    // stored parent, earlier destinations are dropped because they belonged to the
                    // old one.
                    if (tlevel.equals("province")) {
                        if(parentcts.size()>0){

                            if(!edctes.get(position).getCode().equals(parentcts.get(0).getCode())){
                                parentcts.clear();
                                parentcts.add(edctes.get(position));
                                selends.clear();
                            }

                        }else{
                            parentcts.clear();
                            parentcts.add(edctes.get(position));
                            selends.clear();
                        }

                        // A non-zero row drills down: the grid is emptied and refilled with that
                        // row's children, and the response sets the new tlevel. Row 0 only clears
                        // destinations and checks itself alone.
                        if (position != 0) {
                            lb = "target";
                            code = edctes.get(position).getCode();
                            level = tlevel;
                            edctes.clear();
                            getSearchFilterArray();
                        }else{
                            selends.clear();

                            for(int i=0;i<edctes.size();i++){
                                if(i==0){
                                    edctes.get(i).setCheck(true);
                                }else{
                                    edctes.get(i).setCheck(false);
                                }
                            }
                            adapterpro.notifyDataSetChanged();
                        }

                    }else if(tlevel.equals("town")) {

                        // Town level: row 0 checks alone and unchecks every other row; any other
                        // row toggles and, when turned on, unchecks row 0.
                        if(position==0){
                            for(int i=0;i<edctes.size();i++){
                                if(i==0){
                                    edctes.get(i).setCheck(true);
                                }else{
                                    edctes.get(i).setCheck(false);
                                }
                            }
                        }else{
                            if(edctes.get(position).isCheck()){
                                edctes.get(position).setCheck(false);
                            }else{
                                edctes.get(position).setCheck(true);
                                edctes.get(0).setCheck(false);
                            }
                        }

                        // Drops every destination whose code appears in this list, so the picks at
                        // this level are rebuilt purely from the check flags below.
                        for(int i=0;i<edctes.size();i++){
                            for(int k=0;k<selends.size();k++){
                                if (edctes.get(i).getCode().equals(selends.get(k).getCode())) {
                                    selends.remove(k--);
                                }
                            }
                        }

                        // kt stays true only when every row after row 0 is checked; then one
                        // whole-area entry replaces the single rows. E.g. with rows 0, 1, 2 and
                        // both 1 and 2 checked, kt is true; with only row 1 checked, row 1 alone
                        // is added.
                        boolean kt=true;

                        for(int k=1;k<edctes.size();k++){

                            if(edctes.get(k).isCheck()==false){
                                kt=false;
                            }
                        }

                        for(int i=0;i<edctes.size();i++){
                            if(!edctes.get(i).isCheck()){
                                continue;
                            }
                            if(!kt){

                                // A checked row 0 is added under the label taken from Name, not
                                // under its own row name.
                                if (i == 0) {
                                    String sname="";
                                    if(Name.contains(".")){
                                        String[] ns=Name.split("\\.");
                                        sname=ns[1];
                                    }else{
                                        sname=Name;
                                    }
                                    selends.add(new City(edctes.get(0).getId(), edctes.get(0).getCode(), sname, edctes.get(0).getLat(), edctes.get(0).getLng(), edctes.get(0).isCheck()));
                                } else {

                                    selends.add(edctes.get(i));
                                }
                            }

                        }

                        // All rows checked collapses into a single entry with row 0's code and the
                        // trimmed Name label.
                        if(kt){
                            String sname="";
                            if(Name.contains(".")){
                                String[] ns=Name.split("\\.");
                                sname=ns[1];
                            }else{
                                sname=Name;
                            }
                            selends.add(new City(edctes.get(0).getId(), edctes.get(0).getCode(), sname, edctes.get(0).getLat(), edctes.get(0).getLng(), edctes.get(0).isCheck()));

                        }
                        adapterpro.notifyDataSetChanged();

                    }
                }

            }
        });

        // Loads the car length and style choices; independent of the area requests and their
        // shared fields.
        searchoftencarinfo();

        // A new subscription starts from the top-level destination list; an existing one is loaded
        // first, and its callback requests the parent's list.
        if (directionid.equals("")) {

            place = "target";
            level = "";
            code = "";
            edctes.clear();
            getSearchFilterArray();

        } else {

            GetDirectionInfo();
        }


    }

    /**
     * Loads the stored subscription given by directionid, copies its sources, targets, parent and
     * vehicle filters into the shared fields, then requests the destination list under the parent.
     */
    private void GetDirectionInfo() {
        // directionId and ticket go both into the query and, together with nonce, platform and
        // timestamp, into the signed string.
        String url = Apiurl.GetDirectionInfo + "?ticket=" + ticket + "&directionId=" + directionid;
        String nonce = UUID.randomUUID().toString();
        stamp = Ts.tm();
        System.out.println(stamp);
        System.out.println(nonce);
        // Signed text lists each key name followed immediately by its value, keys in alphabetical
        // order: directionId, nonce, platform, ticket, timestamp. The same nonce and stamp are
        // sent as headers next to the signature.
        String uvdata = "directionId"+directionid+"nonce" + nonce + "platform" + Apiurl.platform + "ticket" + ticket + "timestamp" + stamp;
        System.out.println(uvdata);
        // The getCrc32 result is passed to addZeroForNum with 8 whenever its length differs from
        // 8, and then sent as the signature header.
        Crc c=new Crc();
        String crc=c.getCrc32(uvdata);
        if(crc.length()!=8){
            crc=c.addZeroForNum(crc,8);
        }
        System.out.println("crc"+crc);
        OkGo.<String>post(url).tag(this).headers("platform", Apiurl.platform).headers("timestamp", stamp)
                .headers("nonce", nonce).headers("signature", crc).execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> content) {
                        System.out.println("con" + content.body());
                        String body = content.body();
                        JSONObject jsonObject = null;
                        try {
                            jsonObject = new JSONObject(body);
                            // bodycode is the response status; only 0 is handled as success, and
                            // any other value shows msg in a toast.
                            String bodycode = jsonObject.getString("code");
                            message = jsonObject.getString("msg");
                            String data = jsonObject.getString("data");
                            if (bodycode.equals("0")) {
                                JSONObject jo = new JSONObject(data);
                                id = jo.getString("Id");
                                // Source is first read as text to test for emptiness, then parsed
                                // as an array; each entry goes into both addctes and selctes,
                                // keeping the two lists in step.
                                source = jo.getString("Source");//多个
                                if (!source.equals("")) {
                                    JSONArray array = jo.getJSONArray("Source");
                                    for (int i = 0; i < array.length(); i++) {
                                        JSONObject temp = array.getJSONObject(i);
                                        String Code = temp.getString("Code");
                                        String Name = temp.getString("Name");
                                        ct = new City("", Code, Name, "", "", true);
                                        addctes.add(ct);
                                        selctes.add(ct);
                                    }
                                }

                                // Each Target entry becomes a checked destination in selends.
                                target = jo.getString("Target");//多个

                                if (!target.equals("")) {
                                    JSONArray array = jo.getJSONArray("Target");
                                    for (int i = 0; i < array.length(); i++) {
                                        JSONObject temp = array.getJSONObject(i);
                                        String Code = temp.getString("Code");
                                        String Name = temp.getString("Name");
                                        ct = new City("", Code, Name, "", "", true);
                                        selends.add(ct);
                                    }
                                }

                                // Parent arrives as a single object and becomes the only parentcts
                                // entry.
                                parent = jo.getString("Parent");//一个
                                if (!parent.equals("")) {
                                    JSONObject jop = new JSONObject(parent);
                                    String Code = jop.getString("Code");
                                    String Name = jop.getString("Name");
                                    ct = new City("", Code, Name, "", "", true);
                                    parentcts.add(ct);
                                }


                                cargostyle = jo.getString("CargoStyle");
                                carlength = jo.getString("CarLength");
                                carstyle = jo.getString("CarStyle");
                                vehiclecontent = jo.getString("VehicleContent");

                                // With a parent present, its child list is requested; lb is still
                                // target from onCreate, so the response fills edctes, and the
                                // stored destinations mark the matching rows.
                                if (parentcts.size() > 0) {
                                    place = "target";
                                    code = parentcts.get(0).getCode();
                                    level = "";
                                    edctes.clear();
                                    getSearchFilterArray();

                                }

                                tvcarlengthcartype.setText(vehiclecontent);
                                // Real origins exist, so the 不限 tile is unchecked.
                                if (addctes.size() > 1) {
                                    addctes.get(0).setCheck(false);
                                }
                                adapterstart.notifyDataSetChanged();
                            } else {
                                Toast.makeText(Direction.this, message, Toast.LENGTH_LONG).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    // Error, start and finish only defer to the base callback; a failed request
                    // leaves all fields as they were.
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
     * Requests the area list for place, level and code and merges it into one of three lists
     * chosen by lb at response time, then updates the level, title, back buttons and check marks
     * of the matching view.
     */
    private void getSearchFilterArray() {
        String url = Apiurl.SearchFilterArray + "?ticket=" + ticket + "&place=" + place + "&level=" + level + "&code=" + code;
        String nonce = UUID.randomUUID().toString();
        stamp = Ts.tm();
        System.out.println(stamp);
        System.out.println(nonce);
        // Signed keys in alphabetical order: code, level, nonce, place, platform, ticket,
        // timestamp, each followed by its value.
        String uvdata = "code"+code+"level" + level + "nonce" + nonce + "place" + place + "platform" + Apiurl.platform + "ticket" + ticket + "timestamp" + stamp;
        System.out.println(uvdata);
        Crc c=new Crc();
        String crc=c.getCrc32(uvdata);
        if(crc.length()!=8){
            crc=c.addZeroForNum(crc,8);
        }
        System.out.println("crc"+crc);
        OkGo.<String>post(url).tag(this).headers("platform", Apiurl.platform).headers("timestamp", stamp)
                .headers("nonce", nonce).headers("signature", crc).execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> content) {
                        System.out.println("con" + content.body());
                        String body = content.body();
                        JSONObject jsonObject = null;
                        try {
                            jsonObject = new JSONObject(body);
                            // This local code is the response status and hides the code field
                            // inside the callback.
                            String code = jsonObject.getString("code");
                            message = jsonObject.getString("msg");
                            String data = jsonObject.getString("data");
                            if (code.equals("0")) {
                                JSONObject jo = new JSONObject(data);
                                // Citys must be present; a missing key throws JSONException, which
                                // is caught below and printed, leaving the target list as it was
                                // cleared.
                                jo.getString("Citys");
                                JSONArray arraycity = jo.getJSONArray("Citys");
                                for (int i = 0; i < arraycity.length(); i++) {
                                    JSONObject temp = arraycity.getJSONObject(i);
                                    String Id = temp.getString("Id");
                                    String Code = temp.getString("Code");
                                    String Name = temp.getString("Name");
                                    String Lat = temp.getString("Lat");
                                    String Lng = temp.getString("Lng");

                                    // Origin lists preselect the first row while startcode is
                                    // empty, otherwise the row whose code equals startcode.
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
                                            } else {
                                                ct = new City(Id, Code, Name, Lat, Lng, false);
                                            }
                                        }


                                    } else if (place.equals("target")) {
                                        if (i == 0) {
                                            ct = new City(Id, Code, Name, Lat, Lng, true);
                                        } else {
                                            ct = new City(Id, Code, Name, Lat, Lng, false);
                                        }
                                    }


                                    // lb is read here, at response time, not when the request was
                                    // sent, so changing it in between moves the rows to another
                                    // list.
                                    if (lb.equals("source")) {
                                        stctes.add(ct);
                                    } else if (!lb.equals("targettown")) {
                                        edctes.add(ct);
                                        System.out.println(ct.toString());
                                    } else {
                                        townctes.add(ct);
                                    }
                                }

                                // Only the list that was filled takes the new level, so the origin
                                // and destination levels stay independent.
                                if (lb.equals("source")) {
                                    slevel = jo.getString("Level");
                                }
                                if (lb.equals("target")) {
                                    tlevel = jo.getString("Level");
                                }
                                // Name changes on every successful response, whichever list was
                                // filled.
                                Name = jo.getString("Name");
                                if (!Name.contains(".")) {
                                    fname = Name;
                                }

                                // In the origin popup the back button is hidden at province level,
                                // where there is nothing above to return to.
                                if (lb.equals("source")) {

                                    if (slevel.equals("province")) {
                                        btnpopaddressback.setVisibility(View.GONE);
                                    } else {
                                        btnpopaddressback.setVisibility(View.VISIBLE);
                                    }
                                    tvarea.setText(Name);
                                    adapterstartpro.notifyDataSetChanged();
                                }

                                if (lb.equals("target")) {
                                    if (tlevel.equals("province")) {
                                        btnendback.setVisibility(View.GONE);

                                        // Province level: the stored parent's row is checked in
                                        // place of row 0, but only while destinations exist.
                                        if (parentcts.size() > 0) {
                                            for (int i = 0; i < edctes.size(); i++) {
                                                if (edctes.get(i).getCode().equals(parentcts.get(0).getCode())) {
                                                    if (selends.size() > 0) {
                                                        if (i != 0) {
                                                            edctes.get(i).setCheck(true);
                                                            edctes.get(0).setCheck(false);
                                                        }
                                                    }
                                                }

                                            }
                                        }

                                    }else if (tlevel.equals("city")) {
                                        btnendback.setVisibility(View.VISIBLE);
                                        // City level: a city row is checked when the first four
                                        // code characters match any destination's, so a town
                                        // chosen inside a city also marks the city; e.g. 370200
                                        // and 370211 share 3702. Codes must have at least four
                                        // characters.
                                        if (selends.size() > 0) {
                                            for (int i = 0; i < edctes.size(); i++) {
                                                for (int k = 0; k < selends.size(); k++) {
                                                    if (edctes.get(i).getCode().substring(0,4).equals(selends.get(k).getCode().substring(0,4))) {
                                                        if (i != 0) {
                                                            edctes.get(i).setCheck(true);
                                                            edctes.get(0).setCheck(false);
                                                        }
                                                    }
                                                }

                                            }
                                        }

                                        String sname="";
                                        if(Name.contains(".")){
                                            String[] ns=Name.split("\\.");
                                            sname=ns[1];
                                        }else{
                                            sname=Name;
                                        }
                                        // With nothing chosen yet, the whole area (row 0 with the
                                        // trimmed Name) becomes the default destination.
                                        if (selends.isEmpty()) {
                                            selends.add(new City(edctes.get(0).getId(), edctes.get(0).getCode(), sname, edctes.get(0).getLat(), edctes.get(0).getLng(), edctes.get(0).isCheck()));
                                        }
                                    }else if(tlevel.equals("town")){
                                        // Town level uses exact code equality instead of the
                                        // four-character prefix.
                                        btnendback.setVisibility(View.VISIBLE);
                                        if (selends.size() > 0) {
                                            for (int i = 0; i < edctes.size(); i++) {
                                                for (int k = 0; k < selends.size(); k++) {
                                                    if (edctes.get(i).getCode().equals(selends.get(k).getCode())) {
                                                        if (i != 0) {
                                                            edctes.get(i).setCheck(true);
                                                            edctes.get(0).setCheck(false);
                                                        }
                                                    }
                                                }

                                            }
                                        }
                                        String cname="";
                                        if(Name.contains(".")){
                                            String[] ns=Name.split("\\.");
                                            cname=ns[1];
                                        }else{
                                            cname=Name;
                                        }
                                        selends.add(new City(edctes.get(0).getId(), edctes.get(0).getCode(), cname, edctes.get(0).getLat(), edctes.get(0).getLng(), edctes.get(0).isCheck()));
                                    }

                                    adapterpro.notifyDataSetChanged();

                                }

                                // Town popup: town rows arrive with row 0 checked, so it is
                                // unchecked first, then every town already in selends is checked,
                                // which shows earlier picks when a city is reopened.
                                if (lb.equals("targettown")) {
                                    System.out.println(townctes);
                                    System.out.println(selends);
                                    townctes.get(0).setCheck(false);
                                    for (int i = 0; i < townctes.size(); i++) {
                                        for (int k = 0; k < selends.size(); k++) {


                                            if (townctes.get(i).getCode().equals(selends.get(k).getCode())) {
                                                townctes.get(i).setCheck(true);
                                            }
                                        }

                                    }

                                    adapterendpro.notifyDataSetChanged();

                                }
                            } else {
                                Toast.makeText(Direction.this, message, Toast.LENGTH_LONG).show();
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
     * Fetches the car length and style choices; both lists are cleared first so a repeated call
     * replaces them. Every entry starts unchecked, and Popuplinecar restores the checks from
     * carlength and carstyle.
     */
    private void searchoftencarinfo() {
        cls.clear();
        cts.clear();
        String url = Apiurl.SearchOftenCarInfo + "?ticket=" + ticket + "&caption=" + caption;
        String nonce = UUID.randomUUID().toString();
        stamp = Ts.tm();
        System.out.println(stamp);
        System.out.println(nonce);
        // Signed keys in alphabetical order: caption, nonce, platform, ticket, timestamp.
        String uvdata = "caption"+caption+"nonce" + nonce + "platform" + Apiurl.platform + "ticket" + ticket + "timestamp" + stamp;
        System.out.println(uvdata);
        Crc c=new Crc();
        String crc=c.getCrc32(uvdata);
        if(crc.length()!=8){
            crc=c.addZeroForNum(crc,8);
        }
        System.out.println("crc"+crc);
        OkGo.<String>post(url).tag(this).headers("platform", Apiurl.platform).headers("timestamp", stamp)
                .headers("nonce", nonce).headers("signature", crc).execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> content) {
                        System.out.println("con" + content.body());
                        String body = content.body();
                        JSONObject jsonObject = null;
                        try {
                            jsonObject = new JSONObject(body);
                            String code = jsonObject.getString("code");
                            message = jsonObject.getString("msg");
                            String data = jsonObject.getString("data");
                            if (code.equals("0")) {
                                JSONObject jo = new JSONObject(data);
                                jo.getString("CarLength");
                                JSONArray arraylength = jo.getJSONArray("CarLength");
                                for (int i = 0; i < arraylength.length(); i++) {
                                    JSONObject temp = arraylength.getJSONObject(i);
                                    // Only title and active are read; active is stored with the
                                    // entry while its check flag starts false.
                                    String title = temp.getString("title");
                                    String active = temp.getString("active");
                                    cl = new Carlengthinfo(title, active, false);
                                    cls.add(cl);
                                    System.out.println(cl.toString());
                                }

                                jo.getString("CarStyle");
                                JSONArray arraystyle = jo.getJSONArray("CarStyle");
                                for (int i = 0; i < arraystyle.length(); i++) {
                                    JSONObject temp = arraystyle.getJSONObject(i);
                                    String title = temp.getString("title");
                                    String active = temp.getString("active");
                                    cl = new Carlengthinfo(title, active, false);
                                    cts.add(cl);
                                    System.out.println(cl.toString());
                                }

                            } else {
                                Toast.makeText(Direction.this, message, Toast.LENGTH_LONG).show();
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
     * Bottom sheet listing the towns of the city at edctes position sg; its confirm button writes
     * the picks into selends and updates that city's mark in the destination grid.
     */
    class Popuplineend extends BottomPopupView {
        @BindView(R.id.gvpop)
        ScrollViewWithGridView gvpop;
        @BindView(R.id.btnpopcancel)
        Button btnpopcancel;
        @BindView(R.id.btnpopsure)
        Button btnpopsure;

        public Popuplineend(Context context) {
            super(context);
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.poplineend;
        }

        /**
         * Three quarters of the stored height, rounded down by integer division first; e.g. 1922
         * gives 480 times 3, which is 1440.
         */
        @Override
        protected int getPopupHeight() {

            return (height / 4) * 3;
        }

        @Override
        protected void onCreate() {
            super.onCreate();
            ButterKnife.bind(this);
            // Clears old towns and requests new ones; place, level, code and lb were set by the
            // grid click before this popup was shown.
            townctes.clear();
            getSearchFilterArray();
            adapterendpro = new GridCityAdapter(Direction.this, townctes);
            gvpop.setAdapter(adapterendpro);
            gvpop.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Row 0 checks alone; any other row toggles and, when turned on, unchecks row
                    // 0, mirroring the town-level grid logic.
                    if (position == 0) {
                        //组合当前选中的县区
                        for(int i=0;i<townctes.size();i++){
                            if(i==0){
                                townctes.get(i).setCheck(true);
                            }else{
                                townctes.get(i).setCheck(false);
                            }
                        }
                    } else {
                        if(townctes.get(position).isCheck()){
                            townctes.get(position).setCheck(false);
                        }else{
                            townctes.get(position).setCheck(true);
                            townctes.get(0).setCheck(false);
                        }

                    }
                    adapterendpro.notifyDataSetChanged();
                }
            });
        }

        @OnClick({R.id.btnpopcancel, R.id.btnpopsure})
        public void onViewClicked(View view) {
            switch (view.getId()) {
                case R.id.btnpopcancel:
                    dismiss();
                    break;
                case R.id.btnpopsure:

                    // Removes every destination that belongs to this city's towns so they can be
                    // rebuilt from the current checks.
                    for (int i = 0; i < townctes.size(); i++) {
                        for (int k = 0; k < selends.size(); k++) {
                            if (townctes.get(i).getCode().equals(selends.get(k).getCode())) {
                                selends.remove(k--);
                            }
                        }

                    }

                    // kt is true only when all rows after row 0 are checked; a list with just row
                    // 0 also leaves it true.
                    boolean kt=true;

                    for(int k=1;k<townctes.size();k++){

                        if(townctes.get(k).isCheck()==false){
                            kt=false;
                        }
                    }

                    // ft records whether any row at all is checked, deciding below whether the
                    // city counts as chosen.
                    boolean ft=false;
                    for(int i=0;i<townctes.size();i++){
                        if(!townctes.get(i).isCheck()){
                            continue;
                        }
                        ft=true;
                        if(!kt){

                            if(i == 0) {
                                String cname="";
                                if(Name.contains(".")){
                                    String[] ns=Name.split("\\.");
                                    cname=ns[1];
                                }else{
                                    cname=Name;
                                }
                                    // A checked row 0 is stored with the trimmed Name label rather
                                    // than the row's own name.
                                    selends.add(new City(townctes.get(0).getId(), townctes.get(0).getCode(), cname, townctes.get(0).getLat(), townctes.get(0).getLng(), townctes.get(0).isCheck()));
                            }else{
                                selends.add(townctes.get(i));
                            }
                        }

                    }

                    // When every town is checked they collapse into one entry for the whole city.
                    if(kt){
                        String cname="";
                        if(Name.contains(".")){
                            String[] ns=Name.split("\\.");
                            cname=ns[1];
                        }else{
                            cname=Name;
                        }
                        selends.add(new City(townctes.get(0).getId(), townctes.get(0).getCode(), cname, townctes.get(0).getLat(), townctes.get(0).getLng(), townctes.get(0).isCheck()));
                    }

                    // With any town checked, the whole-province entry (matching edctes row 0's
                    // code) is removed, city row sg is checked and row 0 unchecked; with none
                    // checked, row sg is unchecked.
                    if(ft){
                        for (int i = 0; i < selends.size(); i++) {
                            if (selends.get(i).getCode().equals(edctes.get(0).getCode())) {
                                selends.remove(i--);
                            }
                        }
                        System.out.println("bb"+sg);
                        edctes.get(sg).setCheck(true);
                        edctes.get(0).setCheck(false);
                    }else{
                        edctes.get(sg).setCheck(false);
                    }
                    adapterpro.notifyDataSetChanged();

                    dismiss();
                    break;

            }
        }
    }


    /**
     * Bottom sheet for adding one origin: it starts at the top-level list, drills down on taps and
     * adds the chosen area to both addctes and selctes unless an origin with the same name already
     * exists.
     */
    class Popuplinestart extends BottomPopupView {
        @BindView(R.id.btnpopcancel)
        Button btnpopcancel;
        @BindView(R.id.btnpopsure)
        Button btnpopsure;
        @BindView(R.id.gvpop)
        ScrollViewWithGridView gvpop;

        public Popuplinestart(Context context) {
            super(context);
        }

        @Override
        protected int getImplLayoutId() {
            // Uses a different layout from the town popup, one that also holds tvarea and the back
            // button.
            return R.layout.poplinecity;
        }

        @Override
        protected int getPopupHeight() {
            return (height / 4) * 3;
        }

        @Override
        protected void onCreate() {
            super.onCreate();
            ButterKnife.bind(this);
            // Both views are looked up by hand and stored in the outer fields because the response
            // handler updates them.
            tvarea = findViewById(R.id.tvarea);
            btnpopaddressback = findViewById(R.id.btnpopaddressback);
            // Starts from the top of the origin hierarchy every time the popup opens.
            stctes.clear();
            place = "source";
            level = "";
            code = "";

            // The response arrives asynchronously; the callback notifies adapterstartpro, which is
            // created just below.
            getSearchFilterArray();

            adapterstartpro = new GridCityAdapter(Direction.this, stctes);
            gvpop.setAdapter(adapterstartpro);
            gvpop.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Clicked rows are marked checked so they render highlighted once added to the
                    // origin grid.
                    stctes.get(position).setCheck(true);
                    // At town level any row is added directly; row 0 first takes the trimmed Name
                    // so it reads as the whole enclosing area.
                    if(slevel.equals("town")){
                        stctes.get(position).setCheck(true);
                        if(position==0){
                            if(Name.contains(".")){
                                String[] ns=Name.split("\\.");
                                stctes.get(0).setName(ns[1]);
                            }else{
                                stctes.get(0).setName(Name);
                            }

                        }

                        System.out.println("yy"+stctes.get(position));


                        System.out.println("zz"+selctes);

                        // Duplicates are detected by name, not by code; a match shows a toast and
                        // leaves the popup open.
                        boolean sfg = false;
                        for (int i = 0; i < selctes.size(); i++) {
                            if (selctes.get(i).getName().equals(stctes.get(position).getName())) {
                                sfg = true;
                                Toast.makeText(Direction.this, "始发地已存在", Toast.LENGTH_SHORT).show();
                                break;
                            }
                        }
                        System.out.println("y" + sfg);
                        if (!sfg) {
                            addctes.add(stctes.get(position));
                            addctes.get(0).setCheck(false);
                            selctes.add(stctes.get(position));
                            adapterstart.notifyDataSetChanged();
                            dismiss();
                        }
                    }else{
                        // Above town level, row 0 adds the current area and any other row drills
                        // down.
                        if (position == 0) {

                            // A row 0 named 全国 means the top-level list, so tapping it closes the
                            // popup without adding an origin.
                            if(!stctes.get(0).getName().equals("全国")){
                                stctes.get(0).setName(Name);

                                boolean sfg = false;
                                for (int i = 0; i < selctes.size(); i++) {
                                    if (selctes.get(i).getName().equals(stctes.get(position).getName())) {
                                        sfg = true;
                                        Toast.makeText(Direction.this, "始发地已存在", Toast.LENGTH_SHORT).show();
                                        break;
                                    }
                                }
                                System.out.println("y" + sfg);
                                if (!sfg) {
                                    addctes.add(stctes.get(position));
                                    addctes.get(0).setCheck(false);
                                    selctes.add(stctes.get(position));
                                    adapterstart.notifyDataSetChanged();
                                    dismiss();
                                }
                            }else{
                                dismiss();
                            }
                        } else {
                            // Drill-down: the child list of the tapped row replaces stctes and
                            // sets the new slevel.
                            code = stctes.get(position).getCode();
                            level = slevel;
                            stctes.clear();
                            getSearchFilterArray();
                        }
                    }
                }

            });

        }

        /**
         * Shows the Name from the latest response; the list requested in onCreate updates it again
         * on arrival.
         */
        @Override
        protected void onShow() {
            super.onShow();
            tvarea.setText(Name);
        }

        @OnClick({R.id.btnpopcancel, R.id.btnpopsure, R.id.btnpopaddressback})
        public void onViewClicked(View view) {
            switch (view.getId()) {
                case R.id.btnpopcancel:
                    dismiss();
                    break;
                case R.id.btnpopsure:

                    // Confirm adds the area currently shown, via row 0; at the top level named 全国
                    // nothing happens and the popup stays open.
                    if (!stctes.get(0).getName().equals("全国")) {

                        String nm = "";
                        if (Name.contains(".")) {
                            String[] ns = Name.split("\\.");
                            nm = ns[1];
                        } else {
                            nm = Name;
                        }
                        stctes.get(0).setName(nm);
                        boolean sfg = false;
                        for (int i = 0; i < selctes.size(); i++) {
                            if (selctes.get(i).getName().equals(stctes.get(0).getName())) {
                                Toast.makeText(Direction.this, "始发地已存在", Toast.LENGTH_SHORT).show();
                                // Returns without dismissing so the user can choose another area.
                                return;
                            }
                        }
                        System.out.println("y" + sfg);
                        if (!sfg) {
                            addctes.add(stctes.get(0));
                            addctes.get(0).setCheck(false);
                            selctes.add(stctes.get(0));
                            adapterstart.notifyDataSetChanged();
                        }

                        dismiss();
                    }

                    break;

                // Goes up one level by requesting with row 0's code and an empty level; the
                // response supplies the new slevel and title.
                case R.id.btnpopaddressback:

                    level = "";
                    code = stctes.get(0).getCode();
                    stctes.clear();
                    getSearchFilterArray();
                    break;


            }
        }
    }



    /**
     * Draws the origin grid: the 不限 cell, one cell per chosen origin and a trailing add tile.
     */
    class GridAddAdapter extends BaseAdapter {
        private Context context;
        private List<City> data;
        private int sPosition = -1;

        public GridAddAdapter(Context ctx, List<City> parray) {
            context = ctx;
            data = parray;
        }

        /**
         * One extra cell for the add tile, except when data holds four items (不限 plus three
         * origins), where no tile is offered; e.g. 2 items give 3 cells, 4 items give 4 cells.
         */
        public int getCount() {
            if (data.size() == 4) {
                return data.size();
            } else {
                return data.size() + 1;
            }

        }

        /**
         * Returns the position itself; the click handlers work with positions directly.
         */
        public Object getItem(int position) {
            return position;
        }

        public long getItemId(int position) {
            return 0;
        }

        public void setPosition(int position) {
            sPosition = position;
        }

        /**
         * Reuses the holder kept in the view tag when a recycled view has one, otherwise inflates
         * itemcar and attaches a new holder.
         */
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder1 holder = null;
            if (convertView != null && convertView.getTag() != null) {
                holder = (ViewHolder1) convertView.getTag();
            } else {
                convertView = LayoutInflater.from(context).inflate(
                        R.layout.itemcar, parent, false);
                holder = new ViewHolder1();
                holder.tvgrid = convertView
                        .findViewById(R.id.tvitemtitle);


                convertView.setTag(holder);
            }

            // The cell after the last item is the add tile, shown as a background image without
            // text.
            if (position == data.size()) {
                holder.tvgrid.setText("");
                holder.tvgrid.setBackgroundResource(R.mipmap.addcitybg);

                if (position == 4) {
                    holder.tvgrid.setVisibility(View.GONE);
                }
            } else {
                // The 不限 cell is green when checked and framed when not.
                if (position == 0) {
                    if (data.get(0).isCheck()) {
                        holder.tvgrid.setText(data.get(position).getName());
                        holder.tvgrid.setTextColor(Color.parseColor("#ffffff"));
                        holder.tvgrid.setBackgroundResource(R.drawable.shape_green);
                    } else {
                        holder.tvgrid.setText(data.get(position).getName());
                        holder.tvgrid.setTextColor(Color.parseColor("#000000"));
                        holder.tvgrid.setBackgroundResource(R.drawable.shape_corner_frame);

                    }

                } else {
                    // Origin cells are drawn only when checked; origins are added by the popup and
                    // the loader with their check flag set.
                    if (data.get(position).isCheck()) {
                        holder.tvgrid.setText(data.get(position).getName());
                        holder.tvgrid.setTextColor(Color.parseColor("#008c8c"));
                        holder.tvgrid.setBackgroundResource(R.mipmap.addstartbg);
                    }
                }


            }


            return convertView;
        }
    }

    /**
     * Renders City rows for the destination, town and origin lists: checked rows white on green,
     * others black on a framed shape.
     */
    class GridCityAdapter extends BaseAdapter {
        private Context context;
        private List<City> data;
        private int sPosition = -1;

        public GridCityAdapter(Context ctx, List<City> parray) {
            context = ctx;
            data = parray;
        }

        public int getCount() {
            return data.size();
        }

        public Object getItem(int position) {
            return position;
        }

        public long getItemId(int position) {
            return 0;
        }

        public void setPosition(int position) {
            sPosition = position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            if (convertView != null && convertView.getTag() != null) {
                holder = (ViewHolder) convertView.getTag();
            } else {
                convertView = LayoutInflater.from(context).inflate(
                        R.layout.itemcar, parent, false);
                holder = new ViewHolder();
                holder.tvgrid = convertView
                        .findViewById(R.id.tvitemtitle);


                convertView.setTag(holder);
            }

            // The text is set again in both branches below, so every recycled cell shows its own
            // name.
            holder.tvgrid.setText(data.get(position).getName());

            if (data.get(position).isCheck()) {
                holder.tvgrid.setText(data.get(position).getName());
                holder.tvgrid.setTextColor(Color.parseColor("#ffffff"));
                holder.tvgrid.setBackgroundResource(R.drawable.shape_green);
            } else {
                holder.tvgrid.setText(data.get(position).getName());
                holder.tvgrid.setTextColor(Color.parseColor("#000000"));
                holder.tvgrid.setBackgroundResource(R.drawable.shape_corner_frame);

            }


            return convertView;
        }

        public class ViewHolder {
            TextView tvgrid;
        }
    }

    /**
     * Renders Carlengthinfo titles for the cargo, length and style grids with the same checked and
     * unchecked styles as the city grid.
     */
    class GridAdapter extends BaseAdapter {
        /**
         * 上下文
         */
        private Context context;
        private List<Carlengthinfo> data;
        private int sPosition = -1;

        public GridAdapter(Context ctx, List<Carlengthinfo> parray) {
            context = ctx;
            data = parray;
        }

        public int getCount() {
            return data.size();
        }

        public Object getItem(int position) {
            return position;
        }

        public long getItemId(int position) {
            return 0;
        }

        public void setPosition(int position) {
            sPosition = position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder1 holder = null;
            if (convertView != null && convertView.getTag() != null) {
                holder = (ViewHolder1) convertView.getTag();
            } else {
                convertView = LayoutInflater.from(context).inflate(
                        R.layout.itemcar, parent, false);
                holder = new ViewHolder1();
                holder.tvgrid = convertView
                        .findViewById(R.id.tvitemtitle);


                convertView.setTag(holder);
            }

            if(data.get(position).isCheck()){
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
     * Holder shared by GridAddAdapter and GridAdapter; it keeps the single title view found in
     * itemcar.
     */
    public class ViewHolder1 {
        TextView tvgrid;
    }


    /**
     * Bottom sheet for vehicle filters: one cargo style out of ts, plus multi-choice car lengths
     * and styles in which the first entry excludes all others. Confirm turns the checks into
     * carlength, carstyle and vehiclecontent.
     */
    class Popuplinecar extends BottomPopupView {

        @BindView(R.id.gvpopcarlength)
        ScrollViewWithGridView gvpopcarlength;
        @BindView(R.id.gvpopcartype)
        ScrollViewWithGridView gvpopcartype;
        @BindView(R.id.gvpoptype)
        ScrollViewWithGridView gvpoptype;
        @BindView(R.id.btnpopcancel)
        Button btnpopcancel;
        @BindView(R.id.btnpopsure)
        Button btnpopsure;

        public Popuplinecar(Context context) {
            super(context);
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.poplinecarlength;
        }

        @Override
        protected int getPopupHeight() {

            return (height / 4) * 3;
        }

        @Override
        protected void onCreate() {
            super.onCreate();
            ButterKnife.bind(this);
            // Cargo style acts as a single choice over exactly three entries; the tapped one is
            // checked, the others unchecked, and its title becomes cargostyle.
            typeadapter = new GridAdapter(Direction.this, ts);
            gvpoptype.setAdapter(typeadapter);
            gvpoptype.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    if (position == 0) {
                        ts.get(0).setCheck(true);
                        ts.get(1).setCheck(false);
                        ts.get(2).setCheck(false);
                        cargostyle = ts.get(0).getTitle();

                    } else if (position == 1) {
                        ts.get(0).setCheck(false);
                        ts.get(1).setCheck(true);
                        ts.get(2).setCheck(false);
                        cargostyle = ts.get(1).getTitle();
                    } else if (position == 2) {
                        ts.get(0).setCheck(false);
                        ts.get(1).setCheck(false);
                        ts.get(2).setCheck(true);
                        cargostyle = ts.get(2).getTitle();
                    }
                    typeadapter.notifyDataSetChanged();
                }
            });


            carlengthadapter = new GridAdapter(Direction.this, cls);
            gvpopcarlength.setAdapter(carlengthadapter);
            // Picking a non-zero cell first drops 0 from the selection; tapping a cell already
            // picked unchecks it only if another stays picked. E.g. picks [2,3], tap 3 gives [2];
            // picks [2], tap 2 changes nothing; tap 0 gives [0].
            gvpopcarlength.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    boolean fs = false;
                    for (int i = 0; i < selectcarlength.size(); i++) {
                        System.out.println("c" + (position == selectcarlength.get(i)));
                        if (selectcarlength.get(i) == 0) {
                            cls.get(0).setCheck(false);
                            selectcarlength.remove(i);

                        } else {
                            if (position == selectcarlength.get(i)) {
                                if (selectcarlength.size() > 1) {
                                    fs = true;
                                    System.out.println("cx" + position);
                                    cls.get(position).setCheck(false);
                                    selectcarlength.remove(i);
                                    carlengthadapter.notifyDataSetChanged();
                                }
                                break;
                            }
                        }
                    }

                    // Choosing the first cell unchecks every other cell and resets the list, so it
                    // ends up as the only pick.
                    if (position == 0) {
                        for (int i = 1; i < cls.size(); i++) {
                            cls.get(i).setCheck(false);
                        }
                        selectcarlength.clear();
                    }

                    if (!fs) {

                        if (!selectcarlength.contains(position)) {
                            selectcarlength.add(position);
                            cls.get(position).setCheck(true);
                            carlengthadapter.notifyDataSetChanged();
                        }

                    }


                }
            });


            // Same rules as the length grid, applied to cts and selectcartype.
            cartypeadapter = new GridAdapter(Direction.this, cts);
            gvpopcartype.setAdapter(cartypeadapter);
            gvpopcartype.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    boolean fs = false;
                    for (int i = 0; i < selectcartype.size(); i++) {
                        System.out.println("c" + (position == selectcartype.get(i)));
                        if (selectcartype.get(i) == 0) {
                            cts.get(0).setCheck(false);
                            selectcartype.remove(i);

                        } else {
                            if (position == selectcartype.get(i)) {
                                if (selectcartype.size() > 1) {
                                    fs = true;
                                    System.out.println("cx" + position);
                                    cts.get(position).setCheck(false);
                                    selectcartype.remove(i);
                                    cartypeadapter.notifyDataSetChanged();
                                }
                                break;
                            }
                        }
                    }

                    if (position == 0) {
                        for (int i = 1; i < cts.size(); i++) {
                            cts.get(i).setCheck(false);
                        }
                        selectcartype.clear();
                    }

                    if (!fs) {

                        if (!selectcartype.contains(position)) {
                            selectcartype.add(position);
                            cts.get(position).setCheck(true);
                            cartypeadapter.notifyDataSetChanged();
                        }

                    }
                }
            });

            // Restores the saved cargo style by title; the first entry keeps its check when the
            // saved value is its own title.
            if (cargostyle.length() > 0) {
                for (int i = 0; i < ts.size(); i++) {
                    if (ts.get(i).getTitle().equals(cargostyle)) {
                        if (i != 0) {
                            ts.get(i).setCheck(true);
                            ts.get(0).setCheck(false);
                        }
                    }
                }
            }

            typeadapter.notifyDataSetChanged();

            // Restores picks from the saved strings: values joined with 、 are split and matched by
            // exact title, e.g. A、B checks the rows titled A and B and records their positions.
            selectcarlength.clear();
            selectcartype.clear();
            if (carlength.contains("、")) {
                String[] carlen = carlength.split("、");
                for (int i = 0; i < carlen.length; i++) {
                    for (int k = 0; k < cls.size(); k++) {
                        if (cls.get(k).getTitle().equals(carlen[i])) {
                            cls.get(k).setCheck(true);
                            selectcarlength.add(k);
                        }
                    }
                }
            } else {

                for (int i = 0; i < cls.size(); i++) {
                    if (cls.get(i).getTitle().equals(carlength)) {
                        cls.get(i).setCheck(true);
                        selectcarlength.add(i);
                    }
                }
            }

            carlengthadapter.notifyDataSetChanged();


            if (carstyle.contains("、")) {
                String[] carsty = carstyle.split("、");
                for (int i = 0; i < carsty.length; i++) {
                    for (int k = 0; k < cts.size(); k++) {
                        if (cts.get(k).getTitle().equals(carsty[i])) {
                            cts.get(k).setCheck(true);
                            selectcartype.add(k);
                        }
                    }
                }
            } else {

                for (int i = 0; i < cts.size(); i++) {
                    if (cts.get(i).getTitle().equals(carstyle)) {
                        cts.get(i).setCheck(true);
                        selectcartype.add(i);
                    }
                }
            }

            cartypeadapter.notifyDataSetChanged();

        }

        @OnClick({R.id.btnpopcancel, R.id.btnpopsure})
        public void onViewClicked(View view) {
            switch (view.getId()) {
                // Cancel resets every check and both position lists, but leaves cargostyle,
                // carlength and carstyle unchanged.
                case R.id.btnpopcancel:


                    ts.get(0).setCheck(true);
                    ts.get(1).setCheck(false);
                    ts.get(2).setCheck(false);

                    for (int i = 0; i < cls.size(); i++) {
                        cls.get(i).setCheck(false);
                    }

                    for (int i = 0; i < cts.size(); i++) {
                        cts.get(i).setCheck(false);
                    }

                    selectcarlength.clear();

                    selectcartype.clear();

                    typeadapter.notifyDataSetChanged();

                    dismiss();
                    break;
                case R.id.btnpopsure:
                    // Builds carlength from the checked cells: the first cell gives 不限, others are
                    // appended with a trailing 、, e.g. titles A and B give A、B、 before the trim
                    // below.
                    carlength = "";
                    for (int i = 0; i < cls.size(); i++) {

                        if (cls.get(i).isCheck()) {
                            if (i == 0) {
                                carlength = "不限";
                            } else {
                                carlength = carlength + cls.get(i).getTitle() + "、";
                            }

                        }

                    }

                    // Cuts the trailing separator; 不限 has none, and an empty string is left alone.
                    if (carlength.length() > 0 && !carlength.equals("不限")) {
                        carlength = carlength.substring(0, carlength.length() - 1);
                    }

                    System.out.println("yy" + carlength);

                    carstyle = "";

                    for (int i = 0; i < cts.size(); i++) {

                        if (cts.get(i).isCheck()) {
                            if (i == 0) {
                                carstyle = "不限";
                            } else {
                                carstyle = carstyle + cts.get(i).getTitle() + "、";
                            }

                        }

                    }

                    // Same trim for the style string.
                    if (carstyle.length() > 0 && !carstyle.equals("不限")) {
                        carstyle = carstyle.substring(0, carstyle.length() - 1);
                    }

                    System.out.println("zz" + carstyle);
                    vehiclecontent = "";
                    // Joins only the parts that are not 不限; e.g. cargo 整车, lengths 不限, styles X
                    // gives 整车,X, and everything 不限 gives 不限.
                    if (cargostyle.equals("不限") || cargostyle.equals("")) {

                        if (carlength.equals("不限") && carstyle.equals("不限")) {
                            vehiclecontent = "不限";
                        } else if (carlength.equals("不限") && (!carstyle.equals("不限"))) {
                            vehiclecontent = carstyle;
                        } else if ((!carlength.equals("不限")) && carstyle.equals("不限")) {
                            vehiclecontent = carlength;
                        } else {
                            vehiclecontent = carlength + "," + carstyle;
                        }

                    } else if (!cargostyle.equals("不限")) {
                        if (carlength.equals("不限") && carstyle.equals("不限")) {
                            vehiclecontent = cargostyle;
                        } else if (carlength.equals("不限") && (!carstyle.equals("不限"))) {
                            vehiclecontent = cargostyle + "," + carstyle;
                        } else if ((!carlength.equals("不限")) && carstyle.equals("不限")) {
                            vehiclecontent = cargostyle + "," + carlength;
                        } else {
                            vehiclecontent = cargostyle + "," + carlength + "," + carstyle;
                        }
                    }
                    tvcarlengthcartype.setText(vehiclecontent);
                    dismiss();
                    break;

            }
        }
    }

    @OnClick({R.id.btnendback,R.id.lincarlt, R.id.btnsure})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.lincarlt:
                // Opens the vehicle filter popup, which reads the current carlength and carstyle
                // to restore its checks.
                new XPopup.Builder(Direction.this).asCustom(new Direction.Popuplinecar(Direction.this)).show();
                break;
            case R.id.btnsure:
                UploadDirection();

                break;
            // Returns the destination grid to the top-level list; parentcts and selends are kept,
            // so the province response can mark the stored parent.
            case R.id.btnendback:

                edctes.clear();
                lb = "target";
                place="target";
                level="";
                code="";
                getSearchFilterArray();

                break;
        }
    }

    /**
     * Refuses to submit when both origins and destinations are empty, otherwise flattens the
     * shared lists into codes and names and posts them with the filters as a JSON body.
     */
    private void UploadDirection() {

        if(selctes.size()==0&&selends.size()==0){
            Toast.makeText(Direction.this, "订阅条件不能同时为空", Toast.LENGTH_SHORT).show();
        }else{
            // start from empty so a repeated submit does not append to the previous values
            sourcecode = "";
            sourcename = "";
            targetcode = "";
            targetname = "";

            // Codes are joined with | and names with 、, then the last character is cut; e.g. codes
            // 11 and 12 give 11|12.
            for (int i = 0; i < selctes.size(); i++) {
                sourcecode = sourcecode + selctes.get(i).getCode() + "|";
                sourcename = sourcename + selctes.get(i).getName() + "、";
            }

            if (selctes.size() > 0) {
                sourcecode = sourcecode.substring(0, sourcecode.length() - 1);
                sourcename = sourcename.substring(0, sourcename.length() - 1);
            } else {
                // No origins: an empty code and the name 不限.
                sourcecode = "";
                sourcename = "不限";
            }

            for (int i = 0; i < selends.size(); i++) {
                targetcode = targetcode + selends.get(i).getCode() + "|";
                targetname = targetname + selends.get(i).getName() + "、";
            }

            if (selends.size() > 0) {
                targetcode = targetcode.substring(0, targetcode.length() - 1);
                targetname = targetname.substring(0, targetname.length() - 1);
            } else {
                targetcode = "";
                targetname = "不限";
            }

            // With no parent the parent code is empty and the name is 全国.
            if (parentcts.size() > 0) {
                parentcode = parentcts.get(0).getCode();
                parentname = parentcts.get(0).getName();
            } else {
                parentcode = "";
                parentname = "全国";
            }

            // 不限 is converted to an empty string in the fields themselves before they are sent.
            if (cargostyle.equals("不限")) {
                cargostyle = "";
            }

            if (carlength.equals("不限")) {
                carlength = "";
            }

            if (carstyle.equals("不限")) {
                carstyle = "";
            }

            String url = Apiurl.UploadDirection + "?ticket=" + ticket ;
            nonce = UUID.randomUUID().toString();
            stamp = Ts.tm();
            System.out.println(stamp);
            System.out.println(nonce);
            // Only nonce, platform, ticket and timestamp are signed here; the body fields are not
            // part of the signed string.
            data = "nonce" + nonce + "platform" + Apiurl.platform + "ticket" + ticket + "timestamp" + stamp;
            System.out.println(data);
            Crc c=new Crc();
            crc=c.getCrc32(data);
            if(crc.length()!=8){
                crc=c.addZeroForNum(crc,8);
            }
            System.out.println("crc"+crc);

            // id is 0 for a new subscription or the loaded Id, which decides whether the upload
            // creates or replaces one on the server side of this call.
            HashMap<String, String> params = new HashMap<>();
            params.put("id", id);
            params.put("source", selctes.toString());
            params.put("sourceCode", sourcecode);
            params.put("sourceName", sourcename);
            params.put("target", selends.toString());
            params.put("targetCode", targetcode);
            params.put("targetName", targetname);
            params.put("parent", parentcts.toString());
            params.put("parentCode", parentcode);
            params.put("parentName", parentname);
            params.put("cargoStyle", cargostyle);
            params.put("carLength", carlength);
            params.put("carStyle", carstyle);
            params.put("vehicleContent", vehiclecontent);

            // The map becomes a JSON object sent as the raw request body through upString.
            JSONObject o = new JSONObject(params);

            OkGo.<String>post(url).tag(this).headers("platform", Apiurl.platform).headers("timestamp", stamp)
                    .headers("nonce", nonce).headers("signature", crc).upString(o.toString()).execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> content) {
                            System.out.println("con" + content.body());
                            String body = content.body();
                            JSONObject jsonObject = null;
                            try {
                                jsonObject = new JSONObject(body);
                                String code = jsonObject.getString("code");
                                message = jsonObject.getString("msg");
                                String data = jsonObject.getString("data");
                                System.out.println("code" + code);
                                System.out.println("message" + message);
                                System.out.println("data" + data);
                                // On success the confirm button closes the screen and cancel keeps
                                // it open; any other status shows msg in a toast.
                                if (code.equals("0")) {
                                    new XPopup.Builder(Direction.this).asConfirm("", "发布成功", "取消", "确定",
                                            new OnConfirmListener() {
                                                @Override
                                                public void onConfirm() {
                                                    finish();
                                                }

                                            }, new OnCancelListener() {
                                                @Override
                                                public void onCancel() {
                                                }
                                            }, true)
                                            .show();

                                } else {
                                    Toast.makeText(Direction.this, message, Toast.LENGTH_LONG).show();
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


    }
}
