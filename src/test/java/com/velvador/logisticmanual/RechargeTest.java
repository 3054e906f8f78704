/*
 * Drives the Recharge screen under Robolectric against the in-process backend and follows a
 * payment to its end. Before each test a fake WeChat package is registered that carries the SDK's
 * own signing certificate and a pay-entry metadata entry. Pressing 确定 creates an order for the
 * checked product, and the PayReq is read back from the intent sent to that package.
 * WXEntryActivity is then given a pay result. Points are read through RefreshIntegral before and
 * after: success credits the product's 300 only after the store marks the order paid, while a
 * cancel leaves 0 and reopens Recharge.
 */
package com.velvador.logisticmanual;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.velvador.logisticmanual.common.Apiurl;
import com.velvador.logisticmanual.wxapi.WXEntryActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

/**
 * Recharge (My's 充值): the product checked is ordered through WxpaySignature and handed to WeChat as
 * a PayReq; WeChat's answer comes back to WXEntryActivity. WeChat pay is not rebuilt: the test marks
 * the order paid.
 */
public class RechargeTest extends AppTest {

    // WeChat as the SDK finds it installed: its signing certificate and its pay entry
    @Before
    public void installWechat() throws Exception {
        // The certificate string is read from the SDK's private static field rather than written
        // out, so the fake package is signed with exactly the value the SDK compares against.
        Field signature = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm").getDeclaredField("WX_APP_SIGNATURE");
        signature.setAccessible(true);
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        // Signature(String) takes the certificate in its character-encoded form, which is the form
        // this field holds.
        wechat.signatures = new Signature[]{new Signature((String) signature.get(null))};
        wechat.applicationInfo = new ApplicationInfo();
        wechat.applicationInfo.packageName = wechat.packageName;
        wechat.applicationInfo.metaData = new Bundle();
        // The value of this key need not name a real class: pay() checks only that the started
        // intent's component lies in the com.tencent.mm package.
        wechat.applicationInfo.metaData.putString("com.tencent.mm.BuildInfo.OPEN_SDK_PAY_ENTRY_CLASSNAME", "com.tencent.mm.PayEntry");
        // Registering through the shadow package manager lets the SDK's package lookups inside
        // this test find WeChat as installed.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wechat);
    }

    @Test
    public void rechargePaysCheckedProduct() throws Exception {
        // Each test signs in a different number, so every member starts at 0 points, as the later
        // points check confirms.
        String ticket = signIn("13800000051");
        Recharge recharge = Robolectric.buildActivity(Recharge.class, new Intent()).setup().get();
        ListView products = recharge.findViewById(R.id.lvproduct);
        // The list shows five products, and the fourth row (300个) is checked by default, so
        // pressing 确定 without a tap orders ProductId 4.
        assertEquals(5, products.getChildCount());
        assertEquals("300个", ((TextView) products.getChildAt(3).findViewById(R.id.tvproductnum)).getText().toString());
        assertTrue(((CheckBox) products.getChildAt(3).findViewById(R.id.cbproduct)).isChecked());

        // 确定 as shown: product 4
        PayReq req = pay(recharge);
        JSONObject order = lastOrder();
        assertEquals("4", order.getString("ProductId"));
        // The backend issues the prepay id as "wx" followed by the order id, so a match ties this
        // PayReq to the order just created.
        assertEquals("wx" + order.getString("Id"), req.prepayId);
        assertEquals("0", points(ticket));

        // WeChat answers success only once the order is paid
        backend.store().pay(order.getString("Id"));
        // Error code 0 is the SDK's success code; both activities then finish, and the balance
        // rises by exactly the 300 of product 4.
        WXEntryActivity entry = answer(new PayResp(), 0);
        assertTrue(entry.isFinishing());
        assertTrue(recharge.isFinishing());
        assertEquals("300", points(ticket));
    }

    @Test
    public void payCancelledReopensRecharge() throws Exception {
        String ticket = signIn("13800000052");
        Recharge recharge = Robolectric.buildActivity(Recharge.class, new Intent()).setup().get();
        ListView products = recharge.findViewById(R.id.lvproduct);
        // Tapping the first row's checkbox moves the single selection, clearing the default one;
        // row index 0 maps to ProductId 1, just as index 3 maps to 4.
        click(products.getChildAt(0).findViewById(R.id.cbproduct));
        assertTrue(!((CheckBox) products.getChildAt(3).findViewById(R.id.cbproduct)).isChecked());
        PayReq req = pay(recharge);
        assertEquals("1", lastOrder().getString("ProductId"));
        assertEquals("wx" + lastOrder().getString("Id"), req.prepayId);

        // The order is never marked paid here, so the cancel must credit nothing.
        WXEntryActivity entry = answer(new PayResp(), BaseResp.ErrCode.ERR_USER_CANCEL);
        assertTrue(entry.isFinishing());
        // On cancel the entry activity starts Recharge again, in addition to finishing itself.
        assertEquals(Recharge.class.getName(), shadowOf(entry).getNextStartedActivity().getComponent().getClassName());
        assertEquals("0", points(ticket));
    }

    // 确定: the order comes back and the PayReq goes to WeChat's pay entry
    private static PayReq pay(Recharge recharge) {
        recharge.findViewById(R.id.btnsure).performClick();
        Intent toWechat = started();
        assertEquals("com.tencent.mm", toWechat.getComponent().getPackageName());
        PayReq req = new PayReq();
        // fromBundle rebuilds the request from the extras the SDK wrote, so prepayId is read as
        // WeChat would receive it.
        req.fromBundle(toWechat.getExtras());
        return req;
    }

    private static JSONObject lastOrder() {
        List<JSONObject> orders = backend.store().orders;
        // Orders are appended as they are created, so the last one is the newest; an empty list
        // throws IndexOutOfBoundsException.
        return orders.get(orders.size() - 1);
    }

    private static String points(String ticket) throws Exception {
        // The reply is compared as raw text, so the balance must be exactly "0" or "300".
        return call(Apiurl.RefreshIntegral, Map.of("ticket", ticket), "");
    }
}
