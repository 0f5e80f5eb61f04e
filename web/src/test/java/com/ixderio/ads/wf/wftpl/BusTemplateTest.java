/*
 * Checks the life of a business template bound to a deployed process. It covers the lists, trees
 * and activity and version lookups that show the template, the tables that can join it as slaves,
 * and deletion. A second test associates a user with a template and dissociates them. A third
 * deploys a new version of the process and checks that the template moves to it, carrying its
 * element privileges along.
 */
package com.ixderio.ads.wf.wftpl;

import com.ixderio.ads.wf.sc.wftpl.service.IWfBusTemplateService;

import org.jbpm.api.ProcessDefinition;

public class BusTemplateTest extends BusTemplateTestCase {

    public void testATemplateIsBoundToADeployedProcessAndListed() throws Exception {
        loginAsAdmin();
        ProcessDefinition process = deploy("bt_leave");
        // Creates the template type and the template, bound to this process's key and version,
        // with OA_FAWEN as its master table.
        Long id = newTemplate("BT_LEAVE", process);

        String list = call("/wf-bus-template!list.action", "templateCode", "BT_LEAVE");
        // A listed template shows the process key it is bound to and its type's name.
        assertTrue(list, list.contains("\"wfDefKey\":\"bt_leave\"") && list.contains("\"templateTypeName\":\"BT_LEAVE type\""));
        assertTrue(call("/wf-bus-template!getAllActive.action").contains("\"value\":\"BT_LEAVE\""));
        String activities = call("/wf-bus-template!getAllActivityDefinitions.action", "templateId", String.valueOf(id));
        // The activities appear in process order, draft then approve. Each label comes from the
        // task's chinese-name attribute and each value from its name.
        assertTrue(activities, activities.contains("{\"label\":\"Draft\",\"value\":\"draft\"},{\"label\":\"Approve\",\"value\":\"approve\"}"));
        String versions = call("/wf-bus-template!getVersionTree.action", "templateId", String.valueOf(id));
        assertTrue(versions, versions.contains("\"value\":\"" + process.getVersion() + "\""));
        // Entity id 0 expands the top of the tree. The template shows there as a leaf file node
        // under its own name and id.
        String tree = call("/bus-template-tree!expandWfBusTemplateTree.action", "entityId", "0");
        assertTrue(tree, tree.contains("\"text\":\"BT_LEAVE name\",\"leaf\":true,\"iconCls\":\"file\",\"entityId\":" + id));

        importTable("OA_FAWEN_REGISTER");
        String slaves = call("/wf-bus-template!getSelectableSlaveEntities.action", "templateId", String.valueOf(id));
        // The newly imported table may be a slave, but the template's own master may not. The
        // closing quote in the check keeps OA_FAWEN_REGISTER from matching it.
        assertTrue(slaves, slaves.contains("OA_FAWEN_REGISTER") && !slaves.contains("\"name\":\"OA_FAWEN\""));

        call("/wf-bus-template!delete.action", "templateIds", String.valueOf(id));
        // Deleting takes the id under templateIds, and afterwards the service finds no such
        // template.
        assertNull(bean(IWfBusTemplateService.class).getWfBusTemplate(id));
    }

    public void testUsersAreAssociatedWithATemplateAndDissociated() throws Exception {
        loginAsAdmin();
        Long id = newTemplate("BT_USERS", deploy("bt_users"));
        String template = String.valueOf(id);
        // Before the association, the admin is among the users not yet linked to the template.
        assertTrue(call("/wf-bus-template!getUsersNotAssociateTemplate.action", "templateId", template).contains("aosadmin"));

        call("/wf-bus-template!associateTemplateToUser.action", "templateId", template, "userLoginNames", "aosadmin");
        assertTrue(call("/wf-bus-template!getUsersByTemplateId.action", "templateId", template).contains("\"loginName\":\"aosadmin\""));
        assertFalse(call("/wf-bus-template!getUsersNotAssociateTemplate.action", "templateId", template).contains("aosadmin"));
        // The association also makes the template one of the admin's administered templates,
        // exactly once.
        assertEquals(1, bean(IWfBusTemplateService.class).getAdminTemplates("aosadmin").stream()
                .filter(t -> t.getId().equals(id)).count());

        call("/wf-bus-template!disAssociateTemplateToUser.action", "templateId", template, "userLoginNames", "aosadmin");
        // Dissociating removes the admin from the template's users.
        assertFalse(call("/wf-bus-template!getUsersByTemplateId.action", "templateId", template).contains("aosadmin"));
    }

    public void testANewProcessVersionRebindsTheTemplateAndCarriesItsPrivileges() throws Exception {
        loginAsAdmin();
        Long id = newTemplate("BT_VERSIONS", deploy("bt_versions"));
        // A non-public, active button element is added on the first version, so it carries default
        // privileges that must follow the template.
        call("/wf-page-element!save.action", "elementCode", "BT_VERSIONS_BTN", "elementName", "Send", "elementType", "button",
                "isPublic", "0", "isActive", "1", "templateId", String.valueOf(id));

        // Deploying the same key again gives a second process definition with a higher version.
        ProcessDefinition second = deploy("bt_versions");
        // as the repository action does after a deployment
        bean(IWfBusTemplateService.class).updateWfBusTemplateCascadeWhenDeployNewProcessDefinition(id,
                (org.jbpm.pvm.internal.model.ProcessDefinitionImpl) second);
        // The template now records the second version.
        assertEquals(Integer.valueOf(second.getVersion()), bean(IWfBusTemplateService.class).getWfBusTemplate(id).getWfDefVersion());
        // The yb view is asked for explicitly, because the check below looks for that view's rows
        // under the new version.
        String privileges = call("/wf-act-elem-priv-def!getActElemPrivDefs.action", "templateId", String.valueOf(id),
                "elementType", "button", "viewName", "yb");
        // the element's default yb privilege (hidden and locked) of the first version, now for the second
        assertTrue(privileges, privileges.contains("\"version\":" + second.getVersion() + ",\"viewName\":\"yb\"")
                && privileges.contains("\"elementCode\":\"BT_VERSIONS_BTN\",\"elementName\":\"Send\",\"hidden\":true,\"locked\":true"));
    }
}
