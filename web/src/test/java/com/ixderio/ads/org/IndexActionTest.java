/*
 * Logs in as a new user created through loginAsNewUser with sys-code. It checks that the main
 * page, the menu tree levels, menu search and shortcuts show the data dictionary menus and none of
 * the other menus it probes, such as organisation or server pages.
 */
package com.ixderio.ads.org;

import com.ixderio.ads.org.sc.ac.service.IAcUserShortcutService;
import com.ixderio.ads.test.AdsActionTestCase;

import java.util.List;

public class IndexActionTest extends AdsActionTestCase {

    public void testMainPageShowsOnlyTheMenusTheUsersRolesGive() throws Exception {
        loginAsNewUser("idx-" + getName(), "sys-code");
        call("/index/index.action");
        List<?> tree = (List<?>) request.getAttribute("PRELOAD_MENU_STORE");
        // Exactly one top menu is preloaded. Its id, read through findValueAfterExecute, drives
        // every tree call below.
        assertEquals(1, tree.size());
        String top = String.valueOf(findValueAfterExecute("id"));

        String accordions = call("/index/index!getAccordionItems.action", "id", top);
        assertTrue(accordions, accordions.contains("sys-code.action"));
        assertFalse(accordions, accordions.contains("om-org.action"));
        String counted = call("/index/index!getChildrenAndCount.action", "id", top);
        assertTrue(counted, counted.contains("\"totalItems\":1,"));
        // The regex captures the id of the first child of the top menu, which is then asked in
        // turn for its leaves.
        String dir = find("^\\[\\{\"id\":\"(\\d+)\"", call("/index/index!getChildren.action", "id", top));
        String leaves = call("/index/index!getChildren.action", "id", dir);
        assertTrue(leaves, leaves.contains("\"url\":\"/syscode/sys-code.action\""));
        assertFalse(leaves, leaves.contains("ac-server.action"));
    }

    public void testMenuSearchAndShortcutsAreTheUsers() throws Exception {
        Long userId = loginAsNewUser("sc-" + getName(), "sys-code");
        String found = call("/index/index!searchMenu.action", "menuName", "管理");
        assertTrue(found, found.contains("数据字典管理"));
        assertFalse(found, found.contains("菜单管理"));
        String menu = find("\"menuId\":(\\d+),\"menuCode\":\"[^\"]*\",\"menuName\":\"数据字典管理\"", found);

        // The shortcut is added through the service directly. Both the shortcut action and the
        // main page's request attribute must then show exactly one entry.
        bean(IAcUserShortcutService.class).lastAddUserShortcut(userId, Long.valueOf(menu));
        String shortcuts = call("/index/index!getShortcuts.action");
        assertTrue(shortcuts, shortcuts.contains("\"totalItems\":1") && shortcuts.contains("数据字典管理"));
        call("/index/index.action");
        assertEquals(1, ((List<?>) request.getAttribute("REQ_USER_SHORTCUT_STORE")).size());
    }
}
