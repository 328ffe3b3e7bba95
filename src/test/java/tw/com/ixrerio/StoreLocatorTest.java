/*
 * Drives the app's store tab under Robolectric: each test sets a last-known network fix through
 * the LocationManager shadow, grants chosen permissions, starts MainActivity and opens the tab,
 * then waits for the fragment's map before acting on it. The activity and store fields are set by
 * openStoreTab (or by the map-not-ready test) and read by every helper, so one of those must run
 * first. The helpers read each marker's JSON tag, read TextViews of the detail panel, click views
 * and report the next started Intent, and pick spinner entries once their adapters are filled.
 * Assertions cover markers, camera zoom and target, the detail panel, outgoing intents, permission
 * answers and error dialogs.
 */
package tw.com.ixrerio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static tw.com.ixrerio.MainActivityTest.dialogText;
import static tw.com.ixrerio.MainActivityTest.waitFor;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.gms.maps.model.Marker;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.storelocator.StoreLocatorFragment;
import app.util.LoadingDialog;
import tw.com.kingcomeglasses.R;

/** The store tab (tab 3) from the app's start, against the member server stand-in's four stores. */
@RunWith(RobolectricTestRunner.class)
public class StoreLocatorTest {
    /**
     * Both location permissions; tests pass this array as the granted set and also as the
     * permissions of the answer to request code 1.
     */
    static final String[] LOCATION = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
    MainActivity activity;
    StoreLocatorFragment store;

    /**
     * Enables the network provider and sets its last-known location, nothing more; calling it
     * again replaces the fix, as the reload test does by moving to 24.1635, 120.6400.
     */
    static void setFix(double lat, double lng) {
        Location fix = new Location("network");
        fix.setLatitude(lat);
        fix.setLongitude(lng);
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled("network", true);
        shadowOf(manager).setLastKnownLocation("network", fix);
    }

    /** Starts the app with these permissions against the server stand-in, then opens the store tab. */
    void openStoreTab(String... granted) throws Exception {
        // Granted before startApp; with nothing granted the app asks for fine location with
        // request code 1, as the no-permission test checks.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(granted);
        activity = MainActivityTest.startApp();
        activity.findViewById(R.id.iv_store).performClick();
        // Waits for the map as well as the fragment, because the map arrives later: the
        // map-not-ready test still sees null right after the fragment is found.
        waitFor(() -> (store = (StoreLocatorFragment) activity.getSupportFragmentManager().findFragmentByTag("Store")) != null
                && store.map != null);
    }

    /**
     * Waits for an exact count, e.g. 3 near 25.0461, 121.5150 and 4 with no fix.
     */
    void markersSoon(int count) throws Exception {
        waitFor(() -> store.map.getMarkers().size() == count);
    }

    /**
     * Each marker's tag is its store record as a JSONObject; optString gives an empty string when
     * store_id is missing.
     */
    java.util.List<String> storeIds() {
        java.util.List<String> ids = new java.util.ArrayList<>();
        for (Marker m : store.map.getMarkers()) ids.add(((JSONObject) m.getTag()).optString("store_id"));
        return ids;
    }

    String text(int id) {
        return ((TextView) store.view.findViewById(id)).getText().toString();
    }

    /**
     * Returns "action data", e.g. "android.intent.action.DIAL tel:02-2311-0001", or null when
     * nothing started; getNextStartedActivity removes the intent it returns, so an older unread
     * intent would be returned here instead.
     */
    String click(int id) {
        store.view.findViewById(id).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        return started == null ? null : started.getAction() + " " + started.getData();
    }

    /**
     * Waits until the adapter holds position + 1 entries because the lists load later, then runs
     * the main looper's queued tasks so work posted by the selection is done before the next step.
     */
    void select(int spinner, int position) throws Exception {
        Spinner sp = store.view.findViewById(spinner);
        waitFor(() -> sp.getAdapter() != null && sp.getAdapter().getCount() > position);
        sp.setSelection(position);
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void withAFixTheTabShowsTheStoresNearIt() throws Exception {
        setFix(25.0461, 121.5150);
        openStoreTab(LOCATION);
        markersSoon(3);
        // With a fix the camera centres on it at zoom 13.
        assertEquals(13f, store.map.getCameraPosition().zoom, 0);
        assertEquals(25.0461, store.map.getCameraPosition().target.latitude, 1e-6);
        assertTrue(store.map.isMyLocationEnabled());
    }

    @Test
    public void aMarkerOpensTheStoreWithItsButtons() throws Exception {
        setFix(25.0461, 121.5150);
        // Only fine location is granted here, plus CALL_PHONE for the call button.
        openStoreTab(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CALL_PHONE);
        markersSoon(3);
        Marker first = store.map.getMarkers().get(0);
        store.map.clickMarker(first);
        assertEquals(View.VISIBLE, store.view.findViewById(R.id.fl_detail).getVisibility());
        assertEquals("站前店", text(R.id.tv_name));
        assertEquals("s001", text(R.id.tv_store_id));
        assertEquals("台北市中正區重慶南路一段 1號", text(R.id.tv_full_address));
        assertEquals("02-2311-0001", text(R.id.tv_phone));
        assertEquals("10:00 - 21:30", text(R.id.tv_time));
        // The chosen marker's icon is 117 px wide; after closing the panel it is back to 59.
        assertEquals(117, first.getIcon().getBitmap().getWidth());

        // Each button starts one intent: a dial, a geo query with the store's coordinates and
        // address, and two web pages.
        assertEquals(Intent.ACTION_DIAL + " tel:02-2311-0001", click(R.id.iv_call));
        assertEquals(Intent.ACTION_VIEW + " geo:0,0?q=25.0461,121.5150 (台北市中正區重慶南路一段 1號)", click(R.id.iv_plan));
        assertEquals(Intent.ACTION_VIEW + " https://social.example/shop001", click(R.id.iv_f));
        assertEquals(Intent.ACTION_VIEW + " http://line.me/ti/p/@shop001", click(R.id.iv_line));

        click(R.id.ll_close);
        assertEquals(View.GONE, store.view.findViewById(R.id.fl_detail).getVisibility());
        assertEquals(59, first.getIcon().getBitmap().getWidth());
    }

    @Test
    public void myLocationAndNearMeReloadByTheCurrentFix() throws Exception {
        setFix(25.0461, 121.5150);
        openStoreTab(LOCATION);
        markersSoon(3);

        setFix(24.1635, 120.6400);
        click(R.id.myLocationButton);
        // Waits for both requestStatus 1 and s004 among the markers, since status 1 alone may
        // still describe the load made with the first fix.
        waitFor(() -> store.requestStatus == 1 && storeIds().contains("s004"));
        assertEquals(24.1635, store.map.getCameraPosition().target.latitude, 1e-6);

        // Near me with the new fix keeps only s004.
        click(R.id.iv_proximity);
        markersSoon(1);
        assertEquals("[s004]", storeIds().toString());

        // With the location off, the old fix no longer counts: Taiwan at zoom 7, and all stores.
        LocationManager manager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled("network", false);
        shadowOf(manager).setProviderEnabled("gps", false);
        click(R.id.myLocationButton);
        // A request to listStore shows that the full list was loaded instead of a nearby one.
        waitFor(() -> store.requestStatus == 1 && store.requestUrl.contains("listStore"));
        assertEquals(7f, store.map.getCameraPosition().zoom, 0);
        assertFalse(store.hasLocation);
    }

    @Test
    public void aCityTownAndStoreChosenInThePanelShowOnlyThatStore() throws Exception {
        // No permission, so all four stores load.
        openStoreTab();
        markersSoon(4);
        click(R.id.iv_specify);
        assertEquals(View.VISIBLE, store.layoutSelect.getVisibility());
        click(R.id.iv_cancel);
        assertEquals(View.GONE, store.layoutSelect.getVisibility());

        click(R.id.tv_market);
        // City entry 1, then town entry 2; the store spinner fills only after that, so the wait
        // below checks its entry 1 by name.
        select(R.id.sp_city_name, 1);
        select(R.id.sp_towns, 2);
        Spinner stores = store.view.findViewById(R.id.sp_store_in_city);
        waitFor(() -> stores.getAdapter() != null && stores.getAdapter().getCount() > 1
                && "忠孝店".equals(String.valueOf(stores.getAdapter().getItem(1))));
        select(R.id.sp_store_in_city, 1);
        assertEquals("忠孝店", ((Spinner) store.view.findViewById(R.id.sp_store_in_city)).getSelectedItem());
        // Searching hides the panel and leaves one marker, framed at zoom 15, with its detail
        // shown.
        click(R.id.iv_search);
        assertEquals(View.GONE, store.layoutSelect.getVisibility());
        assertEquals(1, store.map.getMarkers().size());
        assertEquals(15f, store.map.getCameraPosition().zoom, 0);
        assertEquals("忠孝店", text(R.id.tv_name));
    }

    @Test
    public void withoutPermissionAllStoresShowAndTheAnswerReachesTheTab() throws Exception {
        openStoreTab();
        markersSoon(4);
        assertEquals(1, shadowOf(activity).getLastRequestedPermission().requestCode);
        assertEquals("[" + Manifest.permission.ACCESS_FINE_LOCATION + "]",
                java.util.Arrays.toString(shadowOf(activity).getLastRequestedPermission().requestedPermissions));
        assertFalse(store.map.isMyLocationEnabled());

        // "Near me" has no position yet: the server answers with an error, and the map stays empty.
        click(R.id.iv_proximity);
        waitFor(() -> store.requestStatus == 1);
        assertEquals(0, store.map.getMarkers().size());
        assertNull(dialogText());

        setFix(25.0461, 121.5150);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(LOCATION);
        // Delivers the answer to request code 1 straight to the activity; the tab then enables
        // my-location and zooms to 13 on the fix.
        activity.onRequestPermissionsResult(1, LOCATION, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertTrue(store.map.isMyLocationEnabled());
        assertEquals(13f, store.map.getCameraPosition().zoom, 0);
    }

    @Test
    public void noStoresNearTheFixLeaveTheMapEmpty() throws Exception {
        setFix(22.6273, 120.3014);
        openStoreTab(LOCATION);
        // Waits for the cities and a finished request, because an empty map also holds before any
        // store has loaded.
        waitFor(() -> store.citys != null && store.requestStatus == 1);
        assertEquals(0, store.map.getMarkers().size());
        assertNull(dialogText());
    }

    @Test
    public void aNetworkFailureIsReported() throws Exception {
        openStoreTab();
        markersSoon(4);
        // Set after the first load succeeded, so only later requests go to this closed local port
        // and fail.
        System.setProperty("server.url", "http://127.0.0.1:9");
        click(R.id.iv_proximity);
        String error = activity.getString(R.string.err_network);
        waitFor(() -> error.equals(dialogText()));
        assertEquals(0, store.map.getMarkers().size());
        // The loading dialog must be closed after a failed request, not left spinning.
        assertFalse(LoadingDialog.dialog.isShowing());

        // The full list, which the my-location button loads without a fix, closes its spinner too.
        click(R.id.myLocationButton);
        // requestStatus is 4 here, after the failed full-list load, against 1 after the completed
        // loads in the other tests.
        waitFor(() -> store.requestStatus == 4 && !LoadingDialog.dialog.isShowing());
    }

    @Test
    public void myLocationBeforeTheMapIsReadyWaitsForTheMap() throws Exception {
        setFix(25.0461, 121.5150);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(LOCATION);
        activity = MainActivityTest.startApp();
        activity.findViewById(R.id.iv_store).performClick();
        // Runs one main-looper task at a time and stops as soon as the fragment exists, before its
        // map is ready.
        while ((store = (StoreLocatorFragment) activity.getSupportFragmentManager().findFragmentByTag("Store")) == null) {
            shadowOf(android.os.Looper.getMainLooper()).runOneTask();
        }
        assertNull(store.map);
        // A click with no map yet must still end in the map and its three nearby markers.
        click(R.id.myLocationButton);
        waitFor(() -> store.map != null);
        markersSoon(3);
    }

    @Test
    public void aStoreWithoutAFacebookPageOpensNothing() throws Exception {
        setFix(24.1635, 120.6400);
        openStoreTab(LOCATION);
        markersSoon(1);
        store.map.clickMarker(store.map.getMarkers().get(0));
        assertEquals("西屯店", text(R.id.tv_name));
        // Drops intents started earlier, and checkActivities(true) makes Robolectric throw on an
        // intent no activity resolves, so null means the button started nothing.
        shadowOf(activity).clearNextStartedActivities();
        shadowOf(activity.getApplication()).checkActivities(true);
        assertNull(click(R.id.iv_f));
    }
}
