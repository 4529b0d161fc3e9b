package com.garnevik.common.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.garnevik.common.utils.OnclickCallBack;

/**
 * Confirm dialogs around downloading and publishing: retry a failed download, and spend (or lack)
 * daily publish counts. The callback only runs on the confirm button.
 */
public class H5DownDialog {

    /**
     * Retry after a failed download; confirm answers "1".
     */
    public static void showAgainDownDialog(Context context, OnclickCallBack callBack) {
        new AlertDialog.Builder(context)
                .setMessage("下载失败，是否重新下载？")
                .setPositiveButton("重新下载", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (callBack != null) callBack.onItemClick("1");
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    /**
     * Publishing is allowed: tells how many counts are left today and how many this one uses.
     */
    public static void showCanDialog(Context context, String title, int num, int consume, String okText,
                                     String cancelText, OnclickCallBack callBack) {
        show(context, title, "今日剩余" + num + "次，本次将消耗" + consume + "次", okText, cancelText, callBack);
    }

    /**
     * Not enough counts left: the confirm button leads to upgrading.
     */
    public static void showNoCanDialog(Context context, String title, int num, int consume, String okText,
                                       String cancelText, OnclickCallBack callBack) {
        show(context, title, "今日剩余" + num + "次，本次需消耗" + consume + "次", okText, cancelText, callBack);
    }

    private static void show(Context context, String title, String message, String okText, String cancelText,
                             OnclickCallBack callBack) {
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(okText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (callBack != null) callBack.onItemClick("1");
                    }
                })
                .setNegativeButton(cancelText, null)
                .create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }
}
