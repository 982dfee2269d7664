/*
 * Command-line tool that reads job rows from table tbyscsscsub through yscliSvr and prints them.
 * main hands the arguments to getOpt, which stores them in the static filter fields. It then
 * initializes and connects the client and takes one of two paths. With -q it runs three COUNT
 * queries, one each for status 0, 1 and 2; otherwise it builds one SELECT and passes the result to
 * dispJob. dispJob prints every column per row for a job-id query, or one fixed-width summary line
 * per job otherwise. disconnect and term run after either path, and also after an option error,
 * unless an exception is thrown first.
 */
package brisazo.ysontest;

import brisazo.ysapldata.ysadDbData;
import brisazo.ysoncli.yscliSvr;

/*
 * 非同期処理ジョブ情報を表示する
 */
public class ystsScDsp {
	
	/**
	 * Padding source for substring(0, n), so every pad width must stay at or below 16; the widths
	 * used are 7, 12 and 3.
	 */
	final static String space = "                ";	// 16 spaces

	/**
	 * Serves as the StringBuffer capacity and as the second dbAccess argument for the list query,
	 * where each count query passes 1.
	 */
	final static int counts = 256;
	
	/**
	 * Indexes into the row arrays of SELECT *, so they depend on the table's column order; the
	 * full job-id display prints columns 0 through colEt, which is 14 columns.
	 */
	final static int colScrid   = 0;
	final static int colSvrName = 1;
	final static int colStatus  = 2;
	final static int colFlag    = 3;
	final static int colDivision= 4;
	final static int colSection = 5;
	final static int colUserid  = 6;
	final static int colScrc    = 7;
	final static int colScrn    = 8;
	final static int colPgm   	= 9;
	final static int colCode  	= 10;
	final static int colIt		= 11;
	final static int colSt      = 12;
	final static int colEt      = 13;
	
	/**
	 * Filled by getOpt, with null meaning the option was not given; a nonzero qFlag selects count
	 * mode, which uses only svrName and scrClass.
	 */
	static int qFlag  = 0;
	static String jobId = null;
	static String svrName   = null;
	static String division  = null;
	static String scrClass  = null;
	static String userName   = null;



	/**
	 * <p-命令仕様-p>
	 *  yscsrbdsp [option]
	 *   -ssvrname          条件の追加（サーバ名）
	 *   -ddivision         条件の追加（所属部門）
	 *   -cscrc             条件の追加（クラス）
	 *   -uuserid           条件の追加（ユーザId）
	 *   -jscrid            ジョブ情報の表示
	 *   -q                 状態ごとのジョブ数の表示
	 * @param args
	 */
	public static void main(String[] args) {
		String filename = "conf\\clidef.txt";
		String procname = "cli1";

		yscliSvr svr = new yscliSvr();
		ysadDbData dbdata = null;

		String sql0 = "SELECT * FROM tbyscsscsub";
		// Starts as " WHERE " and becomes " and " after the first appended condition, so only the
		// first filter gets WHERE; for example -sA -uB yields " WHERE svrname='A' and userid='B'".
		String sqlwhere = " WHERE ";
		String sqlscrid = "scrid='";
		String sqlsvr   = "svrname='";
		String sqldiv   = "division='";
		String sqlscrc  = "scrc='";
		String sqluser  = "userid='";
		String sqlorder = " ORDER BY scrid";

		StringBuffer bfr = new StringBuffer(counts);

		String sqlcount = "SELECT COUNT(*) FROM tbyscsscsub WHERE status=";
		String sqlcountsvr = " and svrname='";
		String sqlscrclass = " and scrc='";
		String [] rowdata = null;
		// Slot i holds the job count for status i, printed as input, execute and complete.
		int [] datacounts = new int [3];

		try {
			if(getOpt(args) == 0) {
				if(svr.init(filename, procname) != 0) {
					System.out.println("rbDsp:C/Sの初期化に失敗しました。");
				} else {
					if(svr.connect() != 0) {
						System.out.println("rbDsp:コネクト処理に失敗しました。");
					} else {
						if(qFlag != 0) {
							// 状態ごとのジョブ数を表示
							for(int i = 0; i < 3; i++) {
								bfr.append(sqlcount);
								bfr.append("'"+i+"'");
								if(svrName != null) {
									// Doubling each single quote keeps the value inside the SQL
									// string literal, so O'X becomes 'O''X'.
									bfr.append(sqlcountsvr+svrName.replace("'", "''")+"'");
								}
								if(scrClass != null) {
									bfr.append(sqlscrclass+scrClass.replace("'", "''")+"'");
								}
								bfr.append(";");
								// The count is read from column 0 of the first returned row; bfr
								// is cleared afterwards so the next status starts from an empty
								// query.
								dbdata = svr.dbAccess(bfr.toString(), 1);
								rowdata = dbdata.getDbRow(0).getRowData();
								datacounts[i] = Integer.parseInt(rowdata[0]);
								bfr.delete(0,bfr.length());
							}
							System.out.println("input:"+datacounts[0]+" execute:"+datacounts[1]+" complete:"+datacounts[2]);
						} else {
							// 検索文の作成
							bfr.append(sql0);
							// A job id overrides all other filters, and that query ends with ';'
							// and has no ORDER BY.
							if (jobId != null) {
								bfr.append( sqlwhere + sqlscrid + jobId.replace("'", "''") + "';");
							} else {
								if (svrName != null) {
									bfr.append(sqlwhere + sqlsvr + svrName.replace("'", "''") + "'");
									sqlwhere = " and ";
								}
								if (division != null) {
									bfr.append(sqlwhere + sqldiv + division.replace("'", "''") + "'");
									sqlwhere = " and ";
								}
								if (scrClass != null) {
									bfr.append(sqlwhere + sqlscrc + scrClass.replace("'", "''") + "'");
									sqlwhere = " and ";
								}
								if (userName != null) {
									bfr.append(sqlwhere + sqluser + userName.replace("'", "''") + "'");
									sqlwhere = " ";
								}
								bfr.append(sqlorder);
							}
							dbdata = svr.dbAccess(bfr.toString(), counts);
							// A null result from dbAccess is reported as no matching jobs.
							if(dbdata == null) {
								System.out.println("no job");
							} else {
								dispJob(dbdata);
							}
						}
					}
				}
			}
			// クローズ処理
			svr.disconnect();
			svr.term();
		} catch(Exception e) {
			System.out.println("rbDsp:異常発生");
			e.printStackTrace();
		}
	}
	
	/**
	 * ジョブ情報の表示
	 * @param dbdata DBからのデータ
	 */	
	private static void dispJob(ysadDbData dbdata) {
		String [] rowdata = null;
		int datacounts = dbdata.getDataCounts();
		StringBuffer bfr = new StringBuffer(counts);
		String scrSpace = "";
		String scrStatus = null;
		String scrCode = null;
		String scrSt = null;
		String scrEt = null;
		String time = null;
		int len = 0;
		
		// For a job-id query every column of each row is printed, separated by spaces, without
		// formatting.
		if(jobId != null) {
			for(int i = 0; i < datacounts; i++) {
				rowdata = dbdata.getDbRow(i).getRowData();
				for(int j = 0; j < colEt+1; j++) {
					bfr.append(rowdata[j]+" ");
				}
				System.out.println(bfr.toString());
				bfr.delete(0, bfr.length());
			}
		} else {
			// ジョブ単位の表示
			
			for(int i = 0; i < datacounts; i++) {
				rowdata = dbdata.getDbRow(i).getRowData();
				
				// job-idの設定（7桁に右寄せ）
				len = rowdata[colScrid].length();
				// Right-aligns the id in 7 characters: "42" gets 5 leading spaces, and ids longer
				// than 7 are printed whole.
				if(len < 7) {
					scrSpace = space.substring(0, 7-len);
					bfr.append(scrSpace);
				}
				bfr.append(rowdata[colScrid]+" ");
				
				// プログラム名の設定
				bfr.append(rowdata[colPgm]+" ");
				
				// プログラム名の残りにスペース
				len = rowdata[colPgm].length();
				// Pads the program name, after its trailing space, out to 12 characters: "abc" is
				// followed by 9 more spaces.
				if(len < 12) {
					scrSpace = space.substring(0, 12-len);
					bfr.append(scrSpace);
				}
				
				// ユーザIDの設定
				bfr.append(rowdata[colUserid]+" ");
				
				len = rowdata[colUserid].length();
				if(len < 12) {
					scrSpace = space.substring(0, 12-len);
					bfr.append(scrSpace);
				}
				
				bfr.append(rowdata[colSvrName]+" ");
				bfr.append(rowdata[colScrc]+" ");
				// ジョブの状態、結果、時刻の設定
				scrStatus = "I";
				scrCode  = " - ";
				scrSt = "";
				scrEt = "";
				
				if(rowdata[colStatus].equals("1")) {
					scrStatus = "X";
					time = rowdata[colSt];
					// Joins characters 0-3, 4-5 and 6-7 with dots, then characters 8-9, 10-11 and
					// 12-14 with colons; a value shorter than 15 characters throws, which ends the
					// run through main's catch.
					scrSt = time.substring(0, 4)+"."+time.substring(4, 6)+"."+time.substring(6, 8)+" "+time.substring(8, 10)+":"+time.substring(10, 12)+":"+time.substring(12, 15);
				} else if(rowdata[colStatus].equals("2")) {
					scrStatus = "E";
					len = rowdata[colCode].length();
					scrCode = rowdata[colCode];
					// Keeps the code exactly 3 wide: "1234" becomes "234" and "7" becomes "  7".
					if(len > 3) {
						scrCode = scrCode.substring(len-3, len);
					} else {
						scrCode = space.substring(0, 3-len)+scrCode;
					}
					time = rowdata[colSt];
					scrSt = time.substring(0, 4)+"."+time.substring(4, 6)+"."+time.substring(6, 8)+" "+time.substring(8, 10)+":"+time.substring(10, 12)+":"+time.substring(12, 15);
					time = rowdata[colEt];
					// Only the part from character 8 onward of the end time is shown, since the
					// start time already carries the leading part.
					scrEt = time.substring(8, 10)+":"+time.substring(10, 12)+":"+time.substring(12, 15);
				}
				bfr.append(scrStatus+" ");
				bfr.append(scrCode+" ");
				bfr.append(scrSt+" ");
				bfr.append(scrEt);
				System.out.println(bfr.toString());
				bfr.delete(0, bfr.length());
			}
		}
	}
	
	
	/**
	 * オプション解析
	 * @param args コマンドパラメータ
	 * @return 0:正常、-1:エラー
	 */
	private static int getOpt(String[] args) {
		int retcode = 0;
		int i = 0;
		
		for(i = 0; i < args.length; i++) {
			// Each argument must have at least 2 characters or charAt throws; the leading
			// character is not checked, and the value is everything after the second character.
			char c = args[i].charAt(1);
			
			switch(c) {
				case 'q':	//ジョブ数
				case 'Q':
					qFlag = 1;
					break;
				case 'j':	//ジョブ情報を表示
				case 'J':
					jobId = args[i].substring(2);
					break;
				case 'd':   //所属部門で絞込む  -ddivision
				case 'D':
					division = args[i].substring(2);
					break;
				case 's':   //サーバ名で絞込む -ssvrname
				case 'S':
					svrName = args[i].substring(2);
					break;
				case 'c':	//クラスで絞込む	 -cscrc
				case 'C':
					scrClass = args[i].substring(2);
					break;
				case 'u':	//ユーザ名で絞り込む -uuserid
				case 'U':
					userName = args[i].substring(2);
					break;
				// An invalid option sets -1 but the loop continues, so the remaining options are
				// still parsed and the usage text prints once per invalid option.
				default:
					// 不正オプション
					System.out.println("rbDsp:コマンドオプションが異常です。");
					System.out.println("yscsrbdsp -sシステム名 -ddivision -uユーザ名 -cスクリプトクラス");
					System.out.println("yscsrbdsp -ssc1 -jid1-id2");
					retcode = -1;
					break;
			}
		}
		
		return(retcode);
	}

}
