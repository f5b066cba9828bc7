/*
 * Shows a list of label templates in a bundled web page and opens the chosen template in the label
 * editor. initDataAndEvent turns the locale into a language code, loads the page with that code,
 * exposes JsApi to the page and wires the title bar's back and search buttons. Search text is
 * posted on the default EventBus, and the subscriber method passes it to the page's searchTemp
 * handler; hiding the bar posts a reset message. A check_cloud_label message that carries a
 * LabelTemplate asks for storage permission, then useDDL copies the template file, stores its size
 * in preferences and launches the editor.
 */
package com.zebra.zy.ui.label;

import android.content.pm.ApplicationInfo;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnEditorAction;

import com.tencent.smtt.sdk.WebSettings;
import com.zebra.dlabellib.file.FileManager;
import com.zebra.dlabellib.utils.PreferenceUtils;
import com.zebra.dlableprinter.EventMessage;
import com.zebra.zy.R;
import com.zebra.zy.base.BaseActivity;
import com.zebra.zy.helper.RxSchedulers;
import com.zebra.zy.helper.js.JsApi;
import com.zebra.zy.model.LabelTemplate;
import com.zebra.zy.ui.edit.LabelEditorActivity;
import com.zebra.zy.utils.KeybordS;
import com.zebra.zy.utils.Navigator;
import com.zebra.zy.utils.permissions.PermissionsManager;
import com.zebra.zy.widget.EasyTitleBar.TitleBar;
import com.zebra.zy.widget.x5webview.DWebView;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LabelTemplateActivity extends BaseActivity {


    @BindView(R.id.template_titlebar)
    TitleBar mTemplateTitleBar;

    /**
     * Hosts the template page; it owns the JsApi bridge and is also where the subscriber sends its
     * searchTemp calls.
     */
    @BindView(R.id.webview)
    DWebView webView;
    @BindView(R.id.ll_labels_search)
    LinearLayout mSearchBar;
    @BindView(R.id.et_labels_search)
    EditText mEtSearch;

    @Override
    protected void initDataAndEvent() {
        super.initDataAndEvent();

        // Stays 0 (Simplified Chinese) unless the locale matches: "zh_TW" gives 2, and "en" or any
        // other English locale gives 1, for example "en_US" through the default branch; "fr_FR"
        // keeps 0.
        int type = 0;
        switch (getResources().getConfiguration().locale.toString()) {
            case "zh_CN":
                type = 0; // 简体中文
                break;
            case "zh_TW":
                type = 2; // 繁体中文
                break;
            case "en":
                type = 1; // 英文
                break;
            default:
                if ("en".equals(getResources().getConfiguration().locale.getLanguage())) {
                    type = 1; // 英文
                }
                break;
        }

        // 启用调试
        DWebView.setWebContentsDebuggingEnabled((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);

        // The code goes in the URL fragment, so an en_US device opens #/templateList?type=1.
        webView.loadUrl("file:///android_asset/templates/index.html#/templateList?type="+type);
        // Page scripts reach the shared JsApi instance under the name Dlabel.
        webView.addJavascriptObject(JsApi.getInstance(), "Dlabel");
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);//设置支持js
        settings.setAppCacheEnabled(true);//设置开启缓存
        settings.setAllowContentAccess(true);//设置内容访问

        // Right layout index 0 is the search button; back simply finishes the activity.
        mTemplateTitleBar.getBackLayout().setOnClickListener(view -> finish());
        mTemplateTitleBar.getRightLayout(0).setOnClickListener(view -> showSearchBar());
    }

    // 展示搜索栏
    private void showSearchBar(){
        // A top margin of 0 brings the bar into view. The cast requires the bar's parent to be a
        // RelativeLayout and throws ClassCastException otherwise.
        RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) mSearchBar.getLayoutParams();
        p.topMargin = 0;
        mEtSearch.requestFocus();
        KeybordS.showKeyBoard2(mEtSearch);
        mSearchBar.setLayoutParams(p);
    }

    // 取消搜索栏
    private void hideSearchBar(){
        // The text is cleared first so the old query is gone when the bar reopens. The reset
        // message posted at the end reaches the subscriber, which sends an empty keyword to the
        // page.
        mEtSearch.setText("");
        KeybordS.closeKeyBoard2(this);
        mEtSearch.clearFocus();
        RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) mSearchBar.getLayoutParams();
        // Shifts the bar up by its own layout height, so a 120px bar gets -120 and sits just above
        // its slot.
        p.topMargin = -p.height;
        mSearchBar.setLayoutParams(p);
        // 通知网页重置搜索
        EventBus.getDefault().post(new EventMessage(EventMessage.labels_edit_refresh_template_root));

    }

    @OnClick({R.id.iv_labels_search_clear, R.id.tv_labels_search_cancel})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_labels_search_clear:
                mEtSearch.setText("");
                break;
            case R.id.tv_labels_search_cancel:
                hideSearchBar();
                // Cancel also makes the title bar's back layout visible again.
                mTemplateTitleBar.getBackLayout().setVisibility(View.VISIBLE);
                break;
        }
    }

    @OnEditorAction(R.id.et_labels_search)
    public boolean onSearchClick(TextView v, int actionId, KeyEvent event) {
        String keyword = v.getText().toString();
        // Any of these five IME actions submits, even with an empty keyword, and returns true to
        // consume the action; other ids such as IME_ACTION_NONE return false and leave the default
        // handling in place.
        if (actionId == EditorInfo.IME_ACTION_SEARCH  // 搜索图标
                || actionId == EditorInfo.IME_ACTION_SEND // 发送图标
                || actionId == EditorInfo.IME_ACTION_DONE // 对号图标
                || actionId == EditorInfo.IME_ACTION_NEXT // 下一步图标
                || actionId == EditorInfo.IME_ACTION_GO) { // 开始图标

            EventBus.getDefault().post(new EventMessage(EventMessage.labels_edit_search_submit_template, keyword));

            return true;
        }
        return false;
    }

    // 接收消息
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSearchClick(EventMessage msg) {
        switch (msg.getType()) {
            case EventMessage.labels_edit_refresh_template_root:
                // Sends an empty keyword to the page, and the reply callback discards the result.
                // With no break, control falls into the check_cloud_label case.
                webView.callHandler("searchTemp", new Object[]{""}, o -> {});
                // 继续执行下一分支
            case EventMessage.check_cloud_label:
                LabelTemplate template = null;
                if (msg.getData() instanceof LabelTemplate) {
                    template = (LabelTemplate) msg.getData();
                }

                // Any other payload, including null, stops here, so no permission request is made.
                if (template == null) return;
                LabelTemplate finalTemplate1 = template;
                // Once the request answers, the callback creates the app directories and then
                // starts the template copy; the returned Disposable goes into mDisposable.
                PermissionsManager.with(this)
                        .permission("android.permission.MANAGE_EXTERNAL_STORAGE")
                        .request((permissions, isAllGranted) -> {
                            FileManager.get(mContext).tryAppMkDirs();
                            mDisposable.add(useDDL(finalTemplate1));
                        });
                break;
            case EventMessage.labels_edit_search_submit_template:
                // Null data is ignored; any other payload is sent as its toString() value.
                if (msg.getData() == null) return;
                webView.callHandler("searchTemp", new Object[]{msg.getData().toString()}, o -> {});
                break;
        }
    }

    /**
     * 使用模板文件，打开标签编辑器
     */
    private Disposable useDDL(LabelTemplate template) {
        // Emits exactly one value, the path the template file was copied to from
        // assets/templates/ddl, after saving the template width and height as strings. The stream
        // never calls onComplete. If the copy throws, the error goes to printStackTrace and no
        // editor opens.
        return Observable.create(emitter -> {
                    String copyPath = FileManager.get(mContext).copyAssetsToLabelPath("templates/ddl", template.getFile());
                    PreferenceUtils.setString(mContext, "labelwidth", template.getWidth());
                    PreferenceUtils.setString(mContext, "labelheight", template.getHeight());
                    emitter.onNext(copyPath);
                }).compose(RxSchedulers.io_main())
                .subscribe((o) -> {
                    // Width and height are parsed here, so "40" and "30" open a 40 by 30 label. A
                    // non-numeric size throws NumberFormatException inside the consumer; RxJava
                    // passes it to the error handler, which prints it.
                    Navigator.Edit.toLabelEditorActivity(this, template.getName(), (String) o, Integer.parseInt(template.getWidth()), Integer.parseInt(template.getHeight()), 1, null, LabelEditorActivity.MODE_LABEL_TEMPLATE);
                }, Throwable::printStackTrace);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_label_template;
    }
}
