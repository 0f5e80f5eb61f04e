package com.ixderio.ads.org.om;

import com.fasterxml.jackson.databind.JsonNode;
import com.ixderio.ads.org.sc.common.dao.OmGroupDao;
import com.ixderio.ads.org.sc.common.entity.OmGroup;
import com.ixderio.ads.org.sc.om.service.IOmOrgService;
import com.ixderio.ads.org.sc.om.service.IOmPosService;
import com.ixderio.ads.test.AdsActionTestCase;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.springframework.transaction.TransactionStatus;
import org.springframework.transaction.support.TransactionCallback;

/** Organisation-management tests: data made through the om actions, ids looked up by code or name. */
public abstract class OmActionTestCase extends AdsActionTestCase {

    /** Creates an org through om-org!save (parentOrgId may be null) and returns its id. */
    protected Long newOrg(String code, Long parentOrgId) throws Exception {
        // An empty parentOrgId makes a top-level org. The id is then looked up by code, since only
        // the answer's success flag is checked.
        assertSuccess(call("/om-org!save.action", "orgCode", code, "orgName", code + "-name",
                "parentOrgId", parentOrgId == null ? "" : parentOrgId.toString()));
        return bean(IOmOrgService.class).getOrgByOrgCode(code).getOrgId();
    }

    /** Creates a user in an org through om-user!save and returns its id. */
    protected Long newUser(String loginName, Long orgId, String password) throws Exception {
        assertSuccess(call("/om-user!save.action", "orgId", orgId.toString(), "loginName", loginName,
                "userCode", loginName, "userName", loginName + "-name", "password", password));
        return userId(loginName);
    }

    /** Creates a position of an org ("ORG") or group ("GROUP") through om-pos!save and returns its id. */
    protected Long newPos(String code, String posType, Long partyId, Long parentPosId) throws Exception {
        assertSuccess(call("/om-pos!save.action", "posCode", code, "posName", code + "-name", "posType", posType,
                "partyId", partyId.toString(), "parentPosId", parentPosId == null ? "" : parentPosId.toString()));
        return bean(IOmPosService.class).getPosByPosCode(code).getPosId();
    }

    /** Creates a group through om-group!save and returns its id. */
    protected Long newGroup(String name, Long orgId, Long parentGroupId) throws Exception {
        // The id is looked up by name, so group names must not repeat across the data.
        assertSuccess(call("/om-group!save.action", "groupName", name, "orgId", orgId.toString(),
                "parentGroupId", parentGroupId == null ? "" : parentGroupId.toString()));
        return groupId(name);
    }

    protected Long groupId(final String name) {
        return inTransaction(new TransactionCallback<Long>() {
            public Long doInTransaction(TransactionStatus status) {
                OmGroup group = bean(OmGroupDao.class).findUniqueBy("groupName", name);
                // Answers null when no group has the name; the delete test relies on this.
                return group == null ? null : group.getGroupId();
            }
        });
    }

    /** The values as strings, in a set, for comparing ids in any order. */
    protected Set<String> set(Object... values) {
        Set<String> result = new HashSet<String>();
        for (Object value : values) {
            result.add(String.valueOf(value));
        }
        return result;
    }

    protected Set<String> set(Collection<?> values) {
        return set(values.toArray());
    }

    /** The values of one field in the rows of a grid answer ({result: [...]}) or of a plain list. */
    protected List<String> column(String answer, String field) throws Exception {
        JsonNode node = json(answer);
        // A grid answer wraps its rows under result, and any other answer is taken as the row
        // array itself.
        JsonNode rows = node.has("result") ? node.get("result") : node;
        List<String> values = new ArrayList<String>();
        for (JsonNode row : rows) {
            // A field that is missing or JSON null gives null rather than the text "null".
            values.add(row.has(field) && !row.get(field).isNull() ? row.get(field).asText() : null);
        }
        return values;
    }

    /** The value of one field in the grid row whose key field holds the given value. */
    protected String field(String answer, String key, Object value, String field) throws Exception {
        for (JsonNode row : json(answer).get("result")) {
            // path rather than get, so rows lacking the key or the field don't throw. The method
            // answers null when no row matches.
            if (row.path(key).asText().equals(String.valueOf(value))) {
                return row.path(field).asText();
            }
        }
        return null;
    }

    /** The values of one field in the nodes of a tree answer that are of one party type (ORG, POSITION, USER...). */
    protected List<String> nodes(String answer, String partyType, String field) throws Exception {
        List<String> values = new ArrayList<String>();
        for (JsonNode node : json(answer)) {
            // Nodes without a partyType never match and are skipped.
            if (partyType.equals(node.path("partyType").asText())) {
                values.add(node.path(field).asText());
            }
        }
        return values;
    }

    protected void assertSuccess(String answer) {
        // Looks for the success flag anywhere in the answer.
        assertTrue(answer, answer.contains("\"success\":true"));
    }
}
