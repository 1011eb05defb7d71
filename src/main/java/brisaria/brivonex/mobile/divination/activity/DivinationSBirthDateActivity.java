/*
 * Lets the user edit a birth date as three text boxes for year, month and day, each with plus and
 * minus buttons, then returns the date as a yyyy-MM-dd string. The year, month and day fields hold
 * the last accepted values, while the boxes hold what is shown. The year watcher and the button
 * handlers write corrected values back through setText with ignoreTextChange set false, so the
 * year watcher skips those writes. Day limits come from daysInMonth, which reads the stored year
 * and month fields rather than the box text.
 */
package brisaria.brivonex.mobile.divination.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.brivonex.mobile.database.CommonUtils;

import java.util.Calendar;

import brisaria.brivonex.mobile.R;
import brisaria.brivonex.mobile.divination.api.DivinationKeys;

/**
 * 生辰选择页面的设置
 */
public class DivinationSBirthDateActivity extends
        DivinationBaseActivity {

    // 年，月，日的控件
    EditText yearEditText = null;
    EditText monthEditText = null;
    EditText dayEditText = null;

    // 月，年，日的临时存储值
    String month = null;
    /**
     * year and month must stay numeric strings whenever daysInMonth runs, since it parses them
     * directly.
     */
    String year = null;
    String day = null;

    // 日历，用于获取当前的时间
    private Calendar calendar = null;

    // 标记TEXTWATCH是否生效
    boolean ignoreTextChange = true;
    // 允许的最大生辰年份
    int maxYear = 2050;
    // 允许的最小生辰年份
    private int minYear = 1900;

    // 生辰区的TEXTWATCH 这里只对用户自己输入的数据做检验，如果是加减操作，不在这里检验
    private TextWatcher yearWatcher = new BirthYearTextWatcher(
            this);
    /**
     * All three watchers are attached only at the end of onCreate, after the first values are
     * written, so the initial date is not run through them.
     */
    private TextWatcher monthWatcher = new BirthMonthWatcher(
            this);
    private TextWatcher dayWatcher = new BirthDayWatcher(this);

    // 页面按钮的点击处理
    public View.OnClickListener clickListener = new BirthDateClickListener(this);

    /**
     * 验证字符串是否全部都为数字
     *
     * @param value 需要验证的字符串
     *
     * @return 如果都是数字返回true 否则返回false
     */
    public static boolean isAllDigits(String value) {
        boolean ret = true;
        int i = value.length();

        // Scans from the last character to the first and stops at the first non-digit. An empty
        // string passes as all digits, so callers check emptiness first.
        while (--i >= 0) {
            if (!Character.isDigit(value.charAt(i))) {
                ret = false;
                break;
            }
        }
        return ret;
    }

    /**
     * 根据当前的月信息判断日的天数，避免如果是2月只显示到28
     */
    final void clampDay() {
        // Caps a typed day at the month's length using the stored year and month, so 31 in 2023-02
        // becomes 28. A shorter or empty day is left unchanged.
        int daysInMonth = daysInMonth();

        String dayValue = dayEditText.getText().toString();

        // 如果用户手动输入的日大于当天这个月的最后一天,把天数设为当前月的最后一天
        if (!CommonUtils.isEmpty((Object) dayValue)) {
            // The day box must hold digits here, or parseInt throws NumberFormatException.
            if (Integer.parseInt(dayValue) > daysInMonth) {
                day = daysInMonth + "";
                ignoreTextChange = false;
                dayEditText.setText(day);
                ignoreTextChange = true;
            }
        }
    }

    /**
     * 在不触发TEXTWATCH的情况下把年的值写回输入框
     */
    static void setYearTextSilently(DivinationSBirthDateActivity activity) {
        // Turning the flag off around setText keeps the year watcher from re-checking this write,
        // and turning it on again re-arms the watcher for user typing.
        activity.ignoreTextChange = false;
        activity.yearEditText.setText(activity.year);
        activity.ignoreTextChange = true;
    }

    /**
     * 在不触发TEXTWATCH的情况下把月的值写回输入框
     */
    static void setMonthTextSilently(DivinationSBirthDateActivity activity) {
        activity.ignoreTextChange = false;
        activity.monthEditText.setText(activity.month);
        activity.ignoreTextChange = true;
    }

    /**
     * 在不触发TEXTWATCH的情况下把日的值写回输入框
     */
    static void setDayTextSilently(DivinationSBirthDateActivity activity) {
        activity.ignoreTextChange = false;
        activity.dayEditText.setText(activity.day);
        activity.ignoreTextChange = true;
    }

    /**
     * 生辰页面特殊组件的设置
     */
    @Override
    protected final void setupViews() {
        // super.setupViews runs first. The six step buttons and the Cancel and Save buttons then
        // share the single clickListener.
        super.setupViews();

        // 生辰年的增加按钮
        View btnYearPlus = findViewById(R.id.ib_sbirthdate_year_plus);
        btnYearPlus.setOnClickListener(clickListener);
        // 生辰年的减少按钮
        View btnYearMinus = findViewById(R.id.ib_sbirthdate_year_minus);
        btnYearMinus.setOnClickListener(clickListener);
        // 生辰年的输入框
        yearEditText = (EditText) findViewById(R.id.et_sbirthdate_year_val);

        // 生辰月的增加按钮
        View btnMonthPlus = findViewById(R.id.ib_sbirthdate_month_plus);
        btnMonthPlus.setOnClickListener(clickListener);
        // 生辰月的减少按钮
        View btnMonthMinus = findViewById(R.id.ib_sbirthdate_month_minus);
        btnMonthMinus.setOnClickListener(clickListener);
        // 生辰月的输入框
        monthEditText = (EditText) findViewById(R.id.et_sbirthdate_month_val);

        // 生辰日的增加按钮
        View btnDayPlus = findViewById(R.id.ib_sbirthdate_day_plus);
        btnDayPlus.setOnClickListener(clickListener);
        // 生辰日的减少按钮
        View btnDayMinus = findViewById(R.id.ib_sbirthdate_day_minus);
        btnDayMinus.setOnClickListener(clickListener);
        // 生辰日的输入框
        dayEditText = (EditText) findViewById(R.id.et_sbirthdate_day_val);

        // 生辰取消按钮
        View btnCancel = findViewById(R.id.btn_divination_scommon_cancel);
        // Cancel and Save are made visible here, so they show on this screen whatever the layout's
        // default.
        btnCancel.setVisibility(View.VISIBLE);
        btnCancel.setOnClickListener(clickListener);

        // 生辰保存按钮
        View btnSave = findViewById(R.id.btn_divination_scommon_save);
        btnSave.setOnClickListener(clickListener);
        btnSave.setVisibility(View.VISIBLE);
    }

    /**
     * 得到year、month对应的月有多少天
     */
    public final int daysInMonth() {
        // Both fields must be numeric strings, or parseInt throws.
        int y = Integer.parseInt(year);
        int m = Integer.parseInt(month);
        Calendar temp = Calendar.getInstance();
        temp.set(Calendar.YEAR, y);
        // Calendar months start at 0, so month 02 becomes 1.
        temp.set(Calendar.MONTH, m - 1);
        temp.set(Calendar.DAY_OF_MONTH, 1);
        // Unlike add, roll changes only the day field, so stepping back from day 1 wraps to the
        // month's last day. For example, 2024-02-01 becomes 2024-02-29 and the method returns 29.
        temp.roll(Calendar.DAY_OF_MONTH, -1);
        return temp.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * 生辰页面的加载
     */
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before setupViews, or its findViewById calls would return null.
        setContentView(R.layout.divination_sbirthdate_layout);

        // 实例化特殊的组件
        setupViews();

        // 初始化当前时间
        calendar = Calendar.getInstance();

        // 接收生辰的数据,格式为yyyy-MM-dd
        String paramBirthDate = this.getIntent().getStringExtra(
                DivinationKeys.birthDateParamKey);

        // An incoming yyyy-MM-dd string is split on hyphens into its three parts as given, so
        // 1990-05-08 yields 1990, 05 and 08. Without one, today's date is used.
        if (!CommonUtils.isEmpty((Object) paramBirthDate)) {
            String[] dateArr = paramBirthDate.split("-");
            if (dateArr != null && dateArr.length > 0) {
                year = dateArr[0];
                month = dateArr[1];
                day = dateArr[2];
            }
        } else {
            year = calendar.get(Calendar.YEAR) + "";
            // Month and day are zero-padded to two digits, so March 5 gives 03 and 05.
            // Calendar.MONTH is 0-based, hence the +1.
            month = calendar.get(Calendar.MONTH) + 1 < 10 ? "0"
                    + (calendar.get(Calendar.MONTH) + 1) : (calendar
                    .get(Calendar.MONTH) + 1)
                    + "";
            day = calendar.get(Calendar.DATE) < 10 ? "0"
                    + calendar.get(Calendar.DATE) : calendar
                    .get(Calendar.DATE)
                    + "";
        }

        yearEditText.setText(year);
        monthEditText.setText(month);
        dayEditText.setText(day);

        // 设置TEXTWATCH
        yearEditText.addTextChangedListener(yearWatcher);
        monthEditText.addTextChangedListener(monthWatcher);
        dayEditText.addTextChangedListener(dayWatcher);
    }

    /**
     * 生辰页面功能按钮处理
     *
     * @param view 操作的view控件
     */
    public void onViewClick(View view) {
        switch (view.getId()) {
            // 年增加
            case R.id.ib_sbirthdate_year_plus:
                // Empty or non-digit text resets to minYear, and a value outside the range is
                // pulled to the nearest bound. An in-range value goes up by one, so 1990 becomes
                // 1991 and 1850 becomes 1900.
                String yearValue = yearEditText.getText().toString();

                if (CommonUtils.isEmpty((Object) yearValue)) {
                    // 如果为null 直接设置最小值
                    year = minYear + "";
                } else {
                    // This loop is the same check as isAllDigits.
                    boolean flag = true;
                    int len = yearValue.length();
                    while (--len >= 0) {
                        if (!Character.isDigit(yearValue.charAt(len))) {
                            flag = false;
                            break;
                        }
                    }
                    if (!flag) {
                        // 如果当前的生辰年不是数字直接设置最小值
                        year = minYear + "";
                    } else {
                        int targetYear = Integer.valueOf(yearValue);
                        if (targetYear > maxYear) {
                            // 如果用户设置的值大于最大值，那么出错，设置最大生辰年为当前的最大生辰。
                            year = maxYear + "";
                        } else if (targetYear < minYear) {
                            year = minYear + "";
                        } else {
                            year = (targetYear + 1) + "";
                        }
                    }
                }
                // The stored year field is updated before the box, so daysInMonth sees the new
                // value. The box is then written with the watcher muted.
                ignoreTextChange = false;
                yearEditText.setText(year);
                ignoreTextChange = true;
                break;

            // 年减少
            case R.id.ib_sbirthdate_year_minus:
                // Mirrors the plus case: out-of-range values snap to a bound, and an in-range
                // value drops by one, so 2000 becomes 1999 and 2100 becomes 2050.
                String valMinus = yearEditText.getText().toString();

                if (CommonUtils.isEmpty((Object) valMinus)) {
                    // 如果为null 直接设置最小值
                    year = minYear + "";
                } else {
                    if (isAllDigits(valMinus)) {
                        int targetMinus = Integer.valueOf(valMinus);
                        if (targetMinus > maxYear) {
                            // 如果用户设置的值大于最大值，那么出错，设置最大生辰年为当前的最大生辰
                            year = maxYear + "";
                        } else if (targetMinus < minYear) {
                            year = minYear + "";
                        } else {
                            year = (targetMinus - 1) + "";
                        }
                    } else {
                        // 如果当前的生辰年不是数字直接设置最小值
                        year = minYear + "";
                    }
                }
                ignoreTextChange = false;
                yearEditText.setText(year);
                ignoreTextChange = true;
                break;

            // 月增加
            case R.id.ib_sbirthdate_month_plus:
                String monthValue = monthEditText.getText().toString();
                // Text of one or two characters steps up with wrap-around, so 12 becomes 1, and
                // the result is not zero-padded. Empty or longer text keeps the stored month,
                // which is then written back to the box.
                if (!CommonUtils.isEmpty((Object) monthValue) && monthValue.length() <= 2) {
                    int monthPlusVal = Integer.valueOf(monthValue);
                    monthPlusVal = (monthPlusVal >= 12 ? 0 : monthPlusVal);
                    month = (monthPlusVal + 1) + "";
                }
                ignoreTextChange = false;
                monthEditText.setText(month);
                ignoreTextChange = true;
                // After the month changes, clampDay caps the day. For example, moving from 01 to 2
                // with day 31 in 2023 sets the day to 28.
                clampDay();
                break;

            // 月减少
            case R.id.ib_sbirthdate_month_minus:
                String monthMinusVal = monthEditText.getText().toString();
                if (!CommonUtils.isEmpty((Object) monthMinusVal)
                        && monthMinusVal.length() <= 2) {
                    int monthMinusInt = Integer.valueOf(monthMinusVal);
                    // Month 1 wraps to 13 so that subtracting one gives 12. Other values drop by
                    // one, so 05 becomes 4.
                    monthMinusInt = (monthMinusInt <= 1 ? 13 : monthMinusInt);
                    month = (monthMinusInt - 1) + "";
                }
                ignoreTextChange = false;
                monthEditText.setText(month);
                ignoreTextChange = true;
                clampDay();
                break;

            // 日增加
            case R.id.ib_sbirthdate_day_plus:
                String dayValue = dayEditText.getText().toString();
                // The day steps up and wraps past the month's length, so day 30 in a 30-day month
                // becomes 1. No padding is added.
                if (!CommonUtils.isEmpty((Object) dayValue) && dayValue.length() <= 2) {
                    int dayPlusVal = Integer.valueOf(dayValue);
                    dayPlusVal = (dayPlusVal >= daysInMonth() ? 0 : dayPlusVal);
                    day = (dayPlusVal + 1) + "";
                }
                ignoreTextChange = false;
                dayEditText.setText(day);
                ignoreTextChange = true;
                break;

            // 日减少
            case R.id.ib_sbirthdate_day_minus:
                String dayVauesMinus = dayEditText.getText().toString();
                if (!CommonUtils.isEmpty((Object) dayVauesMinus)
                        && dayVauesMinus.length() <= 2) {
                    int dayMinusVal = Integer.valueOf(dayVauesMinus);
                    // Day 1 wraps to the month's last day, so 1 in 2024-02 becomes 29.
                    dayMinusVal = (dayMinusVal <= 1 ? daysInMonth() + 1 : dayMinusVal);
                    day = (dayMinusVal - 1) + "";
                }
                ignoreTextChange = false;
                dayEditText.setText(day);
                ignoreTextChange = true;
                break;

            // 取消当前页面
            case R.id.btn_divination_scommon_cancel:
                simpleFinish();
                break;

            // 保存生辰后 返回上一页
            case R.id.btn_divination_scommon_save:
                Intent resultIntent = new Intent();
                // 对生辰的年进行校验
                String yearValues = yearEditText.getText().toString();
                // On save, each box is validated again because the user may have typed after the
                // last button press. The year falls back to minYear when empty or non-digit, and
                // is clamped to the range otherwise.
                if (!CommonUtils.isEmpty((Object) yearValues)) {
                    if (isAllDigits(yearValues)) {
                        int yearValInt = Integer.valueOf(yearValues);
                        if (yearValInt > maxYear) {
                            // 如果用户设置的值大于最大值，那么出错，设置最大生日年为当前的最大生日
                            year = maxYear + "";
                        } else if (yearValInt < minYear) {
                            year = minYear + "";
                        } else {
                            year = yearValInt + "";
                        }
                    } else {
                        // 如果当前的生辰年不是数字
                        year = minYear + "";
                    }
                } else {
                    year = minYear + "";
                }

                // 对生辰月进行校验
                String monthValues = monthEditText.getText().toString();
                if (!CommonUtils.isEmpty((Object) monthValues)
                        && monthValues.length() <= 2) {
                    int mv = Integer.valueOf(monthValues);
                    // The month is capped at 12 and padded to two digits, so 3 gives 03. Empty or
                    // longer text becomes 01.
                    mv = (mv >= 12 ? 12 : mv);
                    if (mv < 10) {
                        month = "0" + mv;
                    } else {
                        month = mv + "";
                    }
                } else {
                    month = "01";
                }

                // 对生辰日进行校验
                String dayValues = dayEditText.getText().toString();
                // The year and month fields are set above before daysInMonth runs, so the day cap
                // uses the values being saved. For example, 2023, 2 and 30 give day 28.
                if (!CommonUtils.isEmpty((Object) dayValues) && dayValues.length() <= 2) {
                    int mv = Integer.valueOf(dayValues);
                    mv = (mv >= daysInMonth() ? daysInMonth() : mv);
                    if (mv < 10) {
                        day = "0" + mv;
                    } else {
                        day = mv + "";
                    }
                } else {
                    day = "01";
                }

                // The parts are joined as year-month-day, the same format onCreate splits, for
                // example 2023-02-28. The string is returned with result code resultBirthDate.
                StringBuffer sb = new StringBuffer();
                sb.append(year).append("-");
                sb.append(month).append("-");
                sb.append(day);
                resultIntent.putExtra(DivinationKeys.birthDateParamKey, sb
                        .toString());
                // 返回到上一页
                simpleFinish(DivinationKeys.resultBirthDate, resultIntent);
                break;
            default:
                break;
        }
    }
}
