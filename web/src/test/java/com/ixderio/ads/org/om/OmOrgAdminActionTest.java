/*
 * Covers the grants of managed orgs to users: granting with an auth flag, listing, reading one
 * grant through the service, and revoking by grant id. It also checks that a non-admin granter can
 * pass on only orgs they manage themselves.
 */
package com.ixderio.ads.org.om;

import com.ixderio.ads.org.sc.om.service.IOmOrgAdminService;
import com.ixderio.ads.org.sc.om.web.form.OmOrgAdminForm;

import java.util.Arrays;

public class OmOrgAdminActionTest extends OmActionTestCase {

    public void testOrgsAreGrantedListedReadAndRevoked() throws Exception {
        loginAsAdmin();
        Long managed = newOrg("OM-OA-MANAGED", null);
        Long authed = newOrg("OM-OA-AUTHED", null);
        Long user = newUser("om-oa-user", managed, "");

        assertSuccess(call("/om-org-admin!authManagedOrgs.action", "userId", user.toString(), "auth", "0",
                "authNewManagedOrgIds", managed.toString()));
        assertSuccess(call("/om-org-admin!authManagedOrgs.action", "userId", user.toString(), "auth", "1",
                "authNewManagedOrgIds", authed.toString()));
        String list = call("/om-org-admin!list.action", "userId", user.toString());
        assertEquals(set("OM-OA-MANAGED-name", "OM-OA-AUTHED-name"), set(column(list, "orgName")));
        // field picks the list row whose orgId equals managed and reads its auth, which is the "0"
        // it was granted with.
        assertEquals("0", field(list, "orgId", managed, "auth"));

        // Each list row carries the grant's own id as oaId, and the service reads the grant back
        // by that id.
        OmOrgAdminForm grant = bean(IOmOrgAdminService.class).getOrgAdmin(Long.valueOf(field(list, "orgId", authed, "oaId")));
        assertEquals(user, grant.getUserId());
        assertEquals(authed, grant.getOrgId());
        assertEquals("1", grant.getAuth());

        // Revoking one grant by its oaId leaves the other grant in the list.
        assertSuccess(call("/om-org-admin!delete.action", "ids", field(list, "orgId", managed, "oaId")));
        assertEquals(Arrays.asList(authed.toString()),
                column(call("/om-org-admin!list.action", "userId", user.toString()), "orgId"));
    }

    /**
     * The granter holds the org-management function and a grant on own only, then logs in and
     * grants to the grantee.
     */
    public void testOnlyOrgsTheGranterMayManageAreGranted() throws Exception {
        loginAsAdmin();
        Long own = newOrg("OM-OG-OWN", null);
        Long foreign = newOrg("OM-OG-FOREIGN", null);
        Long granter = newUser("om-og-granter", own, "pw");
        Long grantee = newUser("om-og-grantee", own, "");
        assertSuccess(call("/om-user!setOpenedFunsForUser.action", "userId", granter.toString(), "funcIds",
                funcId("F_OrgUserMgmt").toString()));
        assertSuccess(call("/om-org-admin!authManagedOrgs.action", "userId", granter.toString(), "auth", "0",
                "authNewManagedOrgIds", own.toString()));

        login("om-og-granter", "pw");
        // The action still answers success for foreign, which the granter does not manage; the
        // check below shows no grant is stored.
        assertSuccess(call("/om-org-admin!authManagedOrgs.action", "userId", grantee.toString(), "auth", "0",
                "authNewManagedOrgIds", foreign.toString()));
        assertTrue("an org the granter does not manage is not granted",
                column(call("/om-org-admin!list.action", "userId", grantee.toString()), "orgId").isEmpty());
        assertSuccess(call("/om-org-admin!authManagedOrgs.action", "userId", grantee.toString(), "auth", "0",
                "authNewManagedOrgIds", own.toString()));
        assertEquals(Arrays.asList(own.toString()),
                column(call("/om-org-admin!list.action", "userId", grantee.toString()), "orgId"));
    }
}
