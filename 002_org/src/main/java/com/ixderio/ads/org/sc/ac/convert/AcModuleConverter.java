/*
 * Converts application modules between the persisted AcModule entity and the AcModuleForm used by
 * the web layer, and turns module forms into three kinds of tree node for the UI. convertToForm
 * and convertToEntity carry the field values in each direction, and convertToFormList adds a
 * display label for the module type through OrgUtils. The tree builders key every module node with
 * AppTreeNode.getKey on the entity's simple class name and the module id.
 * convertChildListToTreeNodeList walks a form's children and functions, reusing
 * convertModuleToTreeNode and AcFunctionConverter for each entry.
 */
package com.ixderio.ads.org.sc.ac.convert;

import com.ixderio.ads.fw.common.extmodel.base.BaseTreeNode;
import com.ixderio.ads.fw.common.extmodel.base.LinkCheckTreeNode;
import com.ixderio.ads.fw.constant.SwitchStr;
import com.ixderio.ads.fw.sc.syscode.web.form.SysCodeForm;
import com.ixderio.ads.org.sc.ac.web.form.AcFunctionForm;
import com.ixderio.ads.org.sc.ac.web.form.AcModuleForm;
import com.ixderio.ads.org.sc.common.entity.AcModule;
import com.ixderio.ads.org.sc.common.extmodel.AppTreeNode;
import com.ixderio.ads.org.util.OrgUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 模块
 *
 */
public class AcModuleConverter {

    public static AcModuleForm convertToForm(AcModule entity) {
        if (entity != null) {
            AcModuleForm form = new AcModuleForm();
            form.setModuleId(entity.getModuleId());
            form.setModuleCode(entity.getModuleCode());
            form.setModuleName(entity.getModuleName());
            form.setModuleType(entity.getModuleType());
            form.setAppId(entity.getAppId());
            form.setParentModuleId(entity.getParentModuleId());
            form.setModuleLevel(entity.getModuleLevel());
            form.setModuleSeq(entity.getModuleSeq());
            form.setIsLeaf(entity.getIsLeaf());
            form.setSubCount(entity.getSubCount());
            form.setRemark(entity.getRemark());

            return form;
        }
        return null;

    }

    /**
     * Merges onto an existing entity rather than rebuilding it: a field is overwritten only when
     * the form supplies a value, so a partial form leaves the other columns untouched and a form
     * can never clear a field back to null or blank.
     */
    public static void convertToEntity(AcModuleForm form, AcModule entity) {
        if (form != null && entity != null) {
            if (form.getModuleId() != null) {
                entity.setModuleId(form.getModuleId());
            }
            // The trim only decides whether the value counts as present; the stored string keeps
            // its original spacing, so "  abc " is written as is, while "   " is skipped.
            if (form.getModuleCode() != null && form.getModuleCode().trim().length() > 0) {
                entity.setModuleCode(form.getModuleCode());
            }
            if (form.getModuleName() != null && form.getModuleName().trim().length() > 0) {
                entity.setModuleName(form.getModuleName());
            }
            if (form.getModuleType() != null && form.getModuleType().trim().length() > 0) {
                entity.setModuleType(form.getModuleType());
            }
            if (form.getAppId() != null) {
                entity.setAppId(form.getAppId());
            }
            if (form.getParentModuleId() != null) {
                entity.setParentModuleId(form.getParentModuleId());
            }
            if (form.getModuleLevel() != null) {
                entity.setModuleLevel(form.getModuleLevel());
            }
            if (form.getModuleSeq() != null && form.getModuleSeq().trim().length() > 0) {
                entity.setModuleSeq(form.getModuleSeq());
            }
            // A missing or blank leaf flag keeps the entity's current value; only an unset flag
            // defaults to SwitchStr.ZERO.
            if (form.getIsLeaf() != null && form.getIsLeaf().trim().length() > 0) {
                entity.setIsLeaf(form.getIsLeaf());
            } else if (entity.getIsLeaf() == null) {
                entity.setIsLeaf(SwitchStr.ZERO.getValue());
            }
            if (form.getSubCount() != null) {
                entity.setSubCount(form.getSubCount());
            }
            if (form.getRemark() != null && form.getRemark().trim().length() > 0) {
                entity.setRemark(form.getRemark());
            }
        }
    }

    public static List<AcModuleForm> convertToFormList(List<AcModule> entities) {
        return convertToFormList(entities, null);
    }

    /**
     * A null or empty input list gives null rather than an empty list, so callers must null-check.
     * Each form's moduleTypeLabel is looked up from its moduleType code in moduleTypes; the
     * one-argument overload passes null for that list.
     */
    public static List<AcModuleForm> convertToFormList(List<AcModule> entities, List<SysCodeForm> moduleTypes) {
        if (entities != null && entities.size() > 0) {
            List<AcModuleForm> result = new ArrayList<>();
            for (AcModule entity : entities) {
                AcModuleForm form = convertToForm(entity);
                form.setModuleTypeLabel(OrgUtils.getItemName(form.getModuleType(), moduleTypes));
                result.add(form);
            }

            return result;
        }
        return null;
    }

    /**
     * 将模块对象转化为树的节点
     *
     * @param form 应用模块
     * @return ext树节点
     */
    public static BaseTreeNode convertModuleToExtTreeNode(AcModuleForm form) {
        if (form != null) {
            BaseTreeNode node = new BaseTreeNode();
            // The id combines the entity's simple class name, "AcModule", with the module id,
            // which keeps module nodes apart from other node kinds that share the same tree.
            node.setId(AppTreeNode.getKey(AcModule.class.getSimpleName(), form.getModuleId()));
            node.setText(form.getModuleName());
            node.setIconCls("folder");
            // Only the exact SwitchStr.ONE value marks a leaf; any other flag gives an expandable
            // node. equals is called on the flag itself, so it must be non-null here.
            node.setLeaf(form.getIsLeaf().equals(SwitchStr.ONE.getValue()));

            return node;
        }
        return null;
    }

    public static LinkCheckTreeNode convertModuleToCheckTreeNode(AcModuleForm form) {
        if (form != null) {
            LinkCheckTreeNode node = new LinkCheckTreeNode();
            node.setId(AppTreeNode.getKey(AcModule.class.getSimpleName(), form.getModuleId()));
            node.setText(form.getModuleName());
            node.setIconCls("icon-module");

            List<AcFunctionForm> funcs = form.getFunctions();
            List<AcModuleForm> modules = form.getChildren();
            // The node is forced to leaf only when the module has neither functions nor child
            // modules; in every other case the leaf setting is left as LinkCheckTreeNode's
            // default. Every node starts unchecked.
            if ((funcs == null || form.getFunctions().size() <= 0) &&
                    (modules == null || modules.size() <= 0)) {
                node.setLeaf(true);
            }
            node.setChecked(false);

            return node;
        }
        return null;
    }

    public static AppTreeNode convertModuleToTreeNode(AcModuleForm form) {
        if (form != null) {
            AppTreeNode node = new AppTreeNode();
            node.setId(AppTreeNode.getKey(AcModule.class.getSimpleName(), form.getModuleId()));
            node.setText(form.getModuleName());
            node.setQtip(form.getModuleCode());
            node.setIconCls("icon-module");
            // Module nodes are always expandable, even with no children, and the module code is
            // shown as the hover tip.
            node.setLeaf(false);

            return node;
        }
        return null;
    }

    /**
     * A null form gives null; otherwise the result is a list, empty when there is nothing to show.
     * Child modules are added before functions, so in the tree submodules always appear above the
     * module's own functions.
     */
    public static List<AppTreeNode> convertChildListToTreeNodeList(AcModuleForm form) {
        List<AppTreeNode> result = null;

        if (form != null) {
            result = new ArrayList<>();
            if (form.getChildren() != null && form.getChildren().size() > 0) {
                for (AcModuleForm module : form.getChildren()) {
                    result.add(convertModuleToTreeNode(module));
                }
            }
            if (form.getFunctions() != null && form.getFunctions().size() > 0) {
                for (AcFunctionForm func : form.getFunctions()) {
                    result.add(AcFunctionConverter.convertFuncToTreeNode(func));
                }
            }
            return result;
        }
        return result;
    }
}
