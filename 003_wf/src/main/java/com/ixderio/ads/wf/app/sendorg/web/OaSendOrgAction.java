/*
 * Handles the HTTP requests of the send-organisation editor grid. execute shows the JSP page, list
 * returns one filtered page of rows as JSON, and create, update and delete apply the rows the grid
 * sends. Each data method writes its own response and returns null, so Struts runs no result for
 * it. Changed rows come from the inherited result field and are passed to IOaSendOrgService.
 */
package com.ixderio.ads.wf.app.sendorg.web;

import com.ixderio.ads.fw.common.extmodel.Ext3EditorGridResult;
import com.ixderio.ads.fw.common.struts2.Ext3EditorGridSupport;
import com.ixderio.ads.fw.utils.ExtUtils;
import com.ixderio.ads.wf.app.sendorg.service.IOaSendOrgService;
import com.ixderio.ads.wf.app.sendorg.web.form.OaSendOrgForm;

import java.util.List;

import org.apache.struts2.convention.annotation.Result;
import org.apache.struts2.convention.annotation.Results;
import org.springframework.beans.factory.annotation.Autowired;
import org.springside.modules.orm.Page;

/**
* OaSendOrgAction控制器类
* 类功能描述：增删改查所有请求处理类
*/
@Results( {
	// The 'reload' result redirects back to this action; 'success' is the page that execute shows.
	@Result(name="reload", location="oa-send-org.action", type="redirect"),
	@Result(name="success", location="/adswf/engine/app/sendorg/oa-send-org.jsp")
})
public class OaSendOrgAction extends Ext3EditorGridSupport<OaSendOrgForm> {
	
	@Autowired
	private IOaSendOrgService oaSendOrgService;
	
	/**分页和查询实体*/	
	private Page<OaSendOrgForm> page = new Page<OaSendOrgForm>();
	
	
	public String execute() throws Exception {
		return SUCCESS;
	}

	/**
	 * 分页+查询列表
	 */
	public String list() throws Exception {
		
		//读取ExtJs相应的分页等客户端参数
		ExtUtils.initPageFromExtGridParam(getRequest(), page);
		
		//查询获取分页集合结果页面
		oaSendOrgService.search(page, getFormForSearch());
		
	    //渲染结果
		extRenderGridJson(page);
		
		// The page field is filled by ExtUtils, then by the search, and then rendered, so these
		// three calls must stay in this order.
		return null;	
    }
    
	/**
	 * 扩展ExtEditorGrid
	 */
    
    //新建行
	public String create()throws Exception{
		// Saving writes ids back into these same forms, so the rendered list carries the ids of
		// newly created rows.
		List<OaSendOrgForm> list = persistChangeForms();
		extRenderEditorGridResult(Ext3EditorGridResult.getEditorGridCreateMessage(list), list, false);
		return null;
	}
	
	//修改行
	public String update()throws Exception{
		List<OaSendOrgForm> list = persistChangeForms();
		// Differs from create only in the message and the last flag passed to the renderer.
		extRenderEditorGridResult(Ext3EditorGridResult.getEditorGridUpdateMessage(list), list, true);
		return null;
	}
	
	//删除行
	public String delete()throws Exception{
		// The ids come from the inherited result and are deleted in one service call.
		Long[] ids = result.getDeletedIds();
		oaSendOrgService.deleteOaSendOrgs(ids);
		extRenderEditorGridResult(true, Ext3EditorGridResult.getEditorGridDeleteMessage(ids));
		return null;
	}
	
	/**持久化改变增删改表单Forms*/
	private List<OaSendOrgForm> persistChangeForms()throws Exception{
		List<OaSendOrgForm> list = result.getChangedForms(OaSendOrgForm.class);
		oaSendOrgService.save(list);
		return list;
	}

	/**获取page查询Form(根据业务需求,获取、设置相应的查询实体对象)*/
	private OaSendOrgForm getFormForSearch(){
		// Only orgName is read from the request; when it is null or blank the search applies no
		// filter.
		OaSendOrgForm form = new OaSendOrgForm();
		form.setOrgName(getParameter("orgName"));
		return form;
	}
}
