/*
 * Shows an alliance card through Searchcardetail's setup, blanking the memberid extra beforehand,
 * then pointing the route list at the inherited adapter and hiding tvdlinfolines.
 */
package com.velvador.logisticmanual;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

//名片详情页:联盟的卡片,显示线路和位置,没有车辆和订阅线路
public class Detailinfo extends Searchcardetail {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //按联盟查询(memberId为0)
        getIntent().putExtra("memberid", "");
        posvisibility = View.VISIBLE;
        // Both values are set first so that super.onCreate reads them.
        super.onCreate(savedInstanceState);
        //线路列表显示联盟的线路
        tvdlinforoute.setText("线路");
        lvdlinforoute.setAdapter(adapter);
        findViewById(R.id.tvdlinfolines).setVisibility(View.GONE);
    }

    //拨号列表弹窗
    class Popcall extends Searchcardetail.Popcall {
        public Popcall(Context context) {
            super(context);
        }
    }
}
