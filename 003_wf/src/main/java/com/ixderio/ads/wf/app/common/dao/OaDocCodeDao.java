/*
 * Queries document-code records by template, word and current year. The year is the bracketed
 * string from getCurrentYear, and getMaxSeq and CreateNoByTemplate pass it as a query parameter.
 */
package com.ixderio.ads.wf.app.common.dao;

import com.ixderio.ads.fw.common.dao.BaseDao;
import com.ixderio.ads.fw.utils.lang.StringUtils;
import com.ixderio.ads.wf.app.common.entity.OaDocCode;

import java.util.Calendar;
import java.util.List;

import org.springframework.stereotype.Repository;

@Repository
public class OaDocCodeDao extends BaseDao<OaDocCode,Long> {

    public Long getMaxSeq(String template) {
        String buffer = null;
        Long maxSeq = null;
        // A null or blank template skips the query, and the method then returns null, not zero.
        if (template != null && StringUtils.isNotBlank(template)) {
            buffer = "select max(ps.seq) from OaDocCode ps where ps.year=?" +
                    " and ps.template=?";
            List<Long> list = this.find(buffer,new Object[] {getCurrentYear(), template});
            if (list != null && list.size() > 0) {
                maxSeq = list.get(0);
            // When no rows match, max() yields a single null result; both that case and an empty
            // list become 0.
            if (maxSeq == null){
                maxSeq = 0L;
            }
            }else{
                maxSeq = 0L;
            }
        }
        return maxSeq;
    }

    public String getCurrentYear() {
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        // The year is wrapped in full-width brackets, and the stored year field must match this
        // text exactly for the queries to find rows.
        return "〔" + year + "〕";
    }

    public List<OaDocCode> CreateNoByTemplate(String template) {
        List<OaDocCode> list = null;
        // Returns null, not an empty list, when the template is null or blank.
        if (template != null && template.trim().length() > 0) {
            String year = getCurrentYear();
            String buffer = "from OaDocCode ps where ps.template=? " +
                    "and ps.year=?";

            list = this.find(buffer, new Object[]{template, year});
        }

        return list;
    }

    public OaDocCode queryNoByTemplateAndWord(String template, String word) {
        List<OaDocCode> list = null;
        // Unlike the other queries, this one is not limited to the current year; it returns the
        // first match, or null.
        if (template != null && template.trim().length() > 0 && word != null && word.trim().length() > 0) {
            String buffer = "from OaDocCode ps where ps.template=? " +
                    "and ps.word=?";
            list = this.find(buffer, new Object[]{template, word});
        }
        return (list != null && !list.isEmpty()) ? list.get(0) : null;
    }

}
