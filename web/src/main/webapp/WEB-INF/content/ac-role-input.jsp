<%@ include file="/adsorg/ac/ac-role.jsp" %>
