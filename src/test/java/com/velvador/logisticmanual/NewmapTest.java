/*
 * Exercises Newmap, the area map, against the test backend. Main.tmpcode sets the starting area
 * and the "type" extra sets the kind of station. Town markers carry a "cont" label such as "河东区
 * 1家". Tapping one replaces the town markers with the yard markers, and tapping a yard starts
 * Quaryinfo. A three-wheel area picker rewrites tvallmaproute and Main.tmpcode. Two further tests
 * cover confirming the picker before its cities load, and replies that arrive after the activity
 * is destroyed.
 */
package com.velvador.logisticmanual;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.bigkoo.pickerview.view.WheelView;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

// a phone's screen: the map fits Tianjin's towns above zoom 9
@Config(qualifiers = "w411dp-h891dp")
public class NewmapTest extends AppTest {

    /**
     * Every test signs in the same member. Each caller sets Main.tmpcode before calling this,
     * because the area is in place when setup runs.
     */
    private Newmap open(String type) throws Exception {
        signIn("13900000011");
        return Robolectric.buildActivity(Newmap.class, new Intent().putExtra("type", type)).setup().get();
    }

    /**
     * Joins each marker's "cont" extra with "|" in getMarkers order. The expected strings below
     * therefore also fix the order of the markers, as in "河东区 1家|东丽区 1家".
     */
    private static String texts(BaiduMap map) {
        List<String> texts = new ArrayList<>();
        for (Marker m : map.getMarkers()) texts.add(m.getExtraInfo().getString("cont"));
        return String.join("|", texts);
    }

    @Test
    public void markersOfAKindAndAYardOpeningQuaryinfo() throws Exception {
        // With a city-level code, the route shows two levels and there is one marker per town that
        // holds a station of this kind.
        Main.tmpcode = "120100000";
        Newmap newmap = open("1");
        BaiduMap map = newmap.mapViewall.getMap();
        TabLayout tabs = newmap.findViewById(R.id.tablat);
        assertEquals(0, tabs.getSelectedTabPosition());
        waitFor(() -> map.getMarkers().size() == 2);
        assertEquals("天津市.天津市", newmap.tvallmaproute.getText().toString());
        assertEquals("河东区 1家|东丽区 1家", texts(map));
        // Tab 3 switches to another kind, and only one town has a station of it.
        tabs.getTabAt(3).select();
        waitFor(() -> map.getMarkers().size() == 1);
        assertEquals("南开区 1家", texts(map));
        // Tapping a town marker swaps in yard markers. These are told apart by their "type" extra
        // being "2" instead of by their count.
        map.performMarkerClick(map.getMarkers().get(0));
        // the yard markers: type "2", the yard's id
        waitFor(() -> map.getMarkers().get(0).getExtraInfo().getString("type").equals("2"));
        assertEquals(1, map.getMarkers().size());
        map.performMarkerClick(map.getMarkers().get(0));
        // The yard's marker starts Quaryinfo with "qid" "2", the yard's id, its auth type, and the
        // current area's name as "targetname". At city level, that name is the city.
        Intent next = shadowOf(newmap).getNextStartedActivity();
        assertEquals(Quaryinfo.class.getName(), next.getComponent().getClassName());
        assertEquals("2", next.getStringExtra("qid"));
        assertEquals("3", next.getStringExtra("yardid"));
        assertEquals("落货点", next.getStringExtra("authtype"));
        assertEquals("天津市", next.getStringExtra("targetname"));
        // back from Quaryinfo, the same yard opens it again
        map.performMarkerClick(map.getMarkers().get(0));
        assertEquals("3", shadowOf(newmap).getNextStartedActivity().getStringExtra("yardid"));
        // zooming out below 9 brings the town markers back
        map.setMapStatus(MapStatusUpdateFactory.newLatLngBounds(new LatLngBounds.Builder()
                .include(new LatLng(30, 110)).include(new LatLng(40, 120)).build(), 100, 100));
        waitFor(() -> texts(map).equals("南开区 1家"));
    }

    @Test
    public void pickerChangesTheAreaAndATownIsNamed() throws Exception {
        // With a town-level code, the route has three levels and the picker's third wheel opens on
        // item 2.
        Main.tmpcode = "120102000";
        Newmap newmap = open("1");
        BaiduMap map = newmap.mapViewall.getMap();
        waitFor(() -> texts(map).equals("河东区 1家") && newmap.tvallmaproute.length() > 0);
        assertEquals("天津市.天津市.河东区", newmap.tvallmaproute.getText().toString());
        newmap.linallmap.performClick();
        List<WheelView> wheels = wheels(newmap.getWindow().getDecorView(), new ArrayList<>());
        assertEquals(3, wheels.size());
        assertEquals(2, wheels.get(2).getCurrentItem());
        // Picking the third province reloads the city and town wheels. The new town wheel begins
        // with "全部", so town item 2 is the second actual town.
        shadowOf(wheels.get(0)).performItemClick(2);
        waitFor(() -> wheels.get(1).getCount() == 2 && wheels.get(2).getCount() == 3);
        assertEquals("石家庄市", wheels.get(1).getItemAtPosition(0));
        assertEquals("全部", wheels.get(2).getItemAtPosition(0));
        shadowOf(wheels.get(2)).performItemClick(2);
        // Confirming writes the picked town into both the route text and Main.tmpcode, and reloads
        // the markers for that town.
        confirm(wheels);
        assertEquals("河北省.石家庄市.桥西区", newmap.tvallmaproute.getText().toString());
        assertEquals("130104000", Main.tmpcode);
        waitFor(() -> texts(map).equals("桥西区 1家"));
        // a yard there names the town to Quaryinfo; a kind with no station there leaves the map empty
        map.performMarkerClick(map.getMarkers().get(0));
        waitFor(() -> map.getMarkers().get(0).getExtraInfo().getString("type").equals("2"));
        map.performMarkerClick(map.getMarkers().get(0));
        Intent next = shadowOf(newmap).getNextStartedActivity();
        assertEquals("4", next.getStringExtra("yardid"));
        assertEquals("桥西区", next.getStringExtra("targetname"));
        ((TabLayout) newmap.findViewById(R.id.tablat)).getTabAt(1).select();
        waitFor(() -> map.getMarkers().isEmpty());
    }

    @Test
    public void pickerConfirmedBeforeTheCitiesArriveKeepsTheAreaItShows() throws Exception {
        Main.tmpcode = "120102000";
        Newmap newmap = open("1");
        // The route text fills only after the area reply has arrived, so the picker is opened with
        // its province data in place.
        waitFor(() -> newmap.tvallmaproute.length() > 0);
        newmap.linallmap.performClick();
        List<WheelView> wheels = wheels(newmap.getWindow().getDecorView(), new ArrayList<>());
        // Confirming straight after a province tap, before that province's cities arrive, must
        // leave Main.tmpcode unchanged. The city wheel still fills afterwards.
        shadowOf(wheels.get(0)).performItemClick(2);
        confirm(wheels);
        assertEquals("120102000", Main.tmpcode);
        waitFor(() -> wheels.get(1).getCount() == 2);
        assertEquals("石家庄市", wheels.get(1).getItemAtPosition(0));
    }

    @Test
    public void repliesAfterTheScreenClosedAreDropped() throws Exception {
        Main.tmpcode = "120100000";
        signIn("13900000011");
        ActivityController<Newmap> screen;
        // Holding the backend's monitor delays its replies, as the inline comment states, until
        // the activity has been paused, stopped and destroyed.
        synchronized (backend) { // the backend answers once the screen has closed
            screen = Robolectric.buildActivity(Newmap.class, new Intent().putExtra("type", "1")).setup();
            screen.pause().stop().destroy();
        }
        // Polls up to 100 times at 20 ms, about two seconds, until the main looper has work
        // queued. It then runs that work, so the late replies are handled before the test checks
        // that nothing was shown.
        for (int i = 0; i < 100 && shadowOf(Looper.getMainLooper()).isIdle(); i++) Thread.sleep(20);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, screen.get().mapViewall.getMap().getMarkers().size());
        assertEquals("", screen.get().tvallmaproute.getText().toString());
    }

    // taps the picker's confirm button
    private static void confirm(List<WheelView> wheels) {
        // The confirm button is found by its "确定" text among the touchables of the wheels'
        // grandparent. Every view matching that text is clicked.
        View picker = (View) wheels.get(0).getParent().getParent();
        for (View v : picker.getTouchables()) {
            if (v instanceof TextView && ((TextView) v).getText().equals("确定")) v.performClick();
        }
    }
}
