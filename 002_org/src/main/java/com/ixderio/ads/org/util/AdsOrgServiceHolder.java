/*
 * Gives static access to the org module's organization, user, position, group, role, application,
 * function, menu, module, server and shortcut services, plus the framework's system code and
 * system config services. Each getter looks its interface up by type in the Spring context that
 * SpringContextHolder holds and returns that bean, so callers need no injection of their own. No
 * result is cached, so every call repeats the lookup. Each getter can only succeed once that
 * context has been set up.
 */
package com.ixderio.ads.org.util;

import com.ixderio.ads.fw.sc.syscode.service.ISysCodeService;
import com.ixderio.ads.fw.sc.sysconfig.service.ISysConfigService;
import com.ixderio.ads.org.sc.ac.service.IAcAppService;
import com.ixderio.ads.org.sc.ac.service.IAcFuncService;
import com.ixderio.ads.org.sc.ac.service.IAcMenuService;
import com.ixderio.ads.org.sc.ac.service.IAcModlService;
import com.ixderio.ads.org.sc.ac.service.IAcRoleService;
import com.ixderio.ads.org.sc.ac.service.IAcServerService;
import com.ixderio.ads.org.sc.ac.service.IAcUserShortcutService;
import com.ixderio.ads.org.sc.om.service.IOmGroupService;
import com.ixderio.ads.org.sc.om.service.IOmOrgService;
import com.ixderio.ads.org.sc.om.service.IOmPosService;
import com.ixderio.ads.org.sc.om.service.IOmUserService;

import org.springside.modules.utils.spring.SpringContextHolder;

/**
 * 提供获得机构模块中的常用Service的Holder类.
 */
public class AdsOrgServiceHolder {

    /**
     * 取得IOmOrgService.
     */
    public static IOmOrgService getOmOrgService() {
        // The lookup is by interface type rather than bean name, so it resolves to the bean in the
        // context that implements IOmOrgService.
        IOmOrgService omOrgService =  SpringContextHolder.getBean(IOmOrgService.class);
        return omOrgService;
    }
    
    /**
     * 取得IOmUserService.
     */
    public static IOmUserService getOmUserService() {
        // Looks up the same service type that UserPartyAction receives through @Autowired.
        IOmUserService omUserService =  SpringContextHolder.getBean(IOmUserService.class);
        return omUserService;
    }
    
    /**
     * 取得IOmPosService.
     */
    public static IOmPosService getOmPosService() {
        IOmPosService omPosService =  SpringContextHolder.getBean(IOmPosService.class);
        return omPosService;
    }
    
    /**
     * 取得IOmGroupService.
     */
    public static IOmGroupService getOmGroupService() {
        IOmGroupService omGroupService =  SpringContextHolder.getBean(IOmGroupService.class);
        return omGroupService;
    }
    
    /**
     * 取得IAcRoleService.
     */
    public static IAcRoleService getAcRoleService() {
        // The role, application, function, menu, module, server and shortcut getters below follow
        // the same pattern, each with its own ac service interface.
        IAcRoleService acRoleService =  SpringContextHolder.getBean(IAcRoleService.class);
        return acRoleService;
    }
    
    /**
     * 取得IAcAppService.
     */
    public static IAcAppService getAcAppService() {
        IAcAppService acAppService =  SpringContextHolder.getBean(IAcAppService.class);
        return acAppService;
    }
    
    /**
     * 取得IAcFuncService.
     */
    public static IAcFuncService getAcFuncService() {
        IAcFuncService acFuncService =  SpringContextHolder.getBean(IAcFuncService.class);
        return acFuncService;
    }
    
    /**
     * 取得IAcMenuService.
     */
    public static IAcMenuService getAcMenuService() {
        IAcMenuService acMenuService =  SpringContextHolder.getBean(IAcMenuService.class);
        return acMenuService;
    }
    
    /**
     * 取得IAcModlService.
     */
    public static IAcModlService getAcModlService() {
        IAcModlService acModlService =  SpringContextHolder.getBean(IAcModlService.class);
        return acModlService;
    }
    
    /**
     * 取得IAcServerService.
     */
    public static IAcServerService getAcServerService() {
        IAcServerService acServerService =  SpringContextHolder.getBean(IAcServerService.class);
        return acServerService;
    }
    
    /**
     * 取得IAcUserShortcutService.
     */
    public static IAcUserShortcutService getAcUserShortcutService() {
        IAcUserShortcutService acUserShortcutService =  SpringContextHolder.getBean(IAcUserShortcutService.class);
        return acUserShortcutService;
    }
    
    /**
     * 取得ISysCodeService.
     */
    public static ISysCodeService getSysCodeService(){
    	// ISysCodeService and ISysConfigService come from the framework packages rather than the
    	// org module, yet are looked up the same way.
    	ISysCodeService sysCodeService = SpringContextHolder.getBean(ISysCodeService.class);
    	return sysCodeService;
    }
    
    /**
     * 取得ISysConfigService.
     */
    public static ISysConfigService getSysConfigService(){
    	ISysConfigService sysConfigService = SpringContextHolder.getBean(ISysConfigService.class);
    	return sysConfigService;
    }
}
