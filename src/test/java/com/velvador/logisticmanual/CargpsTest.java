/*
 * Exercises Cargps, the truck position screen. It covers plate entry through the keyboard popup,
 * the last position shown as one marker with a snippet, the address line, the live-position button
 * that needs points, and a day's track drawn as a polyline with start and end markers. The prefs
 * hold the own location, while a system property sets the location fix to a different place, so
 * the assertions show which source the screen used. Each screen is opened through start(), which
 * waits for the plate history reply so that reply cannot land in the middle of a test.
 */
package com.velvador.logisticmanual;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.othershe.calendarview.utils.CalendarUtil;
import com.othershe.calendarview.weiget.CalendarView;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.Marker;
import com.velvador.logisticmanual.common.Apiurl;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Calendar;
import java.util.List;
import java.util.Map;

public class CargpsTest extends AppTest {

    private Cargps open(String phone) throws Exception {
        signIn(phone);
        return start();
    }

    // a new screen, once the plates asked before (GetPlateHistory) have come
    private static Cargps start() {
        Cargps cargps = Robolectric.buildActivity(Cargps.class).setup().get();
        // hiscarnum is private, so it is read by reflection, and the wait ends once it is
        // non-empty.
        waitFor(() -> !ReflectionHelpers.<String>getField(cargps, "hiscarnum").isEmpty());
        return cargps;
    }

    // the plate keyboard: the province from the grid, then the keys of the rest
    private static void type(Cargps cargps, int province, int... keys) {
        click(cargps, R.id.tvgpscarnum);
        GridView grid = cargps.findViewById(R.id.gvpopcarnum);
        // Picks the province by its grid position; position 1 gives 津 in the plates asserted
        // below.
        shadowOf(grid).performItemClick(province);
        // Each key is a view id on the screen, tapped in order.
        for (int key : keys) click(cargps, key);
    }

    @Test
    public void plateLastPositionAndAddress() throws Exception {
        // The prefs give the own location 39.12,117.2 and a town name containing a dot, which the
        // address line shows without the dot.
        prefs().edit().putString("Latitude", "39.12").putString("Longitude", "117.2").putString("TownName", "天津市.河东区").commit();
        System.setProperty("tencentlocation.latlng", "30.0,120.0");
        Cargps cargps = open("13900000012");
        TencentMap map = cargps.txmap.getMap();
        // the own location dot comes from the prefs, not from the fix
        waitFor(() -> map.getMyLocation() != null);
        assertEquals(39.12, map.getMyLocation().getLatitude(), 1e-9);
        assertEquals(117.2, map.getMyLocation().getLongitude(), 1e-9);
        assertEquals("天津市河东区", cargps.tvgpscontent.getText().toString());
        // Seven keys are typed after the province, but the title holds 津A12345, so the eighth
        // character (the 6) is ignored once the plate has seven characters.
        type(cargps, 1, R.id.tvgridA, R.id.tvgrid1, R.id.tvgrid2, R.id.tvgrid3, R.id.tvgrid4, R.id.tvgrid5, R.id.tvgrid6);
        TextView title = cargps.findViewById(R.id.tvcartitle);
        assertEquals("津A12345", title.getText().toString());
        // Deleting one key leaves 津A1234, six characters, which the sure button rejects; typing 5
        // again restores a valid plate.
        click(cargps, R.id.tvgriddel);
        click(cargps, R.id.btnpopsure);
        assertEquals("车牌号长度错误", ShadowToast.getTextOfLatestToast());
        click(cargps, R.id.tvgrid5);
        assertEquals("津A12345", title.getText().toString());
        click(cargps, R.id.btnpopsure);
        assertEquals("津A12345", cargps.tvgpscarnum.getText().toString());
        waitFor(() -> map.getMarkers().size() == 1);
        Marker truck = map.getMarkers().get(0);
        // The snippet opens with status, speed, direction and time on lines split by CRLF.
        // Direction 东 goes with the marker rotation of 90 degrees checked next.
        assertTrue(truck.getSnippet(), truck.getSnippet().startsWith("状态：静止\r\n速度：0km/h\r\n方向：东\r\n时间："));
        assertEquals(90f, truck.getRotation(), 0);
        assertTrue(truck.isInfoWindowShown());
        assertEquals(39.1220, truck.getPosition().latitude, 1e-9);
        // Once the position arrives, the address line switches from the prefs town to the address
        // given for that position, with the street name added.
        assertEquals("天津市河东区大王庄街道", cargps.tvgpscontent.getText().toString());
    }

    @Test
    public void closedBeforeAFixStopsListening() throws Exception {
        prefs().edit().putString("Latitude", "39.12").putString("Longitude", "117.2").commit();
        System.setProperty("tencentlocation.latlng", "30.0,120.0");
        signIn("13900000013");
        // Only create() runs, so the screen never resumes before it is destroyed.
        ActivityController<Cargps> screen = Robolectric.buildActivity(Cargps.class).create();
        TencentMap map = screen.get().txmap.getMap();
        screen.destroy();
        shadowOf(Looper.getMainLooper()).idle();
        // After destroy and idling, the map still has no own location, so no location reached the
        // map after the screen closed.
        assertNull(map.getMyLocation());
    }

    @Test
    public void liveRefusedWithoutPointsOpensRecharge() throws Exception {
        Cargps cargps = open("13900000012");
        click(cargps, R.id.btngps);
        // The live button checks the plate before anything else.
        assertEquals("车牌号不能为空", ShadowToast.getTextOfLatestToast());
        // Province 0 followed by six keys makes a seven-character plate, the length the keyboard
        // accepts.
        type(cargps, 0, R.id.tvgridQ, R.id.tvgrid8, R.id.tvgridD, R.id.tvgrid0, R.id.tvgrid1, R.id.tvgrid2);
        click(cargps, R.id.btnpopsure);
        waitFor(() -> cargps.txmap.getMap().getMarkers().size() == 1);
        click(cargps, R.id.btngps);
        waitFor(() -> cargps.findViewById(R.id.btnsure) != null);
        click(cargps, R.id.btnsure);
        // Confirming the no-points dialog opens Recharge and closes the dialog, so its button is
        // gone afterwards.
        assertEquals(Recharge.class.getName(), shadowOf(cargps).getNextStartedActivity().getComponent().getClassName());
        assertEquals(null, cargps.findViewById(R.id.btnsure));
        // a paid recharge gives points: the live position spends one
        String ticket = prefs().getString("ticket", "");
        // Creates a payment order for product 1 through the API, and the store then marks its
        // tradeid as paid.
        JSONObject order = new JSONObject(call(Apiurl.WxpaySignature, Map.of("ticket", ticket, "productId", "1"), ""));
        backend.store().pay(order.getString("tradeid"));
        // Clears the old marker so that the wait below can only end on the marker from the second
        // live request.
        cargps.txmap.getMap().clearAllOverlays();
        click(cargps, R.id.btngps);
        waitFor(() -> cargps.txmap.getMap().getMarkers().size() == 1);
        assertEquals(null, cargps.findViewById(R.id.btnsure));
        // The balance reads 9 after one live lookup spends a point.
        assertEquals("9", call(Apiurl.RefreshIntegral, Map.of("ticket", ticket), ""));
    }

    /**
     * Taps the first TextView child whose text is the day number, and does nothing if no cell
     * matches.
     */
    private static void day(CalendarView calendar, int day) {
        for (int i = 0; i < calendar.getChildCount(); i++) {
            View cell = calendar.getChildAt(i);
            if (cell instanceof TextView && ((TextView) cell).getText().toString().equals(String.valueOf(day))) {
                cell.performClick();
                return;
            }
        }
    }

    @Test
    public void recentPlateAndDayTrack() throws Exception {
        // a plate looked up before is offered among the recent ones
        Cargps before = open("13900000012");
        // The first screen looks up 津A12345; it uses six keys this time, so no key is dropped.
        type(before, 1, R.id.tvgridA, R.id.tvgrid1, R.id.tvgrid2, R.id.tvgrid3, R.id.tvgrid4, R.id.tvgrid5);
        click(before, R.id.btnpopsure);
        waitFor(() -> before.txmap.getMap().getMarkers().size() == 1);
        Cargps cargps = start();
        click(cargps, R.id.tvgpstrack);
        assertEquals("车牌号不能为空", ShadowToast.getTextOfLatestToast());
        click(cargps, R.id.tvgpscarnum);
        // The second screen offers that plate as the first recent entry, and tapping it fills the
        // plate field.
        click(cargps, R.id.tvpopcarnum1);
        assertEquals("津A12345", cargps.tvgpscarnum.getText().toString());
        TencentMap map = cargps.txmap.getMap();
        waitFor(() -> map.getMarkers().size() == 1);
        click(cargps, R.id.tvgpstrack);
        // today[1] is compared with Calendar's zero-based month plus one, so this array holds a
        // one-based month.
        int[] today = CalendarUtil.getCurrentDate();
        CalendarView calendar = cargps.findViewById(R.id.calendar);
        // a day after today is refused
        click(cargps, R.id.tvdatehou);
        day(calendar, 1);
        click(cargps, R.id.btnpopsure);
        assertEquals("日期超范围", ShadowToast.getTextOfLatestToast());
        click(cargps, R.id.tvdateqian);
        // yesterday: the seeded track always has several points then, whatever the hour
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        // When today is the 1st, yesterday falls in the previous month, so the calendar steps back
        // once more. For example, on March 1 yesterday's month is 2, not 3.
        if (yesterday.get(Calendar.MONTH) + 1 != today[1]) click(cargps, R.id.tvdateqian);
        day(calendar, yesterday.get(Calendar.DAY_OF_MONTH));
        click(cargps, R.id.btnpopsure);
        // The address line shows the chosen day as year-month-day without zero padding, e.g. 2-28
        // rather than 02-28.
        assertEquals(yesterday.get(Calendar.YEAR) + "-" + (yesterday.get(Calendar.MONTH) + 1) + "-"
                + yesterday.get(Calendar.DAY_OF_MONTH), cargps.tvgpscontent.getText().toString());
        waitFor(() -> map.getPolylines().size() == 1);
        List<LatLng> line = map.getPolylines().get(0).getPoints();
        assertTrue(line.size() > 1);
        // The track gets exactly two markers, one at the polyline's first point and one at its
        // last.
        assertEquals(2, map.getMarkers().size());
        assertEquals(line.get(0), map.getMarkers().get(0).getPosition());
        assertEquals(line.get(line.size() - 1), map.getMarkers().get(1).getPosition());
    }
}
