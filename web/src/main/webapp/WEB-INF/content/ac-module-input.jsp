<%@ include file="/adsorg/ac/ac-module.jsp" %>
