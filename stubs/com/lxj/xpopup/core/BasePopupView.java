// Stand-in for the XPopup library (not served): a popup is a view shown in a real Dialog on its own (Activity) context.
package com.lxj.xpopup.core;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

public abstract class BasePopupView extends FrameLayout {
    public Dialog dialog;
    public boolean dismissOnBackPressed = true;

    public BasePopupView(Context context) {
        super(context);
    }

    protected int getImplLayoutId() {
        return 0;
    }

    /** Runs once, before the popup first shows, with the layout already inflated. */
    protected void onCreate() {
    }

    protected void onShow() {
    }

    /** Like the library, the popup is built and shown on a later turn of the main loop, after show() returns. */
    public BasePopupView show() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (dialog == null) {
                if (getImplLayoutId() != 0) {
                    LayoutInflater.from(getContext()).inflate(getImplLayoutId(), this, true);
                }
                onCreate();
                dialog = new Dialog(getContext());
                dialog.setContentView(this);
                // Unlike the library, where dismissOnBackPressed covers only the back key,
                // setCancelable(false) here also stops touches outside the Dialog from closing it.
                dialog.setCancelable(dismissOnBackPressed);
            }
            dialog.show();
            onShow();
        });
        return this;
    }
}
