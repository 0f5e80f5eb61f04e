/*
 * Implements the code service over two DAOs, one for code types and one for code items, and turns
 * entities into SysCodeForm through SysCodeConverter. Reads run in read-only transactions.
 * getType(String), getItems and getActiveItems are cached in two Spring caches, and each write
 * method clears all entries of the caches it touches. The Excel import checks both sheets
 * completely and collects every problem into one result string. It writes only when that string is
 * empty: first the types, then it removes the existing items of those types, then it saves the new
 * items.
 */
package com.ixderio.ads.fw.sc.syscode.service.impl;

import com.ixderio.ads.fw.sc.common.dao.SysCodeItemDao;
import com.ixderio.ads.fw.sc.common.dao.SysCodeTypeDao;
import com.ixderio.ads.fw.sc.common.entity.SysCodeItem;
import com.ixderio.ads.fw.sc.common.entity.SysCodeType;
import com.ixderio.ads.fw.sc.syscode.convert.SysCodeConverter;
import com.ixderio.ads.fw.sc.syscode.service.ISysCodeService;
import com.ixderio.ads.fw.sc.syscode.web.form.SysCodeForm;
import com.ixderio.ads.fw.utils.HqlUtils;
import com.ixderio.ads.fw.utils.PageUtils;
import com.ixderio.ads.fw.utils.lang.StringUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.jws.WebService;

import jxl.Cell;
import jxl.Sheet;
import jxl.Workbook;
import jxl.read.biff.BiffException;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cache.annotation.CacheEvict;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springside.modules.orm.Page;
import org.springside.modules.orm.PageRequest;

@WebService(endpointInterface = "com.ixderio.ads.fw.sc.syscode.service.ISysCodeService")
@Service
@Transactional
public class SysCodeServiceImpl implements ISysCodeService {
    /**
     * DAO for code types; besides plain gets it supplies lookup by type code, paging and the
     * cascading deletes used below.
     */
    @Autowired
    private SysCodeTypeDao sysCodeTypeDao;
    @Autowired
    private SysCodeItemDao sysCodeItemDao;

    @Override
    @Transactional(readOnly = true)
    public SysCodeForm getItem(Long id) {
        // A null id short-circuits to null without calling the DAO; otherwise the converter maps
        // the loaded entity.
        if (id != null) {
            SysCodeItem item = sysCodeItemDao.get(id);
            return SysCodeConverter.convertToForm(item);
        }
        return null;
    }

    @Override
    @Transactional(readOnly = true)
    public SysCodeForm getType(Long id) {
        if (id != null) {
            SysCodeType type = sysCodeTypeDao.get(id);
            return SysCodeConverter.convertToForm(type);
        }
        return null;
    }

    @Override
    @Transactional(readOnly = true)
    @Cacheable(value = "ads_fw_syscode_type", key = "#typeCode")
    public SysCodeForm getType(String typeCode) {
        // Results stay in ads_fw_syscode_type until a save or delete method evicts that whole
        // cache.
        SysCodeType type = sysCodeTypeDao.getByTypeCode(typeCode);
        return SysCodeConverter.convertToForm(type);
    }

    @Override
    @Transactional(readOnly = true)
    public List<SysCodeType> getAllTypes() {
        // Returns entities rather than forms, and is not cached.
        return sysCodeTypeDao.getAll();
    }

    @Override
    @Transactional
    @CacheEvict(value = {"ads_fw_syscode_type", "ads_fw_syscode_items"}, allEntries = true)
    public String saveTypeAndItemFormExcel(File file) {
        // Read or format failures are only printed. workBook then stays null, and the method ends
        // by returning 'parseFailure;'.
        Workbook workBook = null;
        try {
            workBook = Workbook.getWorkbook(new FileInputStream(file));
        } catch (IOException e) {
            e.printStackTrace();
        } catch (BiffException e) {
            e.printStackTrace();
        }
        // result gathers one entry per problem, each ending in ';'. Most entries read
        // 'sheet,row,1,code;', where sheet is 0 for types and 1 for items, and row is the 1-based
        // spreadsheet row i+1. For example, a blank type code at i = 3 adds '0,4,1,tcNull;'.
        String result = "";
        if (null != workBook) {
            // These maps record the spreadsheet rows on which each type code, or each
            // 'typeCode-itemCode' pair for items, appears, so that duplicates within the file can
            // be reported.
            Map<String,List<String>> fileTypeUniqueMap = new HashMap<String,List<String>>();
            Map<String,List<String>> fileItemUniqueMap = new HashMap<String,List<String>>();
            /* 编码类型表整理开始 */
            List<SysCodeForm> typeFormToSave = new ArrayList<SysCodeForm>();
            Sheet typeTablesheet = workBook.getSheet(0);
            int rowNum = typeTablesheet.getRows();
            Cell[] row = null;
            // Row 0 is the header and is skipped; every row must have at least 2 cells or the
            // array access throws.
            for (int i = 1; i < rowNum; i++) {
                row = typeTablesheet.getRow(i);
                String typeCode = row[0].getContents();
                String typeName = row[1].getContents();
                // Grade and memo are optional columns and fall back to '' when the row has fewer
                // cells.
                String typeGrade = row.length > 2 ? row[2].getContents() : "";
                String typeMemo = row.length > 3 ? row[3].getContents() : "";
                // 验证编码类型是否为空或长度超过限制
                if (StringUtils.isBlank(typeCode) || typeCode.getBytes().length > 50) {
                    // The length limits count bytes in the platform default charset, not
                    // characters, so multibyte text reaches them sooner.
                    result = result + "0,"+ (i+1) +",1,tcNull;";
                }
                if (StringUtils.isBlank(typeName) || typeName.getBytes().length > 100) {
                    result = result + "0,"+ (i+1) +",1,tnNull;";
                }
                if (StringUtils.isNotBlank(typeGrade) && typeGrade.getBytes().length > 20) {
                    result = result + "0,"+ (i+1) +",1,tgNull;";
                }
                if (StringUtils.isNotBlank(typeMemo) && typeMemo.getBytes().length > 100) {
                    result = result + "0,"+ (i+1) +",1,tmNull;";
                }
                // 验证编码类型是否已经存在
                if(sysCodeTypeDao.getByTypeCode(typeCode) == null) {
                    // A type missing from the database is queued even if the checks above failed.
                    // The queue is saved only when result stays empty, so any problem anywhere
                    // blocks the whole import.
                    SysCodeForm tempForm = new SysCodeForm();
                    tempForm.setTypeCode(row[0].getContents());
                    tempForm.setTypeName(typeName);
                    tempForm.setTypeGrade(typeGrade);
                    tempForm.setTypeMemo(typeMemo);
                    typeFormToSave.add(tempForm);
                } else {
                    // A type already in the database is reported and not queued. Items of that
                    // type still pass the type check below, because it also looks in the database.
                    result = result + "0,"+ (i+1) +",1,dbUnique;";
                }
                // 验证文件里面是否有唯一值重复
                List<String> lineNumInFileTypeCodeUnique = fileTypeUniqueMap.get(typeCode);
                if(null == lineNumInFileTypeCodeUnique){
                    lineNumInFileTypeCodeUnique = new ArrayList<String>();
                    fileTypeUniqueMap.put(typeCode, lineNumInFileTypeCodeUnique);
                }
                // Row numbers are kept as strings so the fileUnique pass can append them directly.
                lineNumInFileTypeCodeUnique.add(String.valueOf(i+1));
            }
            // Each code seen on more than one row adds one entry listing all of its rows. For
            // example, a code on rows 3 and 7 gives '0,3,7,fileUnique;'. HashMap iteration decides
            // the order of these entries.
            for(List<String> lineNums : fileTypeUniqueMap.values()){
                if(lineNums.size() > 1){
                    result = result + "0,";
                    for(String lineNum : lineNums){
                        result = result + lineNum + ",";
                    }
                    result = result + "fileUnique;";
                }
            }
            /* 编码类型表整理结束 */
            /* 编码项表整理开始 */
            List<SysCodeForm> itemFormToSave = new ArrayList<SysCodeForm>();
            // The second sheet holds the items; every row must have at least 3 cells.
            Sheet itemTablesheet = workBook.getSheet(1);
            rowNum = itemTablesheet.getRows();
            for (int i = 1; i < rowNum; i++) {
                row = itemTablesheet.getRow(i);
                String itemTypeCode = row[0].getContents();
                String itemCode = row[1].getContents();
                String itemName = row[2].getContents();
                // Status, sort number and memo default to '' on shorter rows.
                String itemStatus = row.length > 3 ? row[3].getContents() : "";
                String itemSortno = row.length > 4 ? row[4].getContents() : "";
                String itemMemo = row.length > 5 ? row[5].getContents() : "";
                // 验证编码项是否为空或长度超过限制
                if (StringUtils.isBlank(itemTypeCode) || itemTypeCode.getBytes().length > 50) {
                    result = result + "1,"+ (i+1) +",1,tcNull;";
                }
                if (StringUtils.isBlank(itemCode) || itemCode.getBytes().length > 50) {
                    result = result + "1,"+ (i+1) +",1,icNull;";
                }
                if (StringUtils.isBlank(itemName) || itemName.getBytes().length > 100) {
                    result = result + "1,"+ (i+1) +",1,tnNull;";
                }
                // Status must be blank, '0' or '1'. Anything else, such as '2', is reported as
                // isNull and leaves the status unset.
                boolean isStatusOk = true;
                if(StringUtils.isNotBlank(itemStatus) && !"0".equals(itemStatus) && !"1".equals(itemStatus)){
                    result = result + "1,"+ (i+1) +",1,isNull;";
                    isStatusOk = false;
                }
                // sortno starts at -1, so a value that fails to parse, such as 'abc', stays -1 and
                // is caught by the range check. '1000' is also reported; '0' through '999' pass.
                int sortno = -1;
                if(StringUtils.isNotBlank(itemSortno)){
                    try{
                        sortno = Integer.parseInt(itemSortno);
                    }catch (NumberFormatException e){}
                    if(sortno < 0 || sortno > 999){
                        result = result + "1,"+ (i+1) +",1,inNull;";
                    }
                }
                if (StringUtils.isNotBlank(itemMemo) && itemMemo.getBytes().length > 100) {
                    result = result + "1,"+ (i+1) +",1,tmNull;";
                }
                // 验证编码项的编码类型是否正确
                boolean isTypeCodeExistInDb = sysCodeTypeDao.getByTypeCode(itemTypeCode) != null;
                boolean isTypeCodeExistInFile = false;
                if(!isTypeCodeExistInDb){
                    for(SysCodeForm tempType : typeFormToSave){
                        if(itemTypeCode.equals(tempType.getTypeCode())){
                            isTypeCodeExistInFile = true;
                            break;
                        }
                    }
                }
                if(!isTypeCodeExistInDb && !isTypeCodeExistInFile){
                    result = result + "1,"+ (i+1) +",1,tcNotExist;";
                }
                // 验证编码项是否已经存在
                if(sysCodeItemDao.find("from SysCodeItem ps where ps.typeCode=? and ps.code=?", itemTypeCode, itemCode).isEmpty()) {
                    SysCodeForm tempForm = new SysCodeForm();
                    tempForm.setTypeCode(itemTypeCode);
                    tempForm.setItemCode(itemCode);
                    tempForm.setItemName(itemName);
                    // Status and sort number are set only when they passed their checks; otherwise
                    // the form keeps its defaults.
                    if(isStatusOk && StringUtils.isNotBlank(itemStatus)){
                        tempForm.setItemStatus(Integer.parseInt(itemStatus));
                    }
                    if(sortno >= 0 && sortno <= 999){
                        tempForm.setItemSortno(sortno);
                    }
                    tempForm.setItemMemo(itemMemo);
                    itemFormToSave.add(tempForm);
                } else {
                    // An item whose type code and code pair already exists in the database is
                    // reported with 2 in the third field and is not queued.
                    result = result + "1,"+ (i+1) +",2,dbUnique;";
                }
                // 验证文件里面是否有唯一值重复
                List<String> lineNumInFileItemCodeUnique = fileItemUniqueMap.get(itemTypeCode+"-"+itemCode);
                if(null == lineNumInFileItemCodeUnique){
                    lineNumInFileItemCodeUnique = new ArrayList<String>();
                    fileItemUniqueMap.put(itemTypeCode+"-"+itemCode, lineNumInFileItemCodeUnique);
                }
                lineNumInFileItemCodeUnique.add(String.valueOf(i+1));
            }
            // Same duplicate reporting as for types, with sheet 1, e.g. '1,5,9,fileUnique;'.
            for(List<String> lineNums : fileItemUniqueMap.values()){
                if(lineNums.size() > 1){
                    result = result + "1,";
                    for(String lineNum : lineNums){
                        result = result + lineNum + ",";
                    }
                    result = result + "fileUnique;";
                }
            }
            /* 编码项表整理结束 */
            if (result.length() == 0) {
                // 批量导入编码类型
                saveType(typeFormToSave);

                // 先清空编码项表中所有编码类型对应的数据
                for (SysCodeForm typeForm : typeFormToSave) {
                    // This runs after the types are saved and before the new items are saved, all
                    // in this method's transaction. A null list means the type has no items,
                    // because the converter returns null for an empty result.
                    List<SysCodeForm> itemForms = getItems(typeForm.getTypeCode());
                    if (null != itemForms) {
                        // The ids of the existing items are collected so that deleteItem can
                        // remove them in one call.
                        Long[] itemIds = new Long[itemForms.size()];
                        for(int x=0;x<itemForms.size();x++){
                            itemIds[x] = itemForms.get(x).getItemId();
                        }
                        // These internal calls bypass the Spring proxy: the import evicts the caches itself.
                        deleteItem(itemIds);
                    }
                }
                // 重新导入编码项
                saveItem(itemFormToSave);
            }
        }
        else{
            // Reached only when the workbook could not be opened or parsed; the sheet checks never
            // run.
            result = result + "parseFailure;";
        }
        return result;
    }

    @Override
    @Transactional(readOnly = true)
    // a key of its own: getItems caches all the type's items under the plain type code
    @Cacheable(value = "ads_fw_syscode_items", key = "'active:' + #typeCode")
    public List<SysCodeForm> getActiveItems(String typeCode) {
        // The DAO selects the active items; as with getItems, the result is null rather than an
        // empty list when there are none.
        List<SysCodeItem> items = sysCodeItemDao.getActiveByTypeCode(typeCode);
        return SysCodeConverter.convertItemToFormList(items);
    }

    @Override
    @Transactional(readOnly = true)
    @Cacheable(value = "ads_fw_syscode_items", key = "#typeCode")
    public List<SysCodeForm> getItems(String typeCode) {
        // Returns all items of the type, or null when there are none; the cached value is cleared
        // by any save or delete.
        List<SysCodeItem> items = sysCodeItemDao.getByTypeCode(typeCode);
        return SysCodeConverter.convertItemToFormList(items);
    }


    @Override
    @Transactional(readOnly = true)
    public Page<SysCodeForm> searchItem(Page<SysCodeForm> page, SysCodeForm item) {
        // The HQL is built with positional '?' parameters. Their values are appended to values in
        // the same order as the clauses, and that order must be kept.
        PageRequest pageRequest = PageUtils.newPageRequestInstance(page);
        String hql = "from SysCodeItem ps where 1=1 ";
        List<String> values = new ArrayList<String>();
        if (item != null) {
            // A filter with neither a type code nor a type list adds '1!=1' and so matches
            // nothing. A null filter, by contrast, adds no condition and returns every item.
            if (StringUtils.isBlank(item.getTypeCode()) && (item.getSysCodeTypeFormList() == null || item.getSysCodeTypeFormList().isEmpty())) {
                hql += " and 1!=1";
            } else {
                if (StringUtils.isNotBlank(item.getTypeCode())) {
                    hql += " and ps.typeCode = ?";
                    values.add(item.getTypeCode());
                }
                if (item.getSysCodeTypeFormList() != null && !item.getSysCodeTypeFormList().isEmpty()) {
                    List<SysCodeForm> sysCodeFormList = item.getSysCodeTypeFormList();
                    String str = "";
                    // One '?' is added per listed type, and the trailing comma is trimmed. For
                    // example, type code 'A' with a list of 'X' and 'Y' yields 'and ps.typeCode =
                    // ? and ps.typeCode in (?,?)' with values [A, X, Y].
                    for (SysCodeForm sysCodeForm : sysCodeFormList) {
                        str += "?,";
                        values.add(sysCodeForm.getTypeCode());
                    }
                    if (str.length() > 0) {
                        str = str.substring(0, str.length() - 1);
                    }
                    hql += " and ps.typeCode in (" + str + ")";
                }
            }
            // Code and name are matched as substrings by wrapping the input in '%'.
            if (StringUtils.isNotBlank(item.getItemCode())) {
                hql += " and ps.code like ?";
                values.add("%" + item.getItemCode() + "%");
            }
            if (StringUtils.isNotBlank(item.getItemName())) {
                hql += " and ps.name like ?";
                values.add("%" + item.getItemName() + "%");
            }
        }
        // The page's sort property is translated to the entity's property name only when no type
        // list is given. With a type list, the order set by newPageRequestInstance is used as is.
        if ((item == null) || (item.getSysCodeTypeFormList() == null) || (item.getSysCodeTypeFormList().isEmpty())) {
            pageRequest.setOrderBy(SysCodeForm.convertToItemPropertyName(page.getOrderBy()));
        }
        hql += HqlUtils.buildOrderBy(pageRequest, "ps");
        Page<SysCodeItem> pg = sysCodeItemDao.findPage(pageRequest, hql, values);
        // The converted rows are written into the page object passed in, and that same object is
        // returned.
        PageUtils.copy(pg, SysCodeConverter.convertItemToFormList(pg.getResult()), page);
        return page;
    }

    @Override
    @Transactional(readOnly = true)
    public Page<SysCodeForm> searchType(Page<SysCodeForm> page, SysCodeForm type) {
        PageRequest pageRequest = PageUtils.newPageRequestInstance(page);
        String hql = "from SysCodeType ps where 1=1 ";
        List<String> values = new ArrayList<String>();
        // Grade is matched exactly, while code, name and memo are matched as substrings. A null
        // filter returns all types.
        if (type != null) {
            if (StringUtils.isNotBlank(type.getTypeCode())) {
                // The code is matched with a substring like pattern, not equality.
                hql += " and ps.code like ?";
                values.add("%" + type.getTypeCode() + "%");
            }
            if (StringUtils.isNotBlank(type.getTypeName())) {
                hql += " and ps.name like ?";
                values.add("%" + type.getTypeName() + "%");
            }
            if (StringUtils.isNotBlank(type.getTypeGrade())) {
                hql += " and ps.grade = ?";
                values.add(type.getTypeGrade());
            }
            if (StringUtils.isNotBlank(type.getTypeMemo())) {
                hql += " and ps.memo like ?";
                values.add("%" + type.getTypeMemo() + "%");
            }
        }
        // Unlike searchItem, the sort property is always translated to the entity's property name.
        pageRequest.setOrderBy(SysCodeForm.convertToTypePropertyName(page.getOrderBy()));
        hql += HqlUtils.buildOrderBy(pageRequest, "ps");
        Page<SysCodeType> pg = sysCodeTypeDao.findPage(pageRequest, hql, values);
        PageUtils.copy(pg, SysCodeConverter.convertTypeToFormList(pg.getResult()), page);
        return page;
    }

    @Override
    @CacheEvict(value = {"ads_fw_syscode_type", "ads_fw_syscode_items"}, allEntries = true)
    public void saveItem(List<SysCodeForm> items) {
        // Null or empty lists save nothing, yet both caches are still cleared after the call. Each
        // form is handed to the DAO one at a time.
        if (items != null && items.size() > 0) {
            for (SysCodeForm item : items) {
                sysCodeItemDao.save(item);
            }
        }
    }

    @Override
    @CacheEvict(value = {"ads_fw_syscode_type", "ads_fw_syscode_items"}, allEntries = true)
    public void saveType(List<SysCodeForm> types) {
        // Same pattern as saveItem, but for type forms. Clearing both caches also drops item lists
        // cached under the same type codes.
        if (types != null && types.size() > 0) {
            for (SysCodeForm type : types) {
                sysCodeTypeDao.save(type);
            }
        }
    }

    @Override
    @CacheEvict(value = "ads_fw_syscode_items", allEntries = true)
    public List<String> deleteItem(Long... ids) {
        // Only the items cache is cleared here; cached types stay in place.
        return sysCodeItemDao.deleteForTypeCode(ids);
    }

    @Override
    @CacheEvict(value = {"ads_fw_syscode_type", "ads_fw_syscode_items"}, allEntries = true)
    public List<String> deleteType(Long... ids) {
        // Both caches are cleared, because types and their items are cached separately.
        return sysCodeTypeDao.deleteCascade(ids);
    }


    /**
     * Evicts both caches entirely: the items are cached under the type code and, when active, under
     * a key of their own.
     */
    @Override
    /**
     * 根据typeCode删除对应的编码以及编码项
     */
    @CacheEvict(value = {"ads_fw_syscode_type", "ads_fw_syscode_items"}, allEntries = true)
    public void deleteByTypeCode(String typeCode) { sysCodeTypeDao.deleteCascadeByTypeCode(typeCode);}

    @Override
    public List<String> getSysCode() {
        // Passes straight through to the item DAO and is not cached.
        return sysCodeItemDao.getSysCode();
    }
}
