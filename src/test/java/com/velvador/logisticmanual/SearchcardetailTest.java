/*
 * Opens Searchcardetail with stationid, memberid and logdata extras for stations held in the
 * in-process backend store. Tests check the fields filled from the station reply and the actions
 * that leave logs: sharing to chat and moments, calling one number or choosing among several, and
 * uploading an owner's QR code through the image selector and cropper. Station data is edited in
 * the store before a card is opened, because the card reads it when it is built. logs() counts
 * records by kind, so each action can be awaited by a count rising.
 */
package com.velvador.logisticmanual;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import cc.shinichi.library.ImagePreview;
import cc.shinichi.library.ImagePreviewActivity;
import com.donkingliang.imageselector.utils.ImageSelectorActivity;
import com.velvador.logisticmanual.common.Apiurl;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.Map;

/** The owner's card that a Searchcar row opens: what it shows and what a member does on it. */
public class SearchcardetailTest extends AppTest {

    private static JSONObject station(String id) {
        // Returns the store's own JSON object, so put calls on it change what later replies
        // contain.
        return com.velvador.backend.Store.byId(backend.store().stations, id);
    }

    // the member's records of this kind (a call counts once its result is in)
    private static long logs(String kind) {
        // A Click record that has no "success" result is not counted, so a call shows up only once
        // its result is logged.
        return backend.store().logs.stream().filter(log -> log.optString("Kind").equals(kind)
                && (!kind.equals("Click") || log.optString("Result").equals("success"))).count();
    }

    @Test
    public void closedBeforeItsData() throws Exception {
        signIn("13900000001");
        // The screen is only created and then destroyed at once, so the station reply comes in
        // after destruction.
        ActivityController<Searchcardetail> screen = Robolectric.buildActivity(Searchcardetail.class, new Intent()
                .putExtra("stationid", "11").putExtra("memberid", "111").putExtra("logdata", "SearchVehicle")).create();
        screen.destroy();
        // The pause lets the background reply finish; the test passes if delivering it on the main
        // looper throws nothing.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void cardShowsItsData() throws Exception {
        signIn("13900000001");
        // Station 11 gets a logo, two banners and one show picture before its card is opened.
        station("11").put("LogoImage", "w11.png").put("Banners", new JSONArray()
                .put(new JSONObject().put("Id", "1").put("StationId", "11").put("Image", "b1.png").put("LogData", ""))
                .put(new JSONObject().put("Id", "2").put("StationId", "11").put("Image", "b2.png").put("LogData", "")))
                .put("Shows", new JSONArray().put(new JSONObject().put("Image", "s1.png")));
        Searchcardetail card = card("11", "111");
        assertEquals("王师傅", card.titlebar.getCenterTextView().getText().toString());
        assertEquals("东丽区..丰年村街道", card.tvdlinfoaddress.getText().toString());
        assertEquals("9.6米高栏，常跑天津-河北", card.tvdlinfointroduce.getText().toString());
        assertEquals("王志强", card.tvdlinfoname.getText().toString());
        assertEquals("12次", card.tvdlinfosee.getText().toString());
        assertEquals("关注", card.tvdlinfogz.getText().toString());
        // getRealCount counts the banners themselves, matching the two put in the store.
        assertEquals(2, card.mainbanner.getRealCount());
        assertEquals(View.GONE, card.detailvideo.getVisibility());
        assertEquals(1, card.lvdlinforoute.getAdapter().getCount());
        // One show picture makes the show list hold one row and its heading appear.
        assertEquals(1, card.lvdlinfoshow.getAdapter().getCount());
        assertEquals(View.VISIBLE, card.tvdlinfoshow.getVisibility());
        assertEquals(View.GONE, card.tvdlinfocard.getVisibility());
        assertEquals(View.GONE, card.tvdlinfolicense.getVisibility());
        assertEquals(View.GONE, card.tvdlinfolines.getVisibility());
        assertEquals(View.GONE, card.ivdlinfoposition.getVisibility());

        // a driver's logo is under VehicleImage/, in its preview too
        card.ivdtinfologophoto.performClick();
        started(ImagePreviewActivity.class);
        Field image = ImagePreview.class.getDeclaredField("image");
        image.setAccessible(true);
        // The preview's private image field is read by reflection from the ImagePreview singleton
        // to check the logo's full path.
        assertTrue(((String) image.get(ImagePreview.getInstance())).endsWith("/Original/VehicleImage/w11.png"));
    }

    @Test
    public void sharesToWechatChatAndMoments() throws Exception {
        signIn("13900000001");
        Searchcardetail card = card("7", "107");
        // The loop shares once to each of the two targets, and each share must add exactly one
        // Share log.
        for (int id : new int[]{R.id.linpopdlcj, R.id.linpopdlcf}) {
            // The count is taken before the tap so the wait checks for one new log, not a total.
            long shared = logs("Share");
            card.lindlinfoshare.performClick();
            popup(id).performClick();
            waitFor(() -> logs("Share") == shared + 1);
        }
        assertTrue(sentToWechat());
    }

    @Test
    public void callsOneOrOneOfSeveralNumbers() throws Exception {
        signIn("13900000001");
        // Granting CALL_PHONE lets the card start ACTION_CALL directly, which the checks below
        // expect.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        Searchcardetail card = card("4", "104");
        for (int time = 0; time < 2; time++) {
            // each tap lists the station's two numbers once
            card.ivposcall.performClick();
            // The number list is a dialog, so it is searched from the window's decor view, not the
            // activity layout.
            waitFor(() -> card.getWindow().getDecorView().findViewById(R.id.lvcall) != null);
            ListView numbers = card.getWindow().getDecorView().findViewById(R.id.lvcall);
            assertEquals(2, numbers.getAdapter().getCount());
            // Nothing is dialled until a number is chosen from the list.
            assertNull(shadowOf(card).getNextStartedActivity());
            numbers.performItemClick(numbers.getAdapter().getView(1, null, numbers), 1, 1);
            Intent dial = shadowOf(card).getNextStartedActivity();
            assertEquals(Intent.ACTION_CALL, dial.getAction());
            assertEquals("tel:022-24351234", dial.getDataString());
            // The loop counter changes between passes, so a final copy is needed for the lambda.
            final int called = time + 1;
            waitFor(() -> logs("Click") == called);
        }

        // one number: called at once
        Searchcardetail one = card("1", "101");
        one.btndlinfocall.performClick();
        assertEquals("tel:13802210001", started().getDataString());
        // Three Click logs in all: two from the list and one from the single-number card.
        waitFor(() -> logs("Click") == 3);
    }

    @Test
    public void ownCardTakesACroppedQrCode() throws Exception {
        String ticket = signIn("13900000001");
        String own = ownStation(ticket);
        File picture = File.createTempFile("qrcode", ".png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // The picture is 300 by 200, not square, so only the crop can make it square.
            Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The temp file's path is set as the imageselector.image system property before the
        // selector is opened.
        System.setProperty("imageselector.image", picture.getPath());
        // on another's card without a QR code, a tap only tells so
        Searchcardetail other = card("7", "107");
        other.ivdlinfowechat.performClick();
        assertEquals("该用户尚未上传个人微信二维码！", ShadowToast.getTextOfLatestToast());
        // Without a QR code, a tap on another member's card starts nothing.
        assertNull(shadowOf(other).getNextStartedActivity());

        // The card is opened with the member's own station and id, which makes it the owner's
        // card.
        Searchcardetail card = card(own, backend.store().members.get(ticket).id);

        card.ivdlinfowechat.performClick();
        ImageSelectorActivity selector = started(ImageSelectorActivity.class);
        ((ViewGroup) ((ViewGroup) selector.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0).performClick();
        handBack(selector, card);
        ImageCropActivity crop = started(ImageCropActivity.class);
        int wd = crop.getIntent().getIntExtra("wd", 0);
        // The crop is asked for equal width and height, a square of side wd.
        assertEquals(wd, crop.getIntent().getIntExtra("hg", 0));
        crop.findViewById(R.id.btncropsure).performClick();
        handBack(crop, card);

        // After waiting for WechatImage to be set on the station, the stored bytes are decoded and
        // must be wd by wd.
        waitFor(() -> station(own).has("WechatImage"));
        byte[] file = backend.store().files.get(station(own).getString("WechatImage"));
        Bitmap stored = BitmapFactory.decodeByteArray(file, 0, file.length);
        assertEquals(wd, stored.getWidth());
        assertEquals(wd, stored.getHeight());
    }
}
