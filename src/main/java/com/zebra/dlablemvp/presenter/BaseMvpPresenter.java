/*
 * Base presenter keeping one view reference: attach stores it, detach clears it, and getMvpView
 * returns null outside that window. The create, save and destroy hooks do nothing here; subclasses
 * override them.
 */
package com.zebra.dlablemvp.presenter;

import android.os.Bundle;

import com.zebra.dlablemvp.view.BaseMvpView;

/**
 * 模板基类
 */
public  class BaseMvpPresenter<V extends BaseMvpView>  {
    private V mView;

    /**
     * 绑定View成功的接口
     */
    public  void  onAttachMvpView(V iMvpView) {
        this.mView = iMvpView;
    }
    /**
     * 解绑View成功的接口
     */
    public  void onDetachMvpView() {
        this.mView = null;
    }

    /**
     * 获取View的实例
     */
    public V getMvpView(){
        return this.mView;
    }
    /**
     * 调用Presenter的onCreate方法
     * @param savedInstanceState
     */
    public void  onCreatePersenter(Bundle savedInstanceState){

    }

    public void onSaveInstanceState(Bundle outState){

    }

    public void onDestroyPersenter(){

    }

}
