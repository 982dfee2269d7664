<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" %>
<html><head><title>エラー</title></head>
<body>
<h1>エラー</h1>
<p>処理を実行できませんでした。サービスサーバーを確認してください。</p>
<p><a href="index.jsp">メニュー</a></p>
</body></html>
