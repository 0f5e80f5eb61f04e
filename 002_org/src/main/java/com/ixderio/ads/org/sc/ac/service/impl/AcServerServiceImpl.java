/*
 * Manages server records through AcServerDao and is exposed as both a Spring service and a web
 * service. The unpaged server list is cached in "ads_org_server". Every write method clears all
 * entries in both "ads_org_server" and "ads_org_app", so later reads reload from the database. A
 * cascade delete first removes application links to the server through AcAppDao, and only then
 * deletes the server.
 */
package com.ixderio.ads.org.sc.ac.service.impl;

import com.ixderio.ads.fw.utils.PageUtils;
import com.ixderio.ads.org.sc.ac.convert.AcServerConverter;
import com.ixderio.ads.org.sc.ac.service.IAcServerService;
import com.ixderio.ads.org.sc.ac.web.form.AcServerForm;
import com.ixderio.ads.org.sc.common.dao.AcAppDao;
import com.ixderio.ads.org.sc.common.dao.AcServerDao;
import com.ixderio.ads.org.sc.common.entity.AcServer;

import java.util.List;

import javax.jws.WebService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cache.annotation.CacheEvict;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springside.modules.orm.Page;

@Service
@Transactional
@WebService(endpointInterface="com.ixderio.ads.org.sc.ac.service.IAcServerService")
public class AcServerServiceImpl implements IAcServerService {
    @Autowired
    private AcServerDao acServerDao;
    @Autowired
    private AcAppDao acAppDao;

    @Transactional(readOnly=true)
    public AcServerForm getServer(Long serverId) {
        return acServerDao.getServer(serverId);
    }

    /**
     * allEntries=true empties both caches completely, not just the entries for the saved servers.
     */
    @CacheEvict(value={"ads_org_server","ads_org_app"},allEntries=true)
    public void saveServers(AcServerForm... servers) {
        if (servers != null) {
            for (AcServerForm form : servers) {
                acServerDao.saveServer(form);
            }
        }
    }

    @CacheEvict(value={"ads_org_server","ads_org_app"},allEntries=true)
    public void saveServersCascade(List<AcServerForm> servers) {
        // A null or empty list writes nothing, but the annotation still clears both caches.
        if (servers != null && servers.size() > 0) {
            for (AcServerForm form : servers) {
                acServerDao.saveServerCascade(form);
            }
        }
    }

    @CacheEvict(value={"ads_org_server","ads_org_app"},allEntries=true)
    public void deleteServers(Long... serverIds) {
        if (serverIds != null) {
            acServerDao.delete(serverIds);
        }
    }

    @CacheEvict(value={"ads_org_server","ads_org_app"},allEntries=true)
    public void deleteServersCascade(Long... serverIds) {
        // For each id, applications are unlinked before the server row is deleted, and each server
        // is deleted through its own one-element array.
        if (serverIds != null) {
            for (Long id : serverIds) {
                // step 1: 删除以此服务器为默认服务器的应用系统与此服务器的关联关系
                acAppDao.disassociateServerByServerId(id);
                // step 2: 删除此服务器
                acServerDao.delete(new Long[]{id});
            }
        }
    }

    /**
     * The first call stores the list under "ads_org_server". Any of the four write methods clears
     * it.
     */
    @Cacheable("ads_org_server")
    @Transactional(readOnly=true)
    public List<AcServerForm> getAllServers() {
        List<AcServer> list = acServerDao.getAll();
        return  AcServerConverter.convertToFormList(list);
    }

    /**
     * The paged variant is not cached and always queries the DAO.
     */
    @Transactional(readOnly=true)
    public Page<AcServerForm> getAllServers(Page<AcServerForm> page) {

        Page<AcServer> pg = acServerDao.getAll(page);
        List<AcServerForm> list = AcServerConverter.convertToFormList(pg.getResult());
        PageUtils.copy(pg,list,page);
        return page;
    }
}
