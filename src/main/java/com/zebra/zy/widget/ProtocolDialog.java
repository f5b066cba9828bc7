/*
 * Shows a non-cancelable dialog that loads a page from a URL into a web view and reports the
 * user's agree or disagree choice through a callback. The URL is stored by the constructor and
 * loaded only in onCreate through initView, so the one-argument constructor leaves it null. Taps
 * on the two labels reach onClick, which passes true or false to the optional OnCloseListener.
 * Only the disagree path dismisses the dialog itself; after agree, closing is left to the
 * listener, which receives the dialog.
 */
package com.zebra.zy.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.tencent.smtt.sdk.WebSettings;
import com.zebra.zy.R;
import com.zebra.zy.widget.x5webview.DWebView;

public class ProtocolDialog extends Dialog implements View.OnClickListener {

    private Context mContext;
    private OnCloseListener listener;
    private DWebView mPrivacyWebView;
    private TextView mTvAgree;
    private TextView mTvCancel;
    private String content;
    /**
     * 确定文字
     */
    private String positiveName;
    private TextView titleTxt;
    private TextView contentTxt;
    /**
     * 取消文字
     */
    private String negativeName;
    private String title;

    public ProtocolDialog(Context context) {
        super(context);
        this.mContext = context;
    }

    /**
     * @param context
     * @param agreeUrl     协议页面地址
     */
    public ProtocolDialog(Context context, String agreeUrl) {
        super(context);
        this.mContext = context;
        this.content = agreeUrl;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content is added, so this comes ahead of
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);//去除标题栏
        super.onCreate(savedInstanceState);
        /*define current window's layout here*/
        setContentView(R.layout.dialog_protocol);
        setCanceledOnTouchOutside(false);// 点击外部区域不关闭
        // Together with the line above, neither back nor an outside tap closes the dialog, so it
        // ends only through the two labels.
        setCancelable(false);
        initView();
    }

    private void initView() {
        mPrivacyWebView = findViewById(R.id.webview);
        mTvAgree = findViewById(R.id.tv_agree);
        mTvCancel = findViewById(R.id.tv_disagree);
        mTvAgree.setOnClickListener(this);
        mTvCancel.setOnClickListener(this);
        // Settings are applied before loadUrl so the first page load already runs with them.
        WebSettings webSettings = mPrivacyWebView.getSettings();
        //获取WebSettings
        //设置可以使用Javascript
        webSettings.setJavaScriptEnabled(true);
        //允许访问file协议的文件
        webSettings.setAllowFileAccess(true);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setDomStorageEnabled(true);
        mPrivacyWebView.loadUrl(content);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Agree reports true but leaves the dialog open.
            case R.id.tv_agree:
                if (listener != null) {
                    listener.onClick(this, true);
                }

                break;
            case R.id.tv_disagree:
                // With no listener set, a disagree tap only dismisses.
                if (listener != null) {
                    listener.onClick(this, false);
                }
                ProtocolDialog.this.dismiss();
                break;
            default:
                break;
        }
    }

    public void setOnCloseListener(OnCloseListener listener) {
        this.listener = listener;
    }

    /**
     * Callback for both labels: confirm is true for agree and false for disagree.
     */
    public interface OnCloseListener {
        void onClick(Dialog dialog, boolean confirm);
    }
}
