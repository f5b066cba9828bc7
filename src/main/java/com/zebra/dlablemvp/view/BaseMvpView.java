package com.zebra.dlablemvp.view;

/**
 * 模板基类
 * 本身没有任何实现
 */
public interface BaseMvpView {
}
