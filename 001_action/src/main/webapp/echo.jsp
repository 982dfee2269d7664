<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<html><head><title>Echo</title></head>
<body>
<h1>Echo</h1>
<form method="post" action="samEcho.do" accept-charset="UTF-8">
送信データ <input type="text" name="value(input)" value="<c:out value="${sampleForm.value.input}"/>">
回数 <input type="text" name="value(counter)" size="4">
<input type="submit" name="value(cmd)" value="送信">
</form>
<c:if test="${sampleForm != null}">
<p>送信データ: <c:out value="${sampleForm.value.input}"/></p>
<p>実行回数: <span id="counter"><c:out value="${sampleForm.value.counter}"/></span></p>
</c:if>
<p><a href="index.jsp">メニュー</a></p>
</body></html>
