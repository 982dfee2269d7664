<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<html><head><title>テーブル処理結果</title></head>
<body>
<h1>テーブル処理結果</h1>
<table border="1">
<tr><c:forEach var="n" items="${tblData.clmNames}"><th><c:out value="${n}"/></th></c:forEach></tr>
<c:forEach var="row" items="${tblData.updDatas}">
<tr><c:forEach var="v" items="${row}"><td><c:out value="${v}"/></td></c:forEach></tr>
</c:forEach>
</table>
<form method="post" action="samPage.do" accept-charset="UTF-8">
<input type="submit" name="value(samCmd)" value="戻る">
</form>
</body></html>
