/*
 * Exercises the identity screens against the test backend. Identity takes one identity choice and
 * service labels, saves them to the member's record and returns to Mainmenu. Identityauth checks a
 * name and an ID number before opening Identityinfo. The Insurance page is checked to stay open
 * under its controls. Results are read from the backend store, the app's prefs, toasts and the
 * activities started.
 */
package com.velvador.logisticmanual;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.donkingliang.labels.LabelsView;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Identity (My's 身份选择): one identity and the services, saved, back to Mainmenu on My. */
public class IdentityTest extends AppTest {

    @Test
    public void identityChosenReturnsToMy() throws Exception {
        String ticket = signIn("13800000031");
        Identity identity = Robolectric.buildActivity(Identity.class, new Intent()).setup().get();
        click(identity, R.id.btnsure);
        // Submitting with no identity chosen is refused with a toast.
        assertEquals("请选择身份", ShadowToast.getTextOfLatestToast());

        click(identity, R.id.radio5);
        // The identity boxes act as one choice: checking radio2 unchecks radio5.
        click(identity, R.id.radio2);
        assertTrue(((CheckBox) identity.findViewById(R.id.radio2)).isChecked());
        assertTrue(!((CheckBox) identity.findViewById(R.id.radio5)).isChecked());
        LabelsView services = identity.findViewById(R.id.lsvservice);
        // Services are picked by their position in the LabelsView; children 0 and 2 are saved as
        // 整车|冷链, joined with |.
        services.getChildAt(0).performClick();
        services.getChildAt(2).performClick();
        click(identity, R.id.btnsure);
        waitFor(identity::isFinishing);

        JSONObject own = backend.store().members.get(ticket).own;
        assertEquals("专线", own.getString("Identity"));
        assertEquals("整车|冷链", own.getString("Services"));
        // The 专线 identity is stored in prefs as usertype 1.
        assertEquals("1", prefs().getString("usertype", ""));
        Mainmenu menu = started(Mainmenu.class);
        // vpcontent is static, so the page can be read without holding the menu; item 3 is My.
        assertEquals(3, Mainmenu.vpcontent.getCurrentItem());
        View my = menu.findViewById(R.id.tvmyidentity);
        assertTrue(my != null && my.isShown());
        // a later Mainmenu in the run (signed in again) opens on the home page
        Robolectric.buildActivity(Mainmenu.class).setup();
        assertEquals(0, Mainmenu.vpcontent.getCurrentItem());
    }

    @Test
    public void identityNumberChecked() throws Exception {
        signIn("13800000032");
        Identityauth auth = Robolectric.buildActivity(Identityauth.class, new Intent()).setup().get();
        EditText name = auth.findViewById(R.id.etname);
        EditText number = auth.findViewById(R.id.etcardnum);
        // A one-character name is refused as empty, even with a number that is accepted later.
        name.setText("王");
        number.setText("11010519491231002X");
        click(auth, R.id.btnsure);
        assertEquals("姓名不能为空", ShadowToast.getTextOfLatestToast());
        name.setText("王小明");
        // Seventeen characters are refused on the client as a wrong number.
        number.setText("11010519491231002");
        click(auth, R.id.btnsure);
        assertEquals("身份证号错误", ShadowToast.getTextOfLatestToast());

        // a wrong check digit
        number.setText("110105194912310021");
        // The refusal arrives after a call, so the test waits for its toast and then checks that
        // no screen opened.
        click(auth, R.id.btnsure);
        waitFor(() -> "号码验证无效".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(auth).getNextStartedActivity());

        // With X as the last character the number is accepted and Identityinfo opens, showing its
        // confirm button.
        number.setText("11010519491231002X");
        click(auth, R.id.btnsure);
        Identityinfo info = started(Identityinfo.class);
        assertTrue(info.findViewById(R.id.btnsure).isShown());
    }

    @Test
    public void insurancePage() {
        Insurance insurance = Robolectric.buildActivity(Insurance.class, new Intent()).setup().get();
        // Neither the call button nor a tap on the title bar may close the page.
        click(insurance, R.id.btndlinfocall);
        click(insurance, R.id.titlebar);
        assertTrue(insurance.findViewById(R.id.ivinsurance).isShown());
        assertTrue(!insurance.isFinishing());
    }
}
