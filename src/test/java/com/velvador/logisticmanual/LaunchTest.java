/*
 * Runs Splash through a first launch and a returning launch. On first launch the test checks and
 * accepts the agreement popup. It then grants the permission request through AndPermission's
 * bridge activity, after which Login is started. On a returning, signed-in launch, Mainmenu is
 * started after a one-second delay. Delays are passed by idling Robolectric's main looper, not by
 * real time.
 */
package com.velvador.logisticmanual;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.yanzhenjie.permission.bridge.BridgeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

public class LaunchTest extends AppTest {

    // first run: the agreement popup, its two links open State (closed by its back button);
    // agreeing stores firstapp=false and asks the five permissions; granted, Login opens
    @Test
    public void firstRunAgreesAndOpensLogin() {
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        View decor = splash.getWindow().getDecorView();
        TextView text = decor.findViewById(R.id.tvpopagree);
        Spanned spanned = (Spanned) text.getText();
        ClickableSpan[] links = spanned.getSpans(0, spanned.length(), ClickableSpan.class);
        // The agreement text carries exactly two clickable links, and each must open State showing
        // the agreement string.
        assertEquals(2, links.length);
        for (ClickableSpan link : links) {
            link.onClick(text);
            State state = started(State.class);
            ViewGroup titlebar = state.findViewById(R.id.titlebar);
            // State's text sits in the titlebar's next sibling, a scroll container whose first
            // child is the text view.
            ViewGroup scroll = (ViewGroup) ((ViewGroup) titlebar.getParent()).getChildAt(1);
            assertEquals(state.getString(R.string.agreement), ((TextView) scroll.getChildAt(0)).getText().toString());
            // The titlebar's first child acts as the back button.
            titlebar.getChildAt(0).performClick();
            assertTrue(state.isFinishing());
        }

        decor.findViewById(R.id.btnpopagreesure).performClick();
        // Agreeing removes the popup from the window.
        assertNull(decor.findViewById(R.id.tvpopagree));
        assertFalse(prefs().getBoolean("firstapp", true));
        // AndPermission asks through its own activity, from its own thread
        Activity bridge = started(BridgeActivity.class);
        ShadowActivity.PermissionsRequest asked = shadowOf(bridge).getLastRequestedPermission();
        // All five permissions are asked in one request.
        assertEquals(5, asked.requestedPermissions.length);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
        // An all-zero result array reports every permission as granted, since PERMISSION_GRANTED
        // is 0.
        bridge.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[5]);
        shadowOf(splash).getNextStartedActivity(); // the system's permission screen
        // A full second of real time passes without idling the looper and nothing starts, so the
        // move to Login waits on the looper's clock, not the wall clock.
        long end = System.currentTimeMillis() + 1000;
        waitFor(() -> System.currentTimeMillis() > end);
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(Login.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    // a returning user sees no popup and goes on after a second: to Mainmenu when signed in
    @Test
    public void returningUserGoesOnAfterASecond() {
        // Prefs are set before Splash is built: not a first run, and already signed in.
        prefs().edit().putBoolean("firstapp", false).putBoolean("login", true).commit();
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        assertNull(splash.getWindow().getDecorView().findViewById(R.id.tvpopagree));
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(Mainmenu.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
