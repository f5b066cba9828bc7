/*
 * Shows one URL in a DWebView with a title bar and an error panel. afterCreate reads the url,
 * title and canGoBack extras, exposes JsApi, turns on JavaScript, file access, zoom controls and
 * DOM storage, then loads the page. A custom WebViewClient hands some app-link schemes to other
 * apps and shows or hides the error panel. When canGoBack was requested, back walks the page
 * history before closing the activity.
 */
package com.zebra.zy.ui.mine;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.zebra.dlabellib.utils.AppLog;
import com.zebra.zy.R;
import com.zebra.zy.base.BaseActivity;
import com.zebra.zy.helper.js.JsApi;
import com.zebra.zy.widget.EasyTitleBar.TitleBar;
import com.zebra.zy.widget.x5webview.DWebView;

/**
 * webview 二次封装
 */
public class WebActivity extends BaseActivity {

    @BindView(R.id.aw_webview)
    DWebView mWebView;
    @BindView(R.id.web_titleBar)
    TitleBar mEasyTitleBar;
    @BindView(R.id.ll_weberror)
    LinearLayout mErrorView;

    private boolean canGoBackMode;
    /**
     * A result for this request code reloads the page in onActivityResult.
     */
    private final static int REQ_INFO_COMPLETION = 0x01;

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // A missing canGoBack extra counts as false, so back then closes the activity directly.
        String url = getIntent().getStringExtra("url");
        String title = getIntent().getStringExtra("title");
        AppLog.d("url = " + url);
        canGoBackMode = getIntent().getBooleanExtra("canGoBack", false);
        mEasyTitleBar.setTitle(title);
        mEasyTitleBar.getBackLayout().setOnClickListener(view -> onBackPressedSupport());
        // 启用调试
        DWebView.setWebContentsDebuggingEnabled((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        mWebView.addJavascriptObject(JsApi.getInstance(), "Dlabel");
        mWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY); // 滚动条风格，为0指滚动条不占用空间，直接覆盖在web上

        WebSettings mWebSettings = mWebView.getSettings();
        mWebSettings.setJavaScriptEnabled(true); // 设置允许JS脚本
        mWebSettings.setAllowFileAccess(true); // 设置允许访问文件数据
        mWebSettings.setBuiltInZoomControls(true); // 设置显示缩放按钮
        mWebSettings.setDomStorageEnabled(true);
        mWebView.loadUrl(url); // 加载需要显示的网页
        // Checked right after loadUrl; when the view reports no history, a close icon that
        // finishes the activity is added to the left.
        if (!mWebView.canGoBack()){
            mEasyTitleBar.addLeftImg(R.mipmap.ic_close_white, 0, this::finish);
        }

        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                // Only these app and contact schemes are opened with an ACTION_VIEW intent in a
                // new task; http and https links, and any other scheme, return false so the web
                // view loads them itself.
                if (!url.startsWith("http") && (url.startsWith("weixin://") || url.startsWith("alipays://") || url.startsWith("mailto:") || url.startsWith("tel:") || url.startsWith("tbopen://") || url.startsWith("tmall://") || url.startsWith("openapp.jdmobile://"))) {
                    try {
                        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                        return true;
                    } catch (Exception e) {
                        // If the intent can't be started, for example because no app handles the
                        // scheme, the web view is left to try the URL.
                        return false;
                    }
                }
                return false;
            }

            @Override
            public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
                super.onPageStarted(webView, s, bitmap);
                // Each new page hides the error panel; INVISIBLE keeps its layout space.
                mErrorView.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onPageFinished(WebView webView, String s) {

            }

            @Override
            public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
                super.onReceivedError(webView, errorCode, description, failingUrl);
                // From API 23 this older callback does nothing more, so the request-based overload
                // below decides whether the panel is shown.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    return;
                }
                mErrorView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onReceivedError(WebView webView, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(webView, request, error);
                // Failures of subresources such as images are ignored; only a failed main document
                // shows the panel.
                if (request.isForMainFrame()) {
                    mErrorView.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQ_INFO_COMPLETION) {
            mWebView.reload();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_webview;
    }

    @Override
    public void onBackPressedSupport() {
        // Goes back only when both canGoBack was requested and history exists; otherwise the base
        // class handles back.
        if (canGoBackMode && mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressedSupport();
        }
    }

}
