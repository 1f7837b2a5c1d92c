/*
 * Tests the list of places and its map screen. Each test starts with the list loaded with all ten
 * seeded places. It then searches by category or keyword, sorts by distance, opens details, and
 * goes through the map screen, whose result re-sorts the list. Rows are maps read through the
 * adapter, and distance is kept under the length key.
 */
package com.quaralia.yzcl.activity;

import static com.quaralia.testutil.AppTestSupport.waitFor;
import static com.quaralia.yzcl.activity.HomeScreensTest.tap;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.baidu.location.LocationClient;
import com.baidu.mapapi.map.MarkerOptions;
import com.quaralia.frame.R;
import com.quaralia.stubserver.StubServer;
import com.quaralia.testutil.AppTestSupport;
import com.quaralia.yzcl.model.PoiModel;
import com.quaralia.yzcl.url.Url;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ECircleTest {
    private StubServer server;
    private ECircleMainActivity a;
    private ListView lv;

    @Before
    public void openList() throws Exception {
        server = AppTestSupport.startServer();
        a = Robolectric.buildActivity(ECircleMainActivity.class).setup().get();
        lv = (ListView) a.findViewById(R.id.lv);
        // Waiting for the full ten rows makes sure the first request has finished before any test
        // acts.
        waitFor(() -> lv.getCount() == 10);
    }

    @After
    public void stop() {
        server.stop();
    }

    Object row(int i, String key) {
        // Each adapter item is a Map, and the key is read as given, so a missing key gives null.
        return ((Map<?, ?>) lv.getAdapter().getItem(i)).get(key);
    }

    double km(int i) {
        // Parses the length field so that ordering can be compared numerically.
        return Double.parseDouble(row(i, "length").toString());
    }

    Intent tapRow(int i) {
        // Clicks through the ListView so the activity's item listener runs, then returns whatever
        // that listener started.
        lv.performItemClick(null, i, i);
        return shadowOf(a).getNextStartedActivity();
    }

    /**
     * Sets the keyword, taps the given button and waits for the exact row count; waitFor fails
     * after 10 s if the count is never reached.
     */
    void search(int id, String keyword, int rows) {
        ((EditText) a.findViewById(R.id.etKeyWord)).setText(keyword);
        tap(a, id);
        waitFor(() -> lv.getCount() == rows);
    }

    @Test
    public void listByCategoryAndKeywordSortsAndOpensDetail() {
        // The category button with an empty keyword gives 2 rows. Keywords narrow this to 1 or 0,
        // and an empty keyword then gives the same 2, so the category choice is kept.
        search(R.id.rlMRAM, "", 2);
        assertTrue(row(0, "name").toString().contains("盲人按摩"));
        search(R.id.btSearch, "明心", 1);
        search(R.id.btSearch, "没有这个单位", 0);
        search(R.id.btSearch, "", 2);
        // The first tap orders by distance descending and the second ascending.
        tap(a, R.id.sort_btn);
        assertTrue(km(0) >= km(1));
        tap(a, R.id.sort_btn);
        assertTrue(km(0) <= km(1));
        Intent n = tapRow(1);
        assertEquals(row(1, "name"), n.getStringExtra("PAGE_TITLE"));
        // The detail page is the base URL plus the detail page, with the row's rowGuid as RowGuid.
        assertEquals(Url.URL_BASE + Url.URL_ECIRCLE_DETAIL + "?RowGuid=" + row(1, "rowGuid"), n.getStringExtra("PAGE_URL"));
    }

    @Test
    public void placeWithoutPositionIsLeftOut() throws Exception {
        server.stop();
        Path seed = Files.createTempFile("seed", ".json");
        // Removing this text from the seed leaves one place without a position, and the list
        // leaves that place out, showing 9 rows instead of 10.
        Files.writeString(seed, Files.readString(Path.of(AppTestSupport.SEED)).replace("32.4010|119.4380", ""));
        server = AppTestSupport.startServer(seed.toString());
        ListView l = (ListView) Robolectric.buildActivity(ECircleMainActivity.class).setup().get().findViewById(R.id.lv);
        waitFor(() -> l.getCount() == 9);
    }

    ECircleMapActivity openMap() {
        // The map is started for a result with request code 1. Waiting until plist matches the row
        // count shows that every listed place reached the map.
        ShadowActivity.IntentForResult r = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(1, r.requestCode);
        ECircleMapActivity m = Robolectric.buildActivity(ECircleMapActivity.class, r.intent).setup().get();
        waitFor(() -> m.plist.size() == lv.getCount());
        return m;
    }

    void sheetItem(ECircleMapActivity m, PoiModel p, int item) {
        // Clicking a marker opens a dialog. The item is reached as a child of the first child of
        // the first child of the content view, so this depends on the dialog keeping that nesting.
        m.mBaiduMap.clickMarker(p.location);
        ViewGroup root = (ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
        ((ViewGroup) ((ViewGroup) root.getChildAt(0)).getChildAt(0)).getChildAt(item).performClick();
    }

    @Test
    public void mapMarksPlacesAndReturnsThemSorted() {
        // Sets the position the location client reports, before the map opens.
        LocationClient.setDevicePosition(32.3880, 119.4450, "运河南路");
        tap(a, R.id.map_btn);
        ECircleMapActivity m = openMap();
        // One marker overlay per place.
        assertEquals(10, m.mBaiduMap.getOverlays().stream().filter(o -> o instanceof MarkerOptions).count());
        PoiModel p = m.plist.get(3);
        // Item 0 opens the place's detail page.
        sheetItem(m, p, 0);
        Intent n = shadowOf(m).getNextStartedActivity();
        assertEquals(p.poiName, n.getStringExtra("PAGE_TITLE"));
        assertTrue(n.getStringExtra("PAGE_URL").endsWith("RowGuid=" + p.rowGuid));
        // Item 1 leads to an overlay being set on the map, which is awaited because it does not
        // appear at once.
        sheetItem(m, p, 1);
        waitFor(() -> m.overlay != null);

        tap(m, R.id.list_btn);
        // The list button sets RESULT_OK, and the result is delivered to the list by hand. The
        // rows come back in ascending distance, all under 20 km from the set position, with
        // place03 nearest.
        assertEquals(Activity.RESULT_OK, shadowOf(m).getResultCode());
        shadowOf(a).receiveResult(new Intent(a, ECircleMapActivity.class), Activity.RESULT_OK, shadowOf(m).getResultIntent());
        assertEquals(10, lv.getCount());
        for (int i = 1; i < 10; i++) {
            assertTrue(km(i - 1) <= km(i));
        }
        assertTrue(km(9) < 20);
        assertEquals("place03", row(0, "rowGuid"));
        assertTrue(tapRow(0).getStringExtra("PAGE_URL").endsWith("RowGuid=place03"));
        // Opening the map again still receives all ten places.
        tap(a, R.id.map_btn);
        assertEquals(10, openMap().plist.size());
    }
}
