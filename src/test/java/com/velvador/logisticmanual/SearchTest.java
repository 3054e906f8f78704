/*
 * Exercises the cargo search page inside Mainmenu and the Searchdetail screen against the
 * in-process backend store. One member publishes cargo with deploy, and a second member signs in
 * to view it. The list is checked through its captions after each origin, destination and "more"
 * filter, after paging and refresh, and through the pick history. Detail tests check the fields
 * shown and the thumb, favourite, call and share actions, which are recorded as logs in the store.
 * Replies arrive asynchronously, so checks go through waitFor, and the popup helpers wait for a
 * grid to fill before tapping it.
 */
package com.velvador.logisticmanual;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.velvador.logisticmanual.bean.Cargo;
import com.velvador.logisticmanual.common.Apiurl;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Map;

/** Finding cargo on Search (Mainmenu's page 2) and its detail, Searchdetail. */
public class SearchTest extends AppTest {

    /**
     * Each call builds a new Mainmenu and returns its Search fragment; it fails the test if no
     * Search page is attached.
     */
    private static Search search() {
        Mainmenu menu = Robolectric.buildActivity(Mainmenu.class).setup().get();
        for (Fragment f : menu.getSupportFragmentManager().getFragments()) {
            if (f instanceof Search) return (Search) f;
        }
        throw new AssertionError("no Search page");
    }

    /** The popup's grid, once it holds more than `after` items. */
    private static AdapterView<?> grid(int id, int after) {
        AdapterView<?> gv = popup(id);
        // An `after` of -1 makes the wait pass at once, so the grid is returned however many items
        // it holds.
        waitFor(() -> gv.getAdapter().getCount() > after);
        return gv;
    }

    private static void tap(int id, int position) {
        // tap waits for at least one item, then clicks the given position with a null view and id
        // 0.
        grid(id, 0).performItemClick(null, position, 0);
    }

    private static void click(int id) {
        popup(id).performClick();
    }

    private static void waitList(Search s, String captions) {
        // Captions are compared as one space-separated string in list order, so "瓷砖 钢材" also
        // checks the order.
        waitFor(() -> captions(s.rcvhotrank).equals(captions));
    }

    @Test
    public void listFiltersByRegionAndMore() throws Exception {
        // A's first cargo uses the deploy defaults and appears as 钢材; the second, a 零担 瓷砖 load
        // from 石家庄市 桥西区, is newer and is listed first.
        String a = signIn("13800000001");
        deploy(a, "false", true);
        deploy(a, "false", true, "sourceCodeA", "130104000", "sourceRegionA", "河北省.石家庄市.桥西区", "sourceLatA", "38.0040",
                "sourceLngA", "114.4613", "caption", "瓷砖", "cargoStyle", "零担");
        signIn("13800000002");
        Search s = search();
        waitList(s, "瓷砖 钢材");

        // origin: 全国 → 河北省 → 石家庄市, back, 石家庄市 again, then "all of" it
        s.linsearchstart.performClick();
        // At the national level, position 3 is 河北省; at the province level, position 1 is 石家庄市, and
        // tvarea then shows the dotted path.
        tap(R.id.gvpop, 3);
        tap(R.id.gvpop, 1);
        TextView area = popup(R.id.tvarea);
        waitFor(() -> area.getText().toString().equals("河北省.石家庄市"));
        // Going back drops one level, from 河北省.石家庄市 to 河北省.
        click(R.id.btnpopaddressback);
        waitFor(() -> area.getText().toString().equals("河北省"));
        tap(R.id.gvpop, 1);
        waitFor(() -> area.getText().toString().equals("河北省.石家庄市"));
        // Position 0 at the city level picks the whole city; the label shows only 石家庄市, and only
        // the cargo from there (瓷砖) remains.
        tap(R.id.gvpop, 0);
        assertEquals("石家庄市", s.tvstart.getText().toString());
        waitList(s, "瓷砖");
        // the pick is history now; clear drops the filter (each popup's lists are in before a tap,
        // so that no late reply fills the next popup)
        s.linsearchstart.performClick();
        grid(R.id.gvpop, 0);
        // The first history entry restores the same origin filter without walking the levels
        // again.
        tap(R.id.gvhs, 0);
        assertEquals("石家庄市", s.tvstart.getText().toString());
        waitList(s, "瓷砖");
        s.linsearchstart.performClick();
        grid(R.id.gvpop, 0);
        // Clearing restores the placeholder 始发地 and the unfiltered list of both cargo.
        click(R.id.btnclear);
        assertEquals("始发地", s.tvstart.getText().toString());
        waitList(s, "瓷砖 钢材");

        // destination 北京市 (all of it) keeps both; more filters: by distance, then 整车 as a chip
        s.linsearchend.performClick();
        tap(R.id.gvpop, 1);
        // Both cargo stay after picking 北京市, so both must be bound for it.
        tap(R.id.gvpop, 0);
        assertEquals("北京市", s.tvend.getText().toString());
        waitList(s, "瓷砖 钢材");
        s.linsearchmore.performClick();
        // Position 1 of the info grid orders by distance, which puts 钢材 ahead of 瓷砖.
        tap(R.id.gvpopinfo, 1);
        click(R.id.btnsure);
        waitList(s, "钢材 瓷砖");
        s.linsearchmore.performClick();
        // Position 1 of the type grid is 整车, which removes the 零担 瓷砖 load.
        tap(R.id.gvpoptype, 1);
        click(R.id.btnsure);
        waitList(s, "钢材");
        assertEquals("整车", s.tvcargostyle.getText().toString());
        // Tapping the chip hides it and drops the type filter only; the distance order still
        // applies, giving 钢材 瓷砖.
        s.tvcargostyle.performClick();
        assertEquals(View.GONE, s.tvcargostyle.getVisibility());
        waitList(s, "钢材 瓷砖");

        // a row opens its detail; 发布货源 opens Deploycargo for a new cargo
        String id = ((Cargo) ((BaseQuickAdapter<?, ?>) s.rcvhotrank.getAdapter()).getData().get(0)).getId();
        row(s.rcvhotrank, 0).performClick();
        Intent detail = started();
        assertEquals(Searchdetail.class.getName(), detail.getComponent().getClassName());
        assertEquals(id, detail.getStringExtra("cargoid"));
        s.btngoods.performClick();
        Intent deploy = started();
        assertEquals(Deploycargo.class.getName(), deploy.getComponent().getClassName());
        // An empty cargoid tells Deploycargo to create a new cargo instead of editing one.
        assertEquals("", deploy.getStringExtra("cargoid"));
    }

    @Test
    public void listLoadsMoreAndRefreshes() throws Exception {
        String a = signIn("13800000001");
        // Eleven cargo fill a first page of 10, leaving one for load-more.
        for (int i = 0; i < 11; i++) deploy(a, "false", true, "caption", "货" + i);
        signIn("13800000002");
        Search s = search();
        waitFor(() -> s.rcvhotrank.getAdapter().getItemCount() == 10);
        s.srlhotrank.autoLoadMore();
        // Advancing the paused main looper by two seconds lets the refresh layout's delayed
        // load-more callbacks run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // The oldest cargo, 货0, ends the list once the second page is appended.
        waitFor(() -> captions(s.rcvhotrank).endsWith(" 货0"));
        deploy(a, "false", true, "caption", "新货");
        s.srlhotrank.autoRefresh();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // A refresh replaces the list with the first page again: the newest cargo first and the
        // count back to 10.
        waitFor(() -> captions(s.rcvhotrank).startsWith("新货 ") && s.rcvhotrank.getAdapter().getItemCount() == 10);
    }

    @Test
    public void historyAndAStyleTappedAgain() throws Exception {
        // a place without coordinates, picked before a known one: the history shows the known one once
        backend.store().seed("areas").put(new JSONObject().put("Code", "120116000").put("Name", "滨海新区")
                .put("Latitude", "0").put("Longitude", "0"));
        String a = signIn("13800000001");
        String x = deploy(a, "false", true, "sourceCodeA", "130104000");
        String b = signIn("13800000002");
        for (String code : new String[]{"120116000", "120102000"}) {
            call(Apiurl.SearchFilterArray, Map.of("ticket", b, "place", "source", "level", "auto", "code", code), "");
        }
        // a detail's "猜你喜欢" asks with the cargo's own places, which the member did not pick
        Searchdetail d = detail(x);
        // The similar-cargo section hiding shows the detail's reply has been handled before Search
        // is opened.
        waitFor(() -> d.tvlovedx.getVisibility() == View.GONE);
        Search s = search();
        s.linsearchstart.performClick();
        grid(R.id.gvpop, 0);
        // Two origins were picked and the detail asked with the cargo's own places, yet the
        // history holds one entry.
        assertEquals(1, grid(R.id.gvhs, -1).getAdapter().getCount());
        // The origin popup is dismissed so that the next popup lookups find the "more" popup.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().dismiss();

        // styles 平板, 高栏, then 平板 again: 平板 is deselected
        s.linsearchmore.performClick();
        tap(R.id.gvpopcartype, 1);
        tap(R.id.gvpopcartype, 2);
        // A third tap on position 1 deselects 平板, leaving only 高栏 on the label.
        tap(R.id.gvpopcartype, 1);
        click(R.id.btnsure);
        assertEquals("高栏", s.tvcarstyle.getText().toString());
    }

    /** Member A with a station (配货站 in 河东区) publishes; B signs in last. Returns A's ticket. */
    private static String shipper() throws Exception {
        String a = signIn("13800000001");
        // Creating a 配货站 station is what makes the detail show that badge and 河东区 in the shipper
        // line.
        call(Apiurl.CreateStation, Map.of("ticket", a), new JSONObject().put("AuthType", "配货站").put("Caption", "顺达配货站")
                .put("Manager", "李明").put("CityCode", "120102001").put("YardId", "2").put("Address", "1号").put("Description", "").toString());
        return a;
    }

    private static Searchdetail detail(String cargoid) {
        return Robolectric.buildActivity(Searchdetail.class, new Intent().putExtra("cargoid", cargoid)).setup().get();
    }

    private static boolean logged(String kind, String value) {
        for (JSONObject log : backend.store().logs) {
            // Joining StationId and Value lets one argument match whichever field a log kind
            // fills: Thumb logs are matched by cargo id, the other kinds by station id.
            if (log.optString("Kind").equals(kind) && (log.optString("StationId") + log.optString("Value")).equals(value)) return true;
        }
        return false;
    }

    @Test
    public void detailShowsCargoAndSimilar() throws Exception {
        String a = shipper();
        String x = deploy(a, "false", true, "stevedoring", "一装两卸", "sourceTitleA", "河东货运大院", "sourceAddrA", "十一经路18号",
                "targetCodeB", "110101000", "targetRegionB", "北京市.东城区", "targetLatB", "39.9177", "targetLngB", "116.4036",
                "price", "3000", "remark", "需要回单");
        String z = deploy(a, "false", true, "caption", "水泥", "cargoContent", "水泥,袋装，约30吨");
        deploy(a, "false", true, "sourceCodeA", "130104000", "caption", "瓷砖");
        String closed = deploy(a, "false", false, "caption", "家具");
        signIn("13800000002");
        Searchdetail d = detail(x);
        // Only 水泥 counts as similar: 瓷砖 has another origin, 家具 is not on line, and x itself is
        // left out.
        waitFor(() -> captions(d.rcvhotrank).equals("水泥"));
        // The shipper's phone is shown with its middle four digits masked.
        assertEquals("138****0001", d.tvdetailname.getText().toString());
        assertEquals("配货站", d.tvdetailrz.getText().toString());
        // 发货4次 counts all four of A's cargo, including the one not on line.
        assertEquals("发货4次  河东区", d.tvdetailinfo.getText().toString());
        assertEquals("天津市.河东区", d.tvstartnamea.getText().toString());
        assertEquals("河东货运大院 十一经路18号", d.tvstartaddressa.getText().toString());
        assertEquals(View.GONE, d.lindetailstartb.getVisibility());
        assertEquals("北京市.东城区", d.tvendnameb.getText().toString());
        assertEquals("总里程约130公里", d.tvdetaildistance.getText().toString());
        assertEquals("3000元/趟", d.tvdetailprice.getText().toString());
        assertEquals("需要回单", d.tvdetailremark.getText().toString());
        // The viewer count is 1 after B's single open.
        assertEquals("1人浏览", d.tvdetailsee.getText().toString());

        // a similar row opens its own detail: no second unloading point, no price
        row(d.rcvhotrank, 0).performClick();
        Intent next = started();
        assertEquals(z, next.getStringExtra("cargoid"));
        Searchdetail dz = Robolectric.buildActivity(Searchdetail.class, next).setup().get();
        // From z, the similar cargo is x, whose default caption is 钢材.
        waitFor(() -> captions(dz.rcvhotrank).equals("钢材"));
        assertEquals(View.GONE, dz.lindetailendb.getVisibility());
        assertEquals(View.GONE, dz.linprice.getVisibility());

        // cargo not on line is refused
        detail(closed);
        // Opening cargo that is not on line shows the 货源不存在 toast.
        waitFor(() -> "货源不存在".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void detailActions() throws Exception {
        String a = shipper();
        // The station id is read from the store's member record under A's ticket, because
        // favourite, call and share logs are keyed by station.
        String station = backend.store().members.get(a).stationId;
        String x = deploy(a, "false", true);
        signIn("13800000002");
        Searchdetail d = detail(x);
        // The thumb count reading "0" shows the detail reply has arrived before any action.
        waitFor(() -> d.tvdlinfothumb.getText().toString().equals("0"));

        d.tvdetailmap.performClick();
        String route = started().getDataString();
        // The route URI carries each end's region name and coordinates; the URI is passed as the
        // message so it is printed on failure.
        assertTrue(route, route.contains("origin=name:天津市.河东区|latlng:39.1283,117.2518")
                && route.contains("destination=name:北京市.朝阳区|latlng:39.9215,116.4431"));

        d.lindlinfothumb.performClick();
        waitFor(() -> d.tvdlinfothumb.getText().toString().equals("1"));
        assertTrue(logged("Thumb", x));
        d.lindlinfothumb.performClick();
        // A second tap takes the thumb back, so the count returns to 0.
        waitFor(() -> d.tvdlinfothumb.getText().toString().equals("0"));

        d.lindlinfocollect.performClick();
        waitFor(() -> "关注成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(logged("Favorite", station));

        d.btndlinfocall.performClick();
        Intent dial = started();
        assertTrue(logged("Click", station));
        // ACTION_DIAL only opens the dialer, so no CALL_PHONE permission is granted here.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13800000001", dial.getDataString());

        d.lindlinfoshare.performClick();
        click(R.id.linpopdlcf);
        // The Share log is awaited before checking that something was sent to WeChat.
        waitFor(() -> logged("Share", station));
        assertTrue(sentToWechat());
    }
}
