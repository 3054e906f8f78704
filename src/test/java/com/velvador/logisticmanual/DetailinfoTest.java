/*
 * Drives the Detailinfo station card under Robolectric against the test backend: each test signs a
 * member in, opens the card for station 4 through open, and then checks what the card shows or
 * where its controls lead. Following is confirmed both on screen and as Favorite entries in the
 * backend's log list. The report form is checked through the newest log entry. The route row's
 * position button is checked through the Pos map screen and the geo intent that its navigate
 * button starts.
 */
package com.velvador.logisticmanual;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.baidu.mapapi.map.Marker;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/**
 * Detailinfo: a station's card, as Attention and Quaryinfo open it, and Pos and Report from there
 * (its calls are Searchcardetail's: SearchcardetailTest).
 */
public class DetailinfoTest extends AppTest {

    @Test
    public void cardShowsTheStationAndFollows() throws Exception {
        signIn("13900000001");
        Detailinfo d = open("4");
        // The address, view count and route fields must match what the backend holds for station
        // 4; the route phone is shown masked, with the middle four digits starred.
        assertEquals("东丽区.东丽物流园.B区3号", d.tvdlinfoaddress.getText().toString());
        assertEquals("49次", d.tvdlinfosee.getText().toString());
        assertEquals("天津", text(d.lvdlinforoute.getChildAt(0), R.id.tvitemroutestart));
        assertEquals("北京", text(d.lvdlinforoute.getChildAt(0), R.id.tvitemrouteend));
        assertEquals("138****0004", text(d.lvdlinforoute.getChildAt(0), R.id.tvitemroutetel));
        assertEquals("关注", d.tvdlinfogz.getText().toString());
        d.lindlinfocollect.performClick();
        // The label changes only after the follow call has answered, so the test waits for it
        // instead of asserting at once.
        waitFor(() -> d.tvdlinfogz.getText().toString().equals("已关注"));
        assertEquals("关注成功", ShadowToast.getTextOfLatestToast());
        assertTrue(followed("4"));
        // A second tap on the same control unfollows, and afterwards no Favorite log entry for
        // station 4 may remain, because followed checks whether any exists.
        d.lindlinfocollect.performClick();
        waitFor(() -> d.tvdlinfogz.getText().toString().equals("关注"));
        assertEquals("取消关注成功", ShadowToast.getTextOfLatestToast());
        assertFalse(followed("4"));
    }

    @Test
    public void reportSendsTheTextAndCloses() throws Exception {
        signIn("13900000001");
        Detailinfo d = open("4");
        d.lindlinfomistake.performClick();
        Report r = started(Report.class);
        r.findViewById(R.id.btnreportsend).performClick();
        // An empty report is refused on the client with a toast, and the screen stays open.
        assertEquals("请填写内容", ShadowToast.getTextOfLatestToast());
        assertFalse(r.isFinishing());
        ((TextView) r.findViewById(R.id.etreportinfo)).setText("电话已停用");
        waitFor(() -> true); // ButterKnife's click debounce clears on the next turn of the looper
        r.findViewById(R.id.btnreportsend).performClick();
        waitFor(r::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        // The report is read as the newest log entry, so nothing else may be logged between the
        // send and this line.
        JSONObject report = backend.store().logs.get(backend.store().logs.size() - 1);
        assertEquals("Report", report.getString("Kind"));
        assertEquals("4", report.getString("StationId"));
        assertEquals("电话已停用", report.getString("Remark"));
    }

    @Test
    public void posShowsThePoint() throws Exception {
        signIn("13900000001");
        Detailinfo d = open("4");
        // Only the first route row is used; its position button opens Pos for that route.
        d.lvdlinforoute.getChildAt(0).findViewById(R.id.linitemroutepos).performClick();
        Pos p = started(Pos.class);
        Marker marker = p.mapView.getMap().getMarkers().get(0);
        // A delta of 0 makes the coordinates exact matches.
        assertEquals(39.0948, marker.getPosition().latitude, 0);
        assertEquals(117.3305, marker.getPosition().longitude, 0);
        assertEquals("天津-北京专线 北京", p.tvposname.getText().toString());
        assertEquals("东丽区.东丽物流园.B区3号", p.tvposaddress.getText().toString());
        p.ibtnposnavi.performClick();
        waitFor(() -> true); // ButterKnife's click debounce clears on the next turn of the looper
        // The navigate button starts a geo: URI that begins with the marker's own latitude and
        // longitude.
        assertTrue(shadowOf(p).getNextStartedActivity().getDataString().startsWith("geo:39.0948,117.3305"));
    }

    /** Detailinfo as the lists open it, once the card has come. */
    private static Detailinfo open(String stationid) {
        // routeid is given the same value as stationid, and logdata marks the card as opened from
        // SearchRank.
        Detailinfo d = Robolectric.buildActivity(Detailinfo.class, new Intent().putExtra("stationid", stationid)
                .putExtra("routeid", stationid).putExtra("logdata", "SearchRank")).setup().get();
        // The caption is filled only once the card has arrived, so a non-empty caption marks the
        // load as done.
        waitFor(() -> d.tvdlinfocaptionname.getText().length() > 0);
        return d;
    }

    private static boolean followed(String stationid) {
        // Follow state is read from the backend's logs: true while any Favorite entry for the
        // station exists.
        return backend.store().logs.stream().anyMatch(l -> l.optString("Kind").equals("Favorite") && l.optString("StationId").equals(stationid));
    }
}
