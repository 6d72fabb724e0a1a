// Device stand-in: plays the phone and its user under Robolectric (the app's host here). It boots the
// app, starts the manifest's launcher activity (with the server stand-in where ApiConfig points), runs the
// activities that the app starts, and takes typed steps: after each it prints the screen and writes a PNG.
// Run: mvn -q test -Dtest=Phone -Dsteps="allow; allow; type et_phone 13800000000; tap 登录"
package ihome.device;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.valtaria.ihome.permission.PermissionManager;
import com.valtaria.ihome.util.UserManager;

import ihome.server.ApiServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Phone {

    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private final java.util.Map<Activity, Integer> requestCodes = new java.util.HashMap<>();
    /** The last request for a result that went to an app not on this phone (the gallery). */
    private ShadowActivity.IntentForResult asked;
    /** What the app asked other apps to open (the dialer, a map), which are not on this phone. */
    public final List<Intent> left = new ArrayList<>();
    private int toasts;
    private int step;
    private Bitmap frame;
    private int photos;

    /** The steps of -Dsteps, separated by ';', on the app started as a launcher tap starts it. */
    @Test
    public void run() throws Exception {
        start();
        print("start");
        for (String s : System.getProperty("steps", "").split(";")) {
            if (!s.trim().isEmpty()) {
                print(s.trim() + " -> " + perform(s.trim()));
            }
        }
    }

    /** Starts the server stand-in once per JVM, where ApiConfig's setting points. */
    public static void startServer() {
        if (System.getProperty("ihome.api.base.url") == null) {
            System.setProperty("ihome.api.base.url", ApiServer.start(0).baseUrl());
        }
    }

    public Phone start() {
        startServer();
        WeChat.install();
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        launch(launch);
        settle(1000);
        return this;
    }

    /** The app's System.exit ends the app's process, not this JVM: the step stops and every screen closes. */
    private static class Exit extends SecurityException {
        private static final long serialVersionUID = 1L;
    }

    private static volatile boolean stepping;

    static {
        try {
            SecurityManager before = System.getSecurityManager(); // a test runner's sandbox loads this class again
            System.setSecurityManager(new SecurityManager() {
                @Override
                public void checkPermission(java.security.Permission p) {
                }

                @Override
                public void checkPermission(java.security.Permission p, Object context) {
                }

                @Override
                public void checkExit(int status) {
                    if (stepping) {
                        throw new Exit();
                    }
                    if (before != null) {
                        before.checkExit(status);
                    }
                }
            });
        } catch (UnsupportedOperationException e) {
            System.out.println("[phone] this JVM cannot catch the app's System.exit");
        }
    }

    /** One typed step; returns what it did. */
    public String perform(String s) throws Exception {
        try {
            stepping = true;
            return step(s);
        } catch (Exit e) {
            closeAll();
            return "the app ended its process";
        } finally {
            stepping = false;
        }
    }

    private String step(String s) throws Exception {
        String[] w = s.split("\\s+", 3);
        String arg = w.length > 1 ? s.substring(w[0].length()).trim() : "";
        switch (w[0]) {
            case "tap": tap(arg); break;
            case "long": longPress(arg); break;
            case "type": type(w[1], w.length > 2 ? w[2] : ""); break;
            case "row": row(w[1], Integer.parseInt(w[2])); break;
            case "scroll": ((RecyclerView) find(w[1])).scrollToPosition(Integer.parseInt(w[2])); break;
            case "back": top().onBackPressed(); break;
            case "drawer": ((DrawerLayout) first(decor(top()), DrawerLayout.class)).openDrawer(GravityCompat.START); break;
            case "allow": answerPermission(true); break;
            case "deny": answerPermission(false); break;
            case "photo": photo(); break;
            case "swipe": swipe(w[1], w[2]); break;
            case "sms": sms(w[1]); break;
            case "elsewhere": elsewhere(w[1], w[2]); break;
            case "restart": restart(); break;
            case "wait": break;
            default: return "unknown step";
        }
        settle(w[0].equals("wait") ? Integer.parseInt(arg) : w[0].equals("drawer") ? 1300 : 300);
        return "ok";
    }

    public void tap(String idOrText) {
        tap(find(idOrText));
    }

    /** Taps as a finger does: the view is pressed while it clicks, and a disabled one does nothing. */
    public void tap(View v) {
        while (!v.isClickable() && v.getParent() instanceof View) {
            if (v.getParent() instanceof AdapterView) {
                AdapterView<?> av = (AdapterView<?>) v.getParent();
                av.performItemClick(v, av.getPositionForView(v), av.getItemIdAtPosition(av.getPositionForView(v)));
                return;
            }
            v = (View) v.getParent();
        }
        if (v.isEnabled()) {
            v.setPressed(true);
            v.performClick();
            v.setPressed(false);
        }
    }

    public void longPress(String idOrText) {
        View v = find(idOrText);
        while (!v.isLongClickable() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        v.performLongClick();
    }

    public void type(String id, String text) {
        EditText e = (EditText) find(id);
        e.setText(text);
    }

    public void row(String id, int position) {
        View list = find(id);
        if (list instanceof RecyclerView) {
            RecyclerView rv = (RecyclerView) list;
            rv.scrollToPosition(position);
            settle(50);
            rv.findViewHolderForAdapterPosition(position).itemView.performClick();
        } else {
            AdapterView<?> av = (AdapterView<?>) list;
            av.setSelection(position);
            settle(50);
            View child = av.getChildAt(position - av.getFirstVisiblePosition());
            av.performItemClick(child, position, av.getItemIdAtPosition(position));
        }
    }

    /** Types into box id the code that the server stand-in last sent to the mobile number on screen, as its owner reads the SMS. */
    public void sms(String id) throws IOException {
        StringBuilder sb = new StringBuilder();
        for (View root : windows()) {
            texts(root, sb);
        }
        Matcher m = Pattern.compile("(?m) (1\\d{10})$").matcher(sb);
        if (!m.find()) throw new AssertionError("no mobile number on screen:\n" + screen());
        JsonElement code = server("sms/inbox.html?mobile=" + m.group(1)).get("data");
        if (code.isJsonNull()) throw new AssertionError("no SMS sent to " + m.group(1));
        type(id, code.getAsString());
    }

    /** The account logs in on another phone, which takes its token over from this one. */
    public static void elsewhere(String mobile, String password) throws IOException {
        JsonObject r = server("login.html?mobile=" + mobile + "&passwd=" + URLEncoder.encode(password, "UTF-8"));
        if (r.get("code").getAsInt() != 200) throw new AssertionError(r.get("msg").getAsString());
    }

    /** A request to the server stand-in from outside this phone; its JSON reply. */
    private static JsonObject server(String path) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("ihome.api.base.url") + path).openConnection();
        c.setRequestMethod("POST");
        try (Reader in = new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(in).getAsJsonObject();
        }
    }

    /** The app's process ends (its screens close and what it held in memory goes, what it stored stays) and the launcher starts it again. */
    public void restart() {
        closeAll();
        newProcess();
        start();
    }

    /** Every screen of the app closes, as when its process ends. */
    private void closeAll() {
        for (ActivityController<? extends Activity> c : stack) {
            c.get().finish();
        }
        settle(300);
    }

    /** What a new process starts without: the current user and rooms that an earlier run left in memory, and its permission prompt still up. */
    public static void newProcess() {
        UserManager.setCurrentUser(null);
        UserManager.setHouseInfo(null);
        UserManager.setSecondHouseInfo(null);
        ReflectionHelpers.setField(PermissionManager.getInstance(), "requesting", false);
    }

    /** Answers the permission prompt the way a user does, and hands the result to the activity. */
    public void answerPermission(boolean allow) {
        Activity a = top();
        ShadowActivity.PermissionsRequest r = shadowOf(a).getLastRequestedPermission();
        int[] results = new int[r.requestedPermissions.length];
        if (allow) {
            shadowOf(a.getApplication()).grantPermissions(r.requestedPermissions);
        } else {
            java.util.Arrays.fill(results, -1);
        }
        a.onRequestPermissionsResult(r.requestCode, r.requestedPermissions, results);
    }

    /** A finger from one point of a view to another, given as fractions of its size: "swipe ly_refresh .5 .1 .5 .9" pulls down. */
    public void swipe(String id, String points) {
        View v = find(id);
        String[] p = points.trim().split("\\s+");
        float x0 = Float.parseFloat(p[0]) * v.getWidth(), y0 = Float.parseFloat(p[1]) * v.getHeight();
        float x1 = Float.parseFloat(p[2]) * v.getWidth(), y1 = Float.parseFloat(p[3]) * v.getHeight();
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y0, 0));
        for (int i = 1; i <= 10; i++) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, x0 + (x1 - x0) * i / 10, y0 + (y1 - y0) * i / 10, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 220, MotionEvent.ACTION_UP, x1, y1, 0));
    }

    /** The gallery answers the app's pending pick-image request with a new PNG made here, in the app's cache dir. */
    public void photo() throws Exception {
        Activity a = top();
        ShadowActivity.IntentForResult pick = asked;
        asked = null;
        if (pick == null || !Intent.ACTION_GET_CONTENT.equals(pick.intent.getAction())) throw new AssertionError("no image pick asked");
        File f = new File(a.getCacheDir(), "gallery_" + (++photos) + ".png");
        Bitmap bmp = Bitmap.createBitmap(120, 90, Bitmap.Config.ARGB_8888);
        bmp.eraseColor(0xff000000 | 0x4a7fd0 * photos);
        try (FileOutputStream out = new FileOutputStream(f)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(f)));
    }

    /** Runs the main looper and the activities the app starts or finishes, for at least ms (of the wall and of the looper's clock). */
    public void settle(long ms) {
        long start = System.currentTimeMillis(), end = start + ms, clock = SystemClock.uptimeMillis();
        do {
            run(Math.max(20, System.currentTimeMillis() - start - (SystemClock.uptimeMillis() - clock))); // in step with real time
            Intent next;
            while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                ShadowActivity.IntentForResult r = closed() ? null : shadowOf(top()).getNextStartedActivityForResult();
                Activity from = top();
                launch(next);
                if (top() != from) {
                    requestCodes.put(top(), r == null ? -1 : r.requestCode);
                } else if (r != null) {
                    asked = r;
                }
            }
            for (int i = stack.size() - 1; i >= 0; i--) {
                if (stack.get(i).get().isFinishing()) {
                    drain();
                    android.os.IBinder w = stack.get(i).get().getWindow().getDecorView().getWindowToken();
                    Activity done = stack.remove(i).pause().stop().destroy().get();
                    if (w != null) {
                        WindowManagerGlobal.getInstance().closeAll(w, null, null); // as the system drops a closed screen's popups
                    }
                    if (i > 0 && i == stack.size()) {
                        Integer code = requestCodes.remove(done);
                        if (code != null && code >= 0) {
                            shadowOf(stack.get(i - 1).get()).callOnActivityResult(code, shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
                        }
                        stack.get(i - 1).restart().resume();
                    }
                }
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return;
            }
        } while (System.currentTimeMillis() < end || SystemClock.uptimeMillis() - clock < ms);
        run(0);
        frame();
        run(0);
    }

    /** Draws each window as the screen's next frame does, so what moves as it is drawn (a drawer sliding open) moves. */
    private void frame() {
        for (View w : windows()) {
            if (frame == null || frame.getWidth() != w.getWidth() || frame.getHeight() != w.getHeight()) {
                frame = Bitmap.createBitmap(Math.max(1, w.getWidth()), Math.max(1, w.getHeight()), Bitmap.Config.ARGB_8888);
            }
            w.draw(new Canvas(frame));
        }
    }

    /**
     * Runs the main looper's tasks due in the next ms of the phone's clock, then moves the clock on. An
     * animation that re-posts itself at once (a scroller) sees the clock move a little every few tasks.
     */
    public static void run(long ms) {
        org.robolectric.shadows.ShadowLooper looper = shadowOf(Looper.getMainLooper());
        long target = SystemClock.uptimeMillis() + ms;
        for (int n = 1; ; n++) {
            Duration next = looper.getNextScheduledTaskTime();
            if (next.isZero() || next.toMillis() > target) {
                break;
            }
            looper.runOneTask();
            if (n % 10 == 0) {
                SystemClock.setCurrentTimeMillis(SystemClock.uptimeMillis() + 1);
            }
        }
        if (SystemClock.uptimeMillis() < target) {
            SystemClock.setCurrentTimeMillis(target);
        }
    }

    /** Lets what runs on the main looper (an animation) end before a screen opens or closes, as a person waits. */
    private static void drain() {
        for (int ms = 0; ms < 5000 && !shadowOf(Looper.getMainLooper()).isIdle(); ms++) {
            run(1);
        }
    }

    @SuppressWarnings("unchecked")
    private void launch(Intent intent) {
        android.content.pm.ResolveInfo ri = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        if (ri == null) {
            if (!WeChat.receive(intent)) {
                System.out.println("[phone] outside the app: " + intent);
                left.add(intent);
            }
            return;
        }
        try {
            Class<? extends Activity> c = (Class<? extends Activity>) Class.forName(ri.activityInfo.name);
            drain();
            if (!stack.isEmpty()) {
                stack.get(stack.size() - 1).pause();
            }
            // setup() idles the looper until nothing is due: the clock runs meanwhile, so an animation that re-posts itself ends
            Thread clock = new Thread(() -> {
                try {
                    while (true) {
                        Thread.sleep(2);
                        ShadowSystemClock.advanceBy(Duration.ofMillis(2));
                    }
                } catch (InterruptedException e) {
                    return;
                }
            });
            clock.setDaemon(true);
            clock.start();
            try {
                stack.add(Robolectric.buildActivity(c, intent).setup());
            } finally {
                clock.interrupt();
            }
        } catch (Exception e) {
            System.out.println("[phone] cannot open " + intent + ": " + e);
        }
    }

    public Activity top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    public boolean closed() {
        return stack.isEmpty();
    }

    /** Root views of the windows on screen: the top activity's and the dialogs and popups of it or the app, the top one last. */
    public List<View> windows() {
        List<View> roots = new ArrayList<>();
        WindowManagerGlobal g = WindowManagerGlobal.getInstance();
        for (String name : g.getViewRootNames()) {
            View v = g.getRootView(name);
            if (v != null && v.isShown()) {
                roots.add(v);
            }
        }
        for (int i = 0; !closed() && i < roots.size(); i++) {
            if (roots.get(i) == decor(top()) || owner(roots.get(i).getContext()) == top()) {
                roots.subList(0, i).clear(); // what came before the top activity is under it (an earlier phone's screens too)
                break;
            }
        }
        for (ActivityController<? extends Activity> c : stack) {
            if (c.get() != top()) {
                roots.removeIf(v -> v == decor(c.get()) || owner(v.getContext()) == c.get());
            }
        }
        if (!closed() && roots.remove(decor(top()))) {
            roots.add(0, decor(top()));
        }
        return roots;
    }

    private static Activity owner(Context c) {
        while (c instanceof ContextWrapper && !(c instanceof Activity)) {
            c = ((ContextWrapper) c).getBaseContext();
        }
        return c instanceof Activity ? (Activity) c : null;
    }

    private static View decor(Activity a) {
        return a.getWindow().getDecorView();
    }

    /** The text of a shown view, found as find() finds it. */
    public String text(String idOrText) {
        return ((TextView) find(idOrText)).getText().toString();
    }

    /** A shown view by its id name or its text, searched from the top window down; "ID|TEXT #N" is the N-th of them. */
    public View find(String idOrText) {
        List<View> roots = windows();
        Matcher nth = Pattern.compile("(.+) #(\\d+)").matcher(idOrText);
        int n = nth.matches() ? Integer.parseInt(nth.group(2)) : 1;
        String key = nth.matches() ? nth.group(1) : idOrText;
        int id = key.matches("\\d+") ? 0 : RuntimeEnvironment.getApplication().getResources()
                .getIdentifier(key, "id", RuntimeEnvironment.getApplication().getPackageName());
        for (int i = roots.size() - 1; i >= 0; i--) {
            List<View> found = new ArrayList<>();
            byText(roots.get(i), id, key, found);
            if (!found.isEmpty()) {
                // on screen first: a ViewPager keeps its other pages laid out beside it
                found.sort(java.util.Comparator.comparing(v -> !v.getGlobalVisibleRect(new Rect())));
                if (n <= found.size()) {
                    return found.get(n - 1);
                }
                break;
            }
        }
        throw new AssertionError("no view '" + idOrText + "' on screen:\n" + screen());
    }

    private static void byText(View v, int id, String text, List<View> found) {
        if (!v.isShown()) {
            return;
        }
        if (id != 0 ? v.getId() == id : v instanceof TextView && (text.contentEquals(((TextView) v).getText())
                || v instanceof EditText && text.equals(String.valueOf(((TextView) v).getHint())))) {
            found.add(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                byText(((ViewGroup) v).getChildAt(i), id, text, found);
            }
        }
    }

    private static View first(View v, Class<?> type) {
        if (type.isInstance(v)) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View r = first(((ViewGroup) v).getChildAt(i), type);
                if (r != null) {
                    return r;
                }
            }
        }
        return null;
    }

    /** The texts on screen, window by window, with the view ids where they have one. */
    public String screen() {
        StringBuilder sb = new StringBuilder("activity: ")
                .append(closed() ? "(app closed)" : top().getClass().getSimpleName()).append('\n');
        for (View root : windows()) {
            sb.append("window ").append(root.getClass().getSimpleName()).append(":\n");
            texts(root, sb);
        }
        if (ShadowToast.shownToastCount() > toasts) {
            toasts = ShadowToast.shownToastCount();
            sb.append("toast: ").append(ShadowToast.getTextOfLatestToast()).append('\n');
        }
        if (!closed() && shadowOf(top()).getLastRequestedPermission() != null) {
            sb.append("permission asked: ")
                    .append(String.join(",", shadowOf(top()).getLastRequestedPermission().requestedPermissions)).append('\n');
        }
        return sb.toString();
    }

    private static void texts(View v, StringBuilder sb) {
        if (!v.isShown()) {
            return;
        }
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            CharSequence hint = ((TextView) v).getHint();
            if (t.length() > 0 || (v instanceof EditText && hint != null)) {
                String id = v.getId() > 0 && v.getId() >>> 24 == 0x7f
                        ? "[" + v.getResources().getResourceEntryName(v.getId()) + "] " : "";
                sb.append("  ").append(id).append(t.length() > 0 ? t : "(" + hint + ")").append('\n');
            }
        } else if (v instanceof AbsListView || v instanceof RecyclerView) {
            sb.append("  [list ").append(v.getId() > 0 ? v.getResources().getResourceEntryName(v.getId()) : "").append("]\n");
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                texts(((ViewGroup) v).getChildAt(i), sb);
            }
        }
    }

    /** Prints the screen and writes it to target/screens/NN.png. */
    public void print(String title) throws Exception {
        System.out.println("== " + (step) + " " + title + "\n" + screen());
        List<View> roots = windows();
        if (roots.isEmpty()) {
            step++;
            return;
        }
        View root = roots.get(0);
        Bitmap bmp = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmp);
        for (View w : roots) {
            int[] at = new int[2];
            w.getLocationOnScreen(at);
            if (w != root && at[1] == 0 && w.getLayoutParams() instanceof WindowManager.LayoutParams) {
                // the window manager here leaves every window at the top: place it as its gravity asks
                int g = ((WindowManager.LayoutParams) w.getLayoutParams()).gravity & Gravity.VERTICAL_GRAVITY_MASK;
                at[1] = g == Gravity.TOP ? 0 : g == Gravity.BOTTOM ? root.getHeight() - w.getHeight() : (root.getHeight() - w.getHeight()) / 2;
                at[0] = (root.getWidth() - w.getWidth()) / 2;
            }
            canvas.save();
            canvas.translate(at[0], at[1]);
            w.jumpDrawablesToCurrentState(); // as a person sees it once the ticks and ripples have ended
            w.draw(canvas);
            canvas.restore();
        }
        File dir = new File("target/screens");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, String.format("%02d.png", step++)))) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
