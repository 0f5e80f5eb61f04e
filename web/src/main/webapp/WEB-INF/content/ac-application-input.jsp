<%@ include file="/adsorg/ac/ac-application.jsp" %>
