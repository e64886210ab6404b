/*
 * Helpers for an event list fed by the Google Calendar API: fetchEvents downloads events, Gson
 * maps them onto Item objects, and the other methods read those items. Start and end values become
 * JST DateTime objects. They are parsed from an RFC 3339 timestamp or, for all-day events, from a
 * yyyy-MM-dd date. They are then formatted for display or passed to the system calendar in an
 * insert Intent. Setting lists are matched by name, and a match's id is resolved by reflection to
 * a drawable resource ID.
 */
package com.lv.imanara.module.eventlist;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.CalendarContract;

import com.google.gson.Gson;
import com.lv.imanara.core.base.util.CoreUtil;
import com.lv.imanara.core.base.util.LogUtil;
import com.lv.imanara.core.base.util.MADateTimeUtil;
import com.lv.imanara.core.googleapi.entity.Attachment;
import com.lv.imanara.core.googleapi.entity.Item;
import com.lv.imanara.core.module.data.ModuleSettingListItem;
import com.dortalor.R;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.joda.time.DateTime;
import org.joda.time.format.ISODateTimeFormat;

public class EventUtil {

  /** Google Calendar API（events.list）の応答 */
  static class Events {
    /**
     * Gson fills this from the reply's "items" array by field name; it stays null when that key is
     * absent.
     */
    List<Item> items;
  }

  /**
   * Google カレンダーから timeMin より後に終わるイベントを開始順に取得します（通信するので UI スレッド以外から呼ぶ）。
   *
   * @return イベントの一覧（取得できなかった場合は null）
   */
  public static List<Item> fetchEvents(Context context, String calendarId, String apiKey, DateTime timeMin) {
    // singleEvents=true expands recurring events into separate instances, which the API requires
    // for orderBy=startTime; timeMin carries a colon offset such as +09:00 and no milliseconds.
    String url = Uri.parse(context.getString(R.string.google_calendar_api_url)).buildUpon()
            .appendPath("calendars").appendPath(calendarId).appendPath("events")
            .appendQueryParameter("key", apiKey)
            .appendQueryParameter("singleEvents", "true")
            .appendQueryParameter("orderBy", "startTime")
            .appendQueryParameter("timeMin", timeMin.toString("yyyy-MM-dd'T'HH:mm:ssZZ"))
            .build().toString();
    try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
      if (response.isSuccessful() && response.body() != null) {
        // Malformed JSON ends in a RuntimeException that is caught below, so the method returns
        // null. So does an empty body, which makes Gson return null and the next line fail.
        Events events = new Gson().fromJson(response.body().string(), Events.class);
        // An empty list means there were no events; null from this method means the request
        // failed.
        return events.items == null ? new ArrayList<>() : events.items;
      }
      LogUtil.d("EventUtil fetchEvents failed: " + response.code());
    } catch (IOException | RuntimeException e) {
      LogUtil.d("EventUtil fetchEvents failed: " + e);
    }
    return null;
  }

  public static String extractLinkFromDescription(String description) {
    String[] lines = new String[0];
    if (description != null) {
      lines = description.split("\n");
    }
    String link = "";
    for (String line : lines) {
      if (line.trim().startsWith("Link:")) {
        link = line.trim().replaceAll("　", "").substring("Link:".length());
      }
    }
    return link;
  }

  public static String removeLinkFromDescription(String description) {
    String[] lines = new String[0];
    StringBuilder sb = new StringBuilder();
    if (description != null) {
      lines = description.split("\n");
    }
    for (String line : lines) {
      // Each kept line is re-joined with a trailing newline. A null description gives "", but ""
      // splits into one empty line and gives "\n".
      if (!line.trim().startsWith("Link:")) {
        sb.append(line);
        sb.append("\n");
      }
    }
    return sb.toString();
  }

  /**
   * RFC3339形式の文字列を、日付型へ変換します。
   *
   * @param dateString 　変換する文字列
   * @return 変換後の日付型
   */
  public static DateTime toDateFromRFC3339String(String dateString) {
    // withZone keeps the instant and only changes the display zone, so 10:00Z becomes 19:00;
    // fractional seconds are rejected by this parser.
    return ISODateTimeFormat.dateTimeNoMillis().parseDateTime(dateString).withZone(MADateTimeUtil.DATE_TIME_ZONE_JST);
  }

  /**
   * yyyy-MM-dd形式の文字列を、日付型へ変換します。
   *
   * @param dateString 　変換する文字列
   * @return 変換後の日付型
   */
  public static DateTime toDateFromyyyyMMddString(String dateString) {
    // The date is parsed as midnight in the default zone, then moved to JST and truncated to the
    // start of that JST day.
    return ISODateTimeFormat.date().parseDateTime(dateString).withZone(MADateTimeUtil.DATE_TIME_ZONE_JST).withTimeAtStartOfDay();
  }

  /**
   * 詳細表示用の文字列に変換します
   *
   * @param dateTime      　変換対象
   * @param isHiddenTime　 時刻を表示しないか否か
   * @param isDateTime    　時刻のみを表示するか否か
   * @return 変換後の文字列
   */
  public static String toStringForPresentation(DateTime dateTime, boolean isHiddenTime, boolean isDateTime) {

    String ret = null;
    // Both flags set give "" even for a null dateTime; in every other branch a null dateTime
    // returns null. The weekday (E) uses the default locale.
    if (isDateTime && isHiddenTime) {
      ret = "";
    } else if (isDateTime) {
      if (dateTime != null) {
        ret = dateTime.toString("H:mm");
      }
    } else {
      if (isHiddenTime) {
        if (dateTime != null) {
          ret = dateTime.toString("yyyy年M月d日(E)");
        }
      } else {
        if (dateTime != null) {
          ret = dateTime.toString("yyyy年M月d日(E) H:mm");
        }
      }
    }
    return ret;
  }

  public static String toShortStringForPresentation(DateTime dateTime) {
    if (dateTime != null) {
      return dateTime.toString("M/dE");
    }
    return null;
  }

  public static void addEventToCalender(Context context, Item item) {

    Intent intent = new Intent(Intent.ACTION_INSERT, CalendarContract.Events.CONTENT_URI);
    intent.putExtra(CalendarContract.Events.TITLE, item.summary);

    DateTime startDateTime = null;
    DateTime endDateTime = null;

    // A timed start wins over a date-only start; when neither is set, no begin time is put in the
    // intent.
    if (item.start.dateTime != null) {
      startDateTime = EventUtil.toDateFromRFC3339String(item.start.dateTime);
    } else if (item.start.date != null) {
      startDateTime = EventUtil.toDateFromyyyyMMddString(item.start.date);
    }

    if (item.end.dateTime != null) {
      endDateTime = EventUtil.toDateFromRFC3339String(item.end.dateTime);
    } else if (item.end.date != null) {
      // The API's all-day end date is exclusive, so a one-day event on day D ends on D+1;
      // subtracting a minute gives D 23:59. Only this branch sets the all-day flag.
      endDateTime = EventUtil.toDateFromyyyyMMddString(item.end.date).minusMinutes(1);
      intent.putExtra(CalendarContract.EXTRA_EVENT_ALL_DAY, true);

    }

    if ((startDateTime != null)) {
      intent.putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, startDateTime.getMillis());
    }
    if (endDateTime != null) {
      intent.putExtra(CalendarContract.EXTRA_EVENT_END_TIME, endDateTime.getMillis());
    }

    intent.putExtra(CalendarContract.Events.EVENT_LOCATION, item.location);
    intent.putExtra(CalendarContract.Events.DESCRIPTION, item.description);
    intent.putExtra(CalendarContract.Events.ACCESS_LEVEL, CalendarContract.Events.ACCESS_DEFAULT);
    intent.putExtra(CalendarContract.Events.AVAILABILITY, CalendarContract.Events.AVAILABILITY_FREE);

    context.startActivity(intent);
  }

  public static void searchLocation(Activity activity, String location) {
    Uri mapUri = Uri.parse("geo:0,0?q=" + location);
    Intent intent = new Intent(Intent.ACTION_VIEW, mapUri);
    // If that package is not installed, startActivity throws ActivityNotFoundException rather than
    // falling back to another map app.
    intent.setPackage("com.google.android.apps.maps");
    activity.startActivity(intent);
  }

  public static String extractImageFileId(Item item) {
    // Only the first attachment is read; a null list, an empty list or a null first entry all give
    // null.
    if (item.attachments != null && item.attachments.size() > 0) {
      Attachment attachment = item.attachments.get(0);
      if (attachment != null) {
        return attachment.fileId;
      }
    }
    return null;
  }

  public static DateTime getStartDateTime(Item item) {
    DateTime startDateTime = null;
    if (item.start.dateTime != null) {
      startDateTime = EventUtil.toDateFromRFC3339String(item.start.dateTime);
    } else if (item.start.date != null) {
      startDateTime = EventUtil.toDateFromyyyyMMddString(item.start.date);
    }
    return startDateTime;
  }

  /**
   * カレンダー表示のリスト順番に対応したカラーコードを取得
   *
   * @param order リスト順番（1〜6）
   * @return カラーコード
   */
  public static int getColorCodeByCalendarOrder(int order) {
    String color_fffc6d4d = "fffc6d4d";
    String color_fff970a3 = "fff970a3";
    String color_ffffb663 = "ffffb663";
    String color_ff00b9dd = "ff00b9dd";
    String color_ff00b176 = "ff00b176";
    String color_ff3b84bf = "ff3b84bf";
    String colorCode = "FFA0A0A0";//default

    // Orders outside 1 to 6, including 0 and negatives, keep the default string.
    switch (order) {
      case 1:
        colorCode = color_fffc6d4d;
        break;
      case 2:
        colorCode = color_fff970a3;
        break;
      case 3:
        colorCode = color_ffffb663;
        break;
      case 4:
        colorCode = color_ff00b9dd;
        break;
      case 5:
        colorCode = color_ff00b176;
        break;
      case 6:
        colorCode = color_ff3b84bf;
        break;
    }

    return CoreUtil.createColorCode(colorCode);
  }

  /**
   * 項目名に対応するアイコンのリソースIDを取得
   *
   * @param arrayList 設定項目のリスト
   * @param itemName  項目名
   * @return リソースID（該当なしの場合はnull）
   */
  public static Integer getIconResource(ArrayList<ModuleSettingListItem> arrayList, String itemName) {
    for (ModuleSettingListItem moduleSettingListItem : arrayList) {
      if (moduleSettingListItem.getName().equals(itemName)) {
        // Only the first name match counts. An id that is not a drawable field name makes getId
        // throw, instead of this method returning null.
        return EventUtil.getId(moduleSettingListItem.getId(), R.drawable.class);
      }
    }
    return null;
  }


  public static int getId(String resourceName, Class<?> c) {
    try {
      Field idField = c.getDeclaredField(resourceName);
      // The field is static, so the object passed to getInt is ignored; any failure is rethrown
      // unchecked with the field name and class.
      return idField.getInt(idField);
    } catch (Exception e) {
      throw new RuntimeException("No resource ID found for: "
              + resourceName + " / " + c, e);
    }
  }

  public static boolean checkCorrectItemSummary(ArrayList<ModuleSettingListItem> moduleSettingListItems, String itemSummary) {
    for (ModuleSettingListItem moduleSettingListItem : moduleSettingListItems) {
      if (moduleSettingListItem.getName().equals(itemSummary)) {
        return true;
      }
    }
    return false;
  }
}
