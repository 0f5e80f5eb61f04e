package com.ixderio.ads.org.sc.at.homepage.service;

import com.ixderio.ads.org.sc.at.homepage.web.form.AtHomepageConfigForm;

import java.util.List;

import javax.jws.WebService;

import org.springside.modules.orm.Page;

/**
 * Published as a web service through the implementing class, so changing a signature also changes
 * the service contract.
 */
@WebService
public interface IAtHomepageConfigService {
	/**
	 * 获得所有可用的，并將結果放到緩存
	 * 
	 * @return
	 */
	List<AtHomepageConfigForm> getActiveHomepageConfigs();

	/**
	 * 獲得默認使用的主頁
	 * 
	 * @return
	 */
	AtHomepageConfigForm getDefaultActiveHompage();

	/**
	 * 通過主頁code,獲得對應的主頁配置，主頁可用
	 * 
	 * @param homePageCode
	 * @return
	 */
	AtHomepageConfigForm getActiveHompageConfigByHomePageCode(String homePageCode);

	/**
	 * 通過主頁code,獲得對應的主頁配置，主頁隱藏或可用
	 * 
	 * @param homePageCode
	 * @return
	 */
	AtHomepageConfigForm getHompageConfigByHomePageCode(String homePageCode);

	/**
	 * 通過ID,取到對應的配置表單
	 * 
	 * @param homepageConfigId
	 * @return
	 */
	AtHomepageConfigForm getHomepageConfig(Long homepageConfigId);

	/**
	 * 批量新建或更新主頁配置
	 * 
	 * @param forms
	 */
	void saveHomepageConfigs(AtHomepageConfigForm... forms);

	/**
	 * 批量新建或更新主頁配置
	 * 
	 * @param forms
	 */
	void saveHomepageConfigs(List<AtHomepageConfigForm> forms);

	/**
	 * 根據ID刪除主頁配置
	 * 
	 * @param homepageConfigId
	 */
	void deletetHomepageConfig(Long homepageConfigId);

	/**
	 * 根據ID刪除主頁配置
	 * 
	 * @param homepageConfigId
	 */
	void deletetHomepageConfigs(Long[] homepageConfigId);

	/**
	 * 分頁獲得所有主頁配置，包括不可用的
	 * 
	 * @param page
	 * @return
	 */
	Page<AtHomepageConfigForm> getAllHomepageConfigs(Page<AtHomepageConfigForm> page);
}
