/*
 * Serves document configuration. Name and type lookups pass straight to DocConfigDao, and
 * parameter values come from the map exposed by StatApplicationContextUtils. The two table names
 * fall back to that helper when the interface constants are null.
 */
package com.ixderio.ads.wf.app.document.service.impl;

import com.ixderio.ads.fw.sc.syscode.service.ISysCodeService;
import com.ixderio.ads.wf.app.document.dao.DocConfigDao;
import com.ixderio.ads.wf.app.document.entity.DocConfig;
import com.ixderio.ads.wf.app.document.service.IDocConfigService;
import com.ixderio.ads.wf.app.document.utils.StatApplicationContextUtils;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
@Transactional
public class DocConfigServiceImpl implements IDocConfigService {
	
	@Autowired
	private DocConfigDao docConfigDao;
	
	@Autowired
	private ISysCodeService sysCodeService;
	
	@Override
	public DocConfig findConfigByName(String name) {
		return docConfigDao.findConfigByName(name);
	}

	@Override
	public List<DocConfig> findConfigByType(String type) {
		return docConfigDao.findConfigByType(type);
	}

	@Override
	public String findParamsName(String key) {
		// A missing key gives null, and any other value is returned through its toString.
		Map<String, String> paramsMap = StatApplicationContextUtils.getParameterMap();
		Object obj = paramsMap.get(key);
		if(obj != null){
			return obj.toString();
		}
		return null;
	}

	@Override
	public String find101Table() {
		// T_101 is an interface constant set to null, so this always returns get101TabName.
		if(T_101==null){
			return StatApplicationContextUtils.get101TabName();
		}
		return T_101;
	}
	
	@Override
	public String findDZMTable() {
		// T_DZM is likewise null, so the name always comes from get102TabName.
		if(T_DZM==null){
			return StatApplicationContextUtils.get102TabName();
		}
		return T_DZM;
	}

}
