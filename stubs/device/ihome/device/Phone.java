// Device stand-in: plays the phone and its user under Robolectric (the app's host here). It boots the
// app, starts the manifest's launcher activity (with the server stand-in where ApiConfig points), runs the
// activities that the app starts, and takes typed steps: after each it prints the screen and writes a PNG.
// Run: mvn -q test -Dtest=Phone -Dsteps="allow; allow; type et_phone 13800000000; tap 登录"
package ihome.device;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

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
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Phone {

    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private int toasts;
    private int step;
    private Bitmap frame;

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
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        launch(launch);
        settle(1000);
        return this;
    }

    /** One typed step; returns what it did. */
    public String perform(String s) throws Exception {
        String[] w = s.split("\\s+", 3);
        String arg = w.length > 1 ? s.substring(w[0].length()).trim() : "";
        switch (w[0]) {
            case "tap": tap(arg); break;
            case "long": find(arg).performLongClick(); break;
            case "type": type(w[1], w.length > 2 ? w[2] : ""); break;
            case "row": row(w[1], Integer.parseInt(w[2])); break;
            case "back": top().onBackPressed(); break;
            case "drawer": ((DrawerLayout) first(decor(top()), DrawerLayout.class)).openDrawer(GravityCompat.START); break;
            case "allow": answerPermission(true); break;
            case "deny": answerPermission(false); break;
            case "wait": break;
            default: return "unknown step";
        }
        settle(w[0].equals("wait") ? Integer.parseInt(arg) : w[0].equals("drawer") ? 1300 : 300);
        return "ok";
    }

    public void tap(String idOrText) {
        View v = find(idOrText);
        while (!v.isClickable() && v.getParent() instanceof View) {
            if (v.getParent() instanceof AdapterView) {
                AdapterView<?> av = (AdapterView<?>) v.getParent();
                av.performItemClick(v, av.getPositionForView(v), av.getItemIdAtPosition(av.getPositionForView(v)));
                return;
            }
            v = (View) v.getParent();
        }
        v.performClick();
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

    /** Runs the main looper and the activities the app starts or finishes, for at least ms. */
    public void settle(long ms) {
        long end = System.currentTimeMillis() + ms;
        do {
            run(20);
            Intent next;
            while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                launch(next);
            }
            for (int i = stack.size() - 1; i >= 0; i--) {
                if (stack.get(i).get().isFinishing()) {
                    stack.remove(i).pause().stop().destroy();
                    if (i > 0 && i == stack.size()) {
                        stack.get(i - 1).restart().resume();
                    }
                }
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return;
            }
        } while (System.currentTimeMillis() < end);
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
    private static void run(long ms) {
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

    @SuppressWarnings("unchecked")
    private void launch(Intent intent) {
        android.content.pm.ResolveInfo ri = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        if (ri == null) {
            System.out.println("[phone] outside the app: " + intent);
            return;
        }
        try {
            Class<? extends Activity> c = (Class<? extends Activity>) Class.forName(ri.activityInfo.name);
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

    /** Root views of the windows on screen: the top activity's and the dialogs and popups above it, the top one last. */
    public List<View> windows() {
        List<View> roots = new ArrayList<>();
        WindowManagerGlobal g = WindowManagerGlobal.getInstance();
        for (String name : g.getViewRootNames()) {
            View v = g.getRootView(name);
            if (v != null && v.isShown()) {
                roots.add(v);
            }
        }
        int top = closed() ? -1 : roots.indexOf(decor(top()));
        return top > 0 ? roots.subList(top, roots.size()) : roots;
    }

    private static View decor(Activity a) {
        return a.getWindow().getDecorView();
    }

    /** A shown view by its id name or its text, searched from the top window down. */
    public View find(String idOrText) {
        List<View> roots = windows();
        int id = RuntimeEnvironment.getApplication().getResources()
                .getIdentifier(idOrText, "id", RuntimeEnvironment.getApplication().getPackageName());
        for (int i = roots.size() - 1; i >= 0; i--) {
            View v = id != 0 ? roots.get(i).findViewById(id) : byText(roots.get(i), idOrText);
            if (v != null && v.isShown()) {
                return v;
            }
        }
        throw new AssertionError("no view '" + idOrText + "' on screen:\n" + screen());
    }

    private static View byText(View v, String text) {
        if (!v.isShown()) {
            return null;
        }
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View r = byText(((ViewGroup) v).getChildAt(i), text);
                if (r != null) {
                    return r;
                }
            }
        }
        return null;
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
            canvas.save();
            canvas.translate(at[0], at[1]);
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
