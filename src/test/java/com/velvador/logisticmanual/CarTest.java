/*
 * Drives the vehicle screens under Robolectric against the test backend. The first test signs in,
 * opens the fourth tab of Mainmenu's bottom bar, reaches Addcar through its add button and fills
 * in the plate, two photos, length and style. It then checks the stored vehicle record and, after
 * the menu returns to the foreground, the Car list. A second test seeds twelve vehicles straight
 * through the upload API to check paging and the reload on resume. A third destroys Addcar while a
 * photo is still uploading. Photos come from a temporary PNG whose path offerPhoto puts in a
 * system property before the picker is opened.
 */
package com.velvador.logisticmanual;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.donkingliang.imageselector.utils.ImageSelectorActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.velvador.logisticmanual.bean.Carinfo;
import com.velvador.logisticmanual.common.Apiurl;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;
import java.util.Map;

/** Car (My's vehicles) and Addcar: a vehicle added with its two photos is listed in Car. */
public class CarTest extends AppTest {

    @Test
    public void vehicleAddedAppearsInCar() throws Exception {
        signIn("13800000061");
        offerPhoto();
        // setup() takes the menu through create, start and resume, so its fragments exist before
        // the tab is tapped.
        ActivityController<Mainmenu> menu = Robolectric.buildActivity(Mainmenu.class).setup();
        // Child 3 of the bottom bar is the fourth tab, which matches index 3 of
        // Mainmenu.mFragmentList on the next line.
        click(((ViewGroup) menu.get().findViewById(R.id.bbl)).getChildAt(3));
        // This root view is kept and read again at the end, after the menu is stopped and
        // restarted, so the test relies on the fragment keeping the same view.
        View car = Mainmenu.mFragmentList.get(3).getView();
        TextView add = car.findViewById(R.id.btnnewpublish);
        assertEquals("添加车辆", add.getText().toString());
        click(add);
        Addcar addcar = started(Addcar.class);
        EditText plate = addcar.findViewById(R.id.etcarmun);
        // Ten characters after the province is refused with a toast when saving, so the plate is
        // then cut to the seven-character form.
        plate.setText("津A9X123456");
        click(addcar, R.id.btnsure);
        assertEquals("车牌号错误", ShadowToast.getTextOfLatestToast());
        plate.setText("津A9X123");
        photo(addcar, R.id.ivcartou);
        photo(addcar, R.id.ivcardriver);
        // Each photo call waits until its ImageView shows a drawable, so by this point the backend
        // holds exactly one file per photo.
        assertEquals(2, backend.store().files.size());

        // neither picked nor typed: no length
        click(addcar, R.id.lincarlength);
        click(top(addcar, R.id.btnpopsure));
        click(addcar, R.id.btnsure);
        assertEquals("车长不能为空", ShadowToast.getTextOfLatestToast());

        // length: a chip, then typed in, which unpicks the chip; style: a chip
        click(addcar, R.id.lincarlength);
        // The popup's chips are read through top(), since the same list id is also used by the Car
        // list.
        RecyclerView lengths = top(addcar, R.id.rcvhotrank);
        click(lengths.getChildAt(4));
        // chip() idles the looper first, so the picked chip's white text has been redrawn before
        // it is read.
        assertEquals(Color.WHITE, chip(lengths, 4));
        ((EditText) top(addcar, R.id.etpopinput)).setText("7.2");
        // Typing a length after picking a chip returns every chip, not only the picked one, to
        // black.
        for (int i = 0; i < lengths.getChildCount(); i++) {
            assertEquals(Color.BLACK, chip(lengths, i));
        }
        click(top(addcar, R.id.btnpopsure));
        click(addcar, R.id.lincartype);
        // The style popup is looked up again because it reuses the length popup's ids; chip 2
        // yields the style checked just below.
        click(((RecyclerView) top(addcar, R.id.rcvhotrank)).getChildAt(2));
        click(top(addcar, R.id.btnpopsure));
        // Only 7.2 was typed, yet the label reads 7.2米, so the unit is appended when the length is
        // confirmed.
        assertEquals("7.2米|厢式", text(addcar, R.id.tvcarlength) + "|" + text(addcar, R.id.tvcartype));

        click(addcar, R.id.btnsure);
        // The save ends in a dialog, and the test waits for its positive button before tapping it;
        // Addcar is only finishing after that tap.
        waitFor(() -> addcar.getWindow().getDecorView().findViewById(android.R.id.button1) != null);
        click(addcar.getWindow().getDecorView().findViewById(android.R.id.button1));
        assertTrue(addcar.isFinishing());
        // The newest vehicle is the last one stored; its two picture fields hold file keys, and
        // both must resolve in the file store.
        JSONObject vehicle = backend.store().vehicles.get(backend.store().vehicles.size() - 1);
        assertEquals("津A9X123|7.2米|厢式|待审核", vehicle.getString("CarNumber") + "|" + vehicle.getString("CarLength")
                + "|" + vehicle.getString("CarStyle") + "|" + vehicle.getString("StatusName"));
        assertNotNull(backend.store().files.get(vehicle.getString("CarPicture")));
        assertNotNull(backend.store().files.get(vehicle.getString("CarLicense")));

        // back in Car
        menu.pause().stop().restart().start().resume();
        waitFor(() -> cars(car).size() == 1);
        assertEquals("津A9X123", cars(car).get(0).getCarNumber());
    }

    @Test
    public void carListReloadsFromFirstPage() throws Exception {
        String ticket = signIn("13800000062");
        // i runs from 0 to 11, so the plates go from 津A10010 to 津A10021, two more than the first
        // page of ten.
        for (int i = 0; i < 12; i++) {
            call(Apiurl.UploadVehicle, Map.of("ticket", ticket), new JSONObject().put("id", "0")
                    .put("carNumber", "津A100" + (10 + i)).put("carLength", "9.6米").put("carStyle", "高栏").toString());
        }
        ActivityController<Mainmenu> menu = Robolectric.buildActivity(Mainmenu.class).setup();
        click(((ViewGroup) menu.get().findViewById(R.id.bbl)).getChildAt(3));
        View car = Mainmenu.mFragmentList.get(3).getView();
        // The first load stops at ten rows. Starting load-more and idling two seconds lets the
        // refresh layout reach its callback, after which the list holds all twelve.
        waitFor(() -> cars(car).size() == 10);
        ((SmartRefreshLayout) car.findViewById(R.id.srlhotrank)).autoLoadMore();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        waitFor(() -> cars(car).size() == 12);
        menu.pause().stop().restart().start().resume();
        // On resume the list falls back to the first page of ten rather than keeping twelve. The
        // first row is the last plate sent, so the list is ordered newest first.
        waitFor(() -> cars(car).size() == 10);
        assertEquals("津A10021", cars(car).get(0).getCarNumber());
    }

    @Test
    public void photoUploadEndsWithTheScreen() throws Exception {
        signIn("13800000063");
        offerPhoto();
        // Addcar is built on its own here, without the menu, since only the upload matters.
        ActivityController<Addcar> screen = Robolectric.buildActivity(Addcar.class).setup();
        pick(screen.get(), R.id.ivcartou);
        // closed while the photo goes up: its reply no longer reaches the screen
        screen.pause().stop().destroy();
        // The sleep gives the upload time to answer, and the idle then runs whatever the reply
        // posted; the test fails only if that throws against the destroyed screen.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static List<Carinfo> cars(View car) {
        RecyclerView list = car.findViewById(R.id.rcvhotrank);
        // Reads the adapter's data rather than the laid-out rows, so the count includes rows not
        // yet bound to views; the cast is unchecked.
        return ((BaseQuickAdapter<Carinfo, ?>) list.getAdapter()).getData();
    }

    // the picture the image picker offers
    private static void offerPhoto() throws Exception {
        File photo = File.createTempFile("car", ".png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // Writes a blank 690x470 ARGB bitmap as a full-quality PNG; the try block closes the
            // stream before the path is published.
            Bitmap.createBitmap(690, 470, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.setProperty("imageselector.image", photo.getPath());
    }

    // a photo: ImageSelector's pick, ImageCropActivity's crop, uploaded and shown
    private static void photo(Addcar addcar, int view) {
        pick(addcar, view);
        waitFor(() -> ((ImageView) addcar.findViewById(view)).getDrawable() != null);
    }

    // ImageSelector's pick and ImageCropActivity's crop, which start the upload
    private static void pick(Addcar addcar, int view) {
        click(addcar, view);
        Activity selector = started(ImageSelectorActivity.class);
        // Taps the first child of the picker's root layout inside android.R.id.content, which the
        // test treats as the offered photo.
        click(((ViewGroup) ((ViewGroup) selector.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0));
        handBack(selector, addcar);
        // Picking alone does not upload; the crop screen must start and its confirm button must be
        // tapped.
        Activity crop = started(ImageCropActivity.class);
        click(crop, R.id.btncropsure);
        handBack(crop, addcar);
    }

    private static int chip(RecyclerView chips, int i) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // Returns the current text color of the chip's title, which the first test compares with
        // white and black.
        return ((TextView) chips.getChildAt(i).findViewById(R.id.tvitemtitle)).getCurrentTextColor();
    }
}
