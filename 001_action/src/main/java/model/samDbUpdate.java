/*
 * Turns posted form fields into row lists on the session's tblData and sends them to the database
 * through dbAccess. Field names follow dataI.J for row I, column J, and deltI for the delete flag
 * of row I. makeUpData fills the update rows and delete flags for the rows currently shown, and
 * dbUpdate rebuilds them and sends the data in mode 3. initInsert sets up insRecd blank rows, and
 * dbInsert rebuilds those rows from the form and sends the complete ones in mode 2. Each public
 * method dereferences tblData from the session, so it must already be stored there.
 */
package model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import brisazo.ysapldata.ysadTblData;
import brisazo.yswebsvr.yswebSession;

/**
 * DBアクセスサンプル:DB更新ロジックClass
 */
public class samDbUpdate {
	private Log log = LogFactory.getLog(this.getClass());

	/**
	 * Number of blank rows offered in one insert round.
	 */
	private static final int insRecd = 10;		//登録行数

	/**
	 * DB更新実行のための前処理
	 */
	public int makeUpData(yswebSession mysess, HashMap<String, String> map){
		int retcode = 0;							//リターンコード
		
		ysadTblData tbldata = this.getTblData(mysess);
		List<List> updatas = this.getUpDatas(tbldata, map);
		List<String> delflags = this.getDelFlags(tbldata, map);
		
		// Both lists are set on the object held in the session, so later steps see them without a
		// new session write.
		tbldata.setUpdDatas(updatas);
		tbldata.setDelFlags(delflags);
		
		return retcode;
	}
	
	/**
	 * DB更新データの取得
	 */
	private List<List> getUpDatas(ysadTblData tbldata, HashMap<String, String> map){
		List<List> updatas = new ArrayList<List>();
		
		int rowcounts = tbldata.getRowDatas().size();
		int clmcounts = tbldata.getClmSizes().size();
		for (int i = 0; i < rowcounts; i++){
			List<String> clmdatas = new ArrayList<String>();
			for (int j = 0; j < clmcounts; j++){
				String key = "data" + i + "." + j;		//ハッシュキー
				String value = map.get(key);
				// Missing fields are skipped rather than padded, so a row list can be shorter than
				// the column count.
				if (value != null){
					clmdatas.add(value.trim());
				}
			}
			updatas.add(clmdatas);
		}
		
		return updatas;
	}

	/**
	 * 削除フラグの取得
	 */
	private List<String> getDelFlags(ysadTblData tbldata,
			HashMap<String, String> map){
		List<String> delflags = new ArrayList<String>();
		
		int rowcounts = tbldata.getRowDatas().size();
		for (int i = 0; i < rowcounts; i++){
			String delkey = "delt" + i;		//ハッシュキー
			String deldata = map.get(delkey);
			// Only the exact value 1 marks a row for deletion; a missing field or any other value
			// gives 0.
			if (deldata == null){
				deldata = "0";
			}else if (deldata.equals("1")){
				deldata = "1";
			}else{
				deldata = "0";
			}
			delflags.add(deldata);
		}
		
		return delflags;
	}

	/**
	 * DB更新の実行処理
	 */
	public int dbUpdate(yswebSession mysess, HashMap<String, String> map){
		int retcode = 0;							//リターンコード
		ysadTblData tmpdata = null;		//汎用
		
		ysadTblData tbldata = this.getTblData(mysess);
		// Rebuilds the update rows and flags from the map posted with this request rather than
		// relying on the earlier 変更 step.
		this.makeUpData(mysess, map);
		// ysadTblDataをDBに投げ、データをセットする
		tmpdata = mysess.dbAccess(tbldata, 3);
		
		if (tmpdata == null){
			retcode = -1;
		}else{
			// A null reply gives -1; otherwise the reply's result code is returned, and the caller
			// treats anything but 0 as failure.
			retcode = tmpdata.getResult();
		}
		
		return retcode;
	}
	
	/**
	 * DBデータの取得
	 */
	private ysadTblData getTblData(yswebSession mysess){
		return (ysadTblData)mysess.getValue("tblData");
	}
	
	/**
	 * DB登録実行のための前処理
	 */
	public int initInsert(yswebSession mysess){
		int retcode = 0;							//リターンコード
		List<List> updatas = new ArrayList<List>();
		
		ysadTblData tbldata = this.getTblData(mysess);
		List<String> clmsizes = tbldata.getClmSizes();
		int clmcounts = clmsizes.size();
		for (int i = 0; i < insRecd; i++){
			List<String> clmdatas = new ArrayList<String>();
			for (int j = 0; j < clmcounts; j++){
				// Each blank row gets one null cell per entry in the column size list.
				clmdatas.add(null);
			}
			updatas.add(clmdatas);
		}
		tbldata.setUpdDatas(updatas);
		
		return retcode;
	}
	
	/**
	 * DB登録実行処理
	 */
	public int dbInsert(yswebSession mysess, HashMap<String, String> map){
		int retcode = 0;
		List<List> updatas = new ArrayList<List>();
		
		ysadTblData tbldata = this.getTblData(mysess);
		
		// The row count comes from the update rows set by initInsert, which is insRecd unless
		// those rows were replaced since.
		int rowcounts = tbldata.getUpdDatas().size();
		int clmcounts = tbldata.getClmNames().size();
		for (int i = 0; i < rowcounts; i++){
			List<String> clmdatas = new ArrayList<String>();
			for (int j = 0; j < clmcounts; j++){
				String key = "data" + i + "." + j;		//ハッシュキー
				String value = map.get(key);
				if (value != null){
					value = value.trim();
				}
				if (j == 0){
					// An empty first column ends the row early, and the size check below then
					// drops that row, so rows without a first value are not inserted.
					if ((value == null) || (value.length() <= 0)){
						break;
					}
				}
				// Other empty or missing columns are sent as the string 0. For example, data2.0=A
				// with data2.1 empty gives the row [A, 0].
				if (value == null){
					value = "0";
				}else if (value.length() <= 0){
					value = "0";
				}
				clmdatas.add(value);
			}
			if (clmdatas.size() == clmcounts){
				updatas.add(clmdatas);
			}
		}
		tbldata.setUpdDatas(updatas);
		
		ysadTblData tmpdata = null;				//汎用

		// ysadTblDataをDBに投げ、データをセットする
		tmpdata = mysess.dbAccess(tbldata, 2);
		
		if (tmpdata == null){
			retcode = -1;
		}else{
			retcode = tmpdata.getResult();
		}

		return retcode;
	}
}
