<%@ include file="/adsorg/ac/ac-user-shortcut.jsp" %>
