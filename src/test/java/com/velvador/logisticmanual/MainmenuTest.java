/*
 * Drives Mainmenu and the pages it holds against the test backend. Its static fields vpcontent,
 * mFragmentList, tz and recognizer are read directly, and their values live on across activities
 * in a run. Voice input goes through press, which sets the qcloudasr.speech system property to a
 * phrase and then sends a touch down and up. The toasts then echo that phrase. Results are checked
 * through toasts, started intents, the app's broadcasts and the home list's rows.
 */
package com.velvador.logisticmanual;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;


import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.tencent.cloud.qcloudasrsdk.recognizer.QCloudOneSentenceRecognizer;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

public class MainmenuTest extends AppTest {

    private static Mainmenu open() throws Exception {
        signIn("13800000001");
        return Robolectric.buildActivity(Mainmenu.class).setup().get();
    }

    private static String opened(Activity from, String extra, String value) {
        // This consumes the next started intent, checks one string extra, and returns the target's
        // class name.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(value, next.getStringExtra(extra));
        return next.getComponent().getClassName();
    }

    // the bar's items turn the pager to Main, Searchcar, Search and My, and the page shown is
    // resumed (opening on My after Identity: IdentityTest)
    @Test
    public void barSwitchesThePages() throws Exception {
        Mainmenu m = open();
        ViewGroup bbl = m.findViewById(R.id.bbl);
        Class<?>[] pages = {Main.class, Searchcar.class, Search.class, My.class};
        // Going from last to first makes each tap a real change from the page shown, starting from
        // page 0.
        for (int i = 3; i >= 0; i--) {
            click(bbl.getChildAt(i));
            assertEquals(i, Mainmenu.vpcontent.getCurrentItem());
            // The fragment list keeps Main, Searchcar, Search and My in bar order.
            assertEquals(pages[i], Mainmenu.mFragmentList.get(i).getClass());
            assertTrue(Mainmenu.mFragmentList.get(i).isResumed());
        }
    }

    private static void press(View button, String speech) {
        System.setProperty("qcloudasr.speech", speech);
        // Touch down opens a prompt dialog, and touch up must close it; idling then delivers the
        // recognition result.
        button.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 1, 1, 0));
        TextView prompt = button.getRootView().findViewById(android.R.id.message);
        assertEquals("您请说...", prompt.getText().toString());
        button.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 1, 1, 0));
        assertNull(button.getRootView().findViewById(android.R.id.message));
        shadowOf(Looper.getMainLooper()).idle();
    }

    // holding the voice button prompts and records, releasing recognizes: the text opens
    // Quaryinfo with it (the stations found); on Quaryinfo (tz false) the next text is broadcast
    // to it and it searches again in place, a row opening Detailinfo; no text: 识别错误
    @Test
    public void voiceSearchOpensQuaryinfoThenBroadcasts() throws Exception {
        Mainmenu m = open();
        press(m.findViewById(R.id.ibtnvoice), "天津");
        assertEquals("天津", ShadowToast.getTextOfLatestToast());
        // peek leaves the intent in place so that opened can consume it next.
        Intent search = shadowOf(m).peekNextStartedActivity();
        assertEquals("1", search.getStringExtra("qid"));
        assertEquals(Quaryinfo.class.getName(), opened(m, "search", "天津"));

        Quaryinfo q = Robolectric.buildActivity(Quaryinfo.class, search).setup().get();
        // tz is already false once Quaryinfo is built, before any voice input here.
        assertFalse(Mainmenu.tz);
        waitFor(() -> q.rcvhotrank.getAdapter().getItemCount() == 2);
        assertEquals("天津", q.titlebar.getCenterTextView().getText().toString());
        assertEquals("天津-上海专线", name(q.rcvhotrank, 0));
        assertEquals("天津-北京专线", name(q.rcvhotrank, 1));
        press(q.ibtnvoice, "车队");
        assertEquals("车队", ShadowToast.getTextOfLatestToast());
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        assertEquals("com.velvador.logisticmanual.msgBroadcast", sent.get(sent.size() - 1).getAction());
        assertEquals("车队", sent.get(sent.size() - 1).getStringExtra("result"));
        // The broadcast starts no new screen from the menu.
        assertNull(shadowOf(m).getNextStartedActivity());
        waitFor(() -> q.titlebar.getCenterTextView().getText().toString().equals("车队"));
        // The list refills in place with the two stations that the new search finds.
        waitFor(() -> q.rcvhotrank.getAdapter().getItemCount() == 2 && name(q.rcvhotrank, 0).equals("朝阳顺风车队"));
        assertEquals("河东畅运车队", name(q.rcvhotrank, 1));
        q.rcvhotrank.findViewHolderForAdapterPosition(1).itemView.performClick();
        // The second row opens station 7.
        assertEquals("7", shadowOf(q).peekNextStartedActivity().getStringExtra("stationid"));
        assertEquals(Detailinfo.class.getName(), opened(q, "logdata", "SearchStation"));

        press(q.ibtnvoice, "");
        assertEquals("识别错误", ShadowToast.getTextOfLatestToast());
        // Empty speech sends no broadcast: the count is unchanged.
        assertEquals(sent.size(), shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().size());
    }

    // a menu made again (rotated) builds its own recognizer, which answers it
    @Test
    public void recreatedMenuRecognizesItself() throws Exception {
        signIn("13800000001");
        ActivityController<Mainmenu> menu = Robolectric.buildActivity(Mainmenu.class).setup();
        // recognizer is static, so after recreate it must be a different object, and the press
        // below shows the new menu receives its result.
        QCloudOneSentenceRecognizer first = Mainmenu.recognizer;
        menu.recreate();
        assertNotSame(first, Mainmenu.recognizer);
        press(menu.get().findViewById(R.id.ibtnvoice), "天津");
        assertEquals(Quaryinfo.class.getName(), opened(menu.get(), "search", "天津"));
    }

    // the station name of row i
    private static String name(RecyclerView list, int i) {
        return text(row(list, i), R.id.tvitemoldname);
    }

    // the home page: the hot rank, most viewed first, ten a page, load more, pull to refresh;
    // a row opens Detailinfo; the four entries open Newmap with their type
    @Test
    public void homeListsTheHotRankAndOpensMaps() throws Exception {
        Mainmenu m = open();
        Main main = (Main) Mainmenu.mFragmentList.get(0);
        RecyclerView list = main.rcvhotrank;
        // The first page holds ten rows.
        waitFor(() -> list.getAdapter().getItemCount() == 10);
        assertEquals("天津-北京专线", name(list, 0));
        assertEquals("朝阳顺风车队", name(list, 9));
        main.srlhotrank.autoLoadMore();
        // settle waits for the list and the refresh layout both to come to rest; loading more adds
        // the last two stations, making twelve.
        settle(() -> list.getAdapter().getItemCount() == 12 && main.srlhotrank.getState() == RefreshState.None);
        assertEquals("路南落货点", name(list, 11));

        JSONObject last = null;
        for (JSONObject st : backend.store().stations) {
            // Raising this station's ViewCount in the store moves it first after a refresh, which
            // resets the list to one page of ten.
            if (st.getString("Caption").equals("路南落货点")) last = st.put("ViewCount", "100");
        }
        main.srlhotrank.autoRefresh();
        settle(() -> list.getAdapter().getItemCount() == 10 && name(list, 0).equals("路南落货点"));
        assertEquals("路南落货点", name(list, 0));
        list.getChildAt(0).performClick();
        Intent detail = shadowOf(m).peekNextStartedActivity();
        assertEquals(last.getString("Id"), detail.getStringExtra("stationid"));
        // Rows opened from the home page carry routeid 0.
        assertEquals("0", detail.getStringExtra("routeid"));
        assertEquals(Detailinfo.class.getName(), opened(m, "logdata", "SearchRank"));

        int[] entries = {R.id.tvmainphz, R.id.tvmainzx, R.id.tvmaincd, R.id.tvmainlhd};
        for (int i = 0; i < 4; i++) {
            main.getView().findViewById(entries[i]).performClick();
            // The four entries open Newmap with types 1 to 4, in order.
            assertEquals(Newmap.class.getName(), opened(m, "type", String.valueOf(i + 1)));
        }
    }
}
