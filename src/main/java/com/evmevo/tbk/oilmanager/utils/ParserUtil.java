package com.evmevo.tbk.oilmanager.utils;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 解析工具: dates, dp to px, the customer service call dialog, numbers inside texts and order
 * state names.
 */
public class ParserUtil {
    /**
     * Digits with an optional fraction only. A sign is not matched, so "-3.5" gives "3.5". "12."
     * gives "12" because the dot needs digits after it.
     */
    private static final Pattern NUMBER = Pattern.compile("\\d+(\\.\\d+)?");

    /**
     * "yyyy-MM-dd HH:mm:ss" to a Date; null when the text is null or does not parse.
     */
    public static Date getFormatDateByString(String date) {
        if (date == null) {
            return null;
        }
        try {
            // A new formatter is built on every call because SimpleDateFormat holds mutable state
            // and is not thread-safe. Parsing is lenient and ignores trailing text, so "2024-05-20
            // 08:30:00x" still parses.
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(date);
        } catch (ParseException e) {
            LogUtil.e("getFormatDateByString: " + e.getMessage());
            return null;
        }
    }

    /**
     * A Date to "yyyy-MM-dd HH:mm"; "" for null.
     */
    public static String dateToStr(Date date) {
        if (date == null) {
            return "";
        }
        // Seconds are dropped: 08:30:59 shows as "08:30".
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(date);
    }

    public static int DipToPixels(Context context, int dip) {
        // Adding 0.5 rounds to the nearest pixel instead of truncating, for non-negative dip. For
        // example, 25 dip at density 1.5 gives 37.5 + 0.5, which is 38.
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * 拨打客服电话: asks first; the positive button "拨打" opens the dialer with the number that
     * SpUtil holds.
     */
    public static void callDialog(final Activity activity) {
        // The phone is read once, when the dialog is built. A later change to SpUtil is not picked
        // up by a dialog that is already showing.
        final String phone = SpUtil.getInstance(activity).getCustomerServicePhone();
        new AlertDialog.Builder(activity).setTitle("联系客服").setMessage("是否拨打客服电话：" + phone)
                .setPositiveButton("拨打", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // ACTION_DIAL only fills in the dialer, so it needs no CALL_PHONE
                        // permission. The user still places the call.
                        activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
                    }
                }).setNegativeButton("取消", null).show();
    }

    /**
     * The first number inside a text: "1200元" gives "1200", "12.5吨" gives "12.5"; "" when there
     * is none.
     */
    public static String getNumbers(String text) {
        if (text == null) {
            return "";
        }
        Matcher matcher = NUMBER.matcher(text);
        return matcher.find() ? matcher.group() : "";
    }

    /**
     * reserve1 (Contacts.ORDER_STATE_*) to its state text.
     */
    public static String getStateByReserve(String reserve) {
        // This guard is needed because a switch on a null String throws NullPointerException.
        if (reserve == null) {
            return "未知状态";
        }
        // The case labels must be compile-time constants in Contacts. Any value not listed falls
        // to "未知状态".
        switch (reserve) {
            case Contacts.ORDER_STATE_CHECK_PENDING:
                return "待审核";
            case Contacts.ORDER_STATE_UNDER_REVIEW:
                return "审核中";
            case Contacts.ORDER_STATE_IN_TRANSIT:
                return "运输中";
            case Contacts.ORDER_STATE_PAID:
                return "已付款";
            case Contacts.ORDER_STATE_COMPLETED:
                return "已完成";
            case Contacts.ORDER_STATE_CANCELLED:
                return "已取消";
            case Contacts.ORDER_STATE_PROCUREMENT:
                return "采购中";
            default:
                return "未知状态";
        }
    }
}
