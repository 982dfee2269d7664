/*
 * Sends text to the echo service through the session's client server instance and counts the
 * matching round trips. execute borrows the instance, runs svrProc and calls freeCliSvr whether or
 * not an instance was obtained.
 */
package model;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import sample1.cli.samonclEcho;
import sample1.com.samdtReqd;
import sample1.com.samdtResp;

import brisazo.ysoncli.yscliSvr;
import brisazo.yswebsvr.yswebSession;

/**
 *  ChannelServerサンプルclient : Echo処理ロジックClass
 */
public class samEcho {
	private Log log = LogFactory.getLog(this.getClass());

	/**
	 *  Echo送信処理
	 * @param mysess yswebセッションインスタンス
	 */
	public int execute(yswebSession mysess, String data, int counter){
		int retcode = 0;

		yscliSvr svr = null;
		svr = mysess.getCliSvr();			//クライアントサーバーインスタンスを得る
		if (svr == null){
			log.error("samEcho:execute() mgr.getCliSvr() 失敗");
			retcode = -1;
		}else{
			// The result is the number of successful round trips; -1 is returned only when no
			// instance was available.
			retcode = svrProc(svr, data, counter);
		}
		
		mysess.freeCliSvr();
		
		return retcode;
	}
	
	/**
	 *  Echoサービス起動
	 * @param svr サーバーインスタンス
	 * @param data 送信データ
	 * @param counter ループカウンタ
	 * @return 実行回数
	 */
	private int svrProc(yscliSvr svr, String data, int counter){
		int i = 0;										//ループカウンタ
		
		// データ用オブジェクト インスタンスを生成
		samdtReqd reqdata = new samdtReqd(1);
		samdtResp rspdata = null;
		
		// サービスインスタンスを生成
		samonclEcho echo = new samonclEcho();
		
		// データセット
		reqdata.setData(0, data);
		
		// 指定回数分、サービスを起動する
		for (i = 0; i < counter; i++){
			rspdata = echo.onclEcho(svr, reqdata);
			if (rspdata == null){
				log.error(i+",svr.execute() 失敗");
				break;
			}
			// 送信データと返信データの内容を比較し、不一致の場合は終了
			if (!reqdata.getData(0).equals(rspdata.getData(0))){
				log.error(i+",svr.execute() データ不一致");
				break;
			}
			// 実行ログを出力
			log.info(i+",svr.execute() 成功");

		}
		// i is below counter only after a break. For example, a null reply on the fourth call
		// leaves i at 3.
		if (i < counter){
			log.error(i+",echo:異常終了");
		}else{
			log.info(i+",echo:正常終了");
		}

		return i;
	}
}
