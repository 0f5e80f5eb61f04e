/*
 * Builds four menu functions, gives a new user a role with the first three, and drives the
 * shortcut actions: setting all shortcuts, inserting at first, last or a middle position,
 * removing, and adding or removing users per menu. After each step assertShortcuts checks the
 * exact order and that sortNo runs 1 to n. The test ends by logging in as that user and replacing
 * the user's own shortcuts.
 */
package com.ixderio.ads.org.ac;

import com.fasterxml.jackson.databind.JsonNode;

public class AcUserShortcutActionTest extends AcTestSupport {

    /**
     * Set by the test and read by assertShortcuts, which needs userId to query the shortcuts.
     */
    private String code;
    private String userId;

    public void testShortcutsAreSetAddedAtTheirPositionAndRemoved() throws Exception {
        loginAsAdmin();
        code = unique("SC");
        Long moduleId = newModule(code).getModuleId();
        // Only the first three functions go into the role, while all four menus are kept, so
        // menus[3] is a menu the user does not own.
        Long[] funcs = new Long[3];
        String[] menus = new String[4];
        for (int i = 0; i < 4; i++) {
            Long funcId = newFunction(moduleId, code + i, "/" + code + "/f" + i + ".action", true);
            // newFunction with asMenu true makes a menu whose code is "ME_" + the function code,
            // and that code is how its id is found here.
            menus[i] = rows(call("/ac-menu!list.action", "menuCode", "ME_" + code + i)).get(0).get("menuId").asText();
            if (i < 3) {
                funcs[i] = funcId;
            }
        }
        userId = user(code, code).toString();
        role(code, new Long[] {Long.valueOf(userId)}, funcs);

        // updateAll replaces the user's whole shortcut set, so the sequence starts from menus[0]
        // alone.
        call("/ac-user-shortcut!updateAll.action", "userId", userId, "newShortcutIds", menus[0]);
        assertShortcuts(menus[0]);
        // only menus the user owns are added (menus[3] is not), each once
        call("/ac-user-shortcut!addShortcutToUsers.action", "userIds", userId, "newShortcutIds", menus[1],
                "newShortcutIds", menus[3], "insertPos", "last");
        assertShortcuts(menus[0], menus[1]);
        // middle=2 puts the new shortcut at the second place, so menus[0], menus[1] becomes
        // menus[0], menus[2], menus[1].
        call("/ac-user-shortcut!addShortcutToUsers.action", "userIds", userId, "newShortcutIds", menus[2], "insertPos", "middle=2");
        assertShortcuts(menus[0], menus[2], menus[1]);
        // menus[1] is already a shortcut, so adding it again at first neither moves nor duplicates
        // it.
        call("/ac-user-shortcut!addShortcutToUsers.action", "userIds", userId, "newShortcutIds", menus[1], "insertPos", "first");
        assertShortcuts(menus[0], menus[2], menus[1]);
        call("/ac-user-shortcut!deleteShortcutFromUser.action", "userId", userId, "newShortcutIds", menus[2]);
        assertShortcuts(menus[0], menus[1]);
        call("/ac-user-shortcut!addShortcutToUsers.action", "userIds", userId, "newShortcutIds", menus[2], "insertPos", "first");
        assertShortcuts(menus[2], menus[0], menus[1]);
        call("/ac-user-shortcut!addUsersUsingShortcut.action", "menuId", menus[3], "userIds", userId);
        assertShortcuts(menus[2], menus[0], menus[1], menus[3]);
        call("/ac-user-shortcut!deleteUsersFromShortcut.action", "menuId", menus[3], "userIds", userId);
        assertShortcuts(menus[2], menus[0], menus[1]);
        // the middle is counted in the order shown, not in the order the shortcuts were added
        call("/ac-user-shortcut!deleteShortcutFromUser.action", "userId", userId, "newShortcutIds", menus[0]);
        assertShortcuts(menus[2], menus[1]);
        // The answer is exactly {"success":true}, and the middle=2 insert lands between menus[2]
        // and menus[1], the two left.
        assertEquals("{\"success\":true}", call("/ac-user-shortcut!addShortcutToUsers.action", "userIds", userId,
                "newShortcutIds", menus[0], "insertPos", "middle=2"));
        assertShortcuts(menus[2], menus[0], menus[1]);
        assertTrue(call("/ac-user-shortcut!list.action", "limit", "100000").contains("\"userId\":" + userId + ",\"menuId\":" + menus[2]));
        call("/ac-user-shortcut!admin.action");
        assertEquals("/adsorg/ac/ac-admin-shortcut.jsp", response.getForwardedUrl());

        login(code);
        // Each repeated newShortcutIds value becomes one shortcut in the order given, which
        // getShortcutOfCurUser returns as value fields.
        call("/ac-user-shortcut!updateAllForCurUser.action", "newShortcutIds", menus[1], "newShortcutIds", menus[0]);
        JsonNode own = rows(call("/ac-user-shortcut!getShortcutOfCurUser.action"));
        assertEquals(menus[1], own.get(0).get("value").asText());
        assertEquals(menus[0], own.get(1).get("value").asText());
        assertEquals(2, own.size());
    }

    /**
     * Both sides become "menuId@sortNo " strings, so menus a and b give "a@1 b@2 ". One string
     * comparison thus checks the order and that sortNo runs 1 to n without gaps.
     */
    private void assertShortcuts(String... menuIds) throws Exception {
        JsonNode shortcuts = rows(call("/ac-user-shortcut!getShortcutsOwnedByUser.action", "userId", userId, "sort", "sortNo"));
        StringBuilder actual = new StringBuilder();
        for (JsonNode s : shortcuts) {
            actual.append(s.get("menuId").asText()).append('@').append(s.get("sortNo").asText()).append(' ');
        }
        StringBuilder expected = new StringBuilder();
        for (int i = 0; i < menuIds.length; i++) {
            expected.append(menuIds[i]).append('@').append(i + 1).append(' ');
        }
        assertEquals(expected.toString(), actual.toString());
    }
}
