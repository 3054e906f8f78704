/*
 * Builds the member tab: the header shows the nickname and the head image from the prefs, a Car
 * fragment shows the vehicles, and thirteen entries open other screens or log out. Each time the
 * tab resumes, it reloads the header and signs a request for the member's station profile. A reply
 * with code "0" overwrites the usertype, area code, address and location keys in the same prefs,
 * which Main and other screens read. Logout clears the login flag and swaps the host activity for
 * Login.
 */
package com.velvador.logisticmanual;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.velvador.logisticmanual.common.Apiurl;
import com.velvador.logisticmanual.common.Ts;
import com.velvador.logisticmanual.crc.Crc;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The member's page: head and nickname, the station profile fetched into the prefs, the entries to
 * the member's screens, logout, and the member's vehicles (Car) below.
 */
public class My extends Fragment {
    @BindView(R.id.ivmyhead)
    ImageView ivmyhead;
    @BindView(R.id.tvmynickname)
    TextView tvmynickname;
    private SharedPreferences preferences;
    /**
     * Holds the values of the most recent request; a new request overwrites them.
     */
    private String ticket, nonce, stamp, data, crc, message;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.my, null);
        ButterKnife.bind(this, view);
        //我的车辆
        getChildFragmentManager().beginTransaction().replace(R.id.flmycar, new Car()).commit();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The header and the station fetch run on every resume, so changes made on the other
        // screens show when the member comes back.
        preferences = getActivity().getSharedPreferences("logisticmanualinfo", Context.MODE_PRIVATE);
        ticket = preferences.getString("ticket", "");
        tvmynickname.setText(preferences.getString("nickname", ""));
        // The stored head image name is appended to a fixed path and cropped into a circle.
        Glide.with(this).load("https://api.cargo-app.example:7979/UploadFiles/HeadImage/" + preferences.getString("headimage", ""))
                .apply(RequestOptions.circleCropTransform()).into(ivmyhead);
        getStationInfo();
    }

    @OnClick({R.id.tvmyprofile, R.id.tvmyidentity, R.id.tvmyidentityauth, R.id.tvmyfavorite, R.id.tvmyview,
            R.id.tvmyclick, R.id.tvmyshare, R.id.tvmydeploys, R.id.tvmycargps, R.id.tvmydirection,
            R.id.tvmyrecharge, R.id.tvmyinsurance, R.id.tvmylogout})
    public void onViewClicked(View view) {
        // Every listed id but logout sets the intent; logout returns early, so a null intent is
        // never started for these ids.
        Intent intent = null;
        switch (view.getId()) {
            case R.id.tvmyprofile:
                intent = new Intent(getContext(), Profile.class);
                break;
            case R.id.tvmyidentity:
                intent = new Intent(getContext(), Identity.class);
                break;
            case R.id.tvmyidentityauth:
                intent = new Intent(getContext(), Identityauth.class);
                break;
            case R.id.tvmyfavorite://关注
                // The four Attention entries differ only in the state extra, 1 to 4.
                intent = new Intent(getContext(), Attention.class).putExtra("state", "1");
                break;
            case R.id.tvmyview://浏览
                intent = new Intent(getContext(), Attention.class).putExtra("state", "2");
                break;
            case R.id.tvmyclick://拨打
                intent = new Intent(getContext(), Attention.class).putExtra("state", "3");
                break;
            case R.id.tvmyshare://分享
                intent = new Intent(getContext(), Attention.class).putExtra("state", "4");
                break;
            case R.id.tvmydeploys:
                intent = new Intent(getContext(), Deploys.class);
                break;
            case R.id.tvmycargps:
                intent = new Intent(getContext(), Cargps.class);
                break;
            case R.id.tvmydirection:
                // An empty directionid opens Direction with no existing line.
                intent = new Intent(getContext(), Direction.class).putExtra("directionid", "");
                break;
            case R.id.tvmyrecharge:
                intent = new Intent(getContext(), Recharge.class);
                break;
            case R.id.tvmyinsurance:
                intent = new Intent(getContext(), Insurance.class);
                break;
            case R.id.tvmylogout://退出登录
                // Only the login flag is cleared; the ticket and the other stored values stay.
                preferences.edit().putBoolean("login", false).commit();
                startActivity(new Intent(getContext(), Login.class));
                // Finishing the host stops back navigation from Login into the tabs.
                getActivity().finish();
                return;
        }
        startActivity(intent);
    }

    //获取本人站点信息,存入配置供资料等页面使用
    private void getStationInfo() {
        // Signed in the same way as the other calls: the nonce, platform, ticket and timestamp
        // string is turned into an 8-character CRC32 for the signature header.
        String url = Apiurl.GetStationInfo + "?ticket=" + ticket;
        nonce = UUID.randomUUID().toString();
        stamp = Ts.tm();
        data = "nonce" + nonce + "platform" + Apiurl.platform + "ticket" + ticket + "timestamp" + stamp;
        Crc crc32 = new Crc();
        crc = crc32.getCrc32(data);
        if (crc.length() != 8) {
            crc = crc32.addZeroForNum(crc, 8);
        }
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
                        try {
                            JSONObject jsonObject = new JSONObject(content.body());
                            String code = jsonObject.getString("code");
                            message = jsonObject.getString("msg");
                            // data is read before the code is checked, so a reply without it goes
                            // to the catch and its msg is not shown.
                            String data = jsonObject.getString("data");
                            if (code.equals("0")) {
                                JSONObject jo = new JSONObject(data);
                                // All the values are read before commit(), so if any key is
                                // missing, JSONException skips the write and no key is changed.
                                // CityCode is stored as areacode, which Main uses as the map's
                                // region.
                                preferences.edit()
                                        .putString("usertype", jo.getString("UserType"))
                                        .putString("authtype", jo.getString("AuthType"))
                                        .putString("caption", jo.getString("Caption"))
                                        .putString("manager", jo.getString("Manager"))
                                        .putString("areacode", jo.getString("CityCode"))
                                        .putString("address", jo.getString("Address"))
                                        .putString("description", jo.getString("Description"))
                                        .putString("IsPublic", jo.getString("IsPublic"))
                                        .putString("Latitude", jo.getString("Latitude"))
                                        .putString("Longitude", jo.getString("Longitude"))
                                        .putString("TownName", jo.getString("TownName"))
                                        .commit();
                            } else {
                                Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
}
