package com.nd.android.snsshare;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

class CallDialogClickListener implements DialogInterface.OnClickListener {

        CallDialogClickListener(SharePopupWindow sharePopupWindow) {
            owner = sharePopupWindow;
        }

        /**
         * The chosen index i picks the entry in phoneNumbers. Any exception, such as a rejected
         * call intent, shows a toast and the dialog still closes.
         */
        public void onClick(DialogInterface dialoginterface, int i) {
            try {
                // With one number or none, nothing is dialled and the dialog only closes.
                if (owner.phoneNumbers.size() > 1) {
                    String number = owner.phoneNumbers.get(i);
                    if (number.equals("")) {
                        Toast.makeText(owner.context, R.string.share_phone_number_empty, Toast.LENGTH_LONG).show();
                        // the dialog stays open when the chosen entry has no number
                        return;
                    } else {
                        Intent intent = new Intent("android.intent.action.CALL", Uri.parse((new StringBuilder()).append("tel:").append(number).toString()));
                        owner.context.startActivity(intent);
                        owner.dismissWindow();
                    }
                }
            } catch (Exception exception) {
                Toast.makeText(owner.context, "无法拨打电话", Toast.LENGTH_LONG).show();
            }
            dialoginterface.dismiss();
        }

        final SharePopupWindow owner;
    }
