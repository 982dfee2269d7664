/*
 * Wraps an HTTP session for attribute access and lends at most one yscliSvr at a time from its own
 * yscliMgr. init must run first, since getValue and setValue use the session it stores. dbAccess
 * borrows a connection, sends a table request and returns the connection in one call.
 */
package brisazo.yswebsvr;

import javax.servlet.http.HttpSession;

import brisazo.ysapldata.ysadTblData;
import brisazo.ysoncli.yscliMgr;
import brisazo.ysoncli.yscliSvr;

/**
 * Webセッション:HTTPセッションの値(JSPからも参照)と、サーバー接続(yscliMgr)の貸し出しを扱う。
 */
public class yswebSession {
	public String separator = "/";				// URL・PDFパスの区切り

	private HttpSession hs = null;				// HTTPセッション
	private yscliMgr mgr = new yscliMgr();
	private yscliSvr svr = null;				// 貸し出し中の接続
	private String prRecvDir = null;			// PDF受信ディレクトリ
	private String prDispDir = null;			// PDFのURLパス

	/**
	 * 初期化
	 * Return: 正常:0, 異常:負
	 */
	public int init(HttpSession sess, String defFile, String cliName,
			String recvDir, String dispDir){
		hs = sess;
		prRecvDir = recvDir;
		prDispDir = dispDir;
		return mgr.init(defFile, cliName);
	}

	public Object getValue(String key){
		return hs.getAttribute(key);
	}

	public void setValue(String key, Object value){
		hs.setAttribute(key, value);
	}

	/**
	 * サーバー接続を借りる(失敗時null)
	 */
	public yscliSvr getCliSvr(){
		// Repeated calls reuse the connection already lent until freeCliSvr clears it.
		if (svr == null){
			svr = mgr.getCliSvr();
		}
		return svr;
	}

	/**
	 * サーバー接続を返す
	 */
	public yscliSvr freeCliSvr(){
		if (svr != null){
			mgr.freeCliSvr(svr);
			svr = null;
		}
		// Always null at this point, because the field is cleared once the connection goes back.
		return svr;
	}

	/**
	 * テーブルアクセス(reqType 1:読込, 2:追加, 3:更新・削除)
	 * Return: 結果データ、接続できない場合はnull
	 */
	public ysadTblData dbAccess(ysadTblData tbldata, int reqType){
		ysadTblData retdata = null;

		yscliSvr cs = getCliSvr();
		if (cs != null){
			tbldata.setReqType(reqType);
			retdata = cs.procTblData(tbldata);
		}
		// Runs even when borrowing failed, so no connection stays lent after the call.
		freeCliSvr();
		return retdata;
	}

	public String getPrRecvDir(){
		return prRecvDir;
	}

	public String getPrDispDir(){
		return prDispDir;
	}
}
