<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" %>
<html><head><title>メニュー</title></head>
<body>
<h1>サンプルメニュー</h1>
<ul>
<li><a href="echo.jsp">Echo</a></li>
<li><a href="dbDisp.jsp">DB一覧表示</a></li>
<li><a href="dbUpdate.jsp">DB更新</a></li>
<li><a href="samPageStart.do">テーブル表示・処理</a></li>
<li><a href="samPrPrint.do">帳票印刷(PDF)</a></li>
</ul>
</body></html>
