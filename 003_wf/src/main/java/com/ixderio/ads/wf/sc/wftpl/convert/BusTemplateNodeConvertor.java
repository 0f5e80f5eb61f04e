/*
 * Builds tree nodes for a template browser. Type forms become non-leaf "folder" nodes that reuse
 * the children list the form already holds. Template forms become leaf "file" nodes that also
 * carry the workflow definition key. The two list methods map each form through the matching
 * single-node method and keep the input order. A null form yields null, and a null or empty list
 * yields null rather than an empty list.
 */
package com.ixderio.ads.wf.sc.wftpl.convert;

import com.ixderio.ads.wf.sc.common.extmodel.BusTemplateNode;
import com.ixderio.ads.wf.sc.wftpl.web.form.WfBusTemplateForm;
import com.ixderio.ads.wf.sc.wftpl.web.form.WfBusTemplateTypeForm;

import java.util.ArrayList;
import java.util.List;

/**
 * 展示树的转换类
 */
public class BusTemplateNodeConvertor {
    //树的节点转换
    public  static BusTemplateNode convertToTypeNode(WfBusTemplateTypeForm form) {
        BusTemplateNode node  = null;
        if ( null !=form) {
          node =  new BusTemplateNode();
            node.setText(form.getTemplateTypeName());
            node.setEntityId(form.getId());
            node.setIconCls("folder");
            // The children list is passed through as the form holds it; this method does not build
            // or convert child nodes.
            node.setChildren(form.getChildren());
            node.setLeaf(false);

        }
        return node;
    }

    public  static BusTemplateNode convertToTemplateNode(WfBusTemplateForm form) {
        BusTemplateNode node  = null;
        if ( null !=form) {
            node =  new BusTemplateNode();
            node.setText(form.getTemplateName());
            node.setEntityId(form.getId());
            node.setIconCls("file");
            node.setLeaf(true);
            node.setWfDefKey(form.getWfDefKey());
        }
        return node;
    }

    public static List<BusTemplateNode> convertCodesToList(List<WfBusTemplateTypeForm> forms) {
        List<BusTemplateNode> nodes = null;
        // A null element in the list becomes a null entry at the same position, since the
        // single-node method returns null for it.
        if (null!=forms && forms.size()>0) {
            nodes = new ArrayList<>();
            for (WfBusTemplateTypeForm form:forms) {
                BusTemplateNode node = convertToTypeNode(form);
                nodes.add(node);
            }
            return nodes;
        }
        return nodes;
    }

    public static List<BusTemplateNode> convertTemplatesToList(List<WfBusTemplateForm> forms) {
        List<BusTemplateNode> nodes = null;
        if (null!=forms && forms.size()>0) {
            nodes = new ArrayList<>();
            for (WfBusTemplateForm form:forms) {
                BusTemplateNode node = convertToTemplateNode(form);
                nodes.add(node);
            }
            return nodes;
        }
        return nodes;
    }

}
