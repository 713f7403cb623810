package com.velvonex.plugin.jhlogin.base;

/**
 * MVP 的 Presenter 基类，V 为该界面的 View 接口
 */
public abstract class BasePresenter<V> {
}
