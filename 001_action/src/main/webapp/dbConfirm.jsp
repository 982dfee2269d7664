<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%@ taglib prefix="html" uri="http://struts.apache.org/tags-html" %>
<html><head><title>DB更新確認</title></head>
<body>
<h1>DB更新確認</h1>
<html:errors/>
<p>太字は変更した値です。</p>
<form method="post" action="samDbUpdate.do" accept-charset="UTF-8">
<table border="1">
<tr><th>削除</th><c:forEach var="n" items="${tblData.clmNames}"><th><c:out value="${n}"/></th></c:forEach></tr>
<c:forEach var="row" items="${tblData.updDatas}" varStatus="i">
<tr><td><c:if test="${tblData.delFlags[i.index] == '1'}">削除<input type="hidden" name="value(delt${i.index})" value="1"></c:if></td>
<c:forEach var="v" items="${row}" varStatus="j"><td><input type="hidden" name="value(data${i.index}.${j.index})" value="<c:out value="${v}"/>"><c:choose><c:when test="${v != tblData.rowDatas[i.index][j.index]}"><b><c:out value="${v}"/></b></c:when><c:otherwise><c:out value="${v}"/></c:otherwise></c:choose></td></c:forEach></tr>
</c:forEach>
</table>
<input type="submit" name="value(sqlCmd)" value="確定">
<input type="submit" name="value(sqlCmd)" value="中止">
</form>
</body></html>
