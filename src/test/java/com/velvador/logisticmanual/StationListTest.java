/*
 * Each test sets up the member's actions with call() on the Apiurl endpoints against AppTest's
 * backend, or edits backend.store() directly. It then opens a list screen and checks its
 * RecyclerView rows, its SmartRefreshLayout paging and the Detailinfo intent a row starts. The
 * lists show the most recently acted-on station first: after stations 1 to 12 are followed, row 0
 * is station 12 and row 11 is station 1. Changes to the store stay visible to the app, so a test
 * can refuse a ticket by removing its member and restore it later.
 */
package com.velvador.logisticmanual;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.velvador.backend.Store;
import com.velvador.logisticmanual.common.Apiurl;
import com.velvador.logisticmanual.fragment.*;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Map;

/**
 * The station lists: Attention (the member's followed, viewed, called and shared stations), its
 * lists of one category each (Cdinfo ... Phzinfo) and Quaryinfo (the stations of one kind in a
 * yard, qid 2; a spoken text, qid 1: MainmenuTest).
 */
public class StationListTest extends AppTest {

    @Test
    public void eachStateListsWhatTheMemberDid() throws Exception {
        String t = signIn("13900000001");
        // One action per state, each on a different station, so each of the four lists should hold
        // exactly one row. DialingNumber carries its station in the body JSON, not in the
        // parameters.
        call(Apiurl.UpdateFavorite, Map.of("ticket", t, "stationId", "4", "active", "true"), "");
        call(Apiurl.QueryVehicle, Map.of("ticket", t, "stationId", "7", "memberId", "0", "logData", "SearchRank"), "0");
        call(Apiurl.DialingNumber, Map.of("ticket", t), "{\"stationId\":\"1\",\"routeId\":\"0\"}");
        call(Apiurl.ShareStation, Map.of("ticket", t, "stationId", "9", "logData", "SearchRank"), "");
        // state, the station listed, its id, its route's id, the list's name (the row's LogData)
        String[][] lists = {{"1", "天津-北京专线", "4", "4", "SearchFavorite"}, {"2", "河东畅运车队", "7", "0", "SearchView"},
                {"3", "河东顺达配货站", "1", "0", "SearchClick"}, {"4", "长虹落货点", "9", "0", "SearchShare"}};
        // For example, state "2" must list only station 7 (河东畅运车队). Its row must open Detailinfo
        // with stationid "7", routeid "0" and logdata "SearchView". Only the favourite, station 4,
        // carries a route id other than "0".
        for (String[] l : lists) {
            Attention a = open(l[0]);
            waitFor(() -> a.rcvhotrank.getAdapter().getItemCount() > 0);
            assertEquals(1, a.rcvhotrank.getAdapter().getItemCount());
            assertEquals(l[1], text(row(a.rcvhotrank, 0), R.id.tvitemoldname));
            a.rcvhotrank.getChildAt(0).performClick();
            Intent next = shadowOf(a).getNextStartedActivity();
            assertEquals(Detailinfo.class.getName(), next.getComponent().getClassName());
            assertEquals(l[2], next.getStringExtra("stationid"));
            assertEquals(l[3], next.getStringExtra("routeid"));
            assertEquals(l[4], next.getStringExtra("logdata"));
            // Tapping the title bar's first child must finish the screen before the next state is
            // opened.
            a.titlebar.getChildAt(0).performClick();
            assertTrue(a.isFinishing());
        }
    }

    @Test
    public void loadMoreAddsTheNextPageAndRefreshStartsAgain() throws Exception {
        String t = followTwelve();
        Attention a = open("1");
        // Twelve followed stations give a first page of ten.
        waitFor(() -> a.rcvhotrank.getAdapter().getItemCount() == 10);
        a.srlhotrank.autoLoadMore();
        // Load-more must append page 2, which holds only the two oldest follows, so the count
        // reaches 12. Row 11 is station 1, and row 0 is still station 12.
        settle(() -> a.rcvhotrank.getAdapter().getItemCount() == 12);
        assertEquals("河东顺达配货站", text(row(a.rcvhotrank, 11), R.id.tvitemoldname));
        assertEquals("马师傅", text(row(a.rcvhotrank, 0), R.id.tvitemoldname));
        // Unfollowing station 12 makes station 11 the newest follow, so after a refresh row 0
        // changes from 马师傅 to 王师傅.
        call(Apiurl.UpdateFavorite, Map.of("ticket", t, "stationId", "12", "active", "false"), "");
        // Waits for the load-more to finish before starting the refresh, so the refresh does not
        // start over it.
        settle(() -> a.srlhotrank.getState() == RefreshState.None);
        a.srlhotrank.autoRefresh();
        // A refresh must start again from page 1: ten rows, not the eleven now followed.
        settle(() -> a.rcvhotrank.getAdapter().getItemCount() == 10);
        assertEquals("王师傅", text(row(a.rcvhotrank, 0), R.id.tvitemoldname));
    }

    @Test
    public void aRefusedLoadMoreAsksForThatPageAgain() throws Exception {
        String t = followTwelve();
        Attention a = open("1");
        waitFor(() -> a.rcvhotrank.getAdapter().getItemCount() == 10);
        // the ticket is refused for one load
        Store.Member member = backend.store().members.remove(t);
        a.srlhotrank.autoLoadMore();
        settle(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
        backend.store().members.put(t, member);
        settle(() -> a.srlhotrank.getState() == RefreshState.None);
        // The second load-more must ask for page 2 again. If the refused load had moved the page
        // on, page 3 would come back empty and the count would stay at 10.
        a.srlhotrank.autoLoadMore();
        settle(() -> a.rcvhotrank.getAdapter().getItemCount() == 12);
    }

    @Test
    public void rowShowsTheRouteThroughItsStops() throws Exception {
        String t = signIn("13900000001");
        // Giving station 5 a Middle stop makes its line read start→middle→end.
        Store.byId(backend.store().stations, "5").put("Middle", "南京");
        for (String id : new String[]{"4", "5", "6"}) {
            call(Apiurl.UpdateFavorite, Map.of("ticket", t, "stationId", id, "active", "true"), "");
        }
        Attention a = open("1");
        waitFor(() -> a.rcvhotrank.getAdapter().getItemCount() == 3);
        // Newest follow first, so rows 0, 1 and 2 are stations 6, 5 and 4. Only station 5 shows
        // the middle stop.
        assertEquals("济南→青岛", text(row(a.rcvhotrank, 0), R.id.tvitemoldline));
        assertEquals("天津→南京→上海", text(row(a.rcvhotrank, 1), R.id.tvitemoldline));
        assertEquals("天津→北京", text(row(a.rcvhotrank, 2), R.id.tvitemoldline));
    }

    @Test
    public void yardListsItsStationsOfOneKind() throws Exception {
        signIn("13900000001");
        // The title comes from targetname. The row's address joins the district and the yard with
        // a dot, and the place within the yard with a colon.
        Quaryinfo q = Robolectric.buildActivity(Quaryinfo.class, new Intent().putExtra("qid", "2").putExtra("yardid", "1")
                .putExtra("authtype", "配货站").putExtra("targetname", "东丽物流园")).setup().get();
        waitFor(() -> q.rcvhotrank.getAdapter().getItemCount() > 0);
        assertEquals(1, q.rcvhotrank.getAdapter().getItemCount());
        assertEquals("东丽鑫源配货站", text(row(q.rcvhotrank, 0), R.id.tvitemoldname));
        assertEquals("东丽区.东丽物流园:A区12号", text(row(q.rcvhotrank, 0), R.id.tvitemoldaddress));
        assertEquals("东丽物流园", q.titlebar.getCenterTextView().getText().toString());
    }

    @Test
    public void eachCategoryListShowsRoutesAndAsksAgainForAFailedPage() throws Exception {
        // kinds[i] pairs with lists[i]; for example, Cdinfo gets 车队 and Phzinfo gets 配货站.
        Store.byId(backend.store().stations, "5").put("Middle", "南京");
        String t = followTwelve();
        String[] kinds = {"车队", "大件", "快递", "落货点", "冷链", "司机", "危险品", "专线", "配货站"};
        Fragment[] lists = categoryLists();
        for (int i = 0; i < lists.length; i++) {
            // Every station in the store is set to the list's kind, so each category list finds
            // all twelve followed stations.
            for (JSONObject st : backend.store().stations) st.put("AuthType", kinds[i]);
            host(lists[i]);
            RecyclerView list = lists[i].getView().findViewById(R.id.rcvhotrank);
            SmartRefreshLayout srl = lists[i].getView().findViewById(R.id.srlhotrank);
            waitFor(() -> list.getAdapter().getItemCount() == 10);
            // Row 7 of the newest-first page is station 12 − 7 = 5, the one given the 南京 stop.
            assertEquals("天津→南京→上海", text(row(list, 7), R.id.tvitemoldline));
            // page 2 is refused while the ticket has lapsed; then it is pulled for twice before its reply
            // (the backend answers nothing while the test holds it)
            Store.Member m = backend.store().members.remove(t);
            srl.autoLoadMore();
            // The refused page must leave the layout idle again before the ticket is restored.
            settle(() -> srl.getState() == RefreshState.None);
            backend.store().members.put(t, m);
            // While the test holds the backend's lock, neither pull can be answered. The three
            // seconds of main-looper time after each pull let the second pull be made while the
            // first is still waiting.
            synchronized (backend) {
                for (int pull = 0; pull < 2; pull++) {
                    srl.autoLoadMore();
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
                }
            }
            // Once the lock is released, the list must reach 12 rows from page 2.
            settle(() -> list.getAdapter().getItemCount() == 12);
        }
    }

    @Test
    public void aCategoryListLeftBeforeItsReplyShowsNothing() {
        // no member signed in: each request is refused, the reply coming once its list has gone
        for (Fragment list : categoryLists()) {
            // The hosting screen is torn down right away, so each list is gone by the time its
            // refusal comes back.
            host(list).pause().stop().destroy();
        }
        host(new Cdinfo());
        // Exactly one toast must be shown, the live Cdinfo's. None of the nine destroyed lists may
        // show one when their late refusals arrive.
        waitFor(() -> ShadowToast.shownToastCount() == 1);
    }

    // a member who follows stations 1 to 12: two pages of ten
    private static String followTwelve() throws Exception {
        // Stations are followed in the order 1 to 12, so station 12 is the newest follow and
        // station 1 the oldest.
        String t = signIn("13900000001");
        for (int i = 1; i <= 12; i++) {
            call(Apiurl.UpdateFavorite, Map.of("ticket", t, "stationId", "" + i, "active", "true"), "");
        }
        return t;
    }

    // Attention's lists of one category each, in a screen of their own
    private static Fragment[] categoryLists() {
        // The order matches the kinds array in
        // eachCategoryListShowsRoutesAndAsksAgainForAFailedPage.
        return new Fragment[]{new Cdinfo(), new Djinfo(), new Kdinfo(), new Lhdinfo(), new Llinfo(), new Sjinfo(),
                new Wxpinfo(), new Zxinfo(), new Phzinfo()};
    }

    private static ActivityController<FragmentActivity> host(Fragment list) {
        // The host gets state "1" in its intent, the value Attention uses for the followed list.
        ActivityController<FragmentActivity> screen = Robolectric.buildActivity(FragmentActivity.class,
                new Intent().putExtra("state", "1")).setup();
        // commitNow attaches the fragment at once, so its view can be searched as soon as host
        // returns. The controller is returned so a caller can drive the screen's lifecycle.
        screen.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, list).commitNow();
        return screen;
    }

    private static Attention open(String state) {
        return Robolectric.buildActivity(Attention.class, new Intent().putExtra("state", state)).setup().get();
    }
}
