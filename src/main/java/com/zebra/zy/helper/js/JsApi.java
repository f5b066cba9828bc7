/*
 * Object exposed to a WebView's JavaScript through @JavascriptInterface methods, where each call
 * becomes an EventMessage posted on the default EventBus for app screens to handle. The template
 * calls parse the argument's string form as LabelTemplate JSON with Gson before posting. One
 * instance is created lazily and holds the context from ZebraApp.
 */
package com.zebra.zy.helper.js;

import android.content.Context;
import android.webkit.JavascriptInterface;

import com.google.gson.Gson;
import com.zebra.dlableprinter.EventMessage;
import com.zebra.zy.ZebraApp;
import com.zebra.zy.model.LabelTemplate;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 *
 * javascript调用App的一个对象
 */

public class JsApi {
    private Context mContext;
    private static JsApi mSingleton;
    private boolean lock = false;

    private JsApi(){
         mContext = ZebraApp.getContext();
    }

    //双重检测锁，同步加锁
    public static JsApi getInstance(){
        if (mSingleton == null) {
            synchronized (JsApi.class) {
                if (mSingleton == null) {
                    mSingleton = new JsApi();
                }
            }
        }
        return mSingleton;
    }

    /**
     * 解析模板并发送事件
     */
    @JavascriptInterface
    public void getTemplate(Object argu){
        // A null argument throws a NullPointerException here, and JSON that does not fit
        // LabelTemplate makes Gson throw, so no event is posted.
        LabelTemplate labelTemplate = new Gson().fromJson(argu.toString(), LabelTemplate.class);
        EventBus.getDefault().post(new EventMessage(EventMessage.check_cloud_label, null, labelTemplate));
    }

    /**
     * 解析用户模板并发送事件
     */
    @JavascriptInterface
    public void getUserTemplate(Object argu){
        LabelTemplate labelTemplate = new Gson().fromJson(argu.toString(), LabelTemplate.class);
        EventBus.getDefault().post(new EventMessage(EventMessage.check_user_label, null, labelTemplate));
    }

    /**
     * 选择图片，返回图片URL
     */
    @JavascriptInterface
    public void getImgUrl(Object url){
        // The argument is passed on as received, without parsing; JavaScript calls these methods
        // on a WebView background thread, so subscribers using the default thread mode run on that
        // thread.
        EventBus.getDefault().post(new EventMessage(EventMessage.check_logo, url));
    }

    @JavascriptInterface
    public void toCloudBack(Object argu){
        // Posts label_refresh before search_back; subscribers see them in this order.
        EventBus.getDefault().post(new EventMessage(EventMessage.label_refresh));
        EventBus.getDefault().post(new EventMessage(EventMessage.search_back));
    }

    @JavascriptInterface
    public void cloudFileChanged(Object argu){

    }


    /**
     * 反馈按钮点击
     */
    @JavascriptInterface
    public void clickFeedbackButton(Object argu){
        EventBus.getDefault().post(new EventMessage(EventMessage.to_feedback));
    }

    @Subscribe
    public void onEvent(String msg) {

    }
}
