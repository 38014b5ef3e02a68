/*
 * Gson reply for one page of task history. It holds the expiry texts and day count, the page
 * number, and a list of task entries. Each entry has helpers that turn its creation time or month
 * number into display values.
 */
package com.melritec.nwdn.pages.home.history.net;

import com.melritec.nwdn.R;
import com.jalritra.library.util.DateUtils;
import com.jalritra.library.mvp.CDataBean;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class HistoryDataResult extends CDataBean {
    public String expires_toast_content;
    public String expires_content;
    public int expires_day;
    public int page;
    public List<ItemData> list;

    /**
     * One task entry. Its fields map by name to JSON keys, and an int field stays 0 when its key
     * is missing.
     */
    public static class ItemData extends CDataBean {
        public String input_url;
        public String id;
        public String user_id;
        public String template_url;
        public String pay_type;
        public String inference_start_time;
        public String task_type;
        public String payed;
        public String input_info;
        public String sync;
        public String options;
        public String type;
        public int procard;
        public String update_time;
        public String thumb;
        public String author_id;
        public String output_url;
        public String good;
        public int all_face_num;
        public String create_time;
        public String source;
        public String task_type_iconA;
        public String task_type_iconB;
        public int status;
        public String video_time;
        public int max_face_num;
        public String err_message;
        public int syncnum;
        public String quality;
        public int phase;
        public String repeat;
        public int creat_year;
        public int creat_day;
        public String privateCusTag;
        public int sequence;
        public int expire_day;
        public String clone_from_task;
        public String expireTip;
        public int diff_table;
        public int sync_num;
        public int creat_month;

        public boolean showExpireDay;
        public boolean isDelModel;
        public boolean showTip;
        public boolean showYear;
        public boolean isToday;

        public String getDate (){
            // Parses create_time with the pattern yyyy-MM-dd hh:mm:ss, then formats only the date
            // part in the device locale's SHORT style. A string that does not match gives an empty
            // result instead.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
            try {
                // parse throws ParseException when the start of create_time does not fit the
                // pattern; the catch below turns that into an empty string.
                Date date = simpleDateFormat.parse(create_time);
                return DateFormat.getDateInstance(DateFormat.SHORT).format(date);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            return "";
        }

        public String getDay (){
            // Same parse as getDate, but it keeps only the day of month, formatted with the
            // pattern dd. A parse failure also returns an empty string.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
            try {
               return DateUtils.simpleDateFormat(simpleDateFormat.parse(create_time),"dd");
            } catch (ParseException e) {
                e.printStackTrace();
            }
            return "";
        }

        /**
         * Maps creat_month to its month-name string resource: 3 gives month_3 and 12 gives
         * month_12.
         */
        public int getMonthRes(){
            switch (creat_month){
                case 1:
                    return R.string.month_1;
                case 2:
                    return R.string.month_2;
                case 3:
                    return R.string.month_3;
                case 4:
                    return R.string.month_4;
                case 5:
                    return R.string.month_5;
                case 6:
                    return R.string.month_6;
                case 7:
                    return R.string.month_7;
                case 8:
                    return R.string.month_8;
                case 9:
                    return R.string.month_9;
                case 10:
                    return R.string.month_10;
                case 11:
                    return R.string.month_11;
                case 12:
                    return R.string.month_12;
            }
            // Any value outside 1 to 12, including 0 when the key is missing, falls back to the
            // month_12 resource.
            return R.string.month_12;
        }
    }

}
