/*
 * Finds or creates the yswebSession kept in the HTTP session under one attribute key. New ones are
 * set up from the context parameters yscliDef and yscliName and the webapp's /pdf directory.
 * free() hands back the connection a request borrowed.
 */
package brisazo.yswebsvr;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

/**
 * HTTPセッションからyswebSessionを得る。
 * 定義ファイル・クライアント名は web.xml の yscliDef・yscliName。
 */
public class yswebGetSession {
	private static final String sessKey = "yswebSession";
	private static final String prDir = "/pdf";		// PDF配置(Webアプリ内)

	/**
	 * セッション取得(初回は生成、サーバー接続が開始できない場合はnull)
	 */
	public static yswebSession get(HttpServletRequest req){
		HttpSession hs = req.getSession(true);
		yswebSession mysess = (yswebSession)hs.getAttribute(sessKey);

		if (mysess == null){
			ServletContext ctx = hs.getServletContext();
			mysess = new yswebSession();
			// When init fails nothing is stored, so the next request tries again with a fresh
			// yswebSession.
			if (mysess.init(hs, ctx.getInitParameter("yscliDef"),
					ctx.getInitParameter("yscliName"),
					ctx.getRealPath(prDir), prDir) != 0){
				return null;
			}
			hs.setAttribute(sessKey, mysess);
		}
		return mysess;
	}

	/**
	 * リクエストで借りたままの接続を返す
	 */
	public static void free(yswebSession mysess){
		if (mysess != null){
			mysess.freeCliSvr();
		}
	}
}
