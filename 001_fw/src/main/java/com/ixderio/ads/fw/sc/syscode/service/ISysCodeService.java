/*
 * Declares the system-code service that is published as a JAX-WS web service. It covers lookups of
 * code types and code items by id or code, paged searches, batch saves and deletes, and an Excel
 * import of types together with their items. Both types and items travel as SysCodeForm.
 */
package com.ixderio.ads.fw.sc.syscode.service;

import com.ixderio.ads.fw.sc.common.entity.SysCodeType;
import com.ixderio.ads.fw.sc.syscode.web.form.SysCodeForm;

import java.io.File;
import java.util.List;

import javax.jws.WebService;

import org.springside.modules.orm.Page;

@WebService
public interface ISysCodeService {

    SysCodeForm getItem(Long id);

    List<String> getSysCode();

    SysCodeForm getType(Long typeId);

    /**
     * 编码类型放在缓存
     *
     * @param typeCode
     * @return
     */
    SysCodeForm getType(String typeCode);

    /**
     * 编码项的使用频繁，放在缓存
     *
     * @param typeCode
     * @return
     */
    List<SysCodeForm> getActiveItems(String typeCode);

    /**
     * 编码项的使用频繁，放在缓存
     *
     * @param typeCode
     * @return
     */
    List<SysCodeForm> getItems(String typeCode);

    Page<SysCodeForm> searchItem(Page<SysCodeForm> page, SysCodeForm item);

    Page<SysCodeForm> searchType(Page<SysCodeForm> page, SysCodeForm type);

    void saveItem(List<SysCodeForm> items);

    void saveType(List<SysCodeForm> types);

    List<String> deleteItem(Long ... ids);

    List<String> deleteType(Long... ids);

    void deleteByTypeCode(String typeCode);

    List<SysCodeType> getAllTypes();

    /**
     * Returns an empty string when the file passed every check and was saved. Otherwise it returns
     * semicolon-separated problem entries, and nothing is written.
     */
    String saveTypeAndItemFormExcel(File file);
}
