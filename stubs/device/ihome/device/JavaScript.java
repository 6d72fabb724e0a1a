// Device stand-in for the JavaScript of the React Native screens, which is not in the project: on the phone it calls
// ActivityModule's @ReactMethods by name from a thread of its own, as React Native runs JavaScript's calls on its
// native-modules thread, and records each callback's answer. Steps are the Phone's, plus "js METHOD ARG ...", where
// an argument in {...} is a JavaScript object and every callback parameter gets a callback that prints its answer.
// Run: mvn -q test -Dtest=JavaScript -Dsteps="allow; allow; ...; tap ly_rental_service; wait 1000; js rnShowHUD"
package ihome.device;

import com.facebook.react.ReactApplication;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.google.gson.Gson;
import com.valtaria.ihome.react.communication.ActivityModule;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class JavaScript {

    private static final ExecutorService MODULE_THREAD = Executors.newSingleThreadExecutor(r -> new Thread(r, "mqt_native_modules"));

    /** Each callback's answer, in order: "METHOD cbN [args]". */
    public final List<String> answers = Collections.synchronizedList(new ArrayList<>());

    @Test
    public void run() throws Exception {
        Phone phone = new Phone().start();
        phone.print("start");
        for (String s : System.getProperty("steps", "").split(";")) {
            s = s.trim();
            if (s.startsWith("js ")) {
                call(s.substring(3));
                phone.settle(300);
                phone.print(s);
            } else if (!s.isEmpty()) {
                phone.print(s + " -> " + phone.perform(s));
            }
        }
    }

    /** Calls "METHOD ARG ..." on the module thread and returns when the method has returned. */
    public void call(String line) throws Exception {
        String[] w = line.trim().split("\\s+(?![^{]*})");
        ActivityModule module = ((ReactApplication) RuntimeEnvironment.getApplication()).getReactNativeHost()
                .getReactInstanceManager().getCurrentReactContext().getNativeModule(ActivityModule.class);
        for (Method m : ActivityModule.class.getDeclaredMethods()) {
            if (m.getName().equals(w[0]) && m.isAnnotationPresent(ReactMethod.class)) {
                Object[] args = new Object[m.getParameterCount()];
                for (int i = 0, t = 1; i < args.length; i++) {
                    Class<?> type = m.getParameterTypes()[i];
                    String name = w[0] + " cb" + i;
                    args[i] = type == Callback.class ? (Callback) a -> answer(name + " " + Arrays.toString(a))
                            : type == ReadableMap.class ? object(w[t++]) : w[t++];
                }
                m.setAccessible(true);
                MODULE_THREAD.submit(() -> m.invoke(module, args)).get();
                return;
            }
        }
        throw new AssertionError("no @ReactMethod " + w[0]);
    }

    private void answer(String s) {
        System.out.println("[js] " + s);
        answers.add(s);
    }

    /** A JavaScript object, as the bridge hands it on (numbers are doubles). */
    @SuppressWarnings("unchecked")
    private static ReadableMap object(String json) {
        HashMap<String, Object> map = new Gson().fromJson(json, HashMap.class);
        return new ReadableMap() {
            @Override
            public ReadableArray getArray(String name) {
                return () -> new ArrayList<>((List<Object>) map.get(name));
            }

            @Override
            public double getDouble(String name) {
                return ((Number) map.get(name)).doubleValue();
            }

            @Override
            public HashMap<String, Object> toHashMap() {
                return new HashMap<>(map);
            }
        };
    }
}
