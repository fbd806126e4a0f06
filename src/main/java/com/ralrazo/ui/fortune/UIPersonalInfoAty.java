/*
 * Lets the user edit the host person's fortune profile: name, sex, compound-surname flag, birth
 * date and birth hour. onCreate binds the views and queues a refresh task on the UI thread;
 * initData must set the account manager, hour names and FortuneManager before loadPersonalInfo
 * reads the stored PeopleInfo for the logged-in uid. Pickers write their choices into fields, and
 * the OK button runs saveInfo, which validates the name, copies the choices into PeopleInfo and
 * saves it. It then refreshes widgets and opens the screen named by the launching intent.
 */
package com.ralrazo.ui.fortune;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.ralrazo.R;
import com.ralrazo.CommData.DateInfo;
import com.ralrazo.CommData.fortune.PeopleInfo;
import com.ralrazo.Control.TaskListener;
import com.ralrazo.Ctrl.DatePopup;
import com.ralrazo.UI1.huangli.UICalendarHuLiInfoAty;
import com.ralrazo.UIBase.UIBaseAty;
import com.ralrazo.Widget.WidgetUtils;
import com.ralrazo.dialog.LoginManager;
import com.nd.calendar.almanac.FortuneManager;
import com.nd.rj.common.account.UserAccount;

import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import thirdParty.WheelView.WheelView;
import thirdParty.WheelView.ArrayWheelAdapter;

public class UIPersonalInfoAty extends UIBaseAty implements View.OnClickListener,
		TaskListener {
	EditText nameInput;
	TextView sexText;
	private TextView birthdayText;
	TextView hourText;
	TextView compoundSurnameText;
	private View deleteView;
	private TextView titleText;
	private Button syncButton;
	private View backButton;
	private View okButton;

	View maskView;
	DatePopup datePicker;

	WheelPopupWindow optionPicker;

	PopupWindow wheelPopup;

	PeopleInfo people;
	FortuneManager peopleManager;

	private LoginManager accountManager;

	/**
	 * True when the surname has two characters; it shifts the allowed name length from 2 to 4 up
	 * to 3 to 5, and moves the "-" split point.
	 */
	boolean compoundSurname = false;

	/**
	 * Loaded from R.array.time_list; getHourText and saveInfo parse numbers and a leading
	 * character out of these entries, so their format must suit both parsers.
	 */
	String[] hourNames = null;
	WheelView hourWheel;
	boolean isMale = true;

	private DateInfo selectedDate = null;
	/**
	 * -1 means no hour is chosen yet; saveInfo saves nothing while it stays negative.
	 */
	int selectedHourIndex = -1;

	String[] genderOptions = { "男", "女" };
	String[] yesNoOptions = { "是", "否" };

	/**
	 * Returns the name as surname, "-", given name, or null after showing a toast. A plain
	 * three-character name ABC becomes "A-BC"; with compoundSurname set it becomes "AB-C".
	 */
	String validateName(String name) {

		String newName = null;

		if (name == null || name.isEmpty()) {
			Toast.makeText(this, R.string.name_empty, Toast.LENGTH_SHORT)
					.show();
		} else {
			int length = name.length();
			if (!compoundSurname && (length > 4 || length < 2)) {
				Toast.makeText(this, R.string.name_error_length,
						Toast.LENGTH_SHORT).show();
				newName = null;
			} else if (compoundSurname && (length > 5 || length < 3)) {
				Toast.makeText(this, R.string.name_error_length2,
						Toast.LENGTH_SHORT).show();
				newName = null;
			} else {
				if (name != null && length >= 2) {
					if (length == 2 && compoundSurname) {
						Toast.makeText(this, R.string.name_error_char_length,
								Toast.LENGTH_SHORT).show();
						newName = null;
					} else {
						// 每个字都必须是汉字
						Pattern p = Pattern.compile("[\\u4e00-\\u9fa5]");
						Matcher m = p.matcher(name);
						int cnt = 0;
						while (m.find()) {
							for (int i = 0; i <= m.groupCount(); i++) {
								cnt++;
							}
						}
						if (cnt != name.length()) {
							Toast.makeText(this, R.string.name_error_char,
									Toast.LENGTH_SHORT).show();
						} else {
							if (length > 4 && compoundSurname) {
								name = name.substring(0, 5);
								if (length > 5)
									Toast.makeText(this,
											R.string.name_error_length0,
											Toast.LENGTH_SHORT).show();
							} else if (length > 4) {
								name = name.substring(0, 4);
								if (length > 4)
									Toast.makeText(this,
											R.string.name_error_length1,
											Toast.LENGTH_SHORT).show();
							}

							// 姓与名之间以"-"分隔
							if (compoundSurname) {
								newName = name.substring(0, 2) + "-"
										+ name.substring(2);
							} else {
								newName = name.substring(0, 1) + "-"
										+ name.substring(1);
							}
						}
					}
				} else {
					Toast.makeText(this, R.string.name_error_length3,
							Toast.LENGTH_SHORT).show();
					newName = null;
				}
			}
		}
		return newName;
	}

	/**
	 * Called for the sync started by the sync button, because this activity is passed as its
	 * listener; it reloads the profile and the button label.
	 */
	@Override
	public void onTaskStart() {
		loadPersonalInfo();
	}

	@Override
	public void onTaskEnd() {

	}

	private TextWatcher textWatcher = new NewlineStripWatcher(this);

	/**
	 * Must run after setContentView; every clickable row and button, and the mask, route to
	 * onClick.
	 */
	final void bindViews() {
		nameInput = (EditText) findViewById(R.id.personal_name_input);
		sexText = (TextView) findViewById(R.id.personal_sex);
		birthdayText = (TextView) findViewById(R.id.personal_birthday);
		hourText = (TextView) findViewById(R.id.personal_hour);
		compoundSurnameText = (TextView) findViewById(R.id.personal_compound_surname);

		titleText = (TextView) findViewById(R.id.top_strip_textview);

		deleteView = findViewById(R.id.delete_button);

		syncButton = (Button) findViewById(R.id.sync_button);
		maskView = findViewById(R.id.mask_view);
		maskView.setOnClickListener(this);

		backButton = findViewById(R.id.back_imageview);
		okButton = findViewById(R.id.btn_right);

		okButton.setOnClickListener(this);

		backButton.setOnClickListener(this);

		findViewById(R.id.personal_sex_layout).setOnClickListener(this);
		findViewById(R.id.personal_compound_surname_layout).setOnClickListener(
				this);
		findViewById(R.id.personal_birthday_layout).setOnClickListener(this);
		findViewById(R.id.personal_hour_layout).setOnClickListener(this);
		syncButton.setOnClickListener(this);
		deleteView.setOnClickListener(this);

		nameInput.addTextChangedListener(textWatcher);
	}

	/**
	 * Sets the fields that loadPersonalInfo depends on, so it has to run before any reload.
	 */
	final void initData() {
		accountManager = LoginManager.getInstance(getApplicationContext());

		hourNames = getResources().getStringArray(R.array.time_list);
		peopleManager = controller.getFortuneManager();

		loadPersonalInfo();
	}

	private void loadPersonalInfo() {
		long uid = accountManager.getLoggedInId();
		UserAccount account = accountManager.getAccount();

		if (uid > 0 && account != null) {
			TextUtils.isEmpty(account.getUserName());
		}

		// The sync button doubles as a login button when no account is logged in.
		if (accountManager.isAccountLogin()) {
			syncButton.setText("同步更新");
		} else {
			syncButton.setText("登录");
		}

		people = peopleManager.getPeopleInfo(uid);

		// With no stored profile, editing starts from a blank PeopleInfo with today as the birth
		// date and the first hour entry; delete is hidden because nothing is saved yet.
		if (people == null) {
			people = new PeopleInfo();

			setSelectedDate(new DateInfo(new Date(System.currentTimeMillis())));
			selectedHourIndex = 0;
			hourText.setText(hourNames[0]);
			deleteView.setVisibility(View.GONE);
		} else {

			// selectedDate stays null for a stored profile until the date picker sets it, so
			// saveInfo keeps the stored date.
			if (!TextUtils.isEmpty(people.sPersonName)) {
				// Stored names carry the "-" separator added by validateName; it is removed for
				// editing and added again on save.
				String name = people.sPersonName.replace("-", "");
				nameInput.setText(name);
			}

			birthdayText.setText(String.format("%d-%02d-%02d",
					people.iYear, people.iMonth, people.iDay));

			if (!TextUtils.isEmpty(people.sSex)) {
				sexText.setText(people.sSex);
				isMale = people.sSex.equals("男");
			}

			// getHourText also sets selectedHourIndex when it finds a match, and
			// updateCompoundSurname must run before the flag is displayed.
			hourText.setText(getHourText());
			updateCompoundSurname();
			compoundSurnameText.setText(compoundSurname ? "是" : "否");
			deleteView.setVisibility(View.VISIBLE);
		}

	}

	/**
	 * Splitting on non-digit runs yields an empty first element when an entry starts with a
	 * non-digit, so str[1] and str[3] are its first and third numbers; the stored hour matches if
	 * it equals either. With no match it returns the first entry and leaves selectedHourIndex as
	 * it was.
	 */
	final String getHourText() {
		for (int i = 0; i < hourNames.length; i++) {
			String[] str = hourNames[i].split("\\D+");
			if (people.iHour == Integer.parseInt(str[1])
					|| people.iHour == Integer.parseInt(str[3])) {
				selectedHourIndex = i;
				return hourNames[i];
			}
		}
		return hourNames[0];
	}

	final String getSexText() {
		return isMale ? "男" : "女";
	}

	final void setSelectedDate(DateInfo di) {
		selectedDate = di;
		birthdayText.setText(String.format("%d-%02d-%02d",
				di.year, di.month, di.day));
	}

	/**
	 * A birth date counts as set only when year, month and day are all positive.
	 */
	final boolean hasBirthDate() {
		return people.iYear > 0 && people.iMonth > 0 && people.iDay > 0;

	}

	/**
	 * Example: switching a two-character name to compound fails because 2 is below 3, while a
	 * five-character name cannot switch to plain. The trimmed length is used here.
	 */
	Boolean checkNameLength() {
		// 按与当前相反的复姓设置检查姓名长度
		Boolean toggledCompound = !compoundSurname;
		String name = nameInput.getText().toString();

		Boolean result = true;

		int length = 0;
		if (name != null) {
			length = name.trim().length();
		}

		if (!toggledCompound && (length > 4 || length < 2)) {
			Toast.makeText(this, R.string.name_error_length, Toast.LENGTH_SHORT)
					.show();
			result = false;
		} else if (toggledCompound && (length > 5 || length < 3)) {
			Toast.makeText(this, R.string.name_error_length2, Toast.LENGTH_SHORT)
					.show();
			result = false;
		}

		return result;
	}

	/**
	 * Returns true only when the name validates, a birth date and an hour exist, and both
	 * saveHostPerson and setCurrentGuid succeed. changed tracks edits to date, hour and sex, so an
	 * edit to the name alone is saved without marking UICalendarHuLiInfoAty for reload.
	 */
	final boolean saveInfo() {
		String name = nameInput.getText().toString();
		if (name != null) {
			name = name.trim();
		}
		// The result is assigned even when invalid, so a failed validation leaves sPersonName
		// null.
		people.sPersonName = validateName(name);
		if (!TextUtils.isEmpty(people.sPersonName)) {
			// 用户资料是否变化
			boolean changed = false;
			if (selectedDate != null) {
				if (people.iYear != selectedDate.year
						|| people.iMonth != selectedDate.month
						|| people.iDay != selectedDate.day) {
					people.iYear = selectedDate.year;
					people.iMonth = selectedDate.month;
					people.iDay = selectedDate.day;
					changed = true;
				}
			}

			if (hasBirthDate() && selectedHourIndex >= 0) {
				// The hour entry splits on spaces: its first character becomes sLlHour, and the
				// first two characters of the second field become the numeric hour.
				String hourString = hourNames[selectedHourIndex];
				String[] hours = hourString.split(" ");
				String sLlhour = hourString.substring(0, 1);
				int iHour = Integer.parseInt(hours[1].substring(0, 2));
				if (!sLlhour.equals(people.sLlHour) || (people.iHour != iHour)) {
					people.sLlHour = sLlhour;
					people.iHour = iHour;
					changed = true;
				}

				String sex = getSexText();
				if (!sex.equals(people.sSex)) {
					people.sSex = sex;
					changed = true;
				}

				Log.d("personal", "changed = " + changed);
				// The owner uid is refreshed from the current login on every save.
				people.lUid = accountManager.getLoggedInId();

				if (peopleManager.saveHostPerson(people)
						&& peopleManager.setCurrentGuid(people.sGuid)) {
					if (changed) {
						peopleManager.isCacheReady();
						UICalendarHuLiInfoAty.setReloadPending(true);
					}
					return true;
				}
			} else {
				Toast.makeText(this, R.string.birthday_empty,
						Toast.LENGTH_SHORT).show();
			}
		}
		return false;
	}

	private void onDeleteClicked() {
		showDeleteDialog();
	}

	private void showDeleteDialog() {
		new AlertDialog.Builder(this)
				.setTitle(R.string.kindly_reminder)
				.setMessage("确定要删除个人信息吗？")
				.setPositiveButton(R.string.btn_text_ok,
						new ConfirmClickListener(this))
				.setNeutralButton(R.string.btn_text_cancel,
						new CancelClickListener(this)).show();
	}

	/**
	 * The popup is built once and reused; its starting date prefers the picked date, then the
	 * stored birth date, then whatever the picker already shows.
	 */
	private void showDatePicker() {
		hideKeyboard();

		if (datePicker == null) {
			datePicker = DatePopup.create(this, R.layout.popup_date_picker);
			View vParent = datePicker.getContentView();
			((Button) vParent.findViewById(R.id.CA_T1_DateTimePopupLayout_ConfirmButton))
					.setOnClickListener(new DatePickDoneListener(this));
		}

		if (selectedDate != null) {
			datePicker.setDate(selectedDate);
		} else if (people != null && hasBirthDate()) {
			DateInfo dateInfo = new DateInfo(people.iYear, people.iMonth,
					people.iDay);
			datePicker.setDate(dateInfo);
		} else {
			datePicker.setDate(datePicker.getDate());
		}
		datePicker.showAtLocation(getWindow().getDecorView(),
				Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}

	/**
	 * The wheel popup and its adapter are built once, so later calls only scroll and show it. The
	 * scroll is posted to the wheel's queue rather than run at once.
	 */
	private void showHourPicker() {
		hideKeyboard();

		if (wheelPopup == null) {
			View parentView = LayoutInflater.from(this).inflate(
					R.layout.wheel_picker_panel, null, false);
			wheelPopup = new PopupWindow(parentView, LayoutParams.MATCH_PARENT,
					LayoutParams.WRAP_CONTENT, false);
			wheelPopup.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.popup_window_horz_bg));
			wheelPopup.setFocusable(true);
			wheelPopup.setAnimationStyle(R.style.PopupAnimation);

			hourWheel = (WheelView) parentView.findViewById(R.id.wheel_view);

			ArrayWheelAdapter<CharSequence> adapter = new ArrayWheelAdapter<CharSequence>(
					this, hourNames);

			adapter.setTextColor(Color.BLACK);

			hourWheel.setViewAdapter(adapter);
			hourWheel.setCyclic(false);
			hourWheel.setVisibleItems(8);
			hourWheel.setEdgeAlpha(0.2f);

			WheelPickClickListener clickListener = new WheelPickClickListener(
					this);
			parentView.findViewById(R.id.confirm_action).setOnClickListener(
					clickListener);
			parentView.findViewById(R.id.cancel_action).setOnClickListener(
					clickListener);
		}

		if (people != null) {
			hourWheel.post(new WheelScrollRunnable(this));

		}

		wheelPopup.showAtLocation(getWindow().getDecorView(),
				Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}

	/**
	 * Sex and compound surname share one option picker; 0 marks sex and 1 the compound flag, set
	 * in onClick before the picker opens.
	 */
	int pickerType = 0;

	void initOptionPicker() {
		if (optionPicker == null) {
			optionPicker = new WheelPopupWindow(getWindow().getDecorView()
					.getContext());
			optionPicker.setOnDismissListener(new PopupDismissListener(this));

			optionPicker.setConfirmListener(new YesNoToggleClickListener(this));
		}
	}

	void showOptionPicker() {
		hideKeyboard();

		// The mask covers the screen while the picker is open; tapping it dismisses the picker.
		maskView.setVisibility(View.VISIBLE);
		optionPicker.showAtLocation(getWindow().getDecorView(),
				Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}

	@Override
	public void onClick(View v) {
		int vid = v.getId();

		switch (vid) {
		case R.id.personal_compound_surname_layout: {
			pickerType = 1;
			initOptionPicker();
			// Index 0 is "是" here and "男" for sex, so the current value is preselected.
			optionPicker.setItems(yesNoOptions, compoundSurname ? 0 : 1);
			showOptionPicker();
		}
			break;
		case R.id.personal_sex_layout: {
			pickerType = 0;
			initOptionPicker();
			optionPicker.setItems(genderOptions, isMale ? 0 : 1);
			showOptionPicker();
		}
			break;
		case R.id.personal_birthday_layout:
			showDatePicker();
			break;

		case R.id.personal_hour_layout:
			showHourPicker();
			break;

		case R.id.sync_button:
			accountManager.startSync(this, this);
			break;

		case R.id.delete_button:
			onDeleteClicked();
			break;

		case R.id.mask_view:
			if (optionPicker != null) {
				optionPicker.dismiss();
			}
			break;

		case R.id.back_imageview:
			finish();
			break;

		// After a successful save, widgets are refreshed and this screen finishes. A
		// finish_start_cls_date_diff of 0 or 1 opens UIFortuneMainAty with that type and ends the
		// case; otherwise any class named in finish_start_cls is started.
		case R.id.btn_right:
			if (saveInfo()) {
				Intent intent = getIntent();
				WidgetUtils.refresh(getApplicationContext());
				finish();
				int dateType = intent.getIntExtra("finish_start_cls_date_diff",
						-1);
				if (dateType == 0 || dateType == 1) {
					Intent startIntent = new Intent(this,
							UIFortuneMainAty.class);
					startIntent.putExtra("type", dateType);
					startActivity(startIntent);
					break;
				}
				if (intent != null) {
					try {
						final String strClass = intent
								.getStringExtra("finish_start_cls");
						if (!TextUtils.isEmpty(strClass)) {
							Class<?> cls;
							final Intent intentt = new Intent();
							// A missing or unknown class name throws here, and the exception is
							// only printed.
							cls = Class.forName(strClass);
							intentt.setClass(this, cls);
							startActivity(intentt);
						}
					} catch (Exception ex) {
						ex.printStackTrace();
					}
				}
			}
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.personal_info_aty);
		bindViews();
		runOnUiThread(new PersonalInfoRefreshTask(this));

	}

	/**
	 * Uses the part before the first "-": "AB-C" gives "AB", which has two characters, so
	 * compoundSurname becomes true.
	 */
	void updateCompoundSurname() {
		String[] s = people.sPersonName.split("-");
		compoundSurname = s[0].length() > 1;
	}

	@Override
	protected void onStart() {
		super.onStart();

		notifyMessage("PersonalInfo");
	}

}
