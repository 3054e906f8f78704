/*
 * Shows the signed-in member's own vehicles as a paged, pull-to-refresh list, with a button that
 * opens the add-vehicle screen. Each load goes through getinfo, which builds a query from ticket,
 * pageindex and a topTime cursor, signs it and posts it. It then appends the parsed Carinfo rows
 * to carinfos, the list the nested adapter displays. Refresh, becoming visible and resuming all
 * clear carinfos and reset pageindex to 1 before loading, while load-more only increments
 * pageindex. visibilityMark lets onResume skip its load when setUserVisibleHint has already
 * started one since the last pause.
 */
package com.velvador.logisticmanual;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.badoo.mobile.util.WeakHandler;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.velvador.logisticmanual.bean.Carinfo;
import com.velvador.logisticmanual.common.Apiurl;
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
import java.util.List;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Car extends Fragment {
    @BindView(R.id.rcvhotrank)
    RecyclerView rcvhotrank;
    @BindView(R.id.srlhotrank)
    SmartRefreshLayout srlhotrank;
    @BindView(R.id.btnnewpublish)
    Button btnnewpublish;
    @BindView(R.id.tvzmd)
    TextView tvzmd;
    @BindView(R.id.linzmd)
    LinearLayout linzmd;
    /**
     * Session ticket sent with each request; read from shared preferences in onResume and from
     * Main.tickets when the fragment becomes visible.
     */
    private String ticket="";
    private String stamp;
    private String data;
    private String nonce;
    private String crc;
    private String message;
    /**
     * Cursor string taken from the last successful response's TopTime and reused as the topTime
     * parameter for every page after the first.
     */
    private String topTime="0";
    private long toptime;
    /**
     * 1-based page requested by the next getinfo call.
     */
    private int pageindex = 1;
    private RequestOptions options;
    private String memberid;
    private String recordcount;
    private String pageIndex;
    private String pagecount;
    private WeakHandler mHandler;
    private String remarks;
    private String parameters;
    private String platform;
    /**
     * Backing list for the adapter; cleared on every reset and appended to by each successful
     * page.
     */
    private List<Carinfo> carinfos=new ArrayList<>();
    private Carinfo carinfo;
    private CarinfoAdapter carinfoadapter;
    private SharedPreferences preferences;
    private String ispublic="";
    public static String tickets="";
    /**
     * Empty after a pause; setUserVisibleHint sets it so that the following onResume does not
     * issue a second load.
     */
    private String visibilityMark="";
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the root becomes the fragment view; ButterKnife then fills
        // the @BindView fields through Car_ViewBinding.
        View view = inflater.inflate(R.layout.newpublish, null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The shared newpublish layout is reused, so the button label for this screen is set here.
        btnnewpublish.setText("添加车辆");
        // The rounded-corner options must exist before the adapter binds rows, because convert
        // applies them to each picture.
        RoundedCorners roundedCorners = new RoundedCorners(20);
        options = RequestOptions.bitmapTransform(roundedCorners);
        carinfoadapter=new CarinfoAdapter(R.layout.itemcarinfo);
        rcvhotrank.setLayoutManager(new LinearLayoutManager(getContext()));
        rcvhotrank.setAdapter(carinfoadapter);
        srlhotrank.setRefreshHeader(new ClassicsHeader(getContext()));
        srlhotrank.setRefreshFooter(new ClassicsFooter(getContext()));
        srlhotrank.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Clearing and notifying first empties the list at once, and resetting pageindex
                // to 1 makes getinfo send cursor 0.
                carinfos.clear();
                carinfoadapter.notifyDataSetChanged();
                pageindex = 1;
                getinfo();
                // getinfo only queues an asynchronous request, so the header closes before the
                // data arrives; the adapter updates later in onSuccess.
                srlhotrank.finishRefresh();
            }
        });
        srlhotrank.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The next page is requested with the topTime cursor saved from the previous
                // response.
                pageindex++;
                getinfo();
                srlhotrank.finishLoadMore();
            }
        });
    }


    @OnClick(R.id.btnnewpublish)
    public void onViewClicked() {
        Intent intent=new Intent(getContext(),Addcar.class);
        startActivity(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The ticket is read again on each resume so that a changed login is picked up.
        preferences=getActivity().getSharedPreferences("logisticmanualinfo", Context.MODE_PRIVATE);
        ticket=preferences.getString("ticket","");
        ispublic=preferences.getString("IsPublic","");
        // Loads only when no visibility callback has run since the last pause; otherwise
        // setUserVisibleHint has already started a page-1 load.
        if(visibilityMark.equals("")){
            carinfos.clear();
            pageindex = 1;
            getinfo();
        }
        Mainmenu.tz=true;
    }

    @Override
    public void onPause() {
        super.onPause();
        visibilityMark="";
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels any getinfo request still in flight, since each one is tagged with this
        // fragment, so no callback touches the destroyed views.
        OkGo.getInstance().cancelTag(this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Set on every call, visible or not, which suppresses the next onResume load.
        visibilityMark="isa";
        if(isVisibleToUser){
            // Here the ticket comes from Main rather than from preferences.
            ticket=Main.tickets;
            carinfos.clear();
            pageindex = 1;
            getinfo();
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    private void getinfo() {
        // Page 1 always starts from cursor 0, and later pages parse the last TopTime. For example,
        // a response TopTime of "12345" makes page 2 send topTime=12345. If topTime is null, the
        // previous toptime value is kept.
        if (pageindex == 1) {
            toptime = 0;
        } else if (topTime != null) {
            toptime = Long.parseLong(topTime);
        }
        // Parameters travel in the query string, and the same values go into the signed data
        // below, so the two must change together.
        String url = Apiurl.SearchOwnerVehicle + "?" + "ticket=" + ticket + "&" + "pageIndex=" + pageindex + "&" + "topTime=" + toptime;
        // A fresh random nonce and timestamp on each call make every signature differ, even for
        // the same page.
        nonce = UUID.randomUUID().toString();
        stamp = Ts.tm();
        System.out.println(stamp);
        System.out.println(nonce);
        // Sign the parameters (in key order) with a CRC32 padded to 8 digits
        data = "nonce" + nonce + "pageIndex" + pageindex + "platform" + Apiurl.platform + "ticket" + ticket + "timestamp" + stamp + "topTime" + toptime;
        Crc cr = new Crc();
        crc = cr.getCrc32(data);
        if (crc.length() != 8) {
            crc = cr.addZeroForNum(crc, 8);
        }
        System.out.println("crc" + crc);
        // The headers carry exactly the nonce, timestamp and signature computed above; tag(this)
        // lets onDestroy cancel the call.
        OkGo.<String>post(url).
                tag(this).
                headers("platform", Apiurl.platform).
                headers("timestamp", stamp).
                headers("nonce", nonce).
                headers("signature", crc).
                upString("车辆").
                execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> content) {
                        System.out.println("con" + content.body());
                        String s = content.body();
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            String code = jsonObject.getString("code");
                            message = jsonObject.getString("msg");
                            String data = jsonObject.getString("data");
                            System.out.println("code" + code);
                            System.out.println("message" + message);
                            System.out.println("data" + data);

                            // Code "0" means success; any other code shows the server's msg in a
                            // toast and leaves the list untouched.
                            if (code.equals("0")) {
                                JSONObject jo = new JSONObject(data);
                                // Saved as the cursor for the next load-more call.
                                topTime = jo.getString("TopTime");
                                jo.getString("ItemCount");
                                pageIndex = jo.getString("PageIndex");
                                pagecount = jo.getString("PageCount");
                                // Rows are appended only when the response is for the page
                                // currently expected. For example, if page 3 was requested and a
                                // refresh then reset pageindex to 1, a late page-3 reply is not
                                // added to the fresh list.
                                if (pageindex == Integer.parseInt(pageIndex)) {
                                    JSONArray items = jo.getJSONArray("Items");
                                    for (int i = 0; i < items.length(); i++) {
                                        JSONObject item=items.getJSONObject(i);
                                        String Id=item.getString("Id");
                                        String StationId=item.getString("StationId");
                                        String MemberId=item.getString("MemberId");
                                        String CarNumber=item.getString("CarNumber");
                                        String CarLength=item.getString("CarLength");
                                        String CarStyle=item.getString("CarStyle");
                                        String CarPicture=item.getString("CarPicture");
                                        String CarLicense=item.getString("CarLicense");
                                        String Status=item.getString("Status");
                                        String StatusName=item.getString("StatusName");
                                        String CreateTime=item.getString("CreateTime");
                                        // Each Items entry must contain all eleven fields; a
                                        // missing key throws JSONException, which stops parsing of
                                        // the rest of the page.
                                        carinfo=new Carinfo(Id,StationId,MemberId,CarNumber,CarLength,CarStyle,CarPicture,CarLicense,Status,StatusName,CreateTime);
                                        carinfos.add(carinfo);
                                        System.out.println(carinfo.toString());
                                    }
                                }
                                // Page 1 hands carinfos to the adapter, while later pages only
                                // append to carinfos and call notifyDataSetChanged without another
                                // setNewData.
                                if (pageindex == 1) {
                                    carinfoadapter.setNewData(carinfos);
                                    carinfoadapter.notifyDataSetChanged();
                                } else {
                                    carinfoadapter.notifyDataSetChanged();
                                }
                            } else {
                                Toast.makeText(getContext(), message, Toast.LENGTH_LONG).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    // Failures go no further than the base callback, so the list keeps its
                    // previous rows.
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
     * Binds one Carinfo to each itemcarinfo row using the adapter library's view holder.
     */
    class CarinfoAdapter extends BaseQuickAdapter<Carinfo, BaseViewHolder> {
        public CarinfoAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder helper, Carinfo item) {
            helper.setText(R.id.tvcarnum,item.getCarNumber());
            // Shows length and style joined by a slash; for example, length "4.2" and style "box"
            // give "4.2/box".
            helper.setText(R.id.tvcarstatus,item.getCarLength()+"/"+item.getCarStyle());
            ImageView ivcarimg = helper.getView(R.id.ivcarinfoimg);
            // CarPicture is a file name appended to the server's vehicle image folder, and Glide
            // loads it with the fragment's rounded-corner options.
            Glide.with(getContext()).load("https://api.logistics.example:7979/UploadFiles/VehicleImage/"+item.getCarPicture()).apply(options).into(ivcarimg);
        }
    }
}
