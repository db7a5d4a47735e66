// Stand-in for the XPopup library (not served): its popups are shown as real Dialogs on the popup's Activity.
package com.lxj.xpopup;

import android.content.Context;

import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.impl.ConfirmPopupView;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;

public class XPopup {
    public static class Builder {
        private final Context context;
        private boolean dismissOnBackPressed = true;

        public Builder(Context context) {
            this.context = context;
        }

        /** The Dialog keeps the system's bars as they are. */
        public Builder hasNavigationBar(boolean hasNavigationBar) {
            return this;
        }

        /** Each popup here is shown once and dropped after it is dismissed. */
        public Builder isDestroyOnDismiss(boolean isDestroyOnDismiss) {
            // The argument is ignored here; in the library, true makes it release the popup once
            // it is dismissed.
            return this;
        }

        public Builder dismissOnBackPressed(boolean dismissOnBackPressed) {
            this.dismissOnBackPressed = dismissOnBackPressed;
            return this;
        }

        public BasePopupView asCustom(BasePopupView popupView) {
            popupView.dismissOnBackPressed = dismissOnBackPressed;
            return popupView;
        }

        /** The confirm button runs confirmListener, the cancel button cancelListener; both dismiss. */
        public ConfirmPopupView asConfirm(CharSequence title, CharSequence content, CharSequence cancelText,
                                          CharSequence confirmText, OnConfirmListener confirmListener,
                                          OnCancelListener cancelListener, boolean isHideCancel) {
            ConfirmPopupView popupView = new ConfirmPopupView(context, title, content, cancelText, confirmText,
                    confirmListener, cancelListener, isHideCancel);
            asCustom(popupView);
            return popupView;
        }
    }
}
