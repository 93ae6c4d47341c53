/*
 * Test harness shared by the Robolectric tests: it runs a BackendServer on loopback, points the
 * app at it through the fan.baseUrl system property, and builds activities as the system would,
 * keeping every controller in started so finishAll can destroy them. Network replies land on the
 * main looper, so tests move on through waitFor, idle and runUntil, which run its tasks up to a
 * deadline one at a time instead of idling without end. Activity builds hold the backend's reply
 * lock, so the first frame is laid out before any reply. Other helpers find views by text, tap
 * them by click or by dispatched touches, and call the backend directly as a seed user.
 */
package com.tellalin.fan;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

/**
 * Starts the backend replacement on loopback, points the app at it and launches the app the way
 * the host does: the launcher intent that the manifest declares, with the manifest's Application.
 */
public final class AppRun {
    /**
     * Shared by all tests of the sandbox; startBackend replaces it when a new test application
     * appears, keeping its port.
     */
    static BackendServer server;
    /**
     * Controllers of every activity built here, in build order; last() reads the newest, close
     * removes one, finishAll destroys and clears them all.
     */
    private static final List<ActivityController<?>> started = new ArrayList<>();

    /** The application of the test that last asked for the backend. */
    private static Object testApp;

    /** Starts the backend; each test gets one of its own, holding the seed only, at the same address. */
    static void startBackend() {
        // Each test gets its own Application object, so a changed application marks a new test
        // that needs a backend holding the seed only.
        Object app = RuntimeEnvironment.getApplication();
        if (server != null && app != testApp) {
            // The new server takes the old port, so an address already held by a screen or
            // property stays valid.
            int port = java.net.URI.create(server.url()).getPort();
            server.stop();
            server = BackendServer.start(port);
            // the app's client would reuse connections to the stopped server
            com.zhy.http.okhttp.OkHttpUtils.getInstance().getOkHttpClient().connectionPool().evictAll();
        }
        if (server == null) {
            // First call of the sandbox: port 0 lets the system pick a free port.
            server = BackendServer.start(0);
        }
        testApp = app;
        // Written on every call, so a launch sees the current server's address even after a test
        // pointed the property elsewhere.
        System.setProperty("fan.baseUrl", server.url());
    }

    /**
     * Leaves the tokens of a user of the seed where a login stores them, as a previous run of the
     * app would have.
     */
    static void savedLogin(String phone) throws java.io.IOException {
        startBackend();
        // Asks the backend's password login for tokens with the seed password, then stores both
        // where the app's login keeps them, so the app starts logged in.
        okhttp3.Response reply = new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder()
                .url(server.url() + "oauth/token")
                .post(new okhttp3.FormBody.Builder().add("grant_type", "password")
                        .add("username", phone).add("password", "123456").build())
                .build()).execute();
        com.alibaba.fastjson.JSONObject token = com.alibaba.fastjson.JSON.parseObject(reply.body().string());
        com.tellalin.fan.config.JGApplication.setAccess_token(token.getString("access_token"));
        com.tellalin.fan.config.JGApplication.setRefresh_token(token.getString("refresh_token"));
    }

    /** The backend's reply (JSON) to a GET, or a POST of the form (name/value pairs), with the token when given. */
    static com.alibaba.fastjson.JSONObject send(String path, String token, String... form) {
        okhttp3.FormBody.Builder body = new okhttp3.FormBody.Builder();
        // The form is read as name/value pairs, two entries at a time, so its length must be even.
        for (int i = 0; i < form.length; i += 2) {
            body.add(form[i], form[i + 1]);
        }
        okhttp3.Request.Builder request = new okhttp3.Request.Builder().url(server.url() + path);
        if (token != null) {
            request.header("Authorization", "bearer" + token);
        }
        try (okhttp3.Response reply = new okhttp3.OkHttpClient().newCall(
                (form.length == 0 ? request : request.post(body.build())).build()).execute()) {
            return com.alibaba.fastjson.JSON.parseObject(reply.body().string());
        } catch (java.io.IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
    }

    /** The access token that the backend's login gives for this phone and password (null when refused). */
    static String token(String phone, String password) {
        // Null when the reply carries no access_token.
        return send("oauth/token", null, "grant_type", "password", "username", phone, "password", password)
                .getString("access_token");
    }

    /** Calls the backend (path from "/") as the seed user with that phone would from another device. */
    static com.alibaba.fastjson.JSONObject call(String phone, String path, String... fields) {
        startBackend();
        // The server url already ends with a slash, so the path's leading slash is dropped; every
        // seed phone logs in with the same password.
        return send(path.substring(1), token(phone, "123456"), fields);
    }

    /** Starts an old screen with these extras, as its caller starts it. */
    static <T extends Activity> T start(Class<T> screen, Intent extras) {
        startBackend();
        // An explicit intent to the screen's class; extras may be null, in which case none are
        // added.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        if (extras != null) {
            intent.putExtras(extras);
        }
        ActivityController<T> controller = build(screen, intent);
        started.add(controller);
        idle(200);
        return controller.get();
    }

    /** Hosts an old fragment in an activity, as the old main screen did. */
    static androidx.fragment.app.FragmentActivity host(androidx.fragment.app.Fragment fragment) {
        startBackend();
        ActivityController<androidx.fragment.app.FragmentActivity> controller = build(androidx.fragment.app.FragmentActivity.class, null);
        // commitNow adds the fragment to the content view at once, so its view exists when host
        // returns.
        controller.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        started.add(controller);
        idle(200);
        return controller.get();
    }

    /** Keeps the old login of a seed member on the device, as the old login (BaseActivity.uploadClick) stores it. */
    static void oldLogin(String phone) {
        startBackend();
        // The old interface answers with a data array whose first row holds the member fields the
        // local database keeps.
        com.alibaba.fastjson.JSONObject row = send("login.ashx", null, "mobile", phone, "password", "123456")
                .getJSONArray("data").getJSONObject(0);
        com.tellalin.fan.database.DbHelper db = new com.tellalin.fan.database.DbHelper(RuntimeEnvironment.getApplication());
        // Earlier rows are deleted first, so the database holds only this member.
        db.deleteAll();
        db.insert(row.getString("memberId"), phone, "", row.getString("memberName"), row.getString("headPIC"),
                row.getString("companyName"), row.getString("hx_memberId"), row.getString("hx_password"), "", row.getString("areaName"));
        com.tellalin.fan.application.InterfaceUrl.IsPerfectInfo = "0".equals(row.getString("isGo"));
    }

    /** A new member, registered on the old interface (password pw1234), whose login the device keeps as the old login does. */
    static String oldMember(String phone) {
        startBackend();
        com.alibaba.fastjson.JSONObject row = send("register.ashx", null, "mobile", phone, "password", "pw1234")
                .getJSONArray("data").getJSONObject(0);
        // The password goes Base64-encoded into the third column, which oldLogin leaves empty.
        new com.tellalin.fan.database.DbHelper(RuntimeEnvironment.getApplication()).insert(row.getString("memberId"), phone,
                android.util.Base64.encodeToString("pw1234".getBytes(), android.util.Base64.DEFAULT),
                "", "", "", row.getString("hx_memberId"), row.getString("hx_password"), "", "");
        return row.getString("memberId");
    }

    static Activity launch() throws ClassNotFoundException {
        // Starts the backend of this test, or keeps the current one, before the launch.
        startBackend();
        return launchHere();
    }

    /** Launches the app against whatever address "fan.baseUrl" names now. */
    static Activity launchHere() throws ClassNotFoundException {
        // As in a new process, no tap was accepted yet: the app's double-tap guard keeps the wall
        // clock time of the last one in a static that the sandbox carries over from earlier tests.
        try {
            java.lang.reflect.Field last = com.elvaza.framelibrary.utils.NoDoubleClickUtils.class.getDeclaredField("lastClickTime");
            last.setAccessible(true);
            last.setLong(null, 0L);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        Context app = RuntimeEnvironment.getApplication();
        // The launch intent comes from the package manager, so the launcher activity is the one
        // the manifest marks, not one named here.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> controller = build(launcher, intent);
        started.add(controller);
        idle(200);
        return controller.get();
    }

    /** Starts the activity that {@code from} asks for (waiting for it), as the system would. */
    static Activity follow(Activity from) throws ClassNotFoundException {
        // Peek leaves the intent queued; getNextStartedActivity then takes it, so a later follow
        // only sees newer starts.
        waitFor("a started activity", () -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> controller = build(type, intent);
        started.add(controller);
        idle(200);
        return controller.get();
    }

    /** Starts, as the host would, the activity that {@code from} asked for last; it must be of the given class. */
    static <T extends Activity> T open(Activity from, Class<T> type) {
        // Unlike follow, no wait: the start must already be queued and of the given class, else
        // the assertion names what was started.
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || !type.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("expected " + type.getSimpleName() + " to be started, got " + intent);
        }
        ActivityController<T> controller = build(type, intent);
        started.add(controller);
        idle(200);
        return controller.get();
    }

    /** Waits for {@code from} to start an activity (after a server reply), then opens it. */
    static <T extends Activity> T openWhenStarted(Activity from, Class<T> type) {
        waitFor(type.getSimpleName(), () -> shadowOf(from).peekNextStartedActivity() != null);
        return open(from, type);
    }

    /** Leaves the activity as the back key does (finished and destroyed). */
    static void close(Activity activity) {
        // Pending work runs first, before the activity is taken down.
        idle(100);
        for (ActivityController<?> controller : started) {
            if (controller.get() == activity) {
                // Only controllers built here are closed; an activity not in started is left as it
                // is.
                controller.pause().stop().destroy();
                started.remove(controller);
                // The return right after removing ends the loop, so iteration never continues over
                // the changed list.
                return;
            }
        }
    }

    /**
     * Creates and shows the activity as the host does, and lays out its first frame. Frames don't advance the clock meanwhile:
     * setup's own looper idle would otherwise chase a running notice ticker's frames without end.
     */
    static <T extends Activity> ActivityController<T> build(Class<T> type, Intent intent) {
        // Frames stay paused while the activity is set up and resume in finally, even when setup
        // throws.
        ShadowChoreographer.setPaused(true);
        // A phone lays the first frame out at once, before any reply of the network comes back:
        // the backend answers only once it is laid out.
        try {
            // Holding the backend's db lock makes its replies wait until the first frame is laid
            // out; with no server yet, a fresh object is a lock nobody else holds.
            synchronized (server == null ? new Object() : replies()) {
                ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
                // doTraversal on the view root lays the first frame out at once, since paused
                // frames would not do it.
                org.robolectric.util.ReflectionHelpers.callInstanceMethod(controller.get().getWindow().getDecorView().getParent(), "doTraversal");
                return controller;
            }
        } finally {
            ShadowChoreographer.setPaused(false);
        }
    }

    /** The lock the backend answers under: while a test holds it, replies wait, as on a slow network. */
    static Object replies() {
        // The server's private db field, read by reflection, is the object its replies are
        // produced under.
        return org.robolectric.util.ReflectionHelpers.getField(server, "db");
    }

    /** The controller of the activity launched last. */
    static ActivityController<?> last() {
        // Throws when nothing was launched, since the list is then empty.
        return started.get(started.size() - 1);
    }

    /** Destroys what a test launched, so that its EventBus subscribers don't outlive it. */
    static void finishAll() {
        // Pending work runs first, so callbacks the test queued don't land on destroyed
        // activities.
        idle(100);
        for (ActivityController<?> controller : started) {
            controller.pause().stop().destroy();
        }
        started.clear();
        // Each test gets new app directories, but FileProvider keeps the roots it first read in a
        // static cache: drop them so that the next test's files can be shared too.
        try {
            java.lang.reflect.Field roots = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
            roots.setAccessible(true);
            ((java.util.Map<?, ?>) roots.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Runs the main looper (where the app's network replies land) until the condition holds. */
    static void waitFor(String what, BooleanSupplier condition) {
        // The 15-second limit is wall-clock time, since the looper's clock moves only as idle
        // advances it.
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            // Each round advances 50 ms of looper time and sleeps 10 ms of real time, giving the
            // backend's threads time to reply.
            idle(50);
        }
    }

    static void idle(long millis) {
        runUntil(android.os.SystemClock.uptimeMillis() + millis);
        try {
            // A fifth of the span is slept for real so threads off the looper progress; idle(200)
            // advances the looper 200 ms and sleeps 40 ms.
            Thread.sleep(millis / 5);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        // and the frame that what ran asks for
        runUntil(android.os.SystemClock.uptimeMillis() + ShadowChoreographer.getFrameDelay().toMillis());
    }

    /**
     * Runs the main looper's tasks due up to {@code end} (uptime), one by one: a view that scrolls
     * on every frame (the notice tickers) keeps posting tasks that the looper's own idle() would
     * chase without end.
     */
    private static void runUntil(long end) {
        org.robolectric.shadows.ShadowLooper looper = shadowOf(Looper.getMainLooper());
        // At most 20000 tasks per call, so a view that posts again on every frame cannot hold the
        // test forever.
        for (int i = 0; i < 20000; i++) {
            Duration next = looper.getNextScheduledTaskTime();
            // A zero time means nothing is queued; a task due after end is left for a later call.
            if (next.isZero() || next.toMillis() > end) {
                break;
            }
            looper.runOneTask();
        }
        // Whatever time remains up to end is then passed with idleFor, so the clock reaches end
        // even when no task was due.
        long left = end - android.os.SystemClock.uptimeMillis();
        if (left > 0) {
            looper.idleFor(Duration.ofMillis(left));
        }
    }

    /** Types the text into the field with this id. */
    static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /** Taps the view with this id and runs what the tap started. */
    static void tap(Activity activity, int id) {
        // performClick bypasses touch dispatch, so unlike touch it needs no size or position on
        // screen.
        activity.findViewById(id).performClick();
        idle(100);
    }

    /**
     * Taps the view as a finger does: a touch (down, then up) dispatched through its window at the
     * view's centre. A view outside the screen is first scrolled into sight, as a finger would; one
     * that has no size or still lies outside the window can't be touched.
     */
    static void touch(View view) {
        idle(50);
        float[] at = centre(view);
        if (at == null) {
            // When the centre isn't shown, the view asks its parents to scroll its whole rectangle
            // into sight, then the centre is measured again.
            view.requestRectangleOnScreen(new android.graphics.Rect(0, 0, view.getWidth(), view.getHeight()), true);
            idle(50);
            at = centre(view);
        }
        if (at == null) {
            throw new AssertionError("a finger can't reach " + view + " (" + view.getWidth() + "x" + view.getHeight() + ")");
        }
        View window = view.getRootView();
        long now = android.os.SystemClock.uptimeMillis();
        // Down and up share one down time, the up 50 ms later, both at the centre in window
        // coordinates, which the root view dispatches from.
        android.view.MotionEvent down = android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, at[0], at[1], 0);
        android.view.MotionEvent up = android.view.MotionEvent.obtain(now, now + 50, android.view.MotionEvent.ACTION_UP, at[0], at[1], 0);
        window.dispatchTouchEvent(down);
        window.dispatchTouchEvent(up);
        // Events obtained from the pool are recycled once dispatched.
        down.recycle();
        up.recycle();
        idle(100);
    }

    /** Drags a finger from the view's centre sideways by dx pixels (in steps) through its window, then lifts it. */
    static void swipe(View view, float dx) {
        idle(50);
        float[] at = centre(view);
        if (at == null) {
            throw new AssertionError("a finger can't reach " + view);
        }
        View window = view.getRootView();
        long now = android.os.SystemClock.uptimeMillis();
        window.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, at[0], at[1], 0));
        // Ten moves of a tenth of dx each, 10 ms apart: dx -300 moves the finger 30 pixels per
        // step, and the up lands at the full distance 110 ms after the down.
        for (int step = 1; step <= 10; step++) {
            window.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + step * 10, android.view.MotionEvent.ACTION_MOVE, at[0] + dx * step / 10, at[1], 0));
        }
        window.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 110, android.view.MotionEvent.ACTION_UP, at[0] + dx, at[1], 0));
        // 300 ms lets a view that scrolls or flings settle after the finger lifts.
        idle(300);
    }

    /** The view's centre in its window, or null when that point of it isn't shown on the screen. */
    private static float[] centre(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // Window position plus half the size: a 100x40 view at (20, 300) gives the centre (70,
        // 320).
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        android.graphics.Rect visible = new android.graphics.Rect();
        // The centre counts only when the view is shown and its visible rectangle contains that
        // point.
        boolean shown = view.isShown() && view.getGlobalVisibleRect(visible);
        return shown && visible.contains((int) x, (int) y) ? new float[] {x, y} : null;
    }

    /** Touches, as a finger does, the shown view under root whose text is the given one. */
    static void touch(View root, String text) {
        View view = find(root, text);
        if (view == null) {
            throw new AssertionError("no \"" + text + "\" in " + texts(root));
        }
        touch(view);
    }

    /** The first view of this class under view (itself included), depth first. */
    @SuppressWarnings("unchecked")
    static <T extends View> T first(View view, Class<T> type) {
        // The view is tested before its children, so an ancestor that matches is returned ahead of
        // a nested match.
        if (type.isInstance(view)) {
            return (T) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = first(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        // Null when nothing under the view is of that class.
        return null;
    }

    /** Clicks the shown view under root whose text is the given one. */
    static void click(View root, String text) {
        View view = find(root, text);
        if (view == null) {
            throw new AssertionError("no \"" + text + "\" in " + texts(root));
        }
        view.performClick();
        // The idle lets what the click started run before the caller goes on.
        idle(100);
    }

    /**
     * Depth first, the first TextView whose whole text equals the given one, or null; a view that
     * is not VISIBLE hides its whole subtree, as it is checked before its children.
     */
    static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        // contentEquals compares characters, so styled text matches its plain string, while a
        // partial match does not count.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The texts of the shown TextViews under root, in layout order. */
    static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        // A subtree whose root is not VISIBLE adds nothing, and empty texts are skipped, so the
        // list holds only text a user could see.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }
}
