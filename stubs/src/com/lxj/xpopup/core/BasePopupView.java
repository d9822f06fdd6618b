// Stand-in for the XPopup library (not served here): the popup is shown in a platform Dialog.
package com.lxj.xpopup.core;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

public abstract class BasePopupView extends FrameLayout {
    public Dialog dialog;

    public BasePopupView(Context context) {
        super(context);
    }

    protected int getImplLayoutId() {
        return 0;
    }

    /**
     * Runs once, after the layout is inflated into the popup.
     */
    protected void onCreate() {
    }

    public BasePopupView show() {
        if (dialog == null) {
            dialog = new Dialog(getContext());
            if (getImplLayoutId() != 0) {
                LayoutInflater.from(getContext()).inflate(getImplLayoutId(), this, true);
            }
            dialog.setContentView(this);
            onCreate();
        }
        dialog.show();
        return this;
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
