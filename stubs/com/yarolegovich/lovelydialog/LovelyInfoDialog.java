// Stand-in for the LovelyDialog library's info dialog (not served here): a small working dialog
// with a coloured top holding the icon and the title, the message below it, and an OK button.
package com.yarolegovich.lovelydialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

/**
 * Setters only store values and return this for chaining; show reads them once, so later calls
 * leave a shown dialog unchanged, and an unset colour or title (resource 0) makes show throw.
 */
public class LovelyInfoDialog {
    private Context context;
    private int topColorRes;
    private int iconRes;
    private int titleRes;
    private CharSequence message;

    public LovelyInfoDialog(Context context) {
        this.context = context;
    }

    public LovelyInfoDialog setTopColorRes(int colorRes) {
        topColorRes = colorRes;
        return this;
    }

    public LovelyInfoDialog setIcon(int iconRes) {
        this.iconRes = iconRes;
        return this;
    }

    public LovelyInfoDialog setTitle(int titleRes) {
        this.titleRes = titleRes;
        return this;
    }

    public LovelyInfoDialog setMessage(CharSequence message) {
        this.message = message;
        return this;
    }

    public Dialog show() {
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        TextView top = new TextView(context);
        top.setBackgroundColor(context.getResources().getColor(topColorRes));
        top.setCompoundDrawablesWithIntrinsicBounds(iconRes, 0, 0, 0);
        top.setCompoundDrawablePadding(padding);
        top.setPadding(padding, padding, padding, padding);
        top.setText(titleRes);
        top.setTextColor(Color.WHITE);
        return new AlertDialog.Builder(context)
                .setCustomTitle(top)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
