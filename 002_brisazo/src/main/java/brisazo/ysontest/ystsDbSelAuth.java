/*
 * Test client that logs in with fixed credentials, queries the menu rows of one menu ordered by
 * position, prints them and logs out. The query and logout run only after init, connect and login
 * each succeed, while disconnect and term run on every path.
 */
package brisazo.ysontest;

import brisazo.ysapldata.ysadLogin;
import brisazo.ysapldata.ysadTblData;
import brisazo.ysoncli.yscliSvr;

/**
*ystsDbSelAuth.java
**/

public class ystsDbSelAuth {
	private static final String selSql =
		"SELECT * FROM tbyscsmenu  WHERE menuid='topm001' ORDER BY pos";

	public static void main(String[] args) {
		String filename = "conf\\clidef.txt";
		String procname = "cli1";
		yscliSvr sv = new yscliSvr();
		ysadTblData tbldata = new ysadTblData();
		ysadTblData retdata = null;
		ystsDbProc dbproc = new ystsDbProc();
		ysadLogin datLgin = new ysadLogin();
		
		if(sv.init(filename, procname) != 0) {
			System.out.println("sv.init() 失敗");
		}	
		else if(sv.connect() != 0) {
			System.out.println("sv.connect() 失敗");
		}	
		else if(loginProc(sv, datLgin) != 0) {
			System.out.println("ログイン処理失敗");
		}	
		else {

			tbldata.setReqType(1);
			tbldata.setSqlText(selSql);
			tbldata.setColAuth(5);
			tbldata.setColJauth(6);
			if((retdata=sv.procTblData(tbldata)) == null) {
				sv.logTrace("ystsDbSelAuth:sv.procTblData() null", -999);
			}	
			else {
				System.out.println("print tbyscsmenu");
				dbproc.dbPrint(retdata);
			}	

			// Logout follows any successful login, whether or not the query returned data.
			if(logoutProc(sv, datLgin) != 0) {
				System.out.println("ログアウト処理失敗");
			}	
		}

		sv.disconnect();
		sv.term();

	}	

	/**
	*ログイン要求の処理
	*/
	private static int loginProc(yscliSvr svr, ysadLogin datLgin) {
		int fret = 0;
		ysadLogin retLgin = null;
		
		//データのセット
		datLgin.setUserid("ysuser01");
		datLgin.setPasswd("PASSWORD");
		//ログイン実行
		retLgin = svr.loginProc(datLgin);
		// A missing reply maps to -3. Otherwise the server's result is passed on, and main treats
		// any non-zero value as a failed login.
		if(retLgin == null) {
			fret = -3;
		}	
		else {
			fret = retLgin.getResult();
		}	

		return fret;
	}	

	/**
	*ログアウト要求の処理
	*/
	private static int logoutProc(yscliSvr svr, ysadLogin datLgin) {
		// ログアウト実行
		return svr.logoutProc(datLgin);
	}	

}
