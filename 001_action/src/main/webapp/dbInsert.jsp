<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%@ taglib prefix="html" uri="http://struts.apache.org/tags-html" %>
<html><head><title>DB登録</title></head>
<body>
<h1>DB登録</h1>
<html:errors/>
<p>先頭の項目が空の行は登録しません。</p>
<form method="post" action="samDbUpdate.do" accept-charset="UTF-8">
<table border="1">
<tr><c:forEach var="n" items="${tblData.clmNames}"><th><c:out value="${n}"/></th></c:forEach></tr>
<c:forEach var="row" items="${tblData.updDatas}" varStatus="i">
<tr><c:forEach var="v" items="${row}" varStatus="j"><td><input type="text" name="value(data${i.index}.${j.index})" value="<c:out value="${v}"/>"></td></c:forEach></tr>
</c:forEach>
</table>
<input type="submit" name="value(sqlCmd)" value="登録">
<input type="submit" name="value(sqlCmd)" value="中止">
</form>
</body></html>
