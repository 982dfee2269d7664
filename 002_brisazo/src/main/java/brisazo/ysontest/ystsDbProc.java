/*
 * Helpers shared by the user test clients: selectUser builds and sends the fixed user query, and
 * dbPrint prints any table result column by column. Callers run selectUser after a successful
 * connect and pass only its non-null result to dbPrint.
 */
package brisazo.ysontest;

import java.util.List;

import brisazo.ysapldata.ysadTblData;
import brisazo.ysoncli.yscliSvr;

/***********************************************************************

	ystsDbProc.java ： 一覧プロシージャ

***********************************************************************/

public class ystsDbProc {

    //一覧表示検索シーケンス
	private static final String selSql = "SELECT * FROM tbyscsuser ORDER BY userid";

	/**
	*一覧表示検索シーケンス
	*/
	public ysadTblData selectUser(yscliSvr sv) {
		ysadTblData tbldata = new ysadTblData();
		ysadTblData retdata = null;
		
		tbldata.setReqType(1);
		tbldata.setSqlText(selSql);
		tbldata.setSkipCounts(0);
		// ystsDbSelect pairs skip 3 and count 5 with its label "users 4 to 8", so by that reading
		// this asks for the first three users.
		tbldata.setRecdCounts(3);
		// On failure the trace is logged and null is returned, and every caller checks for that
		// before printing.
		if((retdata=sv.procTblData(tbldata)) == null) {
			sv.logTrace("ystsDbSelect:sv.procTblData() null", -999);
		}	
		
		return retdata ;
	}	

	/**
	*print
	*/
	public int dbPrint(ysadTblData data) {
		int retcode = 0;
		List<List> rowDatas = null;
		List<String> clmNames = null;
		List rowdata = null;
		List<String> clmSizes = null;
		StringBuffer bfr = new StringBuffer(256);
		int clmCounts = 0;
		int dataCounts = 0;
		
		clmCounts = data.getClmNames().size();
		dataCounts = data.getRowDatas().size();
		System.out.println("clmCounts:"+clmCounts);
		System.out.println("dataCounts:"+dataCounts);
		
		clmNames = data.getClmNames();
		clmSizes = data.getClmSizes();
		rowDatas = data.getRowDatas();
		
		// Column names, sizes and each row must hold at least clmCounts entries. A two-column row
		// prints like "userid:10,001; name:20,abc", and the buffer is cleared after each row so
		// that rows do not run together.
		for(int i=0; i < dataCounts; i++) {
			rowdata = rowDatas.get(i);
			for(int j=0; j< clmCounts; j++) {
				if(j > 0) {
					bfr.append("; ");
				}	
				bfr.append(clmNames.get(j)+":"+clmSizes.get(j)+","+rowdata.get(j));
			}	
			System.out.println(bfr.toString());
			bfr.delete(0,bfr.length());
		}	
		return retcode;
	}
}
