/*
 * Declares the service for a template's view configuration. The stored WfViewConfigForm is looked
 * up with related data by template id or code, or by its own id, and can be deleted, saved with or
 * without validation, or searched by page. loadViewConfig returns the same settings as a
 * WfBusTemplateViewConfig.
 */
package com.ixderio.ads.wf.sc.wftpl.service;

import com.ixderio.ads.fw.sc.sysmeta.web.form.SysMetaColumnForm;
import com.ixderio.ads.wf.sc.wftpl.convert.WfViewConfigConvertor;
import com.ixderio.ads.wf.sc.wftpl.form.WfBusTemplateViewConfig;
import com.ixderio.ads.wf.sc.wftpl.web.form.WfViewConfigForm;

import java.util.List;

import org.springside.modules.orm.Page;

public interface IWfViewConfigService {
	
	WfViewConfigForm getWfViewConfigCascadeByWfBusTemplateId(Long wfBusTemplateId);
	
	WfViewConfigForm getWfViewConfigCascadeByWfBusTemplateCode(String wfBusTemplateCode);
	
	WfViewConfigForm getWfViewConfig(Long id);
	
	void deleteWfViewConfigs(Long... ids);
	
	/**
	 * Validates the form before saving it, unlike saveWfViewConfigs.
	 */
	void validAndSaveWfViewConfig(WfViewConfigForm wfViewConfigForm);
	
	void saveWfViewConfigs(WfViewConfigForm... wfViewConfigForm);
	
	Page<WfViewConfigForm> search(Page<WfViewConfigForm> page, WfViewConfigForm wfViewConfigForm);
	
	/**
	 * 加载业务流程模板下的业务视图配置
	 * @param wfBusTemplateId (非级联)业务流程模板对象的主键值
	 * @return 业务视图配置
	 */
	WfBusTemplateViewConfig loadViewConfig(Long wfBusTemplateId);
	
	/**
	 * 加载业务流程模板下的业务视图配置
	 * @param wfBusTemplateCode 业务流程模板对象的编码
	 * @return 业务视图配置
	 */
	WfBusTemplateViewConfig loadViewConfig(String wfBusTemplateCode);
	
	/**
	 * Takes an array of WfViewConfigConvertor.TableColumnPair entries and returns a list of
	 * SysMetaColumnForm objects.
	 */
	List<SysMetaColumnForm> getSysMetaColumnsByTablesAndColumns(
			WfViewConfigConvertor.TableColumnPair[] tableColumns);

}
