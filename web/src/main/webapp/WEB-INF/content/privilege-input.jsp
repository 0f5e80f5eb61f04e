<%@ include file="privilege.jsp" %>
