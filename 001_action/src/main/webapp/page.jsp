<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<html><head><title>テーブル表示・処理</title></head>
<body>
<h1>テーブル表示・処理</h1>
<form method="post" action="samPage.do" accept-charset="UTF-8">
<table border="1">
<tr><c:forEach var="n" items="${tblData.clmNames}"><th><c:out value="${n}"/></th></c:forEach></tr>
<c:forEach var="row" items="${tblData.rowDatas}" varStatus="i">
<tr><c:forEach var="v" items="${row}" varStatus="j"><td><input type="text" name="value(data${i.index}.${j.index})" value="<c:out value="${v}"/>"></td></c:forEach></tr>
</c:forEach>
</table>
<input type="submit" name="value(samCmd)" value="送信">
</form>
<p><a href="index.jsp">メニュー</a></p>
</body></html>
