<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%@ taglib prefix="html" uri="http://struts.apache.org/tags-html" %>
<html><head><title>DB更新</title></head>
<body>
<h1>DB更新</h1>
<html:errors/>
<form method="post" action="samDbUpdate.do" accept-charset="UTF-8">
テーブル <input type="text" name="value(tblName)" value="tbyscsuser">
<input type="submit" name="value(sqlCmd)" value="送信">
</form>
<c:if test="${tblData.clmNames != null}">
<form method="post" action="samDbUpdate.do" accept-charset="UTF-8">
<table border="1">
<tr><th>削除</th><c:forEach var="n" items="${tblData.clmNames}"><th><c:out value="${n}"/></th></c:forEach></tr>
<c:forEach var="row" items="${tblData.rowDatas}" varStatus="i">
<tr><td><input type="checkbox" name="value(delt${i.index})" value="1"></td>
<c:forEach var="v" items="${row}" varStatus="j"><td><input type="text" name="value(data${i.index}.${j.index})" value="<c:out value="${v}"/>"></td></c:forEach></tr>
</c:forEach>
</table>
<input type="submit" name="value(sqlCmd)" value="戻る">
<c:if test="${!tblData.last}"><input type="submit" name="value(sqlCmd)" value="次へ"></c:if>
<input type="submit" name="value(sqlCmd)" value="変更">
<input type="submit" name="value(sqlCmd)" value="追加">
</form>
</c:if>
<p><a href="index.jsp">メニュー</a></p>
</body></html>
