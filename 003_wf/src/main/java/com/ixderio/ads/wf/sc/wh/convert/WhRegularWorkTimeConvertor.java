/*
 * Copies regular weekly work-time records between the stored entity and the web form, in both
 * directions. It also offers list versions and a flat string map for each record. The
 * single-record methods do the field copying, and the list methods call them once per element, in
 * order. All methods are static and keep no state. Every list method returns null, not an empty
 * list, when its input is null or empty.
 */
package com.ixderio.ads.wf.sc.wh.convert;

import com.ixderio.ads.fw.sc.common.entity.WhRegularWorkTime;
import com.ixderio.ads.wf.sc.wh.model.Week;
import com.ixderio.ads.wf.sc.wh.web.form.WhRegularWorkTimeForm;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 常规工作时间数据转换类
 */
public class WhRegularWorkTimeConvertor {

    /**
     * Every method is static, so no instance is needed; the constructor sets nothing.
     */
    public WhRegularWorkTimeConvertor() {

    }


    /**
     * 将实体转换为表单
     *
     * @param entity 实体
     * @return 表单，实体为空时返回null
     */
    public static WhRegularWorkTimeForm convertVoToForm(WhRegularWorkTime entity) {

        // A null entity gives a null form; fields are copied as they are, nulls included, with no
        // range check on hours or minutes.
        if (entity != null) {
            WhRegularWorkTimeForm form = new WhRegularWorkTimeForm();
            form.setId(entity.getId());
            form.setWorkday(entity.getWorkday());
            form.setPmStartHour(entity.getPmStartHour());
            form.setAmStartHour(entity.getAmStartHour());
            form.setAmStartMinute(entity.getAmStartMinute());
            form.setAmEndHour(entity.getAmEndHour());
            form.setAmEndMinute(entity.getAmEndMinute());
            form.setPmStartMinute(entity.getPmStartMinute());
            form.setPmEndHour(entity.getPmEndHour());
            form.setPmEndMinute(entity.getPmEndMinute());
            form.setAmStartTime(entity.getAmStartTime());
            form.setAmEndTime(entity.getAmEndTime());
            form.setPmStartTime(entity.getPmStartTime());
            form.setPmEndTime(entity.getPmEndTime());
            form.setMemo(entity.getMemo());
            // The workday string must hold a whole number or Integer.valueOf throws
            // NumberFormatException; for example "2" gives Week.Monday and the label 星期一.
            form.setWorkdayDesc(Week.get(Integer.valueOf(entity.getWorkday())).getDescription());
            return form;
        } else
            return null;

    }

    /**
     * 将表单转换为实体
     *
     * @param form   表单
     * @param entity 目标实体
     */
    public static void convertFormToVo(WhRegularWorkTimeForm form, WhRegularWorkTime entity) {
        // Does nothing unless both arguments are non-null; the given entity is filled in place.
        if (entity != null && form != null) {
            entity.setId(form.getId());
            // A null or blank workday leaves the entity's current workday as it is; otherwise the
            // trimmed text is stored, so " 3 " becomes "3".
            if (form.getWorkday() != null && form.getWorkday().trim().length() > 0) {
                entity.setWorkday(form.getWorkday().trim());
            }

            // The time fields are copied without checks, so a null in the form clears the entity's
            // value.
            entity.setPmStartHour(form.getPmStartHour());
            entity.setAmStartHour(form.getAmStartHour());
            entity.setAmStartMinute(form.getAmStartMinute());
            entity.setAmEndHour(form.getAmEndHour());
            entity.setAmEndMinute(form.getAmEndMinute());
            entity.setPmStartMinute(form.getPmStartMinute());
            entity.setPmEndHour(form.getPmEndHour());
            entity.setPmEndMinute(form.getPmEndMinute());
            entity.setAmStartTime(form.getAmStartTime());
            entity.setAmEndTime(form.getAmEndTime());
            entity.setPmStartTime(form.getPmStartTime());
            entity.setPmEndTime(form.getPmEndTime());
            // Memo follows the workday rule: blank input keeps the old memo, and other input is
            // stored trimmed.
            if (form.getMemo() != null && form.getMemo().trim().length() > 0) {
                entity.setMemo(form.getMemo().trim());
            }
        }

    }

    /**
     * 将实体列表转换为表单列表
     *
     * @param whWorkhoursList 实体列表
     * @return 表单列表，列表为空时返回null
     */
    public static List<WhRegularWorkTimeForm> convertVoListToFormList(List<WhRegularWorkTime> whWorkhoursList) {
        // Null and empty input both give null, so callers must check for it; a null element gives
        // a null form at the same index.
        if (whWorkhoursList != null && whWorkhoursList.size() > 0) {
            List<WhRegularWorkTimeForm> whWorkhoursFormList = new ArrayList<WhRegularWorkTimeForm>();
            for (int i = 0; i < whWorkhoursList.size(); i++) {
                whWorkhoursFormList.add(convertVoToForm(whWorkhoursList.get(i)));
            }
            return whWorkhoursFormList;
        } else
            return null;

    }

    /**
     * 将实体列表转换为Map列表
     *
     * @param whWorkhoursList 实体列表
     * @return Map列表，列表为空时返回null
     */
    public static List<Map> convertVoListToMapList(List<WhRegularWorkTime> whWorkhoursList) {
        // Every map value is a string: numeric fields turn null into "", while workday and memo go
        // in as they are and may be null. The HH:mm time strings and the weekday label are not
        // included.
        if (whWorkhoursList != null && whWorkhoursList.size() > 0) {
            List<Map> mapList = new ArrayList<Map>();
            for (int i = 0; i < whWorkhoursList.size(); i++) {
                WhRegularWorkTime entity = whWorkhoursList.get(i);
                Map<String, String> map = new HashMap<String, String>();
                map.put("id", entity.getId() == null ? "" : entity.getId().toString());
                map.put("workday", entity.getWorkday());
                map.put("pmStartHour", entity.getPmStartHour() == null ? "" : entity.getPmStartHour().toString());
                map.put("amStartHour", entity.getAmStartHour() == null ? "" : entity.getAmStartHour().toString());
                map.put("amStartMinute", entity.getAmStartMinute() == null ? "" : entity.getAmStartMinute().toString());
                // The key here is "amEndHours", and readers of the map must look it up under that
                // exact name.
                map.put("amEndHours", entity.getAmEndHour() == null ? "" : entity.getAmEndHour().toString());
                map.put("amEndMinute", entity.getAmEndMinute() == null ? "" : entity.getAmEndMinute().toString());
                map.put("pmStartMinute", entity.getPmStartMinute() == null ? "" : entity.getPmStartMinute().toString());
                map.put("pmEndHour", entity.getPmEndHour() == null ? "" : entity.getPmEndHour().toString());
                map.put("pmEndMinute", entity.getPmEndMinute() == null ? "" : entity.getPmEndMinute().toString());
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
     * @param whWorkhoursFormList 表单列表
     * @return 实体列表，列表为空时返回null
     */
    public static List<WhRegularWorkTime> convertFormListToVoList(List<WhRegularWorkTimeForm> whWorkhoursFormList) {
        // Each form is copied into a fresh entity, so a blank workday or memo leaves that field at
        // the new entity's default. A null form adds an unfilled entity.
        if (whWorkhoursFormList != null && whWorkhoursFormList.size() > 0) {
            List<WhRegularWorkTime> whWorkhoursList = new ArrayList<WhRegularWorkTime>();
            for (int i = 0; i < whWorkhoursFormList.size(); i++) {
                WhRegularWorkTime whWorkhours = new WhRegularWorkTime();
                convertFormToVo(whWorkhoursFormList.get(i), whWorkhours);


                whWorkhoursList.add(whWorkhours);
            }
            return whWorkhoursList;
        } else
            return null;

    }

}
