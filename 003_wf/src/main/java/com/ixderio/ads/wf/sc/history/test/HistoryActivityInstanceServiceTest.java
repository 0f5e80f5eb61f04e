/*
 * Spring transactional integration test that loads /applicationContext.xml, injects two workflow
 * services and runs one cascade deletion of a process version through the repository service.
 */
package com.ixderio.ads.wf.sc.history.test;

import com.ixderio.ads.wf.sc.history.service.IHistoryActivityInstanceService;
import com.ixderio.ads.wf.sc.repository.service.IProcessRepositoryService;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.test.context.ContextConfiguration;
import org.springside.modules.test.spring.SpringTxTestCase;

/**
 * 流程历史活动对象管理服务测试
 */
@ContextConfiguration(locations = { "/applicationContext.xml"})
public class HistoryActivityInstanceServiceTest extends SpringTxTestCase{
	
	@Autowired
	private IHistoryActivityInstanceService historyActivityInstanceService;
	@Autowired
	private IProcessRepositoryService processRepositoryService;;
	
	@Test
	public void deleteProcessVersionCascade(){
		String proDefId="dataLicense";
		Integer version=16;
		Long processInstanceId = 1302L;
		// Only the repository service is called, and the key, version and instance id are fixed,
		// so the run depends on matching rows existing in the configured database.
		processRepositoryService.deleteProcessVersionCascade(proDefId, version, processInstanceId);
	}
	
}
