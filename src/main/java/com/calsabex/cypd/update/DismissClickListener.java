/*
 * Dialog button handler that just closes the dialog it belongs to; the update prompt uses it for
 * its negative button.
 */
package com.calsabex.cypd.update;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener {

    final UpdateManager manager;

    DismissClickListener(UpdateManager manager) {
        this.manager = manager;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
