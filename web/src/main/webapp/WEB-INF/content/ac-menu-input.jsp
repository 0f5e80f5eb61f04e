<%@ include file="/adsorg/ac/ac-menu.jsp" %>
