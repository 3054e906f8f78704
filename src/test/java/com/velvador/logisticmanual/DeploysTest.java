/*
 * Drives Deploys, the publish manager reached from My, through its three tabs, using cargos that
 * deploy() places in the backend store. The helpers tap a tab title and wait for the list to show
 * the expected captions. They then tap row buttons and wait for the success toast and the reloaded
 * captions, so each step sees the server state the previous one left. The tests cover moving a
 * cargo between lists, editing and sharing, rows kept while two taps run before a reload, and
 * replies that arrive after the screen is destroyed.
 */
package com.velvador.logisticmanual;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The publish manager, Deploys, and its lists 新发布, 已发布, 常发布. */
public class DeploysTest extends AppTest {

    /** Deploys as My's 发布管理 opens it. */
    private static Deploys open() {
        Mainmenu menu = Robolectric.buildActivity(Mainmenu.class).setup().get();
        // Scans the menu's fragments for My and taps its publish-manager entry. The screen is then
        // read as the next started activity.
        for (Fragment f : menu.getSupportFragmentManager().getFragments()) {
            if (f instanceof My) f.getView().findViewById(R.id.tvmydeploys).performClick();
        }
        return started(Deploys.class);
    }

    /** The list of tab i, after tapping its title, once it shows the captions. */
    private static RecyclerView tab(Deploys d, int i, String captions) {
        ((ViewGroup) ((ViewGroup) d.magicIndicator.getChildAt(0)).getChildAt(0)).getChildAt(i).performClick();
        RecyclerView list = Deploys.mFragmentList.get(i).getView().findViewById(R.id.rcvhotrank);
        // Captions are compared as one space-separated string: two rows give 钢材 水泥, and an empty
        // list gives an empty string.
        waitFor(() -> captions(list).equals(captions));
        return list;
    }

    /** Taps the button of the list's first row and waits for the list to reload with the captions. */
    private static void act(RecyclerView list, int button, String captions) {
        // Clearing the last toast keeps an earlier success from ending the wait too soon.
        ShadowToast.reset();
        row(list, 0).findViewById(button).performClick();
        waitFor(() -> "操作成功".equals(ShadowToast.getTextOfLatestToast()) && captions(list).equals(captions));
    }

    /** Taps the button of the first row, and once that is done, of the second before the list reloads. */
    private static void twice(RecyclerView list, int button, String captions) {
        ShadowToast.reset();
        row(list, 0).findViewById(button).performClick();
        waitFor(() -> "操作成功".equals(ShadowToast.getTextOfLatestToast()));
        ShadowToast.reset();
        // The second row is still there because the list has not reloaded after the first action;
        // the final wait then checks the reload.
        row(list, 1).findViewById(button).performClick();
        waitFor(() -> "操作成功".equals(ShadowToast.getTextOfLatestToast()) && captions(list).equals(captions));
    }

    @Test
    public void rowsStayUntilTheListReloads() throws Exception {
        String a = signIn("13800000001");
        deploy(a, "true", false);
        deploy(a, "true", false, "caption", "水泥");
        backend.store().cargos.get(1).put("UpdateTime", "2024-01-01 09:00:00");
        Deploys d = open();
        twice(tab(d, 0, "钢材 水泥"), R.id.btnthree, "");
        backend.store().cargos.get(1).put("UpdateTime", "2024-01-01 09:00:00");
        twice(tab(d, 1, "钢材 水泥"), R.id.btnone, "");
        twice(tab(d, 2, "钢材 水泥"), R.id.btnone, "");
        // Both cargos were taken through all three tabs and removed from the last one, which
        // leaves the store empty.
        assertTrue(backend.store().cargos.isEmpty());
    }

    @Test
    public void repliesAfterLeavingAreDropped() throws Exception {
        String a = signIn("13800000001");
        deploy(a, "true", false);
        deploy(a, "false", true, "caption", "水泥");
        ActivityController<Deploys> screen = Robolectric.buildActivity(Deploys.class).setup();
        RecyclerView live = tab(screen.get(), 1, "水泥");
        RecyclerView often = tab(screen.get(), 2, "钢材");
        // Both requests are sent and the screen is destroyed before any reply is handled.
        row(live, 0).findViewById(R.id.btnone).performClick();
        row(often, 0).findViewById(R.id.btnone).performClick();
        screen.pause().stop().destroy();
        // Waits until the backend has applied both actions, which leaves one cargo in the 新发布
        // status.
        waitFor(() -> backend.store().cargos.size() == 1 && backend.store().cargos.get(0).optString("Status").equals("新发布"));
        Thread.sleep(200);
        // The sleep and idle deliver the late replies to the destroyed screen; the test passes
        // only if none of them throws.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void cargoMovesBetweenLists() throws Exception {
        String a = signIn("13800000001");
        String x = deploy(a, "true", false);
        deploy(a, "false", true, "caption", "水泥");
        backend.store().cargos.get(1).put("UpdateTime", "2024-01-01 09:00:00");
        JSONObject stored = backend.store().cargos.get(0);
        Deploys d = open();
        RecyclerView news = tab(d, 0, "钢材");

        act(news, R.id.btnthree, "");
        assertEquals("已发布", stored.getString("Status"));
        RecyclerView live = tab(d, 1, "钢材 水泥");
        // Setting an older UpdateTime makes it possible to see that btntwo refreshes the timestamp
        // without moving the row.
        stored.put("UpdateTime", "2024-01-01 08:00:00");
        act(live, R.id.btntwo, "钢材 水泥");
        assertNotEquals("2024-01-01 08:00:00", stored.getString("UpdateTime"));
        // btnone on the published list returns the cargo to 新发布, so only 水泥 is left there.
        act(live, R.id.btnone, "水泥");
        assertEquals("新发布", stored.getString("Status"));

        RecyclerView often = tab(d, 2, "钢材");
        act(often, R.id.btnone, "");
        // Removing from the third tab deletes cargo x from the store.
        assertTrue(backend.store().cargos.stream().noneMatch(c -> c.optString("Id").equals(x)));
        tab(d, 0, "");

        // The title bar's first child finishes Deploys.
        d.titlebar.getChildAt(0).performClick();
        assertTrue(d.isFinishing());
    }

    @Test
    public void editNewAndShare() throws Exception {
        String a = signIn("13800000001");
        String x = deploy(a, "true", false);
        deploy(a, "false", true, "caption", "水泥");
        Deploys d = open();

        row(tab(d, 0, "钢材"), 0).findViewById(R.id.btntwo).performClick();
        assertEquals(x, started().getStringExtra("cargoid"));
        // The new-publish button opens Deploycargo with an empty cargoid, while the third tab's
        // btntwo passes the id of the row's cargo.
        Deploys.mFragmentList.get(0).getView().findViewById(R.id.btnnewpublish).performClick();
        Intent intent = started();
        assertEquals(Deploycargo.class.getName(), intent.getComponent().getClassName());
        assertEquals("", intent.getStringExtra("cargoid"));
        row(tab(d, 2, "钢材"), 0).findViewById(R.id.btntwo).performClick();
        intent = started();
        assertEquals(Deploycargo.class.getName(), intent.getComponent().getClassName());
        assertEquals(x, intent.getStringExtra("cargoid"));

        row(tab(d, 1, "水泥"), 0).findViewById(R.id.btnthree).performClick();
        // Sharing opens a popup, and one of its entries triggers the send that sentToWechat waits
        // for.
        popup(R.id.linpopdlcj).performClick();
        waitFor(AppTest::sentToWechat);
    }
}
