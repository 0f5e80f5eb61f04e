<%@ include file="/adsorg/ac/ac-function.jsp" %>
