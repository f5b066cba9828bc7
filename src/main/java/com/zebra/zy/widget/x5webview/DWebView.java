package com.zebra.zy.widget.x5webview;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;

import com.tencent.smtt.sdk.WebView;

import org.json.JSONArray;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * X5 WebView with JavaScript on and a two-way bridge to the app's pages.
 * <p>
 * Page to app: addJavascriptObject registers an object under a namespace, and the page calls
 * {@code window._dwebview.call("Dlabel.getTemplate", text)}; the object's public
 * {@code @JavascriptInterface} method of that name taking one Object gets text as it came, and
 * what it returns goes back to the page as a string (null when there is no such method). Such
 * calls run on the WebView's bridge thread.
 * <p>
 * App to page: callHandler evaluates {@code method(args...)} with the arguments as JSON values
 * and hands the script's JSON result to the handler.
 */
public class DWebView extends WebView {

    private static final String BRIDGE_NAME = "_dwebview";

    private final Map<String, Object> mJavascriptObjects = new ConcurrentHashMap<>();

    public DWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(new Bridge(), BRIDGE_NAME);
    }

    public void addJavascriptObject(Object object, String namespace) {
        mJavascriptObjects.put(namespace, object);
    }

    public void callHandler(String method, Object[] args, OnReturnValue handler) {
        String script = method + ".apply(null, " + new JSONArray(Arrays.asList(args)) + ")";
        evaluateJavascript(script, handler::onValue);
    }

    public interface OnReturnValue {
        void onValue(String retValue);
    }

    private class Bridge {

        @JavascriptInterface
        public String call(String method, String argsJson) {
            int dot = method.lastIndexOf('.');
            Object target = mJavascriptObjects.get(dot < 0 ? "" : method.substring(0, dot));
            if (target == null) {
                return null;
            }
            try {
                Method handler = target.getClass().getMethod(method.substring(dot + 1), Object.class);
                if (!handler.isAnnotationPresent(JavascriptInterface.class)) {
                    return null;
                }
                Object result = handler.invoke(target, argsJson);
                return result == null ? null : String.valueOf(result);
            } catch (InvocationTargetException e) {
                throw new RuntimeException(e.getCause());
            } catch (ReflectiveOperationException e) {
                return null;
            }
        }
    }
}
