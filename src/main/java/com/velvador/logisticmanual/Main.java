/*
 * Shows the home tab. Each time its view is built, it copies the login ticket and the member's
 * area code from the shared prefs into static fields that other screens read. Each of the four
 * entry views opens the station map with its own type. A Ranklist fills the hot-rank list with the
 * search-rank API and an empty authType.
 */
package com.velvador.logisticmanual;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velvador.logisticmanual.common.Apiurl;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * The home page: the hot rank of stations and the four entries to the map of each station kind.
 */
public class Main extends Fragment {
    @BindView(R.id.rcvhotrank)
    RecyclerView rcvhotrank;
    @BindView(R.id.srlhotrank)
    SmartRefreshLayout srlhotrank;
    private SharedPreferences preferences;
    /**
     * Owns loading and refreshing of the rank list through rcvhotrank and srlhotrank.
     */
    private Ranklist ranklist;
    /**
     * Refreshed from the prefs on every onCreateView; "" when no ticket is stored.
     */
    public static String tickets = "";
    //当前地区编码(9位),地图页取其前2/4/6位
    public static String tmpcode = "120102000";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.main, null);
        ButterKnife.bind(this, view);
        preferences = getActivity().getSharedPreferences("logisticmanualinfo", Context.MODE_PRIVATE);
        tickets = preferences.getString("ticket", "");
        String areacode = preferences.getString("areacode", "");
        // An empty or missing stored code falls back to the default.
        tmpcode = areacode.equals("") ? "120102000" : areacode;
        //配货站、专线、车队、落货点,进入地图(type 1-4)
        int[] ids = {R.id.tvmainphz, R.id.tvmainzx, R.id.tvmaincd, R.id.tvmainlhd};
        for (int i = 0; i < ids.length; i++) {
            // Index 0 gives "1", through index 3 giving "4"; each listener keeps its own final
            // copy.
            final String type = String.valueOf(i + 1);
            view.findViewById(ids[i]).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getContext(), Newmap.class);
                    intent.putExtra("type", type);
                    startActivity(intent);
                }
            });
        }
        ranklist = new Ranklist(getContext(), rcvhotrank, srlhotrank);
        // api and body are set before refresh(), which sends them.
        ranklist.api = Apiurl.SearchRank;
        ranklist.body = "{\"authType\":\"\"}";
        ranklist.refresh();
        return view;
    }
}
