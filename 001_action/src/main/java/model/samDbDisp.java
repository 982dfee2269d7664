/*
 * Pages through a SELECT result kept in the session under tblData. dispPage checks any new SQL,
 * resets or reuses the skip count, and sets the page size. It then sends the table data to
 * dbAccess in mode 1 and stores the reply in the session, even when the reply is null. nextPage
 * and backPage first move the stored skip count by one page, then call dispPage with null SQL so
 * the stored query reruns from the new offset.
 */
package model;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import brisazo.ysapldata.ysadTblData;
import brisazo.yswebsvr.yswebSession;

/**
 * DBアクセスサンプル:リスト表示ロジックClass
 */
public class samDbDisp {
	private Log log = LogFactory.getLog(this.getClass());

	/**
	 * ページングを考慮してデータの取得・表示処理を行う。
	 */
	public int dispPage(yswebSession mysess, String sql, int dispRecd){
		int retcode = 0;							//リターンコード
		int skipCounts = 0;						//飛ばし行数
		
		// 検索条件・飛ばし行数の取得とセット
		ysadTblData tbldata = this.getTblData(mysess);
		if (tbldata == null){
			tbldata = new ysadTblData();
		}
		
		if (sql != null){
			// 画面から受け取るSQLは1つのSELECT文に限る(末尾の;は可)
			String str = sql.trim();
			int index = str.indexOf(';');
			// Allows one statement only, with a semicolon permitted only as the last character.
			// SELECT * FROM T; passes, but SELECT 1; DELETE FROM T returns -1 without touching the
			// session.
			if (!str.toUpperCase().startsWith("SELECT")
					|| ((index >= 0) && (index < str.length() - 1))){
				return -1;
			}
			tbldata.setSqlText(sql);
			skipCounts = 0;
		}else{
			skipCounts = tbldata.getSkipCounts();
		}
		tbldata.setSkipCounts(skipCounts);
		tbldata.setRecdCounts(dispRecd);
		
		// ysadTblDataをDBに投げ、データをセットする
		ysadTblData retdata =
			mysess.dbAccess(tbldata, 1);

		// The reply replaces the stored table data, so later paging and updates work on it.
		mysess.setValue("tblData", retdata);
		
		if (retdata == null){
			log.info("tbldata null");
		}else if (retdata.getResult() != 0){
			// After a failed query the stored data is marked as last and its skip count goes back
			// to zero.
			retdata.setLast(true);
			retdata.setSkipCounts(0);
			retcode = -1;
		}	

		return retcode;
	}
	
	/**
	 * 次のページへの遷移処理
	 */
	public int nextPage(yswebSession mysess, int dispRecd){
		// 飛ばし行数を設定し、データを再取得する
		this.setSkipCounts(mysess, dispRecd);
		return this.dispPage(mysess, null, dispRecd);
	}

	/**
	 * 前のページへの遷移処理
	 */
	public int backPage(yswebSession mysess, int dispRecd){
		this.setSkipCounts(mysess, -dispRecd);
		return this.dispPage(mysess, null, dispRecd);
	}

	/**
	 * 飛ばし行数の設定
	 */
	private int setSkipCounts(yswebSession mysess, int counts){
		int retcode = 0;

		ysadTblData tbldata = this.getTblData(mysess);
		if (tbldata != null){
			int skipCounts = tbldata.getSkipCounts();
			skipCounts += counts;
			// The skip count stops at zero. For example, going back from skip 10 with 16-row pages
			// gives 0, not -6.
			if (skipCounts < 0){
				skipCounts = 0;
			}
			tbldata.setSkipCounts(skipCounts);
		}
		
		return retcode;
	}
	
	/**
	 * データの取得
	 */
	private ysadTblData getTblData(yswebSession mysess){
		return (ysadTblData)mysess.getValue("tblData");
	}
}
