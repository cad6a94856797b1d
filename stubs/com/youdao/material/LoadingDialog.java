/*
 * Replacement for com.youdao.material's loading dialog (not served by any registry): a dialog
 * that shows a spinning progress indicator until dismissed.
 */
package com.youdao.material;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context) {
        super(context);
        setContentView(new ProgressBar(context));
        setCancelable(false);
    }
}
