// Stand-in for the XPopup library (not served here).
package com.lxj.xpopup.core;

import android.content.Context;

public class CenterPopupView extends BasePopupView {
    public CenterPopupView(Context context) {
        super(context);
    }
}
