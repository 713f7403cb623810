package com.velvonex.junhaisdkapi.listener;

/**
 * Title:ExitCallBackLister
 * Description:
 * 应用退出回调监听
 */
public interface ExitCallBackLister{
    /**
     * 显示退出对话框并且用户确定退出
     */
    void onExitDialogSuccess();

    /**
     * 用户取消退出对话框
     */
    void onExitDialogCancel();

    /**
     * 无退出对话框
     */
    void onNotExitDialog();
}
