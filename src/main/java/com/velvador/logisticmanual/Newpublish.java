/*
 * Shows the signed-in owner's published cargo listings in a fragment and lets the user delete,
 * edit or bring each one online. SearchOwnerCargo posts a signed request, parses the JSON page
 * into Cargo objects held in cgs, and hands that list to InfoAdapter. ModifyCargo posts a delete
 * or open action for the row picked in the item click listener and, on success, reloads the list.
 * Both requests share the nonce, stamp, data and crc fields and read ticket, which onResume loads
 * from shared preferences and setUserVisibleHint takes from Main.tickets; visibilityTag stops
 * onResume from repeating a load that a visibility change has already started.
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
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Newpublish extends Fragment {
    @BindView(R.id.rcvhotrank)
    RecyclerView rcvhotrank;

    @BindView(R.id.srlhotrank)
    SmartRefreshLayout srlhotrank;

    /**
     * Rebuilt in every onStart; click positions are used as indexes into cgs, so cgs and the
     * adapter's rows must stay in the same order.
     */
    private InfoAdapter infoadapter;

    private SharedPreferences preferences;
    /**
     * Session ticket sent in the query string, the params and the signature text; empty until
     * onResume or setUserVisibleHint fills it.
     */
    private String ticket="";
    private String memberid;
    private String platform;
    /**
     * toptime is the number sent with a request, while topTime keeps the server's TopTime string
     * from the last successful reply and is parsed only when a page after the first is requested.
     */
    private long toptime;
    private String topTime="0";

    public static String tickets="";

    /**
     * pageIndex, pagecount and recordcount hold server values as strings; pageindex is the page
     * being requested, starting at 1, and a reply is used only when its PageIndex equals it.
     */
    private String pageIndex;
    private String pagecount;
    private String recordcount;
    private int pageindex=1;

    private Cargo cg;
    /**
     * Rows gathered across pages; cleared when a refresh resets to page 1 and again when a page-1
     * reply arrives.
     */
    private List<Cargo> cgs=new ArrayList<>();
    private WeakHandler mHandler;

    /**
     * cargoid and active are set by the row click listener just before ModifyCargo reads them, so
     * they describe the row clicked last.
     */
    private String cargoid="";//货源id
    private String active="";//操作方式
    private String ispublic="";

    @BindView(R.id.btnnewpublish)
    Button btnnewpublish;

    @BindView(R.id.tvzmd)
    TextView tvzmd;

    @BindView(R.id.linzmd)
    LinearLayout linzmd;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.newpublish, null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // A new adapter is created and attached on every start, and its listener maps the three
        // row buttons to delete, edit and open.
        infoadapter = new InfoAdapter(R.layout.iteminfo);

        // Child clicks fire only for the ids registered here.
        infoadapter.addChildClickViewIds(R.id.btnone, R.id.btntwo, R.id.btnthree);
        infoadapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if(view.getId()==R.id.btnone){//删除
                    // The position indexes cgs directly, so the clicked row must sit at the same
                    // position in cgs.
                    cargoid=cgs.get(position).getId();
                    active="delete";
                    ModifyCargo();
                }else if(view.getId()==R.id.btntwo){//编辑
                    // Editing does not call ModifyCargo; it opens Deploycargo with this cargo id,
                    // whereas the new-publish button passes an empty id.
                    cargoid=cgs.get(position).getId();
                    active="modify";
                    Intent intent=new Intent(getActivity(), Deploycargo.class);
                    intent.putExtra("cargoid",cargoid);
                    startActivity(intent);
                }else if(view.getId()==R.id.btnthree){//上线
                    cargoid=cgs.get(position).getId();
                    active="open";
                    ModifyCargo();
                }
            }
        });

        rcvhotrank.setLayoutManager(new LinearLayoutManager(getContext()));
        rcvhotrank.setAdapter(infoadapter);

        // Pull-to-refresh is switched off here, so the listener below runs only if refresh is
        // enabled again.
        srlhotrank.setEnableRefresh(false);
        srlhotrank.setRefreshHeader(new ClassicsHeader(getContext()));
        srlhotrank.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Clears the rows and resets to page 1 before reloading; finishRefresh is called
                // right away, because SearchOwnerCargo returns as soon as the request is queued.
                cgs.clear();
                infoadapter.notifyDataSetChanged();
                pageindex = 1;
                SearchOwnerCargo();
                srlhotrank.finishRefresh();
            }
        });
    }

    @OnClick({R.id.btnnewpublish})
    public void onViewClicked() {
        Intent intent=new Intent(getContext(), Deploycargo.class);
        intent.putExtra("cargoid","");
        startActivity(intent);
    }

    /**
     * Scratch state for both signed requests; each call overwrites nonce, stamp, data and crc
     * before sending, and message is written by the reply callbacks.
     */
    private String nonce;
    private String stamp;
    private String data;
    private String crc;
    private String message;
    private String parameters;
    private String remarks;
    private void SearchOwnerCargo(){
        // Page 1 always sends topTime 0; later pages send the TopTime of the last reply, and
        // toptime keeps its old value if topTime is null.
        if(pageindex==1){
            toptime=0;
        }else {
            if(topTime!=null){
                toptime=Long.parseLong(topTime);
            }
        }

        // ticket, pageIndex and topTime also go out as request params and into the signature text,
        // so all three places must carry the same values.
        String url= Apiurl.SearchOwnerCargo+"?ticket="+ticket+"&pageIndex="+pageindex+"&topTime="+toptime;
        nonce=UUID.randomUUID().toString();
        stamp=Ts.tm();
        System.out.println(stamp);
        System.out.println(nonce);
        // Names and values are joined with no separator, names in alphabetical order: for page 1
        // with ticket T and timestamp S it reads
        // nonce<uuid>pageIndex1platform<platform>ticketTtimestampStopTime0. Any change in order or
        // value here without the matching header or param yields a different checksum.
        data="nonce"+nonce+"pageIndex"+pageindex+"platform"+Apiurl.platform+"ticket"+ticket+"timestamp"+stamp+"topTime"+toptime;
        System.out.println(data);

        Crc crca=new Crc();
        // The CRC-32 text of data becomes the signature header; when it is not 8 characters long
        // it goes through addZeroForNum with width 8 first.
        crc=crca.getCrc32(data);

        if(crc.length()!=8){
            crc=crca.addZeroForNum(crc,8);
        }
        System.out.println("crc"+crc);
        // Tagged with this fragment so onDestroy can cancel it.
        OkGo.<String>post(url)
                .tag(this)
                .headers("platform",Apiurl.platform)
                .headers("timestamp",stamp)
                .headers("nonce",nonce)
                .headers("signature",crc)
                .params("ticket",ticket)
                .params("pageIndex",pageindex)
                .params("topTime",toptime)
                .upString("新发布")
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> content) {
                        System.out.println("con"+content.body());
                        String body=content.body();
                        try {
                            // getString throws JSONException when code, msg or data is missing, so
                            // a malformed reply jumps to the catch and leaves cgs and the adapter
                            // untouched.
                            JSONObject jsonObject=new JSONObject(body);
                            String code=jsonObject.getString("code");

                            message=jsonObject.getString("msg");

                            String data=jsonObject.getString("data");
                            System.out.println("code"+code);
                            System.out.println("message"+message);
                            System.out.println("data"+data);

                            if(code.equals("0")){
                                JSONObject jo=new JSONObject(data);
                                // TopTime is stored for the next page request even when the page
                                // check below rejects the items.
                                topTime=jo.getString("TopTime");
                                String ItemCount=jo.getString("ItemCount");
                                pageIndex=jo.getString("PageIndex");
                                pagecount=jo.getString("PageCount");

                                // With pageindex 2, a reply reporting PageIndex 1 is dropped, so a
                                // late reply for another page cannot be mixed into the list.
                                if(pageindex==Integer.parseInt(pageIndex)){//只接收当前请求页的数据
                                    if(pageindex==1){
                                        cgs.clear();
                                    }
                                    // Every field is read with getString, so an item missing any
                                    // key throws and ends the loop; items added before it stay in
                                    // cgs while the adapter update below is skipped.
                                    JSONArray array=jo.getJSONArray("Items");
                                    for (int i=0;i<array.length();i++){
                                        JSONObject temp=array.getJSONObject(i);

                                        String Id=temp.getString("Id");
                                        String HeadImage=temp.getString("HeadImage");
                                        String Nickname=temp.getString("Nickname");
                                        String Manager=temp.getString("Manager");
                                        String IssueCount=temp.getString("IssueCount");
                                        String IssueRegion=temp.getString("IssueRegion");
                                        String SourceCity=temp.getString("SourceCity");
                                        String SourceTown=temp.getString("SourceTown");
                                        String TargetCity=temp.getString("TargetCity");
                                        String TargetTown=temp.getString("TargetTown");
                                        String Stevedoring=temp.getString("Stevedoring");
                                        String Caption=temp.getString("Caption");
                                        String Package=temp.getString("Package");
                                        String WeightLeft=temp.getString("WeightLeft");
                                        String WeightRight=temp.getString("WeightRight");
                                        String VolumeLeft=temp.getString("VolumeLeft");
                                        String VolumeRight=temp.getString("VolumeRight");
                                        String VolumeUnit=temp.getString("VolumeUnit");
                                        String CargoStyle=temp.getString("CargoStyle");
                                        String CargoLength=temp.getString("CargoLength");
                                        String CarLength=temp.getString("CarLength");
                                        String CargoContent=temp.getString("CargoContent");
                                        String VehicleContent=temp.getString("VehicleContent");
                                        String Distance=temp.getString("Distance");
                                        String ViewCount=temp.getString("ViewCount");
                                        String UpdateTime=temp.getString("UpdateTime");

                                        cg=new Cargo(Id,HeadImage,Nickname,Manager,IssueCount,IssueRegion,SourceCity,SourceTown,TargetCity,TargetTown,Stevedoring,Caption,Package,WeightLeft,WeightRight,VolumeLeft,VolumeRight,VolumeUnit,CargoStyle,CargoLength,CarLength,CargoContent,VehicleContent,Distance,ViewCount,UpdateTime);
                                        cgs.add(cg);
                                        System.out.println(cg.toString());
                                    }
                                }
                            }else {
                                // A non-zero code only shows the server's msg; the adapter is
                                // still refreshed with the current cgs.
                                Toast.makeText(getContext(), message, Toast.LENGTH_LONG).show();
                            }

                            // Page 1 hands cgs to the adapter; later pages only call
                            // notifyDataSetChanged after their items were appended to cgs.
                            if(pageindex==1){
                                infoadapter.setNewData(cgs);
                                infoadapter.notifyDataSetChanged();
                            }else {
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

    private void ModifyCargo(){
        // Signs only nonce, platform, ticket and timestamp, in the same alphabetical no-separator
        // form as the search; cargoId and active travel in the JSON body and are not part of the
        // checksum.
        String url=Apiurl.ModifyCargo+"?ticket="+ticket;
        nonce=UUID.randomUUID().toString();
        stamp=Ts.tm();
        System.out.println(stamp);
        System.out.println(nonce);
        data="nonce"+nonce+"platform"+Apiurl.platform+"ticket"+ticket+"timestamp"+stamp;
        System.out.println(data);

        Crc crca=new Crc();
        crc=crca.getCrc32(data);

        if(crc.length()!=8){
            crc=crca.addZeroForNum(crc,8);
        }
        System.out.println("crc"+crc);

        // Body is a JSON object with cargoId and active, for example
        // {"cargoId":"<id>","active":"delete"} after the first row button.
        HashMap<String,String> params=new HashMap<>();
        params.put("cargoId",cargoid);
        params.put("active",active);
        JSONObject jsonObject=new JSONObject(params);
        OkGo.<String>post(url)
                .tag(this)
                .headers("platform",Apiurl.platform)
                .headers("timestamp",stamp)
                .headers("nonce",nonce)
                .headers("signature",crc)
                .upString(jsonObject.toString())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> content) {
                        System.out.println("con"+content.body());
                        String body=content.body();
                        try {
                            JSONObject jsonObject=new JSONObject(body);
                            String code=jsonObject.getString("code");

                            message=jsonObject.getString("msg");

                            String data=jsonObject.getString("data");
                            System.out.println("code"+code);
                            System.out.println("message"+message);
                            System.out.println("data"+data);

                            if(code.equals("0")){
                                // On success the list reloads using the current pageindex; the
                                // success toast appears at once because the reload is
                                // asynchronous.
                                SearchOwnerCargo();
                                Toast.makeText(getContext(), "操作成功", Toast.LENGTH_SHORT).show();
                            }else {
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
     * Empty means no visibility change has loaded data since the last pause; setUserVisibleHint
     * sets it and onPause clears it.
     */
    private String visibilityTag="";
    @Override
    public void onResume() {
        super.onResume();
        // ticket and IsPublic are read again on each resume, so a ticket stored while the fragment
        // was paused is used by the next request.
        preferences=getActivity().getSharedPreferences("logisticmanualinfo", Context.MODE_PRIVATE);
        ticket=preferences.getString("ticket","");
        ispublic=preferences.getString("IsPublic","");
        System.out.println("xi"+ispublic);
        // Skips the load when setUserVisibleHint already started one, so that path does not send a
        // second request.
        if(visibilityTag.equals("")){
            SearchOwnerCargo();
        }

        Mainmenu.tz=true;
    }

    @Override
    public void onPause() {
        super.onPause();
        visibilityTag="";
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the OkGo requests tagged with this fragment, so pending list and modify requests
        // are dropped.
        OkGo.getInstance().cancelTag(this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Set for both visible and hidden calls, which makes the next onResume skip its own load.
        visibilityTag="isa";
        if (isVisibleToUser) {
            //执行加载最新数据的逻辑
            ticket=Main.tickets;
            SearchOwnerCargo();
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * Binds one Cargo to a row: the route from SourceCity.SourceTown to TargetCity.TargetTown, the
     * update time, the two content texts and fixed labels for the three action buttons.
     */
    class InfoAdapter extends BaseQuickAdapter<Cargo, BaseViewHolder> {

        public InfoAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder helper, Cargo item) {
            // For example, SourceCity "A" and SourceTown "B" show as "A.B".
            helper.setText(R.id.tvstart,item.getSourceCity()+"."+item.getSourceTown());
            helper.setText(R.id.tvend,item.getTargetCity()+"."+item.getTargetTown());
            helper.setText(R.id.tvtime,item.getUpdateTime());

            helper.setText(R.id.tvcarinfo,item.getCargoContent());
            helper.setText(R.id.tvgoodinfo,item.getVehicleContent());
            helper.setText(R.id.btnone,"删除");
            helper.setText(R.id.btntwo,"编辑");
            helper.setText(R.id.btnthree,"上线");
        }
    }
}
