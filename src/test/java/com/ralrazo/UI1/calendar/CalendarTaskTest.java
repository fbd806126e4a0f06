package com.ralrazo.UI1.calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.nd.calendar.core.ConfigHelper;
import com.nd.calendar.db.FreshStores;
import com.ralrazo.Control.WeatherBackgroundManager;
import com.ralrazo.CommData.DateInfo;
import com.nd.todo.task.entity.TaskCounts;
import com.ralrazo.UI.R;
import com.ralrazo.UI1.huangli.HuangLiTestSupport;
import com.ralrazo.UI1.huangli.UICalendarHuLiInfoAty;
import com.ralrazo.UI1.huangli.data.CacheEntry;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.ralrazo.start.PhoneRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import thirdParty.WheelView.WheelView;

@RunWith(PhoneRunner.class)
public class CalendarTaskTest {

	@Before
	public void fresh() {
		FreshStores.resetTodo();
	}

	private static <T extends Activity> T open(Class<T> cls, Intent intent) {
		T aty = Robolectric.buildActivity(cls, intent).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return aty;
	}

	private static ListView list(UICalendarTaskListAty aty) {
		ListView listView = (ListView) aty.findViewById(R.id.CA_T6_listView);
		listView.measure(0, 0);
		listView.layout(0, 0, 480, 1600);
		return listView;
	}

	/** "删除", the dialog's negative button; the dialog runs its listener from a posted message. */
	private static void confirmDelete() {
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static String rowText(ListView listView, int row, int id) {
		return ((TextView) listView.getChildAt(row).findViewById(id)).getText().toString();
	}

	private static UICalendarSetTaskAty newMemo(Application app, String name) {
		return newMemo(app, name, new DateInfo(2031, 3, 5));
	}

	private static UICalendarSetTaskAty newMemo(Application app, String name, DateInfo day) {
		UICalendarSetTaskAty set = open(UICalendarSetTaskAty.class,
				new Intent(app, UICalendarSetTaskAty.class).putExtra("time", day));
		((EditText) set.findViewById(R.id.CA_T1_NameEditText)).setText(name);
		set.findViewById(R.id.CA_T1_SaveButton).performClick();
		return set;
	}

	/**
	 * The almanac's "add task" opens the set-task screen on the selected day: a blank name is
	 * refused; the typed memo is saved as an all-day task, the day goes back to the caller, and the
	 * task list shows the memo.
	 */
	@Test
	public void newMemoIsSavedOnItsDayAndListed() {
		Application app = RuntimeEnvironment.getApplication();
		UICalendarSetTaskAty blank = newMemo(app, "  ");
		assertEquals("亲，您还没输入内容", ShadowToast.getTextOfLatestToast());
		assertFalse(blank.isFinishing());

		UICalendarSetTaskAty set = newMemo(app, "买菜");
		assertEquals(Activity.RESULT_OK, shadowOf(set).getResultCode());
		Intent result = shadowOf(set).getResultIntent();
		assertEquals("2031-3-5", result.getIntExtra("year", 0) + "-" + result.getIntExtra("month", 0) + "-" + result.getIntExtra("day", 0));

		ListView listView = list(open(UICalendarTaskListAty.class, new Intent(app, UICalendarTaskListAty.class)));
		assertEquals(1, listView.getCount());
		assertEquals("买菜", rowText(listView, 0, com.ralrazo.R.id.todo_list_item_title));
		assertEquals("2031-03-05 全天", rowText(listView, 0, com.ralrazo.R.id.todo_list_item_time));
	}

	/**
	 * A memo's row opens it for editing: all-day unticked and the wheels turned to 09:30 in the
	 * date popup, saved, the list shows the new time. Opened again and deleted, it leaves the list.
	 */
	@Test
	public void memoIsEditedAndDeletedFromItsRow() {
		Application app = RuntimeEnvironment.getApplication();
		newMemo(app, "开会");
		UICalendarTaskListAty tasks = open(UICalendarTaskListAty.class, new Intent(app, UICalendarTaskListAty.class));
		ListView listView = list(tasks);
		listView.performItemClick(listView.getChildAt(0), 0, 0);
		UICalendarSetTaskAty edit = open(UICalendarSetTaskAty.class, shadowOf(tasks).getNextStartedActivity());
		assertEquals("开会", ((EditText) edit.findViewById(R.id.CA_T1_NameEditText)).getText().toString());

		edit.findViewById(R.id.CA_T1_DateButton).performClick();
		View popup = edit.datePopup.getContentView();
		((CheckBox) popup.findViewById(R.id.picker_all_day)).setChecked(false);
		((WheelView) popup.findViewById(R.id.picker_hour)).setCurrentItem(9, true);
		((WheelView) popup.findViewById(R.id.picker_minute)).setCurrentItem(30, true);
		shadowOf(Looper.getMainLooper()).idle();
		popup.findViewById(R.id.CA_T1_DateTimePopupLayout_ConfirmButton).performClick();
		assertEquals("2031-03-05 09:30", ((TextView) edit.findViewById(R.id.CA_T1_DateLabel)).getText().toString());
		edit.findViewById(R.id.CA_T1_SaveButton).performClick();

		tasks = open(UICalendarTaskListAty.class, new Intent(app, UICalendarTaskListAty.class));
		listView = list(tasks);
		assertEquals("2031-03-05 09:30", rowText(listView, 0, com.ralrazo.R.id.todo_list_item_time));

		listView.performItemClick(listView.getChildAt(0), 0, 0);
		edit = open(UICalendarSetTaskAty.class, shadowOf(tasks).getNextStartedActivity());
		edit.findViewById(R.id.CA_Detail_DeleteBar).performClick();
		confirmDelete();
		assertEquals(0, list(open(UICalendarTaskListAty.class, new Intent(app, UICalendarTaskListAty.class))).getCount());
	}

	/**
	 * The task list's select icon enters selection mode; the tapped row is deleted after the
	 * confirmation, the other stays. "Add" opens the set-task screen.
	 */
	@Test
	public void selectedTasksAreDeletedFromTheList() {
		Application app = RuntimeEnvironment.getApplication();
		newMemo(app, "甲");
		newMemo(app, "乙");
		UICalendarTaskListAty tasks = open(UICalendarTaskListAty.class, new Intent(app, UICalendarTaskListAty.class));
		tasks.findViewById(R.id.CA_T6_SeletAll).performClick();
		ListView listView = list(tasks);
		String kept = rowText(listView, 1, com.ralrazo.R.id.todo_list_item_title);
		listView.performItemClick(listView.getChildAt(0), 0, 0);
		tasks.findViewById(R.id.CA_Detail_DeleteBar).performClick();
		confirmDelete();

		listView = list(tasks);
		assertEquals(1, listView.getCount());
		assertEquals(kept, rowText(listView, 0, com.ralrazo.R.id.todo_list_item_title));

		tasks.findViewById(R.id.CA_Detail_AddButton).performClick();
		assertEquals(UICalendarSetTaskAty.class.getName(), shadowOf(tasks).getNextStartedActivity().getComponent().getClassName());
	}

	/**
	 * From the almanac tab, 事项列表 opens the list and its 添加 saves two memos: both rows show in the
	 * list's window. The background is the user's own screen-size photo (as the background settings save
	 * it), which the list's title bar takes: the bar keeps its own height.
	 */
	@Test
	public void twoMemosAddedFromTheAlmanacAreBothListed() throws Exception {
		FreshStores.reset();
		Application app = RuntimeEnvironment.getApplication();
		File photo = new File(app.getFilesDir(), "bk.png");
		try (FileOutputStream out = new FileOutputStream(photo)) {
			Bitmap.createBitmap(360, 640, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		ConfigHelper.getInstance(app).putInt("weather_bk_type", 2);
		WeatherBackgroundManager.getInstance(app).saveBkSettings(photo.getPath(), true);

		UICalendarHuLiInfoAty almanac = HuangLiTestSupport.launchTab();
		almanac.findViewById(com.ralrazo.R.id.settings).performClick();
		shadowOf(app).getLatestPopupWindow().getContentView().findViewById(com.ralrazo.R.id.popItem2).performClick();
		ActivityController<UICalendarTaskListAty> tasks = Robolectric.buildActivity(UICalendarTaskListAty.class,
				shadowOf(almanac).getNextStartedActivity()).setup();
		for (String name : new String[] { "任务甲", "任务乙" }) {
			tasks.get().findViewById(R.id.CA_Detail_AddButton).performClick();
			UICalendarSetTaskAty set = open(UICalendarSetTaskAty.class, shadowOf(tasks.get()).getNextStartedActivity());
			((EditText) set.findViewById(R.id.CA_T1_NameEditText)).setText(name);
			set.findViewById(R.id.CA_T1_SaveButton).performClick();
			tasks.pause().resume();
			HuangLiTestSupport.idle(200);
		}
		ListView listView = (ListView) tasks.get().findViewById(R.id.CA_T6_listView);
		assertEquals(2, listView.getChildCount());
		assertEquals("任务乙 任务甲", rowText(listView, 0, com.ralrazo.R.id.todo_list_item_title) + " "
				+ rowText(listView, 1, com.ralrazo.R.id.todo_list_item_title));
	}

	/**
	 * Two memos on the 28th of this month and one on the 1st: the almanac's month grid counts them per
	 * day and shows a dot on those two days only. The tab's pagers set up their pages without a
	 * caught error (the week pager once added its current page a second time).
	 */
	@Test
	public void monthGridShowsADotOnDaysWithTasks() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		DateInfo today = com.nd.calendar.almanac2.CalendarUtil.getToday();
		newMemo(app, "甲", new DateInfo(today.year, today.month, 28));
		newMemo(app, "乙", new DateInfo(today.year, today.month, 28));
		newMemo(app, "丙", new DateInfo(today.year, today.month, 1));
		java.io.PrintStream stderr = System.err;
		java.io.ByteArrayOutputStream err = new java.io.ByteArrayOutputStream();
		System.setErr(new java.io.PrintStream(err, true));
		View month;
		try {
			month = HuangLiTestSupport.launchTab().topPagerHelper.getCurrentPage().rootView;
		} finally {
			System.setErr(stderr);
		}
		org.junit.Assert.assertFalse(err.toString(), err.toString().contains("already has a parent"));
		int[] counts = new int[3];
		int[] days = { 28, 1, 15 };
		for (int i = 0; i < 3; i++) {
			View cell = HuangLiTestSupport.cellOf(month, today.year, today.month, days[i]);
			TaskCounts task = ((CacheEntry) cell.getTag()).task;
			counts[i] = task == null ? 0 : task.count;
			assertEquals(counts[i] > 0 ? View.VISIBLE : View.INVISIBLE, cell.findViewById(com.ralrazo.R.id.hl_date_schedule).getVisibility());
		}
		assertEquals("[2, 1, 0]", java.util.Arrays.toString(counts));
	}

	/** A task due at half past twelve in the afternoon shows that time on the almanac's day page, not half past midnight. */
	@Test
	public void aTaskDueAtNoonShowsItsTime() {
		Application app = RuntimeEnvironment.getApplication();
		android.provider.Settings.System.putString(app.getContentResolver(), android.provider.Settings.System.TIME_12_24, "24");
		assertEquals("12:30", com.ralrazo.UI1.huangli.TodayTracker.formatTime("2031-03-05 12:30:00", app));
	}
}
