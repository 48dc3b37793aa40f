package com.pribenix.velnedor;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.TextView;

import com.amap.api.location.LocationManagerProxy;
import com.google.gson.JsonObject;
import com.pribenix.velnedor.stub.server.StubServer;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowGeocoder;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app under Robolectric as a device would: the stand-in server, granted permissions, a location
 * fix, and the activities the app starts (each started, covered, resumed and finished in turn, results
 * handed back to the caller). Shared by the start command and the tests: {@code @Rule public final
 * AppDriver device = new AppDriver();} (as a rule it closes the activities left open after the test).
 */
public final class AppDriver extends ExternalResource {

    public final Application app = RuntimeEnvironment.getApplication();
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private final List<Intent> forResult = new ArrayList<>();
    /** Intents the app started that no activity of this app answers (dialer, browser...). */
    public final List<Intent> outside = new ArrayList<>();

    public AppDriver() {
        // process-wide singletons that still hold the previous test's application
        ReflectionHelpers.setStaticField(LocationManagerProxy.class, "sInstance", null);
        ReflectionHelpers.setStaticField(com.pribenix.android.framework.helper.LocationManager.class, "mInstance", null);
        StubServer.stop();
        StubServer.start();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
    }

    @Override
    protected void after() {
        while (!stack.isEmpty()) stack.remove(stack.size() - 1).close();
    }

    /** The servers stop answering: the app's requests find the stopped server's closed port. */
    public static void serverUnreachable() {
        StubServer.stop();
    }

    /** The stand-in server's data (seed.json as changed so far), for a test to set its input. */
    public static JsonObject serverData() {
        return ReflectionHelpers.getStaticField(StubServer.class, "db");
    }

    /** Gives the device a network fix; the geocoder names the place (city null: a fix with no place name). */
    public void locate(double lat, double lon, String province, String city, String cityCode) {
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        ShadowGeocoder geocoder = shadowOf((android.location.Geocoder) ReflectionHelpers.getField(LocationManagerProxy.getInstance(app), "mGeocoder"));
        List<Address> found = new ArrayList<>();
        if (city != null) {
            Address a = new Address(Locale.CHINA);
            a.setAdminArea(province);
            a.setLocality(city);
            a.setAddressLine(0, province + city);
            Bundle extras = new Bundle();
            extras.putString("citycode", cityCode);
            a.setExtras(extras);
            found.add(a);
        }
        geocoder.setFromLocation(found);
        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lon);
        fix.setAccuracy(30);
        fix.setTime(System.currentTimeMillis());
        fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        shadowOf(lm).simulateLocation(fix);
    }

    /** Starts the launcher activity named in the manifest, as the home screen does. */
    public Activity launch() {
        return launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    }

    /** Starts the app from its launcher and passes the first-run guide as a user does. */
    public Activity boot() {
        return boot(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    }

    /** Starts the activity that answers intent and passes the first-run guide as a user does. */
    public Activity boot(Intent intent) {
        launch(intent);
        step();
        View guide = top() == null ? null : top().findViewById(R.id.guideGallery);
        if (guide != null && guide.getVisibility() == View.VISIBLE) click(R.id.btnHome);
        return top();
    }

    public Activity launch(Intent intent) {
        ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
        if (info == null || !app.getPackageName().equals(info.activityInfo.packageName)) {
            outside.add(intent);
            return null;
        }
        if (!stack.isEmpty()) {
            stack.get(stack.size() - 1).pause();
        }
        try {
            Class<? extends Activity> cls = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
            stack.add(Robolectric.buildActivity(cls, intent).setup());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
        return top();
    }

    public Activity top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    /** Lets the app run (main looper, background calls, started and finished activities) for ms of real time. */
    public void run(long ms) {
        long end = System.currentTimeMillis() + ms;
        do {
            step();
        } while (System.currentTimeMillis() < end);
    }

    /** Lets the app run until done holds (20 s at most). */
    public void await(BooleanSupplier done) {
        for (long end = System.currentTimeMillis() + 20000; !done.getAsBoolean(); run(50)) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out\n" + screen());
        }
    }

    /** Runs the app until an activity of cls is on top, and returns it. */
    public <T extends Activity> T until(Class<T> cls) {
        long end = System.currentTimeMillis() + 20000;
        while (!(cls.isInstance(top()) && !top().isFinishing())) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("no " + cls.getSimpleName() + "; on screen: " + top() + "\n" + screen());
            }
            step();
        }
        return cls.cast(top());
    }

    private void step() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        ShadowActivity.IntentForResult r;
        while (top() != null && (r = shadowOf(top()).getNextStartedActivityForResult()) != null) {
            forResult.add(r.intent);
        }
        List<Intent> started = new ArrayList<>();
        for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null; ) {
            started.add(i);
        }
        Collections.reverse(started);
        for (Intent i : started) {
            launch(i);
        }
        for (int k = stack.size() - 1; k >= 0; k--) {
            Activity a = stack.get(k).get();
            if (!a.isFinishing()) continue;
            boolean wasTop = k == stack.size() - 1;
            stack.remove(k).close();
            if (k > 0 && forResult.remove(a.getIntent())) {
                shadowOf(stack.get(k - 1).get()).receiveResult(a.getIntent(), shadowOf(a).getResultCode(), shadowOf(a).getResultIntent());
            }
            if (wasTop && k > 0) stack.get(k - 1).resume();
        }
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /** Clicks the view with this id on the top activity. */
    public void click(int id) {
        View v = top().findViewById(id);
        if (v == null) throw new AssertionError("no view " + app.getResources().getResourceEntryName(id) + "\n" + screen());
        v.performClick();
        step();
    }

    /** Clicks the first list item (in any list on the top activity) whose texts contain text, once it is shown. */
    public void clickItem(String text) {
        clickItem(0, text);
    }

    /** Clicks the first item of the list listId (0: any list) whose texts contain text, once it is shown. */
    public void clickItem(int listId, String text) {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            AdapterView<?> list = listId == 0 ? find(top().getWindow().getDecorView(), text) : (AdapterView<?>) top().findViewById(listId);
            for (int i = 0; list != null && list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
                View item = list.getAdapter().getView(i, null, list);
                if (texts(item).contains(text)) {
                    list.performItemClick(item, i, list.getAdapter().getItemId(i));
                    step();
                    return;
                }
            }
            step();
        }
        throw new AssertionError("no list item \"" + text + "\"\n" + screen());
    }

    private AdapterView<?> find(View v, String text) {
        if (v instanceof AdapterView && ((AdapterView<?>) v).getAdapter() != null) {
            Adapter a = ((AdapterView<?>) v).getAdapter();
            for (int i = 0; i < a.getCount(); i++) {
                if (texts(a.getView(i, null, (ViewGroup) v)).contains(text)) return (AdapterView<?>) v;
            }
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            AdapterView<?> found = find(((ViewGroup) v).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /** The texts a view shows, in tree order. */
    public static String texts(View v) {
        StringBuilder sb = new StringBuilder();
        dump(v, "", sb);
        return sb.toString();
    }

    /** The top activity's view tree, one visible view a line, with ids and texts. */
    public String screen() {
        if (top() == null) return "(no activity)";
        return top().getClass().getName() + "\n" + texts(top().getWindow().getDecorView());
    }

    /** The view tree of the dialog shown last, or "" when none is showing. */
    public String dialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d == null || !d.isShowing() ? "" : texts(d.getWindow().getDecorView());
    }

    private static void dump(View v, String indent, StringBuilder sb) {
        if (v.getVisibility() != View.VISIBLE) return;
        sb.append(indent).append(v.getClass().getSimpleName());
        if (v.getId() > 0) {
            try {
                sb.append(" #").append(v.getResources().getResourceEntryName(v.getId()));
            } catch (RuntimeException ignored) {
                // a generated id
            }
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            sb.append(" \"").append(((TextView) v).getText().toString().replace('\n', ' ')).append('"');
        }
        sb.append('\n');
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                dump(((ViewGroup) v).getChildAt(i), indent + "  ", sb);
            }
        }
    }

    /** Draws the top activity's window into a PNG (needs @GraphicsMode(NATIVE)). */
    public File png(String path) throws IOException {
        View root = top().getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File(path);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
