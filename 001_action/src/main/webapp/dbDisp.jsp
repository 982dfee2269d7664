<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%@ taglib prefix="html" uri="http://struts.apache.org/tags-html" %>
<html><head><title>DB一覧表示</title></head>
<body>
<h1>DB一覧表示</h1>
<html:errors/>
<form method="post" action="samDbDisp.do" accept-charset="UTF-8">
SQL <input type="text" name="value(sqlText)" size="60" value="<c:out value="${tblData.sqlText}"/>">
<input type="submit" name="value(sqlCmd)" value="送信">
<input type="submit" name="value(sqlCmd)" value="更新">
<input type="submit" name="value(sqlCmd)" value="戻る">
<c:if test="${tblData != null && !tblData.last}"><input type="submit" name="value(sqlCmd)" value="次へ"></c:if>
</form>
<c:if test="${tblData.clmNames != null}">
<p><c:out value="${tblData.skipCounts + 1}"/>行目から</p>
<table border="1">
<tr><c:forEach var="n" items="${tblData.clmNames}"><th><c:out value="${n}"/></th></c:forEach></tr>
<c:forEach var="row" items="${tblData.rowDatas}">
<tr><c:forEach var="v" items="${row}"><td><c:out value="${v}"/></td></c:forEach></tr>
</c:forEach>
</table>
</c:if>
<p><a href="index.jsp">メニュー</a></p>
</body></html>
