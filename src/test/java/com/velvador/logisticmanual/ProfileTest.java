/*
 * Covers Profile, the station form that My opens. One test fills the form, submits it, checks what
 * the backend stored, and reopens the form from the preferences My writes. The other test starts
 * Profile directly, with and without a stored "areacode", and checks that the area, street and
 * yard lists reload when the area changes. The static helpers reach the picker added last to the
 * activity's content view: a wheel by its column, and its confirm button.
 */
package com.velvador.logisticmanual;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Profile (My's 站点资料): the station's profile, saved by CreateStation and shown again from the prefs My writes. */
public class ProfileTest extends AppTest {

    @Test
    public void profileSavedAndReadBack() throws Exception {
        // The ticket is kept to look up this member's stored station after submitting.
        String ticket = signIn("13800000041");
        ActivityController<Mainmenu> menu = Robolectric.buildActivity(Mainmenu.class).setup();
        // Opening the fourth tab makes My load the station. Its "areacode" appearing in the prefs
        // signals that the load is done.
        click(((ViewGroup) menu.get().findViewById(R.id.bbl)).getChildAt(3));
        waitFor(() -> prefs().contains("areacode"));
        Profile profile = open(menu.get());
        assertEquals("天津市.天津市.河东区", text(profile, R.id.tvprofilearea));
        assertEquals("河东货运大院", text(profile, R.id.tvprofileyard));
        click(profile, R.id.tvprofiletype);
        // Selects the first customer type. The submitted AuthType below shows this is "配货站".
        pick(profile, 0, 0);
        ((EditText) profile.findViewById(R.id.etprofilestationname)).setText("河东快运配货站");
        ((EditText) profile.findViewById(R.id.etprofilemanager)).setText("张三");
        ((EditText) profile.findViewById(R.id.etprofileaddress)).setText("八纬路9号");
        click(profile, R.id.tvprofilevillage);
        // Selects the street list's second entry. The wait below confirms the street field shows
        // it before sending.
        pick(profile, 0, 1);
        waitFor(() -> text(profile, R.id.tvprofilevillage).equals("大直沽街道"));
        click(profile, R.id.btnprofilesend);
        // A successful submit finishes Profile and shows the "提交成功" toast.
        waitFor(profile::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        JSONObject own = backend.store().members.get(ticket).own;
        // Six stored fields are joined with "|" so one assertion covers them all. CityCode is the
        // code of the street picked, and YardId is the yard the form showed.
        assertEquals("配货站|河东快运配货站|张三|120102002|2|八纬路9号", own.getString("AuthType") + "|"
                + own.getString("Caption") + "|" + own.getString("Manager") + "|" + own.getString("CityCode") + "|"
                + own.getString("YardId") + "|" + own.getString("Address"));

        // back on My: its station info fills the prefs, and Profile shows the saved profile
        menu.pause().resume();
        waitFor(() -> prefs().getString("caption", "").equals("河东快运配货站"));
        Profile again = open(menu.get());
        assertEquals("配货站", text(again, R.id.tvprofiletype));
        assertEquals("张三", text(again, R.id.etprofilemanager));
        assertEquals("大直沽街道", text(again, R.id.tvprofilevillage));
        assertEquals("河东货运大院", text(again, R.id.tvprofileyard));
    }

    @Test
    public void areaListsReload() throws Exception {
        signIn("13800000042");
        // no area stored: the initial one
        Profile profile = Robolectric.buildActivity(Profile.class, new Intent()).setup().get();
        waitFor(() -> text(profile, R.id.tvprofilevillage).length() > 0 && text(profile, R.id.tvprofileyard).length() > 0);
        assertEquals("天津市.天津市.河东区", text(profile, R.id.tvprofilearea));

        // the third street of 河东区, then 南开区 with one street
        prefs().edit().putString("areacode", "120102003").commit();
        Profile other = Robolectric.buildActivity(Profile.class, new Intent()).setup().get();
        waitFor(() -> text(other, R.id.tvprofilevillage).equals("中山门街道") && text(other, R.id.tvprofilearea).length() > 0);
        click(other, R.id.tvprofilearea);
        // Item 3 of the area picker's third column is expected to be 南开区. The street list reloads
        // to its single street before the picker is even confirmed.
        shadowOf(wheel(other, 2)).performItemClick(3);
        waitFor(() -> text(other, R.id.tvprofilevillage).equals("长虹街道"));
        submit(other);
        assertEquals("天津市.天津市.南开区", text(other, R.id.tvprofilearea));
        click(other, R.id.btnprofilesend);
        // Submitting without a customer type is refused with this toast, after the area change.
        assertEquals("请选择客户类型", ShadowToast.getTextOfLatestToast());
    }

    // My's 站点资料 opens Profile; it shows once its lists are in
    private static Profile open(Mainmenu menu) {
        // The entry is reached through the My page shown in Mainmenu. The returned Profile is used
        // only after its area, street and yard texts are all non-empty.
        click(menu, R.id.tvmyprofile);
        Profile profile = started(Profile.class);
        waitFor(() -> text(profile, R.id.tvprofilearea).length() > 0 && text(profile, R.id.tvprofilevillage).length() > 0
                && text(profile, R.id.tvprofileyard).length() > 0);
        return profile;
    }

    // the picker shown last: its column, and its 确定
    static com.bigkoo.pickerview.view.WheelView wheel(Activity activity, int column) {
        // Assumes the picker is the last child of the content view, with its wheels as children of
        // child 1 in column order.
        ViewGroup content = activity.findViewById(android.R.id.content);
        ViewGroup picker = (ViewGroup) content.getChildAt(content.getChildCount() - 1);
        return (com.bigkoo.pickerview.view.WheelView) ((ViewGroup) picker.getChildAt(1)).getChildAt(column);
    }

    /**
     * Child 0 of the picker is its button bar, and index 2 in that bar is the confirm button.
     */
    static void submit(Activity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        ViewGroup picker = (ViewGroup) content.getChildAt(content.getChildCount() - 1);
        click(((ViewGroup) picker.getChildAt(0)).getChildAt(2));
    }

    /**
     * Taps one item in a column and confirms at once, so every pick uses the picker's own confirm
     * path.
     */
    static void pick(Activity activity, int column, int item) {
        shadowOf(wheel(activity, column)).performItemClick(item);
        submit(activity);
    }
}
