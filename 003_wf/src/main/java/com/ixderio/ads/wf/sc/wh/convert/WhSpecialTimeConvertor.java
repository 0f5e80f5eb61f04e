/*
 * Converts special-day work-time records between entity and web form, with list and string-map
 * versions. Each record is a dated entry marked as holiday or not, either all day or for a span.
 * Entity to form formats the date as yyyy-MM-dd and adds the holiday/overtime and all-day labels.
 * Form to entity parses the date back with the same pattern and wraps any failure in
 * IllegalArgumentException. The list methods convert one element at a time and return null for
 * null or empty input.
 */
package com.ixderio.ads.wf.sc.wh.convert;

import com.ixderio.ads.fw.sc.common.entity.WhSpecialTime;
import com.ixderio.ads.fw.utils.DateUtils;
import com.ixderio.ads.wf.sc.wh.web.form.WhSpecialTimeForm;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 特殊工作时间数据转换类
 */
public class WhSpecialTimeConvertor {

    public WhSpecialTimeConvertor() {

    }


    /**
     * 将实体转换为表单
     *
     * @param entity 实体
     * @return 表单，实体为空时返回null
     */
    public static WhSpecialTimeForm convertVoToForm(WhSpecialTime entity) {

        // A null entity gives a null form; isHoliday and isAllDay must be non-null here, because
        // equals is called on them directly.
        if (entity != null) {
            WhSpecialTimeForm form = new WhSpecialTimeForm();
            form.setStartHour(entity.getStartHour());
            form.setId(entity.getId());
            form.setStartMinute(entity.getStartMinute());
            form.setEndHour(entity.getEndHour());
            form.setEndMinute(entity.getEndMinute());
            form.setIsHoliday(entity.getIsHoliday());
            // The date becomes yyyy-MM-dd text, the same pattern convertFormToVo parses back.
            form.setDay(DateUtils.dateTimeToString(entity.getDay(),"yyyy-MM-dd"));
            form.setStartTime(entity.getStartTime());
            form.setEndTime(entity.getEndTime());
            form.setMemo(entity.getMemo());
            form.setIsAllDay(entity.getIsAllDay());
            // Only the exact value "Y" yields 休假 (leave); any other value, such as "y" or "N",
            // yields 加班 (overtime).
            form.setHolidayOrWork(entity.getIsHoliday().equals("Y") ? "休假" : "加班");
            // The span label is 整天 (all day) for "Y" and empty otherwise.
            form.setTimeSpanDesc(entity.getIsAllDay().equals("Y") ? "整天" : "");
            return form;
        } else
            return null;

    }

    /**
     * 判断是否全天：起止时分均未设置即为全天
     *
     * @param entity 实体
     * @return 是否全天
     */
    public static boolean isAllDay(WhSpecialTime entity) {

        // True only when all four hour and minute fields are null; setting any one of them, even
        // to 0, makes the record a timed one.
        if (entity.getStartHour() == null && entity.getStartMinute() == null && entity.getEndHour() == null && entity.getEndMinute() == null)
            return true;
        return false;
    }


    /**
     * 将表单转换为实体，转换出错时抛出异常
     *
     * @param form   表单
     * @param entity 目标实体
     */
    public static void convertFormToVo(WhSpecialTimeForm form, WhSpecialTime entity) {
        // Any exception thrown while copying is rethrown as an IllegalArgumentException. Fields
        // copied before the failing line stay set, so the entity must not be used after a failure.
        try {
            // A null form or entity makes the call do nothing, and nothing is thrown.
            if (entity != null && form != null) {
                entity.setStartHour(form.getStartHour());
                entity.setId(form.getId());
                entity.setStartMinute(form.getStartMinute());
                entity.setEndHour(form.getEndHour());
                entity.setEndMinute(form.getEndMinute());
                entity.setIsAllDay(form.getIsAllDay());
                // For an all-day record the start and end strings become empty, while the hour and
                // minute fields above are still copied as given. A null isAllDay throws here and
                // reaches the caller as IllegalArgumentException.
                entity.setStartTime(form.getIsAllDay().equals("Y") ? "" : form.getStartTime());
                entity.setEndTime(form.getIsAllDay().equals("Y") ? "" : form.getEndTime());
                // A null or blank isHoliday keeps the entity's current flag; other values are
                // stored trimmed.
                if (form.getIsHoliday() != null && form.getIsHoliday().trim().length() > 0) {
                    entity.setIsHoliday(form.getIsHoliday().trim());
                }

                // Memo below is set only if this parse returns normally.
                entity.setDay(DateUtils.stringToDate(form.getDay(),"yyyy-MM-dd"));
                if (form.getMemo() != null && form.getMemo().trim().length() > 0) {
                    entity.setMemo(form.getMemo().trim());
                }

            }
        }catch (Exception ex)
        {
            throw new IllegalArgumentException("Unable to convert form to entity", ex);
        }


    }

    /**
     * 将实体列表转换为表单列表
     *
     * @param whSpecialTimeList 实体列表
     * @return 表单列表，列表为空时返回null
     */
    public static List<WhSpecialTimeForm> convertVoListToFormList(List<WhSpecialTime> whSpecialTimeList) {
        if (whSpecialTimeList != null && whSpecialTimeList.size() > 0) {
            List<WhSpecialTimeForm> whSpecialTimeFormList = new ArrayList<WhSpecialTimeForm>();
            for (int i = 0; i < whSpecialTimeList.size(); i++) {
                whSpecialTimeFormList.add(convertVoToForm(whSpecialTimeList.get(i)));
            }
            return whSpecialTimeFormList;
        } else
            return null;

    }

    /**
     * 将实体列表转换为Map列表
     *
     * @param whSpecialTimeList 实体列表
     * @return Map列表，列表为空时返回null
     */
    public static List<Map> convertVoListToMapList(List<WhSpecialTime> whSpecialTimeList) {
        // Every map value is a string: numeric fields map null to "", isHoliday and memo may be
        // null, and day is formatted yyyy-MM-dd. startTime, endTime and isAllDay are not included.
        if (whSpecialTimeList != null && whSpecialTimeList.size() > 0) {
            List<Map> mapList = new ArrayList<Map>();
            for (int i = 0; i < whSpecialTimeList.size(); i++) {
                WhSpecialTime entity = whSpecialTimeList.get(i);
                Map<String, String> map = new HashMap<String, String>();
                map.put("startHour", entity.getStartHour() == null ? "" : entity.getStartHour().toString());
                map.put("id", entity.getId() == null ? "" : entity.getId().toString());
                map.put("startMinute", entity.getStartMinute() == null ? "" : entity.getStartMinute().toString());
                map.put("endHour", entity.getEndHour() == null ? "" : entity.getEndHour().toString());
                map.put("endMinute", entity.getEndMinute() == null ? "" : entity.getEndMinute().toString());
                map.put("isHoliday", entity.getIsHoliday());
                map.put("day", DateUtils.dateTimeToString(entity.getDay(),"yyyy-MM-dd"));
                map.put("memo", entity.getMemo());
                mapList.add(map);
            }
            return mapList;
        } else
            return null;

    }

    /**
     * 将表单列表转换为实体列表
     *
     * @param whSpecialTimeFormList 表单列表
     * @return 实体列表，列表为空时返回null
     */
    public static List<WhSpecialTime> convertFormListToVoList(List<WhSpecialTimeForm> whSpecialTimeFormList) {
        // Each form goes into a new entity. A conversion error on any form is thrown to the
        // caller, so no partly filled entity is added to the list.
        if (whSpecialTimeFormList != null && whSpecialTimeFormList.size() > 0) {
            List<WhSpecialTime> whSpecialTimeList = new ArrayList<WhSpecialTime>();
            for (int i = 0; i < whSpecialTimeFormList.size(); i++) {
                // A null form element still adds a new, unfilled entity, because convertFormToVo
                // does nothing with null input.
                WhSpecialTime whSpecialTime = new WhSpecialTime();
                convertFormToVo(whSpecialTimeFormList.get(i), whSpecialTime);


                whSpecialTimeList.add(whSpecialTime);
            }
            return whSpecialTimeList;
        } else
            return null;

    }

}
