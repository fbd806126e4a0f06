package com.ralrazo.UI1.huangli;

import android.content.Intent;
import android.view.View;

import com.ralrazo.UI1.calendar.UICalendarSetTaskAty;

import java.io.Serializable;

/** A task row of the day page (its tag is the task): opens it for editing. */
class TaskDetailClickListener implements View.OnClickListener {
    final HuangLiInfoView view;

    TaskDetailClickListener(HuangLiInfoView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(view.activity, UICalendarSetTaskAty.class);
        intent.putExtra("task", (Serializable) v.getTag());
        view.activity.startActivityForResult(intent, view.activity.refreshRequest);
    }
}
