/*
 * Covers the Direction subscription screen, where a member picks sources, targets and a vehicle
 * filter and saves them to the backend's directions list. The helpers drive its grids. gvpopstart
 * holds the chosen sources, with the "+" last. gvpop holds the target regions. Each pick waits
 * until the named item sits at its position, taps it, and drains the main looper so that the next
 * level is in place. The tests then read the single stored direction and check its codes and
 * names, joined with "|" and "、".
 */
package com.velvador.logisticmanual;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.velvador.logisticmanual.common.Apiurl;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

public class DirectionTest extends AppTest {

    private static Direction open() {
        // An empty directionid opens a new subscription; the target grid is ready once it lists
        // its five top-level items.
        Direction d = Robolectric.buildActivity(Direction.class, new Intent().putExtra("directionid", "")).setup().get();
        waitFor(() -> d.gvpop.getAdapter().getCount() == 5);
        return d;
    }

    private static TextView cell(AdapterView<?> grid, int position) {
        // This builds a fresh view for the position from the adapter instead of reading a laid-out
        // child, so it works even when that cell is not on screen.
        return grid.getAdapter().getView(position, null, grid).findViewById(R.id.tvitemtitle);
    }

    private static String name(AdapterView<?> grid, int position) {
        return cell(grid, position).getText().toString();
    }

    private static boolean checked(AdapterView<?> grid, int position) {
        // A checked cell is told apart only by its white text colour.
        return cell(grid, position).getCurrentTextColor() == Color.WHITE;
    }

    /** The grid once its list holds the item under that name. */
    private static AdapterView<?> shown(View root, int grid, int position, String name) {
        AdapterView<?> g = root.findViewById(grid);
        // The wait checks both count and name, because the adapter is refilled as levels change
        // and a stale list can have the right count.
        waitFor(() -> g.getAdapter().getCount() > position && name(g, position).equals(name));
        return g;
    }

    /** Taps the grid's item once the list holds it under that name. */
    private static void pick(View root, int grid, int position, String name) {
        shadowOf(shown(root, grid, position, name)).performItemClick(position);
        // Idling the main looper runs what the tap posted, so the next pick sees the new level.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A source through the "+" and the drill-down popup: the names of the items tapped, level by level. */
    private static void source(Direction d, int[] positions, String... names) {
        // The last cell of the source grid is the "+", which opens the drill-down popup; with {2,
        // 1, 2} and 天津市, 天津市, 河东区, three taps reach 河东区.
        d.gvpopstart.performItemClick(null, d.gvpopstart.getAdapter().getCount() - 1, 0);
        for (int i = 0; i < positions.length; i++) pick(top(d), R.id.gvpop, positions[i], names[i]);
    }

    private static JSONObject stored() {
        // Each test signs in its own member and expects exactly one stored direction, so a save
        // that added a second record instead of updating would fail here.
        assertEquals(1, backend.store().directions.size());
        return backend.store().directions.get(0);
    }

    private static void save(Direction d) {
        click(d, R.id.btnsure);
        // Saving answers with a dialog; the test waits for its positive button, which must close
        // the screen.
        waitFor(() -> top(d, android.R.id.button1) != null);
        assertEquals("发布成功", text(top(d), android.R.id.message));
        click(top(d, android.R.id.button1));
        assertTrue(d.isFinishing());
    }

    @Test
    public void newSubscriptionStored() throws Exception {
        signIn("13900000021");
        Direction d = open();
        source(d, new int[]{2, 1, 2}, "天津市", "天津市", "河东区");
        source(d, new int[]{3, 1, 0}, "河北省", "石家庄市", "石家庄市");
        // The third source stops at the province: once the popup lists 山东省's cities (青岛市 at
        // position 2), confirming without a city keeps 山东省 itself.
        source(d, new int[]{4}, "山东省");
        shown(top(d), R.id.gvpop, 2, "青岛市");
        click(top(d, R.id.btnpopsure));
        // the 始发地 popup's lists leave the 目的地 grid as it was
        assertEquals(5, d.gvpop.getAdapter().getCount());
        // three at most: no "+" any more; tapping one removes it
        assertEquals(4, d.gvpopstart.getAdapter().getCount());
        assertEquals("石家庄市", name(d.gvpopstart, 2));
        d.gvpopstart.performItemClick(null, 2, 0);
        assertEquals("山东省", name(d.gvpopstart, 2));
        // targets: a province, then the towns of its cities
        View root = d.getWindow().getDecorView();
        // A province is tapped on the main grid; tapping one of its cities opens a popup of towns,
        // and confirming there stores the city.
        pick(root, R.id.gvpop, 3, "河北省");
        pick(root, R.id.gvpop, 1, "石家庄市");
        pick(top(d), R.id.gvpop, 0, "石家庄市");
        click(top(d, R.id.btnpopsure));
        pick(root, R.id.gvpop, 2, "唐山市");
        pick(top(d), R.id.gvpop, 1, "路南区");
        click(top(d, R.id.btnpopsure));
        // Back on the main grid, the cities picked (positions 1 and 2) are checked and position 0
        // is not.
        assertTrue(checked(d.gvpop, 1) && checked(d.gvpop, 2) && !checked(d.gvpop, 0));
        // the vehicle filter
        click(d, R.id.lincarlt);
        pick(top(d), R.id.gvpoptype, 1, "整车");
        pick(top(d), R.id.gvpopcarlength, 1, "4.2米");
        pick(top(d), R.id.gvpopcarlength, 3, "6.8米");
        pick(top(d), R.id.gvpopcartype, 3, "厢式");
        click(top(d, R.id.btnpopsure));
        // The summary joins style, lengths and car type with commas, and several lengths with 、.
        assertEquals("整车,4.2米、6.8米,厢式", d.tvcarlengthcartype.getText().toString());
        save(d);
        JSONObject s = stored();
        // The removed 石家庄市 is absent from the stored sources; only 河东区 and 山东省 remain, in the
        // order picked.
        assertEquals("120102000|370000000", s.getString("SourceCode"));
        assertEquals("河东区、山东省", s.getString("SourceName"));
        assertEquals("130100000|130200000", s.getString("TargetCode"));
        assertEquals("石家庄市、唐山市", s.getString("TargetName"));
        // The targets' province is stored separately as the parent.
        assertEquals("130000000", s.getString("ParentCode"));
        assertEquals("河北省", s.getString("ParentName"));
        assertEquals("整车", s.getString("CargoStyle"));
        assertEquals("4.2米、6.8米", s.getString("CarLength"));
        assertEquals("厢式", s.getString("CarStyle"));
    }

    @Test
    public void editRestoresAndUpdates() throws Exception {
        String ticket = signIn("13900000022");
        // Seeds one direction straight through the upload API, with id 0 for a new record; call
        // returns the id that the later update must keep.
        String id = call(Apiurl.UploadDirection, Map.of("ticket", ticket), new JSONObject().put("id", "0")
                .put("sourceCode", "120102000").put("sourceName", "河东区").put("targetCode", "130100000")
                .put("targetName", "石家庄市").put("parentCode", "130000000").put("parentName", "河北省")
                .put("cargoStyle", "整车").put("carLength", "4.2米").put("carStyle", "厢式")
                .put("vehicleContent", "整车,4.2米,厢式").toString());
        // the member's own card opens the subscription for editing
        Searchcardetail card = card(ownStation(ticket), backend.store().members.get(ticket).id);
        // The member's card lists the subscription once it has loaded, and tapping the line opens
        // Direction.
        waitFor(() -> card.lvdlinfolines.getAdapter().getCount() == 1);
        card.lvdlinfolines.performItemClick(null, 0, 0);
        Direction d = started(Direction.class);
        waitFor(() -> d.gvpop.getAdapter().getCount() == 5);
        // Every part of the stored subscription comes back: the summary, the source in the source
        // grid, and 河北省 (position 3) checked among the targets.
        assertEquals("整车,4.2米,厢式", d.tvcarlengthcartype.getText().toString());
        assertEquals("河东区", name(d.gvpopstart, 1));
        assertTrue(!checked(d.gvpop, 0) && checked(d.gvpop, 3));
        click(d, R.id.lincarlt);
        AdapterView<?> lengths = top(d, R.id.gvpopcarlength);
        assertTrue(checked(lengths, 1) && checked(top(d, R.id.gvpoptype), 1)
                && checked(top(d, R.id.gvpopcartype), 3));
        pick(top(d), R.id.gvpopcarlength, 3, "6.8米");
        click(top(d, R.id.btnpopsure));
        // reopened, a length tapped off and on again is on
        click(d, R.id.lincarlt);
        // Tapping the same length twice turns it off and back on, so 6.8米 is still saved.
        pick(top(d), R.id.gvpopcarlength, 3, "6.8米");
        pick(top(d), R.id.gvpopcarlength, 3, "6.8米");
        click(top(d, R.id.btnpopsure));
        // Removing the only source leaves none picked, which is stored as an empty SourceCode
        // named 不限.
        d.gvpopstart.performItemClick(null, 1, 0);
        save(d);
        JSONObject s = stored();
        // The same Id shows the edit updated the seeded record.
        assertEquals(id, s.getString("Id"));
        assertEquals("", s.getString("SourceCode"));
        assertEquals("不限", s.getString("SourceName"));
        assertEquals("130100000", s.getString("TargetCode"));
        assertEquals("4.2米、6.8米", s.getString("CarLength"));
        assertEquals("整车,4.2米、6.8米,厢式", s.getString("VehicleContent"));
    }

    @Test
    public void unlimitedDropsSourcesAndARepeatedProvinceGoes() throws Exception {
        signIn("13900000023");
        Direction d = open();
        View root = d.getWindow().getDecorView();
        source(d, new int[]{2, 1, 2}, "天津市", "天津市", "河东区");
        // "不限" drops the sources picked: with no target either, there is nothing to subscribe
        d.gvpopstart.performItemClick(null, 0, 0);
        assertEquals(2, d.gvpopstart.getAdapter().getCount());
        // With no source and no target, saving is refused by a toast before anything reaches the
        // backend.
        click(d, R.id.btnsure);
        assertEquals("订阅条件不能同时为空", ShadowToast.getTextOfLatestToast());
        assertEquals(0, backend.store().directions.size());
        // a province entered again is not added again, and a single district picked stands alone
        pick(root, R.id.gvpop, 1, "北京市");
        shown(root, R.id.gvpop, 1, "北京市");
        click(d, R.id.btnendback);
        // 北京市 is entered again after going back and is tapped again as a city, which opens the
        // popup of its districts.
        pick(root, R.id.gvpop, 1, "北京市");
        pick(root, R.id.gvpop, 1, "北京市");
        pick(top(d), R.id.gvpop, 1, "东城区");
        click(top(d, R.id.btnpopsure));
        click(d, R.id.btnendback);
        pick(root, R.id.gvpop, 1, "北京市");
        // Entering 北京市 once more leaves the grid as it was, so only the district picked earlier is
        // saved.
        shown(root, R.id.gvpop, 1, "北京市");
        save(d);
        assertEquals("不限", stored().getString("SourceName"));
        assertEquals("110101000", stored().getString("TargetCode"));
        assertEquals("东城区", stored().getString("TargetName"));
    }
}
