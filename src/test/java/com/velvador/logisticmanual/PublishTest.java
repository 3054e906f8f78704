/*
 * Drives cargo publishing end to end. Deploycargo collects the places, the cargo and the vehicle
 * through popups and the Newcargopos and Cargoinfo screens. Deployconfirm adds the times, price,
 * remark and insurance, and its dialog sends the cargo, after which the backend store is checked
 * field by field. Helpers reach popup views through top, pass child results back with handBack,
 * and build a standard filled form. The tests cover a fresh publish, editing by cargo id,
 * insurance and unload times, validation toasts, Cargoinfo's own checks, and the area popup's
 * confirm button.
 */
package com.velvador.logisticmanual;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListAdapter;

import com.bigkoo.pickerview.view.WheelView;
import com.donkingliang.labels.LabelsView;
import com.velvador.logisticmanual.common.Apiurl;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class PublishTest extends AppTest {

    /**
     * Reports 0 while the popup list has no adapter yet, so waits can poll a list that is still
     * loading.
     */
    private static int count(Activity a, int id) {
        ListAdapter adapter = ((AdapterView<ListAdapter>) top(a, id)).getAdapter();
        return adapter == null ? 0 : adapter.getCount();
    }

    // waits for the list of the popup to fill, then taps its item
    private static void tap(Activity a, int id, int position) {
        // Waits until the list has an item at the given position, so a tap never lands on an
        // adapter that is still empty.
        waitFor(() -> count(a, id) > position);
        ((AdapterView<?>) top(a, id)).performItemClick(null, position, 0);
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) top(a, id)).setText(text);
    }

    /**
     * An empty "cargoid" opens a new form. A stored cargo's id opens that cargo for editing, as
     * editsCargo shows.
     */
    private static Deploycargo deploycargo(String cargoid) {
        return Robolectric.buildActivity(Deploycargo.class, new Intent().putExtra("cargoid", cargoid)).setup().get();
    }

    // cargo info through Cargoinfo: a recommended caption, the first package, the weight (or with field
    // etunita the volume)
    private static void cargo(Deploycargo d, String weight) {
        cargo(d, R.id.etweighta, weight);
    }

    /**
     * Takes recommended caption 0, then the first package label, then types the value into the
     * given field before confirming. The recommended list is awaited because it loads
     * asynchronously.
     */
    private static void cargo(Deploycargo d, int field, String value) {
        click(d.lingoodinfo);
        Cargoinfo c = started(Cargoinfo.class);
        waitFor(() -> c.gvpoprecommend.getAdapter().getCount() > 0);
        c.gvpoprecommend.performItemClick(null, 0, 0);
        waitFor(() -> top(c, R.id.lsvpack) != null);
        click(((ViewGroup) top(c, R.id.lsvpack)).getChildAt(0));
        type(c, field, value);
        click(top(c, R.id.btnpopsure));
        handBack(c, d);
    }

    // a form filled from the frequent places: 天津市 to 河北省.石家庄市, 钢材
    private static Deploycargo filled(String cargoid) {
        // City item 1 of the frequent places for loading and item 2 for unloading give 天津市 and
        // 河北省.石家庄市, as editsCargo checks after reopening. No vehicle is chosen, yet this form
        // still reaches Deployconfirm.
        Deploycargo d = deploycargo(cargoid);
        click(d.tvstarta);
        tap(d, R.id.lvcity, 1);
        click(d.tvenda);
        tap(d, R.id.lvcity, 2);
        cargo(d, "10");
        return d;
    }

    // the confirm screen the form opens, with the load time taken as offered
    private static Deployconfirm confirm(Deploycargo d) {
        // Deployconfirm opens with the load-time picker already showing. Confirming it accepts the
        // picker's initial selection.
        click(d.btnsure);
        Deployconfirm f = started(Deployconfirm.class);
        click(f, R.id.btnpopsure);
        return f;
    }

    private static void publish(Deploycargo d, Deployconfirm f) {
        // The send button raises a dialog whose positive button, android.R.id.button1, publishes
        // the cargo. Both screens must finish afterwards.
        click(f.btnsure);
        waitFor(() -> top(f, android.R.id.button1) != null);
        click(top(f, android.R.id.button1));
        assertTrue(f.isFinishing() && d.isFinishing());
    }

    /**
     * Exactly one stored cargo is allowed, so an edit must update the existing entry and not add a
     * second one.
     */
    private static JSONObject stored() {
        assertEquals(1, backend.store().cargos.size());
        return backend.store().cargos.get(0);
    }

    // the wheels of the picker shown last
    private static List<WheelView> picker(Activity a) {
        ViewGroup content = a.findViewById(android.R.id.content);
        return wheels(content.getChildAt(content.getChildCount() - 1), new ArrayList<>());
    }

    @Test
    public void publishesCargo() throws Exception {
        signIn("13900000001");
        Deploycargo d = deploycargo("");
        // loading place by province, city and town
        click(d.tvstarta);
        // The frequent-city list fills before any province is tapped. Province 2, city 0 and town
        // 1 then give 天津市.天津市.河东区.
        waitFor(() -> count(d, R.id.lvcity) > 0);
        tap(d, R.id.lvprovince, 2);
        tap(d, R.id.lvcity, 0);
        tap(d, R.id.lvtown, 1);
        assertEquals("天津市.天津市.河东区", d.tvstarta.getText().toString());
        // unloading place by keyword
        click(d.tvenda);
        // A keyword search, followed by result 1, gives the unloading place 河北省.石家庄市.长安区.
        type(d, R.id.etpoparea, "石家庄");
        tap(d, R.id.lvsearch, 1);
        assertEquals("河北省.石家庄市.长安区", d.tvenda.getText().toString());
        // the precise loading spot: a tap on the map moves the marker, the title is typed
        click(d.tvstartresa);
        Newcargopos pos = started(Newcargopos.class);
        // An ACTION_UP at (100, 0) counts as a tap on the map. It leaves a single marker and fills
        // the address field.
        pos.mapView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 100, 0, 0));
        waitFor(() -> pos.etposaddress.length() > 0);
        assertEquals(1, pos.mapView.getMap().getMarkers().size());
        pos.etpostitle.setText("顺达仓库");
        click(pos.btnsure);
        // Newcargopos returns RESULT_OK. The form then shows the typed title in brackets before
        // the address, and keeps the area chosen earlier.
        assertEquals(Activity.RESULT_OK, shadowOf(pos).getResultCode());
        handBack(pos, d);
        String spot = pos.etposaddress.getText().toString();
        assertEquals("[顺达仓库]" + spot, d.tvstartresa.getText().toString());
        assertEquals("天津市.天津市.河东区", d.tvstarta.getText().toString());
        cargo(d, "30");
        // The caption, package and weight combine as "钢材,散装，约30吨". Note the full-width comma
        // before 约.
        assertEquals("钢材,散装，约30吨", d.tvcargoinfo.getText().toString());
        // vehicle: 9.6米, 高栏
        click(d.lincarlengthcartype);
        // Car length item 5 is 9.6米 and car type item 2 is 高栏. The vehicle text prefixes them with
        // 整车.
        tap(d, R.id.gvpopcarlength, 5);
        tap(d, R.id.gvpopcartype, 2);
        click(top(d, R.id.btnpopsure));
        assertEquals("整车,9.6米,高栏", d.tvcarlengthcartype.getText().toString());

        Deployconfirm f = confirm(d);
        // price 500 元/吨
        click(f.lindeployprice);
        // Keypad digits 5, 0 and 0 build the price 500, and radio2 picks the 元/吨 unit, which is
        // stored as Unit "吨".
        click(top(f, R.id.btnfive));
        click(top(f, R.id.btnzero));
        click(top(f, R.id.btnzero));
        click(top(f, R.id.radio2));
        click(top(f, R.id.btnpopsure));
        assertEquals("500元/吨", f.tvdeployprice.getText().toString());
        // remark: typed, and a common one
        click(f.lindeployremark);
        type(f, R.id.etremark, "小心轻放");
        // The first common-remark label is appended to the typed remark with "、", giving
        // "小心轻放、需要回单".
        click(((ViewGroup) top(f, R.id.lsvcommon)).getChildAt(0));
        click(top(f, R.id.btnpopsure));
        assertEquals("小心轻放、需要回单", f.tvdeployremark.getText().toString());
        // no server: the loading box goes, and the cargo is sent again
        int port = new URL(Apiurl.BASE).getPort();
        backend.stop();
        try {
            click(f.btnsure);
            waitFor(() -> top(f, android.R.id.message) == null);
        } finally {
            backend.start(port);
        }
        // The same form is sent again and must succeed without being re-entered.
        publish(d, f);

        JSONObject c = stored();
        assertEquals("新发布", c.getString("Status"));
        assertEquals("120102000", c.getString("SourceCodeA"));
        assertEquals("顺达仓库", c.getString("SourceTitleA"));
        assertEquals(spot, c.getString("SourceAddrA"));
        assertEquals("130102000", c.getString("TargetCodeA"));
        assertEquals("钢材", c.getString("Caption"));
        assertEquals("9.6米", c.getString("CarLength"));
        assertEquals("高栏", c.getString("CarStyle"));
        assertEquals("500", c.getString("Price"));
        assertEquals("吨", c.getString("Unit"));
        assertEquals("小心轻放、需要回单", c.getString("Remark"));
        // "Often" is true unless cbusually is unticked, as editsCargo does to store "false".
        assertEquals("true", c.getString("Often"));
        // With no unload time chosen, the stored UnloadDate is "1900-01-01".
        assertEquals("1900-01-01", c.getString("UnloadDate"));
    }

    @Test
    public void editsCargo() throws Exception {
        signIn("13900000001");
        Deploycargo d = filled("");
        // loaded tomorrow morning
        click(d.btnsure);
        Deployconfirm t = started(Deployconfirm.class);
        // Item 1 on the day wheel and item 1 on the section wheel choose the load time that later
        // shows as "明天  上午  06:00-12:00".
        shadowOf(picker(t).get(0)).performItemClick(1);
        shadowOf(picker(t).get(1)).performItemClick(1);
        click(t, R.id.btnpopsure);
        publish(d, t);
        // The stored Id is used to reopen the same cargo for editing.
        String id = stored().getString("Id");
        // the edit opens filled from GetCargoInfo
        Deploycargo e = deploycargo(id);
        waitFor(() -> e.tvstarta.length() > 0);
        assertEquals("天津市", e.tvstarta.getText().toString());
        assertEquals("河北省.石家庄市", e.tvenda.getText().toString());
        assertEquals("钢材,散装，约10吨", e.tvcargoinfo.getText().toString());
        // Cargoinfo opens on the weights with the caption given; the caption is now in the history
        click(e.lingoodinfo);
        Cargoinfo c = started(Cargoinfo.class);
        // The weight field shows the saved 10, and the history holds exactly one caption, the one
        // just published.
        waitFor(() -> top(c, R.id.etweighta) != null && c.gvpophistory.getAdapter().getCount() == 1);
        assertEquals("10", ((EditText) top(c, R.id.etweighta)).getText().toString());
        type(c, R.id.etweighta, "25");
        // Clearing the upper weight leaves a single weight of 25, which is stored as WeightLeft.
        type(c, R.id.etweightb, "");
        click(top(c, R.id.btnpopsure));
        handBack(c, e);
        // the load time left as it was: the picker it opens with is cancelled
        click(e.btnsure);
        Deployconfirm f = started(Deployconfirm.class);
        // Cancelling the picker that opens with the screen keeps the cargo's stored load time
        // instead of clearing it.
        click(f, R.id.btnpopcancel);
        assertEquals("明天  上午  06:00-12:00", f.tvdeployztime.getText().toString());
        // and confirmed as the picker shows it
        click(f.lindeployztime);
        click(f, R.id.btnpopsure);
        assertEquals("明天  上午  06:00-12:00", f.tvdeployztime.getText().toString());
        click(f.cbusually);
        publish(e, f);
        JSONObject s = stored();
        assertEquals(id, s.getString("Id"));
        assertEquals("25", s.getString("WeightLeft"));
        assertEquals("false", s.getString("Often"));
        // The stored LoadDate must equal Deployconfirm.getFeture(1), the day the "明天" label refers
        // to.
        assertEquals(Deployconfirm.getFeture(1), s.getString("LoadDate"));
        assertEquals("06:00-12:00", s.getString("LoadHour"));
    }

    @Test
    public void insuranceAndUnloadTimeReachTheCargo() throws Exception {
        signIn("13900000001");
        Deploycargo d = filled("");
        click(d.btnsure);
        Deployconfirm f = started(Deployconfirm.class);
        // no load time chosen: refused
        click(f, R.id.btnpopcancel);
        click(f.btnsure);
        assertEquals("装货时间不能为空", ShadowToast.getTextOfLatestToast());
        // load tomorrow morning: the unload days start at the load day, that day after the morning
        click(f.lindeployztime);
        shadowOf(picker(f).get(0)).performItemClick(1);
        shadowOf(picker(f).get(1)).performItemClick(1);
        click(f, R.id.btnpopsure);
        click(f.lindeployxtime);
        // After a morning load, the unload picker's first section on the load day is 下午.
        assertEquals("下午", picker(f).get(1).getAdapter().getItem(0));
        click(f, R.id.btnpopcancel);
        // then the afternoon
        click(f.lindeployztime);
        // After an afternoon load, the unload picker offers 7 days starting from getFetureDate(1),
        // and that first day begins at 晚上 with only 2 sections.
        shadowOf(picker(f).get(1)).performItemClick(2);
        click(f, R.id.btnpopsure);
        assertEquals("明天  下午  12:00-18:00", f.tvdeployztime.getText().toString());
        click(f.lindeployxtime);
        List<WheelView> unload = picker(f);
        assertEquals(7, unload.get(0).getAdapter().getCount());
        assertEquals(Deployconfirm.getFetureDate(1), unload.get(0).getAdapter().getItem(0));
        assertEquals(2, unload.get(1).getAdapter().getCount());
        assertEquals("晚上", unload.get(1).getAdapter().getItem(0));
        // Day item 1 is the next day. Its first section, 凌晨 00:00-06:00, is kept, so UnloadDate
        // becomes getFeture(2).
        shadowOf(unload.get(0)).performItemClick(1);
        click(f, R.id.btnpopsure);
        assertEquals(Deployconfirm.getFetureDate(2) + "  凌晨  00:00-06:00", f.tvdeployxtime.getText().toString());
        // The two insurance toggles set InsuranceA and InsuranceB to "true" in the stored cargo.
        click(f.ibtnyfx);
        click(f.ibtnhyx);
        publish(d, f);
        JSONObject c = stored();
        assertEquals("true", c.getString("InsuranceA"));
        assertEquals("true", c.getString("InsuranceB"));
        assertEquals(Deployconfirm.getFeture(1), c.getString("LoadDate"));
        assertEquals(Deployconfirm.getFeture(2), c.getString("UnloadDate"));
        assertEquals("00:00-06:00", c.getString("UnloadHour"));
    }

    @Test
    public void refusesAnIncompleteForm() throws Exception {
        signIn("13900000001");
        Deploycargo d = deploycargo("");
        click(d.btnsure);
        // Missing parts are refused one at a time: the start first, then the destination. The
        // precise-spot screen will not open without a start city, and no activity is started.
        assertEquals("始发地不能为空", ShadowToast.getTextOfLatestToast());
        click(d.tvstartresa);
        assertEquals("请选择始发地城市", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(d).getNextStartedActivity());
        click(d.tvstarta);
        tap(d, R.id.lvcity, 1);
        click(d.btnsure);
        assertEquals("目的地不能为空", ShadowToast.getTextOfLatestToast());
        click(d.tvenda);
        tap(d, R.id.lvcity, 2);
        // two loading places, from the loading mode list
        click(d.lincargotype);
        // Loading-mode item 2, 两装一卸, shows the second loading-place row, and that row must then be
        // filled.
        tap(d, R.id.lvstevedoring, 2);
        click(top(d, R.id.btnpopsure));
        assertEquals("两装一卸", d.tvstevedoring.getText().toString());
        assertEquals(View.VISIBLE, d.linstartb.getVisibility());
        click(d.btnsure);
        assertEquals("途经地不能为空", ShadowToast.getTextOfLatestToast());
        click(d.tvstartb);
        // Picking the same city for the second loading place as for the first is refused as a
        // repeat.
        tap(d, R.id.lvcity, 1);
        click(d.btnsure);
        assertEquals("始发地与途经地重复", ShadowToast.getTextOfLatestToast());
        // back to one loading place
        click(d.ivstartb);
        assertEquals("一装一卸", d.tvstevedoring.getText().toString());
        click(d.btnsure);
        assertEquals("货物信息不能为空", ShadowToast.getTextOfLatestToast());
        // a volume alone sets no vehicle
        cargo(d, R.id.etunita, "5");
        click(d.btnsure);
        assertEquals("车辆信息不能为空", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(d).getNextStartedActivity());
    }

    @Test
    public void cargoinfoChecksPackageWeightAndVolume() throws Exception {
        signIn("13900000001");
        Deploycargo d = deploycargo("");
        click(d.lingoodinfo);
        Cargoinfo c = started(Cargoinfo.class);
        // typed fast: two searches, one list
        c.etcargoname.setText("钢");
        c.etcargoname.setText("钢材");
        waitFor(() -> c.lvcargosearch.getAdapter().getCount() == 1);
        c.lvcargosearch.performItemClick(null, 0, 0);
        waitFor(() -> top(c, R.id.lsvpack) != null);
        assertEquals(1, c.lvcargosearch.getAdapter().getCount());
        click(top(c, R.id.btnpopsure));
        assertEquals("请选择包装方式", ShadowToast.getTextOfLatestToast());
        LabelsView packs = (LabelsView) top(c, R.id.lsvpack);
        // The last package label is the custom one. It reveals etpopweightinput, and an empty
        // custom package is refused.
        click(packs.getChildAt(packs.getChildCount() - 1));
        assertEquals(View.VISIBLE, top(c, R.id.etpopweightinput).getVisibility());
        click(top(c, R.id.btnpopsure));
        assertEquals("包装方式不能为空", ShadowToast.getTextOfLatestToast());
        type(c, R.id.etpopweightinput, "木箱");
        // "." alone does not count as a weight, so with no volume either the form is refused.
        type(c, R.id.etweighta, ".");
        click(top(c, R.id.btnpopsure));
        assertEquals("重量/体积不能同时为空", ShadowToast.getTextOfLatestToast());
        // a range given the wrong way round is turned, the unit picked
        type(c, R.id.etunita, "8");
        type(c, R.id.etunitb, "5");
        click(((ViewGroup) top(c, R.id.lsvunit)).getChildAt(1));
        click(top(c, R.id.btnpopsure));
        // Cargoinfo returns result code 1, whereas Newcargopos returns RESULT_OK.
        assertEquals(1, shadowOf(c).getResultCode());
        handBack(c, d);
        assertEquals("钢材,木箱，约5-8件", d.tvcargoinfo.getText().toString());
    }

    @Test
    public void areaPopupConfirmTakesTheChosenCitysTown() throws Exception {
        signIn("13900000001");
        Deploycargo d = deploycargo("");
        // After tapping ivenda, tvendb opens the area popup for the second unloading place, which
        // is read back as tvendb.
        click(d.ivenda);
        click(d.tvendb);
        // the popup opens on the frequent cities: they are in before a province is tapped
        waitFor(() -> count(d, R.id.lvcity) > 0);
        tap(d, R.id.lvprovince, 3);
        tap(d, R.id.lvcity, 1);
        // The chosen city has a single town. Confirming without tapping it still takes that town:
        // 河北省.唐山市.路南区.
        waitFor(() -> count(d, R.id.lvtown) == 1);
        click(top(d, R.id.btnpopsure));
        assertEquals("河北省.唐山市.路南区", d.tvendb.getText().toString());
        // the precise spot starts at the town, in the area picked
        click(d.tvendresb);
        // The precise-spot click starts a screen with "lb" "targetB", the town's code, the full
        // region, and the town's coordinates as "lat" and "lng".
        Intent pos = shadowOf(d).getNextStartedActivity();
        assertEquals("targetB", pos.getStringExtra("lb"));
        assertEquals("130202000", pos.getStringExtra("code"));
        assertEquals("河北省.唐山市.路南区", pos.getStringExtra("region"));
        assertEquals("39.6249,118.1543", pos.getStringExtra("lat") + "," + pos.getStringExtra("lng"));
    }
}
