/*
 * After each edit, measures the content field with DensityUtil.calcWeiboLength against the owner's
 * maxLength. It then resets a LengthFilter on the raw character count from the remaining weighted
 * budget and writes the remaining count into atButton.
 */
package com.nd.android.snsshare;

import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;

import com.nd.android.snsshare.util.DensityUtil;

class CounterTextWatcher implements TextWatcher {

        public void afterTextChanged(Editable editable) {
            String text = SNSEditWeiBo.contentEdit.getText().toString();
            int numLength = DensityUtil.calcWeiboLength(text);
            int realTextLength = text.length();
            int remainLeftLength = owner.maxLength - numLength;
            // Allowed raw length is the current raw length plus the remaining weighted budget;
            // e.g. raw 180, weighted 100, maxLength 140 gives a filter of 180 + 40 = 220.
            SNSEditWeiBo.contentEdit.setFilters(new InputFilter[]{
                    new android.text.InputFilter.LengthFilter(realTextLength + (owner.maxLength - numLength))
            });
            // A negative remainder is displayed as zero.
            String wbTxt = String.format(owner.getString(R.string.weibo_txt), new Object[]{
                    Integer.valueOf(remainLeftLength >= 0 ? remainLeftLength : 0)
            });
            owner.atButton.setText(wbTxt);
        }

        public void beforeTextChanged(CharSequence charsequence, int i, int j, int k) {
        }

        public void onTextChanged(CharSequence charsequence, int i, int j, int k) {
        }

        CounterTextWatcher(SNSEditWeiBo snsEditWeiBo) {
            owner = snsEditWeiBo;
        }

        final SNSEditWeiBo owner;
    }
