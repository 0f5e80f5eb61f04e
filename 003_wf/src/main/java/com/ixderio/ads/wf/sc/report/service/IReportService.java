package com.ixderio.ads.wf.sc.report.service;

import com.ixderio.ads.fw.sc.syscode.web.form.SysCodeForm;
import com.ixderio.ads.wf.sc.report.web.form.StatBaseForm;
import com.ixderio.ads.wf.sc.report.web.form.StatTaskForm;
import com.ixderio.ads.wf.sc.wftpl.web.form.WfBusTemplateForm;

import java.util.List;
import java.util.Map;

/**
 * 统计分析接口
 */
public interface IReportService {
	/**
	 * 查询办件的办理时长统计
	 * 
	 * @param statBaseForm
	 * @return key为办理类型名称，value为该类型下的平均办理时长
	 */
	Map<String, Double> statTaskCosumeTime(StatBaseForm statBaseForm);
	
	/**
	 * 查询办件的事项超时情况
	 * @param statBaseForm
	 * @return key为超时类型名称，value为对应的次数
	 */
	Map<String, Long> statTaskOvertime(StatBaseForm statBaseForm);
	
	/**
	 * 查询任务的挂起次数
	 * @param statBaseForm
	 */
	Map<String, Long> statTaskSuspendTimes(StatBaseForm statBaseForm);
	
	/**
	 * 统计各事项草稿数量
	 * @param statBaseForm
	 * @param taskCodes 需统计的事项编码
	 * @return key：事项编码+事项名称，value：草稿数量
	 */
	Map<String, Long> countWfDraft(StatBaseForm statBaseForm, String... taskCodes);

	/**
	 * 统计各事项在途数量
	 * @param statBaseForm
	 * @param taskCodes 需统计的事项编码
	 * @return key：事项编码+事项名称，value：在途数量
	 */
	Map<String, Long> countWfZb(StatBaseForm statBaseForm, String... taskCodes);
	
	/**
	 * 统计各事项办结数量
	 * @param statBaseForm
	 * @param taskCodes 需统计的事项编码
	 * @return key：事项编码+事项名称，value：办结数量
	 */
	Map<String, Long> countWfBj(StatBaseForm statBaseForm, String... taskCodes);
	
	/**
	 * 统计各事项逾期办结数量
	 * @param statBaseForm
	 * @param taskCodes 需统计的事项编码
	 * @return key：事项编码+事项名称，value：逾期办结数量
	 */
	Map<String, Long> countWfBjOverTime(StatBaseForm statBaseForm, String... taskCodes);
	
	/**
	 * 统计各事项正常办结数量
	 * @param statBaseForm
	 * @param taskCodes 需统计的事项编码
	 * @return key：事项编码+事项名称，value：正常办结数量
	 */
	Map<String, Long> countWfNormalBj(StatBaseForm statBaseForm, String... taskCodes);
	
	/**
	 * 统计各事项注销数量
	 * @param statBaseForm
	 * @param taskCodes 需统计的事项编码
	 * @return key：事项编码+事项名称，value：注销数量
	 */
	Map<String, Long> countWfCancelBj(StatBaseForm statBaseForm, String... taskCodes);

	/**
	 * 统计各事项挂起数量
	 * @param statBaseForm
	 * @param taskCodes 需统计的事项编码
	 */
	Map<String, Long> countWfSuspend(StatBaseForm statBaseForm, String... taskCodes);
	
	/**
	 * 待签收办件
	 * @param statBaseForm
	 */
	List<Object[]> countPersonalSignTasks(StatBaseForm statBaseForm);
	
	/**
	 * 正常时限内办结
	 * @param statBaseForm
	 */
	List<Object[]> countPersonalNotOverTimeSubmitTasks(StatBaseForm statBaseForm);
	
	/**
	 * 逾期办结
	 * @param statBaseForm
	 */
	List<Object[]> countPersonalOverTimeSubmitTasks(StatBaseForm statBaseForm);
	
	/**
	 * 在途办件
	 * @param statBaseForm
	 */
	List<Object[]> countPersonalZbTasks(StatBaseForm statBaseForm);
	
	/**
	 * 挂起区间
	 * @param statBaseForm
	 */
	List<Object[]> countPersonalSuspends(StatBaseForm statBaseForm);

    /**
     * Each method takes a StatBaseForm that carries the query filters; the overloads of
     * countZBsWarn differ in how they bound the warning ratio.
     */
    List<StatTaskForm> searchTasks(StatBaseForm statBaseForm);

    /**
     * Returns the assignees matched by the given form as a plain array.
     */
    String[] getAllAsignees(StatBaseForm statBaseForm);

    /**
     * Takes no filter form, unlike the other methods of this interface.
     */
    List<WfBusTemplateForm> getAllActive();

    /**
     * 统计办件监督预警情况
     * @param statBaseForm
     * @param sysCodeForms 预警类型
     * @return key:预警类型；value:预警纪录数
     */
	Map<SysCodeForm, Integer> countDbWarnType(StatBaseForm statBaseForm, List<SysCodeForm> sysCodeForms);

    /**
     * 办件预警
     * @param statBaseForm
     * @param minP  大于minP
     * @param maxP  小于maxP
     */
    int countZBsWarn(StatBaseForm statBaseForm, Double minP, Double maxP);

    /**
     * 办件超时预警
     * @param statBaseForm
     */
    int countZBsWarn(StatBaseForm statBaseForm);

    /**
     * 获取除了超时预警外的所有预警件
     * @param statBaseForm
     * @param maxP  小于等于maxP
     */
    int countZBsWarn(StatBaseForm statBaseForm, Double maxP);
}
