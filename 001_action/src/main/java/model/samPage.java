/*
 * Builds demo table data, keeps it in the session under tblData, and later copies edited cells
 * back into it. execute creates three columns named 項目0 to 項目2 and five rows of test strings. It
 * widens each column size to the longest byte length found in that column, then stores the table.
 * dispPage reads that stored table and puts the form's dataI.J values into its update rows.
 */
package model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import brisazo.ysapldata.ysadTblData;
import brisazo.yswebsvr.yswebIntface;
import brisazo.yswebsvr.yswebSession;

/**
 * テーブル表示・処理サンプルクラス
 */
public class samPage implements yswebIntface {
	private Log log = LogFactory.getLog(this.getClass());
	/**
	 * Number of rows in the generated table.
	 */
	private static final int rowCounts = 5;			// 最大の行数
	/**
	 * Number of columns in the generated table.
	 */
	private static final int clmCounts = 3;			// 最大の列数

	/**
	 * 最初のページ表示
	 */
	public int execute(yswebSession mysess){
		int retcode = 0;
		ysadTblData tbldata = new ysadTblData();		//テーブルデータ
		List<String> clmnames = new ArrayList<String>();
		List<String> clmsizes = new ArrayList<String>();
		List<List> rowdatas = new ArrayList<List>();
		
		// 列名・バイト数のセット
		int i;
		for (i = 0; i < clmCounts; i++){					// 列のループ
			String data = "項目" + i;
			clmnames.add(data);
			// Sizes are byte lengths from getBytes() in the platform default charset, not
			// character counts.
			int len = data.getBytes().length;
			clmsizes.add(Integer.toString(len));
		}
		tbldata.setClmNames(clmnames);
		tbldata.setClmSizes(clmsizes);
		
		// データ行をセットする
		for (i = 0; i < rowCounts; i++){					// 行のループ
			List<String> clmdatas = new ArrayList<String>();
			for (int j = 0; j < clmCounts; j++){		// 列のループ
				String data = "テストデータ-" + i + "." + j;
				clmdatas.add(data);
				int datalen = data.getBytes().length;
				// Keeps each column size at the largest byte length seen so far among the header
				// and that column's cells.
				if (Integer.parseInt(clmsizes.get(j)) < datalen){
					clmsizes.set(j, Integer.toString(datalen));
				}
			}
			rowdatas.add(clmdatas);
		}
		tbldata.setRowDatas(rowdatas);
		
		mysess.setValue("tblData", tbldata);

		return retcode;
	}
	
	/**
	 * ページ表示
	 */
	public int dispPage(yswebSession mysess, HashMap<String, String> map){
		int retcode = 0;
		
		ysadTblData tbldata = this.getTblData(mysess);
		List<List> updatas = new ArrayList<List>();
		
		// Row and column counts come from the stored table, so execute must have stored it first.
		int rowcounts = tbldata.getRowDatas().size();
		int clmcounts = tbldata.getClmSizes().size();
		for (int i = 0; i < rowcounts; i++){
			List<String> clmdatas = new ArrayList<String>();
			for (int j = 0; j < clmcounts; j++){
				String key = "data" + i + "." + j;		//ハッシュキー
				// Only fields present in the map are added, so a row list can hold fewer than
				// clmcounts cells.
				String value = map.get(key);
				if (value != null){
					clmdatas.add(value.trim());
				}
			}
			updatas.add(clmdatas);
		}
		
		// 更新データを新しいテーブルデータとしてセットする
		tbldata.setUpdDatas(updatas);
		return retcode;
	}


	/**
	 * DBデータの取得
	 */
	private ysadTblData getTblData(yswebSession mysess){
		return (ysadTblData)mysess.getValue("tblData");
	}
}
