package com.ixderio.ads.fw.sc.common.web;

import com.ixderio.ads.fw.common.struts2.Ext3BaseAction;

public class ExportAction extends Ext3BaseAction{

	public String execute() throws Exception{
		String exportFileName=this.getRequest().getParameter("exportFileName");
		if(exportFileName!=null){
			exportFileName=exportFileName.replaceAll("[\\r\\n\\u0000-\\u001F\\u007F\"]", "");
		}
		if(exportFileName==null || "".equals(exportFileName)){
			exportFileName="export";
		}
		
		getResponse().setHeader("Content-Type","application/force-download");
		getResponse().setHeader("Content-Type","application/vnd.ms-excel");
		getResponse().setHeader("X-Content-Type-Options","nosniff");
		getResponse().setHeader("Content-Disposition", "attachment;filename=" + new String((exportFileName+".xls").getBytes("GBK"),"ISO8859_1"));
		getResponse().getWriter().print(this.getRequest().getParameter("exportContent"));
		return null;
	}
}
