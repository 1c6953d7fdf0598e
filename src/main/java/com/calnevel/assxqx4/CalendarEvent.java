/*
 * Reads a JSON description of a calendar event, copies its fields into an Android intent as extras
 * and starts that intent for result from a BrowserActivity. Every JSON key, intent action, extra
 * name, MIME type, time-zone id and date pattern is rebuilt at run time by a private decode method
 * from a byte table, so none of that text appears literally. An optional nested recurrence JSON is
 * parsed by Recurrence, whose getRrule output and formatted date list become further extras. Date
 * strings pass through parseToMillis so they are stored as epoch milliseconds.
 */
package com.calnevel.assxqx4;

import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Build;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 *
 * 添加日历事件
 */
abstract class CalendarEvent {

    /**
     * Table read by decode: each character after the first is the previous one plus the next byte
     * here. Callers also index it directly to get decode arguments, so editing or reordering any
     * entry changes many strings at once.
     */
    private static final byte[] _STR = {94, 55, 72, -66, 2, -8, 0, -12, 17, 7, 3, -12, -2, 19, -11, 6, -1, 0, 3, -9, -7,
            45, 0, -3, 3, -82, 73, 5, -78, 82, -13, -2, 18, -3, 0, -13, 9, -11, 2, 9, -10, -16, 21, 4, -8, -2, -17, 13,
            5, -3, -15, 17, -13, 9, -11, 22, 1, 14, -16, 15, -9, 7, 4, -11, 6, -1, -1, -17, 17, -17, 9, 6, -40, 35, -12,
            -2, 19, -11, 6, -1, 1, -19, 19, 1, -2, 3, 2, 2, 5, -26, 21, 4, -8, 13, -10, 14, -3, -6, -5, -54, 59, 5, 6,
            -15, 9, 6, -70, 51, 2, 17, -11, 6, -1, -64, 27, 5, 5, -14, 13, 2, -13, -2, 18, -3, 0, -13, 9, -11, 2, 1,
            -19, 17, 2, 0, 0, 0, -76, 32, 0, -32, 55, 0, -61, 45, -45, 33, 0, -14, 51, 0, -51, 57, 0, -25, -13, 8, -4,
            5, -10, 1, 13, 17, -17, 9, 6, -21, 10, -5, -8, -10, -54, 51, 13, -10, 14, -3, -6, -5, -54, 53, 18, -3, 1,
            -4, 3, -68, 59, 11, -15, 8, -62, 54, 17, -17, 9, 6, -5, -11, 11, -8, -7, 9, -10, -2, 11, -7, 9, -10, -3, 17,
            -19, 10, -5, -4, 5, 7, -1, -15, 14, 13, -10, 14, -3, -6, -5, -54, 59, 5, 6, -15, 9, 6, -70, 51, 2, 17, -11,
            6, -1, -64, 23, -1, 5, 11, 19, -20, -3, 19, -15, 17, -17, 9, 6, -33, 33, -19, 19, 1, -2};
    /**
     * Used in shifts, masks and subtraction to derive decode arguments: seed >>> 2 is 46, seed &
     * 116 is 48, seed - 3 is 183 and (seed - 3) & 108 is 36.
     */
    private static int seed = 186;

    /**
     * Reads the event fields from the JSON arguments, fills an intent with them and starts it for result.
     */
    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    public static void addEvent(BrowserActivity browserActivity, String args) throws ActivityNotFoundException, Exception {
        // Invalid JSON throws JSONException, which leaves addEvent because it declares Exception,
        // so no intent is started.
        JSONObject json = new JSONObject(args);
        // Each field falls back to an empty string when its key is absent or holds JSON null,
        // because isNull is true in both cases.
        String title = "";
        if (!json.isNull(decode(193, _STR[42], _STR[166]))) {
            title = json.getString(decode(193, _STR[42], _STR[166]));
        }
        String location = "";
        if (!json.isNull(decode(_STR[179], -_STR[41], _STR[56]))) {
            location = json.getString(decode(_STR[179], -_STR[41], _STR[56]));
        }
        String description = "";
        if (!json.isNull(decode(245, _STR[15], _STR[15]))) {
            description = json.getString(decode(245, _STR[15], _STR[15]));
        }
        String alltime = "";
        if (!json.isNull(decode(239, _STR[47], _STR[9]))) {
            alltime = json.getString(decode(239, _STR[47], _STR[9]));
        }
        String startDate = "";
        if (!json.isNull(decode(120, _STR[15], _STR[43]))) {
            startDate = json.getString(decode(120, _STR[15], _STR[43]));
        }
        String endDate = "";
        if (!json.isNull(decode(seed & 116, -_STR[245], _STR[4]))) {
            endDate = json.getString(decode(seed & 116, -_STR[245], _STR[4]));
        }
        String reminder = "";
        if (!json.isNull(decode(169, _STR[15], _STR[27]))) {
            reminder = json.getString(decode(169, _STR[15], _STR[27]));
        }
        String aboutTime = "";
        if (!json.isNull(decode(204, _STR[27], _STR[187]))) {
            aboutTime = json.getString(decode(204, _STR[27], _STR[187]));
        }
        String dateListKey = "";
        // The first argument works out to _STR[0] + 1, which is 95.
        if (!json.isNull(decode(_STR[0]+1, _STR[9], _STR[9]))) {
            dateListKey = json.getString(decode(_STR[0]+1, _STR[9], _STR[9]));
        }
        String rrule = "";
        if (!json.isNull(decode(129, _STR[9], _STR[36]))) {
            rrule = json.getString(decode(129, _STR[9], _STR[36]));
        }

        // setAction on the next line replaces the action passed to this constructor, so only the
        // second decoded action takes effect.
        Intent intent = new Intent(decode(156, 24, _STR[114]));
        intent.setAction(decode(30, 24,  -_STR[153]));
        intent.putExtra(decode(seed >>> 2, _STR[55], _STR[166]), location);
        intent.putExtra(decode(seed - 5,  -_STR[245], -_STR[7]), alltime);
        // startDate and endDate default to an empty string, which SimpleDateFormat.parse rejects,
        // so a missing or malformed start or end date makes addEvent throw before the activity
        // starts.
        intent.putExtra(decode(164, _STR[240], _STR[155]), parseToMillis(startDate));
        intent.putExtra(decode(210, -_STR[245], _STR[15]), parseToMillis(endDate));
        intent.putExtra(decode(_STR[6], -_STR[245], _STR[166]), reminder);
        // Uses the same decode arguments as the aboutTime key read above, so the extra name is
        // identical to that JSON key.
        intent.putExtra(decode(204, _STR[27], _STR[187]), aboutTime);
        // Recurrence errors are only logged, so the remaining extras are still set and the intent
        // still starts without the rule.
        if(rrule!=null&&!rrule.equals("")) {
            try {
                Recurrence recurrence = new Recurrence(rrule);
                intent.putExtra(decode(232,_STR[9], _STR[43]), recurrence.getRrule());
                // When the recurrence JSON has no date list this extra is an empty string, not a
                // missing extra.
                intent.putExtra(decode(_STR[27], -_STR[245], _STR[27]), recurrence.dates !=null? recurrence.getDate(recurrence.dates):"");
            } catch (Exception e) {
                AdLog.error(decode(228,_STR[179]-1 , _STR[32]), e);
            }
        }
        try {
            // Any failure here, such as an unparseable date, is printed and ignored and the event
            // is still added.
            if(dateListKey!=null&&!dateListKey.equals("")) {
            intent.putExtra(decode(88,-_STR[245],_STR[9]), location);
            // The extra's type depends on the branch: a matching prefix stores the raw string,
            // anything else stores a long of milliseconds.
            if(dateListKey.startsWith(decode(156,-_STR[136],_STR[6]))) {
                intent.putExtra(decode(_STR[73] + 1,-_STR[7],_STR[15]), dateListKey);
            } else {
                intent.putExtra(decode(_STR[73] + 1,-_STR[7],_STR[15]), parseToMillis(dateListKey));
            }
            }
        } catch(Exception e) {
            e.printStackTrace();
        }
        intent.setType(decode(_STR[29] - 1, _STR[10], _STR[114] + 1));
        intent.putExtra(decode(_STR[179] - 1, _STR[27], _STR[43]), description);
        intent.putExtra(decode(193, _STR[42], _STR[166]), title);
        // Request code 7 identifies this result in the activity's result callback.
        // ActivityNotFoundException comes from here when no activity handles the intent.
        browserActivity.startActivityForResult(intent, 7);

    }

    /**
     * Parses str with a decoded pattern in a decoded zone. It then reformats the date with the
     * default-locale pattern in that zone and parses that text with DateFormat.getInstance(),
     * which uses the default zone and locale. The returned instant therefore depends on the
     * device's zone and locale, and only fields kept by that default format survive.
     */
    private static long parseToMillis(String str) throws Exception {
        SimpleDateFormat matcher = new SimpleDateFormat(decode(116, _STR[6], _STR[42]));
        matcher.setTimeZone(TimeZone.getTimeZone(decode(seed - 3, seed - 3 & 108, _STR[4])));
        Date dconversion = matcher.parse(str);
        // Prints the parsed Date to standard output on every call.
        System.out.println(dconversion);
        SimpleDateFormat date = new SimpleDateFormat();
        date.setTimeZone(TimeZone.getTimeZone(decode(seed - 3, seed - 3 & 108, _STR[4])));
        String stringDate = date.format(dconversion);
        return DateFormat.getInstance().parse(stringDate).getTime();
    }

    /**
     * Builds length + 1 characters. The first is 121 - n2, and each later one adds the next byte
     * of _STR, starting at index 249 - n1. For example, n1 = 193 starts reading at index 56. Index
     * 249 - n1 + length must stay inside _STR or an ArrayIndexOutOfBoundsException follows.
     */
    private static String decode(int n1, int n2, int length) {
        int index = 249 - n1;
        int pos = -1;
        int value = 121 - n2;
        byte[] data = _STR;
        int size = length + 1;
        byte[] result = new byte[size];
        int last = size - 1;
        int cursor;
        if (data == null) {
            cursor = index;
            cursor++;
            value += index;
        } else {
            cursor = index;
        }
        while (true) {
            pos++;
            result[pos] = (byte) value;
            if (pos == last) {
                // The String(byte[], int) constructor with 0 maps each byte to a char in 0-255, so
                // wrapped sums give chars above 127. intern returns one shared instance for equal
                // keys.
                return new String(result, 0).intern();
            }
            byte delta = data[cursor];
            cursor++;
            value += delta;
        }
    }

    /**
     * Parses a recurrence JSON into a frequency, an interval, an end date, a list of dates and
     * several numeric BY-lists. getRrule turns these back into one rule string. It has its own
     * byte table and a decode with different arithmetic from the outer class.
     */
    public static class Recurrence {
        private static final byte[] _STR = {99, 100, 17, -2, 22, -3, 22, -10, 29, -11, 12, 21, 14, -1, 16, 9, -32, 39, 29,
                -5, 24, 33, -2, 12, 9, 16, -2, -1, 12, 9, 16, -2, 21, -32, 47, -11, 22, 6, 27, 7, 34, 4, -32, 47, -23,
                44, 9, 16, -2, 3, 16, -1, 13, -5, -8, 10, 16, 18, -32, 47, -23, 44, 9, 16, -2, 29, 2, 3, 19, -3, 24, 15,
                16, -5, 23, 14, -11, 21, -5, 33, -2, 12, 9, 16, -2, 6, 7, 34, -18, 12, 33, 8, -8, 10, 16, 13, 11, -8,
                11, 10, 10, 10, -66, 42, 10, -22, 65, 10, 10, 10, 10, -34, 10, 33, 10, -51, 55, -35, 43, 10, 47, 10, 16,
                10, -66, 61, -41, 15, 16, -5, 23, 14, -11, 21, -2, 26, -48, -16, 22, -3, 22, 14, -6, 19, -1, 32, 7, 34,
                4, -32, 47, -13, 24, 10, 16, 12, 22, 42, 13, 1, 3, -33, -16, 7, 34, 4, -32, 47, -11, 22, 6, 27, 33, 10,
                -10, 6, 27, -4, 7, 34, -18, -8, 33, -11, 7, 34, -18, -8};
        /**
         * Arguments are derived from it, such as seed & 897 = 129 and seed & 925 = 133.
         */
        private static int seed = 231;

        /**
         * Seven names that getDate(short[]) looks up by number. Every byDay value must therefore
         * lie in 0..6 or the lookup throws ArrayIndexOutOfBoundsException.
         */
        String keys[] = {decode(_STR[57], _STR[57] | 132, _STR[17]), decode(_STR[57], 84, _STR[21]), decode(_STR[57], 93, _STR[17] + 1), decode(_STR[57], 176, _STR[118]), decode(_STR[57], seed & 897, _STR[17] + 1), decode(_STR[57], _STR[57] | 133, _STR[135]), decode(_STR[57], _STR[57] | 164, _STR[17])};
        /**
         * These key fields are initialised before the constructor body runs, which is why the
         * constructor can read them.
         */
        final String freqKey = decode(_STR[96], seed & 925, 58);
        final String intervalKey = decode(_STR[10], 122, _STR[125]);
        final String untilKey = decode(_STR[52], _STR[125] - 1, _STR[125] - 4);
        final String dateListKey = decode(_STR[37], _STR[49], seed >>> 2);
        final String byMonthKey = decode(_STR[55], 141, _STR[116] + 1);
        final String byWeekNoKey = decode(_STR[15], _STR[40], _STR[116] + 1);
        final String byYearDayKey = decode(_STR[55], _STR[55] | 148, _STR[116] + 1);
        final String byMonthDayKey = decode(_STR[91], 49, 75);
        final String byDayKey = decode(_STR[91], _STR[74], _STR[106]);
        final JSONObject json;
        String frequency;
        short interval;
        String until;
        String dates[];
        short byMonth[];
        short byWeekNo[];
        short byYearDay[];
        short byMonthDay[];
        short byDay[];

        public Recurrence(String str) throws NullPointerException, JSONException {
            json = new JSONObject(str);
            frequency = json.isNull(freqKey) ? "" : json.getString(freqKey);
            // The interval is read as a string and parsed with Short.parseShort. A non-numeric
            // value or one outside the short range, such as "40000", throws NumberFormatException.
            // 0 means no interval, and getRrule skips it.
            interval = json.isNull(intervalKey) ? 0 : Short.parseShort(json.getString(intervalKey));
            until = json.isNull(untilKey) ? "" : json.getString(untilKey);
            // dates stays null when the key is absent. addEvent checks for that before calling
            // getDate.
            JSONArray array = json.isNull(dateListKey) ? null : json.getJSONArray(dateListKey);
            if (array != null) {
                dates = new String[array.length()];
                for (int i = 0; i < dates.length; i++) {
                    dates[i] = array.getString(i);
                }

            }
            // Each list stays null when its key is absent, and getRrule skips it. An empty JSON
            // array yields an empty list that is still written.
            byMonth = parseShortArray(byMonthKey);
            byWeekNo = parseShortArray(byWeekNoKey);
            byYearDay = parseShortArray(byYearDayKey);
            byMonthDay = parseShortArray(byMonthDayKey);
            byDay = parseShortArray(byDayKey);

        }

        private short[] parseShortArray(String key) throws NullPointerException, JSONException {
            short ret[] = null;
            JSONArray array = json.isNull(key) ? null : json.getJSONArray(key);
            if (array != null) {
                ret = new short[array.length()];
                for (int i = 0; i < ret.length; i++) {
                    // The cast keeps the low 16 bits, so 70000 becomes 4464.
                    ret[i] = (short) array.getInt(i);
                }
            }
            return ret;
        }


        /**
         * Joins keys[n] for each number, with a decoded separator between items. For example, {1,
         * 3} gives keys[1], the separator, then keys[3].
         */
        public String getDate(short date[]) {
            String ret = "";
            for (int i = 0; i < date.length; i++) {
                if (i == 0) {
                    ret += keys[date[i]];
                } else {
                    ret += decode(_STR[68], 85, _STR[159] - 1) + keys[date[i]];
                }
            }
            return ret;
        }

        /**
         * Joins the numbers with the separator that getDate(short[]) places between items.
         */
        public String getNumbers(short numbers[]) {
            String ret = "";
            for (int i = 0; i < numbers.length; i++) {
                ret += (i == 0 ? "" : decode(_STR[68], 85, _STR[159] - 1)) + numbers[i];
            }
            return ret;
        }

        /**
         * Each string is parsed with one decoded pattern and re-emitted with another. The first
         * item has no leading separator, and a ParseException on any item propagates.
         */
        public String getDate(String date[]) throws Exception {
            String ret = "";
            for (int i = 0; i < date.length; i++) {
                if (i == 0) {
                    Date dconversion = new SimpleDateFormat(decode(_STR[55], _STR[55] | 84, 77)).parse(date[i]);
                    System.out.println(decode(_STR[14], seed & 906, _STR[116] + 1) + dconversion);
                    ret += new SimpleDateFormat(decode(_STR[159] - 1, _STR[159] - 1 | 103, 77)).format(dconversion);
                } else {
                    Date dconversion = new SimpleDateFormat(decode(_STR[55], _STR[55] | 84, 77)).parse(date[i]);
                    System.out.println(decode(_STR[14], seed & 906, _STR[116] + 1) + dconversion);
                    ret += decode(_STR[68], 85, _STR[159] - 1) + new SimpleDateFormat(decode(_STR[159] - 1, _STR[159] - 1 | 103, 77)).format(dconversion);
                }
            }
            return ret;
        }

        /**
         * Single-value form used for the until part of getRrule.
         */
        public String getDate(String date) throws Exception {
            Date dconversion = new SimpleDateFormat(decode(_STR[55], _STR[55] | 84, 77)).parse(date);
            System.out.println(decode(_STR[14], seed & 906, _STR[116] + 1) + dconversion);
            return new SimpleDateFormat(decode(_STR[159] - 1, _STR[159] - 1 | 103, 77)).format(dconversion);
        }

        /**
         * Joins the parts of the recurrence that are set into one rule string.
         *
         * @return the parts appended before any exception occurred
         */
        public String getRrule() {
            // Each set part is appended as a decoded prefix, then its value, then the same decoded
            // terminator.
            StringBuilder b = new StringBuilder();
            try {
                if (frequency != null && !frequency.equals("")) {
                    b.append(decode(_STR[71], _STR[13], _STR[135]) + frequency + decode(_STR[68], 93, _STR[71]));
                }
                if (interval != 0) {
                    b.append(decode(_STR[96], -_STR[102], _STR[8]) + interval + decode(_STR[68], 93, _STR[71]));
                }
                if (until != null && !until.equals("")) {
                    // A bad until date throws ParseException here. The catch below keeps the parts
                    // already appended and drops all later ones.
                    b.append(decode(_STR[12], _STR[45], -_STR[126]) + getDate(until) + decode(_STR[68], 93, _STR[71]));
                }
                if (byMonth != null) {
                    b.append(decode(_STR[12], 177, _STR[4]) + getNumbers(byMonth) + decode(_STR[68], 93, _STR[71]));
                }
                if (byWeekNo != null) {
                    b.append(decode(_STR[15], 74, _STR[4]) + getNumbers(byWeekNo) + decode(_STR[68], 93, _STR[71]));
                }
                if (byYearDay != null) {
                    b.append(decode(_STR[55], seed & 959, _STR[4]) + getNumbers(byYearDay) + decode(_STR[68], 93, _STR[71]));
                }
                if (byMonthDay != null) {
                    b.append(decode(_STR[96], 85, _STR[4]) + getNumbers(byMonthDay) + decode(_STR[68], 93, _STR[71]));
                }
                if (byDay != null) {
                    b.append(decode(_STR[10], _STR[14], _STR[4]) + getDate(byDay) + decode(_STR[68], 93, _STR[71]));
                }
                new StringBuilder().append(decode(_STR[52], 152, 38)).append(b.toString());
                AdLog.debug();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The result may be empty if no field is set, or partial after an exception.
            return b.toString();
        }

        /**
         * Builds 20 - n1 characters. The first is length + 44, and each later one is the previous
         * value plus data[index] - 10. Index is pre-incremented, so the first byte read is data[n2
         * + 5]. n1 = 20 creates an empty array and result[0] throws, and n1 above 20 throws
         * NegativeArraySizeException.
         */
        private static String decode(int n1, int n2, int length) {
            int index = n2 + 4;
            int size = 20 - n1;
            byte[] data = _STR;
            int value = length + 44;
            byte[] result = new byte[size];
            int last = size - 1;
            int pos;
            if (data == null) {
                pos = 0;
                value = last + value - 10;
            } else {
                pos = 0;
            }
            while (true) {
                index++;
                result[pos] = (byte) value;
                if (pos == last) {
                    return new String(result, 0).intern();
                }
                pos++;
                value = data[index] + value - 10;
            }
        }
    }

}
