/*
 * Implements the reminder service over a reminder DAO, converting between entities and forms, with
 * every public method inside a Spring transaction and reads marked read-only. A save updates the
 * existing entity when the form carries an id, creates one otherwise, and then writes the id back
 * into the form. Both append paths follow the same shape: collect the task ids on the page, load
 * all reminders for those ids with one OR-chained query, then give each row the reminders whose
 * task id matches. One path works on summary forms, the other on raw Object arrays that hold the
 * task id at index 11.
 */
package com.ixderio.ads.wf.sc.userfunc.remind.service.impl;

import com.ixderio.ads.fw.utils.HqlUtils;
import com.ixderio.ads.fw.utils.PageUtils;
import com.ixderio.ads.fw.utils.lang.StringUtils;
import com.ixderio.ads.wf.sc.common.dao.WfRemindDao;
import com.ixderio.ads.wf.sc.common.entity.WfRemind;
import com.ixderio.ads.wf.sc.userfunc.remind.convert.WfRemindConvertor;
import com.ixderio.ads.wf.sc.userfunc.remind.service.IWfRemindService;
import com.ixderio.ads.wf.sc.userfunc.remind.web.form.WfRemindForm;
import com.ixderio.ads.wf.sc.userfunc.summary.web.form.WfTaskSummaryForm;
import com.ixderio.ads.wf.utils.WfUtils;

import java.util.ArrayList;
import java.util.List;

import javax.jws.WebService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springside.modules.orm.Page;

@Service
@Transactional
@WebService(endpointInterface = "com.ixderio.ads.wf.sc.userfunc.remind.service.IWfRemindService")
public class WfRemindServiceImpl implements IWfRemindService {
    @Autowired
    private WfRemindDao wfRemindDao;

    @Transactional(readOnly = true)
    public WfRemindForm getWfRemind(Long id) {
        WfRemind entity = wfRemindDao.get(id);

        return WfRemindConvertor.convertVoToForm(entity);
    }

    public void deleteWfReminds(Long... ids) {
        wfRemindDao.delete(ids);
    }

    /**
     * A null varargs array is ignored, and saveWfRemind skips null elements, so a mixed array
     * saves only its non-null forms.
     */
    public void saveWfReminds(WfRemindForm... forms) {
        if (forms != null) {
            for (WfRemindForm form : forms) {
                saveWfRemind( form);
            }
        }
    }

    private void saveWfRemind(WfRemindForm form) {
        if (form == null) {
            return;
        }
        WfRemind entity = null; {
        if (form != null && form.getId() != null) {
            entity = wfRemindDao.get(form.getId());
        } else {
            entity = new WfRemind();
        }

        WfRemindConvertor.convertFormToVo(form, entity);

        wfRemindDao.save(entity);
        // Copying the id back lets the caller, who still holds the form, see the key assigned on
        // insert.
        form.setId(entity.getId());
    }
    }

    @Transactional(readOnly = true)
    public Page<WfRemindForm> search(Page<WfRemindForm> page, WfRemindForm form) {

        // The join on the task table keeps only reminders whose task instance has a row there. The
        // filters below are appended as positional parameters.
        StringBuilder hql = new StringBuilder(
                "select ps from WfRemind ps,Jbpm4Task task where ps.taskInstDbid=task.taskInstDbid ");


        // Values are added in the same order as their placeholders. For example, a form with
        // procInstId p1 and assignee u yields two clauses and the values [p1, u].
        List<Object> values = new ArrayList<Object>();
        // 筛选条件
        if (form != null) {
            if (StringUtils.isNotBlank(form.getProcInstId())) {
                hql.append(" and ps.procInstId = ?");
                values.add(form.getProcInstId());
            }
            if (StringUtils.isNotBlank(form.getActivityName())) {
                hql.append(" and ps.activityName = ?");
                values.add(form.getActivityName());
            }
            if (StringUtils.isNotBlank(form.getAssignee())) {
                hql.append(" and ps.assignee = ?");
                values.add(form.getAssignee());
            }
        }

        // 排序
        hql.append(HqlUtils.buildOrderBy(page, "ps"));

        Page<WfRemind> pg = wfRemindDao.findPage(page, hql.toString(), values);
        List<WfRemindForm> list = WfRemindConvertor.convertVoListToFormList(pg.getResult());
        // The converted forms and the paging data are copied into the caller's page, and that same
        // page object is returned.
        PageUtils.copy(pg, list, page);

        return page;
    }

    /**
     * 删除流程实例下面所有的催办信息
     * @param processInstanceId 流程实例id
     */
    @Override
    public void deleteRemindsByProcessInstanceId(String processInstanceId) {
        // A null id, or finding no reminders, results in no delete call.
        if (processInstanceId != null) {
            List<WfRemind> entities = wfRemindDao.getByProcessInstanceId(processInstanceId);
            if (entities != null && entities.size() > 0) {
                wfRemindDao.delete(entities);
            }
        }
    }

    /**
     * 为任务列表添加催办信息
     */
    @Override
    public void appendRemindInfo(Page<WfTaskSummaryForm> page) {
        // A null or empty page is left untouched.
        if (page != null && page.getResult() != null && page.getResult().size() > 0) {
            List<WfRemind> remindList=getRemindBySummary(page.getResult());
            this.appendReminInfo(remindList,page.getResult());
        }
    }

    private List<WfRemind> getRemindBySummary(List<WfTaskSummaryForm> list) {
        if (list != null && list.size() > 0) {
            // Starting from the always-false 1=2 lets each task id be appended the same way, as an
            // OR clause. Rows with ids 5, 7 and 9 give where 1=2 or remind.taskInstDbid =5 or =7
            // or =9.
            StringBuffer hql = new StringBuffer("from WfRemind remind  where 1=2");
            for (WfTaskSummaryForm form : list) {
                hql.append(new StringBuilder(" or remind.taskInstDbid =").append(form.getTaskInstDbid()).toString());
            }
            List<WfRemind> entityList = wfRemindDao.find(hql.toString());

            return entityList;
        }
        return null;
    }

    private void appendReminInfo(List<WfRemind> remindList, List<WfTaskSummaryForm> result) {
        // If no reminders were found, the forms keep their current remind list. Otherwise each
        // form gets a fresh list, which may be empty.
        if (remindList != null && remindList.size() > 0) {
            if (result != null && result.size() > 0) {
                for (WfTaskSummaryForm form : result) {
                    List<WfRemind> list=new ArrayList<WfRemind>();
                    for (WfRemind remind :remindList) {
                        // Comparing primitive long values avoids Long identity comparison, and it
                        // requires both ids to be non-null.
                        if (remind.getTaskInstDbid().longValue() == form.getTaskInstDbid().longValue()) {
                            list.add(remind);
                        }
                    }
                    form.setRemindList(list);
                }
            }
        }
    }



    @Override
    public void appendRemindInfoToDb(Page page) {
        if (page != null && page.getResult() != null && page.getResult().size() > 0) {
        	WfUtils.clearArrarValue(page.getResult());
        	
            List<WfRemind> remindList=getRemindByPage(page.getResult());
            this.appendReminInfoToDb(remindList,page.getResult());
        }
    }

    
    private List<WfRemind> getRemindByPage(List<Object[]> list) {
    
        if (list != null && list.size() > 0) {
            StringBuffer hql = new StringBuffer("from WfRemind remind  where 1=2");
            for (Object[] arr : list) {
            	// Index 11 of each row holds the task instance id. It is parsed from its string
            	// form, so a numeric or a string value both work.
            	Long taskInstDbid=Long.parseLong(arr[11].toString());
                hql.append(new StringBuilder(" or remind.taskInstDbid =").append(taskInstDbid).toString());
            }
            List<WfRemind> entityList = wfRemindDao.find(hql.toString());

            return entityList;
        }
        return null;
    }
    
    
    private void appendReminInfoToDb(List<WfRemind> remindList, List<Object[]> result) {
        if (remindList != null && remindList.size() > 0) {
            if (result != null && result.size() > 0) {
                for (Object[] arr : result) {
                    List<WfRemind> list=new ArrayList<WfRemind>();
                    for (WfRemind remind :remindList) {
                        if (remind.getTaskInstDbid().longValue() == Long.parseLong(arr[11].toString())) {
                            list.add(remind);
                        }
                    }
                    // Index 2 of the row is overwritten with that row's matching reminder list.
                    arr[2]=list;
                }
            }
        }
    }
}
