/*
 * Produces a report through the report service and returns a path where the browser can fetch the
 * PDF. prProcess borrows the client server instance and calls svrProc, which sends two requests to
 * the same service: type 1 fetches a user code, and type 2 passes that code back to create the
 * report. It then has the instance receive the named PDF into the receive directory and prefixes
 * the display directory. freeCliSvr is called in every case.
 */
package model;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import sample1.com.samdtReqd;
import sample1.com.samdtResp;

import brisazo.ysoncli.yscliSvr;
import brisazo.yswebsvr.yswebSession;

/**
 * client側印刷サンプル:印刷実行ロジックClass
 */
public class samPrPrint{
	private Log log = LogFactory.getLog(this.getClass());


	/**
	 * 帳票作成サンプル
	 */
	public String prProcess(yswebSession mysess){
		String retstr = null;				// リターンコード
		
		yscliSvr svr = null;				//サーバーインスタンス
		String str = null;					//汎用
		
		svr = mysess.getCliSvr();			//クライアントサーバーインスタンスを得る
		if (svr == null){
			log.error("samPrPrint:execute() mgr.getCliSvr() 失敗");
		}else{
			// 帳票 
			if (((str = this.svrProc(svr)) != null)
					&& ((str = svr.recvPrPdf(mysess.getPrRecvDir(), str)) != null)){
				// Joins the display directory, the session separator and the received file name.
				// For example, directory pdf and file r.pdf give pdf/r.pdf when the separator is
				// /.
				retstr = mysess.getPrDispDir()
						+ mysess.separator + str;
			}
		}
		
		mysess.freeCliSvr();
		
		return retstr;
	}
	
	/**
	 * 帳票出力サービス起動
	 */
	private String svrProc(yscliSvr svr){

		// データ用オブジェクト インスタンスを生成
		samdtReqd reqdata = new samdtReqd(1);
		samdtResp rspdata = null;
		

		// リクエストデータをセットする１
		reqdata.setReqType(1);					// リクエストタイプの設定
		// Type 1 request; the first data item of its reply becomes the input of the type 2
		// request.
		if ((rspdata = this.svrExec(svr, reqdata)) == null){
			// エラー処理
			log.error("テーブル(tbyscsuser)データの取得失敗");
		}else{
			// リクエストデータをセットする２
			reqdata.setReqType(2);					// リクエストタイプの設定
			reqdata.setData(0, rspdata.getData(0));	// ユーザコード
			if ((rspdata = this.svrExec(svr, reqdata)) == null){
				//エラー処理
				log.error("帳票出力に失敗");
			}else{
				if (rspdata.getRetcode() != 0){
					log.error("帳票出力で異常発生");
				}else{
					log.info(rspdata.getData(0));
				}
			}
		}
		
		// 異常応答のデータはファイル名ではない
		if ((rspdata == null) || (rspdata.getRetcode() != 0)){
			// Covers both a failed call and a nonzero return code, so only a successful type 2
			// reply yields a file name.
			return null;
		}
		return rspdata.getData(0);
	}

	/*
	 *　帳票サービス起動
	 */
	private samdtResp svrExec(yscliSvr svr, samdtReqd reqdata){
		samdtResp rspdata = null;

		// The request goes into slot 1, and after execute the reply is read back from the same
		// slot.
		svr.setObject(1, reqdata);
		// A nonzero status leaves the reply null, which svrProc treats as failure.
		if (svr.execute("samonsvPdf02") != 0){
			System.out.println("samontsPdf02:svr.execute() 異常終了");
		}else{
			if ((rspdata = (samdtResp)svr.getObject(1)) == null){
				System.out.println("samontsPdf02:svr.getObject() null");
			}
		}
		
		return rspdata;
	}
}
