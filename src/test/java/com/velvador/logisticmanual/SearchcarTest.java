package com.velvador.logisticmanual;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;

import androidx.fragment.app.Fragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/** Mainmenu's page 1, the vehicle search: the list, its two filter popups, and where its buttons go. */
public class SearchcarTest extends AppTest {

    /**
     * The controller is kept so a test can drive the menu through pause, stop and destroy.
     */
    private ActivityController<Mainmenu> screen;
    private Mainmenu menu;
    private Searchcar car;

    // signs in, opens Mainmenu and waits for Searchcar's first list and its filter options
    private void open() throws Exception {
        signIn("13900000001");
        screen = Robolectric.buildActivity(Mainmenu.class).setup();
        menu = screen.get();
        for (Fragment f : menu.getSupportFragmentManager().getFragments()) {
            // car stays null if there is no Searchcar page, and the wait below then cannot pass.
            if (f instanceof Searchcar) car = (Searchcar) f;
        }
        waitFor(() -> car.rcvhotrank.getAdapter().getItemCount() == 4);
    }

    // opens a filter popup, taps the options, then the button (btnsure or btnreset, then btnsure)
    private void filter(View opener, int grid, int[] taps, int... buttons) {
        opener.performClick();
        GridView options = popup(grid);
        // Taps run in array order, so a repeated index toggles that option back off.
        for (int i : taps) options.performItemClick(options.getAdapter().getView(i, null, options), i, 0);
        for (int b : buttons) popup(b).performClick();
    }

    // the captions the list shows, once the reply to the last search is in
    private List<String> captions(int rows) {
        // The row count is awaited first, so every index read below has a row.
        waitFor(() -> car.rcvhotrank.getAdapter().getItemCount() == rows);
        List<String> found = new ArrayList<>();
        for (int i = 0; i < rows; i++) found.add(text(row(car.rcvhotrank, i), R.id.tvitemoldname));
        return found;
    }

    @Test
    public void listFiltersAndOpens() throws Exception {
        open();
        assertEquals(List.of("马师傅", "王师傅", "朝阳顺风车队", "河东畅运车队"), captions(4));
        // A station's lengths and types are each joined by /, and the two groups are separated by
        // 、.
        assertEquals("6.8米/9.6米、厢式/高栏", text(row(car.rcvhotrank, 3), R.id.tvitemoldline));

        // two lengths: the stations with a vehicle of either
        filter(car.linsearchcarlength, R.id.gvpopcarlength, new int[]{1, 3}, R.id.btnsure);
        // Several lengths are joined by |: positions 1 and 3 give 4.2米|6.8米.
        assertEquals("4.2米|6.8米", car.tvcarlength.getText().toString());
        assertEquals(List.of("马师傅", "朝阳顺风车队", "河东畅运车队"), captions(3));
        // and a type: the vehicles of those lengths and that type
        filter(car.linsearchcartype, R.id.gvpopcartype, new int[]{3}, R.id.btnsure);
        assertEquals("厢式", car.tvcartype.getText().toString());
        assertEquals(List.of("朝阳顺风车队", "河东畅运车队"), captions(2));

        car.rcvhotrank.getChildAt(1).performClick();
        Intent detail = shadowOf(menu).getNextStartedActivity();
        assertEquals(Searchcardetail.class.getName(), detail.getComponent().getClassName());
        // The second row's station 7, member 107 and SearchVehicle are all handed to the detail.
        assertEquals("7", detail.getStringExtra("stationid"));
        assertEquals("107", detail.getStringExtra("memberid"));
        assertEquals("SearchVehicle", detail.getStringExtra("logdata"));

        car.btncar.performClick();
        assertEquals(Addcar.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void refusalAfterLeavingIsDropped() throws Exception {
        open();
        // the server has let the sign-in lapse, and the menu is closed before its refusal comes
        backend.store().members.remove(prefs().getString("ticket", ""));
        filter(car.linsearchcarlength, R.id.gvpopcarlength, new int[]{1}, R.id.btnsure);
        // The menu is destroyed before the refusal lands. The sleep and idle deliver it anyway,
        // and the test passes if nothing throws.
        screen.pause().stop().destroy();
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void tapsAndResetsKeepToTheirOwnFilter() throws Exception {
        open();
        filter(car.linsearchcarlength, R.id.gvpopcarlength, new int[]{1}, R.id.btnsure);
        assertEquals(List.of("朝阳顺风车队"), captions(1));
        // 平板, 厢式, 平板 again: 平板 is taken back
        filter(car.linsearchcartype, R.id.gvpopcartype, new int[]{1, 3, 1}, R.id.btnsure);
        assertEquals("厢式", car.tvcartype.getText().toString());
        assertEquals(List.of("朝阳顺风车队"), captions(1));
        // resetting the types keeps the length filter its label still shows
        filter(car.linsearchcartype, R.id.gvpopcartype, new int[0], R.id.btnreset, R.id.btnsure);
        assertEquals("车型", car.tvcartype.getText().toString());
        assertEquals("4.2米", car.tvcarlength.getText().toString());
        assertEquals(List.of("朝阳顺风车队"), captions(1));
        // and "不限" takes the length filter away
        filter(car.linsearchcarlength, R.id.gvpopcarlength, new int[]{0}, R.id.btnsure);
        assertEquals("车长", car.tvcarlength.getText().toString());
        assertEquals(4, captions(4).size());
    }
}
