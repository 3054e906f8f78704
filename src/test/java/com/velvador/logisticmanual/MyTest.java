/*
 * Drives the fourth bottom-bar tab of Mainmenu, the My fragment, for a member whose station,
 * identity and vehicle are created through the backend API before the activity starts. It then
 * checks the masked nickname, the station values copied into the shared preferences, the vehicle
 * list in the child Car fragment, the activity each menu entry starts, and logout.
 */
package com.velvador.logisticmanual;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.velvador.logisticmanual.common.Apiurl;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Map;

public class MyTest extends AppTest {

    // My: the nickname, the member's own station written to the prefs, the member's vehicles;
    // each entry opens its screen (Attention with its state, Direction with no id); logout
    // clears login and returns to Login
    @Test
    public void showsTheMemberAndOpensTheMembersScreens() throws Exception {
        // The ticket from signIn authorises the three setup calls. They run before Mainmenu is
        // built, so My's first load already finds the station, the identity and the vehicle.
        String t = signIn("13800000002");
        call(Apiurl.CreateStation, Map.of("ticket", t), "{\"AuthType\":\"专线\",\"Caption\":\"河东快运专线\",\"Manager\":\"张三\","
                + "\"CityCode\":\"120102000\",\"YardId\":\"\",\"Address\":\"大王庄\",\"Description\":\"天津到北京\"}");
        call(Apiurl.UpdateIdentity, Map.of("ticket", t), "{\"userType\":\"2\",\"identity\":\"\",\"services\":\"\"}");
        call(Apiurl.UploadVehicle, Map.of("ticket", t), "{\"id\":\"0\",\"carNumber\":\"津A00002\",\"carLength\":\"6.8米\","
                + "\"carStyle\":\"厢式\",\"carPicture\":\"\",\"carLicense\":\"\"}");
        Mainmenu m = Robolectric.buildActivity(Mainmenu.class).setup().get();
        ((ViewGroup) m.findViewById(R.id.bbl)).getChildAt(3).performClick();
        My my = (My) Mainmenu.mFragmentList.get(3);
        // The station assertions below start only once "caption" is in the prefs, which shows My's
        // station reply has been written.
        waitFor(() -> prefs().contains("caption"));
        // The phone number comes back with its middle four digits masked: 13800000002 becomes
        // 138****0002.
        assertEquals("138****0002", my.tvmynickname.getText().toString());
        // Each pair is a preference key and its expected value. "usertype" comes from the
        // UpdateIdentity call and the rest from CreateStation. "IsPublic" is expected to be "true"
        // although the created station sent no such field.
        String[][] station = {{"usertype", "2"}, {"authtype", "专线"}, {"caption", "河东快运专线"}, {"manager", "张三"},
                {"areacode", "120102000"}, {"address", "大王庄"}, {"description", "天津到北京"}, {"IsPublic", "true"}};
        for (String[] pref : station) assertEquals(pref[1], prefs().getString(pref[0], null));
        // and the station's position, which Cargps shows as the member's own location
        JSONObject own = backend.store().stations.get(backend.store().stations.size() - 1);
        assertEquals(own.getString("Latitude"), prefs().getString("Latitude", null));
        assertEquals(own.getString("Longitude"), prefs().getString("Longitude", null));
        // No field sent to CreateStation carries this town name, so it has to come from the
        // backend's reply.
        assertEquals("河东区", prefs().getString("TownName", null));
        Car car = (Car) my.getChildFragmentManager().findFragmentById(R.id.flmycar);
        waitFor(() -> car.rcvhotrank.getAdapter().getItemCount() == 1);
        assertEquals("津A00002", text(row(car.rcvhotrank, 0), R.id.tvcarnum));

        // Each row holds a view id and the activity it should start, plus, for some rows, an
        // extra's key and its expected value. Attention receives a "state" from "1" to "4"
        // depending on the entry, and Direction receives an empty "directionid".
        Object[][] entries = {{R.id.tvmyprofile, Profile.class}, {R.id.tvmyidentity, Identity.class},
                {R.id.tvmyidentityauth, Identityauth.class}, {R.id.tvmyfavorite, Attention.class, "state", "1"},
                {R.id.tvmyview, Attention.class, "state", "2"}, {R.id.tvmyclick, Attention.class, "state", "3"},
                {R.id.tvmyshare, Attention.class, "state", "4"}, {R.id.tvmydeploys, Deploys.class},
                {R.id.tvmycargps, Cargps.class}, {R.id.tvmydirection, Direction.class, "directionid", ""},
                {R.id.tvmyrecharge, Recharge.class}, {R.id.tvmyinsurance, Insurance.class}};
        View page = my.getView();
        for (Object[] entry : entries) {
            click(page.findViewById((Integer) entry[0]));
            // getNextStartedActivity consumes started intents in order, so each entry's intent is
            // read before the next click.
            Intent next = shadowOf(m).getNextStartedActivity();
            assertEquals(((Class<?>) entry[1]).getName(), next.getComponent().getClassName());
            // Only rows with more than two elements check an extra: index 2 is the key and index 3
            // the value.
            if (entry.length > 2) assertEquals(entry[3], next.getStringExtra((String) entry[2]));
        }
        page.findViewById(R.id.tvmylogout).performClick();
        // The default of true makes this fail if "login" was removed instead of set to false.
        assertFalse(prefs().getBoolean("login", true));
        assertEquals(Login.class.getName(), shadowOf(m).getNextStartedActivity().getComponent().getClassName());
        // Logout must also finish Mainmenu, not only start Login.
        assertTrue(m.isFinishing());
    }
}
