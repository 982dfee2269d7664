/*
 * Deletes jobs in a range from table tbyscsrbsub after checking each one's status. getOpt needs -j
 * and at least one of -i or -e, with -s checked later in main. For each job id, main reads the
 * job's row with a SELECT. It then sends a DELETE with the same conditions and the status it read,
 * but only when that status matches a requested kind. Both statements go through
 * yscliSvr.dbAccess.
 */
package brisazo.ysontest;

import java.util.StringTokenizer;

import brisazo.ysapldata.ysadDbData;
import brisazo.ysoncli.yscliSvr;

/*
	ジョブを削除する。
	-s<svrname> サーバ名
	-j<from>-<to> ジョブID
	[-c<class>] ジョブクラス
	-i 入力待ちジョブを削除
	-e 終了ジョブを削除
*/

public class ystsRbDel {

	/**
	 * Index of the status field in the row array returned by getDbRow(0).getRowData().
	 */
	static final int colStatus = 2;
	
	private static String svName = null;
	private static String jobId = null;
	private static String jobClass = null;
	/**
	 * Flags set to 1 by -i and -e; main uses them to decide which statuses may be deleted.
	 */
	private static int inputJob = 0;
	private static int endJob = 0;
	
	public static void main(String[] args) {
		StringTokenizer tokens = null;
		String filename = "conf\\clidef.txt";
		String procname = "cli1";
		yscliSvr svr = new yscliSvr();
		ysadDbData dbdata = null;
		// The closing quote after svrname comes from sqljobid. Together they read "svrname='rb1'
		// and jobid=5", after sql0 or sql1.
		final String sql0 = "SELECT * FROM tbyscsrbsub WHERE svrname='";
		final String sqljobid = "' and jobid=";
		final String sqlclass = " and jobc='";
		final String sql1 = "DELETE FROM tbyscsrbsub WHERE svrname='";
		final String sqlstat = " and status='";
		StringBuffer bfr = new StringBuffer(256);
		String value = null;
		int sjob = 0;
		int ejob = 0;
		int datacounts = 0;
		String[] rowdata = null;
		String status = null;
		String where = null;

		if (getOpt(args) != 0) {
			// 入力エラー...
			return ;
		}
		
		tokens = new StringTokenizer(jobId,"- \t\n\r");
		if ((value=getinValue(tokens)) != null) {
			sjob = Integer.parseInt(value);
		}
		if ((value=getinValue(tokens)) != null) {
			ejob = Integer.parseInt(value);
		}
		if (svr.init(filename,procname) != 0) {
			System.out.println("svr.init() 失敗");
		}
		else {
			if (svr.connect() != 0) {
				System.out.println("svr.connect() 失敗");
			}
			else {
				if (svName == null) {
					System.out.println("-sサーバー名が指定されておりません");
				}
				else {
					// An end below the start, or no end at all, limits the loop to the start job
					// alone.
					if(ejob < sjob){
						ejob = sjob;
					}
					while (sjob <= ejob) {
						bfr.delete(0,bfr.length());
						// The server, id and class are kept in where for the SELECT and the DELETE.
						bfr.append(svName.replace("'","''"));
						bfr.append(sqljobid+sjob);
						if (jobClass != null) {
							bfr.append(sqlclass+jobClass.replace("'","''")+"'");
						}
						where = bfr.toString();
						dbdata = svr.dbAccess(sql0+where,1);
						// 0 or fewer rows means no job with that id for the server, and class if
						// given; the loop skips to the next id.
						datacounts = dbdata.getDataCounts();
						//対象ジョブの存在を調べる
						if (datacounts <= 0) {
							System.out.println("ジョブが見つかりません:"+sjob);
						}
						else {
							//ジョブの状態を調べる
							rowdata = dbdata.getDbRow(0).getRowData();
							status = rowdata[colStatus];
							// Status "1" is never deleted. "0" needs -i and "2" needs -e; any
							// other pair prints the mismatch line.
							if (status.equals("1")) {
									System.out.println("ジョブが実行中です:"+sjob);
							}
							else {
								if (status.equals("0") && inputJob == 1){
									//入力待ちジョブを削除 ステータスパラメーターを指定
									bfr.delete(0,bfr.length());
									// The DELETE repeats the server and class of the SELECT and the
									// status just read, so only that server's row is removed, and
									// only if its status still matches.
									bfr.append(sql1+where);
									bfr.append(sqlstat+status+"'");
									dbdata = svr.dbAccess(bfr.toString(),1);
									if (dbdata.getResult() != 0) {
										System.out.println("ジョブの削除に失敗しました:"+sjob);
									}
									else {
										System.out.println("delete job:"+sjob);
									}
								}
								else {
									if (status.equals("2") && endJob == 1) {
										//終了ジョブの削除
										bfr.delete(0,bfr.length());
										bfr.append(sql1+where);
										bfr.append(sqlstat+status+"'");
										dbdata = svr.dbAccess(bfr.toString(),1);
										if (dbdata.getResult() != 0) {
											System.out.println("ジョブの削除に失敗しました:"+sjob);
										}
										else {
											System.out.println("delete job:"+sjob);
										}
									}
									else {
										System.out.println("ジョブの状態が一致しません:"+sjob);
									}
								}
							}
						}
						sjob++;
					}
				}
			}
		}
		svr.disconnect();
		svr.term();
	}
	private static String getinValue(StringTokenizer t) {
		String retstr = null;
		
		try{
			retstr = t.nextToken();
		}catch (Exception e) {}
		return retstr;
	}

	/**
	 * Reads the option letter at index 1 and the value from index 2. -i and -e take no value.
	 * Later checks override the code, so a missing -i and -e returns -3 even when -j is also
	 * missing.
	 */
	private static int getOpt(String[] args) {
		int retcode = 0;
		int i=0;
		char c;
		
		for (i=0; i<args.length; i++) {
			c = args[i].charAt(1);
			switch (c) {
				case 'S':
				case 's':
					svName = args[i].substring(2);
					break;
				case 'J':
				case 'j':
					jobId = args[i].substring(2);
					break;
				case 'C': 
				case 'c':
					jobClass = args[i].substring(2);
					break;
				case 'I':
				case 'i':
					inputJob = 1;
					break;
				case 'E':
				case 'e':
					endJob = 1;
					break;
				default:
					System.out.println("コマンドオプションが異常です。");
					System.out.println("yscsrbdel -srb1 -jid1-id2 -i -e");
					retcode = -1;
			}
		}
		if (jobId == null) {
			System.out.println(" \"-jid\"の指定が必要です。");
			retcode = -2;
		}
		if (inputJob == 0 && endJob == 0) {
			System.out.println(" \"-i\"または\"-e\"の指定が必要です。");
			retcode = -3;
		}
		return retcode;
	}
}
