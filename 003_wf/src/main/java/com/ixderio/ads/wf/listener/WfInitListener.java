/*
 * At servlet startup, creates an empty, size-bounded cache for process node permission settings
 * and stores it as a ServletContext attribute under PRIV_CACHE. contextInitialized fetches the
 * servlet context and the Spring application context and hands both to loadWfProcActPrivDef, which
 * builds the map. The map starts empty here and is capped at 2000 entries, dropping the least
 * recently used one when the cap is exceeded.
 */
package com.ixderio.ads.wf.listener;

import com.ixderio.ads.wf.sc.wftpl.web.form.WfActElemPrivDefForm;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.servlet.ServletContext;
import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;

import org.springframework.beans.factory.annotation.Configurable;
import org.springframework.context.ApplicationContext;
import org.springside.modules.utils.spring.SpringContextHolder;

/**
 * 流程初始化监听器
 */
@Configurable("wfInitListener")
public class WfInitListener implements ServletContextListener {

    /**
     * Attribute name under which the permission cache is stored in the ServletContext; any lookup
     * of the cache must use this exact key.
     */
    public static final String PRIV_CACHE = "priv_cache";

    /**
     * 预期的流程节点权限配置信息最大记录条目数（用于LRU缓存）
     */
    private static final int EXPECT_PRIV_CACHE_SIZE = 2000;

    /**
     * 流程节点权限缓存历史集合初始化长度（用于LRU缓存）
     */
    private static final int INIT_CACHE_SIZE = 3000;

    /**
     * 默认的流程节点权限缓存历史集合初始负载因子（用于LRU缓存）
     */
    private static final float LOAD_FACTOR = 0.75f;

    public void contextDestroyed(ServletContextEvent sce) {

    }

    public void contextInitialized(ServletContextEvent sce) {
        // 1.获取ServletContext对象
        ServletContext servletContext = sce.getServletContext();
        // 2.获取ApplicationContext对象
        ApplicationContext applicationContext = SpringContextHolder.getApplicationContext();
        // 3.在ServletContext对象中设置“唯一权限编码”与环节流程操作权限配置表中数据的缓存
        loadWfProcActPrivDef(servletContext, applicationContext);
    }

    /**
     * 在ServletContext对象中设置“唯一权限编码”与环节流程操作权限配置表中数据的缓存
     */
    public void loadWfProcActPrivDef(ServletContext servletContext, ApplicationContext applicationContext) {
        System.out.println("正在初始化流程结点的权限缓存空间，请稍候 ...... ");

        // The third constructor argument true orders entries by access rather than insertion, so
        // the eldest entry is the least recently used one; the synchronized wrapper makes each
        // single map call synchronized.
        Map<String, WfActElemPrivDefForm> map =
                Collections.synchronizedMap(new LinkedHashMap<String, WfActElemPrivDefForm>(INIT_CACHE_SIZE, LOAD_FACTOR,
                        true) {

                    @Override
                    protected boolean removeEldestEntry(Map.Entry<String, WfActElemPrivDefForm> eldest) {
                        // Checked after every insert: the put that makes the 2001st entry returns
                        // true here and removes the least recently accessed entry, so the size
                        // stays at most 2000.
                        if (this.size() > EXPECT_PRIV_CACHE_SIZE) {
                            return true;
                        } else {
                            return false;
                        }
                    }
                });

        if (map != null) {
            servletContext.setAttribute(PRIV_CACHE, map);
            System.out.println("加载初始化流程结点的权限缓存空间完毕");
        } else {
            throw new RuntimeException("初始化流程结点的权限缓存空间失败");
        }
    }
}
