/*
 * Drives the menu action over a small tree: two top menus, and a leaf linked to a function under
 * one of them. It checks the tree listing, editing, the rule that a leaf cannot become a parent,
 * and moving the leaf under the other top menu with its sequence path updated. It also checks the
 * menus a user sees through a role, and deleting a top menu together with its child. saveMenu
 * saves one menu and returns its id looked up from the list.
 */
package com.ixderio.ads.org.ac;

import com.fasterxml.jackson.databind.JsonNode;

public class AcMenuActionTest extends AcTestSupport {

    public void testMenusAreSavedShownAsTreeEditedMovedAndDeletedWithTheirChildren() throws Exception {
        loginAsAdmin();
        String code = unique("ME");
        Long funcId = newFunction(newModule(code).getModuleId(), code, "/" + code + "/a.action", false);
        // Without parentMenuId these become top-level menus, as the root listing below shows.
        String top = saveMenu(code + "_TOP", "isLeaf", "0");
        String other = saveMenu(code + "_OTHER", "isLeaf", "0");
        String leaf = saveMenu(code + "_LEAF", "isLeaf", "1", "parentMenuId", top, "funcId", funcId.toString(),
                "menuUrl", "/" + code + "/a.action");

        assertTrue(call("/ac-menu!getChildren.action").contains("\"id\":\"" + top + "\""));
        assertTrue(call("/ac-menu!getChildren.action", "id", top).contains("\"id\":\"" + leaf + "\""));
        call("/ac-menu!save.action", "id", leaf, "menuName", "Leaf 2");
        JsonNode edited = rows(call("/ac-menu!input.action", "id", leaf)).get(0);
        assertEquals("Leaf 2", edited.get("menuName").asText());
        assertEquals(code, edited.get("funcName").asText());
        JsonNode linked = rows(call("/ac-menu!getAllMenusAssociateFunc.action", "menuCode", code));
        assertEquals(1, linked.size());
        assertEquals(leaf, linked.get(0).get("menuId").asText());

        // a leaf cannot become a parent
        assertEquals("{\"success\":false,\"message\":\"操作有误,目标位置父结点不能为叶子结点!\"}",
                call("/ac-menu!updateDirId.action", "menuId", other, "parentMenuId", leaf));
        // The point value append puts the leaf among the target menu's children.
        assertEquals("{\"success\":true}", call("/ac-menu!move.action", "menuId", leaf, "targetMenuId", other, "point", "append"));
        assertFalse(call("/ac-menu!getChildren.action", "id", top).contains("\"id\":\"" + leaf + "\""));
        // menuSeq is the dot-separated path of ids. For other 7 and leaf 9 it becomes .7.9.
        assertEquals("." + other + "." + leaf + ".", rows(call("/ac-menu!input.action", "id", leaf)).get(0).get("menuSeq").asText());

        // a user's menus are those of the functions the user's roles give, with their parents
        Long userId = user(code, code);
        role(code, new Long[] {userId}, funcId);
        assertEquals(leaf, rows(call("/ac-menu!getMenusOwnedByUser.action", "userId", userId.toString())).get(0).get("menuId").asText());
        // Asked for other's children, the user's check tree marks the leaf as linked to a
        // function. The root level of that tree lacks top, because top holds no menu this user's
        // role grants.
        String userTree = call("/ac-menu!getMenuCheckTreeByUser.action", "userId", userId.toString(), "id", other);
        assertTrue(userTree, userTree.contains("\"id\":\"" + leaf + "\"") && userTree.contains("\"associateFunc\":true"));
        assertFalse(call("/ac-menu!getMenuCheckTreeByUser.action", "userId", userId.toString()).contains("\"id\":\"" + top + "\""));
        // Logged in as the new user, the user's own tree has other at the root and the leaf
        // beneath it, but not top.
        login(code);
        String own = call("/ac-menu!getCurUserMenuTree.action");
        assertTrue(own, own.contains("\"id\":\"" + other + "\"") && !own.contains("\"id\":\"" + top + "\""));
        assertTrue(call("/ac-menu!getCurUserMenuTree.action", "id", other).contains("\"id\":\"" + leaf + "\""));

        loginAsAdmin();
        assertEquals("{\"success\":true}", call("/ac-menu!delete.action", "ids", other));
        // Deleting other took the leaf with it, so only top still matches the code.
        assertEquals(1, rows(call("/ac-menu!list.action", "menuCode", code)).size());
    }

    /**
     * Appends menuCode, menuName (both set to the given code) and isActive 1 after the caller's
     * name and value pairs, saves, and then looks up the new menu by code. For example, two fields
     * give an array of 8.
     */
    private String saveMenu(String menuCode, String... fields) throws Exception {
        String[] params = new String[fields.length + 6];
        System.arraycopy(fields, 0, params, 0, fields.length);
        params[fields.length] = "menuCode";
        params[fields.length + 1] = menuCode;
        params[fields.length + 2] = "menuName";
        params[fields.length + 3] = menuCode;
        params[fields.length + 4] = "isActive";
        params[fields.length + 5] = "1";
        assertEquals("{\"success\":true}", call("/ac-menu!save.action", params));
        return rows(call("/ac-menu!list.action", "menuCode", menuCode)).get(0).get("menuId").asText();
    }
}
