/*
 * Shows a local HTML icon page in a web view with a JavaScript bridge, and returns the chosen
 * image URL to the fragment that opened it. afterCreate exposes JsApi as "Dlabel", loads the asset
 * page with a type parameter derived from the locale, and shows or hides an error layout from page
 * callbacks. When a check_logo EventMessage arrives on the main thread, its data is parsed as JSON
 * and imgUrl is handed back under "imgurl" before the fragment pops itself.
 */
package com.zebra.zy.ui.edit;

import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.zebra.dlableprinter.EventMessage;
import com.zebra.zy.R;
import com.zebra.zy.base.BaseBackFragment;
import com.zebra.zy.helper.js.JsApi;
import com.zebra.zy.widget.EasyTitleBar.TitleBar;
import com.zebra.zy.widget.x5webview.DWebView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Locale;

public class LogoFragment extends BaseBackFragment {

    @BindView(R.id.logo_titleBar)
    TitleBar mEasyTitleBar;
    @BindView(R.id.af_dwebview)
    DWebView mDWebView;
    @BindView(R.id.ll_weberror)
    LinearLayout mErrorView;


    private static final String ARG_SHOW_TEXT = "text";

    public static LogoFragment newInstance(String title) {
        LogoFragment fragment = new LogoFragment();
        Bundle args = new Bundle();
        args.putString(ARG_SHOW_TEXT, title);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_logo;
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initParams() {

    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        initToolbarNav(mEasyTitleBar);
        //注册JS接口
        DWebView.setWebContentsDebuggingEnabled((getActivity().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        mDWebView.addJavascriptObject(JsApi.getInstance(), "Dlabel");
        String url = "file:///android_asset/icon/androidIos_icon.html";
        Locale locale = getResources().getConfiguration().locale;
        int type;
        // Any English locale maps to 1, zh_TW to 2, and everything else, including zh_CN and
        // zh_HK, to 0; for example, en_GB loads androidIos_icon.html?type=1.
        switch ("en".equals(locale.getLanguage()) ? "en" : locale.toString()) {
            case "zh_TW":
                type = 2;
                break;
            case "en":
                type = 1;
                break;
            case "zh_CN":
            default:
                type = 0;
                break;
        }
        mDWebView.loadUrl(url + "?type=" + type);

        mDWebView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageStarted(com.tencent.smtt.sdk.WebView webView, String s, Bitmap bitmap) {
                super.onPageStarted(webView, s, bitmap);
                // Hides an error layout left over from an earlier failed load.
                mErrorView.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onPageFinished(com.tencent.smtt.sdk.WebView webView,
                                       String s) {
            }

            //低于6.0时在此显示错误页面
            @Override
            public void onReceivedError(com.tencent.smtt.sdk.WebView webView, int errorCode,
                                        String description, String failingUrl) {
                super.onReceivedError(webView, errorCode, description, failingUrl);
                // On API 23 and above, this overload returns without showing the error layout and
                // leaves that to the request-based overload below.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    return;
                }
                mErrorView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onReceivedError(com.tencent.smtt.sdk.WebView webView, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(webView, request, error);
                // Only main-frame failures show the error layout; a failed image or script inside
                // the page does not.
                if (request.isForMainFrame()) {
                    mErrorView.setVisibility(View.VISIBLE);
                }
            }

        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventMessage<Object> event) {
        // The data's toString must be a JSON object with an imgUrl string; on a JSONException the
        // stack trace is printed and the fragment stays open.
        if (event.getType() == EventMessage.check_logo) {
            Object data = event.getData();
            try {
                JSONObject jsonObj = new JSONObject(data.toString());
                Bundle bundle = new Bundle();
                bundle.putString("imgurl", jsonObj.getString("imgUrl"));
                // The result is set before pop so that the bundle is attached when this fragment
                // leaves the stack.
                setFragmentResult(RESULT_OK, bundle);
                pop();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

}
