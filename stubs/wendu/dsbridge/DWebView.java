/*
 * Stand-in for DSBridge's DWebView (wendu.dsbridge, not served here): a WebView that exposes the
 * objects given to addJavascriptObject to the page. As with DSBridge, the page's script calls
 * window._dsbridge.call("namespace.method", JSON.stringify({data: arg, _dscbstub: "cbName"})); the
 * object's @JavascriptInterface method(Object arg, CompletionHandler handler) runs with the parsed
 * "data" value, and handler.complete(value) evaluates cbName(value) in the page.
 */
package wendu.dsbridge;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONObject;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public class DWebView extends WebView {
    /** Name under which the bridge is added to the page (window._dsbridge). */
    public static final String BRIDGE_NAME = "_dsbridge";

    private final Map<String, Object> javaScriptNamespaceInterfaces = new HashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public DWebView(Context context) {
        super(context);
        init();
    }

    public DWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        getSettings().setJavaScriptEnabled(true);
        super.addJavascriptInterface(new Bridge(), BRIDGE_NAME);
    }

    /** Registers the object's @JavascriptInterface methods under the namespace (null: none). */
    public void addJavascriptObject(Object object, String namespace) {
        if (namespace == null) {
            namespace = "";
        }
        if (object != null) {
            javaScriptNamespaceInterfaces.put(namespace, object);
        }
    }

    /** The object the page reaches as window._dsbridge. */
    public class Bridge {
        /**
         * Calls the named method with the "data" of argStr and a handler answering to its
         * "_dscbstub" callback. Returns {"code":0} once the method ran, else {"code":-1,"data":why}.
         */
        @JavascriptInterface
        public String call(String methodName, String argStr) {
            String namespace = "";
            int dot = methodName.lastIndexOf('.');
            if (dot >= 0) {
                namespace = methodName.substring(0, dot);
                methodName = methodName.substring(dot + 1);
            }
            Object jsb = javaScriptNamespaceInterfaces.get(namespace);
            if (jsb == null) {
                return error("no object for namespace '" + namespace + "'");
            }
            Object arg;
            final String callback;
            try {
                JSONObject args = new JSONObject(argStr);
                arg = args.opt("data");
                if (arg == JSONObject.NULL) {
                    arg = null;
                }
                callback = args.optString("_dscbstub", null);
            } catch (Exception e) {
                return error("argument is not JSON: " + argStr);
            }
            Method method;
            try {
                method = jsb.getClass().getMethod(methodName, Object.class, CompletionHandler.class);
            } catch (NoSuchMethodException e) {
                return error("no method " + methodName + "(Object, CompletionHandler)");
            }
            if (method.getAnnotation(JavascriptInterface.class) == null) {
                return error("method " + methodName + " is not a @JavascriptInterface");
            }
            CompletionHandler<Object> handler = new CompletionHandler<Object>() {
                @Override
                public void complete(Object retValue) {
                    if (callback == null) {
                        return;
                    }
                    try {
                        JSONObject ret = new JSONObject();
                        ret.put("code", 0);
                        ret.put("data", retValue);
                        String script = callback + "(" + ret + ".data);delete window." + callback + ";";
                        runOnMain(() -> evaluateJavascript(script, null));
                    } catch (Exception e) {
                        // a value JSON cannot hold is not sent
                    }
                }
            };
            try {
                method.setAccessible(true);
                method.invoke(jsb, arg, handler);
            } catch (Exception e) {
                return error("call to " + methodName + " failed: " + e.getCause());
            }
            return "{\"code\":0}";
        }

        private String error(String message) {
            return "{\"code\":-1,\"data\":" + JSONObject.quote(message) + "}";
        }
    }

    private void runOnMain(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }
}
