/*
 * Signs in through Login by SMS code and by WeChat against the test backend. The SMS test covers
 * the client checks, the send with its 60-second countdown driven by the main looper, and a wrong
 * code followed by the right one. The WeChat test feeds answers through answer and checks that
 * only a granted auth leaves a code in prefs. Login's resume then uses that code and removes it.
 * Both tests end with assertSignedIn, which compares the prefs Login stored with the backend
 * member named by the stored ticket.
 */
package com.velvador.logisticmanual;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.velvador.backend.Store;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

public class LoginTest extends AppTest {

    private static void assertOpened(Activity activity, Class<?> screen) {
        // This consumes the next started intent and checks both its target screen and that the
        // source activity is finishing.
        assertEquals(screen.getName(), started().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    // the prefs Login stores on signing in, for the member the backend signed in
    private static Store.Member assertSignedIn() {
        // The member is looked up in the backend by the ticket pref, so the ticket must name a
        // signed-in member.
        Store.Member m = backend.store().members.get(prefs().getString("ticket", ""));
        assertEquals(m.nickname, prefs().getString("nickname", null));
        assertEquals(m.stationId, prefs().getString("stationid", null));
        assertEquals(m.headImage, prefs().getString("headimage", null));
        // token must equal the stored push registration id, or be empty when none is stored.
        assertEquals(prefs().getString("jpushRegistrationId", ""), prefs().getString("token", null));
        assertTrue(prefs().getBoolean("login", false));
        return m;
    }

    // the SMS code: the number's checks, the code sent and the 60 s countdown, the code's checks,
    // a wrong code refused, the right one signs in and opens Mainmenu
    @Test
    public void signsInBySmsCode() {
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        EditText phone = login.findViewById(R.id.etlogintelnum);
        EditText code = login.findViewById(R.id.etloginyzm);
        Button send = login.findViewById(R.id.btnloginyzm);
        click(login, R.id.btnloginyzm);
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        // Ten digits starting with 2 fail the phone check.
        phone.setText("2381234567");
        click(login, R.id.btnloginyzm);
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        // Signing in without a code is refused before any call.
        click(login, R.id.ibtnloginsend);
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());

        phone.setText("13812345678");
        click(login, R.id.btnloginyzm);
        waitFor(() -> "发送验证码成功".equals(ShadowToast.getTextOfLatestToast()));
        // The send's answer is awaited, then idle runs the countdown's first tick so that the
        // label reads 60秒.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("60秒", send.getText().toString());
        assertFalse(send.isClickable());
        // Sixty seconds of looper time end the countdown and make the button clickable again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals("重新发送", send.getText().toString());
        assertTrue(send.isClickable());

        // The code the backend made for this number is read from its store; appending 0 makes a
        // wrong one.
        String sms = backend.store().captchas.get("13812345678");
        code.setText(sms + "0");
        click(login, R.id.ibtnloginsend);
        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(login).getNextStartedActivity());
        code.setText(sms);
        click(login, R.id.ibtnloginsend);
        assertOpened(login, Mainmenu.class);
        assertEquals("13812345678", assertSignedIn().phone);
        assertEquals("13812345678", prefs().getString("phonenumber", null));
    }

    private static SendAuth.Resp auth(String code) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = code;
        return resp;
    }

    // WeChat: not installed here (the toast); a cancelled or denied sign-in, and a share's answer,
    // close WXEntryActivity and store no code; a granted one stores the code, Login's resume signs in with it and
    // removes it, so a later Login (after logout) does not sign in again with the used code
    @Test
    public void signsInByWechatCode() {
        ActivityController<Login> controller = Robolectric.buildActivity(Login.class).setup();
        Login login = controller.get();
        click(login, R.id.ibtnwxlogin);
        // No WeChat app is installed under Robolectric, so the button only toasts.
        assertEquals("您的设备未安装微信客户端", ShadowToast.getTextOfLatestToast());

        for (int refused : new int[]{BaseResp.ErrCode.ERR_USER_CANCEL, BaseResp.ErrCode.ERR_AUTH_DENIED}) {
            // answer delivers each response with the given error code, and the entry screen must
            // finish.
            assertTrue(answer(auth(null), refused).isFinishing());
        }
        for (int shared : new int[]{BaseResp.ErrCode.ERR_OK, BaseResp.ErrCode.ERR_USER_CANCEL}) {
            assertTrue(answer(new SendMessageToWX.Resp(), shared).isFinishing());
        }
        // None of the four answers above leaves a code in prefs.
        assertFalse(prefs().contains("code"));
        assertTrue(answer(auth("wx-user-1"), BaseResp.ErrCode.ERR_OK).isFinishing());
        assertEquals("wx-user-1", prefs().getString("code", null));

        // pause and resume run onResume on the same Login, as returning from WeChat would.
        controller.pause().resume();
        assertOpened(login, Mainmenu.class);
        assertEquals("wx-user-1", assertSignedIn().wechat);
        assertFalse(prefs().contains("code"));

        // Logging out is stood in for by clearing the login flag only.
        prefs().edit().putBoolean("login", false).commit();
        Login again = Robolectric.buildActivity(Login.class).setup().get();
        // A full second passes on the wall clock with no start, so the removed code is not used
        // again.
        long end = System.currentTimeMillis() + 1000;
        waitFor(() -> System.currentTimeMillis() > end);
        assertNull(shadowOf(again).getNextStartedActivity());
    }
}
