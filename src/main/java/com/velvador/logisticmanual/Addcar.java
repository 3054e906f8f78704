/*
 * Collects a vehicle's plate number, length, style, front photo and licence photo, then submits
 * them as one JSON record to the server. Length and style choices come from an often-used list
 * fetched in onCreate and shown in two bottom popups. Each photo goes picker → crop screen →
 * upload, and the file name the server returns is kept in a field. Every request carries platform,
 * timestamp, nonce and signature headers, with the signature computed from a key-value string
 * built just before the call. send checks the fields the popups and upload callbacks fill, so both
 * photos must upload successfully before a submit can pass.
 */
package com.velvador.logisticmanual;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.donkingliang.imageselector.utils.ImageSelector;
import com.velvador.logisticmanual.bean.Carlengthinfo;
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

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Addcar extends Activity {

    /**
     * Rewritten from Ts.tm() before each request and used both in the timestamp header and inside
     * the signed string, so the two agree for that request.
     */
    private String stamp = "";
    private String ticket = "";//票号
    /**
     * Holds the msg field of the most recent server reply; it is the text shown in error toasts.
     */
    private String message = "";
    /**
     * Stays "" in the shown code, yet it is still sent in the often-car query and included in that
     * request's signed string.
     */
    private String caption = "";
    /**
     * Scratch reference reused for each list item built while parsing the often-car response.
     */
    private Carlengthinfo cl;
    private SharedPreferences preferences;
    @BindView(R.id.titlebar)
    CommonTitleBar titlebar;
    @BindView(R.id.etcarmun)
    EditText etcarmun;
    @BindView(R.id.lincarlength)
    LinearLayout lincarlength;
    @BindView(R.id.tvcarlength)
    TextView tvcarlength;
    @BindView(R.id.lincartype)
    LinearLayout lincartype;
    @BindView(R.id.tvcartype)
    TextView tvcartype;
    @BindView(R.id.ivcartou)
    ImageView ivcartou;
    @BindView(R.id.ivcardriver)
    ImageView ivcardriver;
    @BindView(R.id.btnsure)
    Button btnsure;
    /**
     * Shared by both popups: each popup's onCreate builds a new adapter and stores it here, so it
     * points at whichever popup was built last.
     */
    private CarAdapter rankadapter;

    /**
     * cls holds car lengths and cts holds car styles, both filled by getSearchOftenCarInfo; the
     * popups index into them with plength and pstyle.
     */
    private List<Carlengthinfo> cls = new ArrayList<>();
    private List<Carlengthinfo> cts = new ArrayList<>();
    // 1 = front photo, 2 = driving licence
    private int uploadPhotoType = 0;
    /**
     * Photo flow: the picker result (ALBUM_REQUEST_CODE) or camera result (REQUEST_CAMERA_CODE)
     * opens the crop screen, and its CROP result triggers the upload.
     */
    private static final int REQUEST_CAMERA_CODE = 12;
    private static final int ALBUM_REQUEST_CODE = 13;
    private static final int CROP = 14;        //裁剪
    private String nonce = "";
    /**
     * Holds the string to be signed before each signed request; after an upload reply it is
     * overwritten with that reply's data field.
     */
    private String data = "";
    private String crc = "";
    private String title = "";
    private String FileName = "";

    /**
     * width and height are the crop size sent to ImageCropActivity, computed once in onCreate.
     */
    private int width = 0;
    private int height = 0;
    /**
     * Sent as "id" with every submit; nothing in the shown code changes it from "0".
     */
    private String id = "0";
    private String carnumber = "";
    private String carlength = "";
    private String carstyle = "";
    /**
     * carpicture and carlicense hold the FileName values returned by the server, not local paths;
     * they stay empty until an upload reply with code "0".
     */
    private String carpicture = "";
    private String carlicense = "";
    /**
     * -1 means no list item is chosen in that popup; any other value is an index into cls
     * (plength) or cts (pstyle).
     */
    private int plength = -1;
    private int pstyle = -1;
    /**
     * Text typed into a popup's input, kept so it can be put back the next time that popup opens.
     */
    private String etlength = "";
    private String etstype = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.addcar);
        ButterKnife.bind(this);
        preferences = getSharedPreferences("logisticmanualinfo", MODE_PRIVATE);
        // The stored ticket defaults to "" when missing; it goes into every request URL and every
        // signed string.
        ticket = preferences.getString("ticket", "");
        titlebar.setListener(new CommonTitleBar.OnTitleBarListener() {
            @Override
            public void onClicked(View v, int action, String extra) {
                if (action == CommonTitleBar.ACTION_LEFT_BUTTON) {
                    finish();
                }
            }
        });
        DisplayMetrics outMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        width = outMetrics.widthPixels;
        // Fixes the crop at a 69:47 aspect; with integer division a 1080-pixel-wide screen gives
        // 1080 * 47 / 69 = 735 pixels high.
        height = width * 47 / 69;

        // Started at creation so the length and style lists are, ideally, filled before either
        // popup opens.
        getSearchOftenCarInfo();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels every request tagged with this activity, so no callback runs against the views
        // of a destroyed screen.
        OkGo.getInstance().cancelTag(this);
    }

    @OnClick({R.id.btnsure, R.id.ivcartou, R.id.ivcardriver, R.id.lincartype, R.id.lincarlength})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnsure:
                // All validation and the submit request happen in send.
                send();
                break;
            case R.id.ivcartou:
                // uploadPhotoType and title are set before opening the picker because uploadpic
                // later reads both: title for the URL and signature, the type to decide which
                // field and image get the result.
                uploadPhotoType = 1;
                title = "车头照";
                ImageSelector.builder()
                        .useCamera(true) // 设置是否使用拍照
                        .setSingle(true)  //设置是否单选
                        .setMaxSelectCount(1) // 图片的最大选择数量，小于等于0时，不限数量。
                        .canPreview(true) //是否可以预览图片，默认为true
                        .start(Addcar.this, ALBUM_REQUEST_CODE); // 打开相册
                break;
            case R.id.ivcardriver:
                uploadPhotoType = 2;
                title = "行车证";
                ImageSelector.builder()
                        .useCamera(true) // 设置是否使用拍照
                        .setSingle(true)  //设置是否单选
                        .setMaxSelectCount(1) // 图片的最大选择数量，小于等于0时，不限数量。
                        .canPreview(true) //是否可以预览图片，默认为true
                        .start(Addcar.this, ALBUM_REQUEST_CODE); // 打开相册
                break;
            case R.id.lincarlength:
                // Each tap builds a new popup instance, so its onCreate runs again and rebuilds
                // the list and adapter.
                new XPopup.Builder(Addcar.this).asCustom(new Popcarlength(Addcar.this)).show();
                break;
            case R.id.lincartype:
                new XPopup.Builder(Addcar.this).asCustom(new Popcartype(Addcar.this)).show();
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {


            case ALBUM_REQUEST_CODE://图片选择器返回

                if (resultCode == RESULT_OK && data != null) {
                    ArrayList<String> images = data.getStringArrayListExtra("select_result");
                    System.out.println("imgs" + images);
                    boolean isCameraImage = data.getBooleanExtra("is_camera_image", false);
                    System.out.println("imcame" + isCameraImage);
                    // Only a single selected image goes on to cropping; with no selection or more
                    // than one, nothing happens.
                    if (images.size() == 1) {
                        String imgpath = images.get(0);
                        Intent intents = new Intent(Addcar.this, ImageCropActivity.class);
                        intents.putExtra("pic", imgpath);
                        intents.putExtra("wd", width);
                        intents.putExtra("hg", height);
                        // Passes the picked path plus the crop width and height; the crop screen's
                        // reply arrives under CROP.
                        startActivityForResult(intents, CROP);
                    }
                }
                break;

            case REQUEST_CAMERA_CODE://表示调用相机后返回的
                if (resultCode == RESULT_OK && data != null) {
                    String path = data.getStringExtra("result");
                    System.out.println("xxx" + path);

                    Intent intents = new Intent(Addcar.this, ImageCropActivity.class);
                    intents.putExtra("pic", path);
                    intents.putExtra("wd", width);
                    intents.putExtra("hg", height);
                    startActivityForResult(intents, CROP);
                }
                break;
            case CROP:
                if (resultCode == RESULT_OK && data != null) {
                    // cropresult carries the path of the cropped image; a fresh UUID gives the
                    // upload a unique name such as a UUID followed by ".jpg".
                    String result = data.getExtras().getString("cropresult");
                    System.out.println("mmm" + result);
                    String guidc = UUID.randomUUID().toString();
                    String fileName = guidc + ".jpg";
                    uploadpic(fileName, result);
                }
                break;
        }

    }

    /**
     * Uploads one cropped image as a multipart form; on a code "0" reply it stores the server
     * FileName in carpicture or carlicense and shows the local file in the matching ImageView.
     */
    private void uploadpic(String filename, String filepath) {
        String url = Apiurl.UploadImage+"?ticket=" + ticket +"&title="+title;
        nonce = UUID.randomUUID().toString();
        stamp = Ts.tm();
        System.out.println(stamp);
        System.out.println(nonce);
        // Keys appear in alphabetical order (nonce, platform, ticket, timestamp, title), each
        // followed directly by its value; the string is signed, and the same nonce and stamp go
        // out in the headers.
        data = "nonce" + nonce + "platform" + Apiurl.platform + "ticket" + ticket + "timestamp" + stamp + "title" + title;
        Crc crc32 = new Crc();
        crc = crc32.getCrc32(data);
        // When the signature string from getCrc32 is not 8 characters long, addZeroForNum(crc, 8)
        // is applied so the header value has a fixed length of 8.
        if (crc.length() != 8) {
            crc = crc32.addZeroForNum(crc, 8);
        }
        System.out.println("crc" + crc);
        File file = new File(filepath);
        // The photo type is copied at request time, so if the user starts picking the other photo
        // before this reply arrives, the result still lands in the right field.
        final int phototype = uploadPhotoType;
        OkGo.<String>post(url)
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
                    public void onSuccess(Response<String> content) {//请求成功

                        System.out.println("con" + content.body());
                        String body = content.body();
                        JSONObject jsonObject = null;
                        try {
                            jsonObject = new JSONObject(body);

                            String code = jsonObject.getString("code");
                            message = jsonObject.getString("msg");
                            data = jsonObject.getString("data");
                            System.out.println("code" + code);
                            System.out.println("message" + message);
                            System.out.println("data" + data);
                            // Only code "0" counts as success; any other code shows the server
                            // message and leaves both file name fields as they were.
                            if (code.equals("0")) {
                                JSONObject jsondata = new JSONObject(data);
                                FileName = jsondata.getString("FileName");
                                if (phototype == 1) {
                                    carpicture = FileName;
                                    // Glide loads the local cropped file, not the server copy, so
                                    // the preview appears without a second download.
                                    Glide.with(Addcar.this).load(filepath).into(ivcartou);
                                } else if (phototype == 2) {
                                    carlicense = FileName;
                                    Glide.with(Addcar.this).load(filepath).into(ivcardriver);
                                }
                            } else {
                                Toast.makeText(Addcar.this, message, Toast.LENGTH_LONG).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {//请求失败
                        super.onError(response);
                    }

                    @Override
                    public void onStart(Request<String, ? extends Request> request) {//请求开始
                        super.onStart(request);
                    }

                    @Override
                    public void onFinish() {//请求结束
                        super.onFinish();
                    }
                });
    }

    /**
     * Checks the form in a fixed order and shows one toast for the first failing field; only when
     * all six pass does it post the record as a JSON string body.
     */
    private void send() {
        carnumber = etcarmun.getText().toString().trim();
        // The plate is trimmed first, so a value of only spaces counts as empty.
        if (carnumber.equals("")) {
            Toast.makeText(Addcar.this, "车牌号错误", Toast.LENGTH_SHORT).show();
        } else if (carnumber.length() > 8) {
            Toast.makeText(Addcar.this, "车牌号错误", Toast.LENGTH_SHORT).show();
        } else if (carlength.equals("")) {
            Toast.makeText(Addcar.this, "车长不能为空", Toast.LENGTH_SHORT).show();
        } else if (carstyle.equals("")) {
            Toast.makeText(Addcar.this, "车型不能为空", Toast.LENGTH_SHORT).show();
        } else if (carpicture.equals("")) {
            // These two checks pass only after the matching upload returned code "0", since only
            // that path sets the file names.
            Toast.makeText(Addcar.this, "车头照不能为空", Toast.LENGTH_SHORT).show();
        } else if (carlicense.equals("")) {
            Toast.makeText(Addcar.this, "行车证不能为空", Toast.LENGTH_SHORT).show();
        } else {
            String url = Apiurl.UploadVehicle + "?ticket=" + ticket;
            nonce = UUID.randomUUID().toString();
            stamp = Ts.tm();
            System.out.println(stamp);
            System.out.println(nonce);
            // Same signing pattern as the upload, without a title key, because this URL carries
            // only the ticket.
            data = "nonce" + nonce + "platform" + Apiurl.platform + "ticket" + ticket + "timestamp" + stamp;
            Crc crc32 = new Crc();
            crc = crc32.getCrc32(data);
            if (crc.length() != 8) {
                crc = crc32.addZeroForNum(crc, 8);
            }
            System.out.println("crc" + crc);

            HashMap<String, String> params = new HashMap<String, String>();
            params.put("id", id);
            params.put("carNumber", carnumber);
            params.put("carLength", carlength);
            params.put("carStyle", carstyle);
            params.put("carPicture", carpicture);
            params.put("carLicense", carlicense);
            // Keys are the server's field names, and the values are the strings gathered by the
            // popups, the plate field and the upload replies.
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
                        public void onSuccess(Response<String> content) {//请求成功

                            System.out.println("con" + content.body());
                            final String body = content.body();
                            JSONObject jsonObject = null;
                            try {
                                jsonObject = new JSONObject(body);

                                String code = jsonObject.getString("code");
                                message = jsonObject.getString("msg");
                                String data = jsonObject.getString("data");
                                System.out.println("code" + code);
                                System.out.println("message" + message);
                                System.out.println("data" + data);
                                if (code.equals("0")) {
                                    // On success, "确定" finishes the activity and "取消" keeps the
                                    // form open; any other code shows the server message as a
                                    // toast.
                                    new XPopup.Builder(Addcar.this).asConfirm("", "提交成功", "取消", "确定",
                                            new OnConfirmListener() {
                                                @Override
                                                public void onConfirm() {
                                                    finish();
                                                }
                                            }, new OnCancelListener() {
                                                @Override
                                                public void onCancel() {
                                                }
                                            }, true).show();
                                } else {
                                    Toast.makeText(Addcar.this, message, Toast.LENGTH_SHORT).show();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(Response<String> response) {//请求失败
                            super.onError(response);
                        }

                        @Override
                        public void onStart(Request<String, ? extends Request> request) {//请求开始
                            super.onStart(request);
                        }

                        @Override
                        public void onFinish() {//请求结束
                            super.onFinish();
                        }
                    });
        }

    }

    //高频常用车型
    private void getSearchOftenCarInfo() {
        // Clearing first means the lists hold only the latest reply's items and never duplicates
        // from an earlier call.
        cls.clear();
        cts.clear();
        String url = Apiurl.SearchOftenCarInfo + "?ticket=" + ticket + "&caption=" + caption;
        // A local nonce is used here, so the nonce field keeps its last value; stamp is still the
        // shared field.
        String nonce = UUID.randomUUID().toString();
        stamp = Ts.tm();
        System.out.println(stamp);
        System.out.println(nonce);
        // caption comes first because the keys are in alphabetical order; with caption empty the
        // string simply starts with "caption" followed by "nonce".
        String uvdata = "caption" + caption + "nonce" + nonce + "platform" + Apiurl.platform + "ticket" + ticket + "timestamp" + stamp;
        Crc crc32 = new Crc();
        String crc = crc32.getCrc32(uvdata);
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
                    public void onSuccess(Response<String> content) {//请求成功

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
                                String carlength = jo.getString("CarLength");
                                // CarLength must be a JSON array of objects with title and active;
                                // any missing key throws, and the catch below stops parsing at
                                // that point.
                                JSONArray arraylength = jo.getJSONArray("CarLength");
                                for (int i = 0; i < arraylength.length(); i++) {

                                    JSONObject temp = arraylength.getJSONObject(i);
                                    String title = temp.getString("title");
                                    String active = temp.getString("active");
                                    // "不限" entries are dropped, so list positions in cls and cts
                                    // do not match the positions in the server's array.
                                    if (title.equals("不限")) {
                                    } else {
                                        // Each item starts unchecked; the popups mark the chosen
                                        // one through setCheck.
                                        cl = new Carlengthinfo(title, active, false);
                                        cls.add(cl);
                                        System.out.println(cl.toString());
                                    }
                                }
                                String carstyle = jo.getString("CarStyle");
                                JSONArray arraystyle = jo.getJSONArray("CarStyle");
                                for (int i = 0; i < arraystyle.length(); i++) {

                                    JSONObject temp = arraystyle.getJSONObject(i);
                                    String title = temp.getString("title");
                                    String active = temp.getString("active");
                                    if (title.equals("不限")) {
                                    } else {
                                        cl = new Carlengthinfo(title, active, false);
                                        cts.add(cl);
                                        System.out.println(cl.toString());
                                    }
                                }
                            } else {
                                Toast.makeText(Addcar.this, message, Toast.LENGTH_LONG).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {//请求失败
                        super.onError(response);
                    }

                    @Override
                    public void onStart(Request<String, ? extends Request> request) {//请求开始
                        super.onStart(request);
                    }

                    @Override
                    public void onFinish() {//请求结束
                        super.onFinish();
                    }
                });

    }

    class CarAdapter extends BaseQuickAdapter<Carlengthinfo, BaseViewHolder> {
        public CarAdapter(int lid) {
            super(lid);
        }

        @Override
        protected void convert(BaseViewHolder helper, final Carlengthinfo item) {
            if (item.isCheck()) {
                System.out.println(item.getTitle());
                helper.setText(R.id.tvitemtitle, item.getTitle());
                helper.setTextColor(R.id.tvitemtitle, Color.parseColor("#ffffff"));
                helper.setBackgroundResource(R.id.tvitemtitle, R.drawable.shape_green);
            } else {
                helper.setText(R.id.tvitemtitle, item.getTitle());
                helper.setTextColor(R.id.tvitemtitle, Color.parseColor("#000000"));
                helper.setBackgroundResource(R.id.tvitemtitle, R.drawable.shape_corner_frame);
            }
        }
    }

    //车长弹窗
    class Popcarlength extends BottomPopupView {
        private Button btnpopcancel;
        private Button btnpopsure;
        private EditText etpopinput;
        private RecyclerView rcvhotrank;


        public Popcarlength(Context context) {
            super(context);
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.popcarlength;
        }

        @Override
        protected void onCreate() {
            super.onCreate();
            btnpopcancel = findViewById(R.id.btnpopcancel);
            btnpopsure = findViewById(R.id.btnpopsure);
            etpopinput = findViewById(R.id.etpopinput);
            rcvhotrank = findViewById(R.id.rcvhotrank);

            btnpopcancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismiss();
                }
            });

            btnpopsure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A chosen list item wins; otherwise the typed text is used, which may be
                    // empty and leaves carlength empty so send will refuse it.
                    if (plength != -1) {
                        carlength = cls.get(plength).getTitle();
                        tvcarlength.setText(cls.get(plength).getTitle());
                    } else {
                        etlength = etpopinput.getText().toString();
                        // Typed lengths get the metre unit added: typing "9.6" stores and shows
                        // "9.6米", while empty input stays "".
                        carlength = etlength.equals("") ? "" : etlength + "米";
                        tvcarlength.setText(carlength);
                    }
                    dismiss();
                }
            });

            etpopinput.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    System.out.println("xy");
                    // Any text change, including setText from code, unchecks the chosen item and
                    // resets plength, which is how typing replaces a list pick.
                    if (plength != -1) {
                        cls.get(plength).setCheck(false);
                    }
                    plength = -1;
                    rankadapter.notifyDataSetChanged();
                }
            });

            // Putting the saved text back goes through setText and fires the watcher above, so the
            // popup reopens with no list item chosen.
            if (!etlength.equals("")) {
                etpopinput.setText(etlength);
            }

            rankadapter = new CarAdapter(R.layout.itemcar);
            // Items are laid out four per row.
            rcvhotrank.setLayoutManager(new GridLayoutManager(getContext(), 4));
            rcvhotrank.setAdapter(rankadapter);
            rankadapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int positon) {
                    // Clearing the input fires the watcher first, which unchecks the earlier item
                    // and sets plength to -1, so the branch below then just checks the tapped
                    // item.
                    etpopinput.setText("");
                    System.out.println("xxx" + plength);
                    System.out.println("yyy" + positon);
                    // With a previous index still set, that item is unchecked before the tapped
                    // one is checked, so at most one item is marked.
                    if (plength == -1 || plength == positon) {
                        cls.get(positon).setCheck(true);
                    } else {
                        cls.get(plength).setCheck(false);
                        cls.get(positon).setCheck(true);
                    }
                    plength = positon;
                    rankadapter.notifyDataSetChanged();
                }
            });
            // The adapter is given cls itself, so the check flags set through cls.get(...) are
            // what convert draws.
            rankadapter.setNewData(cls);
            rankadapter.notifyDataSetChanged();
        }

    }

    //车型弹窗
    class Popcartype extends BottomPopupView {
        private Button btnpopcancel;
        private Button btnpopsure;
        private EditText etpopinput;
        private RecyclerView rcvhotrank;


        public Popcartype(Context context) {
            super(context);
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.popcartype;
        }

        @Override
        protected void onCreate() {
            super.onCreate();
            btnpopcancel = findViewById(R.id.btnpopcancel);
            btnpopsure = findViewById(R.id.btnpopsure);
            etpopinput = findViewById(R.id.etpopinput);
            rcvhotrank = findViewById(R.id.rcvhotrank);

            btnpopcancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismiss();
                }
            });

            btnpopsure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if (pstyle != -1) {
                        carstyle = cts.get(pstyle).getTitle();
                        tvcartype.setText(cts.get(pstyle).getTitle());
                    } else {
                        etstype = etpopinput.getText().toString();
                        // Unlike lengths, typed styles are stored as typed, with no unit added.
                        carstyle = etpopinput.getText().toString();
                        tvcartype.setText(carstyle);
                    }
                    dismiss();
                }
            });

            etpopinput.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    System.out.println("xy");
                    if (pstyle != -1) {
                        cts.get(pstyle).setCheck(false);
                    }
                    pstyle = -1;
                    rankadapter.notifyDataSetChanged();
                }
            });

            // Restoring the saved style text also fires the watcher, so no list item stays chosen.
            if (!etstype.equals("")) {
                etpopinput.setText(etstype);
            }

            rankadapter = new CarAdapter(R.layout.itemcar);
            rcvhotrank.setLayoutManager(new GridLayoutManager(getContext(), 4));
            rcvhotrank.setAdapter(rankadapter);
            rankadapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int positon) {
                    // Clearing the input runs the watcher first, so by the check below pstyle is
                    // -1 and only the tapped item gets marked.
                    etpopinput.setText("");
                    if (pstyle == -1 || pstyle == positon) {
                        cts.get(positon).setCheck(true);
                    } else {
                        cts.get(pstyle).setCheck(false);
                        cts.get(positon).setCheck(true);
                    }
                    pstyle = positon;
                    rankadapter.notifyDataSetChanged();
                }
            });
            // The adapter draws straight from cts, so the flags changed above show after each
            // notifyDataSetChanged.
            rankadapter.setNewData(cts);
            rankadapter.notifyDataSetChanged();
        }

    }

}
