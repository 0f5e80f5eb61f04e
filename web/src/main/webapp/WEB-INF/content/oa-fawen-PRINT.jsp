<%@ page contentType="text/html;charset=UTF-8" %>
<%-- oa-fawen!print (result PRINT, which OaFawenAction maps to no page): the common print page. --%>
<%@ include file="/wf/client/common/wf-print.jsp" %>
