<%@ include file="index-menus.jspf" %>
